/*
 * Maps the answer for one day's almanac: a status code and a single object of nine strings, all
 * read-only through getters.
 */
package com.example.administrator.sdsweather.model;

/** The almanac of one day (WeatherNet.getAlmanacOne): its lunar date, cyclical names, what suits and what to avoid. */
public class AlmanacEnt {
    private int e;
    /**
     * o is one object, not a list; it stays null when the answer carries none, and e reads 0 if it
     * is absent too.
     */
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        /**
         * Every field is text, time included, so the date format is whatever the answer sent; no
         * conversion happens here.
         */
        private String time;
        private String cnmonth;
        private String cnday;
        private String animal;
        private String cyclicalYear;
        private String cyclicalMonth;
        private String cyclicalDay;
        private String suit;
        private String taboo;

        public String getTime() {
            return time;
        }

        public String getCnmonth() {
            return cnmonth;
        }

        public String getCnday() {
            return cnday;
        }

        public String getAnimal() {
            return animal;
        }

        public String getCyclicalYear() {
            return cyclicalYear;
        }

        public String getCyclicalMonth() {
            return cyclicalMonth;
        }

        public String getCyclicalDay() {
            return cyclicalDay;
        }

        public String getSuit() {
            return suit;
        }

        public String getTaboo() {
            return taboo;
        }
    }
}
