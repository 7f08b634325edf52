// Stand-in for JPush/JCore (platform description put on session reports).
package cn.jiguang.b.f;

import android.os.Build;

public class PlatformInfo {
    public static String get() {
        return "Android " + Build.VERSION.RELEASE;
    }
}
