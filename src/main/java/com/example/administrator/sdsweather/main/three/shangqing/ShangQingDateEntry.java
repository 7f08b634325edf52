/*
 * Holds one server answer: the status e and the rows o. Each row has station_id_c, station_name,
 * soil_indi, a datetime string and the doubles soil_depth_bels, svwc, srhu, swwc and svms. Only e
 * and o have setters; the row fields have getters only, so they get their values through
 * reflection, as a JSON mapper does.
 */
package com.example.administrator.sdsweather.main.three.shangqing;

import java.util.List;

/** A server answer; its members come with the screens that read them. */
public class ShangQingDateEntry {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    public static class OBean {
        private String station_id_c;
        private String station_name;
        private String soil_indi;
        private String datetime;
        /**
         * A number missing from a row stays 0.0, so a real zero cannot be told from an absent
         * value.
         */
        private double soil_depth_bels;
        private double svwc;
        private double srhu;
        private double swwc;
        private double svms;

        public String getStation_id_c() {
            return station_id_c;
        }

        public String getStation_name() {
            return station_name;
        }

        public String getSoil_indi() {
            return soil_indi;
        }

        public String getDatetime() {
            return datetime;
        }

        public double getSoil_depth_bels() {
            return soil_depth_bels;
        }

        public double getSvwc() {
            return svwc;
        }

        public double getSrhu() {
            return srhu;
        }

        public double getSwwc() {
            return swwc;
        }

        public double getSvms() {
            return svms;
        }
    }
}
