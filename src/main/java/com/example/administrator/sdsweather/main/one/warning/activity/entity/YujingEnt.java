/*
 * Holds a list of warning entries under a wrapper made of an int e, an untyped s and a List of
 * OBean. Only the entry type OBean implements Serializable, so a single entry can be written with
 * Java serialization while the wrapper cannot.
 */
package com.example.administrator.sdsweather.main.one.warning.activity.entity;

import java.io.Serializable;
import java.util.List;

public class YujingEnt {

    private int e;
    private Object s;
    /**
     * Null until setO is called; setO stores the given list reference itself, so later changes to
     * that list show through getO.
     */
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    /**
     * Serialization works because every field is a String or an int; any new field must also be
     * Serializable or marked transient, or writing an entry throws NotSerializableException.
     */
    public static class OBean implements Serializable{

        private int q_id;
        private String title;
        private String fb_time;
        private String fbdepartment;
        private String singer;
        /**
         * statu and isLook are primitive ints, so both read 0 when never set.
         */
        private int statu;
        private int isLook;
        private String warningInfo;
        private String signImg;


        public String getWarningInfo() {
            return warningInfo;
        }

        public void setWarningInfo(String warningInfo) {
            this.warningInfo = warningInfo;
        }

        public String getSignImg() {
            return signImg;
        }

        public void setSignImg(String signImg) {
            this.signImg = signImg;
        }

        public String getDefenseS() {
            return defenseS;
        }

        public void setDefenseS(String defenseS) {
            this.defenseS = defenseS;
        }

        /**
         * Declared after its accessors; Java fields are visible throughout the class, so this
         * order has no effect.
         */
        private String defenseS;

        public int getQ_id() {
            return q_id;
        }

        public void setQ_id(int q_id) {
            this.q_id = q_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFb_time() {
            return fb_time;
        }

        public void setFb_time(String fb_time) {
            this.fb_time = fb_time;
        }

        public String getFbdepartment() {
            return fbdepartment;
        }

        public void setFbdepartment(String fbdepartment) {
            this.fbdepartment = fbdepartment;
        }

        public String getSinger() {
            return singer;
        }

        public void setSinger(String singer) {
            this.singer = singer;
        }

        public int getStatu() {
            return statu;
        }

        public void setStatu(int statu) {
            this.statu = statu;
        }

        public int getIsLook() {
            return isLook;
        }

        public void setIsLook(int isLook) {
            this.isLook = isLook;
        }
    }
}
