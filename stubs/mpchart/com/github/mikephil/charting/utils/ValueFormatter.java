// Stand-in for MPAndroidChart 2.0.x (utils.ValueFormatter): turns a chart value into the text that is drawn for it.
package com.github.mikephil.charting.utils;

/** Formats one value of a data set or an axis label. */
public interface ValueFormatter {

    String getFormattedValue(float value);
}
