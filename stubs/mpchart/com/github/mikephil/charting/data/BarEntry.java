// Stand-in for MPAndroidChart 2.0.x (data.BarEntry): one bar value at an x index.
package com.github.mikephil.charting.data;

/** One bar of a bar data set. */
public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
