package com.example.administrator.sdsweather.model;

import java.util.List;

/** The expert service messages sent to the user: e is 1 on success, o the messages. */
public class ServiceInfoEnt {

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
        /** 1 once the user has read it. */
        private int isRead;
        private ServiceInfoBean serviceInfo;

        public int getId() {
            return id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public ServiceInfoBean getServiceInfo() {
            return serviceInfo;
        }

        /** One message: type 1 text, 2 a web page (content is its address), 3-5 a file to download. */
        public static class ServiceInfoBean {
            private String title;
            private String content;
            private String saveTime;
            private int type;
            private String fileName;
            private String prefix;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getSaveTime() {
                return saveTime;
            }

            public int getType() {
                return type;
            }

            public String getFileName() {
                return fileName;
            }

            public String getPrefix() {
                return prefix;
            }
        }
    }
}
