package com.example.administrator.sdsweather.util;

import android.icu.util.ChineseCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The Chinese lunar date of a day: its month and day names ("十月初五"). */
public class LunarUtil {

    /** The date form the callers parse before they build a LunarUtil. */
    public static final SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final String month;
    private final String day;

    public LunarUtil(Calendar calendar) {
        Calendar noon = (Calendar) calendar.clone();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        ChineseCalendar chinese = new ChineseCalendar(noon.getTime());
        String name = MONTH_NAMES[chinese.get(ChineseCalendar.MONTH)];
        month = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        int n = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (n == 10) {
            day = "初十";
        } else if (n == 20) {
            day = "二十";
        } else if (n == 30) {
            day = "三十";
        } else {
            day = DAY_TENS[n / 10] + DAY_UNITS[(n - 1) % 10];
        }
    }

    /** The lunar day name, e.g. "初五". */
    public String getDay() {
        return day;
    }

    @Override
    public String toString() {
        return month + day;
    }
}
