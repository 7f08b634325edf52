/*
 * Package-private callback with a single method and no arguments, for a resume event.
 */
package com.example.administrator.sdsweather.customview.floatwindow;

interface ResumedListener {
    void onResumed();
}
