package com.example.administrator.sdsweather.model;

/** The greenhouse service's request for one site: time (ms), API token and site id. */
public class ApiSiteInfoRequestModel {

    public String timestamp;
    public String token;
    public String siteId;
}
