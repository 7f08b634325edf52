package com.example.administrator.sdsweather.main.two.gongqiu.entity;

import java.util.List;

/** The cities or counties that the station pickers list (ZhanDianService parses them). */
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
