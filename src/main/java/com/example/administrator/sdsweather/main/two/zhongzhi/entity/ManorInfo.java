/*
 * Holds one orchard record with getters and setters for most fields; userId, addr and bigImg have
 * setters only. Every value is text, including muShu, area and yield, and each is stored as given
 * without parsing or checks.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.entity;

import java.util.List;
import java.util.Map;

/**
 * One orchard (planting area) as the manor.do answers give it: its name, size, yield, introduction
 * and boundary points ("lat"/"lon" text pairs).
 */
public class ManorInfo {
    private String id;
    private String manorName;
    private String content;
    private String userId;
    private String muShu;
    private String area;
    private String yield;
    private String addr;
    private String bigImg;
    /**
     * getList and setList pass the list object itself, with no copy. Changes made through the
     * returned list change this record, and a null list stays null.
     */
    private List<Map<String, String>> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManorName() {
        return manorName;
    }

    public void setManorName(String manorName) {
        this.manorName = manorName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMuShu() {
        return muShu;
    }

    public void setMuShu(String muShu) {
        this.muShu = muShu;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public List<Map<String, String>> getList() {
        return list;
    }

    public void setList(List<Map<String, String>> list) {
        this.list = list;
    }
}
