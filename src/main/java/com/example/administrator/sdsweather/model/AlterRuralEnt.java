package com.example.administrator.sdsweather.model;

/** The answer to changing a planting area (indicatorNet.modifyRural): e is 1 on success. */
public class AlterRuralEnt {
    private int e;

    public int getE() {
        return e;
    }
}
