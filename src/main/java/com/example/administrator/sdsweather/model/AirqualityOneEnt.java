/*
 * Stores eight values as plain properties: three ints, four strings and one list of unspecified
 * element type. Nothing is parsed or checked, so each getter returns exactly what its setter last
 * stored, or 0 or null before any set.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class AirqualityOneEnt {

    private int size;
    /**
     * The time-like values are kept as unparsed strings, so any format check, ordering or
     * comparison has to happen in the calling code.
     */
    private String time;
    private String modifytime;
    private int timeFlag;
    private String filename;
    private int delaytime;
    private String firsttime;
    /**
     * The wildcard type lets any list be stored, but through this reference elements can only be
     * read as Object and only null can be added.
     */
    private List<?> missid;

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

    public String getModifytime() {
        return modifytime;
    }

    public void setModifytime(String modifytime) {
        this.modifytime = modifytime;
    }

    public int getTimeFlag() {
        return timeFlag;
    }

    public void setTimeFlag(int timeFlag) {
        this.timeFlag = timeFlag;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(int delaytime) {
        this.delaytime = delaytime;
    }

    public String getFirsttime() {
        return firsttime;
    }

    public void setFirsttime(String firsttime) {
        this.firsttime = firsttime;
    }

    public List<?> getMissid() {
        return missid;
    }

    public void setMissid(List<?> missid) {
        this.missid = missid;
    }
}
