/*
 * The stub server's pictures (part of the stand-in for the app's backend). A file that a client
 * uploads is kept under the path that the store gives it and served back as it came; a picture
 * path that the store holds and no upload filled is answered with a plain placeholder, one solid
 * PNG a kind (radar, cloud, icon, photo; pictures/*.png), as is a weather icon that the app builds
 * from a weather code (dataFile/weather_icon/day|night/NN.png, an icon); any other path stays unknown.
 */
package com.example.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Pictures {

    private static final Pattern PICTURE = Pattern.compile("(?i).+\\.(png|jpe?g|gif|bmp|webp)");
    private static final Pattern WEATHER_ICON = Pattern.compile(".*/dataFile/weather_icon/(day|night)/\\d+\\.png");
    private static final Pattern FILE_PART = Pattern.compile("filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n");

    /** The file parts of a multipart body, by file name. */
    static Map<String, byte[]> fileParts(String contentType, byte[] body) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0 || !contentType.startsWith("multipart/")) {
            return files;
        }
        String end = "\r\n--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher part = FILE_PART.matcher(text);
        while (part.find()) {
            int stop = text.indexOf(end, part.end());
            String name = new String(part.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            files.put(name, text.substring(part.end(), stop < 0 ? text.length() : stop).getBytes(StandardCharsets.ISO_8859_1));
        }
        return files;
    }

    /** Keeps each uploaded file under every path of its name that the rows added from index mark on give. */
    static void keep(Store store, Map<String, byte[]> files, int mark) {
        synchronized (store) {
            for (Map<String, Object> row : store.added.subList(mark, store.added.size())) {
                for (String path : paths("", row).keySet()) {
                    byte[] file = files.get(path.substring(path.lastIndexOf('/') + 1));
                    if (file != null) {
                        store.files.put(path, file);
                    }
                }
            }
        }
    }

    /** The answer to a GET of path: the upload kept there, else the placeholder of a picture that the store names there; null if none. */
    static byte[] find(Store store, String path) throws IOException {
        synchronized (store) {
            for (Map.Entry<String, byte[]> file : store.files.entrySet()) {
                if (path.endsWith("/" + file.getKey())) {
                    return file.getValue();
                }
            }
            for (Map.Entry<String, List<Map<String, Object>>> table : store.tables.entrySet()) {
                for (Map<String, Object> row : table.getValue()) {
                    for (Map.Entry<String, String> picture : paths(table.getKey(), row).entrySet()) {
                        if (PICTURE.matcher(picture.getKey()).matches() && path.endsWith("/" + picture.getKey())) {
                            return placeholder(picture.getValue());
                        }
                    }
                }
            }
        }
        return WEATHER_ICON.matcher(path).matches() ? placeholder("icon") : null;
    }

    /** The paths that the text values of a row (and of the rows it holds) give, with their kind: each name that commas or single quotes part (as the app splits them), after the row's prefix. */
    private static Map<String, String> paths(String table, Map<?, ?> row) {
        Map<String, String> paths = new LinkedHashMap<>();
        String prefix = row.get("prefix") instanceof String ? (String) row.get("prefix") : "";
        for (Map.Entry<?, ?> field : row.entrySet()) {
            List<Object> values = new ArrayList<>();
            values.add(field.getValue());
            for (int i = 0; i < values.size(); i++) {
                Object value = values.get(i);
                if (value instanceof Map) {
                    paths.putAll(paths(table, (Map<?, ?>) value));
                } else if (value instanceof List) {
                    values.addAll((List<?>) value);
                } else if (value instanceof String && !"prefix".equals(field.getKey())) {
                    for (String name : ((String) value).split("[,']")) {
                        String path = (prefix + name.trim()).replace('\\', '/').replaceFirst("^\\w+://[^/]*", "").replaceFirst("^/+", "");
                        if (!name.trim().isEmpty()) {
                            paths.put(path, kind(table + " " + field.getKey()));
                        }
                    }
                }
            }
        }
        return paths;
    }

    /** radar and cloud frames, icons (crop pictures, avatars), and photos for all else. */
    private static String kind(String where) {
        String w = where.toLowerCase();
        return w.contains("radar") ? "radar" : w.contains("cloud") ? "cloud"
                : w.contains("icon") || w.contains("head") || w.contains("imagepath") ? "icon" : "photo";
    }

    private static byte[] placeholder(String kind) throws IOException {
        try (InputStream in = Pictures.class.getResourceAsStream("/pictures/" + kind + ".png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
