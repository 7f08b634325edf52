/*
 * Maps one page of voice-command records: e carries the status and o.list the records, each with
 * an id, the spoken content, an isQuestions flag, a path and the time of the command. Each record
 * has setters as well as getters, so it can also be built or changed on the client, while the page
 * wrapper is read-only.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** A page of a user's voice-command records (UserNet.findlist). */
public class sprcchRecordModel {
    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String content;
            /**
             * A String rather than a boolean, so callers compare its text; when absent it is null.
             */
            private String isQuestions;
            private String path;
            /**
             * Kept as the raw text received; nothing here parses it into a date.
             */
            private String controllerTime;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIsQuestions() {
                return isQuestions;
            }

            public void setIsQuestions(String isQuestions) {
                this.isQuestions = isQuestions;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public String getControllerTime() {
                return controllerTime;
            }

            public void setControllerTime(String controllerTime) {
                this.controllerTime = controllerTime;
            }
        }
    }
}
