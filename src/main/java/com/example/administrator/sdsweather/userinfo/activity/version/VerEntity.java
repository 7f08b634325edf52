/*
 * Getter-and-setter bean for the update-check reply: an int code e, the version record o, and an
 * untyped s. UpdateManager reads o's version and thisDesc to decide whether to show the update
 * dialog and what text it shows.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

public class VerEntity {

    private int e;
    private OBean o;
    private Object s;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public OBean getO() {
        return o;
    }

    public void setO(OBean o) {
        this.o = o;
    }

    public Object getS() {
        return s;
    }

    public void setS(Object s) {
        this.s = s;
    }

    /**
     * One published build; UpdateManager compares version with the installed versionCode and shows
     * thisDesc as the dialog text.
     */
    public static class OBean {

        private int id;
        /**
         * Compared strictly against the installed versionCode; only a larger value triggers the
         * update dialog.
         */
        private int version;
        /**
         * Null or empty values are replaced with default notes when the dialog is built.
         */
        private String thisDesc;
        private String saveTime;
        private String filePath;
        private String urlStr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getThisDesc() {
            return thisDesc;
        }

        public void setThisDesc(String thisDesc) {
            this.thisDesc = thisDesc;
        }

        public String getSaveTime() {
            return saveTime;
        }

        public void setSaveTime(String saveTime) {
            this.saveTime = saveTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getUrlStr() {
            return urlStr;
        }

        public void setUrlStr(String urlStr) {
            this.urlStr = urlStr;
        }
    }
}
