/*
 * Turns server JSON text into values the screens can use. getE reads the "e" field as text.
 * getYuanChengDingSunList_byresult reads the "o" array into a list of YuanChengDingSun objects.
 * Neither method throws on bad JSON: each catches JSONException, prints the stack trace and
 * returns what it has so far.
 */
package com.example.administrator.sdsweather.main.four.dingsun.service;

import com.example.administrator.sdsweather.main.four.dingsun.entity.YuanChengDingSun;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YuanChangDingSunservice {
    /**
     * 取出json结果中的e字段
     */
    public static String getE(String result) {
        // The empty string is what comes back if the text is not a JSON object or has no "e" key,
        // since get throws in both cases.
        String resultE = "";
        try {
            JSONObject jsonObject = new JSONObject(result);
            // toString means a numeric or boolean "e" is returned as its text form, for example 1
            // becomes "1".
            resultE = jsonObject.get("e").toString();
        } catch (JSONException e) {

            e.printStackTrace();
        }


        return resultE;
    }

    /**
     * 把结果转换成原值对象集合
     */
    public static List<YuanChengDingSun> getYuanChengDingSunList_byresult(String result) {
        // Callers always get a list back, never null; it is empty when the top level cannot be
        // parsed or "o" is missing.
        List<YuanChengDingSun> list = new ArrayList<YuanChengDingSun>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("o");
            for (int i = 0; i < jsonArray.length(); i++) {
                YuanChengDingSun item_entity = new YuanChengDingSun();
                // This try sits inside the loop, so one item with a missing key or a wrong type is
                // skipped and the remaining items are still read.
                try {
                JSONObject item = (JSONObject) jsonArray.get(i);

                item_entity.setDel(item.getString("del"));
                item_entity.setUserId(item.getString("userId"));
                item_entity.setHearTime(item.getString("hearTime"));
                item_entity.setRetroaction(item.getString("retroaction"));
                item_entity.setDisasterDetail(item.getString("disasterDetail"));
                item_entity.setDisasterCount(item.getInt("disasterCount"));
                item_entity.setHear(item.getString("hear"));
                item_entity.setInsureId(item.getString("insureId"));
                item_entity.setMoId(item.getString("mold"));
                item_entity.setAuthorId(item.getString("authorId"));
                item_entity.setDisasterAdd(item.getString("disasterAdd"));
                item_entity.setDisasterTime(item.getString("disasterTime"));
                item_entity.setDisasterImg(item.getString("disasterImg"));
                item_entity.setBdisasterImg(item.getString("bdisasterImg"));
                item_entity.setUserAdd(item.getString("userAdd"));
                item_entity.setLng(item.getString("lng"));
                item_entity.setLat(item.getString("lat"));
                item_entity.setId(item.getInt("id"));

                // An item is added only after all eighteen setters have succeeded, so the list
                // never holds half-filled objects.
                list.add(item_entity);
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
