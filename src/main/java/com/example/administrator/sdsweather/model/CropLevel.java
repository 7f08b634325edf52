/*
 * Plain data holder for a nested record: a top-level object with an int e, an untyped s and a list
 * o of OBean entries. Each entry groups a ValidIndicatorBean, a condition string, a BirthBean and
 * a YbDataBean. No method computes anything: every getter returns the stored reference or value
 * and every setter overwrites it, so callers alone build and read the object graph. The nested
 * classes are static, so each can be created without an instance of the class around it.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class CropLevel {

    private int e;
    /**
     * Declared as Object, so whatever is stored comes back untyped; a caller must check its
     * runtime type before casting, or a mismatched cast throws ClassCastException.
     */
    private Object s;
    /**
     * Starts as null, not an empty list, until setO runs; the getter hands back this same list, so
     * adding or removing through it changes this object.
     */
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

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up here too.
     */
    public void setO(List<OBean> o) {
        this.o = o;
    }

    /**
     * Each entry is a flat bundle of four parts; nothing checks that they are set or that they
     * agree with each other, so any of them may be null when read.
     */
    public static class OBean {

        private ValidIndicatorBean validIndicator;
        /**
         * Kept as free text; this class neither parses nor validates it.
         */
        private String condition;
        private BirthBean birth;
        private YbDataBean ybData;

        public ValidIndicatorBean getValidIndicator() {
            return validIndicator;
        }

        public void setValidIndicator(ValidIndicatorBean validIndicator) {
            this.validIndicator = validIndicator;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public BirthBean getBirth() {
            return birth;
        }

        public void setBirth(BirthBean birth) {
            this.birth = birth;
        }

        public YbDataBean getYbData() {
            return ybData;
        }

        public void setYbData(YbDataBean ybData) {
            this.ybData = ybData;
        }

        /**
         * Holds an int farmProductId where BirthBean holds an Object farmProduct, and both beans
         * carry their own birthName and level; nothing here keeps the matching fields of the two
         * beans equal.
         */
        public static class ValidIndicatorBean {

            private int id;
            private int farmProductId;
            private String birthName;
            private String type;
            /**
             * expression, conditionJson and expressionText are stored exactly as given; no
             * evaluation or JSON parsing happens in this class, so malformed text passes through
             * untouched.
             */
            private String expression;
            private String conditionJson;
            private String tips;
            /**
             * Primitive int, so an unset level reads as 0 and cannot be told apart from an
             * explicit 0.
             */
            private int level;
            /**
             * regionInfo, userInfo and farmProductBirth are typed Object and carry no structure
             * this class can check, so each needs a type check before casting.
             */
            private Object regionInfo;
            private Object userInfo;
            private Object farmProductBirth;
            private String expressionText;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getFarmProductId() {
                return farmProductId;
            }

            public void setFarmProductId(int farmProductId) {
                this.farmProductId = farmProductId;
            }

            public String getBirthName() {
                return birthName;
            }

            public void setBirthName(String birthName) {
                this.birthName = birthName;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getExpression() {
                return expression;
            }

            public void setExpression(String expression) {
                this.expression = expression;
            }

            public String getConditionJson() {
                return conditionJson;
            }

            public void setConditionJson(String conditionJson) {
                this.conditionJson = conditionJson;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public Object getRegionInfo() {
                return regionInfo;
            }

            public void setRegionInfo(Object regionInfo) {
                this.regionInfo = regionInfo;
            }

            public Object getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(Object userInfo) {
                this.userInfo = userInfo;
            }

            public Object getFarmProductBirth() {
                return farmProductBirth;
            }

            public void setFarmProductBirth(Object farmProductBirth) {
                this.farmProductBirth = farmProductBirth;
            }

            public String getExpressionText() {
                return expressionText;
            }

            public void setExpressionText(String expressionText) {
                this.expressionText = expressionText;
            }
        }

        public static class BirthBean {

            private int id;
            private Object farmProduct;
            private String birthName;
            /**
             * startDate and endDate are plain strings with no format check and no rule that
             * startDate comes before endDate; any comparison needs parsing by the caller.
             */
            private String startDate;
            private String endDate;
            private int level;
            private Object regionInfo;
            private Object userInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getFarmProduct() {
                return farmProduct;
            }

            public void setFarmProduct(Object farmProduct) {
                this.farmProduct = farmProduct;
            }

            public String getBirthName() {
                return birthName;
            }

            public void setBirthName(String birthName) {
                this.birthName = birthName;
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

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public Object getRegionInfo() {
                return regionInfo;
            }

            public void setRegionInfo(Object regionInfo) {
                this.regionInfo = regionInfo;
            }

            public Object getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(Object userInfo) {
                this.userInfo = userInfo;
            }
        }

        /**
         * Every measurement here is a primitive double, so a value that was never set reads as 0.0
         * and cannot be told apart from a real zero; only date can be null.
         */
        public static class YbDataBean {

            private String date;
            private double temp;
            private double tem_max;
            private double tem_min;
            private double win_s;
            private double rain;
            private double win_s_max;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public double getTemp() {
                return temp;
            }

            public void setTemp(double temp) {
                this.temp = temp;
            }

            public double getTem_max() {
                return tem_max;
            }

            public void setTem_max(double tem_max) {
                this.tem_max = tem_max;
            }

            public double getTem_min() {
                return tem_min;
            }

            public void setTem_min(double tem_min) {
                this.tem_min = tem_min;
            }

            public double getWin_s() {
                return win_s;
            }

            public void setWin_s(double win_s) {
                this.win_s = win_s;
            }

            public double getRain() {
                return rain;
            }

            public void setRain(double rain) {
                this.rain = rain;
            }

            public double getWin_s_max() {
                return win_s_max;
            }

            public void setWin_s_max(double win_s_max) {
                this.win_s_max = win_s_max;
            }
        }
    }
}
