/*
 * Maps the certificate list answer: the status e and rows o. Each row holds the strings mingcheng,
 * neirong, riqi, weizhi, verifystate and pingzheng_pngpath.
 */
package com.example.administrator.sdsweather.main.three.zhengming.entity;

import java.io.Serializable;
import java.util.List;

/** The user's weather certificates (pingzhengController.do?findPingzhengbyUserId): e is 1 on success. */
public class ZM {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    /**
     * Serializable, which lets a single row travel in an Intent extra or a Bundle; all its fields
     * are Strings.
     */
    public static class OBean implements Serializable {

        private String mingcheng;
        private String neirong;
        private String riqi;
        private String weizhi;
        private String verifystate;
        private String pingzheng_pngpath;

        public String getMingcheng() {
            return mingcheng;
        }

        public String getNeirong() {
            return neirong;
        }

        public String getRiqi() {
            return riqi;
        }

        public String getWeizhi() {
            return weizhi;
        }

        public String getVerifystate() {
            return verifystate;
        }

        public String getPingzheng_pngpath() {
            return pingzheng_pngpath;
        }
    }
}
