/*
 * Turns each chart value into a whole-number label by rounding to one decimal, then cutting the
 * fraction.
 */
package com.example.administrator.sdsweather.main.two.weather

import com.github.mikephil.charting.utils.ValueFormatter
import java.util.Locale

object Live_dqDialogLineDataSDFormatter : ValueFormatter {
    override fun getFormattedValue(value: Float): String? {
        // Locale.US makes the separator a dot, which the next line searches for.
        var result:String = String.format(Locale.US, "%.1f",value)
        // Keeps the text before the dot: 78.5 becomes "78.5", then "78".
        result = result.substring(0,result.lastIndexOf("."))
        if ( result.length == 0 ){
            result = ""
        }
        return result
    }
}
