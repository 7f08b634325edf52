/*
 * Holds a result code and a list of planting areas. Each area has an id, a name, a size as a
 * double, an address, one point as lat and lng, an outline string and the crop grown there. Every
 * value is read-only through getters.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The user's planting areas (manors) as indicatorNet.selectRural answers them. */
public class RuralEnt {
    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /** One planting area: its name, size in mu, place and crop. */
    public static class OBean {
        private int id;
        private String manorName;
        /**
         * A double, so fractional sizes such as 2.5 are kept.
         */
        private double mushu;
        private String addr;
        /**
         * Reads 0.0 when never set, which is also a valid coordinate, so 0.0 cannot tell a missing
         * point from a real one.
         */
        private double lat;
        private double lng;
        /**
         * One String; its format is not parsed here, so any splitting into points happens in the
         * code that reads it.
         */
        private String lngAndLats;
        /**
         * Reads null if never set, so check getFarmProduct before calling getFarmName on it.
         */
        private FarmProductBean farmProduct;

        public int getId() {
            return id;
        }

        public String getManorName() {
            return manorName;
        }

        public double getMushu() {
            return mushu;
        }

        public String getAddr() {
            return addr;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public String getLngAndLats() {
            return lngAndLats;
        }

        public FarmProductBean getFarmProduct() {
            return farmProduct;
        }

        /** The crop grown on the area. */
        public static class FarmProductBean {
            /**
             * Has the same id, farmName and imagePath as ProducteEnt.OBean but is a separate type,
             * so values must be copied between the two.
             */
            private int id;
            private String farmName;
            private String imagePath;

            public int getId() {
                return id;
            }

            public String getFarmName() {
                return farmName;
            }

            public String getImagePath() {
                return imagePath;
            }
        }
    }
}
