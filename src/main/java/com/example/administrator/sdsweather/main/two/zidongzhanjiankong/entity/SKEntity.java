/*
 * Gathers one station's latest reading through its setters, each storing its string unchanged; no
 * value is parsed, so numeric readings stay text and a field never set stays null.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.entity;

/** The latest reading of one automatic station. */
public class SKEntity {

    /**
     * The fields are independent: setting one never clears or derives another, so a caller filling
     * a partial reading leaves the rest null.
     */
    private String e;
    private String name;
    private String site;
    private String error;
    private String sd;
    private String yl;
    private String fs;
    private String time;
    private String wd;

    public void setE(String e) {
        this.e = e;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setSd(String sd) {
        this.sd = sd;
    }

    public void setYl(String yl) {
        this.yl = yl;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }
}
