/*
 * Describes one record built from nested plain beans. The outer class holds an int, an OBean and
 * an untyped value, and OBean holds the record's own fields plus three nested beans:
 * FarmProductBean, RegionInfoBean and UserInfoBean. Every class is a passive holder whose setters
 * store the argument by reference with no validation and whose getters return it, so any nested
 * bean may be null. Reading a nested value means checking each level, for example getO(), then
 * getFarmProduct(), before getFarmName(). Several properties are typed Object and must be checked
 * or cast by the caller.
 */
package com.example.administrator.sdsweather.model;

public class BirthInfoModel {

    private int e;
    private OBean o;
    /**
     * Declared as Object, so any value fits; callers must test its type before using it.
     */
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

    /**
     * Carries one record's own values alongside its three nested beans. None of the bean
     * references is filled in by default, so a freshly built OBean returns null from
     * getFarmProduct, getRegionInfo and getUserInfo until they are set.
     */
    public static class OBean {

        /**
         * id, level and sortLevel are primitive ints and read 0 when never set, so a zero cannot
         * reliably mark a missing value.
         */
        private int id;
        private FarmProductBean farmProduct;
        /**
         * This birthName is a String, while FarmProductBean declares its own birthName as Object;
         * they are separate fields and nothing copies one into the other.
         */
        private String birthName;
        /**
         * Both dates are raw strings. Nothing parses them or checks that the start comes before
         * the end, so any ordering or range logic belongs to the caller.
         */
        private String startDate;
        private String endDate;
        private int level;
        private RegionInfoBean regionInfo;
        private UserInfoBean userInfo;
        /**
         * These text fields are stored verbatim and may be null, empty or of any length; no
         * trimming or formatting is applied here.
         */
        private String timeText;
        private String weatherDisasterText;
        private String insectDisasterText;
        private String activityText;
        private String proposalText;
        private int sortLevel;
        /**
         * Held as a String, not an int like id and level, so any numeric use needs a parse first,
         * and a non-numeric value would only fail at that point.
         */
        private String birthDayCount;
        private String sydtext;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the stored nested bean itself rather than a copy, so changes made through the
         * returned reference alter this OBean's data.
         */
        public FarmProductBean getFarmProduct() {
            return farmProduct;
        }

