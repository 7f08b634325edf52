/*
 * positioning starts a Baidu LocationClient that asks for GPS, bd09ll coordinates and an address,
 * and requests one fix. The listener writes longitude, latitude and a city-plus-district string
 * into the Location_value preferences, then stops the client.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/** Finds the phone's position once and keeps it in the "Location_value" preferences. */
public class DingWeiUtil {

    private final Context context;
    private LocationClient client;

    public DingWeiUtil(Context context) {
        // The application context keeps the client from holding on to an activity.
        this.context = context.getApplicationContext();
    }

    public void positioning() {
        // Each call makes a new client and listener.
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Values are saved only when both city and district are present; otherwise the
                // earlier saved values stay.
                if (location != null && location.getCity() != null && location.getDistrict() != null) {
                    SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "longitude", String.valueOf(location.getLongitude()));
                    SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "latitude", String.valueOf(location.getLatitude()));
                    // The two names are joined with no separator, e.g. "济南市" and "历下区" give
                    // "济南市历下区".
                    SharedPreferencesUtils.SavaSharedPreferences(context, "Location_value", "district", location.getCity() + location.getDistrict());
                }
                // The client stops after the first answer, even a failed one, so each positioning
                // call yields at most one fix.
                client.stop();
            }
        });
        client.start();
        client.requestLocation();
    }
}
