/*
 * Holds a crop's growth periods. Unlike most answers it has setters for e and o, and each period's
 * start and end dates can be replaced after parsing while every other field stays as received.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The growth periods of a crop: e is 1 on success, o the periods. */
public class TzRearEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    public static class OBean {
        /**
         * An int, so a missing id reads as 0.
         */
        private int id;
        private String birthName;
        /** MMdd */
        private String startDate;
        /** MMdd */
        private String endDate;
        /** The period's length in days. */
        private String birthDayCount;
        /** Whose dates these are: 1 province, 2 city, 3 county, 4 the user's own. */
        private int level;
        /**
         * Names the crop this period belongs to, by its id and name.
         */
        private FarmProductBean farmProduct;

        public int getId() {
            return id;
        }

        public String getBirthName() {
            return birthName;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * Stores the new date as given, with no check of its MMdd form or its order against
         * endDate; birthDayCount is left as received.
         */
        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getBirthDayCount() {
            return birthDayCount;
        }

        public int getLevel() {
            return level;
        }

        public FarmProductBean getFarmProduct() {
            return farmProduct;
        }

        public static class FarmProductBean {
            private int id;
            private String farmName;

            public int getId() {
                return id;
            }

            public String getFarmName() {
                return farmName;
            }
        }
    }
}
