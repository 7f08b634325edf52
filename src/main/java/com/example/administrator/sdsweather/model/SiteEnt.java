package com.example.administrator.sdsweather.model;

/** A station near a place (api/findStationNear). */
public class SiteEnt {
    private String station_id_c;

    public String getStation_id_c() {
        return station_id_c;
    }
}
