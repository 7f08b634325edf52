/*
 * Maps a server answer that lists featured towns: e carries the status and o wraps the page, whose
 * list holds one ListBean per town. Only ListBean is Serializable, so a single town can be passed
 * on as a Serializable object while the outer wrappers cannot.
 */
package com.example.administrator.sdsweather.model;

import java.io.Serializable;
import java.util.List;

/** A page of featured towns: e is 1 on success, o.list the towns. */
public class TeseModel {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        /**
         * Has no default value, so if the answer carries no list this stays null and must be
         * checked before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String title;
            private String insertDate;
            private String address;
            private String content;
            /** The image file names, comma-joined, under PATH + prefix. */
            private String imgsurl;
            /**
             * Example: imgsurl "a.jpg,b.jpg" splits at the comma into two names, and each name is
             * appended after PATH + prefix to form one image address.
             */
            private String prefix;

            public String getTitle() {
                return title;
            }

            public String getInsertDate() {
                return insertDate;
            }

            public String getAddress() {
                return address;
            }

            public String getContent() {
                return content;
            }

            public String getImgsurl() {
                return imgsurl;
            }

            public String getPrefix() {
                return prefix;
            }
        }
    }
}
