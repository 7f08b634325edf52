package com.example.administrator.sdsweather.main.four.entity;

import java.util.List;

/** The monthly farming-work advice of every month (annualPlanAllMonth). */
public class NongWu {
    /**
     * Stays null unless set from outside; nothing in this class assigns it.
     */
    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    /** One month's advice: weather elements, unfavourable conditions, the month's service focus. */
    public static class ObjBean {
        /**
         * Kept by the constructor but exposed by no getter, so readers cannot get it back.
         */
        private int id;
        private int month;
        private String weatherElement;
        private String unWeatherCondition;
        private String monthServiceFocus;

        /**
         * Lets code build an entry directly with all five values, besides any filled from an
         * answer.
         */
        public ObjBean(int id, int month, String weatherElement, String unWeatherCondition, String monthServiceFocus) {
            this.id = id;
            this.month = month;
            this.weatherElement = weatherElement;
            this.unWeatherCondition = unWeatherCondition;
            this.monthServiceFocus = monthServiceFocus;
        }

        public int getMonth() {
            return month;
        }

        public String getWeatherElement() {
            return weatherElement;
        }

        public String getUnWeatherCondition() {
            return unWeatherCondition;
        }

        public String getMonthServiceFocus() {
            return monthServiceFocus;
        }
    }
}
