// Stand-in for the Baidu Location SDK (device position): the one setting every reported fix is read from.
package com.baidu.location;

/**
 * The place the stand-in device reports, read from Java system properties each time it is
 * asked: baidu.location.lat, .lon, .type (locType), .country, .province, .city, .district,
 * .street and .address. The defaults are the point the app itself falls back to (Jinan).
 */
public final class LocationSetting {
    private LocationSetting() {
    }

    public static double latitude() {
        return Double.parseDouble(get("lat", "36.652116"));
    }

    public static double longitude() {
        return Double.parseDouble(get("lon", "117.152414"));
    }

    public static int locType() {
        return Integer.parseInt(get("type", String.valueOf(BDLocation.TypeNetWorkLocation)));
    }

    public static String country() {
        return get("country", "中国");
    }

    public static String province() {
        return get("province", "山东省");
    }

    public static String city() {
        return get("city", "济南市");
    }

    public static String district() {
        return get("district", "历下区");
    }

    public static String street() {
        return get("street", "");
    }

    /** The full address without the country, e.g. 山东省济南市历下区. */
    public static String address() {
        return get("address", province() + city() + district() + street());
    }

    private static String get(String key, String fallback) {
        return System.getProperty("baidu.location." + key, fallback);
    }
}
