// Stand-in for MPAndroidChart 2.0.x (data.Entry): one y value at an x index.
package com.github.mikephil.charting.data;

/** One value of a data set, placed at the x label with the same index. */
public class Entry {

    private final float mVal;
    private final int mXIndex;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public float getVal() {
        return mVal;
    }

    public int getXIndex() {
        return mXIndex;
    }
}
