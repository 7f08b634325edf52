/*
 * Exposes a crop-type answer through getters only. Before the fields are filled, getE returns 0
 * and getO returns null. Each OBean pairs an int id with its cname text.
 */
package com.example.administrator.sdsweather.main.two.indicator;

import java.util.List;

/** A server answer: crop types; e is 1 on success. */
public class CropEnt {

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
        private String cname;

        public int getId() {
            return id;
        }

        public String getCname() {
            return cname;
        }
    }
}
