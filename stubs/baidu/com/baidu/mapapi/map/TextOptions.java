// Stand-in for the Baidu Map SDK (text options): a text label placed on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    public TextOptions text(String text) {
        return this;
    }

    public TextOptions position(LatLng position) {
        return this;
    }

    public TextOptions bgColor(int color) {
        return this;
    }

    public TextOptions fontColor(int color) {
        return this;
    }

    public TextOptions fontSize(int size) {
        return this;
    }

    public TextOptions rotate(float degrees) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay(0, true, null);
    }
}
