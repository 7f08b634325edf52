package com.example.administrator.sdsweather.model;

import java.util.List;

/** Tags of one kind: e is 1 on success, o the tags. */
public class TagModel {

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
        private String tagName;

        public String getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }
    }
}
