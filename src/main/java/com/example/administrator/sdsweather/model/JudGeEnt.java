/*
 * Wraps a result code and a data object that holds just a user id as a String. Unlike most answers
 * here it has setters, so callers can build or change it as well as read it.
 */
package com.example.administrator.sdsweather.model;

/** A server answer: e is the result code, o the data. */
public class JudGeEnt {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public static class OBean {

        private String userId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
