/*
 * Converts JSON array text from the server into lists of entity objects: daily forecasts, live
 * readings, trade listings and warning entries. Every method is static and keeps no state. Each
 * one builds a new list, walks the array in index order, copies named keys into setters or a
 * constructor, and appends the item. On a JSONException the stack trace is printed and the list
 * built so far is returned, so a bad element drops itself and every element after it. getPDFInfo2
 * returns null for null input.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.service;

import com.example.administrator.sdsweather.main.two.gongqiu.entity.Gongqiu_chushou;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.Gongqiu_qiugou;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.YuJingEntry;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.qixiang_Conventional;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.qixiang_Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Qixiang_Productsindetai_service {
	/**
	 * 解析常规预报
	 */
	public static List<qixiang_Conventional> changgui(String result) {

		// The list is created before parsing so that a parse failure at the very first step still
		// yields an empty list rather than null.
		List<qixiang_Conventional> manorInfos = new ArrayList<qixiang_Conventional>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Conventional products = new qixiang_Conventional();
				JSONObject o = jsonArray.getJSONObject(i);
				// getString throws if a key is absent, so all ten keys must be present in every
				// element, and the item is appended only after every read succeeds.
				products.setTm(o.getString("tm"));
				products.setTqxx12(o.getString("tqxx12"));
				products.setWdMax(o.getString("wdMax"));
				// The JSON keys fs12 and fx12 feed setFs and setFx, so the key names differ from
				// the setter names.
				products.setFs(o.getString("fs12"));
				products.setImg(o.getString("img"));
				products.setWdMin(o.getString("wdMin"));
				products.setDateD(o.getString("dateD"));
				products.setDay(o.getString("day"));
				products.setFx(o.getString("fx12"));
				products.setWeek(o.getString("week"));
				manorInfos.add(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manorInfos;
	}

	/**
	 * 解析实况数据
	 */
	public static List<qixiang_Util> shikuang(String result) {

		List<qixiang_Util> manorInfos = new ArrayList<qixiang_Util>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				qixiang_Util products = new qixiang_Util();
				JSONObject o = jsonArray.getJSONObject(i);
				// time is read as a long and the five readings as doubles; a value that cannot be
				// converted to a number throws and ends the loop.
				products.setTime(o.getLong("time"));
				products.setWendu(o.getDouble("wendu"));
				products.setShidu(o.getDouble("shidu"));
				products.setFs(o.getDouble("fs"));
				products.setFx(o.getDouble("fx"));
				products.setYuliang(o.getDouble("yuliang"));
				manorInfos.add(products);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manorInfos;
	}

	/**
	 * 解析求购列表
	 */
	public static List<Gongqiu_qiugou> qiugou(String result) {

		List<Gongqiu_qiugou> duanlinInfos = new ArrayList<Gongqiu_qiugou>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				Gongqiu_qiugou qiugou = new Gongqiu_qiugou();
				JSONObject o = jsonArray.getJSONObject(i);
				// Fourteen keys are copied as strings; chushou below reads the same fourteen keys
				// into its own type, and only the position of rid differs.
				qiugou.setEmail(o.getString("email"));
				qiugou.setSad_id(o.getString("sad_id"));
				qiugou.setTransactionType(o.getString("transactionType"));
				qiugou.setProductType(o.getString("productType"));
				qiugou.setPictureUrls(o.getString("pictureUrls"));
				qiugou.setPrice(o.getString("price"));
				qiugou.setContact(o.getString("contact"));
				qiugou.setPhoneNumber(o.getString("phoneNumber"));
				qiugou.setAddrs(o.getString("addrs"));
				qiugou.setYouXiaoQi(o.getString("youXiaoQi"));
				qiugou.setRid(o.getString("rid"));
				qiugou.setContent(o.getString("content"));
				qiugou.setTitle(o.getString("title"));
				qiugou.setTime(o.getString("time"));

				duanlinInfos.add(qiugou);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return duanlinInfos;
	}
	/**
	 * 解析出售列表
	 */
	public static List<Gongqiu_chushou> chushou(String result) {

		List<Gongqiu_chushou> duanlinInfos = new ArrayList<Gongqiu_chushou>();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				Gongqiu_chushou qiugou = new Gongqiu_chushou();
				JSONObject o = jsonArray.getJSONObject(i);
				// These are the same keys as qiugou, so a change to the listing format has to be
				// made in both methods.
				qiugou.setEmail(o.getString("email"));
				qiugou.setSad_id(o.getString("sad_id"));
				qiugou.setTransactionType(o.getString("transactionType"));
				qiugou.setProductType(o.getString("productType"));
				qiugou.setPictureUrls(o.getString("pictureUrls"));
				qiugou.setPrice(o.getString("price"));
				qiugou.setContact(o.getString("contact"));
				qiugou.setPhoneNumber(o.getString("phoneNumber"));
				qiugou.setAddrs(o.getString("addrs"));
				qiugou.setYouXiaoQi(o.getString("youXiaoQi"));
				qiugou.setContent(o.getString("content"));
				qiugou.setTitle(o.getString("title"));
				qiugou.setTime(o.getString("time"));
				qiugou.setRid(o.getString("rid"));

				duanlinInfos.add(qiugou);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return duanlinInfos;
	}
	public static List<YuJingEntry> getPDFInfo2(String url) {
		// For null input null is returned; any non-null input yields a list, which is empty when
		// the text fails to parse.
		List<YuJingEntry> list = null;
		if (url != null) {
			list = new ArrayList<YuJingEntry>();
			try {
				// The argument is parsed directly as JSON array text.
				JSONArray array = new JSONArray(url);

				if (array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {

						JSONObject object = array.getJSONObject(i);

						// name, pdfPath and type are required but not used
						String id = object.getString("id");
						object.getString("name");
						String title = object.getString("title");
						String time = object.getString("time");
						object.getString("pdfPath");
						String imgPath = object.getString("imgPath");
						object.getString("type");
						String state = object.getString("state");

						// Empty strings fill the fourth, sixth and eighth constructor arguments,
						// the positions where getYuJing passes the warningInfo, defenseS and statu
						// values.
						list.add(new YuJingEntry(id, title, time, "", imgPath, "", state, ""));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	public static List<YuJingEntry> getYuJing(String result) {
		List<YuJingEntry> manorInfos = new ArrayList<YuJingEntry>();
		try {

			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject o = jsonArray.getJSONObject(i);
				// Server keys are renamed on the way in: q_id, signImg, warningInfo, defenseS,
				// fb_time and statu become id, imgPath, content, defance, time and state.
				String id = o.getString("q_id");
				String title = o.getString("title");
				String imgPath = o.getString("signImg");
				String content = o.getString("warningInfo");
				String defance = o.getString("defenseS");
				String time = o.getString("fb_time");
				String state = o.getString("statu");
				// The value is discarded, but a missing fbdepartment key still throws and ends
				// parsing for the rest of the array.
				o.getString("fbdepartment");
				String stype = o.getString("stype");
				manorInfos.add(new YuJingEntry(id, title, time, content,imgPath,
						defance, stype, state));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return manorInfos;
	}
}
