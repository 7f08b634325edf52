package com.example.administrator.sdsweather.main.two.gongqiu.entity;

/** One warning or PDF product: id, title, time, text, image, defence advice, type and state. */
public class YuJingEntry {

    private String id;
    private String title;
    private String time;
    private String content;
    private String imgPath;
    private String defence;
    private String type;
    private String state;

    public YuJingEntry(String id, String title, String time, String content, String imgPath, String defence,
                       String type, String state) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.content = content;
        this.imgPath = imgPath;
        this.defence = defence;
        this.type = type;
        this.state = state;
    }
}
