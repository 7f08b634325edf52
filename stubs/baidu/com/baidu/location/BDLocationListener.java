// Stand-in for the Baidu Location SDK (location callbacks): the listener LocationClient reports fixes to.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    /** Wi-Fi hotspot news; the stand-in device has none to give, so it is never called. */
    default void onConnectHotSpotMessage(String message, int state) {
    }
}
