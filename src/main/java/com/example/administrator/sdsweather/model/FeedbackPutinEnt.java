package com.example.administrator.sdsweather.model;

/** The answer to a sent feedback: e is 1 when it was saved. */
public class FeedbackPutinEnt {

    private int e;

    public int getE() {
        return e;
    }
}
