/*
 * Formats a chart value as the text before its decimal point, so 12.7 becomes "12" and -3.9
 * becomes "-3".
 */
package com.example.administrator.sdsweather

import com.github.mikephil.charting.utils.ValueFormatter

object BarDatayuliangValueFormatter : ValueFormatter
{
    override fun getFormattedValue(value: Float) = value.toString().split(".")[0].toInt().toString().let { if (it.isEmpty()) "" else it }
}
