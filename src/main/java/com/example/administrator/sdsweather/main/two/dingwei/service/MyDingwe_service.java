package com.example.administrator.sdsweather.main.two.dingwei.service;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyDingwe_service {


    /**
     * Builds one longitude/latitude map per point into list2, but list2 is never put into the JSON
     * object, so the returned string is always an empty object.
     */
    public static String getJSONStringByList(List<LatLng> list) {
        List<Map<String, String>> list2 = new ArrayList<Map<String, String>>();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            LatLng latLng = list.get(i);
            map.put("longitude", String.valueOf(latLng.longitude));
            map.put("latitude", String.valueOf(latLng.latitude));
            list2.add(map);
        }
        JSONObject jsonObject = new JSONObject();
        return jsonObject.toString();
    }

}
