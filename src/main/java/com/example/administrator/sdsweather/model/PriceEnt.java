/*
 * Holds a result code and a list of daily price records, each a date string with maximum, minimum
 * and average price strings.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The prices of one product at one market, a record a day. */
public class PriceEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String dataTime;
        /**
         * Prices are Strings, so parse them before comparing: as text, "9.5" sorts after "10.0"
         * because '9' is greater than '1'.
         */
        private String maxPrice;
        private String minPrice;
        private String averagePrice;

        public String getDataTime() {
            return dataTime;
        }

        public String getMaxPrice() {
            return maxPrice;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public String getAveragePrice() {
            return averagePrice;
        }
    }
}
