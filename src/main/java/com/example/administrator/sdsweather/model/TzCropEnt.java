package com.example.administrator.sdsweather.model;

import java.util.List;

/** The user's crops (indicatorNet.getAllCrop). */
public class TzCropEnt {
    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /** One crop. */
    public static class OBean {
        private int id;
        private String farmName;

        public int getId() {
            return id;
        }

        public String getFarmName() {
            return farmName;
        }
    }
}
