/*
 * Maps the station list answer: the status e and rows o of station_id and station_name. All of
 * them have getters only, so the screens read them but never change them.
 */
package com.example.administrator.sdsweather.main.three.shangqing;

import java.util.List;

/** The soil-moisture station list (TobaccoNet.getShangQingSite). */
public class SiteEntry {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String station_id;
        private String station_name;

        public String getStation_id() {
            return station_id;
        }

        public String getStation_name() {
            return station_name;
        }
    }
}
