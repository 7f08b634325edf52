/*
 * Orders ColorTimeData ascending by startTime converted to Float, returning -1, 0 or 1.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

class ColorByColorTimeDataComparator:Comparator<ColorTimeData>{
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
        // For example, startTime 1.5 against 2.0 returns -1, and equal floats return 0.
        if (p1.startTime.toFloat() < p2.startTime) {
            return -1
        } else if (p1.startTime.toFloat() == p2.startTime.toFloat()) {
            return 0

        } else {
            return 1

        }
    }
}
