/*
 * Shows and toggles a warning flag stored as "yes" or "no" under key "isyujing" in the "Phone"
 * preferences. onCreate reads the flag once into the check field, paints the switch image to
 * match, and seeds "yes" when nothing is stored yet. The switch's click listener then updates the
 * preference and the field together, so each later tap reads the current state. Creation also
 * sends a request built from cached region values.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class WarningsettingsActivity extends BaseActivity {
	private Drawable checkimg;
	private Drawable uncheckimg;
	private String check;
	private ImageView mBox,mBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warning_setting);
		if (getSupportActionBar() != null) {
			getSupportActionBar().hide();
		}
		// 沉浸式状态栏
		ImmersionBar.with(this).statusBarView(R.id.top).init();
        showOpenEyes("28");
        getEmployNum();
		// Read only here; after this the field, not the preference, decides what a tap does.
		check = SharedPreferencesUtils.getSharedPreferences(this, "Phone",
				"isyujing");
		checkimg = getResources().getDrawable(
				R.drawable.rect_bth_checkbox_normal);
		uncheckimg = getResources().getDrawable(
				R.drawable.rect_btn_checkbox_normal);
		mBox = (ImageView) findViewById(R.id.warning_setting_switch);
		mBack=(ImageView) findViewById(R.id.title_bar_left_menu);
		if("yes".equals(check)) {
			mBox.setBackgroundDrawable(checkimg); 
		}else if ("no".equals(check)){
			mBox.setBackgroundDrawable(uncheckimg);
		} else if(check==null){
			SharedPreferencesUtils.SavaSharedPreferences(WarningsettingsActivity.this, "Phone",
                    "isyujing", "yes");
			mBox.setBackgroundDrawable(checkimg);
		}
		mBack.setOnClickListener(new View.OnClickListener(){
		        @Override
		        public void onClick(View v) {
		            WarningsettingsActivity.this.finish();
		        }
		    });
		mBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Anything but "no", including null, is treated as on and switched off.
				if ("no".equals(check)) {
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),"Phone","isyujing","yes");
					mBox.setBackgroundDrawable(checkimg);
					check="yes";
					
				} else {
					SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(),"Phone","isyujing","no");
					check="no";
					mBox.setBackgroundDrawable(uncheckimg);
				}
			}
		});
	}

	/**
	 * Taps are handled by the listeners attached in onCreate, so this override has nothing to do.
	 */
	@Override
	public void onClick(View v) {

	}
	//获取观测人数
		private void getEmployNum(){
			String REGIONLEVEL=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
			String pro=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
			String city=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
			String town=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");
			Retrofit retrofit=RetrofitU.create();
			HomeNet net=retrofit.create(HomeNet.class);
			// Subscribes on the IO scheduler and delivers on the main thread; every observer
			// callback is empty, so the reply does not change this screen.
			net.getEmployNum(MyApp.Userid,"26",pro,city,town,REGIONLEVEL).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Return>() {
			    @Override
			    public void onSubscribe(Disposable d) {
			    }
			    @Override
			    public void onNext(Return o) {
			    }
			    @Override
			    public void onError(Throwable e) {
			    }
			    @Override
			    public void onComplete() {
			    }
			});
		}
}
