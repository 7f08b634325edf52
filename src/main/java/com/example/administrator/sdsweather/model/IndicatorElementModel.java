package com.example.administrator.sdsweather.model;

import java.util.List;

/** The weather elements that matter in a growth period: e is 1 on success, o the elements. */
public class IndicatorElementModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String name;
        private String symbol;
        private String unit;

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getUnit() {
            return unit;
        }
    }
}
