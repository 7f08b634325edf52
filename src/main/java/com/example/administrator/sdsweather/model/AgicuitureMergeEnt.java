/*
 * Maps a list answer of farm-condition reports: the top level gives a status and the list, and
 * each report carries its place, text, file-name strings, crop and period names and its author.
 * Only lat and lng can be changed after reading, since every other member has just a getter.
 */
package com.example.administrator.sdsweather.model;

import java.io.Serializable;
import java.util.List;

/** Farm-condition reports with their files (AgricultureInfoFeedbackController.do?...): e is 1 on success. */
public class AgicuitureMergeEnt {

    /**
     * A missing e reads as the int default 0, which is never the success value, so callers
     * checking for 1 treat an absent code as failure.
     */
    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /**
     * Serializable, so a report can go through Java serialization; that needs userInfo to be
     * serializable too, which UserInfoBean is, or writing a report would throw
     * NotSerializableException.
     */
    public static class OBean implements Serializable {

        private int id;
        private String saveTime;
        private String lat;
        private String lng;
        private String addr;
        private String content;
        private String prefix;
        private String imgs;
        private String audios;
        private String videos;
        private String tip;
        /**
         * status is a primitive, so an absent value reads as 0 rather than null.
         */
        private int status;
        private String cropName;
        private String birthName;
        private UserInfoBean userInfo;

        public int getId() {
            return id;
        }

        public String getSaveTime() {
            return saveTime;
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

        public String getContent() {
            return content;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getImgs() {
            return imgs;
        }

        public String getAudios() {
            return audios;
        }

        public String getVideos() {
            return videos;
        }

        public String getTip() {
            return tip;
        }

        public int getStatus() {
            return status;
        }

        public String getCropName() {
            return cropName;
        }

        public String getBirthName() {
            return birthName;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean implements Serializable {

        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
