package com.example.administrator.sdsweather.customview.pickerview.config;

/**
 * The settings of a picker that a wheel adapter carries (WheelViewAdapter.getConfig/setConfig).
 * TimePickerDialog keeps its own settings in its Builder, so nothing is read from here yet.
 */
public class PickerConfig {
}
