// Stand-in for the Baidu Map SDK (initializer): keeps the application context the map classes decode resources with.
package com.baidu.mapapi;

import android.content.Context;

public final class SDKInitializer {
    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext() != null
                ? appContext.getApplicationContext() : appContext;
    }

    /** The context given to initialize, or null before it ran. */
    public static Context getContext() {
        return context;
    }
}
