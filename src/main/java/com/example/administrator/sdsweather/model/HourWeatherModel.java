/*
 * Per-station record holding an id, a name, a position, two time strings and a set of numeric
 * values, read and written through plain accessors with no derived values. Every numeric field is
 * a boxed Double, so an absent value stays null instead of becoming 0.0.
 */
package com.example.administrator.sdsweather.model;

public class HourWeatherModel {

    private String stationid;
    /**
     * lon and lat are boxed, unlike the primitive doubles in LiveApiModel; assigning getLon() to a
     * double unboxes it and throws NullPointerException when it is unset.
     */
    private Double lon;
    private Double lat;
    private String name;
    /**
     * qbtime and ybtime are kept as strings with no parsing or ordering check.
     */
    private String qbtime;
    private String ybtime;
    private Double tem;
    private Double tem_max;
    private Double tem_min;
    private Double rain;
    private Double ff;
    /**
     * ff_level and dd_level are strings stored beside the numeric ff and dd; no code here derives
     * one from the other, so they can disagree.
     */
    private String ff_level;
    private Double dd;
    private String dd_level;
    private Double cloud;
    /**
     * weather is typed Double like the other readings, so it comes back as a number or null, never
     * as text.
     */
    private Double weather;
    private Double rh;

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public Double getLon() {
        return lon;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQbtime() {
        return qbtime;
    }

    public void setQbtime(String qbtime) {
        this.qbtime = qbtime;
    }

    public String getYbtime() {
        return ybtime;
    }

    public void setYbtime(String ybtime) {
        this.ybtime = ybtime;
    }

    public Double getTem() {
        return tem;
    }

    public void setTem(Double tem) {
        this.tem = tem;
    }

    public Double getTem_max() {
        return tem_max;
    }

    public void setTem_max(Double tem_max) {
        this.tem_max = tem_max;
    }

    public Double getTem_min() {
        return tem_min;
    }

    public void setTem_min(Double tem_min) {
        this.tem_min = tem_min;
    }

    public Double getRain() {
        return rain;
    }

    public void setRain(Double rain) {
        this.rain = rain;
    }

    public Double getFf() {
        return ff;
    }

    public void setFf(Double ff) {
        this.ff = ff;
    }

    public String getFf_level() {
        return ff_level;
    }

    public void setFf_level(String ff_level) {
        this.ff_level = ff_level;
    }

    public Double getDd() {
        return dd;
    }

    public void setDd(Double dd) {
        this.dd = dd;
    }

    public String getDd_level() {
        return dd_level;
    }

    public void setDd_level(String dd_level) {
        this.dd_level = dd_level;
    }

    public Double getCloud() {
        return cloud;
    }

    public void setCloud(Double cloud) {
        this.cloud = cloud;
    }

    public Double getWeather() {
        return weather;
    }

    public void setWeather(Double weather) {
        this.weather = weather;
    }

    public Double getRh() {
        return rh;
    }

    public void setRh(Double rh) {
        this.rh = rh;
    }
}
