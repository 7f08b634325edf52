/*
 * The stub server's endpoints for warnings (paths and parameters as the net/*.java
 * Retrofit interfaces give them): weather warnings by region and time, their read records, threshold
 * alarms and notices with their read marks, and the user's alert thresholds. Part of the stand-in
 * for the app's backend.
 */
package com.example.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class WarningRoutes {

    static void register(StubServer server) {
        server.on("regionInfoController.do?getRegion", (request, store) -> {
            String city = plain(request.param("city", ""));
            String county = plain(request.param("county", ""));
            List<Map<String, Object>> cities = store.find("regions", row -> plain(text(row, "city")).equals(city));
            if (city.isEmpty() || cities.isEmpty()) {
                return Store.answer(0, null);
            }
            Map<String, Object> region = new LinkedHashMap<>();
            region.put("city_s", city);
            for (Map<String, Object> row : cities) {
                if (!county.isEmpty() && plain(text(row, "county")).equals(county)) {
                    region.put("area_s", county);
                }
            }
            return Store.answer(1, region);
        });
        server.on("warningController.do?findWarningByRegion", (request, store) -> {
            String[] range = request.param("timeRange", ",").split(",");
            String city = plain(request.param("city", ""));
            String county = plain(request.param("county", ""));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> row : warnings(store)) {
                String time = text(row, "yjissuedate").substring(0, 12);
                boolean inTime = range.length == 2 && time.compareTo(range[0]) >= 0 && time.compareTo(range[1]) <= 0;
                boolean inCity = city.isEmpty() || plain(text(row, "city")).equals(city);
                boolean inCounty = county.isEmpty() || text(row, "county").isEmpty()
                        || plain(text(row, "county")).equals(county);
                if (inTime && inCity && inCounty) {
                    found.add(row);
                }
            }
            return found;
        });
        server.on("readRecordController.do?findReadRecordYuJingByUserId", (request, store) -> {
            String userId = request.param("userId", "");
            return Store.answer(1, store.find("warningReads", row -> userId.equals(row.get("userId"))));
        });
        server.on("readRecordController.do?saveReadRecordYuJing", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String name : new String[] {"userId", "cityname", "stationname", "stationid", "yjtitle", "yjissuedate"}) {
                row.put(name, request.param(name, ""));
            }
            return Store.answer(1, store.insert("warningReads", row));
        });
        server.on("warningController.do?recordWarningRead", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", request.param("userId", ""));
            row.put("identifier", request.param("identifier", ""));
            return Store.answer(1, store.insert("noticeReads", row));
        });
        readMarks(server, "alarmInfoController.do", "alarms", "getAlarmInfoByUserIdAPP", "getNoReadNumsByUserIdAPP",
                "readOneAlarmInfoByIdAPP", "readALlAlarmInfoByUserIdAPP");
        readMarks(server, "noticeInfoController.do", "notices", "getNoticeInfoByUserId", "getNoReadNumsByUserId",
                "readOneNoticeInfoById", "readALlNoticeInfoByUserId");
        server.on("getRadarJigsawByTimeRange", (request, store) -> frames(store, "radarFrames", request, row -> true));
        server.on("getCloudByTimeRange", (request, store) -> frames(store, "cloudFrames", request,
                row -> text(row, "satellite").equals(request.param("satellite", ""))
                        && text(row, "type").equals(request.param("type", ""))));
        server.on("zaiHaiLuoQuController.do?getDataResultNew", (request, store) -> {
            String regionId = request.param("regionId", "");
            Map<String, Object> kinds = new LinkedHashMap<>();
            for (Map<String, Object> row : store.find("hazardForecasts", row -> regionId.equals(text(row, "regionId")))) {
                // a seeded forecast gives its day as daysAhead, issued today at its shici
                store.dated(row, "date", "daysAhead", java.util.Calendar.DATE, "yyyyMMdd");
                row.putIfAbsent("qbTime", new SimpleDateFormat("yyyyMMdd").format(new Date()) + text(row, "shici"));
                Map<String, Object> map = new LinkedHashMap<>();
                for (String name : new String[] {"type", "qbTime", "date", "shici", "fileName"}) {
                    map.put(name, row.get(name));
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", row.get("id"));
                item.put("baifenNum", text(row, "baifenNum"));
                item.put("zaiHaiLuoQu", map);
                @SuppressWarnings("unchecked")
                List<Object> items = (List<Object>) kinds.computeIfAbsent(text(row, "kind"), k -> new ArrayList<>());
                items.add(item);
            }
            return kinds.isEmpty() ? Store.answer(0, null) : Store.answer(1, kinds);
        });
        server.on("zaiHaiLuoQuController.do?getFarmZaiHaiLuoQuDetails", (request, store) -> {
            String detailsId = request.param("zaiHaiLuoQuDetailsId", "");
            List<Map<String, Object>> farms = new ArrayList<>();
            for (Map<String, Object> row : store.find("hazardFarms", row -> detailsId.equals(text(row, "detailsId")))) {
                double valid = ((Number) row.get("validNum")).doubleValue();
                double total = ((Number) row.get("totalNum")).doubleValue();
                Map<String, Object> farm = new LinkedHashMap<>();
                farm.put("farmName", row.get("farmName"));
                farm.put("validNum", (int) valid);
                farm.put("totalNum", (int) total);
                farm.put("baifenshu", String.valueOf(total == 0 ? 0 : Math.round(valid * 100 / total)));
                farms.add(farm);
            }
            return farms.isEmpty() ? Store.answer(0, null) : Store.answer(1, farms);
        });
        server.on("limitAws.do?getEntityById", (request, store) -> {
            List<Map<String, Object>> rows = thresholds(store, request.param("userId", ""));
            return rows.isEmpty() ? Store.answer(0, null) : Store.answer(1, rows.get(0));
        });
        server.on("limitAws.do?save", (request, store) -> {
            String userId = request.param("userId", "");
            Map<String, Object> row = new LinkedHashMap<>();
            if (userId.isEmpty() || !thresholds(store, userId).isEmpty() || !fillThresholds(row, request)) {
                return Store.answer(0, null);
            }
            row.put("userId", userId);
            return Store.answer(1, store.insert("thresholds", row));
        });
        server.on("limitAws.do?update", (request, store) -> {
            String id = request.param("id", "");
            List<Map<String, Object>> rows = store.find("thresholds", row -> sameId(row, id)
                    && String.valueOf(row.get("userId")).equals(request.param("userId", "")));
            Map<String, Object> checked = new LinkedHashMap<>();
            if (rows.isEmpty() || !fillThresholds(checked, request)) {
                return Store.answer(0, null);
            }
            synchronized (store) {
                rows.get(0).putAll(checked);
            }
            return Store.answer(1, rows.get(0));
        });
    }

    /** The list, unread count, read-one and read-all endpoints of alarms or notices sent to users. */
    private static void readMarks(StubServer server, String path, String table, String list, String unread,
                                  String readOne, String readAll) {
        server.on(path + "?" + list, (request, store) -> {
            List<Map<String, Object>> rows = sent(store, table, request.param("userId", ""));
            List<Map<String, Object>> page = Store.page(rows, request.intParam("nowPage", 1), request.intParam("pageSize", 20));
            return Store.answer(page.isEmpty() ? 0 : 1, page);
        });
        server.on(path + "?" + unread, (request, store) -> {
            int count = 0;
            for (Map<String, Object> row : sent(store, table, request.param("userId", ""))) {
                count += isRead(row) ? 0 : 1;
            }
            return String.valueOf(count);
        });
        server.on(path + "?" + readOne, (request, store) -> {
            String id = request.param("dataId", "");
            List<Map<String, Object>> rows = store.find(table, row -> sameId(row, id));
            for (Map<String, Object> row : rows) {
                row.put("isRead", 1);
            }
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on(path + "?" + readAll, (request, store) -> {
            int count = 0;
            for (Map<String, Object> row : sent(store, table, request.param("userId", ""))) {
                count += isRead(row) ? 0 : 1;
                row.put("isRead", 1);
            }
            return String.valueOf(count);
        });
    }

    /** The rows of table sent to userId, newest (highest id) first. */
    private static List<Map<String, Object>> sent(Store store, String table, String userId) {
        List<Map<String, Object>> rows = store.find(table, row -> userId.equals(String.valueOf(row.get("userId"))));
        rows.sort((a, b) -> Double.compare(((Number) b.get("id")).doubleValue(), ((Number) a.get("id")).doubleValue()));
        return rows;
    }

    private static boolean isRead(Map<String, Object> row) {
        return row.get("isRead") instanceof Number && ((Number) row.get("isRead")).intValue() == 1;
    }

    /** Warnings; a seeded one given as issued hoursAgo gets its issue time the first time it is read. */
    private static List<Map<String, Object>> warnings(Store store) {
        synchronized (store) {
            for (Map<String, Object> row : store.table("warnings")) {
                if (!row.containsKey("yjissuedate")) {
                    long ago = (long) (((Number) row.get("hoursAgo")).doubleValue() * 3600_000L);
                    row.put("yjissuedate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - ago)));
                }
            }
            return new ArrayList<>(store.table("warnings"));
        }
    }

    /**
     * The image series {host, series: {yyyyMMddHHmm: path}, bbox: [east, north, west, south]} of the
     * frames of table that match and lie in the request's timeRange, oldest first; a seeded frame
     * given as minutesAgo gets its time the first time it is read.
     */
    private static Object frames(Store store, String table, StubServer.Request request,
                                 java.util.function.Predicate<Map<String, Object>> match) {
        String[] range = request.param("timeRange", ",").split(",");
        Map<String, Object> series = new java.util.TreeMap<>();
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (!row.containsKey("time")) {
                    long ago = (long) (((Number) row.get("minutesAgo")).doubleValue() * 60_000L);
                    row.put("time", new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis() - ago)));
                }
                String time = text(row, "time");
                if (range.length == 2 && time.compareTo(range[0]) >= 0 && time.compareTo(range[1]) <= 0 && match.test(row)) {
                    row.put("path", table + "/" + time + ".png");
                    series.put(time, row.get("path"));
                }
            }
        }
        if (series.isEmpty()) {
            return "{}";
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("host", System.getProperty("sdsweather.server", "") + "/images");
        answer.put("series", series);
        answer.put("bbox", new double[] {125.0, 40.0, 112.0, 32.0});
        return answer;
    }

    private static List<Map<String, Object>> thresholds(Store store, String userId) {
        return store.find("thresholds", row -> userId.equals(String.valueOf(row.get("userId"))));
    }

    /** Puts each threshold of the request into row as a decimal ("35.0"), an empty one as null; false if one is no number. */
    private static boolean fillThresholds(Map<String, Object> row, StubServer.Request request) {
        for (String name : new String[] {"maxTmp", "minTmp", "maxWinds", "maxPre", "maxErh"}) {
            String value = request.param(name, "").trim();
            try {
                row.put(name, value.isEmpty() ? null : String.valueOf(Double.parseDouble(value)));
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return true;
    }

    /** Whether the row's id (an int, or a decimal when seeded) is the one named. */
    private static boolean sameId(Map<String, Object> row, String id) {
        try {
            return row.get("id") instanceof Number && ((Number) row.get("id")).doubleValue() == Double.parseDouble(id);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * indicatorNet.getAllDisaster's disaster part (the route is CropRoutes' findDataNew): the
     * disaster forecast maps of a crop in a region, each reaching the users who grow that crop;
     * null when there are none.
     */
    static List<Map<String, Object>> disasters(Store store, String productId, String regionId) {
        List<Map<String, Object>> disaster = new ArrayList<>();
        for (Map<String, Object> row : store.find("disasterForecasts", row -> productId.equals(text(row, "farmProductId"))
                && regionId.equals(text(row, "regionId")))) {
            Map<String, Object> item = new LinkedHashMap<>(store.dated(row, "proTime", "daysAhead", java.util.Calendar.DATE, "yyyyMMdd"));
            item.put("validUserNum", store.find("userFarm", farm -> productId.equals(text(farm, "farmProductId"))).size());
            disaster.add(item);
        }
        return disaster.isEmpty() ? null : disaster;
    }

    private static String text(Map<String, Object> row, String name) {
        Object value = row.get(name);
        return value == null ? "" : value.toString();
    }

    /** A place name without its level word: 济南市 and 济南 name the same city. */
    private static String plain(String name) {
        return name.replaceAll("(市|区|县)$", "");
    }
}
