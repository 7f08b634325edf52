// Stand-in for MPAndroidChart 2.0.x (data.BarDataSet): bar entries with the space kept between bars.
package com.github.mikephil.charting.data;

import java.util.List;

/** One series of bars. */
public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpacePercent = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public float getBarSpacePercent() {
        return mBarSpacePercent;
    }

    /** Share of each bar slot, in percent, that stays empty. */
    public void setBarSpacePercent(float percent) {
        mBarSpacePercent = percent;
    }
}
