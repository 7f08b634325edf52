package com.example.administrator.sdsweather.model;

import java.util.List;

/** The products the user has read: e is 1 on success, o their records. */
public class ChanPinReadEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private int productId;

        public int getProductId() {
            return productId;
        }
    }
}
