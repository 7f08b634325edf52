/*
 * Holds three strings, temp, pre_3h and uv, each set and read through plain accessors with no
 * checks; any of them may be null until set.
 */
package com.example.administrator.sdsweather.model;

public class LattLiveImageTypeModel {
    private String temp;
    private String pre_3h;
    private String uv;

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getPre_3h() {
        return pre_3h;
    }

    public void setPre_3h(String pre_3h) {
        this.pre_3h = pre_3h;
    }

    public String getUv() {
        return uv;
    }

    public void setUv(String uv) {
        this.uv = uv;
    }
}
