/*
 * Holds one parsed station response: its status code e, the live readings, the forecast rows and a
 * map from station site to "lon-lat" text. The lists and the map start empty rather than null, so
 * readers can iterate them even when parsing filled nothing.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllZhanDianEntity {
    private String e ;
    private List<SKEntity> skEntities = new ArrayList<>();
    private List<SKTQEntity> sktqEntities = new ArrayList<>();
    /**
     * The setter replaces the whole map instance; it does not merge entries.
     */
    private Map<String , String> LatAndLonMap = new HashMap<>();

    public Map<String, String> getLatAndLonMap() {
        return LatAndLonMap;
    }

    public void setLatAndLonMap(Map<String, String> latAndLonMap) {
        LatAndLonMap = latAndLonMap;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public List<SKEntity> getSkEntities() {
        return skEntities;
    }

    public void setSkEntities(List<SKEntity> skEntities) {
        this.skEntities = skEntities;
    }

    public List<SKTQEntity> getSktqEntities() {
        return sktqEntities;
    }

    public void setSktqEntities(List<SKTQEntity> sktqEntities) {
        this.sktqEntities = sktqEntities;
    }
}
