package com.example.administrator.sdsweather.model;

/** A server answer: e is the result code, o the data. */
public class RegisterEnt {

    private String e;
    private LoginEnt.OBean o;

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public LoginEnt.OBean getO() {
        return o;
    }

    public void setO(LoginEnt.OBean o) {
        this.o = o;
    }
}
