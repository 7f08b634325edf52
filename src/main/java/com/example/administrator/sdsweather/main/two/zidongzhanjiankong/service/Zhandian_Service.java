/*
 * Turns server response text into station entities. Each method checks the inherited getE(result)
 * for "1" and parses the payload from getO(result); any other code gives an empty result.
 * getSKByResult reads an object with forecast rows under "tq", live readings under "sk" and
 * coordinates under "station", while getNewSKByResult reads an array of station records. A
 * JSONException in either method discards everything parsed so far and returns a fresh empty
 * entity or list, so neither method returns null.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.service;

import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.AllZhanDianEntity;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.NewSKEntity;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.SKEntity;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity.SKTQEntity;
import com.example.administrator.sdsweather.userinfo.activity.version.BaseService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Zhandian_Service extends BaseService {

    /**
     * 返回所有站点信息
     *
     * @param result
     * @return
     */
    public static AllZhanDianEntity getSKByResult(String result) {
        // This entity is returned as is when the code is not "1": its lists and map are empty and
        // e stays null.
        AllZhanDianEntity allZhanDianEntity = new AllZhanDianEntity();
        try {

            List<SKEntity> sklist = new ArrayList<SKEntity>();
            String mainO = getO(result);
            if ("1".equals(getE(result))) {
                JSONObject ALLJSON = new JSONObject(mainO);
                allZhanDianEntity.setE(getE(result));
                List<SKTQEntity> SKTQList = new ArrayList<>();
                JSONObject TQJson = ALLJSON.getJSONObject("tq");
                // Forecast rows are read only when the nested "tq" code is "1"; otherwise the
                // default empty list stays. Every key read below is required, and one missing key
                // in any row throws and empties the whole result.
                if ("1".equals(TQJson.getString("e"))) {
                    JSONArray TQJsonArray = TQJson.getJSONArray("o");
                    for (int i = 0; i < TQJsonArray.length(); i++) {
                        SKTQEntity TQEntity = new SKTQEntity();
                        JSONObject TQObj = TQJsonArray.getJSONObject(i);
                        TQEntity.setDay(TQObj.getString("day"));
                        TQEntity.setGejiaozhishu(TQObj.getString("gejiaozhishu"));
                        TQEntity.setMaxWD(TQObj.getString("maxWd"));
                        TQEntity.setMinWD(TQObj.getString("minWd"));
                        TQEntity.setName(TQObj.getString("name"));
                        TQEntity.setSavaTime(TQObj.getString("saveTime"));
                        TQEntity.setSite(TQObj.getString("site"));
                        TQEntity.setTemp(TQObj.getString("temp"));
                        TQEntity.setTime(TQObj.getString("time"));
                        TQEntity.setTimes(TQObj.getString("times"));
                        TQEntity.setWeather(TQObj.getString("weather"));
                        TQEntity.setWeatherUrl(TQObj.getString("weatherUrl"));
                        TQEntity.setWindSpeed(TQObj.getString("windSpeed"));

                        SKTQList.add(TQEntity);
                    }
                    allZhanDianEntity.setSktqEntities(SKTQList);
                }
                JSONArray SKJson = ALLJSON.getJSONArray("sk");
                if (SKJson.length() > 0) {
                    for (int i = 0; i < SKJson.length(); i++) {
                        SKEntity skEntity = new SKEntity();
                        JSONObject SKObj = SKJson.getJSONObject(i);
                        skEntity.setE(SKObj.getString("e"));
                        skEntity.setName(SKObj.getString("name"));
                        skEntity.setSite(SKObj.getString("site"));
                        skEntity.setError(SKObj.getString("error"));
                        JSONObject topOneJson = SKObj.getJSONObject("topOne");
                        // Only the first entry of topOne's "o" array is used; when its code is not
                        // "1" or the array is empty, the station is still added, with time and
                        // readings left unset.
                        if ("1".equals(topOneJson.getString("e")) && topOneJson.getJSONArray("o").length() >= 1) {
                            JSONObject object = topOneJson.getJSONArray("o").getJSONObject(0);

                            String time = object.getString("time");
                            skEntity.setSd(object.getString("sd"));
                            skEntity.setYl(object.getString("yl"));
                            skEntity.setFs(object.getString("fs"));
                            String wd = object.getString("wd");

                            skEntity.setTime(time);
                            skEntity.setWd(wd);
                        }
                        sklist.add(skEntity);
                    }
                }
                // This is set even when "sk" is empty, in which case an empty list replaces the
                // default one.
                allZhanDianEntity.setSkEntities(sklist);
                // A missing "station" key throws here, after sk was already stored; the
                // partly parsed entity is then discarded.
                JSONArray MapJson = ALLJSON.getJSONArray("station");
                // An empty station array leaves the default empty map in place.
                if (MapJson.length() > 0) {
                    Map<String, String> map = new HashMap<>();
                    for (int i = 0; i < MapJson.length(); i++) {
                        JSONObject item = MapJson.getJSONObject(i);
                        // The value is lon and lat joined by a hyphen, so lon "117.1" and lat
                        // "36.6" give "117.1-36.6"; a repeated site keeps the last pair.
                        map.put(item.getString("site"), item.getString("lon") + "-" + item.getString("lat"));
                    }
                    allZhanDianEntity.setLatAndLonMap(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            allZhanDianEntity = new AllZhanDianEntity();
        }
        return allZhanDianEntity;
    }

    /**
     * 返回所有站点信息
     *
     * @param result
     * @return
     */
    public static List<NewSKEntity> getNewSKByResult(String result) {
        // This null is replaced by an empty list before anything in the try can throw.
        List<NewSKEntity> sklist = null;
        try {

            sklist = new ArrayList<NewSKEntity>();
            // Every NewSKEntity is handed this same map instance, which keeps gaining entries as
            // later stations are parsed.
            HashMap<String, String> map = new HashMap<>();
            String mainO = getO(result);
            if ("1".equals(getE(result))) {
                JSONArray ALLJSON = new JSONArray(mainO);

                for (int i = 0; i < ALLJSON.length(); i++) {
                    JSONObject object = ALLJSON.getJSONObject(i);
                    String site = object.getString("site");
                    String name = object.getString("name");
                    String longituge = object.getString("longituge");
                    String latituge = object.getString("latituge");
                    String elevation = object.getString("elevation");
                    String lon = object.getString("lon");
                    String lat = object.getString("lat");
                    String img = object.getString("img");
                    map.put(site, lon + "-" + lat);
                    // Each record must carry all eight keys read above; a missing one throws, and
                    // the catch then returns an empty list, dropping the stations already added.
                    sklist.add(new NewSKEntity(site, name, longituge, latituge, elevation, lon, lat, "1", "", map,img));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sklist = new ArrayList<NewSKEntity>();
        }
        return sklist;
    }
}
