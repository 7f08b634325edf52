package com.example.administrator.sdsweather.main.four.qixiang.entity;

import java.util.List;

/** The cities and the counties of a region, as ZhanDianService parses them. */
public class CityandCounty {

    private List<String> cityList;
    private List<String> countyList;

    public List<String> getCityList() {
        return cityList;
    }

    public void setCityList(List<String> cityList) {
        this.cityList = cityList;
    }

    public List<String> getCountyList() {
        return countyList;
    }

    public void setCountyList(List<String> countyList) {
        this.countyList = countyList;
    }
}
