/*
 * Callback with two outcomes, success or failure, for permission handling.
 */
package com.example.administrator.sdsweather.customview.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
