package com.example.administrator.sdsweather.model;

/** The answer of a diary change (plantDiaryController modifyEntity / getDataList). */
public class AlldiaryEnt {
    private int e;

    public int getE() {
        return e;
    }
}
