package com.example.administrator.sdsweather.model;

import java.util.List;

/** A page of the user's feedback: e is 1 on success, o the entries. */
public class FeedbackEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String content;
        private String saveTime;

        public String getContent() {
            return content;
        }

        public String getSaveTime() {
            return saveTime;
        }
    }
}
