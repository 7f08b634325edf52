/*
 * Parses server responses for the manor section into model objects: image lists, lists of manor
 * records and a single manor record. Image addresses become full paths by prefixing the upload
 * base path, which is read once when the class loads. Each manor record carries a nested xyz text,
 * which getJingWeiList turns into lon/lat maps. Every parser catches JSONException, prints it and
 * returns what it built so far, so callers get a list that may be short or empty but not null.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.service;

import com.example.administrator.sdsweather.main.two.zhongzhi.entity.ManorInfo;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 拆分水果界面图片请求数据
 *
 */

public class Furit_Img_Service extends BaseService{

	/**上传水果图片基础路径**/
	private static String  fruit_img_url =SharedPreferencesUtils.UPLOADMANORIMGBASEPATH;


	/**
	 * 解析庄园图片列表
	 */
	public static List<ManorImg> findAllManorImgsTT(String result2) {
		List<ManorImg> manorInfos = new ArrayList<ManorImg>();
		try {
			// The raw response is first passed through getO from BaseService, and the image array
			// is parsed from that result.
			String result =getO(result2);
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				ManorImg manorInfo =new ManorImg();
				manorInfo.setId(o.getString("id"));//ID
				// Both addresses are stored with the base path already in front; a relative
				// "a.jpg" becomes the base path followed by "a.jpg".
				manorInfo.setAddr(fruit_img_url+o.getString("addr"));
				manorInfo.setBigImg(fruit_img_url+o.getString("baddr"));
				manorInfos.add(manorInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manorInfos;
	}  



	/**
	 * 解析庄园信息列表
	 */
	public static List<ManorInfo> findAllManorInfos(String result) {
		List<ManorInfo> manorInfos = new ArrayList<ManorInfo>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				ManorInfo manorInfo =new ManorInfo();
				JSONObject o = jsonArray.getJSONObject(i);
				manorInfo.setId(o.getString("id"));
				manorInfo.setYield(o.getString("chanliang"));
				manorInfo.setManorName(o.getString("manorName"));
				manorInfo.setContent(o.getString("content"));
				manorInfo.setUserId(o.getString("userId"));
				manorInfo.setMuShu(o.getString("mushu"));
				manorInfo.setArea(o.getString("area"));

				// getJingWeiList catches its own errors, so a bad xyz value yields an empty or
				// partial coordinate list without ending this loop.
				List<Map<String, String>> manorInfos2 = getJingWeiList("" + o.getString("xyz"));
				manorInfo.setList(manorInfos2);
				manorInfos.add(manorInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manorInfos;
	}




	/**
	 * 解析单个庄园信息
	 */
	public static List<ManorInfo> findAllManorInfosById(String result) {
		List<ManorInfo> manorInfos = new ArrayList<ManorInfo>();
		try {
			// The body is a single object rather than an array. area is not read here, and the
			// returned list holds at most one element.
			JSONObject o = new JSONObject(result);
			ManorInfo manorInfo =new ManorInfo();
			manorInfo.setId(o.getString("id"));
			manorInfo.setYield(o.getString("chanliang"));
			manorInfo.setManorName(o.getString("manorName"));
			manorInfo.setContent(o.getString("content"));
			manorInfo.setUserId(o.getString("userId"));
			manorInfo.setMuShu(o.getString("mushu"));
			List<Map<String,String>> manorInfos2 = getJingWeiList(""+ o.getString("xyz"));
			manorInfo.setList(manorInfos2);
			manorInfos.add(manorInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manorInfos;
	}


	//获得经纬度数组
	public static List<Map<String, String>> getJingWeiList(String listStr) {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		try {
			// Expects text such as {"list":[{"lon":117.0,"lat":36.6}]}, which yields one map with
			// lon "117.0" and lat "36.6". The list value is turned back into text and parsed again
			// as an array.
			JSONObject jsonObject1 = new JSONObject(listStr);

			String s = jsonObject1.get("list").toString();
			JSONArray jsonArray = new JSONArray(s);
			for(int i =0;i<jsonArray.length();i++){
				Map<String,String> itemMap=new HashMap<String, String>();
			 JSONObject	item = jsonArray.getJSONObject(i);
			 // toString keeps each coordinate in its JSON text form, so both map values are
			 // strings whatever type the server sent.
			 itemMap.put("lon",item.get("lon").toString());
				itemMap.put("lat",item.get("lat").toString());

               list.add(itemMap);
			}

			// On success the full list is returned here. After an error the loop stops and the
			// entries added so far are returned below.
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}



}
