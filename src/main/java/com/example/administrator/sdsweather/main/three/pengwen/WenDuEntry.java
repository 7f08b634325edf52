package com.example.administrator.sdsweather.main.three.pengwen;

/** One greenhouse temperature reading: the station's name, the temperature and its date. */
public class WenDuEntry {

    private String name;
    private String pw;
    private String time;

    public WenDuEntry(String name, String pw, String time) {
        this.name = name;
        this.pw = pw;
        this.time = time;
    }
}
