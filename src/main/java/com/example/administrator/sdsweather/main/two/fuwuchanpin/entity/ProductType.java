package com.example.administrator.sdsweather.main.two.fuwuchanpin.entity;

import java.util.List;

/** The product types with the time of each type's newest product; e is 1 on success. */
public class ProductType {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String smallType;
        private String time;

        public String getSmallType() {
            return smallType;
        }

        public String getTime() {
            return time;
        }
    }
}
