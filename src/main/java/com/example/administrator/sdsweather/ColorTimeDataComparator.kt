/*
 * Sorts ColorTimeData by startTime, ascending, comparing as floats.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

internal class ColorTimeDataComparator : Comparator<ColorTimeData> {
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
        // For example, startTime 5 against 7 gives -1, 7 against 5 gives 1, and 7 against 7 gives
        // 0.
        if (p1.startTime.toFloat() < p2.startTime) return -1
        return if (p1.startTime.toFloat() == p2.startTime.toFloat()) 0 else 1
    }
}
