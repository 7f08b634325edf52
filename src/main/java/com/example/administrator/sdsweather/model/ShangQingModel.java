/*
 * Holds one station's record: text fields for time, names, province, two station ids, admin code
 * and soil_indi, plus doubles for position (lat, lon, alti), soil_depth_bels and four measured
 * values. Getters and setters pass each value through unchanged, with no range checks or unit
 * conversion.
 */
package com.example.administrator.sdsweather.model;

/**
 * 墒情数据模型
 */

public class ShangQingModel {

    /**
     * Kept as raw text, so ordering records by it relies on string comparison rather than parsed
     * time.
     */
    private String datetime;
    private String station_name;
    private String province;
    /**
     * station_id_c and station_id_d are set independently; nothing here keeps them consistent or
     * requires either.
     */
    private String station_id_c;
    private String station_id_d;
    /**
     * Primitive doubles default to 0.0, so a lat, lon or alti that was never set is
     * indistinguishable from a genuine zero; there is no null to mark absence.
     */
    private double lat;
    private double lon;
    private double alti;
    private String admin_code_chn;
    private String soil_indi;
    private double soil_depth_bels;
    /**
     * svwc, srhu, swwc and svms are separate doubles with the same 0.0 default; none is derived
     * from another or from soil_depth_bels here.
     */
    private double svwc;
    private double srhu;
    private double swwc;
    private double svms;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStation_id_c() {
        return station_id_c;
    }

    public void setStation_id_c(String station_id_c) {
        this.station_id_c = station_id_c;
    }

    public String getStation_id_d() {
        return station_id_d;
    }

    public void setStation_id_d(String station_id_d) {
        this.station_id_d = station_id_d;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getAlti() {
        return alti;
    }

    public void setAlti(double alti) {
        this.alti = alti;
    }

    public String getAdmin_code_chn() {
        return admin_code_chn;
    }

    public void setAdmin_code_chn(String admin_code_chn) {
        this.admin_code_chn = admin_code_chn;
    }

    public String getSoil_indi() {
        return soil_indi;
    }

    public void setSoil_indi(String soil_indi) {
        this.soil_indi = soil_indi;
    }

    public double getSoil_depth_bels() {
        return soil_depth_bels;
    }

    public void setSoil_depth_bels(double soil_depth_bels) {
        this.soil_depth_bels = soil_depth_bels;
    }

    public double getSvwc() {
        return svwc;
    }

    public void setSvwc(double svwc) {
        this.svwc = svwc;
    }

    public double getSrhu() {
        return srhu;
    }

    public void setSrhu(double srhu) {
        this.srhu = srhu;
    }

    public double getSwwc() {
        return swwc;
    }

    public void setSwwc(double swwc) {
        this.swwc = swwc;
    }

    public double getSvms() {
        return svms;
    }

    public void setSvms(double svms) {
        this.svms = svms;
    }
}
