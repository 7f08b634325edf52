package com.example.administrator.sdsweather.main.three.news.entity;

/** The notices: o the notice (a pushed notice carries its NoticeInfoBean as JSON). */
public class news {

    public static class OBean {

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
