package com.example.administrator.sdsweather.model;

/** A weather warning of a city (WeatherNet.getQGWarning). */
public class QGWarning {
    private String headline;

    public String getHeadline() {
        return headline;
    }
}
