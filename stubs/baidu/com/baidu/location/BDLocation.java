// Stand-in for the Baidu Location SDK (a location fix): what LocationClient hands to its listeners.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String time;
    private final Address address;

    /** A fix of the given type; only the success types (61, 65, 66, 161) carry a place. */
    BDLocation(int locType, double latitude, double longitude, Address address) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static boolean isSuccess(int type) {
        return type == TypeGpsLocation || type == TypeCacheLocation
                || type == TypeOffLineLocation || type == TypeNetWorkLocation;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public float getRadius() {
        // A fixed 10 for GPS, 40 for other successful types and 0 otherwise, whereas the real SDK
        // reports the accuracy radius it measured for the fix.
        return locType == TypeGpsLocation ? 10f : isSuccess(locType) ? 40f : 0f;
    }

    public float getSpeed() {
        // Always 0, whereas the real SDK reports the measured speed for GPS fixes.
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public float getDirection() {
        return -1f;
    }

    public Address getAddress() {
        return address;
    }

    /** The address with the country in front, e.g. 中国山东省济南市历下区. */
    public String getAddrStr() {
        return address.address == null ? null : address.country + address.address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getProvince() {
        return address.province;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }
}
