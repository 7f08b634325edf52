/*
 * Bean for one entry of the version list parsed by Setting_Service.getVersion, which fills id,
 * versions and timeDate but leaves linkaddress unset.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

public class Version {
    private int id;
    /**
     * The value Setting_Service.getVersion returns; it stays 0 when the parsed list is empty.
     */
    private int versions;// 版本号
    private String linkaddress; //地址
    private String timeDate;//时间
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLinkaddress() {
        return linkaddress;
    }
    public void setLinkaddress(String linkaddress) {
        this.linkaddress = linkaddress;
    }
    public int getVersions() {
        return versions;
    }
    public void setVersions(int versions) {
        this.versions = versions;
    }
    public String getTimeDate() {
        return timeDate;
    }
    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }
}
