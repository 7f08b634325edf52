package com.example.administrator.sdsweather.model;

/** A station of the climate-quality trace (WeatherNet.getSuYuanSite): where it stands. */
public class SuYuanCityEnt {
    private String city;
    private String area;
    private String name;

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }
}
