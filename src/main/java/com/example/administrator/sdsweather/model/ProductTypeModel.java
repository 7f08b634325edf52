/*
 * Holds a result code and a list of product types, each with a name, its province, city and county
 * names, and its level, all exposed through getters only.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The product types published for a province (level 1), city (2) or county (3): e is 1 on success. */
public class ProductTypeModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private String name;
        private String province;
        private String city;
        private String county;
        /**
         * Any int is kept as given; nothing here checks it against 1 to 3 or against which names
         * are set.
         */
        private int level;

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getCounty() {
            return county;
        }

        public int getLevel() {
            return level;
        }
    }
}
