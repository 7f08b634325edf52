// Stand-in for JPush/JCore (device id): the device's Android id.
package cn.jiguang.appinfo;

import android.content.Context;

public class DeviceInfo {
    public static String getDeviceId(Context context) {
        return context == null ? null : AndroidUtils.getAndroidId(context);
    }
}
