package com.example.administrator.sdsweather.model;

import java.util.List;

/** The user's planting areas: e is 1 on success, o the areas, each with its crop. */
public class RuralEnt {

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
        private String manorName;
        private String mushu;
        private String lng;
        private String lat;
        private String addr;
        private FarmProductBean farmProduct;

        public int getId() {
            return id;
        }

        public String getManorName() {
            return manorName;
        }

        public String getMushu() {
            return mushu;
        }

        public String getLng() {
            return lng;
        }

        public String getLat() {
            return lat;
        }

        public String getAddr() {
            return addr;
        }

        public FarmProductBean getFarmProduct() {
            return farmProduct;
        }

        public static class FarmProductBean {
            private int id;
            private String farmName;
            private String imagePath;

            public int getId() {
                return id;
            }

            public String getFarmName() {
                return farmName;
            }

            public String getImagePath() {
                return imagePath;
            }
        }
    }
}
