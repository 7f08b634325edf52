package com.example.administrator.sdsweather.main.two.liveweather.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/** Axis labels with one decimal, e.g. 2.25 gives "2.3". */
public class MyValueFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
