/*
 * Maps the list of kept voice commands: a status code and records of id, command text and save
 * time, the time kept as text.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The kept voice commands (UserNet.findAll). */
public class ControllModel {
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
         * id is an int, so a missing one reads 0.
         */
        private int id;
        private String content;
        private String saveTime;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getSaveTime() {
            return saveTime;
        }
    }
}
