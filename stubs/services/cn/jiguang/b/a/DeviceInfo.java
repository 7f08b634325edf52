// Stand-in for JPush/JCore (report clock): the time stamp put on reports.
package cn.jiguang.b.a;

public class DeviceInfo {
    /** Now, in seconds since the epoch. */
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000L;
    }
}
