/*
 * Orders ColorTimeData by startTime converted to Float, ascending. Equal times give 0; for
 * example, startTimes 3 and 12 give -1.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

class BuQuanColorTimeAltComparator : Comparator<ColorTimeData> {
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
        if (p1.startTime.toFloat() < p2.startTime.toFloat()) {
            return -1
        } else if (p1.startTime.toFloat() == p2.startTime.toFloat()) {
            return 0
        } else {
            return 1
        }
    }
}
