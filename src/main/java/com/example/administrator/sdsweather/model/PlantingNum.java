/*
 * Same s and e shape as MarketEnt, but o is an int, so an unset o reads 0 rather than null.
 */
package com.example.administrator.sdsweather.model;

public class PlantingNum {

    private int o;
    private Object s;
    private int e;

    public int getO() {
        return o;
    }

    public void setO(int o) {
        this.o = o;
    }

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
}
