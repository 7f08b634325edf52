/*
 * Holds the ten-day list: e is text, so success is tested against the string "1". Each OBean keeps
 * temperature, rainfall, humidity and time, every one a String the reader must parse.
 */
package com.example.administrator.sdsweather.main.one.weatherfragment.entity;

import java.util.List;

/** The ten-day forecast of a county (forecastWebAction.do?findYb10): e "1" when o holds the entries. */
public class tenEntity {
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
        private String rainfall;
        private String humi;
        private String time;

        public String getTemp() {
            return temp;
        }

        public String getRainfall() {
            return rainfall;
        }

        public String getHumi() {
            return humi;
        }

        public String getTime() {
            return time;
        }
    }
}
