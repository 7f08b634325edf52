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
}
