// Stand-in for MPAndroidChart 2.0.x (data.LineData): x labels and the line data sets of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

/** Data of a line chart. */
public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
