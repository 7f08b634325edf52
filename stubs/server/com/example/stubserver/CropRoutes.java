/*
 * The stub server's endpoints for crops, their growth periods and indicators (paths and parameters
 * as the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CropRoutes {

    static void register(StubServer server) {
        // UserInfoNet.findAllProducte / findAllProducteC: every farm product
        server.on("farmProductController.do?getAllFarmProduct", (request, store) ->
                Store.answer(1, store.table("farmProduct")));
        // UserInfoNet.alterType: the user's followed products become farmProductIds ("3,7")
        server.on("userInfoController.do?modifyUserFarm", (request, store) -> {
            String userId = request.param("userId", "");
            String ids = request.param("farmProductIds", "");
            if (userId.isEmpty() || ids.isEmpty()) {
                return Store.answer(0, "userId or farmProductIds is empty");
            }
            // Every id is checked before any row changes, so one unknown id leaves the old follows
            // as they were.
            List<String> chosen = Arrays.asList(ids.split(","));
            for (String id : chosen) {
                if (product(store, id) == null) {
                    return Store.answer(0, "no farm product " + id);
                }
            }
            synchronized (store) {
                // Follows are replaced, not merged; an id repeated in the list gives two rows.
                store.table("userFarm").removeIf(row -> userId.equals(row.get("userId")));
                for (String id : chosen) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", userId);
                    row.put("farmProductId", id);
                    store.insert("userFarm", row);
                }
            }
            // the app reads the answer as a LoginEnt: o is the user
            List<Map<String, Object>> users = store.find("users", row -> userId.equals(row.get("userId")));
            // A copy, so adding userId leaves the stored row alone; an unknown user gets a map
            // with only userId.
            Map<String, Object> user = users.isEmpty() ? new LinkedHashMap<>() : new LinkedHashMap<>(users.get(0));
            user.put("userId", userId);
            return Store.answer(1, user);
        });
        // UserInfoNet.getAllType / indicatorNet.getAllCrop: the products the user follows (e 0 when none);
        // a guest (empty userId) gets every product, from which the home picks its seasonal default
        server.on("farmProductController.do?getFarmListByUser", (request, store) -> {
            String userId = request.param("userId", "");
            if (userId.isEmpty()) {
                return Store.answer(1, store.table("farmProduct"));
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : store.find("userFarm", row -> userId.equals(row.get("userId")))) {
                Map<String, Object> product = product(store, id(follow.get("farmProductId")));
                if (product != null) {
                    rows.add(product);
                }
            }
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        // indicatorNet.selectRural: the user's planting areas (of one crop when farmProductId is sent;
        // e 0 when there are none), each with its product
        server.on("manorInfoController.do?getManorByUser", (request, store) -> {
            String userId = request.param("userId", "");
            String productId = request.param("farmProductId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> manor : store.find("manor", row -> userId.equals(row.get("userInfoId"))
                    && (productId.isEmpty() || productId.equals(id(row.get("farmProductId")))))) {
                Map<String, Object> row = new LinkedHashMap<>(manor);
                row.put("farmProduct", product(store, id(manor.get("farmProductId"))));
                rows.add(row);
            }
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        // indicatorNet.addRural / modifyRural: save a planting area (modify keeps its id)
        server.on("manorInfoController.do?saveEntity", (request, store) -> saveManor(request, store, null));
        server.on("manorInfoController.do?modifyEntity", (request, store) -> {
            String id = request.param("id", "");
            Map<String, Object> old = manor(store, id);
            if (old == null) {
                return Store.answer(0, "no manor " + id);
            }
            return saveManor(request, store, old);
        });
        // indicatorNet.deleteManorId
        server.on("manorInfoController.do?removeEntity", (request, store) -> {
            Map<String, Object> old = manor(store, request.param("id", ""));
            if (old == null) {
                return Store.answer(0, null);
            }
            synchronized (store) {
                store.table("manor").remove(old);
            }
            return Store.answer(1, null); // o is read as SuitableEnt.OBean (an object)
        });
        // indicatorNet.getAllRearTime: the growth periods of a crop, in their order
        // (startDate/endDate as MMdd, level 1 the province default, 4 the user's own dates)
        server.on("birthController.do?getBirthByFarmProductIdAPP", (request, store) -> {
            String productId = request.param("farmProductId", "");
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> birth : store.find("birth", row -> id(row.get("farmProductId")).equals(productId))) {
                Map<String, Object> row = new LinkedHashMap<>(birth);
                // a period without default dates (the user sets its start) has only its length
                String start = String.valueOf(birth.getOrDefault("startTime", "")).replace("-", "");
                String end = String.valueOf(birth.getOrDefault("endTime", "")).replace("-", "");
                int level = 1;
                // Any matching own period overrides the defaults and sets level 4; with several,
                // the last one found wins.
                for (Map<String, Object> own : store.find("ownBirth", o -> userId.equals(o.get("userId"))
                        && productId.equals(o.get("farmProductId")) && birth.get("birthName").equals(o.get("birthName")))) {
                    start = String.valueOf(own.get("startDate"));
                    end = String.valueOf(own.get("endDate"));
                    level = 4;
                }
                row.put("startDate", start);
                row.put("endDate", end);
                row.put("birthDayCount", String.valueOf(start.isEmpty() ? birth.get("birthDayCount") : days(start, end)));
                row.put("level", level);
                row.put("farmProduct", product(store, productId));
                rows.add(row);
            }
            return rows.isEmpty() ? Store.answer(0, "no growth periods") : Store.answer(1, rows);
        });
        // ServiNet.getBirthInfoById: one growth period with its advice
        server.on("birthController.do?getBirthInfoById", (request, store) -> {
            String birthId = request.param("farmProductBirthId", "");
            List<Map<String, Object>> rows = store.find("birth", row -> id(row.get("id")).equals(birthId));
            return rows.isEmpty() ? Store.answer(0, "no growth period " + birthId) : Store.answer(1, rows.get(0));
        });
        // indicatorNet.getSuitSyd: the growth period's overall suitability for the next seven days at the
        // weather station nearest the place ("1" its 适宜 indicator holds, "3" its 不适宜 one, "2" neither,
        // "" no indicator or no station); the user's own indicators replace the defaults
        server.on("birthController.do?getCropLevelByQHZX", (request, store) -> {
            String birthId = request.param("farmProductBirthId", "");
            List<Map<String, Object>> births = store.find("birth", row -> id(row.get("id")).equals(birthId));
            if (births.isEmpty()) {
                return Store.answer(0, "no growth period " + birthId);
            }
            String productId = request.param("farmId", "");
            String birthName = String.valueOf(births.get(0).get("birthName"));
            String userId = request.param("userId", "");
            List<Map<String, Object>> shown = new ArrayList<>();
            // The user's indicators are read before the defaults (owner ""), and a row is kept
            // only if its type is not yet taken, so own rows replace defaults type by type.
            for (String owner : new String[]{userId, ""}) {
                for (Map<String, Object> row : store.find("indicator", row -> owner.equals(row.get("userId"))
                        && "1".equals(row.get("indicatorType")) && productId.equals(id(row.get("farmProductId")))
                        && birthName.equals(row.get("birthName")))) {
                    if (shown.stream().noneMatch(mine -> String.valueOf(mine.get("type")).equals(row.get("type")))) {
                        shown.add(row);
                    }
                }
            }
            // the home sends the longitude as "lat" and the latitude as "lon"
            Map<String, Object> station = WeatherRoutes.nearest(store, request.param("lon", ""), request.param("lat", ""));
            List<String> levels = new ArrayList<>();
            for (int day = 0; day < 7; day++) {
                Map<String, Double> weather = new LinkedHashMap<>();
                if (station != null) {
                    // Weather is derived from the station: the temperature rises by 0.5 per day,
                    // so day 3 is 1.5 above day 0, while rain and wind stay the same all week.
                    weather.put("temp", WeatherRoutes.temperature(station, 15) + 0.5 * day);
                    weather.put("rain", WeatherRoutes.rain(WeatherRoutes.humidity(station, 15)));
                    weather.put("wind", WeatherRoutes.num(station, "wind"));
                }
                String level = station == null || shown.isEmpty() ? "" : "2";
                for (Map<String, Object> row : shown) {
                    if (station != null && holds(String.valueOf(row.get("expression")), weather)) {
                        // A holding 不适宜 row always sets "3"; a holding 适宜 row sets "1" unless "3"
                        // is already set, so an unsuitable match wins whatever the order.
                        level = "不适宜".equals(row.get("type")) ? "3" : "适宜".equals(row.get("type")) && !"3".equals(level) ? "1" : level;
                    }
                }
                levels.add(level);
            }
            return Store.answer(1, levels);
        });
        // HomeNet.getJianById: the advice of one suitability/disaster indicator at the level the day reached
        server.on("indicatorController.do?getJianById", (request, store) -> {
            String did = request.param("did", "");
            List<Map<String, Object>> rows = store.find("indicator", row -> id(row.get("id")).equals(did));
            if (rows.isEmpty()) {
                return Store.answer(0, "no indicator " + did);
            }
            Map<String, Object> shown = shown(store, rows.get(0));
            Map<String, Object> advice = new LinkedHashMap<>();
            advice.put("did", rows.get(0).get("id"));
            advice.put("level", request.param("lev", ""));
            advice.put("message", shown.get("birthName") + "" + shown.get("type") + ": " + shown.get("expressionText"));
            return Store.answer(1, advice);
        });
        // HomeNet.updateBirthTime(birthListJson, ...): the user's own dates of a crop's periods
        server.on("updateOwn.do", (request, store) -> {
            String userId = request.param("userId", "");
            String productId = request.param("farmProductId", "");
            String json = java.net.URLDecoder.decode(request.param("birthListJson", ""), "UTF-8");
            if (userId.isEmpty() || product(store, productId) == null || !json.startsWith("[")) {
                return Store.answer(0, "userId, farmProductId or birthListJson is wrong");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> periods = new com.google.gson.Gson().fromJson(json, List.class);
            for (Map<String, Object> period : periods) {
                saveOwnBirth(store, userId, productId, String.valueOf(period.get("birthName")),
                        String.valueOf(period.get("startDate")), String.valueOf(period.get("endDate")));
            }
            return Store.answer(1, "修改成功");
        });
        // HomeNet.updateBirthTime(JsonList): start dates set for periods that had none, by period id
        server.on("birthController.do?updateBirths", (request, store) -> {
            String json = java.net.URLDecoder.decode(request.param("JsonList", ""), "UTF-8");
            if (!json.startsWith("[")) {
                return Store.answer(0, "JsonList is wrong");
            }
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> periods = new com.google.gson.Gson().fromJson(json, List.class);
            for (Map<String, Object> period : periods) {
                String birthId = id(period.get("farmProductBirthId"));
                List<Map<String, Object>> births = store.find("birth", row -> id(row.get("id")).equals(birthId));
                // Periods before an unknown id are already saved when this returns e 0.
                if (births.isEmpty()) {
                    return Store.answer(0, "no growth period " + birthId);
                }
                saveOwnBirth(store, String.valueOf(period.get("userInfoId")), id(births.get(0).get("farmProductId")),
                        String.valueOf(births.get(0).get("birthName")), String.valueOf(period.get("startTime")),
                        String.valueOf(period.get("endTime")));
            }
            return Store.answer(1, "修改成功");
        });
        // indicatorNet.removeOwnBirth: back to the default dates of a crop
        server.on("birthController.do?removeOwnBirthAPP", (request, store) -> {
            String userId = request.param("userId", "");
            String productId = request.param("farmProductId", "");
            synchronized (store) {
                store.table("ownBirth").removeIf(row -> userId.equals(row.get("userId")) && productId.equals(row.get("farmProductId")));
            }
            return Store.answer(1, "重置成功");
        });
        // indicatorNet.getAllDisaster: a crop's growth-period forecast maps for a region (rows without a region serve all)
        server.on("farmGribBirth.do?findDataNew", (request, store) -> {
            String productId = request.param("farmProductId", "");
            String regionId = request.param("regionId", "");
            if (product(store, productId) == null) {
                return Store.answer(0, "no farm product " + productId);
            }
            List<Map<String, Object>> rows = store.find("birthForecast", row -> productId.equals(id(row.get("farmProductId")))
                    && ("".equals(row.get("regionId")) || regionId.equals(row.get("regionId"))));
            rows.forEach(row -> store.dated(row, "proTime", "daysAhead", java.util.Calendar.DATE, "yyyyMMdd"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("birth", rows.isEmpty() ? null : rows);
            answer.put("disaster", WarningRoutes.disasters(store, productId, regionId));
            return Store.answer(1, answer);
        });
        // indicatorNet.getAllElement: the weather elements an expression can use
        server.on("baseElementController.do?getBaseElement", (request, store) -> Store.answer(1, store.table("element")));
        // indicatorNet.getBirthLevelByType: the levels of an indicator kind ("2" disasters, "3" others)
        server.on("baseElementController.do?getBirthLevelByType", (request, store) -> {
            String type = request.param("type", "");
            return Store.answer(1, store.find("birthLevel", row -> type.equals(row.get("type"))));
        });
        // HomeNet.getAllByType: tags of one kind ("6" weather disasters, "7" pests)
        server.on("uploadImgTagController.do?getAllByType", (request, store) -> {
            String type = request.param("type", "");
            return Store.answer(1, store.find("tag", row -> type.equals(row.get("type"))));
        });
        // indicatorNet.getCropTips: a growth period's indicators of one kind; the user's own replace the defaults
        server.on("listByUser.do", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> defaults = indicators(store, request, "");
            List<Map<String, Object>> own = indicators(store, request, userId);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : defaults) {
                boolean replaced = false;
                for (Map<String, Object> mine : own) {
                    // A default is dropped when any own indicator has its type; own rows follow
                    // the remaining defaults.
                    replaced |= String.valueOf(mine.get("type")).equals(row.get("type"));
                }
                if (!replaced) {
                    rows.add(shown(store, row));
                }
            }
            for (Map<String, Object> mine : own) {
                rows.add(shown(store, mine));
            }
            return Store.answer(1, rows);
        });
        // indicatorNet.resetOwnIndicator / updateOwnNewType: the user's own indicator for a level
        server.on("resetOwnNewType.do", CropRoutes::saveIndicator);
        server.on("updateOwnNewType.do", CropRoutes::saveIndicator);
        // indicatorNet.restoreSYQ: back to the default indicators of a growth period
        server.on("removeOne.do", (request, store) -> {
            String userId = request.param("userId", "");
            String productId = request.param("farmProductId", "");
            String birthName = request.param("birthName", "");
            synchronized (store) {
                store.table("indicator").removeIf(row -> !userId.isEmpty() && userId.equals(row.get("userId"))
                        && productId.equals(id(row.get("farmProductId"))) && birthName.equals(row.get("birthName")));
            }
            return Store.answer(1, "ok");
        });
    }

    /** Whether an expression such as "temp>=12&&temp<=25||wind>10" holds for the weather given. */
    static boolean holds(String expression, Map<String, Double> weather) {
        // For "temp>=12&&temp<=25||wind>10" with temp 30 and wind 12 the first part fails on
        // temp<=25 and the second holds, so the result is true.
        for (String any : expression.split("\\|\\|")) {
            boolean all = true;
            for (String term : any.split("&&")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\w+)([<>]=?|!?=)(-?[0-9.]+)").matcher(term.trim());
                // One term that does not parse, or names a value missing from weather, makes the
                // whole expression false, even if another part would hold.
                if (!m.matches() || !weather.containsKey(m.group(1))) {
                    return false;
                }
                double value = weather.get(m.group(1));
                double limit = Double.parseDouble(m.group(3));
                switch (m.group(2)) {
                    case "<": all &= value < limit; break;
                    case "<=": all &= value <= limit; break;
                    case ">": all &= value > limit; break;
                    case ">=": all &= value >= limit; break;
                    case "=": all &= value == limit; break;
                    default: all &= value != limit;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private static List<Map<String, Object>> indicators(Store store, StubServer.Request request, String userId) {
        String productId = request.param("farmProductId", "");
        String birthName = request.param("birthName", "");
        String kind = request.param("indicatorType", "1");
        return store.find("indicator", row -> userId.equals(row.get("userId")) && productId.equals(id(row.get("farmProductId")))
                && birthName.equals(row.get("birthName")) && kind.equals(row.get("indicatorType")));
    }

    /** An indicator as the app reads it: its expression also in words ("气温>=10 并且 降水<5"). */
    private static Map<String, Object> shown(Store store, Map<String, Object> row) {
        Map<String, Object> answer = new LinkedHashMap<>(row);
        String text = String.valueOf(row.get("expression"));
        for (Map<String, Object> element : store.table("element")) {
            text = text.replace(String.valueOf(element.get("symbol")), String.valueOf(element.get("name")));
        }
        answer.put("expressionText", text.replace("&&", " 并且 ").replace("||", " 或者 "));
        return answer;
    }

    private static Object saveIndicator(StubServer.Request request, Store store) throws Exception {
        String userId = request.param("userId", "");
        // the app URL-encodes the JSON once more before the query encoding
        String json = java.net.URLDecoder.decode(request.param("oneIndicatorJson", ""), "UTF-8");
        if (userId.isEmpty() || json.isEmpty()) {
            return Store.answer(0, "userId or oneIndicatorJson is empty");
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> indicator = new com.google.gson.Gson().fromJson(json, Map.class);
        String expression = String.valueOf(indicator.get("expression"));
        // Removing the symbols leaves operators and numbers: with temp and rain as symbols,
        // "temp>=12&&rain<5" becomes ">=12&&<5", which the pattern below accepts.
        for (Map<String, Object> element : store.table("element")) {
            expression = expression.replace(String.valueOf(element.get("symbol")), "");
        }
        if (!expression.matches("([<>]=?|!?=)-?[0-9.]+((&&|\\|\\|)([<>]=?|!?=)-?[0-9.]+)*")) {
            return Store.answer(0, "bad expression");
        }
        String kind = request.param("indicatorType", "1");
        String productId = String.valueOf(indicator.get("farmProductId"));
        String birthName = String.valueOf(indicator.get("birthName"));
        String type = String.valueOf(indicator.get("type"));
        synchronized (store) {
            // At most one own row per user, kind, product, period, type and otherName: the old one
            // goes before the new one is added; otherName is compared as text, so two missing
            // values match.
            store.table("indicator").removeIf(row -> userId.equals(row.get("userId")) && kind.equals(row.get("indicatorType"))
                    && productId.equals(id(row.get("farmProductId"))) && birthName.equals(row.get("birthName"))
                    && type.equals(row.get("type"))
                    && String.valueOf(indicator.get("otherName")).equals(String.valueOf(row.get("otherName"))));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("regionId", request.param("regionId", ""));
            row.put("indicatorType", kind);
            row.put("farmProductId", productId);
            row.put("birthName", birthName);
            row.put("type", type);
            row.put("otherName", indicator.get("otherName"));
            row.put("level", 1);
            row.put("expression", indicator.get("expression"));
            row.put("manyElementName", indicator.get("manyElementName"));
            store.insert("indicator", row);
            return Store.answer(1, row.get("id"));
        }
    }

    private static void saveOwnBirth(Store store, String userId, String productId, String birthName, String start, String end) {
        synchronized (store) {
            store.table("ownBirth").removeIf(row -> userId.equals(row.get("userId")) && productId.equals(row.get("farmProductId"))
                    && birthName.equals(row.get("birthName")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("farmProductId", productId);
            row.put("birthName", birthName);
            row.put("startDate", start);
            row.put("endDate", end);
            store.insert("ownBirth", row);
        }
    }

    /** Days from one MMdd to another (across the new year when the end comes first). */
    static int days(String start, String end) {
        // Dates must be four-digit MMdd; both fall in one common year, so "0229" makes
        // LocalDate.of throw.
        java.time.LocalDate from = java.time.LocalDate.of(2026, Integer.parseInt(start.substring(0, 2)), Integer.parseInt(start.substring(2, 4)));
        java.time.LocalDate to = java.time.LocalDate.of(2026, Integer.parseInt(end.substring(0, 2)), Integer.parseInt(end.substring(2, 4)));
        long days = java.time.temporal.ChronoUnit.DAYS.between(from, to);
        // 0301 to 0315 gives 14; 1201 to 0110 gives -325, plus 365 makes 40.
        return (int) (days < 0 ? days + 365 : days);
    }

    private static final String[] MANOR_FIELDS = {"userInfoId", "farmProductId", "manorName", "mushu", "lng", "lat",
            "addr", "lngAndLats", "province", "city", "county"};

    private static Object saveManor(StubServer.Request request, Store store, Map<String, Object> old) {
        String name = request.param("manorName", "");
        String productId = request.param("farmProductId", "");
        if (name.isEmpty() || product(store, productId) == null) {
            return Store.answer(0, "manorName or farmProductId is wrong");
        }
        synchronized (store) {
            // Modify edits the stored row in place, keeping its id; each MANOR_FIELDS column is
            // overwritten, with "" for a parameter not sent.
            Map<String, Object> row = old == null ? new LinkedHashMap<>() : old;
            for (String field : MANOR_FIELDS) {
                row.put(field, request.param(field, ""));
            }
            if (old == null) {
                store.insert("manor", row);
            }
            return Store.answer(1, row.get("id"));
        }
    }

    /** An id as text: seed numbers come back from JSON as doubles (100001.0). */
    static String id(Object value) {
        // 100001.0 becomes "100001"; anything else goes through String.valueOf, so null gives
        // "null".
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
    }

    static Map<String, Object> product(Store store, String id) {
        // The asked id is trimmed, so " 7" finds product 7.
        List<Map<String, Object>> rows = store.find("farmProduct", row -> id(row.get("id")).equals(id.trim()));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, Object> manor(Store store, String id) {
        List<Map<String, Object>> rows = store.find("manor", row -> id(row.get("id")).equals(id.trim()));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
