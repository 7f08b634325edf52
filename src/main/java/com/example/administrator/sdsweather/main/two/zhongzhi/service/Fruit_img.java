/*
 * Turns a JSON string whose "list" array holds image records into ManorImg objects, copying the
 * owner, manor, like count, like state and image address as strings.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.service;

import com.example.administrator.sdsweather.model.ManorImg;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拆分水果界面图片请求数据
 */

public class Fruit_img {


    public static List<ManorImg> findAllBlogs3(String result) {
        List<ManorImg> manorInfos = new ArrayList<ManorImg>();
        try {

            // A JSONException stops the parse but is caught. Records read before it stay in the
            // list, so the result may be partial or empty but is never null.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {

                ManorImg manorInfo = new ManorImg();
                JSONObject o = jsonArray.getJSONObject(i);
                // The record's userId goes into id and its own id into rid; the like adapter sends
                // rid as the image key.
                manorInfo.setId(o.getString("userId"));
                manorInfo.setRid(o.getString("id"));
                manorInfo.setName(o.getString("userName"));
                manorInfo.setManorName(o.getString("manorName"));
                manorInfo.setGoodCount(o.getString("goodCount"));
                manorInfo.setImg(o.getString("userImg"));
                manorInfo.setAddr(o.getString("addr"));
                manorInfo.setIsZan(o.getString("zan"));
                manorInfo.setManorId(o.getString("manorId"));
                manorInfos.add(manorInfo);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return manorInfos;
    }


}
