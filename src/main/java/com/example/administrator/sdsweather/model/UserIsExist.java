package com.example.administrator.sdsweather.model;

/** A server answer: e is "1" on success. */
public class UserIsExist {

    private String e;

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }
}
