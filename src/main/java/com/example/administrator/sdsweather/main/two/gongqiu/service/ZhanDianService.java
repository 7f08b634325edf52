/*
 * Turns a response object whose o key holds an array of strings into a CityandCounty, filling
 * either its city list or its county list.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.service;

import com.example.administrator.sdsweather.main.two.gongqiu.entity.CityandCounty;
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhanDianService extends BaseService{
	/**
	 * 解析城市列表
	 */
	public static CityandCounty  getAllCity(String result) {
		CityandCounty andCityEntity=new CityandCounty();
        try {
            JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
            List<String> city=new ArrayList<String>();
             for (int i = 0; i < jsonArray.length(); i++) {

                  String item = jsonArray.getString(i);
                 city.add(item);
                 // The same list is set on every pass, so the entity holds it from the first
                 // element onward, and items added before a JSONException stay visible through it;
                 // for an empty array the setter is never called.
                 andCityEntity.setCityList(city);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;
    }
	public static CityandCounty getAllCounty(String result) {
		CityandCounty andCityEntity=new CityandCounty();
		try {
			JSONArray jsonArray = new JSONObject(result).getJSONArray("o");
			List<String> county=new ArrayList<String>();
			for (int i = 0; i < jsonArray.length(); i++) {

				String item = jsonArray.getString(i);
				county.add(item);
				// As in getAllCity, an empty array leaves the county list unset, and a failure
				// partway keeps the items read so far.
				andCityEntity.setCountyList(county);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return andCityEntity;
	}
}
