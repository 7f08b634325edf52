package com.example.administrator.sdsweather.model;

/** A server answer: e is "1" on success, o the message. */
public class LoginEnt {

    private String e;
    private String o;

    public String getE() {
        return e;
    }

    public String getO() {
        return o;
    }
}
