package com.example.administrator.sdsweather.main.two.fuwuchanpin.entity;

/** The server's plain answer: e is 1 on success, o the answer's value. */
public class Return {

    private int e;
    private Object o;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public Object getO() {
        return o;
    }

    public void setO(Object o) {
        this.o = o;
    }
}
