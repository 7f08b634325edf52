/*
 * Shows a splash screen with a five-second skip counter, checks the stored login state in the
 * background, and then sends the user to the main screen, the crop-type screen or the login
 * screen. onResume starts the check. Depending on the saved login type, it either asks the server
 * whether the saved phone number exists or navigates at once. When the phone number exists,
 * isDenglu is set and crop types are fetched into isType. The countdown's last tick posts message
 * 0 to the handler, and a tap on the skip area runs onClick. Both read the shared isDenglu and
 * isType fields, so whatever answers have arrived by then decide the route. Any screen started
 * here returns through onActivityResult, which closes this one.
 */
package com.example.administrator.sdsweather.welcome;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.one.main.CropTypeActivity;
import com.example.administrator.sdsweather.model.CropTypeEnt;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserInfoNet;
import com.example.administrator.sdsweather.userinfo.activity.LoginActivity;
import com.example.administrator.sdsweather.util.DingWeiUtil;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;

public class WelcomeBActivity extends AppCompatActivity implements View.OnClickListener {

    AsyncTask<String, Long, String> task;
    /**
     * Holds the login-check subscription, so clearing it cancels a reply that has not arrived yet;
     * the region and crop-type requests are not added here.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds only the countdown subscription; clearing it stops any further ticks.
     */
    CompositeDisposable timecompositeDisposable = new CompositeDisposable();
    Retrofit retrofit = RetrofitU.create();
    /**
     * Login-check result read by the handler and onClick. "1" means the phone number exists, "3"
     * means it does not, and "4" means the login type is "true" but no user id is stored. "" means
     * no answer has come yet.
     */
    private String isDenglu = "";
    /**
     * Crop-type code copied by getAllType. For a confirmed user only "1" leads to MainActivity;
     * anything else, including "" when the reply has not come, leads to CropTypeActivity.
     */
    private String isType = "";

