package com.example.administrator.sdsweather.model;

import java.util.List;

/** A server answer of indicatorNet.selectRural: the user's manors. */
public class RuralEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private double lat;
        private double lng;
        private String manorName;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getManorName() {
            return manorName;
        }
    }
}
