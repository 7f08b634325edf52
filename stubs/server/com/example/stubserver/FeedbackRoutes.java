/*
 * The stub server's endpoints for products, news, services and the community: feedback
 * (WeatherNet.getFeeabackInfo / saveFeeabackInfo),
 * news with the user's read marks (ServiNet.getAllTese / huiNongRead / huiNongAllRead), planting
 * techniques (ServiNet.getSelectAll), service products with the user's read records
 * (ChanPinNet.getAllChanpin / getReadRecordProduct / saveReadRecordProduct / allReadProductInfo), featured towns (ServiNet.getNewAllTese), the expert service messages sent to a user
 * (WeatherNet.getServiceInfo / readOneServiceInfo / allReadServiceInfo) and the article pages that
 * the app shows in a WebView, the list of help videos (help.json) and the farm-service records of a
 * region (WeatherNet.groupByCityAppPage), the product types of a province, city or county
 * (UserInfoNet.findAllProducteC), the place nearest a point (UserInfoNet.getLocationInfoByBaiDuAPI)
 * and the crop exchange's questions and answers (Net.getAllJiaoMessNew / findAllForA / getNumById /
 * savePhoto / saveAnswer / deleteQuest), the users a user brought in (HomeNet.getMyShareUserList) and those who
 * contacted a user about the user's posts (TobaccoNet.getUserRelation).
 * Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FeedbackRoutes {

    static void register(StubServer server) {
        server.on("fankuiController.do?findFankuibyUserId", (request, store) -> {
            String userId = request.param("userid", "");
            List<Map<String, Object>> rows = store.find("feedback", row -> userId.equals(row.get("userId")));
            Collections.reverse(rows);
            return Store.answer(1, Store.page(rows, request.intParam("nowPage", 1), request.intParam("pageSize", 20)));
        });
        server.on("fankuiController.do?addorupdFankui", (request, store) -> {
            String content = request.param("content", "");
            if (content.isEmpty()) {
                return Store.answer(0, "content is empty");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", request.param("userId", ""));
            row.put("content", content);
            row.put("saveTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("reply", "");
            return Store.answer(1, store.insert("feedback", row));
        });
        server.on("NewsInfoAction.do?findListApp", (request, store) -> {
            String type = request.param("infoType", "");
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> news : store.find("news", row -> type.isEmpty() || type.equals(row.get("infoType")))) {
                Map<String, Object> row = new LinkedHashMap<>(news);
                boolean read = !store.find("newsRead", mark -> news.get("id").equals(mark.get("infoId"))
                        && userId.equals(mark.get("userId"))).isEmpty();
                row.put("msg_id", read || userId.isEmpty() ? null : "unread-" + news.get("id"));
                rows.add(row);
            }
            rows.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
            return Store.answer(1, Store.page(rows, request.intParam("currPage", 1), request.intParam("pageSize", 20)));
        });
        server.on("NewsInfoAction.do?deleteRead", (request, store) -> {
            markRead(store, request.param("userid", ""), store.find("news",
                    row -> String.valueOf(row.get("id")).equals(request.param("infoId", ""))));
            return Store.answer(1, "");
        });
        server.on("NewsInfoAction.do?deleteReadAll", (request, store) -> {
            String type = request.param("infoType", "");
            markRead(store, request.param("userid", ""), store.find("news",
                    row -> type.isEmpty() || type.equals(row.get("infoType"))));
            return "ok";
        });
        server.on("TechniqueAction.do?findListApp", (request, store) -> {
            String name = request.param("name", "");
            List<Map<String, Object>> rows = store.find("technique",
                    row -> String.valueOf(row.get("title")).contains(name));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", Store.page(rows, request.intParam("currPage", 1), request.intParam("pageSize", 20)));
            return Store.answer(1, page);
        });
        server.on("serviceInfoController.do?getServiceInfoByUserId", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = store.find("serviceInfoUser", row -> userId.equals(row.get("userId")));
            return Store.answer(1, Store.page(rows, request.intParam("nowPage", 1), request.intParam("pageSize", 20)));
        });
        server.on("serviceInfoController.do?readOneServiceInfoById", (request, store) -> {
            List<Map<String, Object>> rows = store.find("serviceInfoUser",
                    row -> String.valueOf(row.get("id")).equals(request.param("dataId", "")));
            rows.forEach(row -> row.put("isRead", 1));
            return Store.answer(rows.isEmpty() ? 0 : 1, rows);
        });
        server.on("serviceInfoController.do?readALlServiceInfoByUserId", (request, store) -> {
            String userId = request.param("userId", "");
            store.find("serviceInfoUser", row -> userId.equals(row.get("userId"))).forEach(row -> row.put("isRead", 1));
            return "ok";
        });
        server.on("specialTown.do?findList", (request, store) -> {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("list", Store.page(store.table("specialTown"), request.intParam("currPage", 1), request.intParam("pageSize", 20)));
            return Store.answer(1, page);
        });
        // each product type once, with the time of its newest product (ChanPinNet.getChanpinType)
        server.on("productController.do?getProductTypeAndNewTime", (request, store) -> {
            Map<String, Map<String, Object>> types = new LinkedHashMap<>();
            for (Map<String, Object> row : store.table("product")) {
                Map<String, Object> type = types.computeIfAbsent(String.valueOf(row.get("smallType")), k -> new LinkedHashMap<>());
                type.put("smallType", row.get("smallType"));
                if (String.valueOf(row.get("time")).compareTo(String.valueOf(type.getOrDefault("time", ""))) > 0) {
                    type.put("time", row.get("time"));
                }
            }
            return Store.answer(1, new java.util.ArrayList<>(types.values()));
        });
        server.on("productController.do?getEntityByTypeAndLevel", (request, store) -> {
            List<Map<String, Object>> rows = products(request, store);
            return Store.answer(1, Store.page(rows, request.intParam("nowPage", 1), request.intParam("pageSize", 20)));
        });
        server.on("readRecordController.do?findReadRecordProductByUserId", (request, store) -> {
            String userId = request.param("userId", "");
            String type = request.param("typeName", "");
            return Store.answer(1, store.find("productRead", row -> userId.equals(row.get("userId"))
                    && store.find("product", product -> product.get("id").equals(row.get("productId"))
                    && type.equals(product.get("smallType"))).size() > 0));
        });
        server.on("readRecordController.do?saveReadRecordProduct", (request, store) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("productId", request.intParam("productId", -1));
            row.put("userId", request.param("userId", ""));
            return Store.answer(1, store.insert("productRead", row));
        });
        server.on("readRecordController.do?saveReadRecordProductAll", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> product : products(request, store)) {
                if (store.find("productRead", row -> userId.equals(row.get("userId")) && product.get("id").equals(row.get("productId"))).isEmpty()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("productId", product.get("id"));
                    row.put("userId", userId);
                    rows.add(store.insert("productRead", row));
                }
            }
            return Store.answer(1, rows);
        });
        server.on("productController.do?groupByCityAppPage", (request, store) -> {
            String region = request.param("regionId", "");
            String sendType = request.param("sendType", "");
            List<Map<String, Object>> rows = store.find("produceRecord",
                    row -> region.equals(row.get("regionId")) && sendType.equals(row.get("sendType")));
            rows.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
            return Store.answer(1, Store.page(rows, request.intParam("pageCurrent", 0) + 1, request.intParam("pageSize", 20)));
        });
        server.on("productFTPSettingController.do?findProductTypeListByRegionApp", (request, store) -> {
            int level = request.intParam("level", 0);
            String place = level == 1 ? "province" : level == 2 ? "city" : "county";
            String addr = request.param("addr", "");
            return Store.answer(1, store.find("productType",
                    row -> level == ((Number) row.get("level")).intValue() && addr.equals(row.get(place))));
        });
        server.on("trafficWeatherController.do?getLocationInfoByBaiDuAPI", (request, store) -> {
            double lon = Double.parseDouble(request.param("longitude", "0"));
            double lat = Double.parseDouble(request.param("latitude", "0"));
            Map<String, Object> nearest = null;
            double best = Double.MAX_VALUE;
            for (Map<String, Object> station : store.table("stations")) {
                double d = Math.hypot(lon - ((Number) station.get("lon")).doubleValue(), lat - ((Number) station.get("lat")).doubleValue());
                if (d < best) {
                    best = d;
                    nearest = station;
                }
            }
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("city", nearest == null ? null : nearest.get("city"));
            place.put("district", nearest == null ? null : nearest.get("area"));
            return place;
        });
        server.on("BBSAction.do?findListApp", (request, store) -> {
            String parent = request.param("parendId", "0");
            String crop = request.param("farmProductId", "");
            List<Map<String, Object>> rows = store.find("bbs", row -> parent.equals(row.get("parendId"))
                    && Integer.valueOf(0).equals(row.get("isdel")) && (crop.isEmpty() || crop.equals(row.get("farmProductId"))));
            rows.sort((a, b) -> String.valueOf(b.get("time")).compareTo(String.valueOf(a.get("time"))));
            int currPage = request.intParam("currPage", 1);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("currPage", currPage);
            page.put("list", Store.page(rows, currPage, request.intParam("pageSize", 10)));
            return Store.answer(1, page);
        });
        server.on("BBSAction.do?getNumById", (request, store) -> store.find("bbs",
                row -> request.param("dataId", "").equals(row.get("parendId")) && Integer.valueOf(0).equals(row.get("isdel"))).size());
        server.on("BBSAction.do?save", (request, store) -> {
            String info = request.param("info", "");
            if (info.isEmpty()) {
                return Store.answer(0, "info is empty");
            }
            String userId = request.param("userId", "");
            List<Map<String, Object>> users = store.find("users", user -> userId.equals(user.get("userId")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", userId);
            row.put("parendId", request.param("parendId", "0"));
            row.put("farmProductId", request.param("farmProductId", ""));
            row.put("title", request.param("title", ""));
            row.put("info", info);
            row.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            row.put("addr", users.isEmpty() ? "" : users.get(0).get("addr"));
            // the sent files' names: a question's joined by commas, an answer's by single quotes
            // (as the question lists and ExchangeReviewActivity split them); an answer without any has none
            List<String> names = FieldReportRoutes.fileNames(request);
            boolean answer = !"0".equals(row.get("parendId"));
            row.put("imgs", answer && names.isEmpty() ? null : String.join(answer ? "'" : ",", names));
            row.put("isdel", 0);
            return Store.answer(1, store.insert("bbs", row));
        });
        // The plant in a photo (Net.aiimage): each known plant whose name the uploaded file holds,
        // as the recognition service answers (result: name, and baike_info.description for a plant
        // that has one).
        server.on("aiPlantController.do?plant", (request, store) -> {
            String photo = new String(request.body, java.nio.charset.StandardCharsets.UTF_8);
            List<Map<String, Object>> result = new ArrayList<>();
            for (Map<String, Object> plant : store.find("aiPlants", row -> photo.contains(String.valueOf(row.get("name"))))) {
                Map<String, Object> candidate = new LinkedHashMap<>();
                candidate.put("name", plant.get("name"));
                if (plant.get("description") != null) {
                    Map<String, Object> baike = new LinkedHashMap<>();
                    baike.put("description", plant.get("description"));
                    candidate.put("baike_info", baike);
                }
                result.add(candidate);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("result", result);
            return answer;
        });
        server.on("BBSAction.do?del", (request, store) -> {
            List<String> ids = java.util.Arrays.asList(request.param("ids", "").split(","));
            List<Map<String, Object>> rows = store.find("bbs", row -> ids.contains(String.valueOf(row.get("id"))));
            rows.forEach(row -> row.put("isdel", 1));
            return Store.answer(rows.isEmpty() ? 0 : 1, rows.size());
        });
        server.on("extensionRecordController.do?getMyShareUserList", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : store.find("extensionRecord", row -> userId.equals(row.get("userId")))) {
                Map<String, Object> row = new LinkedHashMap<>(record);
                List<Map<String, Object>> users = store.find("users", user -> user.get("userId").equals(record.get("sharedUserId")));
                row.put("userinfo", users.isEmpty() ? null : users.get(0));
                rows.add(row);
            }
            return Store.answer(1, rows);
        });
        server.on("marketDemandRelController.do?getDataListByPublishUserId", (request, store) -> {
            String userId = request.param("publishUserId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rel : store.find("marketDemandRel", row -> userId.equals(row.get("publishUserId")))) {
                Map<String, Object> row = new LinkedHashMap<>(rel);
                List<Map<String, Object>> users = store.find("users", user -> user.get("userId").equals(rel.get("checkUserId")));
                row.put("checkUser", users.isEmpty() ? null : users.get(0));
                rows.add(row);
            }
            return Store.answer(1, rows);
        });
        server.on("help.json", (request, store) -> store.table("helpVideo"));
        server.on("news.jsp", (request, store) -> {
            String table = "种植技术".equals(request.param("type")) ? "technique" : "news";
            List<Map<String, Object>> found = store.find(table,
                    row -> String.valueOf(row.get("id")).equals(request.param("id", "")));
            Map<String, Object> news = found.isEmpty() ? null : found.get(0);
            return news == null ? "<html><body>404</body></html>"
                    : "<html><body><h3>" + news.get("title") + "</h3><p>" + news.get("time") + "</p><p>"
                    + news.get("content") + "</p></body></html>";
        });
    }

    /** The products of a type (smallType, or type) in the province, city, county and level given. */
    private static List<Map<String, Object>> products(StubServer.Request request, Store store) {
        String type = request.param("smallType", request.param("type", ""));
        return store.find("product", row -> type.equals(row.get("smallType"))
                && java.util.stream.Stream.of("province", "city", "county", "level").allMatch(key ->
                request.param(key, "").isEmpty() || request.param(key).equals(String.valueOf(row.get(key)))));
    }

    private static void markRead(Store store, String userId, List<Map<String, Object>> news) {
        for (Map<String, Object> item : news) {
            Object id = item.get("id");
            if (store.find("newsRead", mark -> id.equals(mark.get("infoId")) && userId.equals(mark.get("userId"))).isEmpty()) {
                Map<String, Object> mark = new LinkedHashMap<>();
                mark.put("infoId", id);
                mark.put("userId", userId);
                store.insert("newsRead", mark);
            }
        }
    }
}
