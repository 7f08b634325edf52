/*
 * Turns a JSON response string into lists of WenDuEntry, one inner list per key of the "o" object,
 * but only when the "e" field equals "1". Each array element becomes an entry built from its
 * station name, "pw" and "date" fields.
 */
package com.example.administrator.sdsweather.main.three.pengwen;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PengWenService {

    /**
     * A null input returns null. Otherwise a list is always returned: it is empty when "e" is not
     * "1", and on a JSONException it keeps only the groups completed before the error.
     */
    public static List<List<WenDuEntry>> getDate(String path) {
        List<List<WenDuEntry>> list = null;
        if (path != null) {
            list = new ArrayList<>();

            try {
                JSONObject root = new JSONObject(path);
                if ("1".equals(root.getString("e"))) {
                    JSONObject items = root.getJSONObject("o");
                    Iterator<String> keyIterator = items.keys();

                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        List<WenDuEntry> lists = new ArrayList<>();
                        JSONArray array = items.getJSONArray(key);
                        for (int i = 0; i < array.length(); i++) {
                            // Each record must have Station_Name, pw and date; a missing field
                            // throws JSONException and drops the group being built.
                            JSONObject station = array.getJSONObject(i);
                            String name = station.getString("Station_Name");
                            String pw = station.getString("pw");
                            String time = station.getString("date");
                            WenDuEntry entry = new WenDuEntry(name, pw, time);
                            lists.add(entry);

                        }
                        list.add(lists);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("hhy", e.toString());
            }
        }
        return list;
    }
}
