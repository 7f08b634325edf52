package com.example.administrator.sdsweather.model;

import java.util.List;

/**
 * The crop's growth-stage verdicts for the forecast days (WeatherNet.getCropLevels): e = 1 with o,
 * one list a day whose first item is that day's verdict.
 */
public class SeventBirthModel {
    private int e;
    private List<List<OBean>> o;

    public int getE() {
        return e;
    }

    public List<List<OBean>> getO() {
        return o;
    }

    /** One day's verdict: how suitable the weather is for the crop's growth stage, and why. */
    public static class OBean {
        private ValidIndicatorBean validIndicator;
        private BirthBean birth;
        private YbDataBean ybData;
        private String condition;

        public ValidIndicatorBean getValidIndicator() {
            return validIndicator;
        }

        public BirthBean getBirth() {
            return birth;
        }

        public YbDataBean getYbData() {
            return ybData;
        }

        public String getCondition() {
            return condition;
        }

        public static class ValidIndicatorBean {
            /** 适宜, 较适宜, 不适宜 or 无. */
            private String type;

            public String getType() {
                return type;
            }
        }

        public static class BirthBean {
            private String birthName;
            private String proposalText;
            private FarmProductBean farmProduct;

            public String getBirthName() {
                return birthName;
            }

            public String getProposalText() {
                return proposalText;
            }

            public FarmProductBean getFarmProduct() {
                return farmProduct;
            }

            public static class FarmProductBean {
                private String farmName;

                public String getFarmName() {
                    return farmName;
                }
            }
        }

        public static class YbDataBean {
            /** The forecast day, yyyyMMdd. */
            private String date;

            public String getDate() {
                return date;
            }
        }
    }
}
