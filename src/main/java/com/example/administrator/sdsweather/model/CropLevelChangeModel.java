package com.example.administrator.sdsweather.model;

/** The suitability levels an indicator list shows: each with its name and code. */
public class CropLevelChangeModel {

    public static class OBean {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
