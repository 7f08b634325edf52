/*
 * Wraps one string, set only through the constructor and read back by getMsg; null when built
 * empty.
 */
package com.example.administrator.sdsweather.model;

/**
 * 通用结果返回类
 */
public class ResultReturn {

    private String result;

    public ResultReturn() {
    }

    public ResultReturn(String result) {
        this.result = result;
    }

    public String getMsg() {
        return result;
    }
}
