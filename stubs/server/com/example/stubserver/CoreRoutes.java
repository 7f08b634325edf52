/*
 * The stub server's endpoints that nearly every screen calls (the usage log).
 * Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

class CoreRoutes {

    static void register(StubServer server) {
        server.on("operationLogController.do?saveEntity", (request, store) -> {
            Map<String, Object> visit = new LinkedHashMap<>(request.params);
            return Store.answer(1, store.insert("operationLog", visit).get("id"));
        });
    }
}
