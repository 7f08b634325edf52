/*
 * Carries one record of string fields, including user, station and city identifiers plus the
 * yj-prefixed title, issue date, signal and content texts, with getters and setters that pass
 * values through unchanged. It implements Serializable and every field is a String, so whole
 * instances can be written by Java serialization.
 */
package com.example.administrator.sdsweather.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it and makes instances serialized before the change fail to
 * deserialize.
 */
public class Warning implements Serializable {

    /**
     * identifier is a plain String; nothing here generates it or enforces uniqueness.
     */
    private String identifier;
    private String cityname;
    private String stationname;
    private String yjtitle;
    private String yjissuedate;
    private String yjhissignal;
    private String yjcontent;
    private String yjcontentnotic;
    private String stationid;
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getYjtitle() {
        return yjtitle;
    }

    public void setYjtitle(String yjtitle) {
        this.yjtitle = yjtitle;
    }

    public String getYjissuedate() {
        return yjissuedate;
    }

    public void setYjissuedate(String yjissuedate) {
        this.yjissuedate = yjissuedate;
    }

    public String getYjhissignal() {
        return yjhissignal;
    }

    public void setYjhissignal(String yjhissignal) {
        this.yjhissignal = yjhissignal;
    }

    public String getYjcontent() {
        return yjcontent;
    }

    public void setYjcontent(String yjcontent) {
        this.yjcontent = yjcontent;
    }

    public String getYjcontentnotic() {
        return yjcontentnotic;
    }

    public void setYjcontentnotic(String yjcontentnotic) {
        this.yjcontentnotic = yjcontentnotic;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }
}
