/*
 * Turns the raw JSON text of a station list response into a CityandCounty holder. Both methods
 * read the array under the key "o" as strings, in order, and differ only in whether they fill the
 * city list or the county list. Neither method throws on bad input: a parse error is printed, and
 * the holder is returned as far as it was filled.
 */
package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.main.four.qixiang.entity.CityandCounty;
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhanDianService extends BaseService {

    /**
     * 获取城市
     * @param json
     */
    public static CityandCounty getAllCity(String json) {
        CityandCounty andCityEntity=new CityandCounty();
        try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArray=jsonObject.getJSONArray("o");
                List<String> mCityList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String cityName = jsonArray.getString(i);
                    mCityList.add(cityName);
                    // This setter runs on every pass with the same list object, so it is reached
                    // only when the array has at least one element; for {"o":[]} the city list is
                    // never set. For {"o":["A","B"]} the list ends as [A, B].
                    andCityEntity.setCityList(mCityList);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;
    }

    /**
     * 获取县城
     * @param json
     */
    public static CityandCounty getAllCounty(String json) {
        CityandCounty andCityEntity=new CityandCounty();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray=jsonObject.getJSONArray("o");
            List<String> mCountyList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                String countyname = jsonArray.getString(i);
                mCountyList.add(countyname);
                // As in getAllCity, an empty array leaves the county list unset.
                andCityEntity.setCountyList(mCountyList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return andCityEntity;
    }
}
