/*
 * Carries a page of supply and demand listings: e, the result code, and o, the listings, each with
 * its poster's contact details in a UserInfoBean. Only the listing and user types are
 * Serializable; the outer GongQiuModel is not, so single listings can be serialized but the whole
 * answer cannot.
 */
package com.example.administrator.sdsweather.model;

import java.io.Serializable;
import java.util.List;

/** The supply and demand listings of one kind (1 sale, 2 purchase). */
public class GongQiuModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /**
     * Serializable so a listing can be passed whole. Its userInfo field must stay Serializable
     * too, or serializing an OBean fails at runtime with NotSerializableException.
     */
    public static class OBean implements Serializable {
        private int id;
        private int type;
        private String title;
        private String name;
        /**
         * Held as a double, so a price such as 0.1 is stored only approximately.
         */
        private double price;
        private String addr;
        private String thisDesc;
        private String publishTime;
        private String imgs;
        private String prefix;
        private UserInfoBean userInfo;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getAddr() {
            return addr;
        }

        public String getThisDesc() {
            return thisDesc;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getImgs() {
            return imgs;
        }

        public String getPrefix() {
            return prefix;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    /**
     * Declared beside OBean, not inside it. A serialized OBean carries this object with it, phone
     * number included.
     */
    public static class UserInfoBean implements Serializable {
        private int userId;
        private String trueName;
        private String phoneNum;

        public int getUserId() {
            return userId;
        }

        public String getTrueName() {
            return trueName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }
    }
}
