/*
 * Holds an int, an untyped value and a list of OBean entries. Each entry carries a name, a string
 * value and two int counts, and every accessor stores or returns its value unchanged.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class CropBFBModel {

    private int e;
    private Object s;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    public static class OBean {

        private String farmName;
        /**
         * baifenshu is set independently and never derived from validNum and totalNum here, so the
         * three can disagree. If a caller divides validNum by totalNum, a totalNum of 0 (the
         * default) throws ArithmeticException in int arithmetic.
         */
        private String baifenshu;
        /**
         * Both counts are plain ints with no check that validNum stays between 0 and totalNum.
         */
        private int validNum;
        private int totalNum;

        public String getFarmName() {
            return farmName;
        }

        public void setFarmName(String farmName) {
            this.farmName = farmName;
        }

        public String getBaifenshu() {
            return baifenshu;
        }

        public void setBaifenshu(String baifenshu) {
            this.baifenshu = baifenshu;
        }

        public int getValidNum() {
            return validNum;
        }

        public void setValidNum(int validNum) {
            this.validNum = validNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }
    }
}
