/*
 * Holds the fields of one time record, int, String and one Object, with accessors that pass values
 * through unchanged and no field derived from another.
 */
package com.example.administrator.sdsweather.model;

/**
 * 云图时间数据模型类
 */
public class YunTuTimeApiModel {

    /**
     * size, timeFlag and delaytime are ints defaulting to 0 when unset, so zero cannot be told
     * apart from a missing value.
     */
    private int size;
    /**
     * time, modifytime and firsttime are raw text with no parsing, so comparing them compares
     * strings.
     */
    private String time;
    private String model;
    private String modifytime;
    private String satellite;
    /**
     * total is typed Object, so its runtime type is whatever was set; callers must check it with
     * instanceof before casting.
     */
    private Object total;
    private int timeFlag;
    private int delaytime;
    private String filename;
    private String firsttime;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public String getSatellite() {
        return satellite;
    }

    public void setSatellite(String satellite) {
        this.satellite = satellite;
    }

    public Object getTotal() {
        return total;
    }

    public void setTotal(Object total) {
        this.total = total;
    }

    public int getTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(int timeFlag) {
        this.timeFlag = timeFlag;
    }

    public int getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(int delaytime) {
        this.delaytime = delaytime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFirsttime() {
        return firsttime;
    }

    public void setFirsttime(String firsttime) {
        this.firsttime = firsttime;
    }
}
