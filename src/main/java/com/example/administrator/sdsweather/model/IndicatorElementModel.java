package com.example.administrator.sdsweather.model;

/** A server answer; its members come with the screens that read them. */
public class IndicatorElementModel {

    /** One weather element of a growth period's suitability page. */
    public static class OBean {
        private String symbol;
        private String unit;

        public String getSymbol() {
            return symbol;
        }

        public String getUnit() {
            return unit;
        }
    }
}
