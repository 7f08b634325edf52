// Stand-in for MPAndroidChart 2.0.x (components.Legend): where the data set labels are listed and how far apart.
package com.github.mikephil.charting.components;

/** The legend: one colour box and label per data set. */
public class Legend extends ComponentBase {

    /** Place of the legend. */
    public enum LegendPosition {
        BELOW_CHART_LEFT
    }

    private LegendPosition mPosition = LegendPosition.BELOW_CHART_LEFT;
    private float mXEntrySpace = 6f;
    private float mYEntrySpace = 0f;

    public LegendPosition getPosition() {
        return mPosition;
    }

    public void setPosition(LegendPosition position) {
        mPosition = position;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public void setXEntrySpace(float space) {
        mXEntrySpace = space;
    }

    public float getYEntrySpace() {
        return mYEntrySpace;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }
}
