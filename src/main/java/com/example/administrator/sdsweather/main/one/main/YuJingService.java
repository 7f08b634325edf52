/*
 * Extracts the "YjContent" string of the first element of the "content" array in a JSON text,
 * returning "" when the text, the array, its first element or that field cannot be read.
 */
package com.example.administrator.sdsweather.main.one.main;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuJingService{
    public static String getString(String path) {
        String string = "";
        try {
            JSONObject jsonObject = new JSONObject(path);
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            for (int i = 0; i < 1; i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    string = jsonObject1.getString("YjContent");
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }
}
