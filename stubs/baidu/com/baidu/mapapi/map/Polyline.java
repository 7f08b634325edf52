// Stand-in for the Baidu Map SDK (polylines): a line overlay through its points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        super(0, true, null);
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
