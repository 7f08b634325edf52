/*
 * The stub server's endpoints for the farm diary, farm activities and statistics (paths and
 * parameters as the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's
 * backend.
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

class DiaryRoutes {

    /** The advice fields in the order of WeatherNet.getNongWuDetils' searchType 0, 1, 2. */
    private static final String[] NONGWU_FIELDS = {"weatherElement", "unWeatherCondition", "monthServiceFocus"};

    static void register(StubServer server) {
        registerDiary(server);
        // The regions below one (province "1": its cities; city "2", code = the city: its counties),
        // from where the users live.
        server.on("regionInfoController.do?getRegionInfoByLevelAndCode", (request, store) -> {
            String level = request.param("level", "");
            String code = request.param("code", "");
            String key = "2".equals(level) ? "county" : "city";
            Map<Object, Map<String, Object>> regions = new java.util.TreeMap<>();
            for (Map<String, Object> user : store.find("users", u -> u.get("city") != null
                    && (!"2".equals(level) || code.equals(u.get("city"))))) {
                regions.computeIfAbsent(user.get(key), name -> {
                    Map<String, Object> region = new LinkedHashMap<>();
                    region.put("id", user.get("id"));
                    region.put("city", user.get("city"));
                    region.put("county", user.get("county"));
                    region.put("code", name);
                    region.put("level", "2".equals(level) ? "3" : "2");
                    return region;
                });
            }
            return Store.answer(1, new ArrayList<>(regions.values()));
        });
        // Users of a region (level 2: a city, 3: the county of region regionId) by county or city,
        // and by month of registering between startTime and endTime.
        server.on("userInfoController.do?userStateSelect", (request, store) -> {
            String level = request.param("level", "");
            String city = request.param("city", "");
            String regionId = request.param("regionId", "");
            String start = request.param("startTime", "");
            String end = request.param("endTime", "");
            List<Map<String, Object>> region = store.find("users", u -> regionId.equals(idOf(u)));
            Object county = region.isEmpty() ? null : region.get(0).get("county");
            List<Map<String, Object>> users = store.find("users", u -> "2".equals(level) ? city.equals(u.get("city"))
                    : !"3".equals(level) || (county != null && county.equals(u.get("county"))));
            Map<String, Integer> byRegion = new java.util.TreeMap<>();
            Map<String, Integer> byMonth = new java.util.TreeMap<>();
            for (Map<String, Object> user : users) {
                byRegion.merge(String.valueOf(user.get("2".equals(level) || "3".equals(level) ? "county" : "city")), 1, Integer::sum);
                String month = String.valueOf(user.get("registTime")).substring(0, 7);
                if ((start.isEmpty() || month.compareTo(start) >= 0) && (end.isEmpty() || month.compareTo(end) <= 0)) {
                    byMonth.merge(month, 1, Integer::sum);
                }
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("timeCount", pairs(byMonth));
            o.put("cityCount", pairs(byRegion));
            return Store.answer(1, o);
        });
        // UserNet.getAroundPeople: the growers of crop cropId (none sent: of the crops user userId
        // follows) within jl km of (lon, lat), one record per grower and crop with the area (mushu)
        // they follow it with and their distance in km.
        server.on("userInfoController.do?getUserLinByUserIdNew", (request, store) -> {
            double lon = Double.parseDouble(request.param("lon", "0"));
            double lat = Double.parseDouble(request.param("lat", "0"));
            double radius = Double.parseDouble(request.param("jl", "0"));
            String userId = request.param("userId", "");
            Set<String> crops = new HashSet<>();
            crops.add(request.param("cropId", ""));
            if (crops.contains("")) {
                store.find("userFarm", f -> userId.equals(f.get("userId"))).forEach(f -> crops.add(String.valueOf(f.get("farmProductId"))));
            }
            List<Map<String, Object>> people = new ArrayList<>();
            for (Map<String, Object> farm : store.find("userFarm", f -> crops.contains(String.valueOf(f.get("farmProductId"))))) {
                String cropId = String.valueOf(farm.get("farmProductId"));
                for (Map<String, Object> user : store.find("users", u -> String.valueOf(u.get("userId")).equals(farm.get("userId"))
                        && u.get("lat") != null && u.get("lng") != null)) {
                    double uLat = Double.parseDouble(String.valueOf(user.get("lat")));
                    double uLng = Double.parseDouble(String.valueOf(user.get("lng")));
                    double distance = kilometres(lat, lon, uLat, uLng);
                    if (distance > radius) {
                        continue;
                    }
                    Map<String, Object> person = new LinkedHashMap<>();
                    person.put("userId", Integer.valueOf(String.valueOf(user.get("userId"))));
                    person.put("trueName", user.get("trueName"));
                    person.put("phoneNum", user.get("phoneNum"));
                    person.put("saveTime", user.get("registTime"));
                    List<Map<String, Object>> product = store.find("farmProduct", f -> cropId.equals(idOf(f)));
                    person.put("farmName", product.isEmpty() ? null : product.get(0).get("farmName"));
                    person.put("mushu", farm.get("mushu"));
                    person.put("lat", String.valueOf(uLat));
                    person.put("lng", String.valueOf(uLng));
                    person.put("distan", distance);
                    people.add(person);
                }
            }
            return Store.answer(1, people);
        });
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

    /** The farming diary: entries stored per user, crop and day (the table "diary"). */
    private static void registerDiary(StubServer server) {
        // A crop's activities: the shared ones and the user's own (level 4, made by "其它" entries).
        server.on("farmActivitiesController.do?getDataListByFarmId", (request, store) -> {
            String farmId = request.param("farmId", "");
            String userId = request.param("userId", "");
            return Store.answer(1, store.find("farmActivities", row -> farmId.equals(String.valueOf(row.get("farmId")))
                    && (row.get("userId") == null || userId.equals(row.get("userId")))));
        });
        // indicatorNet.getActivitySyd: each of the crop's shared activities with its level for the next
        // seven days (1 适宜, 2 基本适宜, 3 不适宜: clear or cloudy, overcast, rain at the station nearest
        // the place), e 2 when no station is in reach.
        server.on("farmActivitiesController.do?getActivityLevelByFarmId", (request, store) -> {
            String farmId = request.param("farmId", "");
            Map<String, Object> station = WeatherRoutes.nearest(store, request.param("lat", ""), request.param("lon", ""));
            if (station == null) {
                return Store.answer(2, null);
            }
            int code = WeatherRoutes.weatherCode(WeatherRoutes.num(station, "humidity"));
            String level = code == 7 ? "3" : code == 2 ? "2" : "1";
            Map<String, Object> levels = new LinkedHashMap<>();
            for (Map<String, Object> activity : store.find("farmActivities", row -> farmId.equals(String.valueOf(row.get("farmId")))
                    && row.get("userId") == null)) {
                levels.put(String.valueOf(activity.get("name")), java.util.Collections.nCopies(7, level));
            }
            return Store.answer(1, levels);
        });
        server.on("farmActivitiesController.do?deleteDataById", (request, store) -> {
            String id = request.param("dataId", "");
            boolean removed;
            synchronized (store) {
                removed = store.table("farmActivities").removeIf(row -> id.equals(idOf(row)) && row.get("userId") != null);
            }
            return Store.answer(removed ? 1 : 0, null);
        });
        // Whether the user saved cherry (100003) entries last year.
        server.on("plantDiaryController.do?getLastYearCherryActivity", (request, store) -> {
            String userId = request.param("userId", "");
            String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
            return Store.answer(store.find("diary", row -> userId.equals(row.get("userId")) && "100003".equals(row.get("cropId"))
                    && String.valueOf(row.get("saveTime")).startsWith(lastYear)).isEmpty() ? 0 : 1, null);
        });
        // A month ("yyyy-MM") or every entry of the user (none sent: of all users), of one crop or of all,
        // of the activity named type or of all.
        server.on("plantDiaryController.do?getDataList", (request, store) -> {
            String userId = request.param("userId", "");
            String time = request.param("time", "");
            String cropId = request.param("cropId", "");
            String type = request.param("type", "");
            return Store.answer(1, entries(store, row -> (userId.isEmpty() || userId.equals(row.get("userId")))
                    && String.valueOf(row.get("saveTime")).startsWith(time) && (type.isEmpty() || type.equals(row.get("name")))
                    && (cropId.isEmpty() || cropId.equals(row.get("cropId")))));
        });
        server.on("plantDiaryController.do?getDataListByTime", (request, store) -> {
            String userId = request.param("userId", "");
            String start = request.param("startTime", "");
            String end = request.param("endTime", "");
            String cropId = request.param("cropId", "");
            return Store.answer(1, entries(store, row -> (userId.isEmpty() || userId.equals(row.get("userId")))
                    && String.valueOf(row.get("saveTime")).compareTo(start) >= 0
                    && (end.isEmpty() || String.valueOf(row.get("saveTime")).compareTo(end) <= 0)
                    && (cropId.isEmpty() || cropId.equals(row.get("cropId")))));
        });
        // The day's list of one crop: replaces what the user saved for that crop and day.
        server.on("plantDiaryController.do?saveListDiary", (request, store) -> saveList(request, store));
        server.on("plantDiaryController.do?saveListLastYearDiary", (request, store) -> saveList(request, store));
        server.on("plantDiaryController.do?removeEntity", (request, store) -> {
            String id = request.param("id", "");
            boolean removed;
            synchronized (store) {
                removed = store.table("diary").removeIf(row -> id.equals(idOf(row)));
            }
            return Store.answer(removed ? 1 : 0, new ArrayList<>());
        });
        server.on("plantDiaryController.do?modifyEntity", (request, store) -> {
            String id = request.param("id", "");
            List<Map<String, Object>> rows = store.find("diary", row -> id.equals(idOf(row)));
            rows.forEach(row -> row.put("cont", request.param("cont", "")));
            return Store.answer(rows.isEmpty() ? 0 : 1, null);
        });
        // How many other users did the same activity on that day.
        server.on("plantDiaryController.do?getPersonNumByCond", (request, store) -> {
            String userId = request.param("userId", "");
            String date = request.param("targetDate", "");
            String activityId = request.param("farmActivitiesId", "");
            Set<Object> users = new HashSet<>();
            for (Map<String, Object> row : store.find("diary", row -> date.equals(row.get("saveTime"))
                    && activityId.equals(row.get("farmActivitiesId")) && !userId.equals(row.get("userId")))) {
                users.add(row.get("userId"));
            }
            return Store.answer(1, users.size());
        });
    }

    private static Map<String, Object> saveList(StubServer.Request request, Store store) {
        String userId = request.param("userId", "");
        String saveTime = request.param("saveTime", "");
        String cropId = request.param("cropId", request.param("farmId", ""));
        String[] ids = request.param("farmActivitiesId", "").split(",");
        String[] names = request.param("name", "").split(",", -1);
        String[] workTimes = request.param("workTime", "").split(",", -1);
        if (userId.isEmpty() || saveTime.isEmpty() || ids[0].isEmpty()) {
            return Store.answer(0, "missing userId, saveTime or farmActivitiesId");
        }
        synchronized (store) {
            // A plot's day (YingTao sends it whole, with its regionId) replaces that plot's day;
            // the notepad sends one entry and no regionId, and adds it.
            String regionId = request.params.get("regionId");
            store.table("diary").removeIf(row -> regionId != null && userId.equals(row.get("userId"))
                    && saveTime.equals(row.get("saveTime")) && cropId.equals(row.get("cropId"))
                    && regionId.equals(String.valueOf(row.get("regionId"))));
            String[] types = request.param("type", "").split(",", -1);
            for (int i = 0; i < ids.length; i++) {
                String name = i < names.length ? names[i] : "";
                if (i < types.length && "1".equals(types[i])) {
                    // "其它": the user's own activity, kept for the crop under the name written.
                    String otherId = ids[i];
                    List<Map<String, Object>> other = store.find("farmActivities", a -> otherId.equals(idOf(a)));
                    Map<String, Object> own = new LinkedHashMap<>();
                    own.put("farmId", cropId);
                    own.put("farmName", other.isEmpty() ? "" : other.get(0).get("farmName"));
                    own.put("name", name);
                    own.put("level", 4);
                    own.put("userId", userId);
                    ids[i] = idOf(store.insert("farmActivities", own));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userId", userId);
                row.put("cropId", cropId);
                row.put("saveTime", saveTime);
                row.put("farmActivitiesId", ids[i]);
                row.put("name", name);
                row.put("workTime", i < workTimes.length ? workTimes[i] : "");
                for (String key : new String[]{"regionId", "saleValue", "saleUnit", "saleMoney", "futurePlan", "weatherStr"}) {
                    row.put(key, request.param(key, ""));
                }
                store.insert("diary", row);
            }
        }
        return Store.answer(1, "ok");
    }

    /** The great-circle distance between two points, in km. */
    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    private static String idOf(Map<String, Object> row) {
        Object id = row.get("id");
        return id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
    }

    /** Diary rows as DiaryEnt.OBean: the entry with its farm activity and that activity's crop. */
    private static List<Map<String, Object>> entries(Store store, java.util.function.Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map<String, Object> row : store.find("diary", where)) {
            Map<String, Object> entry = new LinkedHashMap<>(row);
            String activityId = String.valueOf(row.get("farmActivitiesId"));
            List<Map<String, Object>> activities = store.find("farmActivities", a -> activityId.equals(idOf(a)));
            Map<String, Object> activity = new LinkedHashMap<>();
            activity.put("id", activityId);
            activity.put("name", activities.isEmpty() ? row.get("name") : activities.get(0).get("name"));
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("id", row.get("cropId"));
            product.put("farmName", activities.isEmpty() ? "" : activities.get(0).get("farmName"));
            activity.put("farmProduct", product);
            entry.put("farmAvtivities", activity);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", row.get("userId"));
            entry.put("userInfo", user);
            answer.add(entry);
        }
        return answer;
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
        for (Map<String, Object> entry : store.find("diary", row -> String.valueOf(row.get("saveTime")).startsWith(month))) {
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

    private static List<List<String>> pairs(Map<String, Integer> counts) {
        List<List<String>> pairs = new ArrayList<>();
        counts.forEach((name, count) -> pairs.add(java.util.Arrays.asList(name, String.valueOf(count))));
        return pairs;
    }

    /** The answer {obj} of the farming-work service. */
    private static Map<String, Object> obj(Object obj) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("obj", obj);
        return answer;
    }
}
