/*
 * Holds a nested, mutable data tree whose only behavior is getting and setting fields. The
 * top-level object carries an int, an OBean and an untyped Object. OBean carries eight lists, and
 * each element record points to one inner record. Callers fill instances through the setters and
 * read them back through the getters. Nothing validates, copies or derives a value, so each read
 * returns the last number or reference stored, or the Java default (0 or null) if none was. The
 * six record classes and the six inner classes are separate types despite identical fields, so
 * code that spans several lists must handle each type on its own.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/**
 * Declares no constructor, so the implicit public no-arg one leaves e at 0 and both o and s null
 * until their setters run.
 */
public class ChangGuiZaiHaiModel {

    /**
     * A plain int, so a value that was never set and a stored 0 read back the same through getE.
     */
    private int e;
    /**
     * The only link to the list data; while it is null, a chain such as getO().getGaowen() throws
     * NullPointerException, so readers have to test it first.
     */
    private OBean o;
    /**
     * Declared as Object, so any value or null fits; callers must check the runtime type with
     * instanceof before casting, because nothing here narrows it.
     */
    private Object s;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    /**
     * Returns the stored reference itself, so changes a caller makes to the returned OBean are
     * seen by every other code path holding this model.
     */
    public OBean getO() {
        return o;
    }

    /**
     * Stores the argument as given, null included, replacing any earlier OBean without copying it
     * or merging its lists.
     */
    public void setO(OBean o) {
        this.o = o;
    }

    /**
     * Returns whatever setS last stored, still typed as Object; a cast to the wrong type fails
     * only at the caller, with ClassCastException.
     */
    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    /**
     * Groups eight list fields. Three of them (baoxue, lianyin, gaowen) share the GaowenBean
     * element type, so one loop can walk them together. Each of the other five has its own element
     * class and needs separate handling.
     */
    public static class OBean {
        /**
         * Each list stays null until its setter runs; a null list and an empty list are different
         * states here, and nothing converts one into the other, so readers must check for null
         * before iterating.
         */
        private List<GaowenBean> baoxue;
        /**
         * Because baoxue, lianyin and gaowen share an element type, one GaowenBean object can be
         * placed in more than one of them, and an edit made through one list then shows in the
         * others.
         */
        private List<GaowenBean> lianyin;
        private List<GaowenBean> gaowen;
        /**
         * The remaining five lists each use their own element class even though those classes
         * declare the same fields as GaowenBean, so a GaowenBean cannot be added to any of them
         * without copying its fields into the matching type.
         */
        private List<QiangjiangwenBean> qiangjiangwen;
        private List<DayuBean> dayu;
        private List<DabaoyuBean> dabaoyu;
        private List<BaoyuBean> baoyu;
        private List<DafengBean> dafeng;

