package com.example.administrator.sdsweather.util;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** Helpers for map points. */
public class MapUtils {

    /** The points of a list as an array, in their order. */
    public static LatLng[] getLatArrayByList(List<LatLng> list) {
        return list.toArray(new LatLng[0]);
    }
}
