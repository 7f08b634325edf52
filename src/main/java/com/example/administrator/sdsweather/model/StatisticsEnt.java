/*
 * Wraps a statistics result: an int e, a String s and an OBean o that holds four int counters and
 * a list of daily entries, each an int count with a String time. Both nested types are static, so
 * an OBean or Near7DayDataBean can be created without an outer StatisticsEnt instance.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class StatisticsEnt {

    private int e;
    private OBean o;
    /**
     * Unlike MarketEnt and PlantingNum, where s is an Object, s here is typed String.
     */
    private String s;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public static class OBean {

        /**
         * The four counters are ints defaulting to 0 when unset, and no code here relates them;
         * for example totalNum is not checked against addMonthNum.
         */
        private int totalNum;
        private int addMonthNum;
        private int addDayNum;
        private int activityMonthNum;
        /**
         * Null until set; nothing limits the list to seven entries or orders it by time.
         */
        private List<Near7DayDataBean> near7DayData;

        public int getAddDayNum() {
            return addDayNum;
        }

        public void setAddDayNum(int addDayNum) {
            this.addDayNum = addDayNum;
        }

        public int getActivityMonthNum() {
            return activityMonthNum;
        }

        public void setActivityMonthNum(int activityMonthNum) {
            this.activityMonthNum = activityMonthNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getAddMonthNum() {
            return addMonthNum;
        }

        public void setAddMonthNum(int addMonthNum) {
            this.addMonthNum = addMonthNum;
        }

        public List<Near7DayDataBean> getNear7DayData() {
            return near7DayData;
        }

        public void setNear7DayData(List<Near7DayDataBean> near7DayData) {
            this.near7DayData = near7DayData;
        }

        public static class Near7DayDataBean {

            private int count;
            private String time;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
