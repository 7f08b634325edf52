/*
 * The stub server's data: named tables of rows (maps), seeded from seed.json and changed by what
 * clients post, and the files they upload. Part of the stand-in for the app's backend.
 */
package com.example.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    /** The files that clients uploaded, by the path that the store gives them (see Pictures). */
    final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** The rows that insert added, in their order. */
    final List<Map<String, Object>> added = new ArrayList<>();
    private int nextId = 1000;

    /** A store holding the rows of seed.json. */
    public static Store seeded() {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in != null) {
                Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(
                        new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                for (Map.Entry<String, List<Map<String, Object>>> table : seed.entrySet()) {
                    for (Map<String, Object> row : table.getValue()) {
                        Map<String, Object> copy = new LinkedHashMap<>();
                        for (Map.Entry<String, Object> field : row.entrySet()) {
                            Object value = field.getValue();
                            // JSON numbers come as doubles: whole ones are ids and counts
                            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                                value = ((Double) value).intValue();
                            }
                            copy.put(field.getKey(), value);
                        }
                        store.table(table.getKey()).add(copy);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
        return store;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table that match, in their order. */
    public synchronized List<Map<String, Object>> find(String name, Predicate<Map<String, Object>> where) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(name)) {
            if (where.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Adds a row with a new id and returns it. */
    public synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
        row.put("id", nextId++);
        table(name).add(row);
        added.add(row);
        return row;
    }

    /**
     * A seeded row given relative to now gets its field the first time it is read: now moved by
     * the row's number under relative (e.g. daysAhead; one named ...Ago counts back) of unit, in pattern.
     */
    public synchronized Map<String, Object> dated(Map<String, Object> row, String field, String relative, int unit, String pattern) {
        if (!row.containsKey(field) && row.get(relative) instanceof Number) {
            java.util.Calendar at = java.util.Calendar.getInstance();
            at.add(unit, ((Number) row.get(relative)).intValue() * (relative.endsWith("Ago") ? -1 : 1));
            row.put(field, new java.text.SimpleDateFormat(pattern).format(at.getTime()));
        }
        return row;
    }

    /** Page pageNum (from 1) of pageSize rows. */
    public static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        return from >= to ? new ArrayList<>() : new ArrayList<>(rows.subList(from, to));
    }

    /** The answer {e, o} that the app's entities read. */
    public static Map<String, Object> answer(int e, Object o) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("e", e);
        answer.put("o", o);
        return answer;
    }
}
