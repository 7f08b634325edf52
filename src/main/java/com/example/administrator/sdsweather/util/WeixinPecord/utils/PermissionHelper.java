package com.example.administrator.sdsweather.util.WeixinPecord.utils;

import android.content.pm.PackageManager;

/**
 * Receives the permission results that the upload screens forward from onRequestPermissionsResult.
 */
public class PermissionHelper {

    private boolean granted;

    /**
     * Records whether every permission of the request was granted.
     */
    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        granted = true;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
    }
}
