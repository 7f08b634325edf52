// Stand-in for MPAndroidChart 2.0.x (components.ComponentBase): enabled flag and text style shared by axes, legend and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Settings every chart component has; text size is in dp. */
public abstract class ComponentBase {

    private boolean mEnabled = true;
    private int mTextColor = Color.BLACK;
    private float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }
}
