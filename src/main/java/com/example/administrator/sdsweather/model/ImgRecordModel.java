/*
 * Holds a result code and one entry per viewer of a report, each carrying only the viewer's
 * headImg value; the class exposes getters alone and sets nothing itself.
 */
package com.example.administrator.sdsweather.model;

import java.util.List;

/** Who viewed a report (uploadImgSeeRecordController.do?getAllRecordByUserIdAndType): e is 1 on success. */
public class ImgRecordModel {

    private int e;
    private List<OBean> o;

    public int getE() {
        return e;
    }

    public List<OBean> getO() {
        return o;
    }

    public static class OBean {

        private String headImg;

        public String getHeadImg() {
            return headImg;
        }
    }
}
