/*
 * Holds one record of station readings entirely as text: identity fields (uuid, stationId,
 * stationName, cropName, datatime) followed by groups of readings whose names share a prefix and
 * end in a suffix such as _30cm. Each field has a getter that returns the stored String and a
 * setter that overwrites it, with no validation, trimming, parsing or defaults. Every field
 * therefore reads null until its setter runs, and callers convert numbers themselves. Fields are
 * independent of each other, so the setters may be called in any order and any subset may be left
 * unset.
 */
package com.example.administrator.sdsweather.model;

/**
 * Live图数据模型类
 */
public class LiveImageDataModel {

    /**
     * Not generated here; it stays null unless setUuid is called, and nothing checks it for
     * uniqueness.
     */
    private String uuid;
    private String stationId;
    private String stationName;
    private String cropName;
    /**
     * Held as raw text with no format check, so sorting or comparing records by this value
     * compares strings character by character, which matches time order only if every value shares
     * one fixed-width format.
     */
    private String datatime;
    /**
     * ppp, like every reading below, is a String rather than a number, so an empty or non-numeric
     * value is stored as is and only fails when a caller parses it.
     */
    private String ppp;
    /**
     * The ttt group has four fields with suffixes _30cm, _60cm, _150cm and _300cm; the ws group
     * below adds a _600cm field and the rh group stops at _300cm, so code that walks the groups by
     * suffix cannot assume one shared set.
     */
    private String ttt_30cm;
    private String ttt_60cm;
    private String ttt_150cm;
    private String ttt_300cm;
    private String canopy_t;
    private String r_01;
    private String ws_30cm;
    private String ws_60cm;
    private String ws_150cm;
    private String ws_300cm;
    private String ws_600cm;
    private String rh_30cm;
    private String rh_60cm;
    private String rh_150cm;
    private String rh_300cm;
    /**
     * The st group has eight fields from _0cm to _50cm, including _5cm and _15cm, while vsm and
     * rsm below each have five, _10cm to _50cm in steps of ten; for example st_15cm has no
     * vsm_15cm or rsm_15cm counterpart.
     */
    private String st_0cm;
    private String st_5cm;
    private String st_10cm;
    private String st_15cm;
    private String st_20cm;
    private String st_30cm;
    private String st_40cm;
    private String st_50cm;
    private String vsm_10cm;
    private String vsm_20cm;
    private String vsm_30cm;
    private String vsm_40cm;
    private String vsm_50cm;
    private String rsm_10cm;
    private String rsm_20cm;
    private String rsm_30cm;
    private String rsm_40cm;
    private String rsm_50cm;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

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

    public String getCropName() {
        return cropName;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }

    public String getPpp() {
        return ppp;
    }

    public void setPpp(String ppp) {
        this.ppp = ppp;
    }

    /**
     * Accessor names keep the field's underscores and capitalise only the first letter (ttt_30cm
     * becomes getTtt_30cm), so renaming a field means renaming its getter and setter to match.
     */
    public String getTtt_30cm() {
        return ttt_30cm;
    }

    public void setTtt_30cm(String ttt_30cm) {
        this.ttt_30cm = ttt_30cm;
    }

    public String getTtt_60cm() {
        return ttt_60cm;
    }

    public void setTtt_60cm(String ttt_60cm) {
        this.ttt_60cm = ttt_60cm;
    }

    public String getTtt_150cm() {
        return ttt_150cm;
    }

    public void setTtt_150cm(String ttt_150cm) {
        this.ttt_150cm = ttt_150cm;
    }

    public String getTtt_300cm() {
        return ttt_300cm;
    }

    public void setTtt_300cm(String ttt_300cm) {
        this.ttt_300cm = ttt_300cm;
    }

    public String getCanopy_t() {
        return canopy_t;
    }

    public void setCanopy_t(String canopy_t) {
        this.canopy_t = canopy_t;
    }

    /**
     * Returns the stored reference without copying; a null here means setR_01 was never called or
     * was called with null.
     */
    public String getR_01() {
        return r_01;
    }

    public void setR_01(String r_01) {
        this.r_01 = r_01;
    }

    public String getWs_30cm() {
        return ws_30cm;
    }

    public void setWs_30cm(String ws_30cm) {
        this.ws_30cm = ws_30cm;
    }

    public String getWs_60cm() {
        return ws_60cm;
    }

    public void setWs_60cm(String ws_60cm) {
        this.ws_60cm = ws_60cm;
    }