        public void setFarmProduct(FarmProductBean farmProduct) {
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

        public RegionInfoBean getRegionInfo() {
            return regionInfo;
        }

        /**
         * Replaces the whole nested bean reference; passing null clears it, and later reads must
         * then handle null.
         */
        public void setRegionInfo(RegionInfoBean regionInfo) {
            this.regionInfo = regionInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        public String getTimeText() {
            return timeText;
        }

        public void setTimeText(String timeText) {
            this.timeText = timeText;
        }

        public String getWeatherDisasterText() {
            return weatherDisasterText;
        }

        public void setWeatherDisasterText(String weatherDisasterText) {
            this.weatherDisasterText = weatherDisasterText;
        }

        public String getInsectDisasterText() {
            return insectDisasterText;
        }

        public void setInsectDisasterText(String insectDisasterText) {
            this.insectDisasterText = insectDisasterText;
        }

        public String getActivityText() {
            return activityText;
        }

        public void setActivityText(String activityText) {
            this.activityText = activityText;
        }

        public String getProposalText() {
            return proposalText;
        }

        public void setProposalText(String proposalText) {
            this.proposalText = proposalText;
        }

        public int getSortLevel() {
            return sortLevel;
        }

        public void setSortLevel(int sortLevel) {
            this.sortLevel = sortLevel;
        }

        public String getBirthDayCount() {
            return birthDayCount;
        }

        public void setBirthDayCount(String birthDayCount) {
            this.birthDayCount = birthDayCount;
        }

        public String getSydtext() {
            return sydtext;
        }

        public void setSydtext(String sydtext) {
            this.sydtext = sydtext;
        }

        /**
         * Nested holder for the product part of a record, with an int id, several strings and two
         * Object-typed properties, each stored and returned as given.
         */
        public static class FarmProductBean {

            private int id;
            private String farmName;
            private String farmDesc;
            private String farmType;
            private String imagePath;
            /**
             * birthName and hasIndicator are typed Object, so they accept any value, including
             * null. Readers must check the runtime type before casting.
             */
            private Object birthName;
            /**
             * isGreenHouse and isDelete are Strings rather than booleans, so whatever text was
             * stored is returned as is. Any comparison against them must allow for null.
             */
            private String isGreenHouse;
            private String qhzxType;
            /**
             * Both of these strings are kept verbatim, with no format or length checks.
             */
            private String qhzxCode;
            private Object hasIndicator;
            private String isDelete;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getFarmName() {
                return farmName;
            }

            public void setFarmName(String farmName) {
                this.farmName = farmName;
            }

            public String getFarmDesc() {
                return farmDesc;
            }

            public void setFarmDesc(String farmDesc) {
                this.farmDesc = farmDesc;
            }

            public String getFarmType() {
                return farmType;
            }

            public void setFarmType(String farmType) {
                this.farmType = farmType;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }

            public Object getBirthName() {
                return birthName;
            }

            public void setBirthName(Object birthName) {
                this.birthName = birthName;
            }

            public String getIsGreenHouse() {
                return isGreenHouse;
            }

            public void setIsGreenHouse(String isGreenHouse) {
                this.isGreenHouse = isGreenHouse;
            }

            public String getQhzxType() {
                return qhzxType;
            }

            public void setQhzxType(String qhzxType) {
                this.qhzxType = qhzxType;
            }

            public String getQhzxCode() {
                return qhzxCode;
            }

            public void setQhzxCode(String qhzxCode) {
                this.qhzxCode = qhzxCode;
            }

            public Object getHasIndicator() {
                return hasIndicator;
            }

            public void setHasIndicator(Object hasIndicator) {
                this.hasIndicator = hasIndicator;
            }

            public String getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(String isDelete) {
                this.isDelete = isDelete;
            }
        }

        /**
         * Holder for the region part of a record, mixing int fields with String and Object-typed
         * ones, all without validation.
         */
        public static class RegionInfoBean {

            private int id;
            private String province;
            /**
             * city and county are Object, while city_s and area_s are Strings. The two pairs are
             * separate fields and nothing keeps them in step.
             */
            private Object city;
            private Object county;
            private int level;
            /**
             * code is an int and cityid a String; they are independent, and code reads 0 when
             * unset, so it cannot signal absence.
             */
            private int code;
            private String cityid;
            private String city_s;
            private String area_s;
            private String ownIndicator;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public Object getCity() {
                return city;
            }

            public void setCity(Object city) {
                this.city = city;
            }

            public Object getCounty() {
                return county;
            }

            public void setCounty(Object county) {
                this.county = county;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getCityid() {
                return cityid;
            }

            public void setCityid(String cityid) {
                this.cityid = cityid;
            }

            public String getCity_s() {
                return city_s;
            }

            public void setCity_s(String city_s) {
                this.city_s = city_s;
            }

            public String getArea_s() {
                return area_s;
            }

            public void setArea_s(String area_s) {
                this.area_s = area_s;
            }

            public String getOwnIndicator() {
                return ownIndicator;
            }

            public void setOwnIndicator(String ownIndicator) {
                this.ownIndicator = ownIndicator;
            }
        }

        /**
         * Holder for the user part of a record, with int ids, String fields and several
         * Object-typed ones, all stored and returned without checks.
         */
        public static class UserInfoBean {

            private int userId;
            private String userName;
            private String passWord;
            private String trueName;
            /**
             * phoneNum, lng, lat, addr, headImg, openId and xcxOpenId are all Object, so any value
             * is accepted and callers must check the runtime type. The coordinates here are not
             * doubles as they are in BeforApi.
             */
            private Object phoneNum;
            private String gender;
            private Object lng;
            private Object lat;
            private Object addr;
            /**
             * Both time fields are unparsed strings; neither ordering nor format is checked.
             */
            private String lastLoginTime;
            private String saveTime;
            /**
             * regionId is a plain int and no code here ties it to RegionInfoBean's id, so the two
             * can disagree within one record.
             */
            private int regionId;
            private int roleId;
            private Object headImg;
            private Object openId;
            private Object xcxOpenId;
            /**
             * followCropId is a String while the other ids in this class are ints, so comparing it
             * with an int id needs a conversion, which fails on non-numeric text.
             */
            private String followCropId;

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPassWord() {
                return passWord;
            }

            public void setPassWord(String passWord) {
                this.passWord = passWord;
            }

            public String getTrueName() {
                return trueName;
            }

            public void setTrueName(String trueName) {
                this.trueName = trueName;
            }

            public Object getPhoneNum() {
                return phoneNum;
            }

            public void setPhoneNum(Object phoneNum) {
                this.phoneNum = phoneNum;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public Object getLng() {
                return lng;
            }

            public void setLng(Object lng) {
                this.lng = lng;
            }

            public Object getLat() {
                return lat;
            }

            public void setLat(Object lat) {
                this.lat = lat;
            }

            public Object getAddr() {
                return addr;
            }

            public void setAddr(Object addr) {
                this.addr = addr;
            }

            public String getLastLoginTime() {
                return lastLoginTime;
            }

            public void setLastLoginTime(String lastLoginTime) {
                this.lastLoginTime = lastLoginTime;
            }

            public String getSaveTime() {
                return saveTime;
            }

            public void setSaveTime(String saveTime) {
                this.saveTime = saveTime;
            }

            public int getRegionId() {
                return regionId;
            }

            public void setRegionId(int regionId) {
                this.regionId = regionId;
            }

            public int getRoleId() {
                return roleId;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public Object getHeadImg() {
                return headImg;
            }

            public void setHeadImg(Object headImg) {
                this.headImg = headImg;
            }

            public Object getOpenId() {
                return openId;
            }

            public void setOpenId(Object openId) {
                this.openId = openId;
            }

            public Object getXcxOpenId() {
                return xcxOpenId;
            }

            public void setXcxOpenId(Object xcxOpenId) {
                this.xcxOpenId = xcxOpenId;
            }

            public String getFollowCropId() {
                return followCropId;
            }

            /**
             * Stores the given string unchanged; null and empty values are accepted like any
             * other.
             */
            public void setFollowCropId(String followCropId) {
                this.followCropId = followCropId;
            }
        }
    }
}
