/*
 * Carries one certificate's values, an int id and plain strings, each with a getter and a setter,
 * so a screen can fill it field by field or read it back. Being Serializable, a WPCell can be put
 * into an Intent or Bundle as a whole. No serialVersionUID is declared, so Java derives one from
 * the class shape. Adding or changing members changes that value and breaks reading back any form
 * written before.
 */
package com.example.administrator.sdsweather.main.four.qixiang.entity;

import java.io.Serializable;

/** One weather-proof certificate (气象证明) as WPservice parses it. */
public class WPCell implements Serializable {

    private int id;
    /**
     * The time is kept as the text received; nothing here parses or checks it.
     */
    private String proveTime;
    private String hear;
    private String proveDetail;
    private String city;
    private String county;
    private String proveImg;
    private String trueName;
    private String idNum;
    private String proveTitle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProveTime() {
        return proveTime;
    }

    public void setProveTime(String proveTime) {
        this.proveTime = proveTime;
    }

    public String getHear() {
        return hear;
    }

    public void setHear(String hear) {
        this.hear = hear;
    }

    public String getProveDetail() {
        return proveDetail;
    }

    public void setProveDetail(String proveDetail) {
        this.proveDetail = proveDetail;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getProveImg() {
        return proveImg;
    }

    public void setProveImg(String proveImg) {
        this.proveImg = proveImg;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getProveTitle() {
        return proveTitle;
    }

    public void setProveTitle(String proveTitle) {
        this.proveTitle = proveTitle;
    }
}
