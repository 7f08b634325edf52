/*
 * Data holder pairing an int e, an untyped s and a single OBean o, which carries a set of max and
 * min values along with an id and a userId. Getters and setters only read and replace fields; no
 * method compares anything against these values.
 */
package com.example.administrator.sdsweather.model;

public class GaojingSetEnt {

    private int e;
    /**
     * Here o is one object, not a list, and it is null until setO runs.
     */
    private OBean o;
    private Object s;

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

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    public static class OBean {

        /**
         * The max and min values arrive in mixed types: maxTmp, minTmp, maxWinds, maxPre and
         * maxErh are String, while minWinds, minPre, maxSum, minSum and minErh are Object. A
         * caller must therefore parse the strings and check the runtime type of the others before
         * using any of them as a number.
         */
        private int id;
        private String maxTmp;
        private String minTmp;
        private String maxWinds;
        private Object minWinds;
        private String maxPre;
        private Object minPre;
        private Object maxSum;
        private Object minSum;
        private String maxErh;
        private Object minErh;
        /**
         * Primitive int, so an unset id or userId reads as 0.
         */
        private int userId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMaxTmp() {
            return maxTmp;
        }

        public void setMaxTmp(String maxTmp) {
            this.maxTmp = maxTmp;
        }

        public String getMinTmp() {
            return minTmp;
        }

        public void setMinTmp(String minTmp) {
            this.minTmp = minTmp;
        }

        public String getMaxWinds() {
            return maxWinds;
        }

        public void setMaxWinds(String maxWinds) {
            this.maxWinds = maxWinds;
        }

        public Object getMinWinds() {
            return minWinds;
        }

        public void setMinWinds(Object minWinds) {
            this.minWinds = minWinds;
        }

        public String getMaxPre() {
            return maxPre;
        }

        public void setMaxPre(String maxPre) {
            this.maxPre = maxPre;
        }

        public Object getMinPre() {
            return minPre;
        }

        public void setMinPre(Object minPre) {
            this.minPre = minPre;
        }

        public Object getMaxSum() {
            return maxSum;
        }

        public void setMaxSum(Object maxSum) {
            this.maxSum = maxSum;
        }

        public Object getMinSum() {
            return minSum;
        }

        public void setMinSum(Object minSum) {
            this.minSum = minSum;
        }

        public String getMaxErh() {
            return maxErh;
        }

        public void setMaxErh(String maxErh) {
            this.maxErh = maxErh;
        }

        public Object getMinErh() {
            return minErh;
        }

        public void setMinErh(Object minErh) {
            this.minErh = minErh;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
