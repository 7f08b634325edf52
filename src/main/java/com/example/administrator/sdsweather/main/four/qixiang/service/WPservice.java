/*
 * Turns JSON text returned by a server into values the caller can use. getE pulls one top-level
 * field as a string, and getKaoYannwenList_byresult maps each object of the "o" array to a WPCell.
 * Both methods are static and share no state. Both catch JSONException themselves, so callers get
 * a default ("" or a shorter list) instead of an exception.
 */
package com.example.administrator.sdsweather.main.four.qixiang.service;

import com.example.administrator.sdsweather.main.four.qixiang.entity.WPCell;
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WPservice extends BaseService {
    /**
     * 获取处理接口返回的内容
     *
     * @param result 接口的目标内容
     */
    public static String getE(String result) {
        String resultE = "";
        try {
            // get throws for a missing "e" key as well as for text that is not a JSON object, so
            // both cases leave the default "" in place; a value of any JSON type is returned
            // through toString.
            resultE = new JSONObject(result).get("e").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultE;
    }

    /**
     * 获取处理接口返回的内容
     *
     * @param result 接口的目标内容
     */
    public static List<WPCell> getKaoYannwenList_byresult(String result) {
        // A cell with a parse error is skipped; the cells before and after it are kept.
        List<WPCell> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // If the text is not an object or has no "o" array, the outer catch returns the list
            // still empty.
            JSONArray jsonArray = jsonObject.getJSONArray("o");
            for (int i = 0; i < jsonArray.length(); i++) {
                WPCell wPCell = new WPCell();
                try {
                JSONObject Object = jsonArray.getJSONObject(i);
                // Every key below is required; a single missing field skips that element.
                int id = Object.getInt("id");
                String proveTime = Object.getString("proveTime");
                String hear = Object.getString("hear");
                String proveDetail = Object.getString("proveDetail");
                String city = Object.getString("city");
                String county = Object.getString("county");
                String proveImg = Object.getString("proveImg");
                String trueName = Object.getString("trueName");
                String idNum = Object.getString("idNum");
                String proveTitle = Object.getString("proveTitle");
                wPCell.setId(id);
                wPCell.setProveTime(proveTime);
                wPCell.setHear(hear);
                wPCell.setProveDetail(proveDetail);
                wPCell.setCity(city);
                wPCell.setCounty(county);
                wPCell.setProveImg(proveImg);
                wPCell.setTrueName(trueName);
                wPCell.setIdNum(idNum);
                wPCell.setProveTitle(proveTitle);
                // The cell is added only after all ten fields were read and set, so the list never
                // holds a half-filled WPCell.
                list.add(wPCell);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
