/*
 * Collects one forecast item through thirteen setters, each storing its string as given; every
 * value, days and times included, is text, so sorting or comparing items means parsing these
 * strings where they are read.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity;

/** One forecast item of a station. */
public class SKTQEntity {

    private String day;
    private String gejiaozhishu;
    private String maxWD;
    private String minWD;
    private String name;
    /**
     * savaTime, time and times are three separate strings, and no setter fills one from another.
     */
    private String savaTime;
    private String site;
    private String temp;
    private String time;
    private String times;
    private String weather;
    /**
     * weatherUrl, like every field here, takes any string, including null or empty, with no check
     * that it is well formed.
     */
    private String weatherUrl;
    private String windSpeed;

    public void setDay(String day) {
        this.day = day;
    }

    public void setGejiaozhishu(String gejiaozhishu) {
        this.gejiaozhishu = gejiaozhishu;
    }

    public void setMaxWD(String maxWD) {
        this.maxWD = maxWD;
    }

    public void setMinWD(String minWD) {
        this.minWD = minWD;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSavaTime(String savaTime) {
        this.savaTime = savaTime;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setWeatherUrl(String weatherUrl) {
        this.weatherUrl = weatherUrl;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }
}
