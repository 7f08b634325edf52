/*
 * Holds a login answer: e, a text result code; o, the user's profile; and s, an extra value of no
 * fixed type. Every member has a getter and a setter, so the object can be read from an answer or
 * built and altered by callers. The profile type is also the payload of RegisterEnt.
 */
package com.example.administrator.sdsweather.model;

/** A server answer: e is the result code, o the data. */
public class LoginEnt {

    /**
     * A String here, not an int as in most answers, so a code check compares text with equals;
     * comparing with == tests identity, not content.
     */
    private String e;
    private OBean o;
    /**
     * Typed Object, so the value keeps no fixed type; callers must check its type before casting.
     */
    private Object s;

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    /**
     * Shared with RegisterEnt, whose o is a LoginEnt.OBean, so any change to these fields changes
     * what both answers hold.
     */
    public static class OBean {

        /**
         * Every field, ids and coordinates included, is a String. lat and lng must be parsed
         * before use as numbers: Double.parseDouble("36.5") gives 36.5, while null throws
         * NullPointerException and non-numeric text throws NumberFormatException.
         */
        private String userId;
        private String roleId;
        private String phoneNum;
        private String passWord;
        private String gender;
        private String trueName;
        private String headImg;
        private String regionId;
        private String lat;
        private String lng;
        private String addr;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getTrueName() {
            return trueName;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getRegionId() {
            return regionId;
        }

        public void setRegionId(String regionId) {
            this.regionId = regionId;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
