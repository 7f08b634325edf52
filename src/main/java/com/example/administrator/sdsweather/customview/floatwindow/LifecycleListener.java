/*
 * Package-private callbacks for desktop return, show and hide events.
 */
package com.example.administrator.sdsweather.customview.floatwindow;

interface LifecycleListener {
    void onBackToDesktop();

    void onShow();

    void onHide();
}
