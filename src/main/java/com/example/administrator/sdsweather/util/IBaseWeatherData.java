/*
 * Contract for weather data that exposes its highest and lowest temperature as ints.
 */
package com.example.administrator.sdsweather.util;

public interface IBaseWeatherData {

    /**
     * 获取最高温度.
     */
    int getHighDegree();

    /**
     * 获取最低温度.
     */
    int getLowDegree();
}
