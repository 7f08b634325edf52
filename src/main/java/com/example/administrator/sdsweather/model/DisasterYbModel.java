package com.example.administrator.sdsweather.model;

import java.util.List;

/** The disaster forecast maps of a crop in a region: e = 1 with o, else no forecast. */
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
        private List<DisasterBean> disaster;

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
    }
}
