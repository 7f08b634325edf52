package com.example.administrator.sdsweather.model;

/** One bar of a rain chart: its label and amount. */
public class MinuteModel {

    public static class OBean {
        private String name;
        private double count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
            this.count = count;
        }
    }
}
