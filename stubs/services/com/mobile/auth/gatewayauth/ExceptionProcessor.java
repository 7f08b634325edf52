// Stand-in for the Aliyun/Umeng number-auth SDK (exception sink): logs what the SDK code swallows.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class ExceptionProcessor {
    public static void processException(Throwable e) {
        Log.w("gatewayauth", "swallowed exception", e);
    }
}
