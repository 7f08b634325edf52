/*
 * Maps the crops a user can configure; each OBean pairs a numeric id with the crop's name, image
 * path and type exactly as received, with no conversion or checks.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The crops a user can configure: e is 1 on success, o the crops. */
public class TzCropEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        /**
         * An int, so a crop whose id is missing reads as 0 rather than null.
         */
        private int id;
        private String farmName;
        private String imagePath;
        private String farmType;

        public int getId() {
            return id;
        }

        public String getFarmName() {
            return farmName;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getFarmType() {
            return farmType;
        }
    }
}
