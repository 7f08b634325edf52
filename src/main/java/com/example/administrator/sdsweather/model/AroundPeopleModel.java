/*
 * Maps the nearby-growers answer: a status code and a list of records, each with identity,
 * contact, crop, area, place and distance; only lat and lng can be rewritten after reading.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The growers around a point: e is 1 on success, o one record per grower and crop. */
public class AroundPeopleModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        /**
         * userId and mushu are boxed, so they can be null; unboxing them into int or double then
         * throws a NullPointerException, so check first.
         */
        private Integer userId;
        private String trueName;
        private String phoneNum;
        private String saveTime;
        private String farmName;
        private Double mushu;
        private String lat;
        private String lng;
        /**
         * distan is a primitive double, so a missing value reads 0.0 and cannot be told apart from
         * a true zero.
         */
        private double distan;

        public Integer getUserId() {
            return userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public String getFarmName() {
            return farmName;
        }

        public Double getMushu() {
            return mushu;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public double getDistan() {
            return distan;
        }
    }
}
