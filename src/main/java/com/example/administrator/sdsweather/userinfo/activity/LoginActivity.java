/*
 * Runs the phone-and-password sign-in screen and the other ways in around it: remembered
 * credentials, a device phone number that is looked up or registered, a guest fallback, SMS login,
 * and a fingerprint dialog. onCreate sets the order. First comes a GPS check that may seed default
 * location preferences. Then the views are wired, and a permission request is made whose callback
 * starts a location fix and then cacheLogin. Version and token requests run alongside. Every
 * Retrofit call runs on the IO scheduler and is observed on the main thread, so its callbacks can
 * touch views and fields. The location listener fills province, city, direction, jingdu, weidu and
 * address, and the registration and manor requests read those fields later. A successful login
 * writes the profile to shared preferences before it opens MainActivity or CropTypeActivity.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.sdsweather.Distinguish.Dialog_Distinguish_JustHear;
import com.example.administrator.sdsweather.DistinguishUtil.JsonParser;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.one.main.CropTypeActivity;
import com.example.administrator.sdsweather.model.CropTypeEnt;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.example.administrator.sdsweather.model.RegisterEnt;
import com.example.administrator.sdsweather.model.RuralEnt;
import com.example.administrator.sdsweather.model.TokenEnt;
import com.example.administrator.sdsweather.model.TzInfoEnt;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserInfoNet;
import com.example.administrator.sdsweather.net.UserNet;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.WangJiMiMaActivity;
import com.example.administrator.sdsweather.userinfo.activity.utils.UserSavaShared;
import com.example.administrator.sdsweather.userinfo.activity.version.UpdateManager;
import com.example.administrator.sdsweather.userinfo.activity.version.VerEntity;
import com.example.administrator.sdsweather.util.ActionSheetDialog;
import com.example.administrator.sdsweather.util.BaseMyTextWatcher;
import com.example.administrator.sdsweather.util.ClearEditText;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.gyf.barlibrary.ImmersionBar;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import retrofit2.Retrofit;

/**
 * Handles its own view clicks: addonclickListener and init pass this activity as the listener, and
 * onClick tells the views apart by reference.
 */
public class LoginActivity extends BaseActivity {
    ImageView vodicPwsImage, vodicUsernameImage;
    private EditText login_username;
    private ClearEditText login_password;
    private TextView reg_turn, tv_forget_pwd, loginway, tv_notelogin;
    private ImageView img_tourist_back;
    private TextView forgetpasword;
    /**
     * Holds the most recent login response, or null when the server answer was empty; it is set
     * before LoginStatu reads it.
     */
    private LoginEnt userIsExist;
    /**
     * phoneNum and password are filled either from the input fields (login button) or from saved
     * preferences (onAuthenticated) right before checkUser reads them.
     */
    private String phoneNum;
    private String password;
    /**
     * One Retrofit instance per activity, built at field initialisation; most request methods
     * create their service interfaces from it.
     */
    Retrofit retrofit = RetrofitU.create();
    /**
     * Shared by getRural and addTianyuan; addManor builds its own instance instead.
     */
    indicatorNet indicatornet = retrofit.create(indicatorNet.class);
    /**
     * The location fields start empty and are filled only when the location listener receives a
     * fix; phoneNumberRegister and addManor replace them with fixed defaults in some cases.
     */
    String province = "";
    String city = "";
    String direction = "";
    String jingdu = "";
    String weidu = "";
    /**
     * Subscriptions added here are disposed in onDestroy; only the registration and version
     * requests add themselves.
     */
    List<Disposable> dList = new ArrayList<>();
    /**
     * Starts from the saved district preference in init, can be overwritten by the location
     * listener, and is reset to null in onDestroy.
     */
    private String address = null;
    /**
     * Holds the password-login subscription; clearing it disposes any request still in flight,
     * which checkUser does before each new attempt.
     */
    private CompositeDisposable disList = new CompositeDisposable();
    private TextInputLayout loginNameEditInputLay, loginPassEditInputLay;
    private TextView pb_button;
    /**
     * Intent extra key; when present, cacheLogin skips the guest route and the register button
     * passes it on to RegisteredActivity.
     */
    public static final String WANGLOGIN = "WANGLOGIN";

