package com.example.administrator.sdsweather.model;

import java.util.List;

/** The growth periods of a crop: e is 1 on success, o the periods. */
public class TzRearEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    public static class OBean {
        private int id;
        private String birthName;
        /** MMdd */
        private String startDate;
        /** MMdd */
        private String endDate;
        /** the period's length in days */
        private String birthDayCount;

        public int getId() {
            return id;
        }

        public String getBirthName() {
            return birthName;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getBirthDayCount() {
            return birthDayCount;
        }
    }
}
