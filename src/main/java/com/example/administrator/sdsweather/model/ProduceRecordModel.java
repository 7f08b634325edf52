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
        private String time;
        private int level;
        private String province;
        private String city;
        private String county;
        /** where the product's pictures lie */
        private String prefix;
        /** the product's picture names */
        private String imgs;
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

        public String getPrefix() {
            return prefix;
        }

        public String getImgs() {
            return imgs;
        }

        public String getContent() {
            return content;
        }
}
}
