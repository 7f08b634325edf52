/*
 * Collects a weather-proof application (name, ID number, time, city, district, title, details) and
 * submits it to the server. On creation, init looks up the views and attaches two text watchers,
 * and positioning starts a location request. The watchers keep the YanZhengOk and YanZhengName
 * flags current as the user types, and the location listener fills the city and district fields
 * once. On submit, onClick checks the network, the two flags and the field contents, copies the
 * fields into the string_ members and calls testAsync_zz, which posts them with a progress dialog
 * and closes the screen on success.
 */
package com.example.administrator.sdsweather.main.four.qixiang.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.four.qixiang.utils.DateTimePickDialogUtil;
import com.example.administrator.sdsweather.main.four.qixiang.utils.UTShenFen;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewApplicationActivity extends BaseActivity {
	private TextView tv_shenfeng_error,tv_name_error;
	private EditText name,startDateTime,dizhi1,dizhi2,title,shengfenzheng,content;
	private String diandian1,diandian2;
	private ImageView returnback;

	private Button buttonsubmit,buttonquxiao;

	
	private LocationClient mLocationClient;
	private LocationClientOption option = null;// 定位相关属性设置

	private SharedPreferences setting;
	private String userId;//登录人的ID
	/**
	 * Set on every edit of the ID field by the Shen watcher; stays false until the user types
	 * there, so an untouched field blocks submission.
	 */
	private Boolean YanZhengOk = false;//实名制验证

	/**
	 * Set on every edit of the name field by the Name watcher and read in onClick the same way as
	 * YanZhengOk.
	 */
	private Boolean YanZhengName = false;//姓名验证

	/**
	 * These members hold the form values taken in onClick, are sent as the request arguments in
	 * testAsync_zz, and are reset to empty after a successful submit.
	 */
	private String string_proveDetail 	="";
	private String string_proveTime		="";
	private String string_city			="";
	private String string_country		="";
	private String string_trueName		="";
	private String string_idNum			="";
	private String string_proveTitle	="";

	private TextWatcher Name = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Accepts either 1 to 20 CJK ideographs or 1 to 20 Latin letters, dots and whitespace,
			// but never a mix: "张三" and "Li Lei" match, "张San" fails, and 21 characters fail.
			String regxStr = "^([\\u4e00-\\u9fa5]{1,20}|[a-zA-Z\\.\\s]{1,20})$";
			Pattern pattern = Pattern.compile(regxStr);
			Matcher m = pattern.matcher(s);
			YanZhengName = m.matches();

			if (YanZhengName) {
				tv_name_error.setVisibility(View.GONE);
			} else {
				tv_name_error.setVisibility(View.VISIBLE);
				tv_name_error.setText("姓名格式不正确!");
			}
		}
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}
		@Override
		public void afterTextChanged(Editable editable) {}
	};

	/**
	 * 文本改变的方法
	 */
	private TextWatcher Shen = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The validator's result is kept in YanZhengOk, so each keystroke can flip submission
			// on or off.
			YanZhengOk = UTShenFen.IDCardValidate(s.toString());
			if (YanZhengOk) {
				tv_shenfeng_error.setVisibility(View.GONE);
			} else {
				tv_shenfeng_error.setText("请输入正确的身份证格式");
				tv_shenfeng_error.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * 定位结果回调：填入城市和区县
	 */
	private BDLocationListener listener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(location.getAddrStr());
				}
				// City goes to dizhi1 and district to dizhi2; onClick later reads them as
				// string_city and string_country, so the user may still edit them.
				dizhi1.setText(location.getCity());
				dizhi2.setText(location.getDistrict());

				// Moves focus to the title field once the address has been filled in.
				title.setFocusable(true);
				title.setFocusableInTouchMode(true);
				title.requestFocus();
				// Stopping after the first non-null result means the fields are filled only once
				// and later edits are not overwritten.
				mLocationClient.stop();
			}
		}

		public void onConnectHotSpotMessage(String s, int i) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_application);
		// init must run before positioning because the location callback writes into dizhi1,
		// dizhi2 and title, which init looks up.
		init();
		positioning();
	}
	private void init(){
		tv_shenfeng_error = (TextView)this.findViewById(R.id.tv_shenfeng_error);
		tv_name_error = (TextView)this.findViewById(R.id.tv_name_error);
		name = (EditText)this.findViewById(R.id.name);
		startDateTime = (EditText) findViewById(R.id.inputDate);//时间
		startDateTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the date field to the picker helper, so the chosen time ends up in
				// startDateTime and is read as string_proveTime on submit.
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
						NewApplicationActivity.this, "");
				dateTimePicKDialog.dateTimePicKDialog(startDateTime);
			}
		});
		dizhi1 = (EditText)this.findViewById(R.id.dizhi1);
		dizhi2 = (EditText)this.findViewById(R.id.dizhi2);
		title = (EditText)this.findViewById(R.id.title);
		shengfenzheng = (EditText)this.findViewById(R.id.shengfenzheng);
		content = (EditText)this.findViewById(R.id.content);
		returnback = (ImageView)this.findViewById(R.id.returnback);
		buttonsubmit = (Button)this.findViewById(R.id.nasubmit);
		buttonquxiao = (Button)this.findViewById(R.id.quxiao);
		// The activity itself is the click listener; onClick tells the three views apart by
		// identity.
		returnback.setOnClickListener(this);
		buttonsubmit.setOnClickListener(this);
		buttonquxiao.setOnClickListener(this);
		shengfenzheng.addTextChangedListener(Shen);
		name.addTextChangedListener(Name);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocationClient.stop();  //停止位置请求
	}

	private ProgressDialog mDialog;
	/**
	 * Shows a spinner dialog, then posts the current string_ values and userId. The dialog's only
	 * button dismisses it and closes the screen.
	 */
	private void testAsync_zz() {
		mDialog = new ProgressDialog(NewApplicationActivity.this);
		mDialog.setTitle("上传提示");
		mDialog.setMessage("努力上传中，请稍后。。。");
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 样式 水平 或者指针
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != mDialog && mDialog.isShowing()) {
							mDialog.dismiss();
							finish();
						}
					}
				});
		mDialog.show();

		TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
		// Arguments are positional and must keep this order: detail, time, city, district, userId,
		// true name, ID number, title.
		Call<String> call = tobaccoNet.newApplication(string_proveDetail,string_proveTime, string_city,string_country,userId,string_trueName,string_idNum,string_proveTitle);
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				// The dialog is cancelled on every response, including non-"1" bodies, and
				// onFailure cancels it as well.
				mDialog.cancel();

				// Only a body of exactly "1" counts as success; any other body, including null,
				// falls to the failure toast.
				if("1".equals(response.body())) {
					string_proveDetail 	="";
					string_proveTime		="";
					string_city			="";
					string_country		="";
					string_trueName		="";
					string_idNum			="";
					string_proveTitle	="";
					Utils.showToast(getApplicationContext(),"申请成功,等待处理");
					finish();
				}else{
					Utils.showToast(getApplicationContext(),"申请失败");
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
				mDialog.cancel();
				Utils.showToast(getApplicationContext(),"申请失败");
			}
		});

	}
	@Override
	public void onClick(View v) {
		// Checks run in a fixed order: network first, then the ID flag, then the name flag, then
		// empty fields, so the user sees only the first problem found.
		if (v==buttonsubmit) {
			NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
			String   ff = ww.isOpenNetWork();
			// A null result from isOpenNetWork is treated as no network.
			if(ff!=null){
				setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
				// The sender's id comes from the "login_usernames" preferences under "userinfoId",
				// defaulting to an empty string.
				userId = setting.getString("userinfoId", "");
				string_proveDetail = content.getText().toString();
				string_proveTime = startDateTime.getText().toString();
				string_city = dizhi1.getText().toString();
				string_country = dizhi2.getText().toString();
				string_trueName = name.getText().toString();
				string_idNum = shengfenzheng.getText().toString();
				string_proveTitle = title.getText().toString();
				if (!YanZhengOk) {
					Utils.showToast(getApplicationContext(),"身份证格式不正确");
				}else if(!YanZhengName){
					Utils.showToast(getApplicationContext(),"姓名格式不正确");
				}else{
					// A field counts as missing only when it is exactly empty; text made only of
					// spaces passes this check.
					if("".equals(string_proveDetail)||"".equals(string_proveTime)||"".equals(string_city)||"".equals(string_country)||
							"".equals(string_trueName)||"".equals(string_idNum)||"".equals(string_proveTitle)){
						Utils.showToast(getApplicationContext(),"请认真填写信息");
					}else{
						Utils.showToast(getApplicationContext(),"上传开始");
						testAsync_zz();
					}
				}
			}else{
				Utils.showToast(getApplicationContext(),"网络出现异常，请及时检查");
			}
			
		}
		if (v==returnback) {
			finish();
		}
		if(v==buttonquxiao){
			finish();
		}
	}

	/**
	 * Requests a location with GPS and address lookup enabled; address lookup is what lets the
	 * listener read getCity and getDistrict.
	 */
	private void positioning() {
		try {
			//更新经纬度坐标
			mLocationClient = new LocationClient(this); // 声明LocationClient类
			option = new LocationClientOption();
			option.setOpenGps(true); // 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setProdName("locSDKDemo22");
			option.setOpenGps(true); // 使用gps
			option.setIsNeedAddress(true);//是否打开地址定位服务
			option.setNeedDeviceDirect(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(listener); // 注册监听函数
			mLocationClient.start();
			mLocationClient.requestLocation();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}}
