/*
 * Carries an Object s, an int e and o as a list of rows, each row a list of strings; accessors
 * pass values through unchanged.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class MarketEnt {

    private Object s;
    private int e;
    private List<List<String>> o;

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public List<List<String>> getO() {
        return o;
    }

    public void setO(List<List<String>> o) {
        this.o = o;
    }

}
