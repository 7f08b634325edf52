package com.example.administrator.sdsweather.model;

import java.util.List;

/** A device's readings of one day or month, a record a time ("yyyy-MM-dd HH:mm"). */
public class ApiSiteLiShiModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String showText;
        private double temperature;
        private double humidity;

        public String getShowText() {
            return showText;
        }

        public double getTemperature() {
            return temperature;
        }

        public double getHumidity() {
            return humidity;
        }
    }
}
