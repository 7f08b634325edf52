package com.example.administrator.sdsweather.model;

/**
 * Live图: one photo of a station, as the server lists it under the station's id.
 * The picture lies at SharedPreferencesUtils.PATH + filePrefix + fileName; datatime begins yyyyMMddHH.
 */
public class LiveImageModel {

    private String stationId;
    private String filePrefix;
    private String fileName;
    private String datatime;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getFilePrefix() {
        return filePrefix;
    }

    public void setFilePrefix(String filePrefix) {
        this.filePrefix = filePrefix;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDatatime() {
        return datatime;
    }

    public void setDatatime(String datatime) {
        this.datatime = datatime;
    }
}
