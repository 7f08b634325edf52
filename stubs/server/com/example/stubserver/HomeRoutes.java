/*
 * The stub server's endpoints for the home screen, its menu and voice assistant (paths and
 * parameters as the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's
 * backend.
 */
package com.example.stubserver;

import com.ibm.icu.util.ChineseCalendar;

import java.util.List;
import java.util.Map;

class HomeRoutes {

    static void register(StubServer server) {
        // the almanac of the day asked for (time = yyyy-MM-dd)
        server.on("lunarCal.do?getLunar", (request, store) -> {
            String time = request.param("time", "");
            Map<String, Object> day = almanac(store, time);
            return day == null ? Store.answer(0, "no almanac for " + time) : Store.answer(1, day);
        });
        // the lunar calendar of a day, asked for as .../almanac/yyyyMMdd (WeatherNet.getAlmanacTwo)
        server.on("almanac/*", (request, store) -> {
            String day = request.path.substring(request.path.lastIndexOf('/') + 1);
            String time = day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
            Map<String, Object> row = almanac(store, time);
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("code", row == null ? 0 : 1);
            if (row != null) {
                Map<String, Object> data = new java.util.LinkedHashMap<>();
                data.put("date", time);
                data.put("lunarCalendar", row.get("cnmonth") + "月" + row.get("cnday"));
                data.put("chineseZodiac", row.get("animal"));
                data.put("yearTips", row.get("cyclicalYear"));
                data.put("suit", row.get("suit"));
                data.put("avoid", row.get("taboo"));
                answer.put("data", data);
            }
            return answer;
        });
        // how often each farm activity was written in the diaries, and how many people wrote them
        server.on("plantDiaryController.do?getPlantByName", (request, store) -> {
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            java.util.Set<Object> people = new java.util.HashSet<>();
            for (Map<String, Object> row : store.table("diary")) {
                counts.merge(String.valueOf(row.get("name")), 1, Integer::sum);
                people.add(row.get("userId"));
            }
            List<Map<String, Object>> o = new java.util.ArrayList<>();
            counts.forEach((name, count) -> {
                Map<String, Object> item = new java.util.LinkedHashMap<>();
                item.put("name", name);
                item.put("count", count);
                o.add(item);
            });
            Map<String, Object> answer = Store.answer(1, o);
            answer.put("s", String.valueOf(people.size()));
            return answer;
        });
        // the weather elements that the indicators of a crop's growth period test
        server.on("birthController.do?getSYQIndicatorElement", (request, store) -> {
            String birthId = request.param("farmProductBirthId", "");
            List<Map<String, Object>> births = store.find("birth", row -> birthId.equals(String.valueOf(row.get("id"))));
            // the home and its suitability pages send the crop's id under this name
            String farmProductId = births.isEmpty() ? birthId : String.valueOf(births.get(0).get("farmProductId"));
            String birthName = request.param("birthName", births.isEmpty() ? "" : String.valueOf(births.get(0).get("birthName")));
            StringBuilder expressions = new StringBuilder();
            for (Map<String, Object> row : store.find("indicator", row -> farmProductId.equals(String.valueOf(row.get("farmProductId")))
                    && birthName.equals(row.get("birthName")))) {
                expressions.append(row.get("expression")).append(' ');
            }
            return Store.answer(1, store.find("element", row -> expressions.indexOf(String.valueOf(row.get("symbol"))) >= 0));
        });
        // hourly air quality of the cities asked for, as {time: {city: {time, aqi}}} (HomeNet.getAirquality)
        server.on("getAqiHourCityByTimeRange", (request, store) -> {
            List<String> citys = java.util.Arrays.asList(request.param("citys", "").split(","));
            Map<String, Object> answer = new java.util.TreeMap<>();
            for (Map<String, Object> row : store.find("aqiHour", row -> citys.contains(String.valueOf(row.get("city"))))) {
                store.dated(row, "time", "hoursAgo", java.util.Calendar.HOUR_OF_DAY, "yyyyMMddHH");
                Map<String, Object> reading = new java.util.LinkedHashMap<>();
                reading.put("time", row.get("time"));
                reading.put("aqi", row.get("aqi"));
                @SuppressWarnings("unchecked")
                Map<String, Object> hour = (Map<String, Object>) answer.computeIfAbsent(String.valueOf(row.get("time")), k -> new java.util.LinkedHashMap<String, Object>());
                hour.put(String.valueOf(row.get("city")), reading);
            }
            return answer;
        });
        // how many products of each type a user has not read yet (HomeNet.getChanPingNoLookNumber)
        server.on("productController.do?getProductTypeAndNum", (request, store) -> {
            String userId = request.param("userId", "");
            Map<String, Integer> unread = new java.util.LinkedHashMap<>();
            for (Map<String, Object> product : store.table("product")) {
                boolean read = !store.find("productRead", row -> userId.equals(row.get("userId"))
                        && String.valueOf(product.get("id")).equals(String.valueOf(row.get("productId")))).isEmpty();
                unread.merge(String.valueOf(product.get("smallType")), read ? 0 : 1, Integer::sum);
            }
            return Store.answer(1, unread);
        });
        // voice commands: a user's history (findList), the kept ones (findAll), keep and drop one
        // WeatherNet.groupByCityApp: the products sent to the region, newest first (the home card)
        server.on("productController.do?groupByCityApp", (request, store) -> {
            String region = request.param("regionId", "");
            String sendType = request.param("sendType", "");
            List<Map<String, Object>> rows = store.find("produceRecord",
                    row -> region.equals(row.get("regionId")) && sendType.equals(row.get("sendType")));
            rows.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
            return Store.answer(1, rows);
        });
        server.on("speechRecognitionRecord.do?findList", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = store.find("speechRecord", row -> userId.equals(row.get("userId")));
            java.util.Collections.reverse(rows);
            Map<String, Object> o = new java.util.LinkedHashMap<>();
            o.put("list", Store.page(rows, request.intParam("currPage", 1), request.intParam("pageSize", 30)));
            return Store.answer(1, o);
        });
        server.on("speechRecognitionRecord.do?findAll", (request, store) ->
                Store.answer(1, store.find("speechRecord", row -> "1".equals(String.valueOf(row.get("controll"))))));
        server.on("speechRecognitionRecord.do?controllerRecord", (request, store) -> setKept(store, request.param("recordId", ""), "1"));
        server.on("speechRecognitionRecord.do?deleteControll", (request, store) -> setKept(store, request.param("recordId", ""), "0"));
        // UserNet.getTalkText: the answer to a question, from the place and crop it is asked with
        server.on("speechRecognition.do?recognition", (request, store) -> Store.answer(1, talk(store, request)));
        // Net.uploadVoice: a recognised question and its recording (the file in the body); e is the new record's id
        server.on("speechRecognitionRecord.do?uploadVoiceAndText", (request, store) -> {
            if (request.param("content", "").isEmpty() || request.body.length == 0) {
                return Store.answer(0, "content or recording missing");
            }
            Map<String, Object> row = new java.util.LinkedHashMap<>();
            row.put("userId", request.param("userId", ""));
            row.put("content", request.param("content"));
            row.put("isQuestions", "1");
            row.put("saveTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            row.put("controll", "0");
            row.put("controllerTime", "");
            int id = (Integer) store.insert("speechRecord", row).get("id");
            row.put("path", id + ".wav");
            return Store.answer(id, row);
        });
    }

