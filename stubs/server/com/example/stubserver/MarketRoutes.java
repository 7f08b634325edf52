/*
 * The stub server's endpoints for the market, supply and demand, greenhouses and soil (paths and
 * parameters as the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's
 * backend.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MarketRoutes {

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
        // Greenhouse sites (智慧大棚): the body is the AES text of {timestamp, token[, siteId]}
        // (AESUtils, under either key the app uses); the token, which a login of
        // {timestamp, userId} issues for a user of the store, names that user's sites.
        server.on("user/login", (request, store) -> {
            Object userId = greenhouseRequest(request).get("userId");
            if (store.find("users", user -> String.valueOf(user.get("userId")).equals(userId)).isEmpty()) {
                return siteAnswer(false, null);
            }
            Map<String, Object> login = new LinkedHashMap<>();
            login.put("token", "api-token-" + java.util.UUID.randomUUID());
            login.put("userId", userId);
            store.insert("greenhouse_token", login);
            return siteAnswer(true, login.get("token"));
        });
        server.on("site/list", (request, store) -> {
            Map<String, Object> asked = greenhouseRequest(request);
            String user = greenhouseUser(store, asked.get("token"));
            List<Map<String, Object>> sites = store.find("greenhouse_site", row -> user.equals(row.get("userId")));
            List<Map<String, Object>> data = new ArrayList<>();
            for (Map<String, Object> site : sites) {
                Map<String, Object> row = new LinkedHashMap<>(site);
                row.remove("userId");
                data.add(row);
            }
            return siteAnswer(!asked.isEmpty(), data);
        });
        server.on("site/getSite", (request, store) -> {
            Map<String, Object> asked = greenhouseRequest(request);
            String user = greenhouseUser(store, asked.get("token"));
            List<Map<String, Object>> sites = store.find("greenhouse_site", row ->
                    user.equals(row.get("userId"))
                            && String.valueOf(row.get("siteId")).equals(asked.get("siteId")));
            return siteAnswer(!sites.isEmpty(), sites.isEmpty() ? null : sites.get(0));
        });
        // A device's readings: today's, this month's, or (type week) this week's and last week's.
        server.on("nongYeSheBeiController.do?getReport", (request, store) -> {
            String device = request.param("deviceId", "");
            String type = request.param("type", "");
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            if ("week".equals(type)) {
                Map<String, Object> weeks = new LinkedHashMap<>();
                weeks.put("week", readings(store, device, monday, today));
                weeks.put("preWeek", readings(store, device, monday.minusDays(7), monday.minusDays(1)));
                return Store.answer(1, Arrays.asList(weeks));
            }
            java.time.LocalDate from = "month".equals(type) ? today.withDayOfMonth(1) : today;
            return Store.answer(1, readings(store, device, from, today));
        });
        // A user's certificates, newest first, those whose title or text holds "text", paged; and
        // a new application (answered "1"), pending ("hear" 0) until handled.
        server.on("sceneProveController.do?findScene", (request, store) -> {
            String userId = request.param("userId", "");
            String text = request.param("text", "");
            List<Map<String, Object>> rows = store.find("weather_proof", row -> userId.equals(String.valueOf(row.get("userId")))
                    && (String.valueOf(row.get("proveDetail")).contains(text) || String.valueOf(row.get("proveTitle")).contains(text)));
            java.util.Collections.reverse(rows);
            rows = Store.page(rows, request.intParam("page", 1), request.intParam("rows", 10));
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("sceneProveController.do?saveA", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", request.param("authorid", ""));
            row.put("proveTime", request.param("proveTime", ""));
            row.put("hear", "0");
            row.put("proveDetail", request.param("proveDetail", ""));
            row.put("city", request.param("city", ""));
            row.put("county", request.param("county", ""));
            row.put("proveImg", "");
            row.put("trueName", request.param("trueName", ""));
            row.put("idNum", request.param("idNum", ""));
            row.put("proveTitle", request.param("proTitle", ""));
            store.insert("weather_proof", row);
            return "1";
        });
        // Supply and demand (线上市场): listings of a kind (1 sale, 2 purchase), newest first, with
        // their publisher; posting one (form parts, the user in the query); recording that a
        // user fetched a publisher's phone; deleting one. A posting's pictures (file parts "imgs")
        // are kept as its comma-ended list of file names.
        server.on("marketDemandController.do?getDataListByUserId", (request, store) -> {
            String type = request.param("type", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> listing : store.find("supply_demand", row -> type.equals(String.valueOf(row.get("type"))))) {
                Map<String, Object> row = new LinkedHashMap<>(listing);
                Object userId = row.remove("userId");
                Map<String, Object> userInfo = new LinkedHashMap<>();
                userInfo.put("userId", userId);
                for (Map<String, Object> user : store.find("users", u -> String.valueOf(u.get("userId")).equals(String.valueOf(userId)))) {
                    userInfo.put("trueName", user.get("trueName"));
                    userInfo.put("phoneNum", user.get("phoneNum"));
                }
                row.put("userInfo", userInfo);
                rows.add(0, row);
            }
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("marketDemandController.do?saveEntity", (request, store) -> {
            Map<String, String> form = formParts(request);
            String userId = request.param("userId", "");
            if (userId.isEmpty() || form.getOrDefault("title", "").isEmpty()) {
                return Store.answer(0, "userId and title are needed");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", Integer.parseInt(form.getOrDefault("type", "1")));
            row.put("title", form.get("title"));
            row.put("name", form.get("name"));
            row.put("price", Double.parseDouble(form.getOrDefault("price", "0")));
            row.put("addr", form.get("addr"));
            row.put("thisDesc", form.get("thisDesc"));
            row.put("publishTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            StringBuilder imgs = new StringBuilder();
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("name=\"imgs\"; filename=\"([^\"]+)\"")
                    .matcher(new String(request.body, java.nio.charset.StandardCharsets.UTF_8));
            while (file.find()) {
                imgs.append(file.group(1)).append(',');
            }
            row.put("imgs", imgs.length() == 0 ? "null" : imgs.toString());
            row.put("prefix", "supplyanddemand/");
            row.put("userId", Integer.parseInt(userId));
            return Store.answer(1, store.insert("supply_demand", row));
        });
        server.on("marketDemandRelController.do?saveEntity", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("publishUserId", request.param("publishUserId", ""));
            row.put("checkUserId", request.param("checkUserId", ""));
            store.insert("supply_demand_call", row);
            return Store.answer(1, row);
        });
        server.on("supplyDemand.do?delSupplyAndDemandStateOne", (request, store) -> {
            String id = request.param("id", "");
            boolean removed = store.table("supply_demand").removeIf(row -> id.equals(String.valueOf(row.get("id"))));
            return Store.answer(removed ? 1 : 0, id);
        });
    }

    /** The text fields of a multipart form body. */
    private static Map<String, String> formParts(StubServer.Request request) {
        Map<String, String> form = new LinkedHashMap<>();
        java.util.regex.Matcher part = java.util.regex.Pattern.compile(
                "name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL)
                .matcher(new String(request.body, java.nio.charset.StandardCharsets.UTF_8));
        while (part.find()) {
            form.put(part.group(1), part.group(2));
        }
        return form;
    }

    private static final String[] GREENHOUSE_KEYS = {"AES_KEY_PLACEHOLDER", "YOUR_AES_KEY_16B"};

    /** The decrypted request of the greenhouse service, empty when no key opens it. */
    private static Map<String, Object> greenhouseRequest(StubServer.Request request) {
        byte[] text = java.util.Base64.getDecoder().decode(new String(request.body, java.nio.charset.StandardCharsets.UTF_8).trim());
        for (String key : GREENHOUSE_KEYS) {
            try {
                javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                        Arrays.copyOf(key.getBytes(java.nio.charset.StandardCharsets.UTF_8), 16), "AES"));
                String json = new String(cipher.doFinal(text), java.nio.charset.StandardCharsets.UTF_8);
                return new com.google.gson.Gson().fromJson(json, Map.class);
            } catch (Exception e) {
                // not this key
            }
        }
        return new LinkedHashMap<>();
    }

    /** The user whose login issued this token, "" for none. */
    private static String greenhouseUser(Store store, Object token) {
        List<Map<String, Object>> logins = store.find("greenhouse_token", row -> row.get("token").equals(token));
        return logins.isEmpty() ? "" : String.valueOf(logins.get(0).get("userId"));
    }

    private static Map<String, Object> siteAnswer(boolean success, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("result", success ? "" : "fail");
        answer.put("status", success ? 1001 : 1002);
        answer.put("success", success);
        answer.put("data", data);
        return answer;
    }

    private static List<Map<String, Object>> readings(Store store, String device, java.time.LocalDate from, java.time.LocalDate to) {
        String first = from.toString();
        String last = to.toString() + " 99";
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> reading : store.find("greenhouse_reading", row -> device.equals(String.valueOf(row.get("deviceId"))))) {
            String time = String.valueOf(reading.get("showText"));
            if (time.compareTo(first) >= 0 && time.compareTo(last) <= 0) {
                Map<String, Object> row = new LinkedHashMap<>(reading);
                row.remove("deviceId");
                rows.add(row);
            }
        }
        return rows;
    }

    private static double num(Map<String, Object> row, String key) {
        return Double.parseDouble(String.valueOf(row.get(key)));
    }
}
