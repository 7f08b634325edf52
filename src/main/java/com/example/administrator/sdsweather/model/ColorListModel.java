package com.example.administrator.sdsweather.model;

/** One growth period's colour on the arc dial: its name and the colour read off the dial. */
public class ColorListModel {

    private String colorStr;
    private String name;

    public String getColorStr() {
        return colorStr;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
