/*
 * A city-list screen for the supply/demand module. onCreate only inflates the layout. The helper
 * methods fill the grid with a fixed one-city list after a network check, set a memory-reduced
 * background image, and cancel a pending AsyncTask when the screen is destroyed.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.adapter.CityAdapter;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.CityandCounty;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GongQiu_County_MainActivity extends BaseActivity {

	private View top;
	private String city;
	private RelativeLayout zhanbeijing;
	private GridView txy_zhencity_lists;
	AsyncTask<String, Long, String> task;
	private CityAdapter adapter;
	private CityandCounty andCityEntity = new CityandCounty();
	private String panduan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home__zhan__main);
	}

	public void BitmapFactorys() {
		// RGB_565 drops alpha and stores 2 bytes per pixel instead of ARGB_8888's 4. A 1080×1920
		// image therefore takes about 4.1 MB instead of 8.3 MB.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = getResources().openRawResource(
				R.drawable.modernhome);
		
		Bitmap bm = BitmapFactory.decodeStream(is, null, opt);
		BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
		zhanbeijing.setBackgroundDrawable(bd);
	}

	private void wangluowenti() {
		// 检测网络是否异常
		NetWorkAndGpsUtil netUtil = new NetWorkAndGpsUtil(
				getApplicationContext());
		String netState = netUtil.isOpenNetWork();
		// When isOpenNetWork returns null, the grid is left unfilled and only the toast is shown.
		if (netState != null) { // 网络正常
			testAsyncfindCityandCounty();

		} else {
			Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task that exists and has not finished is cancelled. The true argument allows its
		// worker thread to be interrupted.
		if (task != null
				&& task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}
	}

	// 显示城市列表
	private void testAsyncfindCityandCounty() {

	
		// The grid is given a single fixed entry. notifyDataSetChanged asks the adapter to redraw
		// after it has been attached.
		List<String> data = new ArrayList<>();
		data.add("济南");
		adapter = new CityAdapter(this, data);
		txy_zhencity_lists.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	
	}

	// 返回销毁activity
	public void back(View v) {
		// Its public (View) signature matches what a layout's android:onClick attribute requires.
		finish();
	}

	@Override
	public void onClick(View v) {

	}
}
