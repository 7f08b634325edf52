/*
 * Holds one warning record as ten string fields, each with a getter and setter that store and
 * return the value unchanged. No field is checked, trimmed or parsed here, and every field stays
 * null until it is set.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

public class qixiang_Warning {
	/**
	 * q_id is only a stored string; this class does not enforce uniqueness or compare records by
	 * it.
	 */
	private String q_id;
	private String statu;
	private String singer;
	private String signImg;
	/**
	 * fb_time is kept as raw text, so any ordering or date arithmetic must parse it first.
	 */
	private String fb_time;
	private String fbdepartment;
	private String defenseS;
	private String warningInfo;
	private String title;
	private String stype;

	public String getQ_id() {
		return q_id;
	}

	public void setQ_id(String q_id) {
		this.q_id = q_id;
	}

	public String getStatu() {
		return statu;
	}

	public void setStatu(String statu) {
		this.statu = statu;
	}

	public String getSinger() {
		return singer;
	}

	public void setSinger(String singer) {
		this.singer = singer;
	}

	public String getSignImg() {
		return signImg;
	}

	public void setSignImg(String signImg) {
		this.signImg = signImg;
	}

	public String getFb_time() {
		return fb_time;
	}

	public void setFb_time(String fb_time) {
		this.fb_time = fb_time;
	}

	public String getFbdepartment() {
		return fbdepartment;
	}

	public void setFbdepartment(String fbdepartment) {
		this.fbdepartment = fbdepartment;
	}

	public String getDefenseS() {
		return defenseS;
	}

	public void setDefenseS(String defenseS) {
		this.defenseS = defenseS;
	}

	public String getWarningInfo() {
		return warningInfo;
	}

	public void setWarningInfo(String warningInfo) {
		this.warningInfo = warningInfo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStype() {
		return stype;
	}

	public void setStype(String stype) {
		this.stype = stype;
	}
}
