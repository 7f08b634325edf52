// Stand-in for MPAndroidChart 2.0.x (data.PieDataSet): the slices of a pie chart.
package com.github.mikephil.charting.data;

import java.util.List;

/** One entry a slice; the slice label is the x value at the entry's index. */
public class PieDataSet extends DataSet<Entry> {

    private float mSelectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }
}
