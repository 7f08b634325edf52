/*
 * Maps a plant-recognition answer: result holds the candidates, each a name with an encyclopedia
 * entry whose description is its only field.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** The plant recognition of a photo (Net.aiimage): the candidates, best first. */
public class img {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String name;
        /**
         * Keeps the snake_case key as the field name so the JSON maps onto it by name; it stays
         * null when a candidate comes without it.
         */
        private BaikeInfoBean baike_info;

        public String getName() {
            return name;
        }

        public BaikeInfoBean getBaike_info() {
            return baike_info;
        }

        public static class BaikeInfoBean {
            private String description;

            public String getDescription() {
                return description;
            }
        }
    }
}
