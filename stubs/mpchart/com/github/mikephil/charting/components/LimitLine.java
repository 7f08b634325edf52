// Stand-in for MPAndroidChart 2.0.x (components.LimitLine): a labelled horizontal line at one y value.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A reference line a y axis draws at its limit value. */
public class LimitLine extends ComponentBase {

    private final float mLimit;
    private final String mLabel;
    private int mLineColor = Color.rgb(237, 91, 91);
    private float mLineWidth = 2f;
    private float[] mDash;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    /** Draws the line dashed: line and space lengths, then the phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = new float[] {lineLength, spaceLength, phase};
    }

    /** Line length, space length and phase of the dash, or null for a solid line. */
    public float[] getDash() {
        return mDash;
    }
}
