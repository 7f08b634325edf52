package com.example.administrator.sdsweather.main.two.liveweather.utils;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/** Formats a chart axis value with at most one decimal. */
public class MyValueFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
