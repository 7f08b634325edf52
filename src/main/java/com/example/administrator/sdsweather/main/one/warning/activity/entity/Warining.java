/*
 * Holds a single warning record under a small wrapper: the outer object carries an int e, an
 * untyped s and one OBean o, and OBean keeps the record's fields as plain values. Every member is
 * a direct getter or setter with no validation or copying, so a caller reads back exactly what was
 * last set.
 */
package com.example.administrator.sdsweather.main.one.warning.activity.entity;

public class Warining {

    /**
     * Primitive, so an instance that was never set reads 0.
     */
    private int e;
    /**
     * Any type may be stored here, so callers must check or cast the result of getS.
     */
    private Object s;
    /**
     * Holds one record rather than a collection, and stays null until setO is called.
     */
    private OBean o;

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    /**
     * Thirteen String fields that read null when unset, plus an int id that reads 0 instead; code
     * that needs to know whether a field was filled must test each String for null.
     */
    public static class OBean {

        private int id;
        private String alertId;
        private String issuecontent;
        private String change;
        private String province;
        private String underwriter;
        private String signaltype;
        private String stationId;
        /**
         * Kept as a String, not a date type, so ordering or comparing issue times needs parsing by
         * the caller.
         */
        private String issuetime;
        private String recoverychannel;
        /**
         * Also plain text, so comparing two levels is a string comparison unless the caller
         * converts them first.
         */
        private String signallevel;
        private String stationName;
        private String alertPID;
        private String city;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAlertId() {
            return alertId;
        }

        public void setAlertId(String alertId) {
            this.alertId = alertId;
        }

        public String getIssuecontent() {
            return issuecontent;
        }

        public void setIssuecontent(String issuecontent) {
            this.issuecontent = issuecontent;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getUnderwriter() {
            return underwriter;
        }

        public void setUnderwriter(String underwriter) {
            this.underwriter = underwriter;
        }

        public String getSignaltype() {
            return signaltype;
        }

        public void setSignaltype(String signaltype) {
            this.signaltype = signaltype;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public String getIssuetime() {
            return issuetime;
        }

        public void setIssuetime(String issuetime) {
            this.issuetime = issuetime;
        }

        public String getRecoverychannel() {
            return recoverychannel;
        }

        public void setRecoverychannel(String recoverychannel) {
            this.recoverychannel = recoverychannel;
        }

        public String getSignallevel() {
            return signallevel;
        }

        public void setSignallevel(String signallevel) {
            this.signallevel = signallevel;
        }

        public String getStationName() {
            return stationName;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public String getAlertPID() {
            return alertPID;
        }

        public void setAlertPID(String alertPID) {
            this.alertPID = alertPID;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
