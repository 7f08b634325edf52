package com.example.administrator.sdsweather.model;

/** The city and district that the server finds for a longitude and latitude. */
public class BaiduLocationEntity {

    private String city;
    private String district;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
