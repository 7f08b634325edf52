/*
 * Limits for a date-time picker. Each range depends on the larger units already chosen: months per
 * year, days per year and month, and so on down to minutes. The isMin checks flag a value that
 * sits at its lower bound, and getDefaultCalendar gives the starting selection.
 */
package com.example.administrator.sdsweather.customview.pickerview.data.source;

import com.example.administrator.sdsweather.customview.pickerview.data.WheelCalendar;

/**
 * 时间选择器数据接口
 */
public interface TimeDataSource {
    int getMinYear();

    boolean isMinYear(int year);

    int getMaxYear();

    int getMinMonth(int year);

    boolean isMinMonth(int year, int month);

    int getMaxMonth(int year);

    int getMinDay(int year, int month);

    boolean isMinDay(int year, int month, int day);

    int getMaxDay(int year, int month);

    int getMinHour(int year, int month, int day);

    boolean isMinHour(int year, int month, int day, int hour);

    int getMaxHour(int year, int month, int day);

    int getMinMinute(int year, int month, int day, int hour);

    int getMaxMinute(int year, int month, int day, int hour);

    WheelCalendar getDefaultCalendar();
}
