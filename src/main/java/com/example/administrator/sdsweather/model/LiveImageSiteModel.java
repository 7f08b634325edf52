/*
 * Lists field-camera stations as id and name pairs behind a result code; the stations can be
 * changed through setters, the answer itself cannot.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The field-camera stations: e is 1 on success, o the stations. */
public class LiveImageSiteModel {

    /**
     * A boxed Integer, unlike the int codes of most answers, so getE can return null; comparing it
     * with an int unboxes it and throws NullPointerException when e was never set, so check for
     * null first.
     */
    private Integer e;
    private List<OBean> o;

    public Integer getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /**
     * Unlike the answer itself, a station's id and name can be changed through setters.
     */
    public static class OBean {
        private String stationId;
        private String stationName;

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }
    }
}
