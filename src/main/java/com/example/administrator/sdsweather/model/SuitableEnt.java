package com.example.administrator.sdsweather.model;

/** A planting area's last suitability analysis (indicatorNet.getDataByManorId), or the result of deleting one. */
public class SuitableEnt {
    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    /** The two suitability grades and the day of the analysis. */
    public static class OBean {
        private String num1;
        private String num2;
        private String date;

        public String getNum1() {
            return num1;
        }

        public String getNum2() {
            return num2;
        }

        public String getDate() {
            return date;
        }
    }
}
