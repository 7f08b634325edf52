/*
 * Holds the two-hour answer as a status and one DataBean. The DataBean carries temperature,
 * feel_temperature, minutely_desc, humidity, skycon, uv, pm25, wind_speed, cloudrate and
 * wind_direct. Only getters exist, so nothing here sets the values.
 */
package com.example.administrator.sdsweather.main.one.weatherfragment.entity;

/** A server answer of WeatherNet.getYuBao: the conditions at a point for the next two hours. */
public class TwoHourEntry {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every value, numeric ones included, is a String. A reader that needs a number must parse it
     * and cope with null or non-numeric text.
     */
    public static class DataBean {
        private String temperature;
        private String feel_temperature;
        private String minutely_desc;
        private String humidity;
        private String skycon;
        private String uv;
        private String pm25;
        private String wind_speed;
        private String cloudrate;
        private String wind_direct;

        public String getTemperature() {
            return temperature;
        }

        public String getFeel_temperature() {
            return feel_temperature;
        }

        public String getMinutely_desc() {
            return minutely_desc;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getSkycon() {
            return skycon;
        }

        public String getUv() {
            return uv;
        }

        public String getPm25() {
            return pm25;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public String getCloudrate() {
            return cloudrate;
        }

        public String getWind_direct() {
            return wind_direct;
        }
    }
}
