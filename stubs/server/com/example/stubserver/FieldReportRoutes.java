/*
 * The stub server's endpoints for field reports and real-scene pictures (paths and parameters as
 * the net/*.java Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class FieldReportRoutes {

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void register(StubServer server) {
        reports(server, "infoFeedbackController.do", "disaster");
        reports(server, "AgricultureInfoFeedbackController.do", "agriculture");
        reports(server, "MarvelFlowersController.do", "marvelFlower");
        reports(server, "PickCropController.do", "pickCrop");
        server.on("infoFeedbackController.do?getAllRecord", (request, store) -> all(store, "disaster"));
        server.on("MarvelFlowersController.do?getAllRecord", (request, store) -> all(store, "marvelFlower"));
        server.on("PickCropController.do?getAllRecord", (request, store) -> all(store, "pickCrop"));
        server.on("AgricultureInfoFeedbackController.do?getAllRecord", (request, store) -> all(store, "agriculture"));
        // UserInfoNet.getMyCropFollowAllBirthNameApp: the crops the user follows, each with the growth
        // period that today falls in (no birthName out of season)
        server.on("birthController.do?getMyCropFollowAllBirthNameApp", (request, store) -> {
            String userId = request.param("userId", "");
            String today = new SimpleDateFormat("MM-dd").format(new Date());
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : store.find("userFarm", row -> userId.equals(row.get("userId")))) {
                String productId = CropRoutes.id(follow.get("farmProductId"));
                Map<String, Object> product = CropRoutes.product(store, productId);
                if (product == null) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>(product);
                for (Map<String, Object> birth : store.find("birth", b -> productId.equals(CropRoutes.id(b.get("farmProductId")))
                        && today.compareTo(String.valueOf(b.get("startTime"))) >= 0 && today.compareTo(String.valueOf(b.get("endTime"))) <= 0)) {
                    row.put("birthName", birth.get("birthName"));
                }
                rows.add(row);
            }
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("nongYeBaoXianController.do?saveEntity", (request, store) -> {
            if (request.param("userId", "").isEmpty() || fileNames(request).isEmpty()) {
                return Store.answer(0, "userId or file missing");
            }
            Map<String, Object> row = new LinkedHashMap<>(request.params);
            row.put("imgs", String.join(",", fileNames(request)));
            row.put("saveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("status", 0);
            return Store.answer(1, store.insert("dingSun", row));
        });
        server.on("nongYeBaoXianController.do?findDataListByUserId", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = store.find("dingSun", row -> userId.equals(row.get("userId")));
            Collections.reverse(rows);
            List<Map<String, Object>> page = Store.page(rows, request.intParam("nowPage", 1), request.intParam("pageSize", 20));
            return Store.answer(page.isEmpty() ? 0 : 1, page);
        });
        server.on("pingzhengController.do?addorupdPingzheng1", (request, store) -> {
            if (request.param("userid", "").isEmpty() || request.param("mingcheng", "").isEmpty()) {
                return Store.answer(0, "userid or mingcheng is empty");
            }
            Map<String, Object> row = new LinkedHashMap<>(request.params);
            row.put("verifystate", "0");
            return Store.answer(1, store.insert("pingzheng", row));
        });
        server.on("pingzhengController.do?findPingzhengbyUserId", (request, store) -> {
            String userId = request.param("userid", "");
            List<Map<String, Object>> rows = store.find("pingzheng", row -> userId.equals(row.get("userid")));
            Collections.reverse(rows);
            List<Map<String, Object>> page = Store.page(rows, request.intParam("nowPage", 1), request.intParam("pageSize", 20));
            return Store.answer(page.isEmpty() ? 0 : 1, page);
        });
        server.on("setLossController.do?findSL", (request, store) -> {
            String userId = request.param("userId", "");
            String name = request.param("name", "");
            List<Map<String, Object>> rows = store.find("setLoss", row -> userId.equals(row.get("userId"))
                    && (String.valueOf(row.get("insureId")).contains(name) || String.valueOf(row.get("disasterDetail")).contains(name)));
            List<Map<String, Object>> page = Store.page(rows, request.intParam("page", 1), request.intParam("rows", 10));
            return Store.answer(page.isEmpty() ? 0 : 1, page);
        });
        server.on("setLossController.do?findSetLossByIdA", (request, store) -> {
            String id = request.param("id", "");
            List<Map<String, Object>> rows = store.find("setLoss", row -> id.equals(String.valueOf(row.get("id"))));
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("station/list.do", (request, store) -> {
            List<Map<String, Object>> rows = store.find("liveImageStation", row -> true);
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("realimage/list.do", (request, store) -> byStation(request, store, "liveImage"));
        server.on("cli_observation_data/list.do", (request, store) -> byStation(request, store, "liveData"));
        server.on("uploadImgSeeRecordController.do?saveEntity", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("recordId", request.param("recordId", ""));
            row.put("recordUserId", request.param("recordUserId", ""));
            row.put("recordType", request.param("recordType", ""));
            row.put("headImg", request.param("recordUserId", "") + ".png");
            return Store.answer(1, store.insert("seeRecords", row));
        });
        server.on("uploadImgSeeRecordController.do?getAllRecordByUserIdAndType", (request, store) -> {
            String recordId = request.param("recordId", "");
            String type = request.param("recordType", "");
            return Store.answer(1, store.find("seeRecords",
                    row -> recordId.equals(row.get("recordId")) && type.equals(row.get("recordType"))));
        });
    }

    /** saveEntityNew (multipart: the fields in the query, the files in the body) and getEntityListByUserId. */
    private static void reports(StubServer server, String controller, String table) {
        server.on(controller + "?saveEntityNew", (request, store) -> {
            String userId = request.param("userId", "");
            if (userId.isEmpty()) {
                return Store.answer(0, "userId is empty");
            }
            Map<String, Object> row = new LinkedHashMap<>(request.params);
            List<String> images = new ArrayList<>();
            List<String> audios = new ArrayList<>();
            List<String> videos = new ArrayList<>();
            for (String name : fileNames(request)) {
                String lower = name.toLowerCase();
                (lower.endsWith(".mp4") ? videos : lower.endsWith(".amr") || lower.endsWith(".mp3") ? audios : images).add(name);
            }
            if (images.isEmpty() && audios.isEmpty() && videos.isEmpty()) {
                return Store.answer(0, "no file");
            }
            row.put("prefix", table + "/");
            row.put("imgs", String.join(",", images));
            row.put("audios", String.join(",", audios));
            row.put("videos", String.join(",", videos));
            row.put("saveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("status", 0);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("userId", userId);
            row.put("userInfo", user);
            return Store.answer(1, store.insert(table, row));
        });
        server.on(controller + "?getEntityListByUserId", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = store.find(table, row -> userId.isEmpty()
                    || userId.equals(((Map<?, ?>) row.get("userInfo")).get("userId")));
            Collections.reverse(rows);
            List<Map<String, Object>> page = Store.page(rows, request.intParam("currPage", 1), request.intParam("pageSize", 20));
            return Store.answer(page.isEmpty() ? 0 : 1, page);
        });
    }

    /** A station's photos or readings in the time window (yyyyMMddHHmmss), newest first, keyed by stationId. */
    private static Map<String, Object> byStation(StubServer.Request request, Store store, String table) {
        String stationId = request.param("stationId", "");
        String start = request.param("startTimeStr", "");
        String end = request.param("endTimeStr", "");
        Map<String, List<Map<String, Object>>> byStation = new LinkedHashMap<>();
        // a seeded row given as hoursAgo gets its time (on the hour) the first time it is read
        synchronized (store) {
            for (Map<String, Object> row : store.table(table)) {
                if (!row.containsKey("datatime")) {
                    long ago = (long) (((Number) row.get("hoursAgo")).doubleValue() * 3600_000L);
                    row.put("datatime", new SimpleDateFormat("yyyyMMddHH0000").format(new Date(System.currentTimeMillis() - ago)));
                }
            }
        }
        List<Map<String, Object>> rows = store.find(table, row -> (stationId.isEmpty() || stationId.equals(row.get("stationId")))
                && String.valueOf(row.get("datatime")).compareTo(start) >= 0 && String.valueOf(row.get("datatime")).compareTo(end) <= 0);
        rows.sort((a, b) -> String.valueOf(b.get("datatime")).compareTo(String.valueOf(a.get("datatime"))));
        for (Map<String, Object> row : rows) {
            byStation.computeIfAbsent(String.valueOf(row.get("stationId")), k -> new ArrayList<>()).add(row);
        }
        return Store.answer(byStation.isEmpty() ? 0 : 1, byStation);
    }

    /** The names of the files in a multipart body, in their order. */
    static List<String> fileNames(StubServer.Request request) {
        List<String> names = new ArrayList<>();
        Matcher matcher = FILE_NAME.matcher(new String(request.body, StandardCharsets.ISO_8859_1));
        while (matcher.find()) {
            names.add(new String(matcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return names;
    }

    private static Map<String, Object> all(Store store, String table) {
        List<Map<String, Object>> rows = store.find(table, row -> true);
        Collections.reverse(rows);
        return Store.answer(rows.isEmpty() ? 0 : 1, rows);
    }
}
