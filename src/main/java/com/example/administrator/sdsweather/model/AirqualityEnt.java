package com.example.administrator.sdsweather.model;

/** One air-quality reading of a site: its time (yyyyMMddHH...) and its AQI, both as text. */
public class AirqualityEnt {

    private String time;
    private String aqi;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAqi() {
        return aqi;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }
}
