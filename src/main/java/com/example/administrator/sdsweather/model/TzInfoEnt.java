package com.example.administrator.sdsweather.model;

/** The answer to adding a planting area (indicatorNet.addRural): e is 1 on success. */
public class TzInfoEnt {
    private int e;

    public int getE() {
        return e;
    }
}