    private static final String[] WEATHER_WORDS = {"天气", "雨", "雪", "气温", "温度", "风", "预报"};

    /**
     * Weather words: the forecast of the station nearest the place (today and tomorrow); a crop's
     * name (or 生育期, for the crop asked with): the period that today falls in, with its advice;
     * else that the question was not understood.
     */
    private static String talk(Store store, StubServer.Request request) {
        String content = request.param("content", "");
        for (String word : WEATHER_WORDS) {
            if (content.contains(word)) {
                Map<String, Object> station = WeatherRoutes.nearest(store, request.param("lat", ""), request.param("lon", ""));
                String place = request.param("addr", station == null ? "这里" : String.valueOf(station.get("name")));
                if (station == null) {
                    return "暂时没有" + place + "的天气预报。";
                }
                List<Map<String, Object>> days = WeatherRoutes.forecasts(store, String.valueOf(station.get("stationId")));
                return place + "今天" + day(days.get(0)) + "，" + WeatherRoutes.direction(WeatherRoutes.num(days.get(0), "win_d_avg_12h"))
                        + WeatherRoutes.num(days.get(0), "win_s_avg_12h") + "米/秒；明天" + day(days.get(2)) + "。";
            }
        }
        Map<String, Object> crop = null;
        for (Map<String, Object> row : store.table("farmProduct")) {
            String name = String.valueOf(row.get("farmName"));
            if (content.contains(name) && (crop == null || name.length() > String.valueOf(crop.get("farmName")).length())) {
                crop = row;
            }
        }
        if (crop == null && content.contains("生育期")) {
            List<Map<String, Object>> asked = store.find("farmProduct", row -> request.param("cropName", "").equals(row.get("farmName")));
            crop = asked.isEmpty() ? null : asked.get(0);
        }
        if (crop == null) {
            return "抱歉，没有听懂“" + content + "”。您可以问天气，或者作物的生育期。";
        }
        String productId = CropRoutes.id(crop.get("id"));
        String today = new java.text.SimpleDateFormat("MM-dd").format(new java.util.Date());
        for (Map<String, Object> birth : store.find("birth", row -> productId.equals(CropRoutes.id(row.get("farmProductId"))))) {
            String start = String.valueOf(birth.get("startTime"));
            String end = String.valueOf(birth.get("endTime"));
            // a period across the new year ends before it starts
            if (start.compareTo(end) <= 0 ? today.compareTo(start) >= 0 && today.compareTo(end) <= 0
                    : today.compareTo(start) >= 0 || today.compareTo(end) <= 0) {
                Object advice = birth.get("proposalText");
                return crop.get("farmName") + "现在是" + birth.get("birthName") + "（" + start + "至" + end + "）。"
                        + (advice == null || "".equals(advice) ? "" : "建议：" + advice);
            }
        }
        return crop.get("farmName") + "现在不在生育期内。";
    }

