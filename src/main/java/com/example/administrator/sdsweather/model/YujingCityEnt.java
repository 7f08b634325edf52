package com.example.administrator.sdsweather.model;

/** The server's answer naming the city and county to query warnings for: e is 1 when resolved. */
public class YujingCityEnt {

    private int e;
    private OBean o;

    public int getE() {
        return e;
    }

    public OBean getO() {
        return o;
    }

    public static class OBean {

        private String city_s;
        private String area_s;

        public String getCity_s() {
            return city_s;
        }

        public String getArea_s() {
            return area_s;
        }
    }
}
