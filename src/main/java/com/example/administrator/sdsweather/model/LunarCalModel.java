/*
 * Holds one day's lunar calendar details behind a result code. Every field is read-only through
 * getters, and nothing here parses or splits the values.
 */
package com.example.administrator.sdsweather.model;

/** The lunar calendar of one day: code is 1 on success, data the day. */
public class LunarCalModel {

    /**
     * Named code and data, unlike the e and o of the other answers, so it is read with getCode and
     * getData.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * All day fields are Strings kept as given; suit and avoid are held whole and not split into
     * items.
     */
    public static class Data {
        /** yyyy-MM-dd */
        private String date;
        private String lunarCalendar;
        private String chineseZodiac;
        private String yearTips;
        private String suit;
        private String avoid;

        public String getDate() {
            return date;
        }

        public String getLunarCalendar() {
            return lunarCalendar;
        }

        public String getChineseZodiac() {
            return chineseZodiac;
        }

        public String getYearTips() {
            return yearTips;
        }

        public String getSuit() {
            return suit;
        }

        public String getAvoid() {
            return avoid;
        }
    }
}
