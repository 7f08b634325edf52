package com.example.administrator.sdsweather.model;

import java.util.List;

/** The server's page of threshold alarms sent to a user: e is 1 on success, o the alarms. */
public class GaojingEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /** One alarm as sent to one user; isRead is 1 once the user has read it. */
    public static class OBean {

        private int id;
        private int isRead;
        private AlarmInfoBean alarmInfo;
        private UserInfoBean userInfo;
        private FarmProductBean farmProduct;

        public int getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public AlarmInfoBean getAlarmInfo() {
            return alarmInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public FarmProductBean getFarmProduct() {
            return farmProduct;
        }

        /** dataTime is yyyyMMddHH; ybTime, when set, names the forecast time. */
        public static class AlarmInfoBean {

            private String title;
            private String dataTime;
            private String smallType;
            private Object ybTime;
            private String sendTime;

            public String getTitle() {
                return title;
            }

            public String getDataTime() {
                return dataTime;
            }

            public String getSmallType() {
                return smallType;
            }

            public Object getYbTime() {
                return ybTime;
            }

            public String getSendTime() {
                return sendTime;
            }
        }

        public static class UserInfoBean {

            private String addr;

            public String getAddr() {
                return addr;
            }
        }

        public static class FarmProductBean {

            private String farmName;

            public String getFarmName() {
                return farmName;
            }
        }
    }
}
