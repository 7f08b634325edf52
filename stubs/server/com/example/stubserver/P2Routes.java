/*
 * The stub server's endpoints for the jobs of part P2 (paths and parameters as the net/*.java
 * Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.util.List;
import java.util.Map;

class P2Routes {

    static void register(StubServer server) {
        // the almanac of the day asked for (time = yyyy-MM-dd)
        server.on("lunarCal.do?getLunar", (request, store) -> {
            String time = request.param("time", "");
            List<Map<String, Object>> rows = store.find("almanac", row -> time.equals(row.get("time")));
            return rows.isEmpty() ? Store.answer(0, "no almanac for " + time) : Store.answer(1, rows.get(0));
        });
        // the lunar calendar of a day, asked for as .../almanac/yyyyMMdd (WeatherNet.getAlmanacTwo)
        server.on("almanac/*", (request, store) -> {
            String day = request.path.substring(request.path.lastIndexOf('/') + 1);
            String time = day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day;
            List<Map<String, Object>> rows = store.find("almanac", row -> time.equals(row.get("time")));
            Map<String, Object> answer = new java.util.LinkedHashMap<>();
            answer.put("code", rows.isEmpty() ? 0 : 1);
            if (!rows.isEmpty()) {
                Map<String, Object> row = rows.get(0);
                Map<String, Object> data = new java.util.LinkedHashMap<>();
                data.put("date", time);
                data.put("lunarCalendar", "" + row.get("cnmonth") + row.get("cnday"));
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
}
