/*
 * Nests the answer three levels deep: Kepu holds an OBean, which holds the ListBean list, and each
 * ListBean carries an int id and text title and time. There are only getters, and each level
 * returns null where nothing was filled, so reaching the list through getO().getList() needs both
 * steps checked.
 */
package com.example.administrator.sdsweather.main.two.kepu.entity;

import java.util.List;

/** A page of planting-technique articles: e is 1 on success, o.list the articles. */
public class Kepu {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String title;
            private String time;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
