// Stand-in for JPush/JCore (crash-log switch): on unless the app turned it off; the choice is kept in the SDK's preferences.
package cn.jiguang.core.config;

import android.content.Context;
import android.content.SharedPreferences;

public class CrashConfig {
    static final String KEY_ENABLED = "crash_log_enabled";

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(Context context, boolean on) {
        enabled = on;
        prefs(context).edit().putBoolean(KEY_ENABLED, on).apply();
    }

    public static boolean isReportAllowed(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, enabled);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cn.jiguang.prefs", Context.MODE_PRIVATE);
    }
}
