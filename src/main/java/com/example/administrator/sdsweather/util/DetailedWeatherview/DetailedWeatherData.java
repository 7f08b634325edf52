/*
 * Holds one day of the detailed forecast as public fields that the adapter reads directly, and
 * reports its high and low degrees through the two IBaseWeatherData getters. The no-argument
 * constructor leaves the texts null except the two wind fields, which start as "".
 */
package com.example.administrator.sdsweather.util.DetailedWeatherview;

import com.example.administrator.sdsweather.model.SeventBirthModel;
import com.example.administrator.sdsweather.util.IBaseWeatherData;

public class DetailedWeatherData implements IBaseWeatherData {


    /**
     * Set only by the constructor that takes sydEnt; otherwise it stays null.
     */
    public SeventBirthModel.OBean mSyd;

    //气温
    public int highDegree, lowDegree;
    //日期  时间（星期）
    public String date, time;

    public String max_state,min_state,weatherimg_daytime,weatherimg_night,tem;

    //风向、风速
    public String fengxiang = "";
    /**
     * The constructors overwrite both wind defaults with whatever is passed, null included; the
     * adapter maps a null direction to "静风" and a null speed to "—".
     */
    public String fengsu = "";

    public DetailedWeatherData() {
    }



    /**
     * Argument order differs from field order: tem sits between the daytime and night image
     * arguments, so callers must pass them in that sequence.
     */
    public DetailedWeatherData(int highDegree, int lowDegree, String date, String time, String max_state, String min_state, String weatherimg_daytime, String tem, String weatherimg_night, String fengxiang, String fengsu) {

        this.highDegree = highDegree;
        this.lowDegree = lowDegree;
        this.date = date;
        this.time = time;
        this.max_state = max_state;
        this.min_state = min_state;
        this.weatherimg_daytime = weatherimg_daytime;
        this.weatherimg_night = weatherimg_night;
        this.tem = tem;
        this.fengxiang = fengxiang;
        this.fengsu = fengsu;
    }

    public DetailedWeatherData(int highDegree, int lowDegree, String date, String time, String max_state, String min_state, String weatherimg_daytime, String tem, String weatherimg_night, String fengxiang, String fengsu, SeventBirthModel.OBean sydEnt) {
        this.highDegree = highDegree;
        this.lowDegree = lowDegree;
        this.date = date;
        this.time = time;
        this.max_state = max_state;
        this.min_state = min_state;
        this.weatherimg_daytime = weatherimg_daytime;
        this.weatherimg_night = weatherimg_night;
        this.tem = tem;
        this.fengxiang = fengxiang;
        this.fengsu = fengsu;
        this.mSyd = sydEnt;
    }

    @Override
    public int getHighDegree() {
        return highDegree;
    }

    @Override
    public int getLowDegree() {
        return lowDegree;
    }


}