        /**
         * Hands back the live list, not a copy: adding or removing elements through the returned
         * reference changes this OBean's contents directly.
         */
        public List<GaowenBean> getBaoxue() {
            return baoxue;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to that same list
         * appear here too; passing null clears the field.
         */
        public void setBaoxue(List<GaowenBean> baoxue) {
            this.baoxue = baoxue;
        }

        public List<GaowenBean> getLianyin() {
            return lianyin;
        }

        public void setLianyin(List<GaowenBean> lianyin) {
            this.lianyin = lianyin;
        }

        /**
         * Same element type as getBaoxue and getLianyin, so a single method taking
         * List<GaowenBean> can process any of the three.
         */
        public List<GaowenBean> getGaowen() {
            return gaowen;
        }

        public void setGaowen(List<GaowenBean> gaowen) {
            this.gaowen = gaowen;
        }

        /**
         * Typed with QiangjiangwenBean rather than GaowenBean, so code that iterates all lists
         * needs a separate branch from this point on.
         */
        public List<QiangjiangwenBean> getQiangjiangwen() {
            return qiangjiangwen;
        }

        public void setQiangjiangwen(List<QiangjiangwenBean> qiangjiangwen) {
            this.qiangjiangwen = qiangjiangwen;
        }

        /**
         * Returns List<DayuBean>; code reading a record's zaiHaiLuoQu from this list gets a
         * ZaiHaiLuoQuBeanXX.
         */
        public List<DayuBean> getDayu() {
            return dayu;
        }

        public void setDayu(List<DayuBean> dayu) {
            this.dayu = dayu;
        }

        /**
         * Element type DabaoyuBean, whose inner record is ZaiHaiLuoQuBeanXXX.
         */
        public List<DabaoyuBean> getDabaoyu() {
            return dabaoyu;
        }

        public void setDabaoyu(List<DabaoyuBean> dabaoyu) {
            this.dabaoyu = dabaoyu;
        }

        /**
         * Element type BaoyuBean, whose inner record is ZaiHaiLuoQuBeanXXXX.
         */
        public List<BaoyuBean> getBaoyu() {
            return baoyu;
        }

        public void setBaoyu(List<BaoyuBean> baoyu) {
            this.baoyu = baoyu;
        }

        /**
         * Last of the eight accessor pairs; like the others it returns null, not an empty list, if
         * setDafeng was never called.
         */
        public List<DafengBean> getDafeng() {
            return dafeng;
        }

        public void setDafeng(List<DafengBean> dafeng) {
            this.dafeng = dafeng;
        }

        /**
         * Record type for three of OBean's lists. It mixes plain ints, Strings, the Object-typed
         * city and county, and one reference to a ZaiHaiLuoQuBean. No field is computed from or
         * checked against another, so each value reads back exactly as it was set.
         */
        public static class GaowenBean {

            /**
             * No uniqueness check, so two records may carry the same id, and a record whose id was
             * never set reads as 0.
             */
            private int id;
            /**
             * Points to a separate ZaiHaiLuoQuBean instance; it is null until set, and the getter
             * returns that same object, so edits made through it change this record.
             */
            private ZaiHaiLuoQuBean zaiHaiLuoQu;
            /**
             * province is a String while city and county are Object, so only province can be used
             * as text without a type check or cast.
             */
            private String province;
            /**
             * Typed as Object, so any value can be stored, including null or a nested structure;
             * callers have to test its type before use.
             */
            private Object city;
            private Object county;
            /**
             * An int with no range check; setLevel accepts any value, negatives included, and
             * stores it unchanged.
             */
            private int level;
            /**
             * regionAllPointNum and regionvalidPointNum are stored independently; nothing keeps
             * the valid count at or below the total, so setting 5 here and 8 in the next field is
             * accepted as is.
             */
            private int regionAllPointNum;
            private int regionvalidPointNum;
            /**
             * A raw String; no format is checked on set, and null is allowed.
             */
            private String validDataStr;
            /**
             * Held as a String rather than a number, so any arithmetic or comparison needs the
             * caller to parse it first; Integer.parseInt or Double.parseDouble throws
             * NumberFormatException on text that does not parse and NullPointerException on null.
             */
            private String baifenNum;
            private String regionFileTxt;
            /**
             * validUserNum and validUserStr are separate fields; setting one never updates the
             * other, so a count of 3 can sit beside any string at all.
             */
            private int validUserNum;
            private String validUserStr;
            /**
             * The same independence holds between validFarmNum and both validFarmStr and
             * validFarmManorStr; no method ties the number to either string.
             */
            private int validFarmNum;
            private String validFarmStr;
            private String validFarmManorStr;
            /**
             * validUserFarmNum goes with two strings, validUserFarmStr and validUserFarmAllStr,
             * and none of the three is derived from the others.
             */
            private int validUserFarmNum;
            private String validUserFarmStr;
            private String validUserFarmAllStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the stored inner record, or null when setZaiHaiLuoQu was never called, so
             * chained reads such as getZaiHaiLuoQu().getType() need a null check.
             */
            public ZaiHaiLuoQuBean getZaiHaiLuoQu() {
                return zaiHaiLuoQu;
            }

            /**
             * Accepts only ZaiHaiLuoQuBean, the type nested in this class; the look-alike inner
             * classes of the other record types do not compile here.
             */
            public void setZaiHaiLuoQu(ZaiHaiLuoQuBean zaiHaiLuoQu) {
                this.zaiHaiLuoQu = zaiHaiLuoQu;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Returns Object; a caller expecting text must handle null and check the runtime type
             * before casting or calling toString.
             */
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

            /**
             * No bounds are enforced, so any int passed in is what getLevel later returns.
             */
            public void setLevel(int level) {
                this.level = level;
            }

            public int getRegionAllPointNum() {
                return regionAllPointNum;
            }

            public void setRegionAllPointNum(int regionAllPointNum) {
                this.regionAllPointNum = regionAllPointNum;
            }

            public int getRegionvalidPointNum() {
                return regionvalidPointNum;
            }

            public void setRegionvalidPointNum(int regionvalidPointNum) {
                this.regionvalidPointNum = regionvalidPointNum;
            }

            public String getValidDataStr() {
                return validDataStr;
            }

            public void setValidDataStr(String validDataStr) {
                this.validDataStr = validDataStr;
            }

            /**
             * Returns the stored text unparsed, or null if it was never set.
             */
            public String getBaifenNum() {
                return baifenNum;
            }

            public void setBaifenNum(String baifenNum) {
                this.baifenNum = baifenNum;
            }

            public String getRegionFileTxt() {
                return regionFileTxt;
            }

            public void setRegionFileTxt(String regionFileTxt) {
                this.regionFileTxt = regionFileTxt;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public void setValidUserNum(int validUserNum) {
                this.validUserNum = validUserNum;
            }

            public String getValidUserStr() {
                return validUserStr;
            }

            public void setValidUserStr(String validUserStr) {
                this.validUserStr = validUserStr;
            }

            public int getValidFarmNum() {
                return validFarmNum;
            }

            public void setValidFarmNum(int validFarmNum) {
                this.validFarmNum = validFarmNum;
            }

            public String getValidFarmStr() {
                return validFarmStr;
            }

            public void setValidFarmStr(String validFarmStr) {
                this.validFarmStr = validFarmStr;
            }

            public String getValidFarmManorStr() {
                return validFarmManorStr;
            }

            public void setValidFarmManorStr(String validFarmManorStr) {
                this.validFarmManorStr = validFarmManorStr;
            }

            public int getValidUserFarmNum() {
                return validUserFarmNum;
            }

            public void setValidUserFarmNum(int validUserFarmNum) {
                this.validUserFarmNum = validUserFarmNum;
            }

            public String getValidUserFarmStr() {
                return validUserFarmStr;
            }

            public void setValidUserFarmStr(String validUserFarmStr) {
                this.validUserFarmStr = validUserFarmStr;
            }

            public String getValidUserFarmAllStr() {
                return validUserFarmAllStr;
            }

            public void setValidUserFarmAllStr(String validUserFarmAllStr) {
                this.validUserFarmAllStr = validUserFarmAllStr;
            }

            /**
             * Inner record with eight fields: two ints (id and pointNum) and six Strings. Every
             * timestamp-like value is kept as plain text, and nothing parses or checks it.
             */
            public static class ZaiHaiLuoQuBean {

                /**
                 * Independent of the outer record's id; the two are never compared or
                 * synchronized.
                 */
                private int id;
                private String type;
                /**
                 * qbTime and date are kept as raw Strings; no format is checked or parsed, so any
                 * ordering or time comparison is left to the caller.
                 */
                private String qbTime;
                private String date;
                /**
                 * A free String with no constraint; it may be null or empty.
                 */
                private String shici;
                /**
                 * Only a String; nothing here opens, checks or resolves it.
                 */
                private String fileName;
                /**
                 * pointStr and pointNum are independent, so storing pointNum 4 beside a pointStr
                 * of any length is accepted, and a count taken from pointNum need not match the
                 * string.
                 */
                private String pointStr;
                private int pointNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getQbTime() {
                    return qbTime;
                }

                public void setQbTime(String qbTime) {
                    this.qbTime = qbTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getShici() {
                    return shici;
                }

                public void setShici(String shici) {
                    this.shici = shici;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPointStr() {
                    return pointStr;
                }

                public void setPointStr(String pointStr) {
                    this.pointStr = pointStr;
                }

                /**
                 * Returns 0 both when the count was never set and when 0 was stored; the class
                 * keeps no flag to tell the two apart.
                 */
                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }
            }
        }

        /**
         * Declares the same nineteen fields as GaowenBean; the only type difference is the inner
         * record class. With no shared supertype, a method written for GaowenBean cannot accept
         * this class.
         */
        public static class QiangjiangwenBean {

            private int id;
            /**
             * Typed as ZaiHaiLuoQuBeanX, so an inner record taken from a GaowenBean has to be
             * copied field by field before it can be stored here.
             */
            private ZaiHaiLuoQuBeanX zaiHaiLuoQu;
            private String province;
            private Object city;
            private Object county;
            private int level;
            private int regionAllPointNum;
            /**
             * Like the counts in the other record types, this value is not checked against
             * regionAllPointNum.
             */
            private int regionvalidPointNum;
            private String validDataStr;
            private String baifenNum;
            private String regionFileTxt;
            private int validUserNum;
            private String validUserStr;
            private int validFarmNum;
            private String validFarmStr;
            private String validFarmManorStr;
            private int validUserFarmNum;
            private String validUserFarmStr;
            private String validUserFarmAllStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the stored ZaiHaiLuoQuBeanX, or null if none was set.
             */
            public ZaiHaiLuoQuBeanX getZaiHaiLuoQu() {
                return zaiHaiLuoQu;
            }

            public void setZaiHaiLuoQu(ZaiHaiLuoQuBeanX zaiHaiLuoQu) {
                this.zaiHaiLuoQu = zaiHaiLuoQu;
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

            /**
             * An unchecked int; the record types keep level with the same type and no shared
             * limit, so values copied between them stay comparable as ints.
             */
            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getRegionAllPointNum() {
                return regionAllPointNum;
            }

            public void setRegionAllPointNum(int regionAllPointNum) {
                this.regionAllPointNum = regionAllPointNum;
            }

            public int getRegionvalidPointNum() {
                return regionvalidPointNum;
            }

            public void setRegionvalidPointNum(int regionvalidPointNum) {
                this.regionvalidPointNum = regionvalidPointNum;
            }

            public String getValidDataStr() {
                return validDataStr;
            }

            public void setValidDataStr(String validDataStr) {
                this.validDataStr = validDataStr;
            }

            /**
             * Returns unparsed text, so numeric use needs parsing, just as in the other record
             * types.
             */
            public String getBaifenNum() {
                return baifenNum;
            }

            public void setBaifenNum(String baifenNum) {
                this.baifenNum = baifenNum;
            }

            public String getRegionFileTxt() {
                return regionFileTxt;
            }

            public void setRegionFileTxt(String regionFileTxt) {
                this.regionFileTxt = regionFileTxt;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public void setValidUserNum(int validUserNum) {
                this.validUserNum = validUserNum;
            }

            public String getValidUserStr() {
                return validUserStr;
            }

            public void setValidUserStr(String validUserStr) {
                this.validUserStr = validUserStr;
            }

            public int getValidFarmNum() {
                return validFarmNum;
            }

            public void setValidFarmNum(int validFarmNum) {
                this.validFarmNum = validFarmNum;
            }

            public String getValidFarmStr() {
                return validFarmStr;
            }

            public void setValidFarmStr(String validFarmStr) {
                this.validFarmStr = validFarmStr;
            }

            public String getValidFarmManorStr() {
                return validFarmManorStr;
            }

            public void setValidFarmManorStr(String validFarmManorStr) {
                this.validFarmManorStr = validFarmManorStr;
            }

            public int getValidUserFarmNum() {
                return validUserFarmNum;
            }

            public void setValidUserFarmNum(int validUserFarmNum) {
                this.validUserFarmNum = validUserFarmNum;
            }

            public String getValidUserFarmStr() {
                return validUserFarmStr;
            }

            public void setValidUserFarmStr(String validUserFarmStr) {
                this.validUserFarmStr = validUserFarmStr;
            }

            public String getValidUserFarmAllStr() {
                return validUserFarmAllStr;
            }

            public void setValidUserFarmAllStr(String validUserFarmAllStr) {
                this.validUserFarmAllStr = validUserFarmAllStr;
            }

            /**
             * Matches ZaiHaiLuoQuBean field for field but has no subtype relation to it, so
             * converting between the two means copying all eight fields by hand.
             */
            public static class ZaiHaiLuoQuBeanX {

                private int id;
                private String type;
                private String qbTime;
                private String date;
                private String shici;
                private String fileName;
                private String pointStr;
                private int pointNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                /**
                 * The raw text stored by setQbTime, returned without parsing or formatting.
                 */
                public String getQbTime() {
                    return qbTime;
                }

                public void setQbTime(String qbTime) {
                    this.qbTime = qbTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getShici() {
                    return shici;
                }

                public void setShici(String shici) {
                    this.shici = shici;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPointStr() {
                    return pointStr;
                }

                public void setPointStr(String pointStr) {
                    this.pointStr = pointStr;
                }

                /**
                 * Independent of getPointStr; the count is whatever setPointNum last stored, or 0.
                 */
                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }
            }
        }

        /**
         * Record class for OBean's dayu list, with the same fields as the other record types. Its
         * inner record is ZaiHaiLuoQuBeanXX.
         */
        public static class DayuBean {

            private int id;
            /**
             * Only ZaiHaiLuoQuBeanXX fits here; storing null is allowed and leaves the record
             * without inner data.
             */
            private ZaiHaiLuoQuBeanXX zaiHaiLuoQu;
            private String province;
            private Object city;
            /**
             * county is Object, like city, so it may hold a non-String value and needs a type
             * check before being shown as text.
             */
            private Object county;
            private int level;
            private int regionAllPointNum;
            private int regionvalidPointNum;
            private String validDataStr;
            private String baifenNum;
            private String regionFileTxt;
            private int validUserNum;
            private String validUserStr;
            private int validFarmNum;
            private String validFarmStr;
            private String validFarmManorStr;
            private int validUserFarmNum;
            private String validUserFarmStr;
            private String validUserFarmAllStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ZaiHaiLuoQuBeanXX getZaiHaiLuoQu() {
                return zaiHaiLuoQu;
            }

            public void setZaiHaiLuoQu(ZaiHaiLuoQuBeanXX zaiHaiLuoQu) {
                this.zaiHaiLuoQu = zaiHaiLuoQu;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Returns whatever Object was stored, with no conversion; a null result means either
             * never set or set to null.
             */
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

            public int getRegionAllPointNum() {
                return regionAllPointNum;
            }

            public void setRegionAllPointNum(int regionAllPointNum) {
                this.regionAllPointNum = regionAllPointNum;
            }

            public int getRegionvalidPointNum() {
                return regionvalidPointNum;
            }

            public void setRegionvalidPointNum(int regionvalidPointNum) {
                this.regionvalidPointNum = regionvalidPointNum;
            }

            public String getValidDataStr() {
                return validDataStr;
            }

            public void setValidDataStr(String validDataStr) {
                this.validDataStr = validDataStr;
            }

            /**
             * Text, not a number; sorting records by this value with String comparison orders them
             * character by character, so "10" sorts before "9".
             */
            public String getBaifenNum() {
                return baifenNum;
            }

            public void setBaifenNum(String baifenNum) {
                this.baifenNum = baifenNum;
            }

            public String getRegionFileTxt() {
                return regionFileTxt;
            }

            public void setRegionFileTxt(String regionFileTxt) {
                this.regionFileTxt = regionFileTxt;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public void setValidUserNum(int validUserNum) {
                this.validUserNum = validUserNum;
            }

            public String getValidUserStr() {
                return validUserStr;
            }

            public void setValidUserStr(String validUserStr) {
                this.validUserStr = validUserStr;
            }

            public int getValidFarmNum() {
                return validFarmNum;
            }

            public void setValidFarmNum(int validFarmNum) {
                this.validFarmNum = validFarmNum;
            }

            public String getValidFarmStr() {
                return validFarmStr;
            }

            public void setValidFarmStr(String validFarmStr) {
                this.validFarmStr = validFarmStr;
            }

            public String getValidFarmManorStr() {
                return validFarmManorStr;
            }

            public void setValidFarmManorStr(String validFarmManorStr) {
                this.validFarmManorStr = validFarmManorStr;
            }

            public int getValidUserFarmNum() {
                return validUserFarmNum;
            }

            public void setValidUserFarmNum(int validUserFarmNum) {
                this.validUserFarmNum = validUserFarmNum;
            }

            public String getValidUserFarmStr() {
                return validUserFarmStr;
            }

            public void setValidUserFarmStr(String validUserFarmStr) {
                this.validUserFarmStr = validUserFarmStr;
            }

            public String getValidUserFarmAllStr() {
                return validUserFarmAllStr;
            }

            public void setValidUserFarmAllStr(String validUserFarmAllStr) {
                this.validUserFarmAllStr = validUserFarmAllStr;
            }

            /**
             * Fourth copy of the inner layout; like the others it keeps time and date as Strings
             * and its counts as plain ints.
             */
            public static class ZaiHaiLuoQuBeanXX {

                private int id;
                private String type;
                private String qbTime;
                private String date;
                private String shici;
                private String fileName;
                private String pointStr;
                private int pointNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getQbTime() {
                    return qbTime;
                }

                /**
                 * Stores the String without trimming or format checks; an empty string is kept as
                 * empty and differs from null.
                 */
                public void setQbTime(String qbTime) {
                    this.qbTime = qbTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getShici() {
                    return shici;
                }

                public void setShici(String shici) {
                    this.shici = shici;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPointStr() {
                    return pointStr;
                }

                public void setPointStr(String pointStr) {
                    this.pointStr = pointStr;
                }

                /**
                 * Returns the int count, unrelated by code to pointStr.
                 */
                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }
            }
        }

        /**
         * Record class for OBean's dabaoyu list, identical in fields to the other record types
         * except for its inner type, ZaiHaiLuoQuBeanXXX.
         */
        public static class DabaoyuBean {

            private int id;
            /**
             * Reference to the ZaiHaiLuoQuBeanXXX copy of the inner layout; null until set.
             */
            private ZaiHaiLuoQuBeanXXX zaiHaiLuoQu;
            private String province;
            private Object city;
            private Object county;
            private int level;
            private int regionAllPointNum;
            /**
             * No relation to regionAllPointNum is enforced when either setter runs.
             */
            private int regionvalidPointNum;
            private String validDataStr;
            private String baifenNum;
            private String regionFileTxt;
            private int validUserNum;
            private String validUserStr;
            private int validFarmNum;
            private String validFarmStr;
            private String validFarmManorStr;
            private int validUserFarmNum;
            private String validUserFarmStr;
            private String validUserFarmAllStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ZaiHaiLuoQuBeanXXX getZaiHaiLuoQu() {
                return zaiHaiLuoQu;
            }

            public void setZaiHaiLuoQu(ZaiHaiLuoQuBeanXXX zaiHaiLuoQu) {
                this.zaiHaiLuoQu = zaiHaiLuoQu;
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

            /**
             * Returns the stored int, 0 if never set, with no range mapping applied.
             */
            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getRegionAllPointNum() {
                return regionAllPointNum;
            }

            public void setRegionAllPointNum(int regionAllPointNum) {
                this.regionAllPointNum = regionAllPointNum;
            }

            public int getRegionvalidPointNum() {
                return regionvalidPointNum;
            }

            public void setRegionvalidPointNum(int regionvalidPointNum) {
                this.regionvalidPointNum = regionvalidPointNum;
            }

            public String getValidDataStr() {
                return validDataStr;
            }

            public void setValidDataStr(String validDataStr) {
                this.validDataStr = validDataStr;
            }

            /**
             * The percentage-like name notwithstanding, the value is opaque text here, and the
             * class performs no conversion.
             */
            public String getBaifenNum() {
                return baifenNum;
            }

            public void setBaifenNum(String baifenNum) {
                this.baifenNum = baifenNum;
            }

            public String getRegionFileTxt() {
                return regionFileTxt;
            }

            public void setRegionFileTxt(String regionFileTxt) {
                this.regionFileTxt = regionFileTxt;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public void setValidUserNum(int validUserNum) {
                this.validUserNum = validUserNum;
            }

            public String getValidUserStr() {
                return validUserStr;
            }

            public void setValidUserStr(String validUserStr) {
                this.validUserStr = validUserStr;
            }

            public int getValidFarmNum() {
                return validFarmNum;
            }

            public void setValidFarmNum(int validFarmNum) {
                this.validFarmNum = validFarmNum;
            }

            public String getValidFarmStr() {
                return validFarmStr;
            }

            public void setValidFarmStr(String validFarmStr) {
                this.validFarmStr = validFarmStr;
            }

            public String getValidFarmManorStr() {
                return validFarmManorStr;
            }

            public void setValidFarmManorStr(String validFarmManorStr) {
                this.validFarmManorStr = validFarmManorStr;
            }

            public int getValidUserFarmNum() {
                return validUserFarmNum;
            }

            public void setValidUserFarmNum(int validUserFarmNum) {
                this.validUserFarmNum = validUserFarmNum;
            }

            public String getValidUserFarmStr() {
                return validUserFarmStr;
            }

            public void setValidUserFarmStr(String validUserFarmStr) {
                this.validUserFarmStr = validUserFarmStr;
            }

            public String getValidUserFarmAllStr() {
                return validUserFarmAllStr;
            }

            public void setValidUserFarmAllStr(String validUserFarmAllStr) {
                this.validUserFarmAllStr = validUserFarmAllStr;
            }

            /**
             * Inner record for DabaoyuBean, a separate type with the same eight fields as the
             * other inner classes.
             */
            public static class ZaiHaiLuoQuBeanXXX {

                private int id;
                private String type;
                private String qbTime;
                private String date;
                private String shici;
                private String fileName;
                /**
                 * Kept as a plain String, with no count or format tied to pointNum.
                 */
                private String pointStr;
                private int pointNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getQbTime() {
                    return qbTime;
                }

                public void setQbTime(String qbTime) {
                    this.qbTime = qbTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getShici() {
                    return shici;
                }

                public void setShici(String shici) {
                    this.shici = shici;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPointStr() {
                    return pointStr;
                }

                public void setPointStr(String pointStr) {
                    this.pointStr = pointStr;
                }

                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }
            }
        }

        /**
         * Record class for OBean's baoyu list; it matches the other record types field for field,
         * with ZaiHaiLuoQuBeanXXXX as its inner type.
         */
        public static class BaoyuBean {

            private int id;
            /**
             * Typed as ZaiHaiLuoQuBeanXXXX; because the inner classes share no supertype, a
             * generic helper over the inner data would need an overload or field copying for each
             * one.
             */
            private ZaiHaiLuoQuBeanXXXX zaiHaiLuoQu;
            private String province;
            private Object city;
            private Object county;
            private int level;
            private int regionAllPointNum;
            private int regionvalidPointNum;
            private String validDataStr;
            private String baifenNum;
            private String regionFileTxt;
            /**
             * validUserNum is set and read independently of validUserStr, with no consistency
             * check.
             */
            private int validUserNum;
            private String validUserStr;
            private int validFarmNum;
            private String validFarmStr;
            private String validFarmManorStr;
            private int validUserFarmNum;
            private String validUserFarmStr;
            private String validUserFarmAllStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ZaiHaiLuoQuBeanXXXX getZaiHaiLuoQu() {
                return zaiHaiLuoQu;
            }

            public void setZaiHaiLuoQu(ZaiHaiLuoQuBeanXXXX zaiHaiLuoQu) {
                this.zaiHaiLuoQu = zaiHaiLuoQu;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            /**
             * Object-typed like the other city getters; test for null and for the runtime type
             * before use.
             */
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

            public int getRegionAllPointNum() {
                return regionAllPointNum;
            }

            public void setRegionAllPointNum(int regionAllPointNum) {
                this.regionAllPointNum = regionAllPointNum;
            }

            public int getRegionvalidPointNum() {
                return regionvalidPointNum;
            }

            public void setRegionvalidPointNum(int regionvalidPointNum) {
                this.regionvalidPointNum = regionvalidPointNum;
            }

            public String getValidDataStr() {
                return validDataStr;
            }

            public void setValidDataStr(String validDataStr) {
                this.validDataStr = validDataStr;
            }

            /**
             * Returns text, possibly null; parse it before treating it as a number.
             */
            public String getBaifenNum() {
                return baifenNum;
            }

            public void setBaifenNum(String baifenNum) {
                this.baifenNum = baifenNum;
            }

            public String getRegionFileTxt() {
                return regionFileTxt;
            }

            public void setRegionFileTxt(String regionFileTxt) {
                this.regionFileTxt = regionFileTxt;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public void setValidUserNum(int validUserNum) {
                this.validUserNum = validUserNum;
            }

            public String getValidUserStr() {
                return validUserStr;
            }

            public void setValidUserStr(String validUserStr) {
                this.validUserStr = validUserStr;
            }

            public int getValidFarmNum() {
                return validFarmNum;
            }

            public void setValidFarmNum(int validFarmNum) {
                this.validFarmNum = validFarmNum;
            }

            public String getValidFarmStr() {
                return validFarmStr;
            }

            public void setValidFarmStr(String validFarmStr) {
                this.validFarmStr = validFarmStr;
            }

            public String getValidFarmManorStr() {
                return validFarmManorStr;
            }

            public void setValidFarmManorStr(String validFarmManorStr) {
                this.validFarmManorStr = validFarmManorStr;
            }

            public int getValidUserFarmNum() {
                return validUserFarmNum;
            }

            public void setValidUserFarmNum(int validUserFarmNum) {
                this.validUserFarmNum = validUserFarmNum;
            }

            public String getValidUserFarmStr() {
                return validUserFarmStr;
            }

            public void setValidUserFarmStr(String validUserFarmStr) {
                this.validUserFarmStr = validUserFarmStr;
            }

            public String getValidUserFarmAllStr() {
                return validUserFarmAllStr;
            }

            public void setValidUserFarmAllStr(String validUserFarmAllStr) {
                this.validUserFarmAllStr = validUserFarmAllStr;
            }

            /**
             * Fifth copy of the inner layout, used only by BaoyuBean's zaiHaiLuoQu field.
             */
            public static class ZaiHaiLuoQuBeanXXXX {

                private int id;
                private String type;
                /**
                 * Raw text with no parsing, so two values can only be compared as Strings unless
                 * the caller converts them.
                 */
                private String qbTime;
                private String date;
                private String shici;
                private String fileName;
                private String pointStr;
                private int pointNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getQbTime() {
                    return qbTime;
                }

                public void setQbTime(String qbTime) {
                    this.qbTime = qbTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getShici() {
                    return shici;
                }

                public void setShici(String shici) {
                    this.shici = shici;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPointStr() {
                    return pointStr;
                }

                public void setPointStr(String pointStr) {
                    this.pointStr = pointStr;
                }

                /**
                 * Returns 0 when unset, the same as a stored 0.
                 */
                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }
            }
        }

        /**
         * Record class for OBean's dafeng list; same fields as the other record types, with
         * ZaiHaiLuoQuBeanXXXXX as its inner type.
         */
        public static class DafengBean {

            private int id;
            /**
             * Only ZaiHaiLuoQuBeanXXXXX can be stored; null is allowed and means no inner record.
             */
            private ZaiHaiLuoQuBeanXXXXX zaiHaiLuoQu;
            private String province;
            private Object city;
            private Object county;
            private int level;
            /**
             * Total and valid counts here are independent ints; nothing keeps their ratio or
             * order.
             */
            private int regionAllPointNum;
            private int regionvalidPointNum;
            private String validDataStr;
            private String baifenNum;
            private String regionFileTxt;
            private int validUserNum;
            private String validUserStr;
            private int validFarmNum;
            private String validFarmStr;
            private String validFarmManorStr;
            private int validUserFarmNum;
            private String validUserFarmStr;
            private String validUserFarmAllStr;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public ZaiHaiLuoQuBeanXXXXX getZaiHaiLuoQu() {
                return zaiHaiLuoQu;
            }

            public void setZaiHaiLuoQu(ZaiHaiLuoQuBeanXXXXX zaiHaiLuoQu) {
                this.zaiHaiLuoQu = zaiHaiLuoQu;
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

            /**
             * Returns the stored Object untouched, so callers must handle null and non-String
             * values.
             */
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

            public int getRegionAllPointNum() {
                return regionAllPointNum;
            }

            public void setRegionAllPointNum(int regionAllPointNum) {
                this.regionAllPointNum = regionAllPointNum;
            }

            public int getRegionvalidPointNum() {
                return regionvalidPointNum;
            }

            public void setRegionvalidPointNum(int regionvalidPointNum) {
                this.regionvalidPointNum = regionvalidPointNum;
            }

            public String getValidDataStr() {
                return validDataStr;
            }

            public void setValidDataStr(String validDataStr) {
                this.validDataStr = validDataStr;
            }

            /**
             * Unparsed String; a caller that needs a number must parse it and handle failure.
             */
            public String getBaifenNum() {
                return baifenNum;
            }

            public void setBaifenNum(String baifenNum) {
                this.baifenNum = baifenNum;
            }

            public String getRegionFileTxt() {
                return regionFileTxt;
            }

            public void setRegionFileTxt(String regionFileTxt) {
                this.regionFileTxt = regionFileTxt;
            }

            public int getValidUserNum() {
                return validUserNum;
            }

            public void setValidUserNum(int validUserNum) {
                this.validUserNum = validUserNum;
            }

            public String getValidUserStr() {
                return validUserStr;
            }

            public void setValidUserStr(String validUserStr) {
                this.validUserStr = validUserStr;
            }

            public int getValidFarmNum() {
                return validFarmNum;
            }

            public void setValidFarmNum(int validFarmNum) {
                this.validFarmNum = validFarmNum;
            }

            public String getValidFarmStr() {
                return validFarmStr;
            }

            public void setValidFarmStr(String validFarmStr) {
                this.validFarmStr = validFarmStr;
            }

            public String getValidFarmManorStr() {
                return validFarmManorStr;
            }

            public void setValidFarmManorStr(String validFarmManorStr) {
                this.validFarmManorStr = validFarmManorStr;
            }

            public int getValidUserFarmNum() {
                return validUserFarmNum;
            }

            public void setValidUserFarmNum(int validUserFarmNum) {
                this.validUserFarmNum = validUserFarmNum;
            }

            public String getValidUserFarmStr() {
                return validUserFarmStr;
            }

            public void setValidUserFarmStr(String validUserFarmStr) {
                this.validUserFarmStr = validUserFarmStr;
            }

            public String getValidUserFarmAllStr() {
                return validUserFarmAllStr;
            }

            public void setValidUserFarmAllStr(String validUserFarmAllStr) {
                this.validUserFarmAllStr = validUserFarmAllStr;
            }

            /**
             * Sixth and last copy of the inner layout; it is tied by type only to DafengBean's
             * zaiHaiLuoQu field.
             */
            public static class ZaiHaiLuoQuBeanXXXXX {

                private int id;
                private String type;
                /**
                 * Kept as plain text like date; the class neither parses nor orders these values.
                 */
                private String qbTime;
                private String date;
                private String shici;
                private String fileName;
                /**
                 * pointStr is free text, and nothing checks it against pointNum.
                 */
                private String pointStr;
                private int pointNum;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getQbTime() {
                    return qbTime;
                }

                public void setQbTime(String qbTime) {
                    this.qbTime = qbTime;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getShici() {
                    return shici;
                }

                public void setShici(String shici) {
                    this.shici = shici;
                }

                public String getFileName() {
                    return fileName;
                }

                public void setFileName(String fileName) {
                    this.fileName = fileName;
                }

                public String getPointStr() {
                    return pointStr;
                }

                public void setPointStr(String pointStr) {
                    this.pointStr = pointStr;
                }

                /**
                 * Returns the stored int count, or 0 if never set.
                 */
                public int getPointNum() {
                    return pointNum;
                }

                public void setPointNum(int pointNum) {
                    this.pointNum = pointNum;
                }
            }
        }
    }
}
