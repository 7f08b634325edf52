package com.example.administrator.sdsweather.model;

import java.util.List;

/** The server's answer listing the warnings a user has read: e is 1 on success, o the records. */
public class ReadYujingEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /** One read record; a warning is keyed by stationname followed by yjissuedate. */
    public static class OBean {

        private String stationname;
        private String yjissuedate;

        public String getStationname() {
            return stationname;
        }

        public String getYjissuedate() {
            return yjissuedate;
        }
    }
}
