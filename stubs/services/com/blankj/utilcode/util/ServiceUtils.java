// Stand-in for utilcode (AndroidUtilCode service helpers).
package com.blankj.utilcode.util;

import android.app.Application;
import android.content.Intent;

public final class ServiceUtils {
    private ServiceUtils() {
    }

    /** Stops the app's service of that class; true when it was running. */
    public static boolean stopService(Class<?> cls) {
        Application app = Utils.getApp();
        return app.stopService(new Intent(app, cls));
    }
}
