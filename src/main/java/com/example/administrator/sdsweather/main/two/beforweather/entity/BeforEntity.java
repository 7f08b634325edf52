/*
 * Plain data holder: an outer object with three properties and a nested OBean type with seven
 * string properties. Each property is private and reached only through its getter and setter,
 * which store and return values with no checks or conversion.
 */
package com.example.administrator.sdsweather.main.two.beforweather.entity;

import java.util.List;

public class BeforEntity {

    /**
     * Declared as Object, so any value type fits here and callers must cast it to use it.
     */
    private Object s;
    private int e;
    /**
     * Stays null until setO is called, so code that loops over getO must handle null as well as an
     * empty list.
     */
    private List<BeforEntity.OBean> o;

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public List<BeforEntity.OBean> getO() {
        return o;
    }

    public void setO(List<BeforEntity.OBean> o) {
        this.o = o;
    }

    /**
     * Static nested, so instances can be created without an outer BeforEntity. All seven values
     * are kept as strings, so numeric-looking content stays unparsed text.
     */
    public static class OBean {

        private String tm;
        private String wdMax;
        private String tqxx12;
        private String fs12;
        private String img;
        private String wdMin;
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

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
