/*
 * Holds a flat record of 27 values, three kept as strings and the other 24 as primitive doubles,
 * each with a matching getter and setter that store and return it unchanged. No value is derived
 * from another. The fields with 12h or 24h in their names, and the max and min pairs, are separate
 * slots, so nothing keeps them consistent with the single-reading fields. Accessors are declared
 * in a different order from the fields, which has no effect on behaviour.
 */
package com.example.administrator.sdsweather.model;

public class BeforApi {

    /**
     * Every numeric field is a primitive double, so a value never set reads 0.0 and cannot be told
     * apart from a genuine zero. NaN and infinities are accepted as given.
     */
    private double height;
    /**
     * Longitude and latitude are stored without range checks, so out-of-range or swapped
     * coordinates pass through unchanged.
     */
    private double lon;
    private double prs;
    private double pre_12h;
    private double clo_cov_12h;
    private double clo_cov_low_12h;
    private double rhu_max;
    /**
     * The two time values and the station identifier stay raw strings; parsing, time-zone handling
     * and format checks are left to callers.
     */
    private String qbtime;
    private double clo_cov;
    private double wep_12h;
    /**
     * tem_max and tem_min, like rhu_max and rhu_min, are set separately and never compared, so a
     * maximum below its minimum is stored without complaint.
     */
    private double tem_max;
    private double pre_24h;
    private double rhu_min;
    private double wep_now;
    private String stationid;
    private double win_s_avg_12h;
    private double tem_min;
    private double vis;
    private String utc;
    private double wind_d;
    private double clo_cov_low;
    private double lat;
    private double tem;
    private double wind_s;
    private double rhu;
    private double pre;
    private double win_d_avg_12h;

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

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getUtc() {
        return utc;
    }

    public void setUtc(String utc) {
        this.utc = utc;
    }

    public double getTem() {
        return tem;
    }

    public void setTem(double tem) {
        this.tem = tem;
    }

    public double getRhu() {
        return rhu;
    }

    public void setRhu(double rhu) {
        this.rhu = rhu;
    }

    public double getWind_d() {
        return wind_d;
    }

    public void setWind_d(double wind_d) {
        this.wind_d = wind_d;
    }

    public double getWind_s() {
        return wind_s;
    }

    public void setWind_s(double wind_s) {
        this.wind_s = wind_s;
    }

    public double getPrs() {
        return prs;
    }

    public void setPrs(double prs) {
        this.prs = prs;
    }

    public double getPre() {
        return pre;
    }

    public void setPre(double pre) {
        this.pre = pre;
    }

    public double getClo_cov() {
        return clo_cov;
    }

    public void setClo_cov(double clo_cov) {
        this.clo_cov = clo_cov;
    }

    public double getClo_cov_low() {
        return clo_cov_low;
    }

    public void setClo_cov_low(double clo_cov_low) {
        this.clo_cov_low = clo_cov_low;
    }

    public double getWep_now() {
        return wep_now;
    }

    public void setWep_now(double wep_now) {
        this.wep_now = wep_now;
    }

    public double getVis() {
        return vis;
    }

    public void setVis(double vis) {
        this.vis = vis;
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

    public double getRhu_max() {
        return rhu_max;
    }

    public void setRhu_max(double rhu_max) {
        this.rhu_max = rhu_max;
    }

    public double getRhu_min() {
        return rhu_min;
    }

    public void setRhu_min(double rhu_min) {
        this.rhu_min = rhu_min;
    }

    public double getPre_24h() {
        return pre_24h;
    }

    public void setPre_24h(double pre_24h) {
        this.pre_24h = pre_24h;
    }

    public double getPre_12h() {
        return pre_12h;
    }

    public void setPre_12h(double pre_12h) {
        this.pre_12h = pre_12h;
    }

    public double getClo_cov_12h() {
        return clo_cov_12h;
    }

    public void setClo_cov_12h(double clo_cov_12h) {
        this.clo_cov_12h = clo_cov_12h;
    }

    public double getClo_cov_low_12h() {
        return clo_cov_low_12h;
    }

    public void setClo_cov_low_12h(double clo_cov_low_12h) {
        this.clo_cov_low_12h = clo_cov_low_12h;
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
