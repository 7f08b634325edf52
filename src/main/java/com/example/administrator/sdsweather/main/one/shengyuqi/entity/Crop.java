/*
 * Holds the crop-type list: e beside the list o, each entry an id and a name, read through getters
 * only.
 */
package com.example.administrator.sdsweather.main.one.shengyuqi.entity;

import java.util.List;

/** A server answer: crop types; e is 1 on success. */
public class Crop {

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
