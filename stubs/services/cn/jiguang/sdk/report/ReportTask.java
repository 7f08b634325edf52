// Stand-in for JPush/JCore (report job): sends queued reports on ReportCache's executor.
package cn.jiguang.sdk.report;

import android.content.Context;

import org.json.JSONArray;

class ReportTask implements Runnable {
    private final Context context;
    private final JSONArray reports;
    private final String reportPath;

    ReportTask(Context context, JSONArray reports, String reportPath) {
        this.context = context;
        this.reports = reports;
        this.reportPath = reportPath;
    }

    @Override
    public void run() {
        ReportCache.sendReports(context, reports, reportPath);
    }
}
