/*
 * Carries one forecast entry entirely as strings, with a getter and setter per field and no
 * parsing, validation or formatting. Each getter returns exactly the text last stored, or null if
 * its setter was never called.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

public class TianQiYuBaoVO {
	private String day;
	private String fs12;
	private String img;
	private String shiyidu;
	private String tm;
	private String tqxx12;
	private String wdMax;
	private String wdMin;
	private String week;

	public String getShiyidu() {
		return shiyidu;
	}

	public void setShiyidu(String shiyidu) {
		this.shiyidu = shiyidu;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public String getTm() {
		return tm;
	}

	public void setWdMax(String wdMax) {
		this.wdMax = wdMax;
	}

	public String getWdMax() {
		return wdMax;
	}

	public void setTqxx12(String tqxx12) {
		this.tqxx12 = tqxx12;
	}

	public String getTqxx12() {
		return tqxx12;
	}

	public void setFs12(String fs12) {
		this.fs12 = fs12;
	}

	public String getFs12() {
		return fs12;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setWdMin(String wdMin) {
		this.wdMin = wdMin;
	}

	public String getWdMin() {
		return wdMin;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDay() {
		return day;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeek() {
		return week;
	}

	/**
	 * Returns Object's default form, class name plus hash code, so logging an instance shows none
	 * of the field values.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
}
