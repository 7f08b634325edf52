/*
 * The stub server's endpoints for the jobs of part P8 (paths and parameters as the net/*.java
 * Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class P8Routes {

    /** The advice fields in the order of WeatherNet.getNongWuDetils' searchType 0, 1, 2. */
    private static final String[] NONGWU_FIELDS = {"weatherElement", "unWeatherCondition", "monthServiceFocus"};

    static void register(StubServer server) {
        server.on("userInfoController.do?statistical", (request, store) -> userStatistics(store));
        // Monthly farming-work advice: all months, or one month with one field (searchType -1: all).
        server.on("annualPlanInformationController.do?annualPlanAllMonth",
                (request, store) -> obj(store.table("nongwu")));
        server.on("annualPlanInformationController.do?searchAnnualPlan", (request, store) -> {
            int month = request.intParam("month", 0);
            int type = request.intParam("searchType", -1);
            List<Map<String, Object>> rows = store.find("nongwu", row -> ((Number) row.get("month")).intValue() == month);
            if (rows.isEmpty()) {
                return obj(null);
            }
            Map<String, Object> row = new LinkedHashMap<>(rows.get(0));
            for (int i = 0; i < NONGWU_FIELDS.length; i++) {
                if (type >= 0 && type != i) {
                    row.remove(NONGWU_FIELDS[i]);
                }
            }
            return obj(row);
        });
    }

    /** User statistics: totals, new users today / this month, users active this month, last 7 days. */
    private static Map<String, Object> userStatistics(Store store) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        String today = day.format(calendar.getTime());
        String month = today.substring(0, 7);
        List<Map<String, Object>> users = store.table("users");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("totalNum", users.size());
        o.put("addDayNum", store.find("users", row -> String.valueOf(row.get("registTime")).startsWith(today)).size());
        o.put("addMonthNum", store.find("users", row -> String.valueOf(row.get("registTime")).startsWith(month)).size());
        Set<Object> active = new HashSet<>();
        for (Map<String, Object> entry : store.find("diary", row -> String.valueOf(row.get("workTime")).startsWith(month))) {
            active.add(entry.get("userId"));
        }
        o.put("activityMonthNum", active.size());
        List<Map<String, Object>> near7DayData = new ArrayList<>();
        calendar.add(Calendar.DAY_OF_MONTH, -6);
        for (int i = 0; i < 7; i++) {
            String date = day.format(calendar.getTime());
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("time", date);
            count.put("count", store.find("users", row -> String.valueOf(row.get("registTime")).startsWith(date)).size());
            near7DayData.add(count);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        o.put("near7DayData", near7DayData);
        return Store.answer(1, o);
    }

    /** The answer {obj} of the farming-work service. */
    private static Map<String, Object> obj(Object obj) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("obj", obj);
        return answer;
    }
}
