// Stand-in for JPush/JCore (crash report extras): the device model and system version.
package cn.jiguang.applist.report;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

class ExtraInfoCollector {
    static JSONObject collect(Context context) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("manufacturer", Build.MANUFACTURER);
            extra.put("model", Build.MODEL);
            extra.put("os_version", Build.VERSION.RELEASE);
            extra.put("sdk_int", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            return null;
        }
        return extra;
    }
}
