/*
 * Holds one day's forecast as ten text fields, each set separately. The class has no getters and
 * no checks, so unset fields stay null.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

/** One day of the conventional forecast. */
public class qixiang_Conventional {

    private String tm;
    private String tqxx12;
    /**
     * wdMax and wdMin are stored as text, so nothing here compares them or checks that one is
     * above the other.
     */
    private String wdMax;
    private String fs;
    private String img;
    private String wdMin;
    private String dateD;
    private String day;
    private String fx;
    private String week;

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setTqxx12(String tqxx12) {
        this.tqxx12 = tqxx12;
    }

    public void setWdMax(String wdMax) {
        this.wdMax = wdMax;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setWdMin(String wdMin) {
        this.wdMin = wdMin;
    }

    public void setDateD(String dateD) {
        this.dateD = dateD;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setFx(String fx) {
        this.fx = fx;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
