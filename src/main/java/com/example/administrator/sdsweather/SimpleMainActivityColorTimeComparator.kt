/*
 * Orders ColorTimeData ascending by startTime compared as floats, so a sort puts the earliest
 * start first.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

class SimpleMainActivityColorTimeComparator : Comparator<ColorTimeData> {
    override fun compare(o1: ColorTimeData, o2: ColorTimeData): Int {
        // Example: start times 3 and 5 give -1, 5 and 5 give 0, 7 and 5 give 1.
        return if (o1.startTime.toFloat() < o2.startTime) {
            -1
        } else if (o1.startTime.toFloat() == o2.startTime.toFloat()) {
            0
        } else {
            1
        }
    }
}
