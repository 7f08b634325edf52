// Stand-in for JPush/JCore (report callback): 0 when the reports were delivered, -1 otherwise.
package cn.jiguang.sdk.report;

public interface ReportCallback {
    void onResult(int code);
}
