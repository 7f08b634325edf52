/*
 * Compares two ColorTimeData entries by start time, converting each value to Float first, so a
 * sort places earlier starts before later ones.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.ColorTimeData

import java.util.Comparator

// Orders entries by ascending start time
class ColorTimeComparator : Comparator<ColorTimeData> {
    override fun compare(p1: ColorTimeData, p2: ColorTimeData): Int {
	return if (p1.startTime.toFloat() < p2.startTime) {
	    -1
	} else if (p1.startTime.toFloat() == p2.startTime.toFloat()) {
	    0
	} else {
	    1
	}
    }
}
