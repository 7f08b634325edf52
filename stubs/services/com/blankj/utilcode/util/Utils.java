// Stand-in for utilcode (AndroidUtilCode helpers): finds the running Application, since the app never calls Utils.init.
package com.blankj.utilcode.util;

import android.app.Application;

final class Utils {
    private Utils() {
    }

    /** The process's Application, asked from android.app.ActivityThread. */
    static Application getApp() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running Application", e);
        }
    }
}
