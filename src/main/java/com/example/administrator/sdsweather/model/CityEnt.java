/*
 * Maps one tier of regions: a status code and a list, each region with an id, city and county
 * names, code, tier and coordinates.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** Regions of one tier (regionInfoController getRegionInfoByLevelAndCode). */
public class CityEnt {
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
        private String city;
        private String county;
        private String code;
        private String level;
        /**
         * lng and lat are boxed Doubles rather than the text coordinates of other answers, so a
         * region without them returns null and unboxing it throws.
         */
        private Double lng;
        private Double lat;

        public int getId() {
            return id;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public String getCode() {
            return code;
        }

        public String getLevel() {
            return level;
        }

        public Double getLng() {
            return lng;
        }

        public Double getLat() {
            return lat;
        }
    }
}
