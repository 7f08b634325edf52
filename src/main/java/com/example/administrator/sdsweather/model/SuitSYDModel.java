package com.example.administrator.sdsweather.model;

import java.util.List;

/** The overall suitability of the coming days for a crop: e is 1 on success, o one level a day. */
public class SuitSYDModel {

    private int e;
    private List<String> o;

    public int getE() {
        return e;
    }

    public List<String> getO() {
        return o;
    }
}
