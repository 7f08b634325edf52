package com.example.administrator.sdsweather.main.three.shangqing;

/** A server answer; its members come with the screens that read them. */
public class ShangQingDateEntry {

    public static class OBean {
    }
}
