// Stand-in for JPush/JCore (SDK logger cn.jiguang.c.Logger): writes to android.util.Log.
package cn.jiguang.c;

import android.util.Log;

public class Logger {
    public static void alert(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
