/*
 * Holds text fields qbtime, stationid and ybtime and five doubles for temperature extremes,
 * precipitation and wind, each with a getter and setter that pass values through unchanged.
 */
package com.example.administrator.sdsweather.model;

/**
 * 描述：api数据接口实体类
 */

public class WeatherApi {

    private String qbtime;
    private String stationid;
    private String ybtime;
    /**
     * tem_max and tem_min start at 999.9 instead of Java's 0.0 default, so code reading them
     * before their setters run gets 999.9, not 0.0.
     */
    private double tem_max=999.9;//最高温度
    private double tem_min=999.9;//最低温度
    /**
     * These three keep the 0.0 default, so an unset value reads as zero rather than 999.9.
     */
    private double wep_12h;//降水
    private double win_d_avg_12h;//平均风向
    private double win_s_avg_12h;//平均风速

    public String getQbtime() {
        return qbtime;
    }

    public void setQbtime(String qbtime) {
        this.qbtime = qbtime;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getYbtime() {
        return ybtime;
    }

    public void setYbtime(String ybtime) {
        this.ybtime = ybtime;
    }

    public double getTem_max() {
        return tem_max;
    }

    public void setTem_max(double tem_max) {
        this.tem_max = tem_max;
    }

    public double getTem_min() {
        return tem_min;
    }

    public void setTem_min(double tem_min) {
        this.tem_min = tem_min;
    }

    public double getWep_12h() {
        return wep_12h;
    }

    public void setWep_12h(double wep_12h) {
        this.wep_12h = wep_12h;
    }

    public double getWin_d_avg_12h() {
        return win_d_avg_12h;
    }

    public void setWin_d_avg_12h(double win_d_avg_12h) {
        this.win_d_avg_12h = win_d_avg_12h;
    }

    public double getWin_s_avg_12h() {
        return win_s_avg_12h;
    }

    public void setWin_s_avg_12h(double win_s_avg_12h) {
        this.win_s_avg_12h = win_s_avg_12h;
    }
}
