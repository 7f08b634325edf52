/*
 * Collects one station's attributes through setters: nine text fields and one map position.
 * Nothing is checked or derived from them, so any field that is not set stays null.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

import com.baidu.mapapi.model.LatLng;

/** One weather station as TianQiYuJing_Service parses it. */
public class ZhanDianVO {

    private String city;
    private String country;
    /**
     * The one field that is not text. A Baidu LatLng takes latitude first, then longitude.
     */
    private LatLng latLng;
    private String siteNum;
    private String siteName;
    private String province;
    private String siteAttr;
    private String siteType;
    private String siteAdd;
    private String id;

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setSiteNum(String siteNum) {
        this.siteNum = siteNum;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSiteAttr(String siteAttr) {
        this.siteAttr = siteAttr;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    public void setSiteAdd(String siteAdd) {
        this.siteAdd = siteAdd;
    }

    public void setId(String id) {
        this.id = id;
    }
}
