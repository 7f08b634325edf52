/*
 * Maps diary entries: a status code and a list, each entry holding its user, times, region, sale
 * figures, plan, the farm activity done and, inside that, the crop. Unlike most answers it has
 * setters for e and o, so a caller can build or replace the list itself, and setters for saveTime
 * and the activity's workTime let those strings be rewritten after reading.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** Diary entries (plantDiaryController getDataList / getDataListByTime): one farm activity on a day each. */
public class DiaryEnt {
    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    /**
     * Setting e does not look at o; keeping the two consistent is up to the caller.
     */
    public void setE(int e) {
        this.e = e;
    }

    public List<OBean> getO() {
        return o;
    }

    public void setO(List<OBean> o) {
        this.o = o;
    }

    public static class OBean {
        private int id;
        private String userId;
        private String saveTime;
        /**
         * The entry has its own workTime besides the activity's; the two are separate strings, and
         * only the activity's one has a setter.
         */
        private String workTime;
        private String regionId;
        /**
         * saleValue, saleUnit and saleMoney are all text, so sums or comparisons need parsing by
         * the reader, and a missing one stays null.
         */
        private String saleValue;
        private String saleUnit;
        private String saleMoney;
        private String futurePlan;
        private FarmAvtivitiesBean farmAvtivities;
        private UserInfoBean userInfo;

        public int getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(String saveTime) {
            this.saveTime = saveTime;
        }

        public String getWorkTime() {
            return workTime;
        }

        public String getRegionId() {
            return regionId;
        }

        public String getSaleValue() {
            return saleValue;
        }

        public String getSaleUnit() {
            return saleUnit;
        }

        public String getSaleMoney() {
            return saleMoney;
        }

        public String getFuturePlan() {
            return futurePlan;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /** The user who saved the entry. */
        public static class UserInfoBean {
            /**
             * This userId is separate from the entry's own userId field; nothing here makes the
             * two match.
             */
            private String userId;

            public String getUserId() {
                return userId;
            }
        }

        public FarmAvtivitiesBean getFarmAvtivities() {
            return farmAvtivities;
        }

        /** The farm activity done, of one crop (farmProduct). */
        public static class FarmAvtivitiesBean {
            private int id;
            private String name;
            private String workTime;
            private FarmProductBean farmProduct;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getWorkTime() {
                return workTime;
            }

            public void setWorkTime(String workTime) {
                this.workTime = workTime;
            }

            public FarmProductBean getFarmProduct() {
                return farmProduct;
            }

            /**
             * The nested classes are static, so they need no outer instance and each can be built
             * or read on its own.
             */
            public static class FarmProductBean {
                private int id;
                private String farmName;

                public int getId() {
                    return id;
                }

                public String getFarmName() {
                    return farmName;
                }
            }
        }
    }
}
