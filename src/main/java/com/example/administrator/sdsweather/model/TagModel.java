package com.example.administrator.sdsweather.model;

import java.util.List;

/** The tags of one report type (uploadImgTagController.do?getAllByType): e is 1 on success. */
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

        private String tagName;

        public String getTagName() {
            return tagName;
        }
    }
}
