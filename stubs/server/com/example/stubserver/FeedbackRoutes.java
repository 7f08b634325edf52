/*
 * The stub server's feedback endpoints (WeatherNet.getFeeabackInfo / saveFeeabackInfo).
 * Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.text.SimpleDateFormat;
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
    }
}
