/*
 * Holds a result code and a list of contact records, each a save time string and the contacting
 * user as a CheckUserBean.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The users who contacted a user about the user's supply and demand posts: e is 1 on success. */
public class RelationEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        /**
         * Kept as text and not parsed here, so any ordering by time happens in the code that reads
         * it.
         */
        private String saveTime;
        private CheckUserBean checkUser;

        public String getSaveTime() {
            return saveTime;
        }

        public CheckUserBean getCheckUser() {
            return checkUser;
        }

        /**
         * Nested in OBean, so code outside refers to it as RelationEnt.OBean.CheckUserBean; it
         * carries only the contacting user's name and phone number.
         */
        public static class CheckUserBean {
            private String trueName;
            private String phoneNum;

            public String getTrueName() {
                return trueName;
            }

            public String getPhoneNum() {
                return phoneNum;
            }
        }
    }
}
