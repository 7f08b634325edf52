package com.example.administrator.sdsweather.model;

import java.util.List;

/** A server answer; its members come with the screens that read them. */
public class PlantCountModel {

    private int e;
    private List<OBean> o;
    /** number of active people */
    private String s;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public String getS() {
        return s;
    }

    /** One farm activity and how often it was recorded. */
    public static class OBean {
        private String name;
        private int count;

        public String getName() {
            return name;
        }

        public int getCount() {
            return count;
        }
    }
}
