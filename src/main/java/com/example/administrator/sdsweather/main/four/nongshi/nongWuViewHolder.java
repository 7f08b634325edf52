/*
 * Caches the seven TextViews of one list row so getView can reuse them without looking them up
 * again.
 */
package com.example.administrator.sdsweather.main.four.nongshi;

import android.widget.TextView;

class nongWuViewHolder {
    TextView month,
            weatherElement,
            unWeatherCondition,
            monthServiceFocus,weatherElement2,unWeatherCondition2,monthServiceFocus2;
}
