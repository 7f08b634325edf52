/*
 * Holds one picture record as ten String fields, each with a getter and a setter, so callers can
 * build, change and copy records freely. Nothing validates or converts a value on the way in.
 */
package com.example.administrator.sdsweather.model;

import java.io.Serializable;

/**
 * 庄园图片: one picture (addr the thumbnail, bigImg the full size) with who took it and its likes;
 * passed between screens as a Serializable list.
 */
public class ManorImg implements Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
     * removing a field changes it, and a copy serialized with the older shape then fails to read.
     */
    private String id;
    private String rid;
    private String name;
    private String manorName;
    private String manorId;
    /**
     * Even counts are Strings, so goodCount must be parsed: Integer.parseInt("12") gives 12, and
     * parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String goodCount;
    private String img;
    private String addr;
    private String bigImg;
    /**
     * A String, not a boolean; its values are whatever the source puts there and are not checked
     * here.
     */
    private String isZan;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManorName() {
        return manorName;
    }

    public void setManorName(String manorName) {
        this.manorName = manorName;
    }

    public String getManorId() {
        return manorId;
    }

    public void setManorId(String manorId) {
        this.manorId = manorId;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(String goodCount) {
        this.goodCount = goodCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }
}