    private static String day(Map<String, Object> forecast) {
        int code = (int) WeatherRoutes.num(forecast, "wep_12h");
        return (code == 7 ? "小雨" : code == 2 ? "阴" : code == 1 ? "多云" : "晴") + "，气温" + forecast.get("tem_min") + "～" + forecast.get("tem_max") + "℃";
    }

    private static Map<String, Object> setKept(Store store, String recordId, String kept) {
        List<Map<String, Object>> rows = store.find("speechRecord", row -> recordId.equals(String.valueOf(((Number) row.get("id")).intValue())));
        if (rows.isEmpty()) {
            return Store.answer(0, "no such record");
        }
        rows.get(0).put("controll", kept);
        rows.get(0).put("controllerTime", "1".equals(kept) ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) : "");
        return Store.answer(1, rows.get(0));
    }

    /**
     * The almanac of a day (yyyy-MM-dd), null if it can't be read: its lunar month and day, animal
     * and cyclical year, month and day from icu4j's Chinese calendar, and what suits and what to
     * avoid from the seed's row (table almanac) for the day's officer of 建除: how many branches
     * the day's branch lies past the month's.
     */
    static Map<String, Object> almanac(Store store, String time) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT+8"));
        ChineseCalendar lunar = new ChineseCalendar(com.ibm.icu.util.TimeZone.getTimeZone("GMT+8"));
        try {
            lunar.setTime(format.parse(time));
        } catch (java.text.ParseException e) {
            return null;
        }
        int year = lunar.get(ChineseCalendar.YEAR) - 1; // 0: a 甲子 year
        int month = lunar.get(ChineseCalendar.MONTH); // 0: the first month, a 寅 month
        int dayOfMonth = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        int day = lunar.get(ChineseCalendar.JULIAN_DAY) + 49; // 1949-10-01 (JD 2433191) was a 甲子 day
        String officer = String.valueOf("建除满平定执破危成收开闭".charAt(Math.floorMod(day - month - 2, 12)));
        List<Map<String, Object>> facts = store.find("almanac", row -> officer.equals(row.get("officer")));
        Map<String, Object> row = new java.util.LinkedHashMap<>();
        row.put("time", time);
        row.put("cnmonth", (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + "正二三四五六七八九十冬腊".charAt(month));
        row.put("cnday", "初一初二初三初四初五初六初七初八初九初十十一十二十三十四十五十六十七十八十九二十廿一廿二廿三廿四廿五廿六廿七廿八廿九三十"
                .substring(2 * dayOfMonth - 2, 2 * dayOfMonth));
        row.put("animal", String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(year % 12)));
        row.put("cyclicalYear", cyclical(year));
        row.put("cyclicalMonth", cyclical(year * 12 + month + 2));
        row.put("cyclicalDay", cyclical(day));
        row.put("suit", facts.isEmpty() ? "" : facts.get(0).get("suit"));
        row.put("taboo", facts.isEmpty() ? "" : facts.get(0).get("taboo"));
        return row;
    }

    /** The stem and branch of place n (0: 甲子) of the sixty-cycle. */
    private static String cyclical(int n) {
        return "" + "甲乙丙丁戊己庚辛壬癸".charAt(n % 10) + "子丑寅卯辰巳午未申酉戌亥".charAt(n % 12);
    }
}
