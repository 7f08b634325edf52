package com.example.administrator.sdsweather.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Date helpers. */
public class DateUtil {

    /** The hour of now, "00" to "23". */
    public static String getNowHour() {
        return new SimpleDateFormat("HH").format(new Date());
    }

    /** Whole days from earlier to later. */
    public static long getDayCha(Date later, Date earlier) {
        return (later.getTime() - earlier.getTime()) / (24 * 60 * 60 * 1000L);
    }

    /** Whole hours from earlier to later. */
    public static long getHourCha(Date later, Date earlier) {
        return (later.getTime() - earlier.getTime()) / (60 * 60 * 1000L);
    }

    /** Whole minutes from earlier to later. */
    public static long getMinueCha(Date later, Date earlier) {
        return (later.getTime() - earlier.getTime()) / (60 * 1000L);
    }

    private static Calendar day(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Monday of date's week. */
    public static Date getNowWeekStartTime(Date date) {
        Calendar c = day(date);
        c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return c.getTime();
    }

    /** Sunday of date's week. */
    public static Date getNowWeekEndTime(Date date) {
        Calendar c = day(getNowWeekStartTime(date));
        c.add(Calendar.DATE, 6);
        return c.getTime();
    }

    /** First day of date's ten-day period (the 1st, 11th or 21st). */
    public static Date getTenDayStartTime(Date date) {
        Calendar c = day(date);
        c.set(Calendar.DATE, Math.min(c.get(Calendar.DATE) - 1, 20) / 10 * 10 + 1);
        return c.getTime();
    }

    /** Last day of date's ten-day period (the 10th, 20th or the month's last day). */
    public static Date getTenDayEndTime(Date date) {
        Calendar c = day(getTenDayStartTime(date));
        if (c.get(Calendar.DATE) == 21) {
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        } else {
            c.add(Calendar.DATE, 9);
        }
        return c.getTime();
    }

    public static Date getNowMonthStartTime(Date date) {
        Calendar c = day(date);
        c.set(Calendar.DATE, 1);
        return c.getTime();
    }

    public static Date getNowMonthEndTime(Date date) {
        Calendar c = day(date);
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return c.getTime();
    }

    /** First day of date's quarter. */
    public static Date getQuarterStartTime(Date date) {
        Calendar c = day(date);
        c.set(Calendar.DATE, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return c.getTime();
    }

    /** Last day of date's quarter. */
    public static Date getQuarterEndTime(Date date) {
        Calendar c = day(getQuarterStartTime(date));
        c.add(Calendar.MONTH, 2);
        c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
        return c.getTime();
    }

    /** January 1st of date's year. */
    public static Date getNowYearTime(Date date) {
        Calendar c = day(date);
        c.set(Calendar.DAY_OF_YEAR, 1);
        return c.getTime();
    }

    /** January 1st of the year before date's. */
    public static Date getLstYearTime(Date date) {
        Calendar c = day(getNowYearTime(date));
        c.add(Calendar.YEAR, -1);
        return c.getTime();
    }
}
