package com.example.administrator.sdsweather.model;

import java.util.List;

/** The farm activities: e is 1 on success, o the activities. */
public class FarmworkEnt {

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

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
