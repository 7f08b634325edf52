/*
 * Mutable result holder with a public type (defaulting to "1") and Name, plus a message string
 * read and written through getMsg and setMsg.
 */
package com.example.administrator.sdsweather.util;

public class InputReturn {
    public String type="1";
    public String Name="";
    private String result;
    public InputReturn() {

    }
    public InputReturn(String result) {
        this.result = result;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsg() {
        return result;
    }

    public void setMsg(String s) {
        this.result=s;
    }
}
