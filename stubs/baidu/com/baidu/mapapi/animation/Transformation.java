// Stand-in for the Baidu Map SDK (marker animation): moves a marker along a path; it ends on the path's last point.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] path;

    public Transformation(LatLng[] path) {
        this.path = path.clone();
    }

    @Override
    void finish(Marker marker) {
        if (path.length > 0) {
            marker.setPosition(path[path.length - 1]);
        }
    }
}