    /**
     * Setup order matters: openGps may write the district preference that init reads into address,
     * and init must find the views before addonclickListener and the permission callback use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent system bars are only set on API 21+, where these window methods exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        openGps();
        init();
        // The permission result triggers cacheLogin, which writes into login_username, so init
        // must have run first.
        ApplyPermission();
        addonclickListener();
        // The version and token requests are independent of the login flow; their results only
        // affect the update prompt and the stored token.
        getAppVersion();
        getToten();
    }

    /**
     * Checks in order: API level, fingerprint hardware, a secure lock screen, and at least one
     * enrolled fingerprint. The first check that fails shows its own toast and returns false. If a
     * manager is null its checks are skipped, and an exception is printed and falls through to
     * true.
     */
    public boolean supportFingerprint() {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Toast.makeText(this, "您的系统版本过低，不支持指纹功能", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Looked up only on M+; getSystemService(Class) is also M+ API, which is why the
                // version check comes first.
                KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
                FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
                if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                    Toast.makeText(this, "您的手机不支持指纹功能", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (keyguardManager != null && !keyguardManager.isKeyguardSecure()) {
                    Toast.makeText(this, "您还未设置锁屏，请先设置锁屏并添加一个指纹", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                    Toast.makeText(this, "您至少需要在系统设置中添加一个指纹", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Creates the AES key in the Android KeyStore that is used by {@link #initCipher()}.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initKey() {
        // Assigns the keyStore field that initCipher reads, so initKey has to run first; sheet
        // calls them in that order.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // The Android KeyStore must be loaded, with a null parameter, before entries can be
            // read or generated.
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            KeyGenParameterSpec.Builder builder;
            // Set the alias of the entry in Android KeyStore where the key will appear
            // and the constrains (purposes) in the constructor of the Builder
            builder = new KeyGenParameterSpec.Builder(DEFAULT_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    // Require the user to authenticate with a fingerprint to authorize every use
                    // of the key
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

            // The spec ties the key to DEFAULT_KEY_NAME with CBC mode and PKCS7 padding, matching
            // the transformation string initCipher builds.
            keyGenerator.init(builder.build());
            keyGenerator.generateKey();
        } catch (Exception e) {
            // Any failure, such as missing API support or a keystore error, only shows a toast;
            // nothing is thrown to the caller.
            Utils.showToast("启用指纹失败,请用账号密码登录");
        }
    }

    /**
     * Initialize the {@link Cipher} instance with the created key in the {@link #initKey()} method.
     * <p>
     * 初始化[Cipher]
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initCipher() {
        // Fetches the key generated by initKey under the same alias and prepares an AES/CBC/PKCS7
        // cipher for encryption. On success it opens the fingerprint dialog, and any failure shows
        // the same toast as initKey.
        try {
            SecretKey key = (SecretKey) keyStore.getKey(DEFAULT_KEY_NAME, null);
            // The transformation string must match the block mode and padding set in the
            // KeyGenParameterSpec, otherwise init rejects the key.
            Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            // Because the key requires user authentication, the initialised cipher is what gets
            // handed to the dialog rather than being used here.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            showFingerPrintDialog(cipher);
        } catch (Exception e) {
            Utils.showToast("启用指纹失败,请用账号密码登录");
        }
    }

    //弹出指纹验证
    private void showFingerPrintDialog(Cipher cipher) {
        // Uses the platform (android.app) fragment manager, the same one hearToEdit uses for its
        // dialog.
        FingerprintDialogFragment fragment = new FingerprintDialogFragment();
        fragment.setCipher(cipher);
        fragment.show(getFragmentManager(), "fingerprint");
    }






    /**
     * Does not open any settings screen. When the GPS provider is disabled it stores fallback
     * longitude, latitude and district values, clears the selected district, and updates MyApp's
     * cached city and county. With GPS on, or with no LocationManager, nothing is written.
     */
    private void openGps() {
        LocationManager alm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (alm != null) {
            if (!alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                SharedPreferencesUtils.SavaSharedPreferences(this, "Location_value", "longitude", "117.152414");
                SharedPreferencesUtils.SavaSharedPreferences(this, "Location_value", "latitude", "36.652116");
                SharedPreferencesUtils.SavaSharedPreferences(this, "Location_value", "district", "济南市市中区");
                SharedPreferencesUtils.SavaSharedPreferences(this, "select_city", "select_district", "");
                MyApp.saveCacheCity("济南市市中区");
                MyApp.saveCachexian("");
            }
        }
    }

    /**
     * Must run after init, because reg_turn and forgetpasword are only assigned there; calling it
     * earlier would dereference null views.
     */
    private void addonclickListener() {
        reg_turn.setOnClickListener(this);
        forgetpasword.setOnClickListener(this);
    }

    /**
     * Shows a listening dialog and starts speech recognition through initHear. Each result or
     * error stops listening and dismisses the dialog. A result replaces the whole field text
     * instead of appending.
     */
    private void hearToEdit(EditText editText) {
        Dialog_Distinguish_JustHear hear = new Dialog_Distinguish_JustHear();
        hear.show(getFragmentManager(), "hear");
        initHear(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
            }

            @Override
            public void onBeginOfSpeech() {

            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // JsonParser turns the recogniser's JSON result string into plain text; the
                // last-result flag is not checked, so the first result delivered ends the session.
                String text = JsonParser.parseIatResult(recognizerResult.getResultString());
                stopListing();
                editText.setText(text);
                hear.dismiss();
            }

            @Override
            public void onError(SpeechError speechError) {
                // Shows the recogniser's own error description, then tears down the same way as a
                // result so the dialog never stays open.
                Utils.showToast(speechError.getPlainDescription(true));
                stopListing();
                hear.dismiss();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });
    }

    /**
     * Looks up the views and installs their listeners. The order matters in two places.
     * login_password must be found before its drawable settings, and both login_username and
     * loginNameEditInputLay must be found before checkText runs.
     */
    private void init() {
        ImmersionBar.with(this)
                .statusBarView(R.id.top)
                .init();
        pb_button = (TextView) findViewById(R.id.pb_btn);
        pb_button.setOnClickListener(this);
        login_username = (EditText) findViewById(R.id.login_username);
        login_password = (ClearEditText) findViewById(R.id.login_password);
        vodicPwsImage = (ImageView) findViewById(R.id.vodicPwsImage);
        vodicUsernameImage = (ImageView) findViewById(R.id.vodicUsernameImage);
        tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
        // The closed-eye drawable is shown by default and the open-eye one is used when the
        // right-hand image is tapped; ClearEditText handles the switch.
        login_password.setRightDrawableVisible(R.drawable.ic_pwddontlook);
        login_password.setRightClickDrawableId(R.drawable.ic_pwdcanlook);
        login_password.setRightImgClick(new ClearEditText.RightImgClick() {
            @Override
            public void rightImgClickListener() {


            }
        });
        vodicPwsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearToEdit(login_password);
            }
        });
        vodicUsernameImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hearToEdit(login_username);
            }
        });
        reg_turn = (TextView) findViewById(R.id.reg_turn);
        forgetpasword = (TextView) findViewById(R.id.forgetpasword);
        loginNameEditInputLay = (TextInputLayout) findViewById(R.id.loginNameEditInputLay);
        loginPassEditInputLay = (TextInputLayout) findViewById(R.id.loginPassEditInputLay);
        img_tourist_back = (ImageView) findViewById(R.id.img_tourist_back);
        // Reads the district saved by openGps or an earlier run; it may be null if nothing was
        // stored.
        address = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "district");
        // Must stay after the loginNameEditInputLay lookup, because the watcher writes errors into
        // that layout.
        checkText();
        loginway = (TextView) findViewById(R.id.loginway);
        loginway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet();
            }
        });
        tv_notelogin = (TextView) findViewById(R.id.tv_notelogin);
        tv_notelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SMS login replaces this screen: the activity finishes after starting
                // NoteLoginActivity.
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), NoteLoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // The back arrow starts VerifyLoginActivity as the root of a fresh task; CLEAR_TASK
        // together with NEW_TASK removes this activity from the stack.
        img_tourist_back.setVisibility(View.VISIBLE);
        img_tourist_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, VerifyLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        tv_forget_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgot-password from this link and from forgetpasword in onClick both open
                // WangJiMiMaActivity and finish this screen.
                Utils.toNextActivity(LoginActivity.this, WangJiMiMaActivity.class);
                finish();
            }
        });
    }

    /**
     * After the default back handling finishes this activity, VerifyLoginActivity is started as
     * the only activity of a new task, so back lands on the verification screen instead of
     * whatever was below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setClass(this, VerifyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Decides the automatic entry route, with three cases. If both a saved phone and password are
     * present, they are only filled into the fields, and the user still has to tap login.
     * Otherwise, if the device reports a phone number, that number is looked up on the server.
     * Otherwise, unless the WANGLOGIN extra was passed, the user continues as a guest.
     */
    private void cacheLogin() {

        String phoneNumStr = SharedPreferencesUtils.getSharedPreferences(context, "Phone", "Phone");
        String passwordStr = SharedPreferencesUtils.getSharedPreferences(context, "mima", "mima");
        String tel = Utils.getPhoneNum(this);
        // Both values are checked for null and for an empty string, so a half-saved pair such as
        // phone set and password empty falls through to the next case.
        if (phoneNumStr != null && passwordStr != null && !"".equals(passwordStr) && !"".equals(phoneNumStr)) {
            login_username.setText(phoneNumStr);
            login_password.setText(passwordStr);
        } else if (!StringUtils.isEmpty(tel)) {
            getUserInfoByPhoneNumber(tel);

        } else {
            String wangLogin = getIntent().getStringExtra(WANGLOGIN);
            if (wangLogin == null) {
                Utils.showToast("游客登录");
                // Guest mode stores region id "4" before getRegionInfoById, which reads that
                // preference at call time. The region lookup and the MainActivity start both
                // happen without finishing this activity.
                SharedPreferencesUtils.SavaSharedPreferences(this, "regionid", "regionid", "4");
                getRegionInfoById();
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

        }
    }

    /**
     * Creates a new location client on each call and requests a fix with address details and
     * device direction. Fields are only updated when a non-null location arrives, and the client
     * stops after that first fix. Any exception during setup is printed and leaves the fields as
     * they were.
     */
    private void getloaction() {
        try {
            LocationClient mLocationClient = new LocationClient(this);

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // bd09ll is the coordinate type the location SDK uses for its latitude and longitude
            // values.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setProdName("locSDKDemo");
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.disableCache(true);

            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);


            mLocationClient.registerLocationListener(new BDLocationListener() {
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
                        /*
                         * GPS定位结果，GPS定位时才有此信息。
                         */
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ");
                            sb.append(location.getSpeed());
                            sb.append("\nsatellite : ");
                            sb.append(location.getSatelliteNumber());
                            /*
                             * 网络定位结果，网络定位时才有此信息。
                             */
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ");
                            sb.append(location.getAddrStr());

                        }
                        // Overwrites the shared location fields that phoneNumberRegister and
                        // addManor read later. If the fix has not arrived by then, province is
                        // still empty.
                        province = location.getProvince();
                        city = location.getCity();
                        direction = location.getDistrict();
                        // Numbers are turned into strings by concatenation, because the request
                        // maps only take strings.
                        jingdu = location.getLongitude() + "";
                        weidu = location.getLatitude() + "";
                        address = location.getAddrStr();
                        // Stopping here makes the listener one-shot: later fixes are not delivered
                        // after the first non-null location.
                        mLocationClient.stop();

                    }
                }
            });

            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Asks the server for an account tied to the device phone number. A response with e equal to
     * "1" and a non-null O logs in directly. Any other response offers to register the number.
     * Network errors are ignored silently.
     */
    private void getUserInfoByPhoneNumber(String phoneNumber) {
        UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
        userInfoNet.userNoteLogin(phoneNumber).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginEnt value) {
                        if (value.getE().equals("1") && value.getO() != null) {
                            phonNumberLogin(value);
                        } else {
                            numberRegistered(phoneNumber);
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
     * Signs in with an account returned by the phone lookup and saves its profile. The user name
     * is saved as the placeholder text, and the password comes from the server record. It then
     * starts the region, crop-type and login-time requests; getAllType decides which screen opens
     * next.
     */
    private void phonNumberLogin(LoginEnt loginEnt) {
        UserSavaShared.saveUserSharedPrefer(
                loginEnt.getO().getUserId(),
                loginEnt.getO().getRoleId(),
                loginEnt.getO().getPhoneNum(),
                "未填写",
                loginEnt.getO().getPassWord(),
                loginEnt.getO().getGender(),
                loginEnt.getO().getTrueName(),
                loginEnt.getO().getHeadImg(),
                loginEnt.getO().getRegionId());
        // Marks the user as logged in, the same flag LoginStatu and phonNumberLoginR write.
        SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true");
        SharedPreferencesUtils.SavaSharedPreferences(this, "userlat", "userlat", loginEnt.getO().getLat().toString());
        SharedPreferencesUtils.SavaSharedPreferences(this, "userlng", "userlng", loginEnt.getO().getLng().toString());
        SharedPreferencesUtils.SavaSharedPreferences(this, "useraddr", "useraddr", loginEnt.getO().getAddr().toString());
        getRegionInfoById();
        getAllType(loginEnt.getO().getUserId());
        getLoginTime(loginEnt.getO().getUserId());
    }

    /**
     * Does nothing for an empty number. Otherwise it asks for confirmation before registering.
     * Only the positive button calls phoneNumberRegister; cancelling leaves the screen as it is.
     */
    private void numberRegistered(final String tel) {
        if (!StringUtils.isEmpty(tel)) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("提示");
            alertDialog.setMessage("软件检测到手机号码" + tel + "，是否使用此手机号登录(注册)?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("使用", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    phoneNumberRegister(tel);
                }
            });
            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        }

    }

    /**
     * Registers a new account for the given number. The loading HUD shown first is dismissed on
     * every exit: after onNext's try/catch, in onError, and in the no-network branch.
     */
    private void phoneNumberRegister(String tel) {
        SimpleHUD.showLoadingMessage(this, "正在注册...", true);
        if (NetWorkAndGpsUtil.netState()) {
            // Any province other than the one named here, including an empty province because no
            // location fix has arrived yet, is replaced by the fixed default region, coordinates
            // and address.
            if (!"山东省".equals(province)) {
                province = "山东省";
                city = "济南市";
                direction = "市中区";
                jingdu = "116.997440";
                weidu = "36.651180";
                address = "山东省济南市市中区";
            }

            // The registration time uses the device's default time zone and the pattern
            // year-month-day hour:minute:second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            Retrofit retrofit = RetrofitU.create();
            UserInfoNet registerNet = retrofit.create(UserInfoNet.class);

            final Map<String, String> map = new HashMap<>();
            map.put("userName", "未填写");
            // The initial password is a random 64-bit value printed as 16 zero-padded hex digits.
            // For example, nextLong() returning 255 gives "00000000000000ff". A negative value
            // prints its two's-complement form, still 16 digits.
            map.put("passWord", String.format("%016x", new SecureRandom().nextLong()));
            map.put("phoneNum", tel);
            map.put("lng", jingdu);
            map.put("lat", weidu);
            map.put("addr", address);
            map.put("regionId", "");
            map.put("farmProductIds", "100000");
            map.put("roleId", "1");
            map.put("lastLoginTime", str);
            map.put("trueName", "未填写");
            map.put("gender", "未填写");
            map.put("province", province);
            map.put("city", city);
            map.put("county", direction);
            registerNet.userRegister(map).subscribeOn(Schedulers.io())

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<RegisterEnt>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Recorded so that onDestroy disposes the request if the activity goes
                            // away first.
                            dList.add(d);
                        }

                        @Override
                        public void onNext(RegisterEnt registerEnt) {
                            try {
                                String mes_register = "";
                                if (registerEnt == null || StringUtils.isEmpty(registerEnt.getE())) {
                                    Utils.showToast(LoginActivity.this, "注册失败");
                                } else {
                                    // Code "1" is success: the profile is saved, a default manor
                                    // is created, MainActivity opens, and this activity finishes.
                                    // Code "2" means the number already exists.
                                    if ("1".equals(registerEnt.getE())) {
                                        mes_register = "注册成功";
                                        phonNumberLoginR(registerEnt);
                                        // Builds the manor address from the three location parts.
                                        // For example, the default branch gives "山东省" + "济南市" +
                                        // "市中区" = "山东省济南市市中区".
                                        String addr = province + city + direction;
                                        // Passes weidu as mLat and jingdu as mLon, the 20 as the
                                        // mushu value, and an empty id.
                                        addManor(weidu, jingdu, addr, "我的田园", "20", "", "100000");
                                        Intent intent = new Intent();
                                        intent.setClass(LoginActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();

                                    } else if ("2".equals(registerEnt.getE())) {
                                        mes_register = "手机号已存在";
                                    } else {
                                        Utils.showToast(LoginActivity.this, "注册失败,请稍后重试");
                                    }
                                    Utils.showToast(LoginActivity.this, mes_register);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Utils.showToast(LoginActivity.this, "注册失败" + e.getMessage());
                            }
                            SimpleHUD.dismiss(LoginActivity.this);
                        }

                        @Override
                        public void onError(Throwable e) {
                            SimpleHUD.dismiss(LoginActivity.this);
                            Utils.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            SimpleHUD.dismiss(this);
            Utils.showOnlinError();
        }
    }

    /**
     * Same steps as phonNumberLogin, but it reads a registration response whose id fields are
     * converted with + "". If any of those getters returns null, the stored text is the word null.
     */
    private void phonNumberLoginR(RegisterEnt loginEnt) {
        UserSavaShared.saveUserSharedPrefer(
                loginEnt.getO().getUserId() + "",
                loginEnt.getO().getRoleId() + "",
                loginEnt.getO().getPhoneNum(),
                "未填写",
                loginEnt.getO().getPassWord(),
                loginEnt.getO().getGender(),
                loginEnt.getO().getTrueName(),
                loginEnt.getO().getHeadImg() + "",
                loginEnt.getO().getRegionId() + "");
        SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true");
        SharedPreferencesUtils.SavaSharedPreferences(this, "userlat", "userlat", loginEnt.getO().getLat().toString());
        SharedPreferencesUtils.SavaSharedPreferences(this, "userlng", "userlng", loginEnt.getO().getLng().toString());
        SharedPreferencesUtils.SavaSharedPreferences(this, "useraddr", "useraddr", loginEnt.getO().getAddr().toString());
        getRegionInfoById();
        getAllType(loginEnt.getO().getUserId() + "");
        getLoginTime(loginEnt.getO().getUserId() + "");
    }

    /**
     * addManor is called only from phoneNumberRegister, which has already made province non-empty,
     * so the fallback branch does not run on that path. The request uses MyApp.Userid for both
     * userId and userInfoId and ignores the response and any error.
     */
    private void addManor(String mLat, String mLon, String mAddr, String mManorName, String mMushu, String mId, String cropId) {
        if (province.equals("")) {
            province = "山东省";
            city = "济南市";
            direction = "市中区";
            mLon = "36.651180";
            mLat = "116.997440";
        }
        Retrofit retrofit = RetrofitU.create();
        indicatorNet indicatornet = retrofit.create(indicatorNet.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApp.Userid);
        map.put("id", mId);
        map.put("userInfoId", MyApp.Userid);
        map.put("farmProductId", cropId);
        map.put("manorName", mManorName.toString());
        map.put("mushu", mMushu);
        map.put("lng", mLon);
        map.put("lat", mLat);
        map.put("addr", mAddr.toString());
        map.put("lngAndLats", "[]");
        map.put("province", province);
        map.put("city", city);
        map.put("county", direction);
        // The first subscribeOn decides the thread; the second has no further effect.
        indicatornet.addRural(map).subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TzInfoEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TzInfoEnt value) {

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
     * Offers two routes: SMS login, which finishes this screen, and fingerprint login. Fingerprint
     * login is only set up when a phone number and password were saved by an earlier login and the
     * device passes supportFingerprint; it then runs initKey and initCipher in that order.
     */
    public void sheet() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("短信验证码登录", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent();
                                intent.setClass(getApplicationContext(), NoteLoginActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        })
                .addSheetItem("指纹登录", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {


                                String phoneNumStr = SharedPreferencesUtils.getSharedPreferences(context, "Phone", "Phone");
                                String passwordStr = SharedPreferencesUtils.getSharedPreferences(context, "mima", "mima");
                                if (!"".equals(phoneNumStr) && !"".equals(passwordStr)) {
                                    if (supportFingerprint()) {
                                        initKey();
                                        initCipher();
                                    }
                                } else
                                    Utils.showToast("账号信息为空,登录后开启指纹登录");

                            }
                        })
                .show();
    }

    /**
     * Caps the phone field at 11 characters. Setting the truncated text re-enters this watcher
     * with length 11, which clears the error first. Control then returns, moves the cursor to the
     * end, and sets the error message, so the error stays visible. For example, pasting 15 digits
     * keeps the first 11 and shows the error.
     */
    private void checkText() {
        login_username.setMaxLines(1);
        login_username.addTextChangedListener(new BaseMyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                if (length > 11) {
                    login_username.setText(s.subSequence(0, 11));
                    login_username.setSelection(11);
                    loginNameEditInputLay.setError("手机号最大不能超过11位");
                } else {
                    loginNameEditInputLay.setError("");
                    loginNameEditInputLay.setErrorEnabled(false);
                }
            }
        });
    }

    /**
     * Only subscriptions recorded in dList or disList are cancelled here; the other requests keep
     * running until they finish. Setting address to null discards the stored location text.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        address = null;
        for (Disposable d : dList) {
            d.dispose();
        }
        dList.clear();
        disList.clear();
    }

    @Override
    public View[] filterViewByIds() {
        return super.filterViewByIds();
    }

    /**
     * Hands BaseActivity's hook of this name the ids of the two input fields.
     */
    @Override
    public int[] hideSoftByEditViewIds() {
        return new int[]{R.id.login_password, R.id.login_username};
    }

    @Override
    public void onClick(View v) {
        //如果点击了注册栏
        if (v == reg_turn) {

            // Moving to registration keeps the WANGLOGIN extra, if any, so that screen receives
            // the same flag, and then finishes this one.
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), RegisteredActivity.class);
            String wangLogin = getIntent().getStringExtra(WANGLOGIN);
            if (wangLogin != null)
                intent.putExtra(WANGLOGIN, wangLogin);
            startActivity(intent);
            finish();
        }
        //如果点击了忘记密码
        else if (v == forgetpasword) {
            Utils.toNextActivity(this, WangJiMiMaActivity.class);
            finish();
        }
        //如果点击了登陆按钮
        else if (v == pb_button) {
            // Both inputs are trimmed, so a field that holds only spaces counts as empty in
            // checkUser.
            phoneNum = login_username.getText().toString().trim();
            password = login_password.getText().toString().trim();
            checkUser();
        } else if (v == vodicPwsImage) {
        }
    }

    /**
     * Rejects an empty phone number first, then an empty password, each with its own toast.
     * Otherwise it sends the login request and hands a non-null result to LoginStatu. Request
     * errors show the generic error message.
     */
    private void checkUser() {
        if ("".equals(phoneNum)) {
            Utils.showToast(getApplicationContext(), "请输入手机号");
        } else if ("".equals(password)) {
            Utils.showToast(getApplicationContext(), "请输入密码");
        } else {
            // Disposes any login request still pending, so repeated taps only act on the latest
            // response.
            disList.clear();
            UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
            userInfoNet.userLogin(phoneNum, password)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<LoginEnt>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disList.add(d);
                        }

                        @Override
                        public void onNext(LoginEnt result) {
                            if (result == null || "".equals(result)) {
                                userIsExist = null;
                                Utils.showError();
                            } else {
                                userIsExist = result;
                                LoginStatu(userIsExist);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            Utils.showError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }

    /**
     * Interprets the login response: code "1" with a user object is success, "2" a wrong password,
     * "3" a wrong phone number, and any other code shows the server message in S when present.
     * Code "1" without a user object, or a missing or empty code, does nothing. Connectivity is
     * checked again before any of this.
     */
    private void LoginStatu(LoginEnt loginEnt) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showToast(getApplicationContext(), "网络出现异常，请及时检查");
        } else {
            if (loginEnt != null) {
                if (loginEnt.getE() != null) {
                    String loginStatus = loginEnt.getE();
                    if (loginStatus != null && !"".equals(loginStatus)) {
                        if ("1".equals(loginStatus.trim())) {
                            if (loginEnt.getO() != null) {
                                Utils.showToast(MyApp.AppContext, "登录成功");
                                SharedPreferencesUtils.SavaSharedPreferences(LoginActivity.this, "USERLOGINTYPE", "USERLOGINTYPE", "true");
                                SharedPreferencesUtils.SavaSharedPreferences(this, "USERLOGINTYPE", "USERLOGINTYPE", "true");
                                // Saves the password that was typed or loaded, not the one in the
                                // response, because onAuthenticated later reads it back from
                                // preferences for fingerprint login.
                                UserSavaShared.saveUserSharedPrefer(
                                        loginEnt.getO().getUserId(),
                                        loginEnt.getO().getRoleId(),
                                        loginEnt.getO().getPhoneNum(),
                                        "未填写",
                                        password,
                                        loginEnt.getO().getGender(),
                                        loginEnt.getO().getTrueName(),
                                        loginEnt.getO().getHeadImg(),
                                        loginEnt.getO().getRegionId());
                                SharedPreferencesUtils.SavaSharedPreferences(this, "userlat", "userlat", loginEnt.getO().getLat().toString());
                                SharedPreferencesUtils.SavaSharedPreferences(this, "userlng", "userlng", loginEnt.getO().getLng().toString());
                                SharedPreferencesUtils.SavaSharedPreferences(this, "useraddr", "useraddr", loginEnt.getO().getAddr().toString());
                                // Starts the manor check, region lookup and login-time update. All
                                // three keep running after this activity finishes below.
                                getRural(loginEnt.getO().getUserId(), loginEnt.getO().getLat().toString(), loginEnt.getO().getLng().toString(), loginEnt.getO().getAddr().toString());
                                getRegionInfoById();
                                getLoginTime(loginEnt.getO().getUserId());
                                Intent intent = new Intent();
                                intent.setClass(this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } else if ("2".equals(loginStatus.trim())) {
                            Utils.showToast(MyApp.AppContext, "登录失败，密码错误");

                        } else if ("3".equals(loginStatus.trim())) {
                            Utils.showToast(MyApp.AppContext, "登录失败，手机号错误");
                        } else {
                            if (loginEnt.getS() != null) {

                                Utils.showToast(MyApp.AppContext, loginEnt.getS().toString());
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Looks up the user's manors. When the response is null or its code is not 1, it sets the
     * default crop type and creates a default manor at the user's saved coordinates. A network
     * error skips both steps.
     */
    private void getRural(String userId, String userLat, String userLng, String userAddr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        indicatornet.selectRural(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RuralEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(RuralEnt value) {
                        if (value != null) {
                            if (value.getE() != 1) {
                                updateType(userId);
                                addTianyuan(userLat, userLng, userAddr);
                            }
                        } else {
                            updateType(userId);
                            addTianyuan(userLat, userLng, userAddr);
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
     * Reverse-geocodes the saved coordinates, then creates a default manor with the province, city
     * and district found. If geocoding returns nothing, those three fields are sent as empty
     * strings. Coordinates that do not parse as numbers stop the method before any request is
     * made.
     */
    private void addTianyuan(String userLat, String userLng, String userAddr) {
        // One-element arrays let the anonymous listener assign values, because captured locals
        // must be effectively final.
        final String[] mprovince = {""};
        final String[] mcity = {""};
        final String[] mdistrict = {""};
        try {
            LatLng latlng = new LatLng(Double.valueOf(userLat), Double.valueOf(userLng));
            // 创建地理编码检索实例
            GeoCoder geoCoder = GeoCoder.newInstance();
            // 设置地理编码检索监听者
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    if (reverseGeoCodeResult != null) {
                        if (reverseGeoCodeResult.getAddressDetail() != null) {
                            mprovince[0] = reverseGeoCodeResult.getAddressDetail().province;
                            mcity[0] = reverseGeoCodeResult.getAddressDetail().city;
                            mdistrict[0] = reverseGeoCodeResult.getAddressDetail().district;
                        }
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("userId", MyApp.Userid);
                    map.put("userInfoId", MyApp.Userid);
                    map.put("farmProductId", "100000");
                    map.put("manorName", "我的田园");
                    map.put("mushu", "1");
                    map.put("lng", userLng);
                    map.put("lat", userLat);
                    map.put("addr", userAddr);
                    map.put("lngAndLats", "[]");
                    map.put("province", mprovince[0]);
                    map.put("city", mcity[0]);
                    map.put("county", mdistrict[0]);
                    indicatornet.addRural(map).subscribeOn(Schedulers.io())

                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<TzInfoEnt>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(TzInfoEnt value) {
                                    // Only a response with code 1 opens MainActivity with
                                    // CLEAR_TOP and finishes this activity; other results are
                                    // ignored.
                                    if (value != null && value.getE() == 1) {
                                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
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
            });
            // The manor request is only sent from inside the listener, once this reverse-geocode
            // call returns a result.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the user's farm product ids to the single value "100000". This is fire-and-forget: the
     * response and any error are ignored.
     */
    private void updateType(String userId) {
        UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("farmProductIds", "100000");

        userInfoNet.alterType(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginEnt value) {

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
     * Chooses the next screen after a phone-number login or registration. Code 1 opens
     * MainActivity with CLEAR_TOP, and any other code opens CropTypeActivity. In both cases this
     * activity finishes. A null response or an error leaves the current screen as it is.
     */
    private void getAllType(String userId) {
        UserInfoNet userInfoNet = retrofit.create(UserInfoNet.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        userInfoNet.getAllType(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CropTypeEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CropTypeEnt value) {
                        if (value != null) {
                            if (value.getE() == 1) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                Utils.toNextActivity(LoginActivity.this, CropTypeActivity.class);
                                finish();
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

    /**
     * Loads the saved phone and password into the same fields the login button fills and runs the
     * normal checkUser path, so fingerprint login ends in the same LoginStatu handling.
     */
    public void onAuthenticated() {
        phoneNum = SharedPreferencesUtils.getSharedPreferences(context, "Phone", "Phone");
        password = SharedPreferencesUtils.getSharedPreferences(context, "mima", "mima");
        checkUser();
    }

    /**
     * Reads the region id preference at call time and, on code 1, saves the returned region
     * through Utils.saveRegion. Errors and other codes leave the saved region unchanged.
     */
    private void getRegionInfoById() {
        String regionId = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid");
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getRegionInfoId(regionId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * Fire-and-forget request for the given user id; nothing is done with the response or any
     * error.
     */
    private void getLoginTime(String userId) {
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getLoginTime(userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginEnt>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LoginEnt value) {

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
     * Stores the returned token in MyApp when the code is 1; errors are ignored and leave any
     * earlier token in place.
     */
    private void getToten() {
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getToten().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TokenEnt>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TokenEnt value) {
                if (value.getE() == 1) {
                    MyApp.saveToken(value.getO());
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
     * Recorded in dList so it is disposed with the activity. When the code is 1 it passes the
     * returned version data to UpdateManager, together with the string "true".
     */
    private void getAppVersion() {
        UserNet userInfoNet = retrofit.create(UserNet.class);
        userInfoNet.getVersion().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<VerEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                dList.add(d);
            }

            @Override
            public void onNext(VerEntity result) {

                if (result.getE() == 1) {
                    UpdateManager updateManager = new UpdateManager(LoginActivity.this, getFragmentManager());
                    updateManager.checkUpdate(result.getO(), "true");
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
     * Requests location, phone state and SMS permissions together. The combined Boolean result is
     * not checked: whether the permissions are granted, denied or the request fails, it starts the
     * location fix and then runs cacheLogin, so the entry route is chosen either way.
     */
    public void ApplyPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        //申请定位、电话状态和短信权限
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
                getloaction();
                cacheLogin();
            }

            @Override
            public void onError(Throwable e) {
                getloaction();
                cacheLogin();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Set by initKey and read by initCipher; it stays null until fingerprint login is first
     * chosen.
     */
    KeyStore keyStore;
    /**
     * Alias shared by initKey and initCipher, so both refer to the same keystore entry.
     */
    private static final String DEFAULT_KEY_NAME = "default_key";
}
