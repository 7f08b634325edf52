/*
 * Lazily created singleton that adds two parsers to BaseService. getResultEByresults reads the "e"
 * member of a JSON object reply, returning "" on failure. getVersion walks a JSON array of version
 * records, copying each one into a single Version object.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Setting_Service extends BaseService {

    private static Setting_Service setting_service;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized Setting_Service getInstance() {
        if (setting_service == null) {
            setting_service = new Setting_Service();
        }
        return setting_service;
    }

    /**
     * 得到错误代码
     */
    public static String getResultEByresults(String result) {
        String resultE = "";
        try {
            JSONObject jo = new JSONObject(result);
            resultE = jo.get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    /**
     * 解析版本列表，返回最后一项的版本号
     */
    public int getVersion(String result) {
        // Every element overwrites this one object; for example, [{versions:3},{versions:5}] ends
        // with 5. An empty array or a parse failure before any element returns 0, the int default.
        // A failure part way through keeps the versions value from the last element that was read
        // that far.
        Version version = new Version();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                version.setId(o.getInt("id"));
                version.setVersions(o.getInt("versions"));
                version.setTimeDate(o.getString("timeDate"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return version.getVersions();
    }

}
