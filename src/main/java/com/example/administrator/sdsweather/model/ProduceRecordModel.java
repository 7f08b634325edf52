/*
 * Holds a result code and a list of published records. Each record has a name, a time string, a
 * level, province, city and county names, an image list with its path prefix, and text content,
 * all read through getters.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** Published product records: name, time (yyyyMMddHHmm) and the region (level 1 to 3) it is for. */
public class ProduceRecordModel {
    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String name;
        /**
         * Kept as text; the twelve characters split as four for the year, then two each for month,
         * day, hour and minute.
         */
        private String time;
        /**
         * A plain int that is not checked against the 1 to 3 range here.
         */
        private int level;
        private String province;
        private String city;
        private String county;
        /** The image file names, comma-joined, under PATH + prefix. */
        private String imgs;
        /**
         * Comes between PATH and each name in imgs: splitting "a.jpg,b.jpg" on commas gives two
         * names, read at PATH + prefix + "a.jpg" and PATH + prefix + "b.jpg".
         */
        private String prefix;
        private String content;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public int getLevel() {
            return level;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getImgs() {
            return imgs;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getContent() {
            return content;
        }
    }
}
