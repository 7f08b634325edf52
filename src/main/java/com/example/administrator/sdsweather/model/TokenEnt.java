package com.example.administrator.sdsweather.model;

/** The session token: e is 1 on success, o the token. */
public class TokenEnt {

    private int e;
    private String o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }
}
