// Stand-in for the Baidu Map SDK (map overlays): one thing drawn on a BaiduMap, kept by it until removed.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    private int zIndex;
    private boolean visible = true;
    private Bundle extraInfo;

    Overlay(int zIndex, boolean visible, Bundle extraInfo) {
        this.zIndex = zIndex;
        this.visible = visible;
        this.extraInfo = extraInfo;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
