// Stand-in for JPush/JCore (statistics switch): reporting is allowed unless the app switched it off in the SDK's preferences.
package cn.jiguang.b.a;

import android.content.Context;

public class CrashConfig {
    static final String KEY_CAN_REPORT = "can_report";

    public static boolean canReport(Context context) {
        return context != null && context.getSharedPreferences("cn.jiguang.prefs", Context.MODE_PRIVATE)
                .getBoolean(KEY_CAN_REPORT, true);
    }
}
