// Stand-in for the Baidu Map SDK (info windows): a view for above a point of the map; the stand-in map shows one at a time and draws none.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
    public InfoWindow(View view, LatLng position, int yOffset) {
    }
}
