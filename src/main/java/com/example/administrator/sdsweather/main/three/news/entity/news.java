package com.example.administrator.sdsweather.main.three.news.entity;

import java.util.List;

/** The server's page of notices sent to a user: e is 1 on success, o the notices. */
public class news {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /** One notice as sent to one user; isRead is 1 once the user has read it. */
    public static class OBean {

        private int id;
        private int isRead;
        private String sendTime;
        private NoticeInfoBean noticeInfo;

        public int getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getSendTime() {
            return sendTime;
        }

        public NoticeInfoBean getNoticeInfo() {
            return noticeInfo;
        }

        public static class NoticeInfoBean {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
