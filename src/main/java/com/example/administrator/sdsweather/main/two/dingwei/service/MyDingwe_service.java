/*
 * Turns a list of Baidu map points into one JSON string. Each point's coordinates are written as
 * decimal strings, not as JSON numbers.
 */
package com.example.administrator.sdsweather.main.two.dingwei.service;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyDingwe_service {


    /**
     * Builds one longitude/latitude map per point into list2 and returns it under "list", as in
     * {"list":[{"longitude":"117.15","latitude":"36.65"}, ...]}.
     */
    public static String getJSONStringByList(List<LatLng> list) {
        List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
        // An empty list yields {"list":[]}. A null list throws a NullPointerException at
        // list.size().
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            LatLng latLng = list.get(i);
            // String.valueOf keeps the double's full decimal text, so 36.651234 becomes the quoted
            // value "36.651234".
            map.put("longitude", String.valueOf(latLng.longitude));
            map.put("latitude", String.valueOf(latLng.latitude));
            list2.add(map);
        }
        JSONObject jsonObject = new JSONObject(Collections.singletonMap("list", list2));
        return jsonObject.toString();
    }

}
