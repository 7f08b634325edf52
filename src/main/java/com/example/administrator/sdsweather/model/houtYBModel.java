package com.example.administrator.sdsweather.model;

/**
 * One hour of the hourly forecast (api/getOCFInNearByTimeRange, type OCF1H): ja the weather code,
 * jb the temperature, jc the wind direction, jd the wind speed, je the rain, jf the time
 * (yyyyMMddHHmm).
 */
public class houtYBModel {
    private String ja;
    private String jb;
    private String jc;
    private String jd;
    private String je;
    private String jf;

    public String getJa() {
        return ja;
    }

    public String getJb() {
        return jb;
    }

    public String getJc() {
        return jc;
    }

    public String getJd() {
        return jd;
    }

    public String getJe() {
        return je;
    }

    public String getJf() {
        return jf;
    }
}
