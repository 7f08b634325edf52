package com.example.administrator.sdsweather.main.two.indicator;

import java.util.List;

/** A server answer: the indicator types (tabs of the old home page); e is 1 on success. */
public class indicatorTypeEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
