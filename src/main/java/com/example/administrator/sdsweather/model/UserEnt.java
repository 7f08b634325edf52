package com.example.administrator.sdsweather.model;

/** A user's account data as the server keeps it (userInfoController getInfoByUserId). */
public class UserEnt {

    private String gender;
    private String headImg;
    private String addr;

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getAddr() {
        return addr;
    }
}
