// Stand-in for utilcode (AndroidUtilCode logging): writes the contents, joined by spaces, to android.util.Log.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    /**
     * Fixed tag here; utilcode by default tags each line with the calling class's name.
     */
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    public static void e(Object... contents) {
        Log.e(TAG, join(contents));
    }

    private static String join(Object[] contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder();
        for (Object content : contents) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(content);
        }
        return text.toString();
    }
}
