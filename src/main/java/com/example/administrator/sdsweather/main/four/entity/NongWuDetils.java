/*
 * Wraps a single advice entry in obj, with the same five fields as NongWu.ObjBean. Unlike that
 * class it exposes the id and has no constructor with arguments, so its values are set from
 * outside.
 */
package com.example.administrator.sdsweather.main.four.entity;

/** One month's farming-work advice for one type (searchAnnualPlan). */
public class NongWuDetils {
    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private int id;
        private int month;
        private String weatherElement;
        private String unWeatherCondition;
        private String monthServiceFocus;

        public int getId() {
            return id;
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
