package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

// Orders entries by ascending start time.
class BuQuanColorTimeComparator1:Comparator<ColorTimeData>{
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
        // Orders by startTime converted to Float, ascending; equal floats compare as zero.
        // Both start times are compared as floats. Equal values return 0, and 1.5 sorts before
        // 2.0.
        if (p1.startTime.toFloat() < p2.startTime) {
            return -1
        } else if (p1.startTime.toFloat() == p2.startTime.toFloat()) {
            return 0

        } else {
            return 1

        }
    }
}
