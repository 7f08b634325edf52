// Stand-in for MPAndroidChart 2.0.x (components.AxisBase): which parts of an axis are drawn.
package com.github.mikephil.charting.components;

/** Grid line, axis line and label switches of an axis. */
public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private float[] mGridDash;

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    /** Draws the grid lines dashed: line and space lengths, then the phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDash = new float[] {lineLength, spaceLength, phase};
    }

    /** Line length, space length and phase of the grid dash, or null for solid grid lines. */
    public float[] getGridDash() {
        return mGridDash;
    }
}
