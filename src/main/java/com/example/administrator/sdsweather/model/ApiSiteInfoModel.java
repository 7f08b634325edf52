package com.example.administrator.sdsweather.model;

/** The greenhouse service's answer about one site. */
public class ApiSiteInfoModel {

    private int status;
    private boolean success;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }
}
