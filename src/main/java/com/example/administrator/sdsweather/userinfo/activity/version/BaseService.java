/*
 * Static helpers that read a reply string as a JSON object and return its "e" or "o" member as a
 * string. If the text is not a JSON object or the member is missing, the JSONException is printed
 * and "" is returned instead of being thrown.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseService {

	/**
	 * 得到错误代码
	 */
	public static String getE(String result) {
		String resultE = "";
		try {
			JSONObject jo = new JSONObject(result);
			// toString turns a numeric code such as 1 into "1", so callers compare strings either
			// way.
			resultE = jo.get("e").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultE;
	}
	/**
	 * 得到返回数据 o
	 */
	public static String getO(String result) {
		String resultO = "";
		try {
			JSONObject jo = new JSONObject(result);
			resultO = jo.get("o").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultO;
	}
}
