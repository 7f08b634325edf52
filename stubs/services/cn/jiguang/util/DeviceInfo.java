// Stand-in for JPush/JCore (device helpers of the report channel): device id, MD5 hash, Base64 and network state.
package cn.jiguang.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import cn.jiguang.appinfo.AndroidUtils;

public class DeviceInfo {
    public static String getDeviceId(Context context) {
        return context == null ? null : AndroidUtils.getAndroidId(context);
    }

    public static String hash(String text) {
        return AndroidUtils.hash(text);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
