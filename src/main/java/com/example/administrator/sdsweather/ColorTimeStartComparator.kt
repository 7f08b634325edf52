/*
 * Orders ColorTimeData entries by ascending startTime, comparing start times as Float values.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData
import java.util.Comparator

class ColorTimeStartComparator : Comparator<ColorTimeData> {
    // 从小到大排序
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
        // Start times 3 and 5 give -1, so 3 sorts first; equal values give 0.
        return if (p1.startTime.toFloat() < p2.startTime) {
            -1
        } else if (p1.startTime.toFloat() == p2.startTime.toFloat()) {
            0
        } else {
            1
        }
    }
}
