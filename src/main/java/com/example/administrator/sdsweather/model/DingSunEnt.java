/*
 * Maps the user's loss-assessment requests: a status code and a list, each request with save time,
 * type code, type description and status.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The user's loss-assessment requests (nongYeBaoXianController.do?findDataListByUserId): e is 1 on success. */
public class DingSunEnt {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {

        private String saveTime;
        private String type;
        private String typeDesc;
        /**
         * status is a primitive int, so a request whose status is absent reads 0.
         */
        private int status;

        public String getSaveTime() {
            return saveTime;
        }

        public String getType() {
            return type;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public int getStatus() {
            return status;
        }
    }
}
