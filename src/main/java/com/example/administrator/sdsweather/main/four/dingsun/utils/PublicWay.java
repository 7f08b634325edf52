/*
 * Holds two static globals: a number set to 6 and a shared list of Activity objects.
 */
package com.example.administrator.sdsweather.main.four.dingsun.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

	public static int num = 6;

	public static List<Activity> activityList = new ArrayList<Activity>();
}
