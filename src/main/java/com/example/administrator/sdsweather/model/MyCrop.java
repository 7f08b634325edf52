package com.example.administrator.sdsweather.model;

/** One level's growth-period dates of a crop (user, county, city or province setting). */
public class MyCrop {

    private int id;
    /** MMdd */
    private String startDate;
    /** MMdd */
    private String endDate;

    public int getId() {
        return id;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
