// Stand-in for MPAndroidChart 2.0.x (data.ChartData): the x labels of a chart and its data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** X labels plus data sets; counts and y min/max are computed from what it holds. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    private final List<String> mXVals;
    private final List<T> mDataSets;

    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : new ArrayList<T>(dataSets);
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public void addDataSet(T dataSet) {
        mDataSets.add(dataSet);
    }

    /** Number of entries in all data sets. */
    public int getYValCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        boolean any = false;
        float min = 0f;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = any ? Math.min(min, set.getYMin()) : set.getYMin();
                any = true;
            }
        }
        return min;
    }

    public float getYMax() {
        boolean any = false;
        float max = 0f;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = any ? Math.max(max, set.getYMax()) : set.getYMax();
                any = true;
            }
        }
        return max;
    }

    /** Sets the formatter of every data set held. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : mDataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
