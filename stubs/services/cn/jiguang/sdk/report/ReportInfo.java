// Stand-in for JPush/JCore (report header): adds the device's system facts to a report.
package cn.jiguang.sdk.report;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

class ReportInfo {
    private static final ReportInfo INSTANCE = new ReportInfo();

    static ReportInfo getInstance() {
        return INSTANCE;
    }

    void fill(JSONObject report) throws JSONException {
        report.put("os_version", Build.VERSION.RELEASE);
        report.put("model", Build.MODEL);
    }
}
