// Stand-in for MPAndroidChart 2.0.x (data.LineDataSet): line entries with line, circle and fill settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/** One line of a line chart. */
public class LineDataSet extends DataSet<Entry> {

    private final List<Integer> mCircleColors = new ArrayList<Integer>();
    private float mCircleSize = 8f;
    private float mLineWidth = 1f;
    private boolean mDrawCubic;
    private float mCubicIntensity = 0.2f;
    private boolean mDrawFilled;
    private int mFillAlpha = 85;
    private int mFillColor = DEFAULT_COLOR;
    private boolean mDrawCircleHole = true;
    private int mCircleColorHole = Color.WHITE;
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors.add(DEFAULT_COLOR);
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public boolean isDrawCubicEnabled() {
        return mDrawCubic;
    }

    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = intensity;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public int getCircleHoleColor() {
        return mCircleColorHole;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public void setCircleColor(int color) {
        mCircleColors.clear();
        mCircleColors.add(color);
    }

    public void setCircleColors(int... colors) {
        mCircleColors.clear();
        for (int c : colors) {
            mCircleColors.add(c);
        }
    }

    /** An int[] handed over whole: Kotlin callers pass an IntArray without the spread operator. */
    public void setCircleColors(Object colors) {
        // An argument that is not an int[] fails this cast with a ClassCastException; an int[] is
        // passed on whole to the varargs overload.
        setCircleColors((int[]) colors);
    }

    /** The circle colour of the entry at this position; the colours repeat when there are fewer. */
    public int getCircleColor(int index) {
        // With colours {A, B}, entry 3 gets index 3 % 2 = 1, so B; setCircleColors() with no
        // colours leaves the list empty, which gives DEFAULT_COLOR.
        return mCircleColors.isEmpty() ? DEFAULT_COLOR : mCircleColors.get(index % mCircleColors.size());
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }
}
