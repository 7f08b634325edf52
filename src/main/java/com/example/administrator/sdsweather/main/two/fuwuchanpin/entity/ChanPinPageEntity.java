package com.example.administrator.sdsweather.main.two.fuwuchanpin.entity;

import java.util.List;

/** A page of agro-meteorological service products: e is 1 on success, o the products. */
public class ChanPinPageEntity {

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
        private String time;
        private String content;
        /** The image files, comma-joined, under PATH + prefix. */
        private String imgs;
        private String prefix;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public String getImgs() {
            return imgs;
        }

        public String getPrefix() {
            return prefix;
        }
    }
}
