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

        /** The disaster forecast maps of the crop, one a day and disaster. */
        private List<DisasterBean> disaster;

        public List<BirthBean> getBirth() {
            return birth;
        }

        public List<DisasterBean> getDisaster() {
            return disaster;
        }

        /** One forecast map: the disaster, its day (yyyyMMdd), the image path and who it reaches. */
        public static class DisasterBean {
            private String disasterName;
            private String proTime;
            private String path;
            private int validUserNum;
            private String miaoshu;

            public String getDisasterName() {
                return disasterName;
            }

            public String getProTime() {
                return proTime;
            }

            public String getPath() {
                return path;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public String getMiaoshu() {
                return miaoshu;
            }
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
