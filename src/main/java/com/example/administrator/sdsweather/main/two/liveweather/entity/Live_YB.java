/*
 * Mirrors a response envelope with an int e, a list o of OBean items and an untyped s, using plain
 * getters and setters and no logic. OBean's string fields match the keys that changgui and
 * jieXiTianQiYuBao read by hand (tm, wdMax, tqxx12, fs12, img, wdMin, day, week), plus name.
 */
package com.example.administrator.sdsweather.main.two.liveweather.entity;

import java.util.List;

public class Live_YB {
    private int e;
    /**
     * The list is null until setO is called; getO returns the stored list itself, so changes made
     * through it affect this object.
     */
    private List<OBean> o;
    /**
     * Because the field is typed as Object, it takes any value, whether a string, a number or a
     * nested structure, without conversion.
     */
    private Object s;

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
     * OBean is a static nested class, so its instances need no enclosing Live_YB; it has no fx12
     * or shiyidu field, keys that changgui and jieXiTianQiYuBao respectively read.
     */
    public static class OBean {
        private String tm;
        private String wdMax;
        private String tqxx12;
        /**
         * name has no counterpart among the keys read by the hand parsers in the gongqiu services.
         */
        private String name;
        private String fs12;
        private String img;
        private String wdMin;
        private String day;
        private String week;

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getWdMax() {
            return wdMax;
        }

        public void setWdMax(String wdMax) {
            this.wdMax = wdMax;
        }

        public String getTqxx12() {
            return tqxx12;
        }

        public void setTqxx12(String tqxx12) {
            this.tqxx12 = tqxx12;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFs12() {
            return fs12;
        }

        public void setFs12(String fs12) {
            this.fs12 = fs12;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getWdMin() {
            return wdMin;
        }

        public void setWdMin(String wdMin) {
            this.wdMin = wdMin;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
