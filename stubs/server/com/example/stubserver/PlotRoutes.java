/*
 * The stub server's endpoints for plots (orchards and planting areas) and places (paths and
 * parameters as the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's
 * backend.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class PlotRoutes {

    static void register(StubServer server) {
        // Daily records of the station nearest to lon/lat within timeRange ("yyyyMMdd0000,yyyyMMdd0000"),
        // holding the asked elements.
        server.on("getMulDayInNearByTimeRange", (request, store) -> {
            Map<String, Object> station = nearest(store, num(request.param("lat", "0")), num(request.param("lon", "0")));
            String[] range = request.param("timeRange", ",").split(",");
            String from = range[0].substring(0, 8);
            String to = range.length > 1 ? range[1].substring(0, 8) : from;
            List<Map<String, Object>> answer = new ArrayList<>();
            if (station == null) {
                return answer;
            }
            for (Map<String, Object> day : store.find("stationDays", row -> station.get("stationId").equals(row.get("stationId")))) {
                String date = String.valueOf(day.get("datetime"));
                if (date.compareTo(from) < 0 || date.compareTo(to) > 0) {
                    continue;
                }
                Map<String, Object> record = new LinkedHashMap<>();
                record.put("datetime", date);
                for (String element : request.param("elements", "").split(",")) {
                    if (element.equals("station_id_d")) {
                        record.put(element, station.get("stationId"));
                    } else if (day.containsKey(element)) {
                        record.put(element, day.get(element));
                    } else if (!element.isEmpty()) {
                        record.put(element, 999999.0);
                    }
                }
                answer.add(record);
            }
            answer.sort((a, b) -> String.valueOf(a.get("datetime")).compareTo(String.valueOf(b.get("datetime"))));
            return answer;
        });
        // indicatorNet.setLngAndLat: the measured boundary ("[[lat,lng], ...]") of a planting area.
        server.on("manorInfoController.do?setLngAndLat", (request, store) -> {
            Map<String, Object> manor = CropRoutes.manor(store, request.param("manorId", ""));
            if (manor == null || boundary(request.param("lngAndLat", "")).isEmpty()) {
                return Store.answer(0, "no manor or no boundary");
            }
            synchronized (store) {
                manor.put("lngAndLats", request.param("lngAndLat", ""));
            }
            return Store.answer(1, "修改成功");
        });
        // TobaccoNet.getPlantionId: the orchards of a user, each with its boundary (xyz) and area in mu.
        server.on("manor.do?findManorInfoForUserId", (request, store) -> {
            String userId = request.param("id", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> manor : store.find("manor", row -> userId.equals(String.valueOf(row.get("userInfoId"))))) {
                rows.add(orchard(manor));
            }
            return Store.answer(1, rows);
        });
        // TobaccoNet.getPlantiondetailed: one orchard, or the text null when there is none.
        server.on("manor.do?findManorName", (request, store) -> {
            Map<String, Object> manor = CropRoutes.manor(store, request.param("id", ""));
            return manor == null ? "null" : Store.answer(1, new com.google.gson.Gson().toJson(orchard(manor)));
        });
        // TobaccoNet.updatePlantion / getUpdatePlantion: the sent fields of an orchard that are not empty.
        server.on("manor.do?upManorInfoFoId", (request, store) -> {
            Map<String, Object> manor = CropRoutes.manor(store, request.param("id", ""));
            if (manor == null) {
                return Store.answer(0, "no manor");
            }
            synchronized (store) {
                for (String[] field : new String[][] {{"manorName", "manorName"}, {"content", "content"}, {"mushu", "mushu"},
                        {"chanliang", "chanliang"}, {"XYZ", "lngAndLats"}}) {
                    if (!request.param(field[0], "").isEmpty()) {
                        manor.put(field[1], request.param(field[0]));
                    }
                }
            }
            return Store.answer(1, "修改成功");
        });
        // TobaccoNet.getPlantionImg / getPlantionFineview: the approved images of an orchard.
        server.on("manor.do?findManorImgByManorId", (request, store) -> {
            String manorId = request.param("id", "").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> img : store.find("manorImg", row -> manorId.equals(CropRoutes.id(row.get("manorId"))) && "1".equals(row.get("state")))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", img.get("id"));
                row.put("addr", img.get("addr"));
                row.put("baddr", img.get("baddr"));
                rows.add(row);
            }
            return Store.answer(1, rows);
        });
        // TobaccoNet.getFineview: a page of the approved images of all orchards, most liked first, with
        // whether the asking user liked each (zan "1"/"0").
        server.on("manor.do?findFincaByGoodCount", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> images = store.find("manorImg", row -> "1".equals(row.get("state")));
            images.sort((a, b) -> likes(store, b) - likes(store, a));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> img : Store.page(images, request.intParam("page", 1), request.intParam("rows", 10))) {
                Map<String, Object> manor = CropRoutes.manor(store, CropRoutes.id(img.get("manorId")));
                Map<String, Object> user = user(store, String.valueOf(img.get("userId")));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(img.get("id")));
                row.put("userId", String.valueOf(img.get("userId")));
                row.put("userName", user == null ? "" : String.valueOf(user.get("trueName")));
                row.put("userImg", user == null || user.get("headImg") == null ? "" : String.valueOf(user.get("headImg")));
                row.put("manorName", manor == null ? "" : String.valueOf(manor.get("manorName")));
                row.put("manorId", CropRoutes.id(img.get("manorId")));
                row.put("addr", img.get("addr"));
                row.put("goodCount", String.valueOf(likes(store, img)));
                row.put("zan", liked(store, img, userId) ? "1" : "0");
                list.add(row);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", list);
            return Store.answer(1, page);
        });
        // TobaccoNet.DianZan: a user likes an image once; the text 3 when they already did.
        server.on("manor.do?manorPraiseDianZan", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> images = store.find("manorImg", row -> CropRoutes.id(row.get("id")).equals(request.param("id", "").trim()));
            if (images.isEmpty() || userId.isEmpty()) {
                return Store.answer(0, "no image or user");
            }
            synchronized (store) {
                if (liked(store, images.get(0), userId)) {
                    return "3";
                }
                Map<String, Object> like = new LinkedHashMap<>();
                like.put("imgId", CropRoutes.id(images.get(0).get("id")));
                like.put("userId", userId);
                store.insert("manorPraise", like);
            }
            return Store.answer(1, likes(store, images.get(0)));
        });
        // TobaccoNet.delSomeImg: removes the images whose ids qstr lists (separated by '); answers
        // "成<removed>张,败<not found>张".
        server.on("manor.do?delAuditImg", (request, store) -> {
            int removed = 0;
            int failed = 0;
            synchronized (store) {
                for (String id : request.param("qstr", "").split("'")) {
                    if (store.table("manorImg").removeIf(row -> CropRoutes.id(row.get("id")).equals(id.trim()))) {
                        removed++;
                    } else {
                        failed++;
                    }
                }
            }
            return Store.answer(1, "成" + removed + "张,败" + failed + "张");
        });
        // The orchard image upload (multipart userId, manorId, file): kept unapproved (state 0) until
        // an administrator approves it; the file is served at its addr and baddr.
        server.on("manor.do?uploadManorImg", (request, store) -> {
            String body = new String(request.body, java.nio.charset.StandardCharsets.ISO_8859_1);
            String manorId = part(body, "manorId");
            if (CropRoutes.manor(store, manorId) == null || !body.contains("filename=")) {
                return Store.answer(0, "no manor or no file");
            }
            Map<String, Object> img = new LinkedHashMap<>();
            img.put("manorId", manorId);
            img.put("userId", part(body, "userId"));
            img.put("state", "0");
            store.insert("manorImg", img);
            img.put("addr", "upload/" + img.get("id") + ".jpg");
            img.put("baddr", "upload/" + img.get("id") + "_b.jpg");
            for (byte[] file : request.files.values()) {
                store.files.put((String) img.get("addr"), file);
                store.files.put((String) img.get("baddr"), file);
            }
            return Store.answer(1, img.get("id"));
        });
        // QhpzSyqActivity's analysis page: the planting area's crop, the weather at the station nearest to
        // lat/lng and how suitable it is for each growth period of the crop (its 适宜/不适宜 indicators)
        server.on("html/systemManage/qiHouPinZhiSuYuanApp.html", (request, store) -> {
            Map<String, Object> manor = CropRoutes.manor(store, request.param("manorId", ""));
            Map<String, Object> crop = CropRoutes.product(store, request.param("farmProductId", ""));
            Map<String, Object> station = WeatherRoutes.nearest(store, request.param("lat", ""), request.param("lng", ""));
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(html(request.param("title", ""))).append("</h3><p>地址：").append(html(request.param("addr", "")))
                    .append("　作物：").append(crop == null ? "—" : crop.get("farmName"))
                    .append("　面积：").append(manor == null ? "—" : manor.get("mushu") + "亩").append("</p>");
            if (station == null || crop == null) {
                return page.append("<p>暂无分析数据</p></body></html>").toString();
            }
            Map<String, Double> weather = weather(station, page);
            for (Map<String, Object> birth : store.find("birth", row -> CropRoutes.id(row.get("farmProductId")).equals(CropRoutes.id(crop.get("id"))))) {
                page.append("<tr><td>").append(birth.get("birthName")).append("</td><td>").append(birth.get("startTime")).append("～")
                        .append(birth.get("endTime")).append("</td><td>").append(level(store, birth, weather)).append("</td></tr>");
            }
            return page.append("</table></body></html>").toString();
        });
        // WK_ActivityCountActivity's decision-service page (水平评价): the weather now at each station and how
        // suitable it is for each growth period of each crop, rated as the analysis page above rates them
        server.on("html/assImpactAss/shuiPingPingJiaApp.html", (request, store) -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>适宜度评价</h3>");
            for (Map<String, Object> station : store.find("weatherStation", row -> true)) {
                Map<String, Double> weather = weather(station, page);
                for (Map<String, Object> birth : store.find("birth", row -> true)) {
                    Map<String, Object> crop = CropRoutes.product(store, CropRoutes.id(birth.get("farmProductId")));
                    page.append("<tr><td>").append(crop == null ? "—" : crop.get("farmName")).append("</td><td>").append(birth.get("birthName"))
                            .append("</td><td>").append(level(store, birth, weather)).append("</td></tr>");
                }
                page.append("</table>");
            }
            return page.append("</body></html>").toString();
        });
        server.on("findStationById", (request, store) ->
                store.find("stations", row -> request.param("stationid", "").equals(row.get("stationId"))));
        // indicatorNet.getDataByManorId: the latest suitability analysis stored for the planting area.
        server.on("farmFenXiRecordController.do?getDataByManorId", (request, store) -> {
            String manorId = request.param("manorId", "").trim();
            List<Map<String, Object>> rows = store.find("manorAnalysis", row -> manorId.equals(String.valueOf(row.get("manorId"))));
            if (rows.isEmpty()) {
                return Store.answer(0, "no analysis");
            }
            rows.sort((a, b) -> String.valueOf(b.get("date")).compareTo(String.valueOf(a.get("date"))));
            return Store.answer(1, rows.get(0));
        });
        // The forecasts (WeatherRoutes.forecasts, from today) of the station nearest to lon/lat, or of the stations named.
        server.on("getQGCityForcastInNearByTimeRange", (request, store) -> {
            if (!request.param("stationids", "").isEmpty()) {
                return WeatherRoutes.forecasts(store, request.param("stationids", ""));
            }
            Map<String, Object> station = WeatherRoutes.nearest(store, request.param("lat", ""), request.param("lon", ""));
            return station == null ? new ArrayList<>()
                    : WeatherRoutes.forecasts(store, String.valueOf(station.get("stationId")));
        });
        // The warnings of the cities (comma separated) issued within timeRange ("yyyyMMddHHmm,yyyyMMddHHmm").
        server.on("getChinaYjTabByTimeRange", (request, store) -> {
            String[] range = request.param("timeRange", ",").split(",");
            List<String> cities = java.util.Arrays.asList(request.param("citys", "").split(","));
            return store.find("qgWarning", row -> cities.contains(String.valueOf(row.get("city")))
                    && String.valueOf(row.get("effective")).compareTo(range[0]) >= 0
                    && (range.length < 2 || String.valueOf(row.get("effective")).compareTo(range[1]) <= 0));
        });
        // ChanPinNet.getBaiduLine: a driving route from origin to destination ("lat,lng"), its length from
        // the great-circle distance and its time from the speed of the tactics (0 fastest, 1 no highway,
        // 3 shortest); status 7 when there is no way (same or unreadable points).
        server.on("driving", (request, store) -> {
            double[] from = point(request.param("origin", ""));
            double[] to = point(request.param("destination", ""));
            Map<String, Object> answer = new LinkedHashMap<>();
            if (from == null || to == null || (from[0] == to[0] && from[1] == to[1])) {
                answer.put("status", 7);
                return answer;
            }
            String tactics = request.param("tactics", "0");
            // Unlike a real driving-directions service, which follows roads, this stub draws the
            // route as a straight line from origin to destination cut into three steps of four
            // points each, and derives its length only from the great-circle distance times a
            // fixed detour factor. For example, with points 10000 m apart and tactics 0, the
            // distance is 13000 m and the duration is 13000 / 1000 / 90 * 3600 = 520 s. Each step
            // then says 4 km, because 13000 / 3 / 1000 is integer division.
            double detour = "3".equals(tactics) ? 1.15 : "1".equals(tactics) ? 1.25 : 1.3;
            double speed = "3".equals(tactics) ? 70 : "1".equals(tactics) ? 60 : 90;
            int distance = (int) Math.round(metres(from, to) * detour);
            List<Map<String, Object>> steps = new ArrayList<>();
            int parts = 3;
            for (int i = 0; i < parts; i++) {
                StringBuilder path = new StringBuilder();
                for (int j = 0; j <= 3; j++) {
                    double f = (i + j / 3.0) / parts;
                    if (path.length() > 0) {
                        path.append(';');
                    }
                    path.append(from[1] + (to[1] - from[1]) * f).append(',').append(from[0] + (to[0] - from[0]) * f);
                }
                Map<String, Object> step = new LinkedHashMap<>();
                step.put("instruction", (i == 0 ? "从起点出发，" : "继续") + "行驶" + (distance / parts / 1000) + "公里"
                        + (i == parts - 1 ? "，到达终点" : ""));
                step.put("path", path.toString());
                steps.add(step);
            }
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("distance", distance);
            route.put("duration", (int) Math.round(distance / 1000.0 / speed * 3600));
            route.put("steps", steps);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("routes", java.util.Collections.singletonList(route));
            answer.put("status", 0);
            answer.put("result", result);
            return answer;
        });
    }

    /** An orchard as the manor.do answers give it: boundary as xyz {"list":[{lat, lon}]} (the
     * location point when no boundary was measured) and its area in mu. */
    static Map<String, Object> orchard(Map<String, Object> manor) {
        List<double[]> points = boundary(String.valueOf(manor.get("lngAndLats")));
        if (points.isEmpty()) {
            points.add(new double[] {num(String.valueOf(manor.get("lat"))), num(String.valueOf(manor.get("lng")))});
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (double[] p : points) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("lat", p[0]);
            point.put("lon", p[1]);
            list.add(point);
        }
        Map<String, Object> xyz = new LinkedHashMap<>();
        xyz.put("list", list);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", CropRoutes.id(manor.get("id")));
        row.put("manorName", manor.get("manorName"));
        row.put("content", manor.get("content") == null ? "" : manor.get("content"));
        row.put("userId", manor.get("userInfoId"));
        row.put("mushu", manor.get("mushu"));
        row.put("chanliang", manor.get("chanliang") == null ? "" : manor.get("chanliang"));
        row.put("area", String.format(java.util.Locale.ROOT, "%.2f", squareMetres(points) / 666.67));
        row.put("xyz", new com.google.gson.Gson().toJson(xyz));
        return row;
    }

    /** The points of a boundary "[[lat,lng], [lat,lng], ...]"; none when it cannot be read. */
    static List<double[]> boundary(String text) {
        List<double[]> points = new ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[\\s*(-?[0-9.]+)\\s*,\\s*(-?[0-9.]+)\\s*\\]").matcher(text);
        while (m.find()) {
            points.add(new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))});
        }
        return points;
    }

    /** The area enclosed by {lat, lng} points (shoelace formula on a local flat projection). */
    static double squareMetres(List<double[]> points) {
        if (points.size() < 3) {
            return 0;
        }
        double lat0 = Math.toRadians(points.get(0)[0]);
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] a = points.get(i);
            double[] b = points.get((i + 1) % points.size());
            double ax = Math.toRadians(a[1]) * Math.cos(lat0) * 6371000;
            double ay = Math.toRadians(a[0]) * 6371000;
            double bx = Math.toRadians(b[1]) * Math.cos(lat0) * 6371000;
            double by = Math.toRadians(b[0]) * 6371000;
            sum += ax * by - bx * ay;
        }
        return Math.abs(sum) / 2;
    }

    static int likes(Store store, Map<String, Object> img) {
        String id = CropRoutes.id(img.get("id"));
        return store.find("manorPraise", row -> id.equals(row.get("imgId"))).size();
    }

    static boolean liked(Store store, Map<String, Object> img, String userId) {
        String id = CropRoutes.id(img.get("id"));
        return !store.find("manorPraise", row -> id.equals(row.get("imgId")) && userId.equals(row.get("userId"))).isEmpty();
    }

    static Map<String, Object> user(Store store, String userId) {
        List<Map<String, Object>> rows = store.find("users", row -> userId.equals(String.valueOf(row.get("userId"))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The value of a multipart form field. */
    static String part(String body, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        return m.find() ? m.group(1).trim() : "";
    }

    /** "lat,lng" as {lat, lng}, or null. */
    static double[] point(String text) {
        String[] parts = text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres between two {lat, lng} points. */
    static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** The weather now at a station (temp, rain, wind), told in a line that opens its table on the page. */
    private static Map<String, Double> weather(Map<String, Object> station, StringBuilder page) {
        Map<String, Double> weather = new LinkedHashMap<>();
        weather.put("temp", WeatherRoutes.num(station, "temp"));
        weather.put("rain", WeatherRoutes.rain(WeatherRoutes.num(station, "humidity")));
        weather.put("wind", WeatherRoutes.num(station, "wind"));
        page.append("<p>").append(station.get("name")).append("站：气温").append(weather.get("temp")).append("℃　降水")
                .append(weather.get("rain")).append("mm　风速").append(weather.get("wind")).append("m/s</p><table>");
        return weather;
    }

    /** How suitable the weather is for a growth period: the type of its crop's default indicators that hold, 不适宜 first. */
    private static String level(Store store, Map<String, Object> birth, Map<String, Double> weather) {
        List<Map<String, Object>> indicators = store.find("indicator", row -> "".equals(row.get("userId"))
                && "1".equals(row.get("indicatorType")) && CropRoutes.id(birth.get("farmProductId")).equals(CropRoutes.id(row.get("farmProductId")))
                && birth.get("birthName").equals(row.get("birthName")));
        String level = indicators.isEmpty() ? "无指标" : "一般";
        for (Map<String, Object> row : indicators) {
            if (CropRoutes.holds(String.valueOf(row.get("expression")), weather) && !"不适宜".equals(level)) {
                level = String.valueOf(row.get("type"));
            }
        }
        return level;
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static double num(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The station closest to the point (plain degree distance). */
    static Map<String, Object> nearest(Store store, double lat, double lon) {
        Map<String, Object> best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Map<String, Object> station : store.table("stations")) {
            double dLat = num(String.valueOf(station.get("lat"))) - lat;
            double dLon = num(String.valueOf(station.get("lon"))) - lon;
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = station;
            }
        }
        return best;
    }
}
