/*
 * Holds the hourly forecast list: e is a String, so a success check compares it with "1" as text.
 * Each OBean keeps temperature, wind speed, humidity and time, all as strings.
 */
package com.example.administrator.sdsweather.main.one.weatherfragment.entity;

import java.util.List;

/** The 24-hour forecast of a county (forecastWebAction.do?findYb1): e "1" when o holds the hours. */
public class hourEntity {
    private String e;
    private List<OBean> o;

    public String getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String temp;
        private String windSpeed;
        private String humi;
        private String time;

        public String getTemp() {
            return temp;
        }

        public String getWindSpeed() {
            return windSpeed;
        }

        public String getHumi() {
            return humi;
        }

        public String getTime() {
            return time;
        }
    }
}
