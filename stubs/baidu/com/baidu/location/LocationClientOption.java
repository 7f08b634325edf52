// Stand-in for the Baidu Location SDK (request options): kept as given; the stand-in device ignores them.
package com.baidu.location;

/**
 * Stores the values it is given, but nothing reads them, and the cache, kill-process,
 * location-describe, POI-list and simulated-GPS setters discard their arguments; the SDK applies
 * all of these to its location requests.
 */
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public boolean openGps;
    private String coorType = "gcj02";
    private String prodName;
    private int scanSpan;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private boolean needAddress;
    private boolean needDeviceDirect;
    private boolean locationNotify;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setProdName(String name) {
        prodName = name;
    }

    public String getProdName() {
        return prodName;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setIsNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedDeviceDirect(boolean need) {
        needDeviceDirect = need;
    }

    public boolean isNeedDeviceDirect() {
        return needDeviceDirect;
    }

    public void setLocationNotify(boolean notify) {
        locationNotify = notify;
    }

    public boolean isLocationNotify() {
        return locationNotify;
    }

    public void disableCache(boolean disable) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }

    public void SetIgnoreCacheException(boolean ignore) {
    }

    public void setIsNeedLocationDescribe(boolean need) {
    }

    public void setIsNeedLocationPoiList(boolean need) {
    }

    public void setEnableSimulateGps(boolean enable) {
    }
}
