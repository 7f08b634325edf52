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
