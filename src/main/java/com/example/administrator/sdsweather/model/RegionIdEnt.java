/*
 * Holds a result code and a single region, not a list: its level, its code and its province, city
 * and county names.
 */
package com.example.administrator.sdsweather.model;

/** The user's region: e is 1 on success, o the region. */
public class RegionIdEnt {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private int level;
        /**
         * Kept as a String, so leading zeros in a code survive; parsing it to a number would drop
         * them.
         */
        private String code;
        private String province;
        private String city;
        private String county;

        public int getLevel() {
            return level;
        }

        public String getCode() {
            return code;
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
    }
}
