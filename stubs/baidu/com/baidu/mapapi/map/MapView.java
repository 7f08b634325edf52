// Stand-in for the Baidu Map SDK (map view): a FrameLayout showing a plain placeholder colour instead of map tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.SDKInitializer;

/**
 * Like the SDK's view it holds the map surface as child 0 (the code listens for touches on it)
 * and a logo image as child 1 (the code hides it).
 */
public class MapView extends FrameLayout {
    private static final int PLACEHOLDER = Color.rgb(0xE8, 0xE4, 0xD8);

    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (SDKInitializer.getContext() == null) {
            SDKInitializer.initialize(context);
        }
        View surface = new View(context);
        surface.setBackgroundColor(PLACEHOLDER);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView logo = new ImageView(context);
        logo.setBackgroundColor(Color.GRAY);
        addView(logo, new LayoutParams(60, 20, Gravity.BOTTOM | Gravity.START));
    }

    /** Has no effect: the stand-in draws no map style. */
    public static void setMapCustomEnable(boolean enable) {
    }

    /** Has no effect: the stand-in draws no map style. */
    public static void setCustomMapStylePath(String path) {
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void showScaleControl(boolean show) {
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
