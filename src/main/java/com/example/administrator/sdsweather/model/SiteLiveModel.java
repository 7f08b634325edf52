package com.example.administrator.sdsweather.model;

/** A weather station of the getAllSite answer: id, name and position. */
public class SiteLiveModel {
    private String stationid;
    private String name;
    private String lat;
    private String lon;

    public String getStationid() {
        return stationid;
    }

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