    public String getWs_150cm() {
        return ws_150cm;
    }

    public void setWs_150cm(String ws_150cm) {
        this.ws_150cm = ws_150cm;
    }

    public String getWs_300cm() {
        return ws_300cm;
    }

    public void setWs_300cm(String ws_300cm) {
        this.ws_300cm = ws_300cm;
    }

    public String getWs_600cm() {
        return ws_600cm;
    }

    public void setWs_600cm(String ws_600cm) {
        this.ws_600cm = ws_600cm;
    }

    public String getRh_30cm() {
        return rh_30cm;
    }

    public void setRh_30cm(String rh_30cm) {
        this.rh_30cm = rh_30cm;
    }

    public String getRh_60cm() {
        return rh_60cm;
    }

    public void setRh_60cm(String rh_60cm) {
        this.rh_60cm = rh_60cm;
    }

    public String getRh_150cm() {
        return rh_150cm;
    }

    public void setRh_150cm(String rh_150cm) {
        this.rh_150cm = rh_150cm;
    }

    public String getRh_300cm() {
        return rh_300cm;
    }

    public void setRh_300cm(String rh_300cm) {
        this.rh_300cm = rh_300cm;
    }

    public String getSt_0cm() {
        return st_0cm;
    }

    public void setSt_0cm(String st_0cm) {
        this.st_0cm = st_0cm;
    }

    public String getSt_5cm() {
        return st_5cm;
    }

    public void setSt_5cm(String st_5cm) {
        this.st_5cm = st_5cm;
    }

    public String getSt_10cm() {
        return st_10cm;
    }

    public void setSt_10cm(String st_10cm) {
        this.st_10cm = st_10cm;
    }

    public String getSt_15cm() {
        return st_15cm;
    }

    public void setSt_15cm(String st_15cm) {
        this.st_15cm = st_15cm;
    }

    public String getSt_20cm() {
        return st_20cm;
    }

    public void setSt_20cm(String st_20cm) {
        this.st_20cm = st_20cm;
    }

    public String getSt_30cm() {
        return st_30cm;
    }

    public void setSt_30cm(String st_30cm) {
        this.st_30cm = st_30cm;
    }

    public String getSt_40cm() {
        return st_40cm;
    }

    public void setSt_40cm(String st_40cm) {
        this.st_40cm = st_40cm;
    }

    public String getSt_50cm() {
        return st_50cm;
    }

    public void setSt_50cm(String st_50cm) {
        this.st_50cm = st_50cm;
    }

    public String getVsm_10cm() {
        return vsm_10cm;
    }

    public void setVsm_10cm(String vsm_10cm) {
        this.vsm_10cm = vsm_10cm;
    }

    public String getVsm_20cm() {
        return vsm_20cm;
    }

    public void setVsm_20cm(String vsm_20cm) {
        this.vsm_20cm = vsm_20cm;
    }

    public String getVsm_30cm() {
        return vsm_30cm;
    }

    public void setVsm_30cm(String vsm_30cm) {
        this.vsm_30cm = vsm_30cm;
    }

    public String getVsm_40cm() {
        return vsm_40cm;
    }

    public void setVsm_40cm(String vsm_40cm) {
        this.vsm_40cm = vsm_40cm;
    }

    public String getVsm_50cm() {
        return vsm_50cm;
    }

    public void setVsm_50cm(String vsm_50cm) {
        this.vsm_50cm = vsm_50cm;
    }

    public String getRsm_10cm() {
        return rsm_10cm;
    }

    public void setRsm_10cm(String rsm_10cm) {
        this.rsm_10cm = rsm_10cm;
    }

    public String getRsm_20cm() {
        return rsm_20cm;
    }

    public void setRsm_20cm(String rsm_20cm) {
        this.rsm_20cm = rsm_20cm;
    }

    public String getRsm_30cm() {
        return rsm_30cm;
    }

    public void setRsm_30cm(String rsm_30cm) {
        this.rsm_30cm = rsm_30cm;
    }

    public String getRsm_40cm() {
        return rsm_40cm;
    }

    public void setRsm_40cm(String rsm_40cm) {
        this.rsm_40cm = rsm_40cm;
    }

    public String getRsm_50cm() {
        return rsm_50cm;
    }

    public void setRsm_50cm(String rsm_50cm) {
        this.rsm_50cm = rsm_50cm;
    }
}
