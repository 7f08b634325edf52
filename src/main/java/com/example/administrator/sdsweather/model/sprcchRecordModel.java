package com.example.administrator.sdsweather.model;

/** Speech-recognition records. */
public class sprcchRecordModel {

    public static class OBean {

        public static class ListBean {

            private int id;

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
