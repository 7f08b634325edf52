/*
 * Carries one forecast time as a string plus four doubles, u, v, pre_3h and temp, each of which
 * reads 0.0 if never set. Only getters exist, so callers can read but not change the object.
 */
package com.example.administrator.sdsweather.model;

/** A server answer of WeatherNet.getLattive: one grid-point forecast time (yyyyMMddHHmm). */
public class LattiveWeatherModel {

    private String time;
    private double u;
    private double v;
    private double pre_3h;
    private double temp;

    public String getTime() {
        return time;
    }

    public double getU() {
        return u;
    }

    public double getV() {
        return v;
    }

    public double getPre_3h() {
        return pre_3h;
    }

    public double getTemp() {
        return temp;
    }
}
