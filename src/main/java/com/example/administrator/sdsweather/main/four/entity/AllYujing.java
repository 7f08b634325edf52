/*
 * Holds the newest-notices answer as nested classes: the top level carries e and o, o carries
 * msg1, and msg1 carries the list of notices. Each notice has an id, a title, the full text and a
 * state. Only getters are declared, so the values are set from outside, by whatever builds the
 * object.
 */
package com.example.administrator.sdsweather.main.four.entity;

import java.util.List;

/** The newest notices for a user (messageAllAction getNewMsgInfo): msg1 holds the alerts. */
public class AllYujing {
    private int e;
    private OBeanX o;

    public int getE() {
        return e;
    }

    public OBeanX getO() {
        return o;
    }

    public static class OBeanX {
        private Msg1Bean msg1;

        public Msg1Bean getMsg1() {
            return msg1;
        }

        public static class Msg1Bean {
            private List<OBean> o;

            public List<OBean> getO() {
                return o;
            }

            public static class OBean {
                private int id;
                private String title;
                private String detailContent;
                /** 0 a plain notice, 1 a high alert (looping siren). */
                private int state;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public String getDetailContent() {
                    return detailContent;
                }

                public int getState() {
                    return state;
                }
            }
        }
    }
}
