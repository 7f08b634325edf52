/*
 * Holds a user's account as received, read only through getters; every field is text except the
 * position.
 */
package com.example.administrator.sdsweather.model;

/** A user's account data as the server keeps it. */
public class UserEnt {

    private String userId;
    private String gender;
    private String roleId;
    private String phoneNum;
    private String userName;
    private String regionId;
    /**
     * Boxed Doubles, so a user with no stored position gives null rather than 0.0, and unboxing
     * either one without a check throws a NullPointerException.
     */
    private Double lat;
    private Double lng;
    private String addr;
    private String headImg;

    public String getUserId() {
        return userId;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegionId() {
        return regionId;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getAddr() {
        return addr;
    }
}
