/*
 * Holds static fields shared across the whole process: text fields initialised to empty strings,
 * an int starting at zero and a list of image items.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.util;

import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;

import java.util.ArrayList;

public class fabu_Bimp {
	//题目
	public static String title = "";
	public static String productType ="";
	//交易类型
	public static String transactionType = "";
	//内容
	public static String content = "";
	//价格
	public static String price = "";
	//联系人
	public static String contact ="";
	//联系电话
	public static String phoneNumber = "";
	//联系地址
	public static String addrs = "";
	public static String ID = "";
	public static int max = 0;

	// 照片
	public static ArrayList<Txy_verychuan_imageItem> tempSelectBitmap = new ArrayList<Txy_verychuan_imageItem>();
}
