/*
 * Holds one record parsed from the JSON returned by the server, with one private field and a
 * matching getter and setter for each key. YuanChangDingSunservice creates an instance for each
 * element of the "o" array and fills every field through the setters. No setter checks its input,
 * so any field may hold null or whatever text the server sent. Implementing Serializable lets an
 * instance be put into an Intent extra or a Bundle as a single object.
 */
package com.example.administrator.sdsweather.main.four.dingsun.entity;

import java.io.Serializable;

public class YuanChengDingSun implements Serializable {

    /**
     * Filled with JSONObject.getInt, so it is always a whole number; an item whose "id" value
     * cannot be read as an int is dropped by the service.
     */
    private int id;
    /**
     * The service fills this from the "mold" key of each item, not from a key spelled like the
     * field.
     */
    private String moId;
    private String disasterDetail;
    private String retroaction;
    private String hear;
    /**
     * The only int field besides id, also read with getInt; a bad value drops the whole item
     * during parsing.
     */
    private int disasterCount;
    private String del;
    private String disasterTime;
    private String authorId;
    private String insureId;

    private String disasterAdd;
    private String disasterImg;
    private String bdisasterImg;
    private String userAdd;
    private String userId;

    private String hearTime;
    /**
     * Longitude and latitude stay as the strings the server sent; parse them before using them as
     * numbers.
     */
    private String lng;
    private String lat;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoId() {
        return moId;
    }

    public void setMoId(String moId) {
        this.moId = moId;
    }

    public String getDisasterDetail() {
        return disasterDetail;
    }

    public void setDisasterDetail(String disasterDetail) {
        this.disasterDetail = disasterDetail;
    }

    public String getDisasterTime() {
        return disasterTime;
    }

    public void setDisasterTime(String disasterTime) {
        this.disasterTime = disasterTime;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getInsureId() {
        return insureId;
    }

    public void setInsureId(String insureId) {
        this.insureId = insureId;
    }

    public String getDisasterAdd() {
        return disasterAdd;
    }

    public void setDisasterAdd(String disasterAdd) {
        this.disasterAdd = disasterAdd;
    }

    public String getDisasterImg() {
        return disasterImg;
    }

    public void setDisasterImg(String disasterImg) {
        this.disasterImg = disasterImg;
    }

    public String getHear() {
        return hear;
    }

    public void setHear(String hear) {
        this.hear = hear;
    }

    public int getDisasterCount() {
        return disasterCount;
    }

    public void setDisasterCount(int disasterCount) {
        this.disasterCount = disasterCount;
    }

    public String getBdisasterImg() {
        return bdisasterImg;
    }

    public void setBdisasterImg(String bdisasterImg) {
        this.bdisasterImg = bdisasterImg;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getRetroaction() {
        return retroaction;
    }

    public void setRetroaction(String retroaction) {
        this.retroaction = retroaction;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHearTime() {
        return hearTime;
    }

    public void setHearTime(String hearTime) {
        this.hearTime = hearTime;
    }

    public String getUserAdd() {
        return userAdd;
    }

    public void setUserAdd(String userAdd) {
        this.userAdd = userAdd;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }
}
