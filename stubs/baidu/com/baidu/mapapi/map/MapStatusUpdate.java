// Stand-in for the Baidu Map SDK (camera change): turns the map's status into the next one.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, LatLng target, float zoom) {
        this.status = status;
        this.bounds = bounds;
        this.target = target;
        this.zoom = zoom;
    }

    /** The status after this update, for a map of the given size in pixels (0 if not laid out). */
    MapStatus apply(MapStatus current, int width, int height) {
        if (status != null) {
            return new MapStatus(status.target != null ? status.target : current.target, status.zoom);
        }
        if (bounds != null) {
            return new MapStatus(bounds.getCenter(), fitZoom(current.zoom, width, height));
        }
        return new MapStatus(target, Float.isNaN(zoom) ? current.zoom : zoom);
    }

    /** The largest zoom at which the bounds fit the view, on 256-pixel tiles of the world. */
    private float fitZoom(float current, int width, int height) {
        double lonSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        if (width <= 0 || height <= 0 || (lonSpan <= 0 && latSpan <= 0)) {
            return current;
        }
        double byWidth = lonSpan > 0 ? Math.log(width * 360.0 / (256 * lonSpan)) / Math.log(2) : 21;
        double byHeight = latSpan > 0 ? Math.log(height * 180.0 / (256 * latSpan)) / Math.log(2) : 21;
        return (float) Math.max(3, Math.min(21, Math.min(byWidth, byHeight)));
    }
}
