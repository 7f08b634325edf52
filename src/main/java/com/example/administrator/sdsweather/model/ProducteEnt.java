/*
 * Holds a result code and a list of farm products, each with an id, a name and an image path, plus
 * a checked flag that is the only value callers can change.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The farm products: e is 1 on success, o the products (isChecked is kept by the screens). */
public class ProducteEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private int id;
        private String farmName;
        private String imagePath;
        /**
         * Reads false unless it is set, and it changes only through setChecked.
         */
        private boolean isChecked;

        public int getId() {
            return id;
        }

        public String getFarmName() {
            return farmName;
        }

        public String getImagePath() {
            return imagePath;
        }

        /**
         * The getter is isChecked and the setter setChecked, the boolean bean naming, so bean
         * tools see a property called checked, not isChecked.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
