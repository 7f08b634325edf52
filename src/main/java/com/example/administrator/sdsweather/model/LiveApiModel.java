/*
 * Flat record of one station's readings: position, ids, names, a datetime string and many numeric
 * values, all exposed through plain getters and setters. Every numeric field is a primitive
 * double, so none can be null. Most start at 0.0, but tem, tem_max, tem_min, win_s_avg_2mi,
 * win_s_max and vis_hor_1mi start at 999.9. A freshly built object therefore reports 999.9 for
 * those six fields and 0.0 for the rest until something sets them.
 */
package com.example.administrator.sdsweather.model;

public class LiveApiModel {
    private double lon;
    private double lat;
    /**
     * min is a separate field with no link to tem_min, rhu_min or vis_min; setting one leaves the
     * others unchanged.
     */
    private double min;

    /**
     * station_id_d and station_id_c are two separate string ids; nothing here requires them to
     * match or to be non-null.
     */
    private String station_id_d;
    /**
     * Initialized to 999.9 rather than the default 0.0, and the constructor leaves it alone, so
     * getTem() returns 999.9 until setTem is called.
     */
    private double tem =999.9;
    private double rhu;
    private String datetime;
    private String admin_code_chn;
    private double alti;
    private double pre_1h;
    private String station_id_c;

    /**
     * tem_max and tem_min share tem's 999.9 start; no check keeps tem_min at or below tem or
     * tem_max.
     */
    private double tem_max = 999.9 ;
    private double tem_min =999.9;
    private double vis_min;
    private double rhu_min;
    private double win_s_avg_1mi;
    private double win_d_avg_10mi;
    private double win_d_avg_1mi;
    private double win_d_avg_2mi;
    private double win_d_inst_max;
    private double win_d_s_max;
    private double win_s_avg_10mi;
    private double prs;
    private String station_name;
    /**
     * pre_24h and pre_1h are independent fields; pre_24h is not summed from hourly values here.
     */
    private double pre_24h;
    /**
     * These accessors sit among the field declarations; where they appear in the class body has no
     * effect on behavior.
     */
    public double getPre_24h() {
        return pre_24h;
    }

    public void setPre_24h(double pre_24h) {
        this.pre_24h = pre_24h;
    }

    /**
     * win_s_avg_2mi, win_s_max and vis_hor_1mi also start at 999.9, whereas win_s_inst_max beside
     * them starts at 0.0.
     */
    private double win_s_avg_2mi = 999.9;
    private double win_s_inst_max;
    private double win_s_max = 999.9;
    private double vis_hor_1mi = 999.9;

    public double getWin_d_avg_1mi() {
        return win_d_avg_1mi;
    }

    public void setWin_d_avg_1mi(double win_d_avg_1mi) {
        this.win_d_avg_1mi = win_d_avg_1mi;
    }

    /**
     * The body is empty, but field initializers still run on each construction, so the six 999.9
     * starting values are in place before any setter is called.
     */
    public LiveApiModel() {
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

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public double getPrs() {
        return prs;
    }

    public void setPrs(double prs) {
        this.prs = prs;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public double getWin_s_avg_1mi() {
        return win_s_avg_1mi;
    }

    public void setWin_s_avg_1mi(double win_s_avg_1mi) {
        this.win_s_avg_1mi = win_s_avg_1mi;
    }

    public String getStation_id_d() {
        return station_id_d;
    }

    public void setStation_id_d(String station_id_d) {
        this.station_id_d = station_id_d;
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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getAdmin_code_chn() {
        return admin_code_chn;
    }

    public void setAdmin_code_chn(String admin_code_chn) {
        this.admin_code_chn = admin_code_chn;
    }

    public double getAlti() {
        return alti;
    }

    public void setAlti(double alti) {
        this.alti = alti;
    }

    public double getPre_1h() {
        return pre_1h;
    }

    public void setPre_1h(double pre_1h) {
        this.pre_1h = pre_1h;
    }

    public String getStation_id_c() {
        return station_id_c;
    }

    public void setStation_id_c(String station_id_c) {
        this.station_id_c = station_id_c;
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

    public double getVis_min() {
        return vis_min;
    }

    public void setVis_min(double vis_min) {
        this.vis_min = vis_min;
    }

    public double getRhu_min() {
        return rhu_min;
    }

    public void setRhu_min(double rhu_min) {
        this.rhu_min = rhu_min;
    }

    public double getWin_d_avg_10mi() {
        return win_d_avg_10mi;
    }

    public void setWin_d_avg_10mi(double win_d_avg_10mi) {
        this.win_d_avg_10mi = win_d_avg_10mi;
    }

    public double getWin_d_avg_2mi() {
        return win_d_avg_2mi;
    }

    public void setWin_d_avg_2mi(double win_d_avg_2mi) {
        this.win_d_avg_2mi = win_d_avg_2mi;
    }

    public double getWin_d_inst_max() {
        return win_d_inst_max;
    }

    public void setWin_d_inst_max(double win_d_inst_max) {
        this.win_d_inst_max = win_d_inst_max;
    }

    public double getWin_d_s_max() {
        return win_d_s_max;
    }

    public void setWin_d_s_max(double win_d_s_max) {
        this.win_d_s_max = win_d_s_max;
    }

    public double getWin_s_avg_10mi() {
        return win_s_avg_10mi;
    }

    public void setWin_s_avg_10mi(double win_s_avg_10mi) {
        this.win_s_avg_10mi = win_s_avg_10mi;
    }

    public double getWin_s_avg_2mi() {
        return win_s_avg_2mi;
    }

    public void setWin_s_avg_2mi(double win_s_avg_2mi) {
        this.win_s_avg_2mi = win_s_avg_2mi;
    }

    public double getWin_s_inst_max() {
        return win_s_inst_max;
    }

    public void setWin_s_inst_max(double win_s_inst_max) {
        this.win_s_inst_max = win_s_inst_max;
    }

    public double getWin_s_max() {
        return win_s_max;
    }

    public void setWin_s_max(double win_s_max) {
        this.win_s_max = win_s_max;
    }

    public double getVis_hor_1mi() {
        return vis_hor_1mi;
    }

    public void setVis_hor_1mi(double vis_hor_1mi) {
        this.vis_hor_1mi = vis_hor_1mi;
    }

}
