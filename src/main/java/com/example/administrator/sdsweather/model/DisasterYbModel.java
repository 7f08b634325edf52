package com.example.administrator.sdsweather.model;

import java.util.List;

/** A server answer; its members come with the screens that read them. */
public class DisasterYbModel {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        /** The growth-period forecast maps of the crop, one a day and period. */
        private List<BirthBean> birth;

        public List<BirthBean> getBirth() {
            return birth;
        }

        public static class BirthBean {
            private String birthName;
            /** The day as yyyyMMdd. */
            private String proTime;
            /** The map image, under SharedPreferencesUtils.DISASTERYBPATH. */
            private String path;

            public String getBirthName() {
                return birthName;
            }

            public String getProTime() {
                return proTime;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
