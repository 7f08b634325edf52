/*
 * Formats each chart value as a text label with one decimal place.
 */
package com.example.administrator.sdsweather.main.two.weather

import com.github.mikephil.charting.utils.ValueFormatter

object Live_dqDialogBarDataYuliangFormatter:ValueFormatter{
    override fun getFormattedValue(value: Float): String? {
        // Uses the device's default locale, so 0.25 gives "0.3".
        var result = String.format("%.1f",value)
        if ( result.length == 0 ){
            result = ""
        }
        return result
    }
}
