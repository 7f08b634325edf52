package com.example.administrator.sdsweather.util;

import java.util.HashMap;
import java.util.Map;

/** The 24 solar terms and what each means for farm work. */
public class SolarTerms {

    private static final Map<String, String> CONTENT = new HashMap<>();

    static {
        String[][] terms = {
                {"立春", "春季开始，气温回升，注意小麦返青前的镇压保墒。"},
                {"雨水", "降水增多，注意清沟排渍，防止湿害。"},
                {"惊蛰", "春雷始鸣，虫类苏醒，做好病虫害防治准备。"},
                {"春分", "昼夜平分，小麦进入拔节期，适时追肥浇水。"},
                {"清明", "气温转暖，适宜春播，注意防范倒春寒。"},
                {"谷雨", "雨生百谷，抓紧春播春种，防范晚霜冻。"},
                {"立夏", "夏季开始，小麦灌浆，注意防治病虫害。"},
                {"小满", "麦类籽粒渐满，防范干热风。"},
                {"芒种", "有芒作物成熟，抢收小麦，适时夏播。"},
                {"夏至", "白昼最长，高温多雨，注意田间排涝。"},
                {"小暑", "天气炎热，注意防暑和防汛。"},
                {"大暑", "一年最热时节，注意抗旱防涝和防高温热害。"},
                {"立秋", "秋季开始，玉米进入灌浆期，注意防旱。"},
                {"处暑", "暑气渐消，做好秋收准备。"},
                {"白露", "天气转凉，露水增多，注意防治秋季病虫害。"},
                {"秋分", "昼夜平分，抓紧秋收秋种。"},
                {"寒露", "气温下降，适时播种小麦。"},
                {"霜降", "开始有霜，注意防霜冻，抓紧秋收。"},
                {"立冬", "冬季开始，做好小麦冬前管理。"},
                {"小雪", "开始降雪，注意设施农业保温。"},
                {"大雪", "降雪增多，注意大棚防雪压。"},
                {"冬至", "白昼最短，注意越冬作物防冻。"},
                {"小寒", "天气寒冷，加强设施农业保温防冻。"},
                {"大寒", "一年最冷时节，注意牲畜和作物防寒。"}
        };
        for (String[] term : terms) {
            CONTENT.put(term[0], term[1]);
        }
    }

    /** What the term of this name means, or "" for a name that is not a solar term. */
    public static String getContentByName(String name) {
        String content = CONTENT.get(name);
        return content == null ? "" : content;
    }

    /** The terms from January on, two a month, and their day constants for the years 2001-2100. */
    private static final String[] NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    private static final double[] C = {5.4055, 20.12, 3.87, 18.73, 5.63, 20.646, 4.81, 20.1, 5.52, 21.04,
            5.678, 21.37, 7.108, 22.83, 7.5, 23.13, 7.646, 23.042, 8.318, 23.438, 7.438, 22.36, 7.18, 21.94};

    /**
     * The name of the solar term that falls on this day, or null. monthDay is formatted "MMd"
     * (two-digit month, unpadded day: "035" is 5 March, "0315" 15 March).
     */
    public static String getSolatName(int year, String monthDay) {
        int month = Integer.parseInt(monthDay.substring(0, 2));
        int day = Integer.parseInt(monthDay.substring(2));
        int y = year % 100;
        for (int k = 2 * (month - 1); k < 2 * month; k++) {
            // the leap-day correction of January and February counts the leap years before this one
            int leaps = k < 4 ? (y - 1) / 4 : y / 4;
            if ((int) (y * 0.2422 + C[k]) - leaps == day) {
                return NAMES[k];
            }
        }
        return null;
    }
}
