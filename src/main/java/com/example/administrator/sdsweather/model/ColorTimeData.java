package com.example.administrator.sdsweather.model;

/** One growth period as a block of the dial: its day range in the year, id and name. */
public class ColorTimeData {

    private int startTime;
    private int endTime;
    private String id;
    private String name;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
