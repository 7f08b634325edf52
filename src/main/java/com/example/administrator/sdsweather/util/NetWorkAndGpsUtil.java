package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.administrator.sdsweather.appliction.MyApp;

/** Tells whether the device has a connected network. */
public class NetWorkAndGpsUtil {

    private final Context context;

    public NetWorkAndGpsUtil(Context context) {
        this.context = context;
    }

    /** The type name of the connected network ("WIFI", "MOBILE" ...), or null when there is none. */
    public String isOpenNetWork() {
        NetworkInfo info = connectedNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    /** True when the device has a connected network. */
    public static boolean netState() {
        return connectedNetwork(MyApp.AppContext) != null;
    }

    static NetworkInfo connectedNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }
}
