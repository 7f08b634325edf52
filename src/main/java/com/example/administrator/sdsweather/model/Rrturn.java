package com.example.administrator.sdsweather.model;

/** A server answer: e is 1 on success (or the new record's id). */
public class Rrturn {

    private int e;

    public int getE() {
        return e;
    }
}
