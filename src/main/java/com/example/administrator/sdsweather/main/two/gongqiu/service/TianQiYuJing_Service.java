/*
 * Parses two server responses into lists: a forecast array nested under the key o of a JSON
 * object, and a station array parsed from the text returned by BaseService.getO. Both methods are
 * static and return whatever was parsed before a JSONException, which is printed and swallowed.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.service;

import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.TianQiYuBaoVO;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.ZhanDianVO;
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TianQiYuJing_Service extends BaseService {
	/**
	 * 解析天气预报
	 */
	public static List<TianQiYuBaoVO> jieXiTianQiYuBao(String result) {
		List<TianQiYuBaoVO> yubaos = new ArrayList<TianQiYuBaoVO>();
		try {
			// The response must be an object whose o key holds the array; a bare array or a
			// missing key throws at once, and an empty list is returned.
			JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
			for (int i = 0; i < jsonArray.length(); i++) {
				TianQiYuBaoVO yubao = new TianQiYuBaoVO();
				JSONObject o = jsonArray.getJSONObject(i);
				yubao.setDay(o.getString("day"));
				yubao.setFs12(o.getString("fs12"));
				yubao.setImg(o.getString("img"));
				yubao.setTm(o.getString("tm"));
				yubao.setTqxx12(o.getString("tqxx12"));
				yubao.setWdMax(o.getString("wdMax"));
				yubao.setWdMin(o.getString("wdMin"));
				yubao.setWeek(o.getString("week"));
				yubao.setShiyidu(o.getString("shiyidu"));
				yubaos.add(yubao);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return yubaos;
	}
	/**
	 * 解析站点列表
	 */
	public static List<ZhanDianVO> getAllSiteName(String result) {
		List<ZhanDianVO> andZhanDianValues = new ArrayList<ZhanDianVO>();
		try {
			// Unlike jieXiTianQiYuBao, the array text comes from BaseService.getO rather than from
			// a direct key lookup here.
			JSONArray jsonArray = new JSONArray(BaseService.getO(result));
			for (int i = 0; i < jsonArray.length(); i++) {
				ZhanDianVO itemEntity = new ZhanDianVO();
				JSONObject item = jsonArray.getJSONObject(i);
				itemEntity.setCity(item.getString("city"));
				itemEntity.setCountry(item.getString("county"));
				// lat and lng are read as strings and then parsed; a non-numeric value throws
				// NumberFormatException, which the JSONException catch does not handle, so it
				// reaches the caller.
				LatLng itemLa = new LatLng(Double.parseDouble(item.getString("lat")),
						Double.parseDouble(item.getString("lng")));
				itemEntity.setLatLng(itemLa);
				itemEntity.setSiteNum(item.getString("siteNum"));
				itemEntity.setSiteName(item.getString("siteName"));
				itemEntity.setProvince(item.getString("province"));
				itemEntity.setSiteAttr(item.getString("siteAttr"));
				itemEntity.setSiteType(item.getString("siteType"));
				itemEntity.setSiteAdd(item.getString("siteAdd"));
				// id is read as an int and turned into text, so 42 becomes "42".
				itemEntity.setId(item.getInt("id")+"");
				// This second setCountry call overwrites the county value set above, so the stored
				// value comes from country, yet both keys must exist or the read throws.
				itemEntity.setCountry(item.getString("country"));
				andZhanDianValues.add(itemEntity);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return andZhanDianValues;
	}
}
