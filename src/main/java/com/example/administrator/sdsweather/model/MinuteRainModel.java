/*
 * Holds a rain forecast as status text, a server time and a result with two parts. The minutely
 * part's precipitation_2h list is read by position, while each hourly entry pairs its own datetime
 * with a value. Each part has its own status and description, and every type is read-only through
 * getters.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** A server answer of ServiNet.getMinuteRain: the rain of the next two hours by minute and of the next hours by hour. */
public class MinuteRainModel {

    private String status;
    /**
     * A long, so a seconds or milliseconds timestamp fits without overflow; nothing here fixes
     * which unit it is.
     */
    private long server_time;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public long getServer_time() {
        return server_time;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * Either part reads null if never set, so check getMinutely and getHourly before reading
     * through them.
     */
    public static class ResultBean {
        private MinutelyBean minutely;
        private HourlyBean hourly;

        public MinutelyBean getMinutely() {
            return minutely;
        }

        public HourlyBean getHourly() {
            return hourly;
        }
    }

    public static class MinutelyBean {
        private String status;
        private String description;
        /**
         * A list of Double, not double, so an element can be null, and unboxing a null element
         * throws NullPointerException.
         */
        private List<Double> precipitation_2h;

        public String getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }

        public List<Double> getPrecipitation_2h() {
            return precipitation_2h;
        }
    }

    public static class HourlyBean {
        private String status;
        private String description;
        private List<PrecipitationBean> precipitation;

        public String getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }

        public List<PrecipitationBean> getPrecipitation() {
            return precipitation;
        }
    }

    /**
     * Each hourly value carries its own datetime string, unlike the minutely list, where only the
     * position orders the values.
     */
    public static class PrecipitationBean {
        private String datetime;
        private double value;

        public String getDatetime() {
            return datetime;
        }

        public double getValue() {
            return value;
        }
    }
}
