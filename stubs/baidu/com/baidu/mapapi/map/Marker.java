// Stand-in for the Baidu Map SDK (markers): a point overlay with its icon, title and animation.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

/**
 * Holds no icon and is never drawn; a Transformation only jumps to its last point after the
 * duration.
 */
public final class Marker extends Overlay {
    private LatLng position;
    private final String title;
    private Animation animation;

    Marker(LatLng position, String title, int zIndex, Bundle extraInfo) {
        super(zIndex, true, extraInfo);
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start(this);
        }
    }

    public void cancelAnimation() {
        if (animation != null) {
            animation.cancel();
        }
    }
}
