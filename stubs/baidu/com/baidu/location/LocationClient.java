// Stand-in for the Baidu Location SDK (location client): reports the place of LocationSetting to its listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a fix read from LocationSetting's system properties instead of GPS or network, once per
 * start or accepted request; unlike the SDK, it ignores the option's scan span rather than
 * repeating fixes, and posts at most one report at a time.
 */
public class LocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts the client; its first fix follows on the main thread. */
    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix; one already on its way answers this request too. Returns 0 when asked. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        report();
        return 0;
    }

    private void report() {
        if (pending) {
            return;
        }
        pending = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                pending = false;
                if (!started) {
                    return;
                }
                BDLocation location = readFix();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static BDLocation readFix() {
        int type = LocationSetting.locType();
        if (!BDLocation.isSuccess(type)) {
            Address none = new Address(null, null, null, null, null, null);
            return new BDLocation(type, Double.MIN_VALUE, Double.MIN_VALUE, none);
        }
        Address address = new Address(LocationSetting.address(), LocationSetting.country(),
                LocationSetting.province(), LocationSetting.city(), LocationSetting.district(),
                LocationSetting.street());
        return new BDLocation(type, LocationSetting.latitude(), LocationSetting.longitude(), address);
    }
}
