package com.example.administrator.sdsweather.model;

import java.util.List;

/** The growth periods of a crop: e is 1 on success, o the periods. */
public class TzRearEnt {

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
        private String birthName;

        public int getId() {
            return id;
        }

        public String getBirthName() {
            return birthName;
        }
    }
}
