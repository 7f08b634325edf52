package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity;

import java.util.ArrayList;
import java.util.List;

/** The cities and the companies that the live-station dialog offers. */
public class CompanyAndCityEntity {

    private List<String> cityList = new ArrayList<>();
    private List<String> comPanyList = new ArrayList<>();

    public List<String> getCityList() {
        return cityList;
    }

    public List<String> getComPanyList() {
        return comPanyList;
    }
}
