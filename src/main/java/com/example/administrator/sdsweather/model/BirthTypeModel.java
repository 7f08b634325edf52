package com.example.administrator.sdsweather.model;

import java.util.List;

/** The levels of an indicator type: e is 1 on success, o the levels. */
public class BirthTypeModel {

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
        private String levelName;

        public String getId() {
            return id;
        }

        public String getLevelName() {
            return levelName;
        }
    }
}