    /**
     * Built while the activity is constructed on the main thread, so messages are handled there;
     * message 0 comes from the countdown's last tick.
     */
    @SuppressLint("HandlerLeak")
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Stops a pending login check and the countdown before navigating, so no later reply
            // or tick can start a second screen.
            compositeDisposable.clear();
            timecompositeDisposable.clear();
            Intent intent = new Intent();
            switch (msg.what) {
                case 0:

                    // For example, with isDenglu "1" and isType "1" the user goes to MainActivity;
                    // with isDenglu "1" and isType still "" because crop types have not answered,
                    // the user goes to CropTypeActivity.
                    if ("1".equals(isDenglu)) { //成功
                        // The region request is kept in neither composite, so the clears above and
                        // in onDestroy do not cancel it.
                        getRegionInfoById();
                        try {
                            if (isType.equals("1")) {//判断农作物类型
                                // Either value of MyApp.appFlage leads to MainActivity; onCreate
                                // sets it to "2".
                                if (MyApp.appFlage.equals("2")) {
                                    intent.setClass(WelcomeBActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(intent, 0);
                                    finish();
                                } else {
                                    intent.setClass(WelcomeBActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivityForResult(intent, 0);
                                    finish();
                                }
                            } else {
                                intent.setClass(getApplicationContext(), CropTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, 0);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if ("3".equals(isDenglu)) {  //不存在
                        intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 0);
                        Utils.showToast(getApplicationContext(), "帐号不存在，请重新登录!");
                    } else {
                        intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 0);

                    }
                    break;
                case 1:
                    intent.setClass(getApplicationContext(), LoginActivity.class);
                    startActivityForResult(intent, 0);
                    break;
            }
        }
    };
    private SharedPreferences setting;
    private String phoneNum;
    private String password;
    private String userinfoId;


    private RelativeLayout rlayout_skip_lay;
    private TextView tv_skip;
    private TextView tv_direct_init;
    /**
     * 倒计时字符串显示
     */
    private int timeString = 5;
    /**
     * Emits 0, 1, 2 and so on, starting at once and then once per second; initView limits it to
     * five values.
     */
    private Observable<Long> timeInterval = Observable.interval(0, 1, TimeUnit.SECONDS);
    private String userloginType;

    private TextView tv_weclome_top;
    private ImageView huanyingbeijing;
    private DingWeiUtil dingwei;
    private String address;
    private Runnable ruuu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        BitmapFactorys();

        // userinfoId is read from the "login_usernames" file here, while phone, password and login
        // type come through SharedPreferencesUtils in initView.
        setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
        userinfoId = setting.getString("userinfoId", "");
        initView();

        address = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "district");
        // A null district means no location has been saved, so positioning is started.
        if (address == null) {
            dingwei = new DingWeiUtil(this);
            dingwei.positioning();
        }
        MyApp.appFlage = "2";
        addOnClick();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Cancels a login check left from an earlier resume, so only one reply can update
        // isDenglu.
        compositeDisposable.clear();
        wangluowenti1();
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        timecompositeDisposable.clear();
        // Drops queued handler messages, so a tick already posted cannot open a screen after this
        // activity is gone.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 初始化View
     */
    private void initView() {
        phoneNum = SharedPreferencesUtils.getSharedPreferences(this, "Phone", "Phone");
        password = SharedPreferencesUtils.getSharedPreferences(this, "mima", "mima");
        userloginType = SharedPreferencesUtils.getSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE");
        rlayout_skip_lay = (RelativeLayout) findViewById(R.id.rlayout_skip_lay);
        tv_direct_init = (TextView) findViewById(R.id.tv_direct_init);
        tv_skip = (TextView) findViewById(R.id.tv_skip);
        // The red span covers index 3 up to 4, the single digit inside the parentheses of 跳过(5);
        // the count never exceeds one digit.
        SpannableString sp = SpannableTextColor("跳过(5)", 3, 4);
        tv_skip.setText(sp);
        // The first value arrives at once and drops the count to 4, then to 3 and 2. On the fourth
        // value the count is 1, so message 0 is sent about three seconds after the start. The
        // subscription is cleared then, so the fifth value is never handled.
        timeInterval.take(5).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timecompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long value) {
                        timeString--;
                        SpannableString sp = SpannableTextColor("跳过(" + timeString + ")", 3, 4);
                        tv_skip.setText(sp);
                        if (timeString <= 1) //倒计时归零之后跳转
                        {
                            // sendEmptyMessage only queues the message, so the clears below run
                            // before the handler does.
                            handle.sendEmptyMessage(0);
                            compositeDisposable.clear();
                            timecompositeDisposable.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 文字颜色
     */
    private SpannableString SpannableTextColor(String text, int begin, int end) {
        // begin and end are character indexes with end exclusive; they must lie within text, or
        // setSpan throws.
        SpannableString sp = new SpannableString(text);
        sp.setSpan(new ForegroundColorSpan(Color.RED),
                begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    private void addOnClick() {
        // The skip area and the direct-entry text run the same branch in onClick.
        rlayout_skip_lay.setOnClickListener(this);
        tv_direct_init.setOnClickListener(this);
    }

    /**
     * Chooses the path from the stored login type. "true" checks the account online and "false"
     * opens MainActivity at once. Any other value, including empty, opens LoginActivity. Without a
     * network only a toast is shown, and the countdown later routes to login with isDenglu still
     * "".
     */
    public void wangluowenti1() {
        if (NetWorkAndGpsUtil.netState()) {
            if (!"".equals(userloginType)) {

                if ("true".equals(userloginType)) {
                    // With login type "true" but no stored user id, isDenglu becomes "4", which
                    // sends the user to login when the countdown ends or skip is tapped.
                    if (!("".equals(userinfoId)) && userinfoId.length() != 0) {
                        userIsExist();
                    } else {
                        isDenglu = "4";
                    }
                } else if ("false".equals(userloginType)) {
                    Intent intent = new Intent();
                    if (MyApp.appFlage.equals("2")) {
                        intent.setClass(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 0);
                    } else {
                        intent.setClass(getApplicationContext(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 0);
                    }
                    // The stored id becomes the app-wide user id before the crop types are
                    // fetched, although MainActivity has already been started without waiting for
                    // them.
                    MyApp.Userid = userinfoId;
                    getAllType(MyApp.Userid);
                    // Stops the countdown so the handler cannot start a second screen on top of
                    // MainActivity.
                    timecompositeDisposable.clear();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 0);
                    timecompositeDisposable.clear();
                }
            } else{


                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);

            }
        } else {
            Utils.showToast("网络出现异常，请及时检查");
        }
    }

    public void BitmapFactorys() {
        // Loads the welcome background with Glide, center-cropped, with the same drawable as
        // placeholder while it decodes.
        huanyingbeijing = (ImageView) findViewById(R.id.huanyingbeijing);

        Glide.with(this).
                load(R.drawable.ic_welcome_nocounty).
                asBitmap().centerCrop().placeholder(R.drawable.ic_welcome_nocounty).
                into(huanyingbeijing);
    }

    /**
     * 判断手机号是否存在
     */
    private void userIsExist() {
        // Only the stored phone number is sent. A reply with code "1" stores the server's user id
        // and fetches crop types, and any other code sets "3". A failed request leaves isDenglu
        // unchanged, which routes to login.
        UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
        userInfoNet.userNoteLogin(phoneNum).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onResume, the handler and onClick cancel a reply
                        // that arrives after navigation has begun.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(LoginEnt result) {
                        if (result != null && !"".equals(result)) {
                            if ("1".equals(result.getE())) {//存在
                                // MyApp.Userid must be set before getAllType, which sends it as
                                // the userId parameter.
                                MyApp.Userid = (result.getO().getUserId());
                                isDenglu = "1";
                                getAllType(MyApp.Userid);
                            } else { //错误
                                isDenglu = "3";
                                Utils.showToast("登录失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Mirrors the handler's routing for message 0 and adds a toast for "2". Tapping before the
        // login check answers leaves isDenglu "", so the user goes to login.
        switch (v.getId()) {
            case R.id.rlayout_skip_lay:
            case R.id.tv_direct_init:
                compositeDisposable.clear();
                timecompositeDisposable.clear();
                Intent intent = new Intent();
                if ("1".equals(isDenglu)) { //成功
                    getRegionInfoById();
                    try {
                        if (isType.equals("1")) {//判断农作物类型
                            if (MyApp.appFlage.equals("2")) {
                                intent.setClass(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, 0);
                                finish();
                            } else {
                                intent.setClass(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivityForResult(intent, 0);
                                finish();
                            }
                        } else {
                            intent.setClass(this, CropTypeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(intent, 0);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if ("2".equals(isDenglu)) { //密码错误
                    intent.setClass(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 0);
                    Utils.showToast("密码错误,请重新登录!");
                } else if ("3".equals(isDenglu)) {  //不存在
                    intent.setClass(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 0);
                    Utils.showToast("手机号错误,请重新登录!");
                } else {
                    intent.setClass(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    /**
     * 根据当前城市id 获取当前城市信息
     */
    private void getRegionInfoById() {
        // The saved region id is sent as it is. Only a reply whose code is 1 is stored through
        // Utils.saveRegion, and errors are ignored.
        String regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid");
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getRegionInfoId(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegionIdEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RegionIdEnt value) {
                        if (value != null && value.getE() == 1) {
                            Utils.saveRegion(value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取类型
     */
    private void getAllType(String userId) {
        // The user id is sent as the only entry of the request map.
        UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        userInfoNet.getAllType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CropTypeEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CropTypeEnt value) {
                        if (value != null) {
                            // isType changes only when a reply arrives, so a navigation that
                            // happens first still sees "". The numeric code becomes text, for
                            // example 1 becomes "1", which is what the routing compares.
                            isType = String.valueOf(value.getE());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whatever screen was started and whatever it returns, this activity closes, so leaving
        // that screen does not land on the splash again.
        finish();
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
