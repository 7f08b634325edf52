package com.example.administrator.sdsweather.util.WeatherView;

/**
 * 空气质量类型
 */
public enum  AirLevel {
    /**
     * Declared from cleanest to most polluted, so ordinal rises with pollution.
     */
    EXCELLENT,//优
    GOOD,  //良
    LIGHT,  //轻度污染
    MIDDLE,  //中度污染
    HIGH ,  //重度污染
    POISONOUS   //严重污染
}
