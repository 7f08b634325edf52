/*
 * Wraps two week lists per entry, reusing the per-reading type of ApiSiteLiShiModel, so each day
 * has a label plus temperature and humidity as doubles that read 0.0 when absent rather than null.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** A device's daily readings of this week and of the week before. */
public class ApiSiteWeekLiShiModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {
        private List<ApiSiteLiShiModel.OBean> week;
        private List<ApiSiteLiShiModel.OBean> preWeek;

        public List<ApiSiteLiShiModel.OBean> getWeek() {
            return week;
        }

        public List<ApiSiteLiShiModel.OBean> getPreWeek() {
            return preWeek;
        }
    }
}
