package com.example.administrator.sdsweather.model;

import java.util.List;

/** A page of exchange posts (questions, or the answers to one): e is 1 on success. */
public class jiaoliuEntity {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        /** The page the server served, from 1. */
        private int currPage;
        private List<ListBean> list;

        public int getCurrPage() {
            return currPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String userId;
            private String title;
            private String info;
            /** yyyy-MM-dd HH:mm:ss */
            private String time;
            private String addr;
            /** The image file names, comma-joined, under SharedPreferencesUtils.imgPath. */
            private String imgs;
            /** 1 once deleted. */
            private int isdel;

            public int getId() {
                return id;
            }

            public String getUserId() {
                return userId;
            }

            public String getTitle() {
                return title;
            }

            public String getInfo() {
                return info;
            }

            public String getTime() {
                return time;
            }

            public String getAddr() {
                return addr;
            }

            public String getImgs() {
                return imgs;
            }

            public int getIsdel() {
                return isdel;
            }
        }
    }
}
