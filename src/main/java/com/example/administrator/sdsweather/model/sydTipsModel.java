/*
 * Maps the indicators of a growth period; each OBean ties an indicator type and its other name to
 * a level, its expression text and the growth period's name, all read-only as parsed.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The indicators of a growth period: e is 1 on success, o one entry per indicator type. */
public class sydTipsModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String id;
        private String type;
        private String otherName;
        /**
         * An int, so an entry without a level reads as 0, while the string fields read as null.
         */
        private int level;
        private String expressionText;
        private String birthName;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getOtherName() {
            return otherName;
        }

        public int getLevel() {
            return level;
        }

        public String getExpressionText() {
            return expressionText;
        }

        public String getBirthName() {
            return birthName;
        }
    }
}
