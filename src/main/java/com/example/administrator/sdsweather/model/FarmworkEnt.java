/*
 * Holds a result code and a list of activity entries, each an id, a name and an int level. Nothing
 * in the class sets these values, so they arrive already filled and are only read through the
 * getters.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The farm activities of one crop (farmActivitiesController getDataListByFarmId). */
public class FarmworkEnt {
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
        private String name;
        private int level;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getLevel() {
            return level;
        }
    }
}
