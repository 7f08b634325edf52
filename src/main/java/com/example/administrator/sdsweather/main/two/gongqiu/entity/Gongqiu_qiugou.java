/*
 * Holds one purchase listing with the same fourteen text fields as Gongqiu_chushou, but as a
 * separate type with no shared base. A field added to or renamed in one class is therefore not
 * carried over to the other.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

/** One purchase listing of the old supply and demand service. */
public class Gongqiu_qiugou {

    /**
     * Each setter stores its argument unchanged, null included. Price, time and youXiaoQi stay
     * text, with no parsing or checks, and a field never set stays null.
     */
    private String email;
    private String sad_id;
    private String transactionType;
    private String productType;
    private String pictureUrls;
    private String price;
    private String contact;
    private String phoneNumber;
    private String addrs;
    private String youXiaoQi;
    private String rid;
    private String content;
    private String title;
    private String time;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setSad_id(String sad_id) {
        this.sad_id = sad_id;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setPictureUrls(String pictureUrls) {
        this.pictureUrls = pictureUrls;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setAddrs(String addrs) {
        this.addrs = addrs;
    }

    public void setYouXiaoQi(String youXiaoQi) {
        this.youXiaoQi = youXiaoQi;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
