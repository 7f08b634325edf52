/*
 * The stub server's endpoints for the jobs of part P3 (paths and parameters as the net/*.java
 * Retrofit interfaces give them). Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class P3Routes {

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
            List<String> chosen = Arrays.asList(ids.split(","));
            for (String id : chosen) {
                if (product(store, id) == null) {
                    return Store.answer(0, "no farm product " + id);
                }
            }
            synchronized (store) {
                store.table("userFarm").removeIf(row -> userId.equals(row.get("userId")));
                for (String id : chosen) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("userId", userId);
                    row.put("farmProductId", id);
                    store.insert("userFarm", row);
                }
            }
            return Store.answer(1, "修改成功");
        });
        // UserInfoNet.getAllType / indicatorNet.getAllCrop: the products the user follows
        server.on("farmProductController.do?getFarmListByUser", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> follow : store.find("userFarm", row -> userId.equals(row.get("userId")))) {
                Map<String, Object> product = product(store, id(follow.get("farmProductId")));
                if (product != null) {
                    rows.add(product);
                }
            }
            return Store.answer(1, rows);
        });
        // indicatorNet.selectRural: the user's planting areas, each with its product
        server.on("manorInfoController.do?getManorByUser", (request, store) -> {
            String userId = request.param("userId", "");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> manor : store.find("manor", row -> userId.equals(row.get("userInfoId")))) {
                Map<String, Object> row = new LinkedHashMap<>(manor);
                row.put("farmProduct", product(store, id(manor.get("farmProductId"))));
                rows.add(row);
            }
            return Store.answer(1, rows);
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
                return Store.answer(0, "no manor");
            }
            synchronized (store) {
                store.table("manor").remove(old);
            }
            return Store.answer(1, "删除成功");
        });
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
        return value instanceof Number ? String.valueOf(((Number) value).longValue()) : String.valueOf(value);
    }

    static Map<String, Object> product(Store store, String id) {
        List<Map<String, Object>> rows = store.find("farmProduct", row -> id(row.get("id")).equals(id.trim()));
        return rows.isEmpty() ? null : rows.get(0);
    }

    static Map<String, Object> manor(Store store, String id) {
        List<Map<String, Object>> rows = store.find("manor", row -> id(row.get("id")).equals(id.trim()));
        return rows.isEmpty() ? null : rows.get(0);
    }
}
