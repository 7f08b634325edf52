/*
 * Sorts ColorTimeData by startTime as Float, smallest first, returning -1, 0 or 1.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

class UpdateColorListComparator:Comparator<ColorTimeData> {
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {

        // Anything neither less nor equal, such as 4.0 against 2.5, falls through to 1.
        if (p1.startTime.toFloat() < p2.startTime) {
            return -1
        } else if (p1.startTime.toFloat() == p2.startTime.toFloat()) {
            return 0

        } else {
            return 1

        }
    }
}
