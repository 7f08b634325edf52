/*
 * Flat record of datetime, modifytime and filename strings, two int counts, a timeFlag and a list
 * of missid strings, each read and written through plain accessors.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class HomeLiveTimeEnt {

    private String datetime;
    private int size;
    /**
     * missidnum is stored apart from missid; no setter keeps it equal to missid.size(), so the two
     * can disagree.
     */
    private int missidnum;
    private String modifytime;
    /**
     * timeFlag accepts any int without a check, and it reads as 0 when unset.
     */
    private int timeFlag;
    private String filename;
    private List<String> missid;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMissidnum() {
        return missidnum;
    }

    public void setMissidnum(int missidnum) {
        this.missidnum = missidnum;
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

    public List<String> getMissid() {
        return missid;
    }

    public void setMissid(List<String> missid) {
        this.missid = missid;
    }
}
