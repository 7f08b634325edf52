/*
 * Package-private helpers that log error and debug messages under the FloatWindow tag.
 */
package com.example.administrator.sdsweather.customview.floatwindow;

import android.util.Log;

class LogUtil {
    private static final String TAG = "FloatWindow";

    static void e(String msg) {
        Log.e(TAG, msg);
    }

    static void d(String msg) {
        Log.d(TAG, msg);
    }
}
