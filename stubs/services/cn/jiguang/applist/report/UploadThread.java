// Stand-in for JPush/JCore (crash upload): queues the saved crash records for the report channel, then clears them.
package cn.jiguang.applist.report;

import android.content.Context;

import cn.jiguang.core.config.CrashConfig;
import cn.jiguang.sdk.report.ReportCache;

import org.json.JSONObject;

class UploadThread extends Thread {
    private final CrashHandler handler;

    UploadThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Context context = handler.context;
        if (context == null || !CrashConfig.isReportAllowed(context)) {
            return;
        }
        JSONObject report = CrashHandler.buildReport(context);
        if (report != null) {
            ReportCache.enqueueReport(context, report);
            CrashHandler.clearRecords(context);
        }
    }
}
