/*
 * Formats each bar value with one decimal digit in the device's default locale, for example 3.14f
 * gives "3.1".
 */
package com.example.administrator.sdsweather.main.two.weather

import com.github.mikephil.charting.utils.ValueFormatter

object BarDataYuliangFormatter:ValueFormatter {
    override fun getFormattedValue(p0: Float): String {
        var num=String.format("%.1f",p0)
        if(num.length==0){
            num=""
        }
        return num
    }
}
