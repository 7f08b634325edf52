package com.example.administrator.sdsweather.util.DetailedWeatherview;

import android.content.Context;
import android.util.AttributeSet;

import com.example.administrator.sdsweather.util.QiDayWeatherview.QiDayWeatherView;

/**
 * The temperature-curve column of the detailed forecast rows; draws as QiDayWeatherView.
 */
public class WeatherDetailedView extends QiDayWeatherView {

    public WeatherDetailedView(Context context) {
        super(context);
    }

    public WeatherDetailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
