/*
 * The stub server's endpoints for the jobs of part P6 (paths and parameters as the net/*.java
 * Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class P6Routes {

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
        // The forecasts of the station nearest to lon/lat (of the stations named: P4Routes.forecasts).
        server.on("getQGCityForcastInNearByTimeRange", (request, store) -> {
            if (!request.param("stationids", "").isEmpty()) {
                return P4Routes.forecasts(store, request.param("stationids", ""));
            }
            Map<String, Object> station = nearest(store, num(request.param("lat", "0")), num(request.param("lon", "0")));
            return station == null ? new ArrayList<>()
                    : store.find("qgForecast", row -> station.get("stationId").equals(row.get("stationid")));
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
