// Stand-in for CalendarView 3.x (com.haibin.calendarview, calendar widget): one day, with its marker and its Chinese lunar date (computed with ICU's ChineseCalendar).
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

public class Calendar {
    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七",
            "初八", "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九",
            "二十", "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] GREGORIAN_FESTIVALS = {"0101元旦", "0214情人节", "0308妇女节",
            "0312植树节", "0501劳动节", "0504青年节", "0601儿童节", "0701建党节", "0801建军节",
            "0910教师节", "1001国庆节", "1225圣诞节"};
    private static final String[] TRADITION_FESTIVALS = {"0101春节", "0115元宵节", "0505端午节",
            "0707七夕", "0815中秋节", "0909重阳节", "1208腊八节"};
    /** The 24 solar terms from January on, with the C constants of the 21st-century day formula. */
    private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明",
            "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露",
            "霜降", "立冬", "小雪", "大雪", "冬至"};
    private static final double[] SOLAR_TERM_C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81,
            20.1, 5.52, 21.04, 5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438,
            7.438, 22.36, 7.18, 21.94};

    private int year;
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    /** The marker text drawn on this day. */
    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    private ChineseCalendar chinese() {
        java.util.Calendar noon = new java.util.GregorianCalendar(year, month - 1, day, 12, 0);
        return new ChineseCalendar(noon.getTime());
    }

    /** The lunar date of this day: year (counted like the Gregorian year it starts in), month and day. */
    public Calendar getLunarCalendar() {
        ChineseCalendar chinese = chinese();
        Calendar lunar = new Calendar();
        lunar.setYear(chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637);
        lunar.setMonth(chinese.get(ChineseCalendar.MONTH) + 1);
        lunar.setDay(chinese.get(ChineseCalendar.DAY_OF_MONTH));
        return lunar;
    }

    /** The lunar month number when this day lies in a leap month, else 0. */
    public int getLeapMonth() {
        ChineseCalendar chinese = chinese();
        return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? chinese.get(ChineseCalendar.MONTH) + 1 : 0;
    }

    /** The lunar day name, or the lunar month name on the first day of a lunar month. */
    public String getLunar() {
        ChineseCalendar chinese = chinese();
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = MONTH_NAMES[chinese.get(ChineseCalendar.MONTH)];
            return chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        return DAY_NAMES[lunarDay - 1];
    }

    public String getGregorianFestival() {
        return festival(GREGORIAN_FESTIVALS, month, day);
    }

    public String getTraditionFestival() {
        if (getLeapMonth() != 0) {
            return "";
        }
        Calendar lunar = getLunarCalendar();
        return festival(TRADITION_FESTIVALS, lunar.getMonth(), lunar.getDay());
    }

    /** The solar term starting on this day (years 2001 to 2100), else "". */
    public String getSolarTerm() {
        if (year < 2001 || year > 2100) {
            return "";
        }
        int y = year % 100;
        for (int i = (month - 1) * 2; i <= (month - 1) * 2 + 1; i++) {
            int leapDays = i < 4 ? (y - 1) / 4 : y / 4;
            if ((int) (y * 0.2422 + SOLAR_TERM_C[i]) - leapDays == day) {
                return SOLAR_TERMS[i];
            }
        }
        return "";
    }

    private static String festival(String[] table, int month, int day) {
        String key = String.format(java.util.Locale.ROOT, "%02d%02d", month, day);
        for (String entry : table) {
            if (entry.startsWith(key)) {
                return entry.substring(4);
            }
        }
        return "";
    }

    /** yyyyMMdd, the key setSchemeDate looks days up by. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%d%02d%02d", year, month, day);
    }
}
