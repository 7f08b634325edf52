package com.example.administrator.sdsweather.model;

/**
 * The greenhouse service's request: the time it was made (ms) and the API token, or, to log in,
 * the user.
 */
public class ApiLogonRequstModel {

    public String timestamp;
    public String token;
    public String userId;
}
