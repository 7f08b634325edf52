/*
 * Holds one forecast day: the high and low as ints, and the date, time, state, image names and
 * other texts as Strings, all set by the constructor. It implements IBaseWeatherData by returning
 * the two ints, so code that works through that interface sees only the high and low.
 */
package com.example.administrator.sdsweather.model;

import com.example.administrator.sdsweather.util.IBaseWeatherData;

/**
 * One day of the forecast list in the weather dialogs (CompleteShowAdapter).
 */
public class MyWeatherData implements IBaseWeatherData {
    /**
     * Fields are public and not final, so code can change them after construction, and the two
     * getters then return the changed values.
     */
    public int highDegree; // 最高气温
    public int lowDegree; // 最低气温
    public String date;
    public String time;
    public String state;
    public String weatherimg_daytime;
    public String tem;
    public String suitable;
    public String weatherimg_night;

    /**
     * Takes two ints and then seven Strings in a fixed order; swapping two String arguments
     * compiles but stores each value in the wrong field.
     */
    public MyWeatherData(int highDegree, int lowDegree, String date, String time, String state,
                         String weatherimg_daytime, String tem, String suitable, String weatherimg_night) {
        this.highDegree = highDegree;
        this.lowDegree = lowDegree;
        this.date = date;
        this.time = time;
        this.state = state;
        this.weatherimg_daytime = weatherimg_daytime;
        this.tem = tem;
        this.suitable = suitable;
        this.weatherimg_night = weatherimg_night;
    }

    /**
     * Only the two degree values go through IBaseWeatherData; the other fields are read directly.
     */
    @Override
    public int getHighDegree() {
        return highDegree;
    }

    @Override
    public int getLowDegree() {
        return lowDegree;
    }
}
