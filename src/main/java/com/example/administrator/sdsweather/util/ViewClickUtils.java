/*
 * Attaches one shared click listener to each of any number of views in a single call.
 */
package com.example.administrator.sdsweather.util;

import android.view.View;

public class ViewClickUtils {
    public static void addClick(View.OnClickListener click,View... view){
        for (View view1 :
                view) {
            view1.setOnClickListener(click);
        }
    }
}
