package com.example.administrator.sdsweather.model;

/** One weather station of the station picker: id, name, its city and area, and its place. */
public class SiteModel {

    private String stationid;
    private String name;
    private String city;
    private String area;
    private double lon;
    private double lat;

    public String getStationid() {
        return stationid;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }
}
