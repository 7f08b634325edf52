package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

/** A server answer; its members come with the screens that read them. */
public class JianYi {

    /** The entry's day, put in by the screen that asked. */
    private Object s;

    public void setS(Object s) {
        this.s = s;
    }
}
