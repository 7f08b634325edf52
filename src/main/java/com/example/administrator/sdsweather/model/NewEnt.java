package com.example.administrator.sdsweather.model;

import java.util.List;

/** A page of articles: e is 1 on success, o the articles. */
public class NewEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private int id;
        private String title;
        private String time;
        /** The id of the user's unread mark; null once read. */
        private String msg_id;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMsg_id() {
            return msg_id;
        }

        public void setMsg_id(String msg_id) {
            this.msg_id = msg_id;
        }
    }
}
