package com.example.administrator.sdsweather.model;

/** The answer to recording that a user fetched a publisher's phone number. */
public class CallEnt {

    private int e;

    public int getE() {
        return e;
    }
}
