package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

// Orders entries by ascending start time.
class BuQuanColorTimeComparator2:Comparator<ColorTimeData>{
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
        // Ascending by startTime as Float; ties return 0 so stable sorts keep order.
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
