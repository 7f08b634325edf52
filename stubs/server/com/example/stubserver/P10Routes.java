/*
 * The stub server's endpoints for the jobs of part P10 (paths and parameters as the net/*.java
 * Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class P10Routes {

    static void register(StubServer server) {
        // Soil moisture (墒情): the station list, and readings of the stations nearest a point.
        server.on("soilAction.do?getSoilStation", (request, store) -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> station : store.table("soil_station")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("station_id", station.get("station_id"));
                row.put("station_name", station.get("station_name"));
                rows.add(row);
            }
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("getSoilHorInNearByTimeRange", (request, store) -> {
            double lon = Double.parseDouble(request.param("lon", "0"));
            double lat = Double.parseDouble(request.param("lat", "0"));
            String[] range = request.param("timeRange", ",").split(",");
            List<String> depths = Arrays.asList(request.param("depths", "").split(","));
            List<Map<String, Object>> stations = new ArrayList<>(store.table("soil_station"));
            stations.sort(Comparator.comparingDouble(s -> Math.hypot(num(s, "lon") - lon, num(s, "lat") - lat)));
            List<Map<String, Object>> answer = new ArrayList<>();
            for (Map<String, Object> station : stations.subList(0, Math.min(request.intParam("size", 1), stations.size()))) {
                for (Map<String, Object> reading : store.table("soil_reading")) {
                    String time = String.valueOf(reading.get("datetime"));
                    if (station.get("station_id").equals(reading.get("station_id"))
                            && depths.contains(String.valueOf(reading.get("depth")))
                            && range.length == 2 && time.compareTo(range[0]) >= 0 && time.compareTo(range[1]) <= 0) {
                        Map<String, Object> row = new LinkedHashMap<>(reading);
                        row.remove("depth");
                        row.put("station_id_c", station.get("station_id"));
                        row.put("station_name", station.get("station_name"));
                        row.put("soil_depth_bels", num(reading, "depth"));
                        answer.add(row);
                    }
                }
            }
            return answer;
        });
        // Station pickers: the counties of a city, from the stations the store holds.
        server.on("stationInfoAction.do?findStationCounty", (request, store) -> {
            String city = request.param("city", "");
            List<Object> counties = new ArrayList<>();
            for (Map<String, Object> station : store.find("weather_station", row -> city.equals(row.get("city")))) {
                if (!counties.contains(station.get("county"))) {
                    counties.add(station.get("county"));
                }
            }
            return Store.answer(counties.isEmpty() ? 0 : 1, counties);
        });
        // Weather-proof certificates (气象证明): one by its id.
        server.on("sceneProveController.do?findSceById", (request, store) -> {
            String id = request.param("id", "");
            List<Map<String, Object>> rows = store.find("weather_proof", row -> id.equals(String.valueOf(row.get("id"))));
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        // Market prices (价格查询): categories and products, the markets that price a product, and
        // the records of one product at one market between two dates (yyyyMMdd).
        server.on("farmPriceController.do?getCondDataMap", (request, store) -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("type", store.table("price_type"));
            o.put("product", store.table("price_product"));
            return Store.answer(1, o);
        });
        server.on("farmPriceController.do?getMarketNameByFarmProduceCode", (request, store) -> {
            String code = request.param("farmProduceCode", "");
            List<List<Object>> markets = new ArrayList<>();
            for (Map<String, Object> price : store.find("farm_price", row -> code.equals(row.get("farmCode")))) {
                List<Object> market = Arrays.asList(price.get("marketName"), price.get("marketCode"));
                if (!markets.contains(market)) {
                    markets.add(market);
                }
            }
            return Store.answer(1, markets);
        });
        server.on("farmPriceController.do?FindData", (request, store) -> {
            String start = request.param("startDate", "");
            String end = request.param("endDate", "");
            List<Map<String, Object>> rows = store.find("farm_price", row ->
                    request.param("farmType", "").equals(row.get("farmType"))
                            && request.param("farmCode", "").equals(row.get("farmCode"))
                            && request.param("marketCode", "").equals(row.get("marketCode"))
                            && String.valueOf(row.get("dataTime")).compareTo(start) >= 0
                            && String.valueOf(row.get("dataTime")).compareTo(end) <= 0);
            rows.sort(Comparator.comparing(row -> String.valueOf(row.get("dataTime"))));
            return Store.answer(1, rows);
        });
    }

    private static double num(Map<String, Object> row, String key) {
        return Double.parseDouble(String.valueOf(row.get(key)));
    }
}
