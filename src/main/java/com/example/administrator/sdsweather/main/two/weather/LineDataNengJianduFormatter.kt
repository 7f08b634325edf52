/*
 * Turns a chart value into a label showing only the digits before the decimal point.
 */
package com.example.administrator.sdsweather.main.two.weather

import com.github.mikephil.charting.utils.ValueFormatter
import java.util.Locale

object LineDataNengJianduFormatter:ValueFormatter {
    override fun getFormattedValue(p0: Float): String {
        // With a US locale the dot is always present; 4.35f formats as "4.3" or "4.4" and then
        // gives "4".
        var num=String.format(Locale.US,"%.1f",p0)
         val i1=num.lastIndexOf(".")
        num=num.substring(0,i1)
        if(num.length==0){
            num=""
        }
        return num
    }
}
