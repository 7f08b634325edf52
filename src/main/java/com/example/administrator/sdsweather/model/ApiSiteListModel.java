/*
 * Wraps a list of DataBean records together with a result string, an int status and a boolean
 * success flag. The outer class and DataBean are passive holders: every setter stores its argument
 * as given and every getter hands it straight back. There is no validation, no default beyond
 * Java's zero, false and null, and no link between fields. Nothing checks that success agrees with
 * status, so callers decide which one to rely on.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

public class ApiSiteListModel {
    private String result;
    private int status;
    /**
     * Primitive boolean, so an instance whose setter never ran reads false rather than unknown.
     */
    private boolean success;
    /**
     * The list reference is kept as passed, so null stays null and an empty list stays empty;
     * callers iterating it should handle both cases.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of the data list, mixing int identifiers and limits with string labels and states,
     * each accessor storing or returning its field unchanged.
     */
    public static class DataBean {

        private String icon;
        private int maxOpenLength;
        private int siteId;
        /**
         * The two temperature bounds are independent ints with no ordering enforced, so a
         * minTemperature above maxTemperature is stored as is. An unset bound reads 0, which
         * cannot be told apart from a real zero.
         */
        private int minTemperature;
        private int dtuId;
        private int oneRoundLength;
        private int margin;
        private String siteMode;
        /**
         * These string fields are stored verbatim; no set of allowed values is enforced, so
         * callers comparing them must also allow for null.
         */
        private String siteCrop;
        private String networkState;
        private String dtuCode;
        private String siteName;
        private int maxTemperature;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getMaxOpenLength() {
            return maxOpenLength;
        }

        public void setMaxOpenLength(int maxOpenLength) {
            this.maxOpenLength = maxOpenLength;
        }

        public int getSiteId() {
            return siteId;
        }

        public void setSiteId(int siteId) {
            this.siteId = siteId;
        }

        public int getMinTemperature() {
            return minTemperature;
        }

        public void setMinTemperature(int minTemperature) {
            this.minTemperature = minTemperature;
        }

        public int getDtuId() {
            return dtuId;
        }

        public void setDtuId(int dtuId) {
            this.dtuId = dtuId;
        }

        public int getOneRoundLength() {
            return oneRoundLength;
        }

        public void setOneRoundLength(int oneRoundLength) {
            this.oneRoundLength = oneRoundLength;
        }

        public int getMargin() {
            return margin;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public String getSiteMode() {
            return siteMode;
        }

        public void setSiteMode(String siteMode) {
            this.siteMode = siteMode;
        }

        public String getSiteCrop() {
            return siteCrop;
        }

        public void setSiteCrop(String siteCrop) {
            this.siteCrop = siteCrop;
        }

        public String getNetworkState() {
            return networkState;
        }

        public void setNetworkState(String networkState) {
            this.networkState = networkState;
        }

        public String getDtuCode() {
            return dtuCode;
        }

        public void setDtuCode(String dtuCode) {
            this.dtuCode = dtuCode;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public int getMaxTemperature() {
            return maxTemperature;
        }

        public void setMaxTemperature(int maxTemperature) {
            this.maxTemperature = maxTemperature;
        }
    }
}
