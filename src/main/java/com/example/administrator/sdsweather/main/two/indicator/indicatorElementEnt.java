package com.example.administrator.sdsweather.main.two.indicator;

import java.util.List;

/** The weather elements an indicator expression can use: e is 1 on success, o the elements. */
public class indicatorElementEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String id;
        private String name;
        private String symbol;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }
    }
}
