// Stand-in for MPAndroidChart 2.0.x (components.YAxis): the value range, label count, formatter and limit lines of a y axis.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A y axis; its range comes from the code's minimum/maximum or else from the data. */
public class YAxis extends AxisBase {

    private final List<LimitLine> mLimitLines = new ArrayList<LimitLine>();
    private boolean mStartAtZero = true;
    private float mCustomMin = Float.NaN;
    private float mCustomMax = Float.NaN;
    private float mAxisMinimum;
    private float mAxisMaximum;
    private int mLabelCount = 6;
    private ValueFormatter mValueFormatter;

    /** With true and no minimum set, the axis starts at 0 for positive data. */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public float getAxisMinValue() {
        return mAxisMinimum;
    }

    public void setAxisMinValue(float min) {
        mCustomMin = min;
        mAxisMinimum = min;
    }

    public float getAxisMaxValue() {
        return mAxisMaximum;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = max;
        mAxisMaximum = max;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, count);
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /** Works out the axis range from the data's y range where the code set no bound. */
    public void calculate(float dataMin, float dataMax) {
        float min = Float.isNaN(mCustomMin) ? (mStartAtZero ? Math.min(0f, dataMin) : dataMin) : mCustomMin;
        float max = Float.isNaN(mCustomMax) ? (mStartAtZero ? Math.max(0f, dataMax) : dataMax) : mCustomMax;
        if (max <= min) {
            max = min + 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }
}
