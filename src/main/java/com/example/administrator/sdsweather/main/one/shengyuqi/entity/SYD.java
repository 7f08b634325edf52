package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

import java.util.List;

/** A server answer: the suitability advice items of a crop at a site; e is 1 on success. */
public class SYD {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        /** the item's group (a growth period or a hazard) */
        private String key;
        /** its level, "-1" when none */
        private String leven;
        private String jianyi;
        private String did;
        private String wtTime;

        public String getKey() {
            return key;
        }

        public String getLeven() {
            return leven;
        }

        public void setLeven(String leven) {
            this.leven = leven;
        }

        public String getJianyi() {
            return jianyi;
        }

        public String getDid() {
            return did;
        }

        public String getWtTime() {
            return wtTime;
        }
    }
}
