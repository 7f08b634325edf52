package com.example.administrator.sdsweather.model;

import java.util.List;

/** The users that a user brought in by sharing the app: e is 1 on success. */
public class ExtensionModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        /** yyyy-MM-dd HH:mm:ss */
        private String saveTime;
        private UserinfoBean userinfo;

        public String getSaveTime() {
            return saveTime;
        }

        public UserinfoBean getUserinfo() {
            return userinfo;
        }

        public static class UserinfoBean {
            private String trueName;

            public String getTrueName() {
                return trueName;
            }
        }
    }
}
