package com.example.administrator.sdsweather.model;

/** The greenhouse service's answer to a login: data is the token that its other calls carry. */
public class APILoginModel {
    private String data;

    public String getData() {
        return data;
    }
}
