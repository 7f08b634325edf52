// Stand-in for JPush/JCore (registration facts): the device never registers with JPush, so it has no uid and no server clock offset.
package cn.jiguang.core.config;

public class SdkInfo {
    private static long uid;
    private static long timeOffset;

    public static long getUid() {
        return uid;
    }

    /** Server time minus device time, in milliseconds. */
    public static long getTimeOffset() {
        return timeOffset;
    }
}
