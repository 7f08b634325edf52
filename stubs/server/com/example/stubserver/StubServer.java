/*
 * Stand-in for the app's backend (which cannot be had): a small JDK HTTP server on a free
 * localhost port that answers the endpoints the jobs call, with paths and parameters as the
 * net/*.java Retrofit interfaces give them, from its own store (seed.json plus what clients post).
 * start() sets the system property sdsweather.server, which points every server root of the app
 * (SharedPreferencesUtils.root) at it.
 */
package com.example.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** One request: its path, the controller method token (the query's first word), parameters and body. */
    public static class Request {
        public String method;
        public String path;
        public String token;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** The file parts of a multipart body, by file name. */
        public Map<String, byte[]> files = new LinkedHashMap<>();

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** Answers a request with the object to send as JSON (a String is sent as it is). */
    public interface Handler {
        Object handle(Request request, Store store) throws Exception;
    }

    private static class Route {
        final String path;
        final String token;
        final Handler handler;

        Route(String pattern, Handler handler) {
            int q = pattern.indexOf('?');
            this.path = q < 0 ? pattern : pattern.substring(0, q);
            this.token = q < 0 ? null : pattern.substring(q + 1);
            this.handler = handler;
        }

        boolean matches(Request request) {
            boolean pathMatches = path.endsWith("*")
                    ? request.path.contains("/" + path.substring(0, path.length() - 1))
                    : request.path.endsWith("/" + path);
            return pathMatches && (token == null || token.equals(request.token));
        }
    }

    private static StubServer running;

    private final List<Route> routes = new ArrayList<>();
    private volatile Store store;
    private final Gson gson = new Gson();
    private HttpServer server;
    private String url;

    public StubServer(Store store) {
        this.store = store;
        CoreRoutes.register(this);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        CropRoutes.register(this);
        WeatherRoutes.register(this);
        WarningRoutes.register(this);
        PlotRoutes.register(this);
        FieldReportRoutes.register(this);
        DiaryRoutes.register(this);
        FeedbackRoutes.register(this);
        MarketRoutes.register(this);
    }

    /** Starts the server once for this JVM (each call gives it the seed data anew) and points the app at it; returns its root URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            StubServer stub = new StubServer(Store.seeded());
            stub.listen();
            running = stub;
        } else {
            running.store = Store.seeded();
        }
        System.setProperty("sdsweather.server", running.url);
        return running.url;
    }

    /** The store of the started server. */
    public static synchronized Store store() {
        return running.store;
    }

    public void on(String pattern, Handler handler) {
        routes.add(new Route(pattern, handler));
    }

    public void listen() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        request.body = readAll(exchange.getRequestBody());
        parse(query, request, true);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(request.body, StandardCharsets.UTF_8), request, false);
        }
        request.files = Pictures.fileParts(type, request.body);
        Store store = this.store;
        int mark = store.added.size();
        int status = 200;
        String answer;
        byte[] picture = null;
        try {
            Route route = null;
            for (Route r : routes) {
                if (r.matches(request)) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                picture = "GET".equals(request.method) ? Pictures.find(store, exchange.getRequestURI().getPath()) : null;
                status = picture == null ? 404 : 200;
                answer = "{\"e\":0,\"o\":\"no such endpoint\"}";
            } else {
                Object result = route.handler.handle(request, store);
                answer = result instanceof String ? (String) result : gson.toJson(result);
                Pictures.keep(store, request.files, mark);
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"e\":0,\"o\":" + gson.toJson(String.valueOf(e)) + "}";
        }
        byte[] bytes = picture != null ? picture : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", picture != null ? java.util.Objects.toString(java.net.URLConnection.guessContentTypeFromName(request.path), "image/png")
                : (request.path.endsWith(".html") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Request request, boolean tokenFirst) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                if (tokenFirst && request.token == null) {
                    request.token = decode(pair);
                } else {
                    request.params.put(decode(pair), "");
                }
            } else {
                request.params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone until stopped: java ... com.example.stubserver.StubServer */
    public static void main(String[] args) throws Exception {
        System.out.println(start());
        Thread.currentThread().join();
    }
}
