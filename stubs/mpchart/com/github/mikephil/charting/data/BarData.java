// Stand-in for MPAndroidChart 2.0.x (data.BarData): x labels and the bar data sets of a bar chart.
package com.github.mikephil.charting.data;

import java.util.List;

/** Data of a bar chart. */
public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
