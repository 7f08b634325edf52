/*
 * Formats chart values by passing the float's string form and 2 to Utils.get45, then turning that
 * result back into a string.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity

import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.utils.ValueFormatter

internal object ZhandianValueFormatter : ValueFormatter {
    override fun getFormattedValue(value: Float): String {
        return Utils.get45(value.toString() + "", 2).toString() + ""
    }
}
