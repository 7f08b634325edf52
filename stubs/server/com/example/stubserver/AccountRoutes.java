/*
 * The stub server's endpoints for accounts (paths and parameters as the net/*.java
 * Retrofit interfaces give them): register, log in, passwords, profile, token, version.
 * Accounts are the rows of the "users" table. Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AccountRoutes {

    /** The account columns the app reads (LoginEnt.OBean); others stay in the row. */
    private static final String[] USER_FIELDS = {"userId", "roleId", "phoneNum", "passWord", "gender",
            "trueName", "headImg", "regionId", "lat", "lng", "addr"};

    static void register(StubServer server) {
        server.on("userInfoController.do?loginAppNew", (request, store) -> {
            Map<String, Object> user = byPhone(store, request.param("phoneNum", ""));
            if (user == null) {
                return failure("3", "no such phone number");
            }
            // The login parameter is password in lower case, while registration reads passWord;
            // both are compared as plain strings.
            if (!request.param("password", "").equals(text(user, "passWord"))) {
                return failure("2", "wrong password");
            }
            return answer("1", account(user));
        });
        server.on("userInfoController.do?getInfoByUserId", (request, store) -> {
            Map<String, Object> user = byId(store, request.param("userId", ""));
            if (user == null) {
                return new LinkedHashMap<>();
            }
            Map<String, Object> o = account(user);
            o.put("userName", text(user, "trueName"));
            return o;
        });
        server.on("userInfoController.do?getInfoByTel", (request, store) -> {
            Map<String, Object> user = byPhone(store, request.param("phoneNum", ""));
            return user == null ? answer("0", null) : answer("1", account(user));
        });
        server.on("userInfoController.do?zhaohuimima", (request, store) -> {
            Map<String, Object> user = byPhone(store, request.param("phoneNum", ""));
            if (user == null) {
                return Store.answer(2, null);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("userId", text(user, "userId"));
            return Store.answer(1, o);
        });
        server.on("userInfoController.do?registerUserAPP", (request, store) -> {
            String phone = request.param("phoneNum", "");
            String password = request.param("passWord", "");
            if (phone.length() != 11 || password.isEmpty()) {
                return failure("0", "phoneNum or passWord is missing");
            }
            // The phone check, the id and the insert run under one lock on store, so two
            // registrations here cannot interleave; ids are 20000 plus the row count plus one, the
            // first user getting 20001.
            synchronized (store) {
                if (byPhone(store, phone) != null) {
                    return failure("2", "phoneNum exists");
                }
                // The row starts as a copy of every request parameter, so columns beyond
                // USER_FIELDS are kept.
                Map<String, Object> user = new LinkedHashMap<>(request.params);
                user.put("userId", String.valueOf(20000 + store.table("users").size() + 1));
                user.put("headImg", "");
                user.put("registTime", now());
                store.insert("users", user);
                // the crops picked at registration become the ones the user follows
                for (String id : request.param("farmProductIds", "").split(",")) {
                    if (CropRoutes.product(store, id) != null) {
                        Map<String, Object> farm = new LinkedHashMap<>();
                        farm.put("userId", user.get("userId"));
                        farm.put("farmProductId", id.trim());
                        store.insert("userFarm", farm);
                    }
                }
                return answer("1", account(user));
            }
        });
        server.on("userInfoController.do?modifyPassWord", (request, store) -> {
            String password = request.param("password", "");
            Map<String, Object> user = byId(store, request.param("userId", ""));
            if (user == null || password.isEmpty()) {
                return failure("0", "no such user or empty password");
            }
            user.put("passWord", password);
            return answer("1", null);
        });
        server.on("userInfoController.do?modifyEntity", (request, store) -> {
            Map<String, Object> user = byId(store, request.param("userId", ""));
            if (user == null) {
                return failure("0", "no such user");
            }
            // Every parameter but userId overwrites its column, whether or not USER_FIELDS lists
            // it.
            for (Map.Entry<String, String> field : request.params.entrySet()) {
                if (!field.getKey().equals("userId")) {
                    user.put(field.getKey(), field.getValue());
                }
            }
            return answer("1", account(user));
        });
        server.on("userInfoController.do?modifyLoginTime", (request, store) -> {
            Map<String, Object> user = byId(store, request.param("userId", ""));
            if (user == null) {
                return failure("0", "no such user");
            }
            user.put("lastLoginTime", now());
            return answer("1", null);
        });
        server.on("RegisterInfoController.do?updateRegisterInfo", (request, store) -> {
            Map<String, Object> user = byId(store, request.param("id", ""));
            if (user == null) {
                return failure("0", "no such user");
            }
            user.put("mark", request.param("mark", ""));
            return answer("1", null);
        });
        server.on("commonController.do?sendMessage", (request, store) -> {
            String phone = request.param("phoneNum", "");
            if (phone.length() != 11 || request.param("verifyCode", "").isEmpty()) {
                return failure("0", "phoneNum or verifyCode is missing");
            }
            Map<String, Object> sms = new LinkedHashMap<>();
            sms.put("phoneNum", phone);
            sms.put("verifyCode", request.param("verifyCode", ""));
            sms.put("sendTime", now());
            store.insert("sms", sms);
            return answer("1", null);
        });
        server.on("commonController.do?getToken", (request, store) -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("token", token);
            store.insert("tokens", row);
            return Store.answer(1, token);
        });
        server.on("regionInfoController.do?getRegionInfoById", (request, store) -> {
            String id = request.param("id", "");
            // Region names come from the first user with that regionId, and level is always 3.
            List<Map<String, Object>> users = store.find("users", row -> id.equals(text(row, "regionId")));
            if (id.isEmpty() || users.isEmpty()) {
                return Store.answer(0, null);
            }
            Map<String, Object> region = new LinkedHashMap<>();
            region.put("level", 3);
            region.put("code", id);
            region.put("province", text(users.get(0), "province"));
            region.put("city", text(users.get(0), "city"));
            region.put("county", text(users.get(0), "county"));
            return Store.answer(1, region);
        });
        server.on("messageAllAction.do?getNewMsgInfo", (request, store) -> {
            String userId = request.param("rid", "");
            List<Map<String, Object>> alerts = store.find("alertMessages", row -> userId.equals(text(row, "userId")));
            java.util.Collections.reverse(alerts);
            Map<String, Object> msg1 = new LinkedHashMap<>();
            msg1.put("o", alerts);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("msg1", msg1);
            return Store.answer(1, o);
        });
        // UserInfoNet.getAll: the regions the profile's address picker offers (city rows have no county)
        server.on("regionInfoController.do?findAll", (request, store) -> Store.answer(1, store.table("regionInfo")));
        // UserInfoNet.anewLocation: a user's new address; the region is the county's, else the city's
        server.on("userInfoController.do?resetAddr", (request, store) -> {
            Map<String, Object> user = byId(store, request.param("userId", ""));
            if (user == null) {
                return failure("0", "no such user");
            }
            String city = request.param("city", "");
            String county = request.param("county", "");
            List<Map<String, Object>> regions = store.find("regionInfo", row -> city.equals(text(row, "city"))
                    && (county.equals(text(row, "county")) || text(row, "county").isEmpty()));
            // Descending county order puts a county row before the city row whose county is empty,
            // so regionId takes the county's id when one matches.
            regions.sort((a, b) -> text(b, "county").compareTo(text(a, "county")));
            for (String field : new String[] {"lng", "lat", "addr", "province", "city", "county"}) {
                user.put(field, request.param(field, ""));
            }
            if (!regions.isEmpty()) {
                user.put("regionId", text(regions.get(0), "id"));
            }
            return answer("1", account(user));
        });
        server.on("appVersionController.do?getData", (request, store) -> {
            List<Map<String, Object>> versions = store.table("appVersion");
            return versions.isEmpty() ? Store.answer(0, null) : Store.answer(1, versions.get(versions.size() - 1));
        });
    }

    /** The answer {e, o} with e as text, as LoginEnt and RegisterEnt read it. */
    private static Map<String, Object> answer(String e, Object o) {
        // The numeric e that Store.answer sets is replaced by the text code, e.g. "1".
        Map<String, Object> answer = Store.answer(0, o);
        answer.put("e", e);
        return answer;
    }

    /** A refusal: code e, no account, the reason in s (LoginEnt.s). */
    private static Map<String, Object> failure(String e, String reason) {
        Map<String, Object> answer = answer(e, null);
        answer.put("s", reason);
        return answer;
    }

    private static Map<String, Object> account(Map<String, Object> user) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (String field : USER_FIELDS) {
            o.put(field, text(user, field));
        }
        return o;
    }

    private static Map<String, Object> byPhone(Store store, String phone) {
        List<Map<String, Object>> rows = store.find("users", row -> phone.equals(text(row, "phoneNum")));
        // An empty phone gives null even when a row has an empty phoneNum.
        return phone.isEmpty() || rows.isEmpty() ? null : rows.get(0);
    }

    private static Map<String, Object> byId(Store store, String userId) {
        List<Map<String, Object>> rows = store.find("users", row -> userId.equals(text(row, "userId")));
        return userId.isEmpty() || rows.isEmpty() ? null : rows.get(0);
    }

    private static String text(Map<String, Object> row, String field) {
        Object value = row.get(field);
        return value == null ? "" : String.valueOf(value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
