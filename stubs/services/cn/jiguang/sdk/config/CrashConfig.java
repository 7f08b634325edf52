// Stand-in for JPush/JCore (report-channel settings): the device never registers with JPush, so there is no uid, token or report server.
package cn.jiguang.sdk.config;

import android.content.Context;

public class CrashConfig {
    private static long uid;
    private static String token = "";
    private static String baseUrl = "";

    public static long getUid(Context context) {
        return uid;
    }

    public static String getToken(Context context) {
        return token;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
