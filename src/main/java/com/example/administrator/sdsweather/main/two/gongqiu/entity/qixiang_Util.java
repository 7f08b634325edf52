/*
 * Holds one set of readings as a long time value and five doubles, exposed through plain getter
 * and setter pairs with no conversion or range checks.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.entity;

public class qixiang_Util {
	/**
	 * Primitive fields default to zero, so an unset reading cannot be told apart from a stored
	 * zero.
	 */
	private long time;
	private double wendu;
	private double shidu;
	private double fs;
	private double fx;
	private double yuliang;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public double getWendu() {
		return wendu;
	}

	public void setWendu(double wendu) {
		this.wendu = wendu;
	}

	public double getShidu() {
		return shidu;
	}

	public void setShidu(double shidu) {
		this.shidu = shidu;
	}

	public double getFs() {
		return fs;
	}

	public void setFs(double fs) {
		this.fs = fs;
	}

	public double getFx() {
		return fx;
	}

	public void setFx(double fx) {
		this.fx = fx;
	}

	public double getYuliang() {
		return yuliang;
	}

	public void setYuliang(double yuliang) {
		this.yuliang = yuliang;
	}
}
