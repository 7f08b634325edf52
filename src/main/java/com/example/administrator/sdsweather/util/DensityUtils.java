package com.example.administrator.sdsweather.util;

import android.content.Context;

/** Unit conversions for sizes. */
public class DensityUtils {

    /** dp to px at the screen's density, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
