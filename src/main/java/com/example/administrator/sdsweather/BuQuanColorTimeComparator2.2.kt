package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

// Orders entries by ascending start time.
class BuQuanColorTimeComparator2:Comparator<ColorTimeData> {
    override fun compare(p0: ColorTimeData, p1: ColorTimeData): Int {
        // Both start times are compared as floats. Equal values return 0, and 1.5 sorts before
        // 2.0.
        return if (p0.startTime.toFloat()<p1.startTime) -1 else if(p0.startTime.toFloat() == p1.startTime.toFloat()) 0 else 1
    }

}
