/*
 * Keeps one station's values exactly as handed to its constructor, which is the only place that
 * assigns them; nothing is parsed, checked or defaulted, so a null argument stays null.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity;

import java.util.Map;

/** One automatic station: its place, height, picture and the site-to-coordinates map. */
public class NewSKEntity {

    private String site;
    private String name;
    private String longituge;
    private String latituge;
    private String elevation;
    private String lon;
    private String lat;
    private String e;
    private String error;
    /**
     * The map is stored as the reference passed in, so later changes the caller makes to that map
     * show through here.
     */
    private Map<String, String> latAndLonMap;
    private String img;

    public NewSKEntity(String site, String name, String longituge, String latituge, String elevation, String lon,
                       String lat, String e, String error, Map<String, String> latAndLonMap, String img) {
        this.site = site;
        this.name = name;
        this.longituge = longituge;
        this.latituge = latituge;
        this.elevation = elevation;
        this.lon = lon;
        this.lat = lat;
        this.e = e;
        this.error = error;
        this.latAndLonMap = latAndLonMap;
        this.img = img;
    }
}
