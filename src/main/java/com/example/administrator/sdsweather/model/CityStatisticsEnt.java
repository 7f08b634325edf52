/*
 * Pairs an int and a String with an OBean holding two tables, each a list of string rows. Every
 * accessor stores or returns its value unchanged.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class CityStatisticsEnt {

    private int e;
    private OBean o;
    private String s;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public static class OBean {
        /**
         * Each table is a list of inner lists. Rows may differ in length and any element may be
         * null, since nothing checks shape or contents, and numbers inside stay text until parsed.
         */
        private List<List<String>> timeCount;
        private List<List<String>> cityCount;

        public List<List<String>> getTimeCount() {
            return timeCount;
        }

        public void setTimeCount(List<List<String>> timeCount) {
            this.timeCount = timeCount;
        }

        public List<List<String>> getCityCount() {
            return cityCount;
        }

        public void setCityCount(List<List<String>> cityCount) {
            this.cityCount = cityCount;
        }
    }
}
