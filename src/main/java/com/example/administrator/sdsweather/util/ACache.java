/*
 * Stores text and bitmaps as files in an "ACache" folder under the app's cache folder, one file
 * per key, named by the key's hashCode in decimal (key "a" gives file "97"). get makes an instance
 * and the folder, the put overloads write a key's file, and getAsString reads a text file back.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A small key-value cache kept as files under the app's cache folder ("ACache"). */
public class ACache {

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        // mkdirs' result is ignored, so a folder that already exists is fine.
        dir.mkdirs();
    }

    /**
     * Each call makes a new instance over the same folder, so all instances see the same files.
     */
    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        try {
            // Files.write replaces any earlier content of the key's file. A failure is only
            // printed, and the caller is not told.
            Files.write(new File(dir, String.valueOf(key.hashCode())).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, Bitmap value) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.valueOf(key.hashCode())))) {
            // PNG ignores the quality value of 100, and compress's boolean result is not checked.
            value.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text stored under key, or null. */
    public String getAsString(String key) {
        File file = new File(dir, String.valueOf(key.hashCode()));
        try {
            // A missing file and a read error both give null, so callers cannot tell them apart.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
