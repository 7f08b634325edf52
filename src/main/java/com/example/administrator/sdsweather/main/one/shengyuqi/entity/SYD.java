package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

/** A server answer; its members come with the screens that read them. */
public class SYD {

    /** One dated suitability/disaster entry: did the indicator, leven its level, wtTime the day. */
    public static class OBean {
        private String did;
        private String leven;
        private String wtTime;

        public String getDid() {
            return did;
        }

        public String getLeven() {
            return leven;
        }

        public void setLeven(String leven) {
            this.leven = leven;
        }

        public String getWtTime() {
            return wtTime;
        }
    }
}
