/*
 * Runs a regional weather home screen: a Baidu location result is saved to SharedPreferences, and
 * location-based requests read the saved point back, swapping in a default point when it is
 * missing or outside a bounding box. Requests run on the IO scheduler and deliver on the main
 * thread, where they fill the live-observation, grid-forecast, air-quality and warning views.
 * Indicator types load before crops, crops fill the spinner, and then the tabs are built. The
 * chosen tab and crop select each suitability request, whose reply sets the headline and the did,
 * lev and time fields that the detail popup sends. initView and initFragment must run before
 * getData or any reply arrives.
 */
package com.example.administrator.sdsweather.main.one.main;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.adapter.LattiveAdapter;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseRxObser;
import com.example.administrator.sdsweather.customview.CustomPopWindow;
import com.example.administrator.sdsweather.customview.MarqueeTextView;
import com.example.administrator.sdsweather.customview.ViewPagerFragment;
import com.example.administrator.sdsweather.main.one.shengyuqi.activity.ShengYuQi_Item_Fragment;
import com.example.administrator.sdsweather.main.one.shengyuqi.activity.Zaihai_Item_Fragment;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.Crop;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.JianYi;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.SYD;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.SYDCondition;
import com.example.administrator.sdsweather.main.one.warning.activity.YujingMainActivity;
import com.example.administrator.sdsweather.main.one.weatherfragment.HourFragment;
import com.example.administrator.sdsweather.main.one.weatherfragment.SevenFragment;
import com.example.administrator.sdsweather.main.two.LatticeWeather.Fragment_LatticeItem;
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity;
import com.example.administrator.sdsweather.main.two.indicator.CropEnt;
import com.example.administrator.sdsweather.main.two.indicator.indicatorTypeEnt;
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity;
import com.example.administrator.sdsweather.model.AirqualityEnt;
import com.example.administrator.sdsweather.model.LattiveWeatherModel;
import com.example.administrator.sdsweather.model.LiveApiModel;
import com.example.administrator.sdsweather.model.LoginEnt;
import com.example.administrator.sdsweather.model.RegionIdEnt;
import com.example.administrator.sdsweather.model.Warning;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.WeatherNet;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.example.administrator.tzweatherLeader.Main.Two.QhzlWeather.activity.LattiveWeatherActivity;
import com.google.gson.Gson;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Acts as its own swipe-refresh and click listener. onRefresh reloads the forecast pages and asks
 * for a new location, and onClick routes every view registered with it by view id.
 */
public class OneFragment extends ViewPagerFragment implements SwipyRefreshLayout.OnRefreshListener, View.OnClickListener {
    private LocationClient mLocationClient;
    private LocationClientOption option;
    private TextView tv_date;// 温度更新时间
    private TextView homeBeforTem;// 主页温度
    private TextView homeBeforWeather;// 天气状况
    private RelativeLayout viewPagerBg;
    private TextView sydJianyi;
    private ImageView cut;
    private TextView fengsu;
    private TextView shidu;
    private TextView wendu;
    /**
     * Holds the subscriptions that getLattiveWeather, showPopTop, getCrop and getTopOneWarring add
     * in onSubscribe. getData clears it before reloading and onDestroy clears it, which disposes
     * those requests so their replies no longer reach the views.
     */
    final CompositeDisposable sDisposable = new CompositeDisposable();
    private ImageView lieveDingWeiImg;
    /**
     * Prefix of every level sentence built by getLevelStr. Its length of 4 characters is where the
     * coloured, clickable span starts.
     */
    public String dangqian = "气象条件";
    /**
     * Put in front of the advice text whenever getLevelStr receives level 1, 2 or 3.
     */
    public String nongshiT = "农事建议:";
    private RelativeLayout rlRoot;
    private int screenWidth;

    /**
     * Fade-in handed to Glide in BitmapFactorys: it sets the view's alpha to 0 and then animates
     * it back to 1 over 2500 ms.
     */
    ViewPropertyAnimation.Animator animator = new ViewPropertyAnimation.Animator() {
        @Override
        public void animate(View view) {
            view.setAlpha(0f);
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            fadeAnim.setDuration(2500);
            fadeAnim.start();
        }
    };
    //服务
    public static ViewPager servicePager;
    private FragmentPagerAdapter serviceAdapter;
    /**
     * Pages of the grid-forecast pager vp_YB. getLattiveWeather clears it for each reply, and each
     * getPageList call appends at most one page.
     */
    ArrayList<Fragment_LatticeItem> fragmentList = new ArrayList<>();
    private TextView news;
    private TextView service;
    private TextView communication;
    private MarqueeTextView warning_info;//首页预警信息
    /**
     * Pager for the hourly and seven-day pages, filled by initFragment. Because the field is
     * static, it holds the view from whichever instance ran initView last.
     */
    public static ViewPager mPaper;
    private FragmentPagerAdapter mAdapter;
    /**
     * Retry counters for empty live-observation replies. size counts the empties seen by
     * getApiLive and sizeOne those seen by getApiLiveNoSize; getData resets both to 0.
     */
    int size = 0;
    int sizeOne = 0;
    private TextView hourWeather;
    private TextView sevenWeather;
    private TextView ctWeather;
    private TextView siteWeather;
    private ImageView home_weather_warningimg;

    private PagerAdapter mPagerAdapter;
    /**
     * Holds one ShengYuQi_Item_Fragment per indicator type and is rebuilt by initTabLayout. The
     * same index picks the tab, the indicator id and the page that receives suitability data.
     */
    private List<ShengYuQi_Item_Fragment> mFragmentList = new ArrayList<>();
    /**
     * Position of the selected tab. getSYD uses it to pick the indicator id, while initDisFragment
     * and getLevelStr treat index 2 as the disaster page, which uses different wording.
     */
    private int tabLayoutIndex = 0;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<String> titles = new ArrayList<>();
    private String[] mItemTexts = {"实况", "预报", "产品", "科普", "新闻", "上报"};
    private int[] numbers = {0, 0, 0, 0, 0, 0};
    private int[] mItemImgs = {R.drawable.shikuang, R.drawable.tianqi, R.drawable.chanpin, R.drawable.xinxi,
            R.drawable.ic_whiteshare, R.drawable.shangbao};

    /**
     * Indicator-type reply kept by initIndicatorTypeAndCrop. It stays null until that request
     * succeeds, and while it is null initTabLayout only clears the old tabs.
     */
    private indicatorTypeEnt indicator = null;
    /**
     * Parallel lists filled by initCropSpinner and getCrop. cropCList holds the crop names shown
     * in the spinner and cropList holds the crop ids at the same index, so a spinner position maps
     * straight to the id that getSYD sends.
     */
    private List<String> cropCList;
    private List<String> cropList;
    private Spinner cropSpinner;
    private TextView airnum;
    private TextView airstate;
    private TextView airintroduce;
    private TextView airqualitytime;
    private ImageView iv_airstate;
    private ArrayAdapter<String> arr_adapter;
    private String cityNum;
    /**
     * Child pages of mPaper. Index 0 is the HourFragment and index 1 the SevenFragment, and the
     * casts in getData depend on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Fragment> serviceFragment1s = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only inflates the layout; the views are looked up later in initView.
        return inflater.inflate(R.layout.activity_main_one, container, false);
    }

    Retrofit retrofit = RetrofitU.create();

    /**
     * Requests the login record for MyApp.Userid on an IO thread and observes it on the main
     * thread. Errors reach an empty handler, and the reply does not change any view or field.
     */
    private void getLoginTime() {
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getLoginTime(MyApp.Userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<LoginEnt>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(LoginEnt value) {
                if (value != null) {
                    if (value.getE() == "1") {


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

    //格点数据
    private ViewPager vp_YB;

    /**
     * Chooses a forecast run time from the current hour and requests grid data at the stored
     * point. A missing coordinate, or the text form of Double.MIN_VALUE, is treated as having no
     * location and becomes the default point. A longitude outside 114.65–122.80 or a latitude
     * outside 34.25–38.55 replaces both values with 120 and 36.
     */
    public void initLattleWeather() {
        //longitude
        String lon = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "longitude");
        if (lon == null) {
            lon = "117.152414";
        } else if ("4.9E-324".equals(lon)) {
            lon = "117.152414";
        }
        String lat = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "latitude");
        if (lat == null) {
            lat = "36.652116";
        } else if ("4.9E-324".equals(lat)) {
            lat = "36.652116";
        }
        if (Double.parseDouble(lon) < 114.65 || Double.parseDouble(lon) > 122.80) {
            //超出范围值
            lon = "120";
            lat = "36";
        }
        if (Double.parseDouble(lat) > 38.55 || Double.parseDouble(lat) < 34.25) {
            //超出范围值
            lon = "120";
            lat = "36";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH00");
        SimpleDateFormat simpleDateTime = new SimpleDateFormat("HH");
        String mime = simpleDateTime.format(new Date());
        String time;
        try {
            // Digits in the patterns below are literal text, so only the date part comes from the
            // clock. Hours 8 to 19 use today's 0800 run, hours before 8 use the previous day's
            // 2000 run, and hours from 20 on use today's 2000 run. For example, at 05:30 c moves
            // back one day, and the result is that day's date followed by 2000.
            if (Integer.parseInt(mime) >= 8 && Integer.parseInt(mime) < 20) {
                //同区间
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd0800");
                time = s.format(new Date());

                getLattiveWeather(time, lat, lon);
            } else if (Integer.parseInt(mime) < 8) {
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd2000");
                Calendar c = Calendar.getInstance();

                c.setTime(new Date());
                c.add(Calendar.DATE, -1);
                time = s.format(c.getTime());

                getLattiveWeather(time, lat, lon);
            } else {
                SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd2000");
                time = s.format(new Date());
                getLattiveWeather(time, lat, lon);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests u, v, pre_3h and temp for the run time and point with the saved token, then
     * rebuilds vp_YB from the reply. A null or empty reply returns early and leaves the current
     * pages as they are.
     */
    private void getLattiveWeather(final String time, String lat, String lon) {
        Retrofit retrofit = RetrofitU.createApi();
        WeatherNet homeNet = retrofit.create(WeatherNet.class);

        homeNet.getLattive(time, lon.toString(), lat.toString(), "u,v,pre_3h,temp", MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxObser<List<LattiveWeatherModel>>() {
            @Override
            public void onSubscribe(Disposable d) {
                sDisposable.add(d);
            }

            @Override
            public void onNext(List<LattiveWeatherModel> value) {
                if (value == null || value.size() == 0) {
                    return;
                }

                //处理数据
                HashMap<String, ArrayList<LattiveWeatherModel>> map = new HashMap<String, ArrayList<LattiveWeatherModel>>();
                // Each element key gets its own list of every time in reply order, because
                // getPageList drops the first 8 from each of the four lists it is given.
                for (String key : new String[] {"u", "v", "pre_3h", "temp"}) {
                    map.put(key, new ArrayList<LattiveWeatherModel>());
                }
                for (int i = 0; i < value.size(); i++) {
                    LattiveWeatherModel model = value.get(i);
                    for (ArrayList<LattiveWeatherModel> list : map.values()) {
                        list.add(model);
                    }
                }

                // Cleared first so the pager shows only pages built from this reply.
                fragmentList.clear();
                // The loop body runs exactly once, so only one page is built, from the first eight
                // times. The call also trims those eight entries out of the lists in the map.
                for (int i = 0; i < 1; i++) {


                    getPageList(map.get("u"), map.get("v"), map.get("pre_3h"), map.get("temp"), map);
                }
                //数据刷新
                LattiveAdapter vpAdapter = new LattiveAdapter(getFragmentManager(), fragmentList);
                vp_YB.setAdapter(vpAdapter);
                vpAdapter.notifyDataSetChanged();


            }

            @Override
            public void onError(Throwable e) {
                Log.e("dxq", "getLattiveWeather：" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Turns the first eight entries of the four parallel lists into one Fragment_LatticeItem page,
     * keeping only entries whose time is later than now. It then removes those eight entries from
     * every list. The lists must line up index by index and hold at least eight entries. With
     * fewer, the first loop throws before anything is removed, so the catch only logs and no page
     * is added.
     */
    private void getPageList(ArrayList<LattiveWeatherModel> uList, ArrayList<LattiveWeatherModel> vList, ArrayList<LattiveWeatherModel> windList, ArrayList<LattiveWeatherModel> tempList, HashMap<String, ArrayList<LattiveWeatherModel>> mMap) {
        try {
            ArrayList<LattiveWeatherModel> mUList = new ArrayList<>();
            ArrayList<LattiveWeatherModel> mVList = new ArrayList<>();
            ArrayList<LattiveWeatherModel> mWindList = new ArrayList<>();
            ArrayList<LattiveWeatherModel> mTempList = new ArrayList<>();
            Fragment_LatticeItem lattFragmentItem = new Fragment_LatticeItem();

            lattFragmentItem.setColorType("2");

            /**
             * 过滤掉时间之前的数据
             */
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
            Date dateIng = new Date();
            // Only uList's time is parsed; the other three lists are read at the same index
            // without checking their times. For example, at 10:00, entries stamped 09:00 and 10:00
            // are skipped and one stamped 11:00 is kept, because the test is strictly later than
            // now.
            for (int i = 0; i < 8; i++) {
                Date date = simpleDateFormat.parse(uList.get(i).getTime());
                if (dateIng.getTime() < date.getTime()) {
                    mUList.add(uList.get(i));
                    mVList.add(vList.get(i));
                    mWindList.add(windList.get(i));
                    mTempList.add(tempList.get(i));
                }
            }
            // Removes exactly eight entries from each list, including the ones skipped as past, so
            // the lists left in the map start at the ninth time.
            for (int i = 0; i < 8; i++) {
                uList.remove(0);
                vList.remove(0);
                windList.remove(0);
                tempList.remove(0);
            }


            // These are the same list objects taken from mMap and already trimmed in place, so the
            // put calls leave the map pointing at the same lists.
            mMap.put("u", uList);
            mMap.put("v", vList);
            mMap.put("pre_3h", windList);
            mMap.put("temp", tempList);


            lattFragmentItem.setWindList(mWindList);
            lattFragmentItem.setUList(mUList);
            lattFragmentItem.setVList(mVList);
            lattFragmentItem.setTempList(mTempList);
            fragmentList.add(lattFragmentItem);
        } catch (Exception e) {
            Log.e("dxq", "ssss" + e.getMessage());
        }
    }


    /**
     * Asks for ACCESS_FINE_LOCATION through RxPermissions. None of the callbacks act on the
     * answer.
     */
    public void ApplyPermission() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean value) {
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
     * Receives suitability advice posted on EventBus and delivered on the main thread. When E is
     * 1, it shows the level sentence and keeps did, lev and time for showPopTop; on every tab
     * except index 2, a level of -1 is raised to 3 before the text is built. Any other E hides the
     * headline and writes a no-result message with the current page title, which needs an entry in
     * mFragmentList at tabLayoutIndex.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JianYi event) {
        if (event != null) {
            if (event.getE() == 1) {
                if (2 != tabLayoutIndex && "-1".equals(event.getO().getLevel() + "")) {
                    event.getO().setLevel(3);
                }
                sydJianyiTitle.setText(getLevelStr(event.getO().getLevel() + "", event.getO().getMessage()));
                did = event.getO().getDid() + "";
                lev = event.getO().getLevel() + "";
                time = event.getS().toString();
                sydJianyiTitle.setVisibility(View.VISIBLE);
            } else {
                sydJianyiTitle.setVisibility(View.GONE);
                if (tabLayoutIndex == 2) {
                    sydJianyiTitle.setText(mFragmentList.get(tabLayoutIndex).title + "无气象灾害");
                    sydJianyi.setText("无满足条件");
                } else {
                    sydJianyiTitle.setText(mFragmentList.get(tabLayoutIndex).title + "无农事建议");
                    sydJianyi.setText("无满足条件");
                }
            }
        }
    }

    /**
     * Starts a one-shot location request. Each call builds a new LocationClient with GPS, bd09ll
     * coordinates, high-accuracy mode, caching disabled and address lookup. The result is written
     * to SharedPreferences before any range check, so other methods read the raw values until a
     * correction overwrites them. Exceptions while setting up the client are caught and only
     * printed.
     */
    public void positioning() {
        try {
            // 定位SDK
            mLocationClient = new LocationClient(getActivity());
            option = new LocationClientOption();
            //打开GPS
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setProdName("locSDKDemo");
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.disableCache(true);
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);//设置定位参数
            // 注册监听函数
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
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                            sb.append("\nspeed : ");
                            sb.append(location.getSpeed());// 单位：公里每小时
                            sb.append("\nsatellite : ");
                            sb.append(location.getSatelliteNumber());
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                            sb.append("\naddr : ");
                            sb.append(location.getAddrStr());//位置信息
                        }
                        // 位置信息
                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "longitude", String.valueOf(location.getLongitude()));
                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "latitude", String.valueOf(location.getLatitude()));
                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "district", String.valueOf(location.getAddrStr()));
                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "select_city", "select_district",
                                String.valueOf(location.getDistrict()));

                        // The coordinates are read back from preferences rather than taken from
                        // location, so the check below tests exactly the strings that were just
                        // saved.
                        final String lon = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "longitude");

                        final String lat = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "latitude");
                        //定位超出范围时提示，并默认显示济南
                        if (Double.parseDouble(lon) < 115.10 || Double.parseDouble(lon) > 122.68 || Double.parseDouble(lat) < 34.57 || Double.parseDouble(lat) > 37.93) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                            alertDialog.setTitle("提示");
                            alertDialog.setMessage("您当前的位置超出范围值,将默认显示济南市");
                            alertDialog.setCancelable(true);
                            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (Double.parseDouble(lon) < 115.10 || Double.parseDouble(lon) > 122.68) {
                                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "longitude", "117.152414");
                                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "latitude", "36.652116");
                                    }
                                    if (Double.parseDouble(lat) < 34.57 || Double.parseDouble(lat) > 37.93) {
                                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "longitude", "117.152414");
                                        SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "latitude", "36.652116");
                                    }
                                }
                            });
                            alertDialog.show();
                        }
                        // A result with a district sends message 1 and builds address from city,
                        // country and district for the handler. A result without a district sends
                        // 0, which only shows the no-location text and applies no range
                        // correction.
                        if (location.getDistrict() != null) {
                            handler.sendEmptyMessage(1);
                            address = location.getCity() + location.getCountry() + location.getDistrict();
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                        // Stopping here makes each positioning call yield one result. A null
                        // result skips this branch and leaves the client running.
                        mLocationClient.stop();
                    }
                }

                public void onConnectHotSpotMessage(String s, int i) {

                }
            });
            //开始定位
            mLocationClient.start();
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * City, country and district of the latest result, read by the handler to label the location.
     */
    private String address = "";

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                localhostText.setText("未获取到位置信息");
            } else {
                // Strips 中国 first, then 山东省 when it appears. For example, city 济南市, country 中国 and
                // district 历下区 concatenate to 济南市中国历下区 and display as 济南市历下区.
                String city = address.replaceAll("中国", "");
                if (city.indexOf("山东省") != -1)
                    localhostText.setText(city.replaceAll("山东省", ""));
                else
                    localhostText.setText(address.replaceAll("中国", ""));

                String lon = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "longitude");

                String lat = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "latitude");
                //定位超过区域，显示济南

                if (Double.parseDouble(lon) < 115.10 || Double.parseDouble(lon) > 122.68) {
                    localhostText.setText("济南市");
                    SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "longitude", "117.152414");
                    SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "latitude", "36.652116");
                }
                if (Double.parseDouble(lat) < 34.57 || Double.parseDouble(lat) > 37.93) {
                    localhostText.setText("济南市");
                    SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "longitude", "117.152414");
                    SharedPreferencesUtils.SavaSharedPreferences(getActivity(), "Location_value", "latitude", "36.652116");
                }
            }
        }
    };


    /**
     * Looks up every view this fragment uses and wires the listeners; the network callbacks write
     * to these fields, so this must run before any reply arrives. It also registers the broadcast
     * receiver. mPagerAdapter is built on the activity's support fragment manager, not on this
     * fragment's child manager.
     */
    public void initView(View view) {
        addSwipeRefreshLayout(view);
        YBTitle = (TextView) view.findViewById(R.id.YBTitle);
        vp_YB = (ViewPager) view.findViewById(R.id.vp_YB);
        serviceLay = (RelativeLayout) view.findViewById(R.id.serviceLay);
        localhostText = (MarqueeTextView) view.findViewById(R.id.localhostText);
        home_locationText = (TextView) view.findViewById(R.id.home_locationText);

        warning_info = (MarqueeTextView) view.findViewById(R.id.warning_info);
        home_weather_warningimg = (ImageView) view.findViewById(R.id.home_weather_warningimg);

        cropSpinner = (Spinner) view.findViewById(R.id.cropSpinner);
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.mTabLayout);
        sydJianyi = (TextView) view.findViewById(R.id.sydJianyi);
        sydJianyiTitle = (TextView) view.findViewById(R.id.sydJianyiTitle);
        // LinkMovementMethod lets the ClickableSpan built by getLevelStr respond to taps, which
        // opens the condition popup.
        sydJianyiTitle.setMovementMethod(LinkMovementMethod.getInstance());
        mPagerAdapter = new PagerAdapter(getActivity().getSupportFragmentManager(), getActivity());
        mViewPager.setAdapter(mPagerAdapter);

        homeBeforTem = (TextView) view.findViewById(R.id.homeBeforTem);
        homeBeforWeather = (TextView)view.findViewById(R.id.homeBeforWeather);
        viewPagerBg = (RelativeLayout) view.findViewById(R.id.viewPagerBg);


        lieveDingWeiImg=(ImageView)view.findViewById(R.id.lieveDingWeiImg);
        rlRoot = (RelativeLayout) view.findViewById(R.id.rl_root);
        YBLay = (RelativeLayout) view.findViewById(R.id.YBLay);

        startReceiver();
        localhostText.setOnClickListener(this);

        mPaper = (ViewPager) view.findViewById(R.id.YBViewPager);
        hourWeather = (TextView) view.findViewById(R.id.hourWeather);
        sevenWeather = (TextView) view.findViewById(R.id.sevenWeather);
        ctWeather = (TextView) view.findViewById(R.id.ctWeather);
        servicePager = (ViewPager) view.findViewById(R.id.serviceViewPager);
        news = (TextView) view.findViewById(R.id.news);
        service = (TextView) view.findViewById(R.id.service);
        communication = (TextView) view.findViewById(R.id.communication);
        siteWeather = (TextView) view.findViewById(R.id.siteWeather);
        siteWeather.setOnClickListener(this);
        YBTitle.setOnClickListener(this);
        airnum = (TextView) view.findViewById(R.id.airnum);
        airstate = (TextView) view.findViewById(R.id.airstate);
        airintroduce = (TextView)view.findViewById(R.id.airintroduce);
        airqualitytime = (TextView)view.findViewById(R.id.airqualitytime);
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        fengsu = (TextView) view.findViewById(R.id.fengsu);
        shidu = (TextView) view.findViewById(R.id.shidu);
        wendu = (TextView) view.findViewById(R.id.wendu);
        cut = (ImageView) view.findViewById(R.id.cut);
        // Sets MyApp.appFlage, then brings MainActivity forward with FLAG_ACTIVITY_CLEAR_TOP,
        // which closes any activities stacked above an existing MainActivity instance.
        cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApp.appFlage = "2 ";
                Intent intent = new Intent();
                intent.setClass(getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, 0);
            }
        });
    }

    /**
     * Looks up the stored region id, saves the region through Utils.saveRegion and starts the
     * warning query at the region's level. It then requests air quality for a city code derived
     * from the region code. Success and error both dismiss the progress HUD, and a reply with E
     * other than 1 changes nothing else.
     */
    private void getRegionInfoById(final String apiTime) {

        String regionId = SharedPreferencesUtils.getSharedPreferences(getActivity(), "regionid", "regionid");
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getRegionInfoId(regionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RegionIdEnt>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(RegionIdEnt value) {
                SimpleHUD.dismiss(getActivity());
                if (value != null && value.getE() == 1) {
                    Utils.saveRegion(value);
                    String levelNum = String.valueOf(value.getO().getLevel());
                    getTopOneWarring(levelNum);
                    cityNum = String.valueOf(value.getO().getCode());
                    if (cityNum != null) {
                        String city = null;
                        // Level 1 always uses 370100. Other levels keep the first four characters
                        // of the code and append 00, so code 371302 gives 3713 plus 00, that is
                        // 371300. The code needs at least four characters for substring.
                        if (levelNum.equals("1")){
                            city = "370100";
                        }else {
                            String code = cityNum.substring(0, 4);
                            city = code + "00";
                        }

                    if (city != null) {
                        getAirqualityTwo(apiTime,city);
                    }
                }

                }
            }

            @Override
            public void onError(Throwable e) {
                SimpleHUD.dismiss(getActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests air quality for a city code at apiTime, parses the reply by hand and fills the four
     * air views. An error, an empty entry list, a missing AQI, a read failure or a JSON failure
     * all show dashes and a no-data note.
     */
    public void getAirqualityTwo(final String apiTime, String city) {
        Retrofit retrofit = RetrofitU.createApi();
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getAirquality(apiTime, city, MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxObser<ResponseBody>() {

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                airnum.setText("—");
                airstate.setText("—");
                airqualitytime.setText("—");
                airintroduce.setText("温馨提示：暂无数据");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ResponseBody befor) {
                super.onNext(befor);
                SimpleHUD.dismiss(getActivity());
                try {
                    if (befor != null) {
                        String json = new String(befor.bytes());
                        if (!"".equals(json) || !"{}".equals(json)) {
                            // The reply is an object keyed by apiTime whose value is another
                            // object, and every member of that inner object becomes an
                            // AirqualityEnt. Only the first entry the key iterator yields is
                            // shown. A reply without the apiTime key throws JSONException and ends
                            // in the no-data branch.
                            JSONObject jsonObject = new JSONObject(json);
                            JSONObject jsonArray = jsonObject.getJSONObject(apiTime);
                            Iterator<String> keys = jsonArray.keys();
                            Gson gon = new Gson();
                            List<AirqualityEnt> beforList = new ArrayList<>();
                            while (keys.hasNext()) {
                                String key = keys.next().toString();
                                AirqualityEnt data = gon.fromJson(jsonArray.getString(key), AirqualityEnt.class);
                                beforList.add(data);
                            }
                            if (beforList.size() >= 1) {
                                if (beforList.get(0).getTime() != null && !beforList.get(0).getTime().equals("")) {
                                    // The time text is cut by position from a yyyyMMddHH… string:
                                    // characters 4–5 are the month, 6–7 the day and 8–9 the hour,
                                    // giving MM月dd日HH时更新. The time needs at least ten characters.
                                    String timestwo = beforList.get(0).getTime().substring(4, 6) + "月";
                                    String timesthree = beforList.get(0).getTime().substring(6, 8) + "日";
                                    String four = beforList.get(0).getTime().substring(8, 10) + "时";
                                    airqualitytime.setText(timestwo + "" + timesthree + "" + four + "更新");
                                }
                                String cutOut = beforList.get(0).getAqi();
                                if (cutOut != null) {
                                    // The AQI must be an integer string for parseInt.
                                    int num = Integer.parseInt(cutOut);

                                    airnum.setText(num + "");
                                    String state = "";
                                    String introduce = "";
                                    // The bands use inclusive upper bounds: 0–50 优, 51–100 良,
                                    // 101–150 轻度污染, 151–200 中度污染, 201–300 重度污染, and above 300
                                    // 严重污染, each with its own background colour on airstate. For
                                    // example, an AQI of 120 fails the first two tests and stops
                                    // at num <= 150, so airstate reads 轻度污染 on #EF7500.
                                    if (num <= 50) {
                                        //空气质量等级为优
                                        state = "优";
                                        introduce = "空气质量令人满意，基本无空气污染，各类人群可正常活动。";
                                        airstate.setBackgroundColor(Color.parseColor("#53E100"));
                                    } else if (num <= 100) {
                                        //空气质量等级为良
                                        state = "良";
                                        introduce = "空气质量可接受，但某些污染物可能对极少数异常敏感人群健康有较弱影响，建议极少数异常敏感人群应减少户外活动。";
                                        airstate.setBackgroundColor(Color.parseColor("#DDEA33"));
                                    } else if (num <= 150) {
                                        //空气质量等级为轻度污染
                                        state = "轻度污染";
                                        introduce = "易感人群症状有轻度加剧，健康人群出现刺激症状。建议儿童、老年人及心脏病、呼吸系统疾病患者应减少长时间、高强度的户外锻炼。";
                                        airstate.setBackgroundColor(Color.parseColor("#EF7500"));
                                    } else if (num <= 200) {
                                        //空气质量等级为中度污染
                                        state = "中度污染";
                                        introduce = "进一步加剧易感人群症状，可能对健康人群心脏、呼吸系统有影响，建议疾病患者避免长时间、高强度的户外锻练，一般人群适量减少户外运动。";
                                        airstate.setBackgroundColor(Color.parseColor("#EA0010"));
                                    } else if (num <= 300) {
                                        //空气质量等级为重度污染
                                        state = "重度污染";
                                        introduce = "心脏病和肺病患者症状显著加剧，运动耐受力降低，健康人群普遍出现症状，建议儿童、老年人和心脏病、肺病患者应停留在室内，停止户外运动，一般人群减少户外运动。";
                                        airstate.setBackgroundColor(Color.parseColor("#840047"));
                                    } else if (num > 300) {
                                        //空气质量等级为严重污染
                                        state = "严重污染";
                                        introduce = "健康人群运动耐受力降低，有明显强烈症状，提前出现某些疾病，建议儿童、老年人和病人应当留在室内，避免体力消耗，一般人群应避免户外活动。";
                                        airstate.setBackgroundColor(Color.parseColor("#6B0022"));
                                    }
                                    airstate.setText(state);
                                    airintroduce.setText("温馨提示：" + introduce);
                                } else {
                                    airnum.setText("—");
                                    airstate.setText("—");
                                    airqualitytime.setText("—");
                                    airintroduce.setText("温馨提示：暂无数据");
                                }
                            } else {
                                airnum.setText("—");
                                airstate.setText("—");
                                airqualitytime.setText("—");
                                airintroduce.setText("温馨提示：暂无数据");
                            }

                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    airnum.setText("—");
                    airstate.setText("—");
                    airqualitytime.setText("—");
                    airintroduce.setText("温馨提示：暂无数据");
                } catch (JSONException e) {
                    e.printStackTrace();
                    airnum.setText("—");
                    airstate.setText("—");
                    airqualitytime.setText("—");
                    airintroduce.setText("温馨提示：暂无数据");
                }
            }
        });
    }

    /**
     * Loads a drawable resource id through Glide as a Bitmap, runs the fade-in animator and sets
     * the result as the background of rlRoot. setBackground needs API 16, which the annotation on
     * the callback records.
     */
    public void BitmapFactorys(int path) {
        Glide.with(getActivity()).load(path).asBitmap().animate(animator).into(new SimpleTarget<Bitmap>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Drawable drawable = new BitmapDrawable(getResources(), resource);
                rlRoot.setBackground(drawable);
            }
        });
    }

    /**
     * Rebuilds the indicator tabs. It clears the titles, pages and tabs, then adds one title and
     * one new ShengYuQi_Item_Fragment per indicator entry. Because the adapter answers
     * POSITION_NONE, notifyDataSetChanged drops the old pages.
     */
    public void initTabLayout() {
        titles.clear();
        mFragmentList.clear();
        if (mTabLayout != null) {
            mTabLayout.removeAllTabs();
        }
        if (indicator != null) {
            for (int i = 0; i < indicator.getO().size(); i++) {
                String name = indicator.getO().get(i).getName();
                // Three long indicator names are shortened for the tab label, and any other name
                // is used as it is. The tab tag set further down keeps the unshortened name.
                if ("农业气象灾害监测".equals(name)) {
                    name = "气象灾害监测";
                } else if ("气象适宜性评价".equals(name)) {
                    name = "适宜性评价";
                } else if ("农事活动管理".equals(name)) {
                    name = "农事活动";
                }
                titles.add(name);
                mFragmentList.add(new ShengYuQi_Item_Fragment());
            }
            //顺序调整
            if (titles.size() >= 3) {
                titles.add(0,titles.get(0));
                titles.remove(0);
                titles.add(1,titles.get(1));
                titles.remove(1);
                titles.add(2,titles.get(2));
                titles.remove(2);
            }
            mPagerAdapter.notifyDataSetChanged();
            // Keeps every indicator page alive, so switching tabs never destroys a page that
            // already holds suitability data.
            mViewPager.setOffscreenPageLimit(indicator.getO().size());
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            // setupWithViewPager creates one tab per adapter page. The loop then swaps in the
            // custom view from mPagerAdapter.getView and tags each tab with the indicator name at
            // the same index.
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                tab.setCustomView(mPagerAdapter.getView(i));
                tab.setTag(indicator.getO().get(i).getName());
            }
            // Selecting a tab calls tabLayoutChange, which requests suitability data for that tab.
            mTabLayout.addOnTabSelectedListener(abSelectedListener);


            if (mTabLayout.getTabCount() >= 2) {
            }
        }
    }

    /**
     * Records the tab and requests suitability again for the crop currently selected in the
     * spinner. cropList must already be filled by initCropSpinner.
     */
    private void tabLayoutChange(int posotion) {
        tabLayoutIndex = posotion;
        getSYD(cropList.get(cropSpinner.getSelectedItemPosition()));
    }

    /**
     * Fetches the indicator types and, only after a successful reply, the crop types. This way
     * indicator is set before initCropSpinner calls initTabLayout and before any getSYD reads it.
     * When offline it only shows the connection error, and a failure at either step dismisses the
     * HUD and ends the chain.
     */
    public void initIndicatorTypeAndCrop() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError();
        } else {
            Retrofit retrofit = RetrofitU.createCrop();
            final indicatorNet jianCeNet = retrofit.create(indicatorNet.class);

            jianCeNet.findIndicatorTypeSpinner().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<indicatorTypeEnt>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(indicatorTypeEnt value) {
                    SimpleHUD.dismiss(getActivity());
                    if (value != null && value.getE() == 1) {
                        indicator = value;
                        jianCeNet.findCropType().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CropEnt>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(CropEnt value) {
                                SimpleHUD.dismiss(getActivity());
                                if (value != null && value.getE() == 1) {
                                    initCropSpinner(value);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                SimpleHUD.dismiss(getActivity());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    }
                }

                @Override
                public void onError(Throwable e) {
                    SimpleHUD.dismiss(getActivity());
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Fills the spinner with crop names, keeps the ids in the same order in cropList, and then
     * builds the tabs. When there are at least two crops the second is preselected; otherwise the
     * spinner stays on the first.
     */
    public void initCropSpinner(CropEnt mCrop) {
        List<String> cList = new ArrayList<>();
        List<String> VList = new ArrayList<>();
        cropCList = new ArrayList<>();
        for (int i = 0; i < mCrop.getO().size(); i++) {
            cList.add(mCrop.getO().get(i).getCname());
            VList.add(mCrop.getO().get(i).getId() + "");
        }
        cropList = VList;
        cropCList = cList;
        //适配器
        arr_adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, cropCList);
        //设置样式
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //加载适配器
        cropSpinner.setAdapter(arr_adapter);

        if (cropCList.size() >= 2) {
            cropSpinner.setSelection(1);
        }
        // A selection restyles the selected item's view as white, left-aligned text. It then
        // requests suitability for the crop id at that position on the current tab.
        cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                TextView tv = (TextView) view;
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                getSYD(cropList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        initTabLayout();
    }

    /**
     * Requests suitability data for a crop id, the cached city site and the id of the indicator at
     * tabLayoutIndex. A reply with E equal to 1 goes to initDisFragment. indicator must be loaded
     * and tabLayoutIndex must be within its list.
     */
    public void getSYD(String cid) {
        Retrofit retrofit = RetrofitU.createCrop();
        HomeNet homeNet = retrofit.create(HomeNet.class);

        homeNet.selectShiYiDu(cid, MyApp.getCacheCiTySite(), indicator.getO().get(tabLayoutIndex).getId() + "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SYD>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SYD value) {
                SimpleHUD.dismiss(getActivity());
                if (value != null && value.getE() == 1) {
                    initDisFragment(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                SimpleHUD.dismiss(getActivity());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Groups the reply by key, keeping response order within each key, and passes the map to the
     * page at tabLayoutIndex; then it sets the headline and advice. For example, items with keys
     * A, B, A give A → [first, third] and B → [second].
     */
    private void initDisFragment(SYD value) {
        Map<String, List<SYD.OBean>> data = new HashMap<>();
        for (int i = 0; i < value.getO().size(); i++) {
            SYD.OBean item = value.getO().get(i);
            if (data.get(item.getKey()) == null) {
                data.put(item.getKey(), new ArrayList<SYD.OBean>());
            }
            data.get(item.getKey()).add(item);
        }
        // An empty reply still refreshes the page with an empty map. The headline names what is
        // missing by tab: disasters on index 2, farm activities on index 1, and suitability on any
        // other index.
        if (value.getO().size() == 0) {
            mFragmentList.get(tabLayoutIndex).initDate(data, tabLayoutIndex);
            if (tabLayoutIndex == 2) {
                sydJianyiTitle.setText("无气象灾害");
                sydJianyi.setText("");
            } else if (tabLayoutIndex == 1) {
                sydJianyiTitle.setText("无农事活动");
                sydJianyi.setText("");
            } else {
                sydJianyiTitle.setText("无适宜性评价");
                sydJianyi.setText("");
            }
        } else {
            // The page title becomes the first item's key, which getLevelStr later uses in its
            // no-advice wording.
            mFragmentList.get(tabLayoutIndex).title = value.getO().get(0).getKey();
            // s indexes the flat reply list. It defaults to 6 and is replaced by the defuIndex of
            // page 0's first sub-page when that page has one, so the reply must hold more than s
            // items. The item at s supplies the level, advice, did and time for the headline and
            // the popup.
            int s = 6;
            if (mFragmentList.get(0).getSFragmentList().size() >= 1) {
                s = mFragmentList.get(0).getSFragmentList().get(0).defuIndex;
            }
            // Same rule as in onEventMainThread: on every tab except the disaster tab, a level of
            // -1 is shown as 3.
            if (2 != tabLayoutIndex && "-1".equals(value.getO().get(s).getLeven())) {
                value.getO().get(s).setLeven("3");
            }

            SpannableString spanStr = getLevelStr(value.getO().get(s).getLeven(), value.getO().get(s).getJianyi());
            sydJianyiTitle.setText(spanStr);
            did = value.getO().get(s).getDid();
            lev = value.getO().get(s).getLeven();
            time = value.getO().get(s).getWtTime();
            mFragmentList.get(tabLayoutIndex).initDate(data, tabLayoutIndex);
        }
    }

    /**
     * Builds the headline for a level and, as a side effect, sets the advice view. Level -1 gives
     * a no-advice or no-disaster sentence with the current page title. Levels 1, 2 and 3 give
     * dangqian followed by a level word in green, yellow or red, and write nongshiT plus the
     * advice into sydJianyi. Any other level returns an empty string.
     */
    public SpannableString getLevelStr(String Level, String jianyi) {
        String str = "";
        //等级：-1 无；1、2、3 由适宜到不适宜（灾害页为轻度到重度）
        String mType = mFragmentList.get(tabLayoutIndex).title + "";
        String type = dangqian;
        int color = 0xff00ff00;
        int subLeng = 0;
        switch (Level) {
            case "-1":
                str = mType + "无气象灾害";
                if (tabLayoutIndex != 2) {
                    str = mType + "无农事建议";
                }
                sydJianyi.setText("");
                break;
            case "1":
                // subLeng is the length of the coloured word. On the disaster tab 轻度灾害, 中度灾害 and
                // 重度灾害 are 4 characters each; elsewhere 适宜 is 2, 基本适宜 is 4 and 不适宜 is 3.
                str = type + "轻度灾害";
                subLeng = 4;
                color = 0xff00ff00;
                if (tabLayoutIndex != 2) {
                    str = type + "适宜";
                    subLeng = 2;
                }
                sydJianyi.setText(nongshiT + jianyi);
                break;
            case "2":
                str = type + "中度灾害";
                subLeng = 4;
                if (tabLayoutIndex != 2) {
                    str = type + "基本适宜";
                    subLeng = 4;
                }
                sydJianyi.setText(nongshiT + jianyi);

                color = 0xffffff00;
                break;
            case "3":
                str = type + "重度灾害";
                subLeng = 4;
                if (tabLayoutIndex != 2) {
                    str = type + "不适宜";
                    subLeng = 3;
                }
                sydJianyi.setText(nongshiT + jianyi);
                color = 0xffff0000;
                break;
            default:
                break;
        }
        // When a path left the advice empty, such as level -1 or an unknown level, 无满足条件 is shown
        // instead.
        if ("".equals(sydJianyi.getText())) {
            sydJianyi.setText("无满足条件");
        }
        SpannableString msp = new SpannableString(str);
        if (str.length() != 0) {
            // The spans run from type.length() to type.length()+subLeng. For example, level 2 on
            // tab 0 gives 气象条件基本适宜 with start 4 and end 8, so 基本适宜 turns yellow and tapping it
            // opens the popup. For level -1 subLeng stays 0, so both spans are empty.
            msp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    showPopTop();
                }
            }, type.length(), type.length() + subLeng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            msp.setSpan(new ForegroundColorSpan(color), type.length(), type.length() + subLeng, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return msp;
    }

    /**
     * Shows the condition popup and fills it from a request that uses the did, lev and time of the
     * last headline, set by initDisFragment or onEventMainThread, plus the cached site. The popup
     * appears first, and its text views are filled when the reply arrives.
     */
    private void showPopTop() {
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(R.layout.popwindow)
                .setAnimationStyle(R.style.popwin_anim_style)
                .create();
        // A negative y offset equal to the anchor's height plus the popup's height places the
        // popup above sydJianyiTitle instead of below it.
        popWindow.showAsDropDown(sydJianyiTitle, 0, -(sydJianyiTitle.getHeight() + popWindow.getHeight()));
        View view = popWindow.getPopupWindow().getContentView();
        final TextView popWind = view.findViewById(R.id.popWind);
        final TextView popTime = view.findViewById(R.id.popTime);
        TextView view1 = view.findViewById(R.id.popXianxiang);
        final TextView condition = view.findViewById(R.id.condition);

        Retrofit retrofit = RetrofitU.createCrop();
        HomeNet homeNet = retrofit.create(HomeNet.class);

        homeNet.getSYDCondition(did, lev, MyApp.getCacheCiTySite(), time).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SYDCondition>() {
            @Override
            public void onSubscribe(Disposable d) {
                sDisposable.add(d);
            }

            @Override
            public void onNext(SYDCondition value) {
                if (value != null && value.getE() == 1) {
                    // 999.9 marks a missing temperature and is shown as ——; the stored time is
                    // shown as received with 号预报 appended.
                    String s = value.getO().getWeather().getWd() == 999.9 ? "——" : (value.getO().getWeather().getWd()) + "℃";
                    popWind.setText(s);
                    popTime.setText(time + "号预报");
                    condition.setText(value.getO().getCondition());
                }
            }

            @Override
            public void onError(Throwable e) {
                SimpleHUD.dismiss(getActivity());
                Utils.showError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Colours the title inside a tab's custom view green when the tab is selected and white
     * otherwise. The tab needs the custom view set in initTabLayout.
     */
    private void changeTabStatus(TabLayout.Tab tab, boolean selected) {
        TextView txtTitle = (TextView) tab.getCustomView().findViewById(R.id.txt_title);
        if (selected) {
            txtTitle.setTextColor(Color.parseColor("#02bf0c"));
        } else {
            txtTitle.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    TabLayout.OnTabSelectedListener abSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            changeTabStatus(tab, true);
            tabLayoutChange(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            changeTabStatus(tab, false);
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Reloads crop names and ids for a type name. The ids replace cropList, while the names are
     * copied into the existing cropCList object, which is the list the spinner adapter was built
     * over. cropCList must already exist from initCropSpinner.
     */
    public void getCrop(String typeName) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError();
        } else {
            HomeNet homeNet = retrofit.create(HomeNet.class);
            homeNet.getCrop(typeName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Crop>() {
                @Override
                public void onSubscribe(Disposable d) {
                    sDisposable.add(d);
                }

                @Override
                public void onNext(Crop value) {
                    if (value != null && value.getE() == 1) {
                        List<String> cList = new ArrayList<>();
                        List<String> VList = new ArrayList<>();

                        for (int i = 0; i < value.getO().size(); i++) {
                            cList.add(value.getO().get(i).getCname());
                            VList.add(value.getO().get(i).getId() + "");
                        }
                        cropList = VList;
                        cropCList.clear();
                        cropCList.addAll(cList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    SimpleHUD.dismiss(getActivity());
                    Utils.showError();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }


    public void setView() {
        home_locationText.setText(MyApp.getCacheCiTyName());
    }


    /**
     * Routes the listed views to onClick; must run after initView has found them.
     */
    public void addClickLinstener() {
        home_locationText.setOnClickListener(this);
        home_weather_warningimg.setOnClickListener(this);
        homeBeforTem.setOnClickListener(this);
        homeBeforWeather.setOnClickListener(this);
        lieveDingWeiImg.setOnClickListener(this);
        hourWeather.setOnClickListener(this);
        sevenWeather.setOnClickListener(this);
        ctWeather.setOnClickListener(this);
        news.setOnClickListener(this);
        service.setOnClickListener(this);
        communication.setOnClickListener(this);
        warning_info.setOnClickListener(this);
    }

    /**
     * Resets the live-observation retry counters, cancels the subscriptions held in sDisposable,
     * refreshes the location name and asks both forecast pages to reload. mFragments must already
     * hold the hour and seven-day pages from initFragment, in that order, or the get calls or
     * casts fail.
     */
    public void getData() {
        sizeOne = 0;
        size = 0;
        sDisposable.clear();
        if (MyApp.getsaveCachexian() != null) {
        }
        setView();

        HourFragment s = (HourFragment) mFragments.get(0);
        s.initRv();
        SevenFragment s2 = (SevenFragment) mFragments.get(1);
        s2.initRv();
    }


    private ButtonShouyeDataReceiver shouyedataReceiver;

    /**
     * Registers ButtonShouyeDataReceiver on the application context for one action. Any earlier
     * instance is unregistered first, so repeated calls keep a single registration. The
     * registration stays in place until onDestroy removes it.
     */
    public void startReceiver() {
        //实例化过滤器并设置要过滤的广播
        IntentFilter filter = new IntentFilter();
        if (shouyedataReceiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(shouyedataReceiver);
        }
        shouyedataReceiver = new ButtonShouyeDataReceiver();
        filter.addAction("com.example.shouye.yujing.service.wodejiaoyuanButtonNoLoonNumber");
        //注册广播
        getActivity().getApplicationContext().registerReceiver(shouyedataReceiver, filter);
    }

    /*获取格点点实况*/
    public void getApiLive(final String apiTime) {
        // Requests the latest live observation for apiTime at the stored point with 1 as the
        // fourth argument. An empty-object reply hands over to getApiLiveNoSize. Any other reply
        // is parsed into the temperature, humidity, wind and precipitation views.
        Retrofit retrofit = RetrofitU.createApi();
        WeatherNet weatherNet = retrofit.create(WeatherNet.class);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            Date apiDate = simpleDateFormat.parse(apiTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(apiDate);
            calendar.add(Calendar.DATE, 3);
            String s1 = apiTime + "," + simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
//longitude
        String lon = SharedPreferencesUtils.getSharedPreferences(getContext(), "Location_value", "longitude");
        // A missing coordinate, or the text form of Double.MIN_VALUE, falls back to the default
        // point. The checks below use their own box, latitude 34.4397–38.3911 and longitude
        // 114.9436–122.7, and reset both values when either one is outside.
        if (lon == null) {
            lon = "117.152414";
        } else if ("4.9E-324".equals(lon)) {
            lon = "117.152414";
        }
        String lat = SharedPreferencesUtils.getSharedPreferences(getContext(), "Location_value", "latitude");
        if (lat == null) {
            lat = "36.652116";
        } else if ("4.9E-324".equals(lat)) {
            lat = "36.652116";
        }
        if (Double.parseDouble(lat) < 34.4397 || Double.parseDouble(lat) > 38.3911) {
            //超出范围值
            lat = "36.652116";
            lon = "117.152414";
        }
        if (Double.parseDouble(lon) < 114.9436 || Double.parseDouble(lon) > 122.7) {
            //超出范围值
            lat = "36.652116";
            lon = "117.152414";

        }


        String eleValueRanges = "";
        // Sent as the element value ranges argument; getApiLiveNoSize sends the same string.
        eleValueRanges += "tem:(,999);rhu:(,999);pre_1h:(,999);prs:(,9999);win_d_avg_2mi:(,999);win_s_avg_2mi:(,999)";

        weatherNet.getHomeLive(apiTime, lon, lat, "1", eleValueRanges, MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxObser<ResponseBody>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                homeBeforTem.setText("");
                homeBeforWeather.setText("");
                shidu.setText("");
                fengsu.setText("");
                wendu.setText("");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ResponseBody befor) {
                super.onNext(befor);
                SimpleHUD.dismiss(getActivity());
                try {
                    String json = new String(befor.bytes());
                    LogUtils.e("bgy", json);
                    //获取第一条
                    if ("{}".equals(json)) {
                        size++;
                        if (size < 10) {
                            getApiLiveNoSize(apiTime, String.valueOf(size));
                        }
                    } else {
                        JSONObject jsonObject = new JSONObject(json);
                        // Observations sit in an array under the apiTime key, and only the first
                        // is shown. Its datetime needs at least twelve characters: positions 8–9
                        // are the hour and 10–11 the minute, giving HH:mm更新.
                        JSONArray jsonArray = jsonObject.getJSONArray(apiTime);
                        Gson gon = new Gson();
                        List<LiveApiModel> beforList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String jsonItem = jsonArray.getString(i);
                            LiveApiModel data = gon.fromJson(jsonItem, LiveApiModel.class);
                            beforList.add(data);
                        }
                        if (beforList.size() >= 1) {
                            if ((beforList.get(0).getDatetime()) != null) {
                                String timestwo = beforList.get(0).getDatetime().substring(8, 10) + ":";
                                String timesthree = beforList.get(0).getDatetime().substring(10, 12) + "";
                                tv_date.setText(timestwo + timesthree + "更新");
                            }

                            String tem = "";
                            // 999.9 marks a missing value for temperature, humidity and wind
                            // direction, which are then shown as ——.
                            if (beforList.get(0).getTem() == 999.9) {
                                tem = "——";
                            } else {
                                tem = beforList.get(0).getTem() + "";
                            }

                            String temshidu = "";
                            if (beforList.get(0).getRhu() == 999.9) {
                                temshidu = "——";
                            } else {
                                temshidu = beforList.get(0).getRhu() + "";
                            }

                            String fengxiangStr = "";
                            String temfengxiang = String.valueOf(beforList.get(0).getWin_d_avg_2mi());
                            if (beforList.get(0).getWin_d_avg_2mi() == 999.9) {
                                fengxiangStr = "——";
                            } else {
                                fengxiangStr = Utils.fengXing(temfengxiang) + "";
                            }

                            if (String.valueOf(beforList.get(0).getWin_s_avg_2mi()) != null) {
                                String temfengsu = String.valueOf(beforList.get(0).getWin_s_avg_2mi());
                                // The wind speed text comes from Utils.getFengSu. A result of 0级
                                // shows 静风 with no direction; otherwise direction and grade are
                                // joined by a space.
                                if (Utils.getFengSu(temfengsu).equals("0级")) {
                                    fengsu.setText("静风");
                                } else {
                                    fengsu.setText(fengxiangStr + " " + Utils.getFengSu(temfengsu));
                                }
                            }
                            // Values are cut at the last decimal point rather than rounded, so
                            // 23.6 becomes 23 and a humidity of 65.0 becomes 65. Humidity is
                            // written only when the temperature is valid, and a humidity of 0
                            // shows the bare label.
                            if (beforList.get(0).getTem() != 999.9 && String.valueOf(beforList.get(0).getTem()) != null && String.valueOf(beforList.get(0).getTem()) != "") {
                                tem = tem.substring(0, tem.lastIndexOf("."));
                                if (beforList.get(0).getRhu() != 999.9) {
                                    temshidu = temshidu.substring(0, temshidu.lastIndexOf("."));
                                }
                                if (temshidu.equals("0")) {
                                    shidu.setText("湿度");
                                } else {
                                    shidu.setText("湿度" + temshidu + "%");
                                }
                            }

                            if (!String.valueOf(beforList.get(0).getPre_1h()).equals("")) {
                                wendu.setText("降水量" + String.valueOf(beforList.get(0).getPre_1h()) + "mm");
                            }
                            // The temperature is written last; when it was 999.9 the view shows
                            // ——℃.
                            homeBeforTem.setText(tem + "℃");

                        } else {
                            // An array with no entries clears all five live views.
                            homeBeforTem.setText("");
                            homeBeforWeather.setText("");
                            shidu.setText("");
                            fengsu.setText("");
                            wendu.setText("");
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    homeBeforTem.setText("");
                    homeBeforWeather.setText("");
                    shidu.setText("");
                    fengsu.setText("");
                    wendu.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    homeBeforTem.setText("");
                    homeBeforWeather.setText("");
                    shidu.setText("");
                    fengsu.setText("");
                    wendu.setText("");
                }
            }
        });
    }

    //格点点实况  二级请求接口
    public void getApiLiveNoSize(final String apiTime, final String size) {
        // Retry path for empty live replies. It uses the same location handling, ranges and
        // parsing as getApiLive, but the fourth argument is the size passed in, and empty replies
        // keep retrying through sizeOne.
        Retrofit retrofit = RetrofitU.createApi();
        WeatherNet weatherNet = retrofit.create(WeatherNet.class);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        try {
            Date apiDate = simpleDateFormat.parse(apiTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(apiDate);
            calendar.add(Calendar.DATE, 3);
            String s1 = apiTime + "," + simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
//longitude
        String lon = SharedPreferencesUtils.getSharedPreferences(getContext(), "Location_value", "longitude");
        if (lon == null) {
            lon = "117.152414";
        } else if ("4.9E-324".equals(lon)) {
            lon = "117.152414";
        }
        String lat = SharedPreferencesUtils.getSharedPreferences(getContext(), "Location_value", "latitude");
        if (lat == null) {
            lat = "36.652116";
        } else if ("4.9E-324".equals(lat)) {
            lat = "36.652116";
        }
        if (Double.parseDouble(lat) < 34.4397 || Double.parseDouble(lat) > 38.3911) {
            //超出范围值
            lat = "36.652116";
            lon = "117.152414";
        }
        if (Double.parseDouble(lon) < 114.9436 || Double.parseDouble(lon) > 122.7) {
            //超出范围值
            lat = "36.652116";
            lon = "117.152414";

        }


        String eleValueRanges = "";
        eleValueRanges += "tem:(,999);rhu:(,999);pre_1h:(,999);prs:(,9999);win_d_avg_2mi:(,999);win_s_avg_2mi:(,999)";

        weatherNet.getHomeLive(apiTime, lon, lat, size, eleValueRanges, MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxObser<ResponseBody>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                homeBeforTem.setText("");
                homeBeforWeather.setText("");
                shidu.setText("");
                fengsu.setText("");
                wendu.setText("");
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(ResponseBody befor) {
                super.onNext(befor);
                SimpleHUD.dismiss(getActivity());
                try {
                    String json = new String(befor.bytes());
                    //获取第一条
                    if ("{}".equals(json)) {
                        sizeOne++;
                        if (sizeOne < 20) {
                            getApiLiveNoSize(apiTime, String.valueOf(sizeOne));
                        }
                    } else {
                        // From here the parsing and display match getApiLive step for step.
                        JSONObject jsonObject = new JSONObject(json);
                        JSONArray jsonArray = jsonObject.getJSONArray(apiTime);
                        Gson gon = new Gson();
                        List<LiveApiModel> beforList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String jsonItem = jsonArray.getString(i);
                            LiveApiModel data = gon.fromJson(jsonItem, LiveApiModel.class);
                            beforList.add(data);
                        }
                        if (beforList.size() >= 1) {
                            if ((beforList.get(0).getDatetime()) != null) {
                                String timestwo = beforList.get(0).getDatetime().substring(8, 10) + ":";
                                String timesthree = beforList.get(0).getDatetime().substring(10, 12) + "";
                                tv_date.setText(timestwo + timesthree + "更新");
                            }

                            String tem = "";
                            if (beforList.get(0).getTem() == 999.9) {
                                tem = "——";
                            } else {
                                tem = beforList.get(0).getTem() + "";
                            }

                            String temshidu = "";
                            if (beforList.get(0).getRhu() == 999.9) {
                                temshidu = "——";
                            } else {
                                temshidu = beforList.get(0).getRhu() + "";
                            }

                            String fengxiangStr = "";
                            String temfengxiang = String.valueOf(beforList.get(0).getWin_d_avg_2mi());
                            if (beforList.get(0).getWin_d_avg_2mi() == 999.9) {
                                fengxiangStr = "——";
                            } else {
                                fengxiangStr = Utils.fengXing(temfengxiang) + "";
                            }

                            if (String.valueOf(beforList.get(0).getWin_s_avg_2mi()) != null) {
                                String temfengsu = String.valueOf(beforList.get(0).getWin_s_avg_2mi());
                                if (Utils.getFengSu(temfengsu).equals("0级")) {
                                    fengsu.setText("静风");
                                } else {
                                    fengsu.setText(fengxiangStr + " " + Utils.getFengSu(temfengsu));
                                }
                            }
                            if (beforList.get(0).getTem() != 999.9 && String.valueOf(beforList.get(0).getTem()) != null && String.valueOf(beforList.get(0).getTem()) != "") {
                                tem = tem.substring(0, tem.lastIndexOf("."));
                                if (beforList.get(0).getRhu() != 999.9) {
                                    temshidu = temshidu.substring(0, temshidu.lastIndexOf("."));
                                }
                                if (temshidu.equals("0")) {
                                    shidu.setText("湿度");
                                } else {
                                    shidu.setText("湿度" + temshidu + "%");
                                }
                            }

                            if (!String.valueOf(beforList.get(0).getPre_1h()).equals("")) {
                                wendu.setText("降水量" + String.valueOf(beforList.get(0).getPre_1h()) + "mm");
                            }
                            homeBeforTem.setText(tem + "℃");

                        } else {
                            homeBeforTem.setText("");
                            homeBeforWeather.setText("");
                            shidu.setText("");
                            fengsu.setText("");
                            wendu.setText("");
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    homeBeforTem.setText("");
                    homeBeforWeather.setText("");
                    shidu.setText("");
                    fengsu.setText("");
                    wendu.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                    homeBeforTem.setText("");
                    homeBeforWeather.setText("");
                    shidu.setText("");
                    fengsu.setText("");
                    wendu.setText("");
                }
            }
        });
    }

    //查询近三天的预警
    public void getTopOneWarring(String level) {
        // Requests warnings issued between three days ago and now, both in yyyyMMddHHmm and joined
        // as start,end. The level picks the area filter: 1 or null sends no area, 2 adds the
        // stored city, 3 adds city and county, and any other value also sends no area.
        Retrofit retrofit = RetrofitU.create();
        WeatherNet weatherNet = retrofit.create(WeatherNet.class);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        String endTime = simpleDateFormat.format(new Date());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -3);
        String startTime = simpleDateFormat.format(calendar.getTime());
        String timeRange = startTime + "," + endTime;
        // City and county are read from the app context's preferences before the level decides
        // whether they are sent.
        String city = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONCITY");
        String county = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONCOUTY");
        if (level == null) {
            level = "1";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("timeRange", timeRange);
        map.put("token", MyApp.getSaveToken());
        if (!"1".equals(level)) {
            if ("2".equals(level)) {
                map.put("city", city);
            } else if ("3".equals(level)) {
                map.put("city", city);
                map.put("county", county);
            }
        }

        weatherNet.getWarning(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxObser<List<Warning>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                sDisposable.add(d);
                super.onSubscribe(d);
            }

            @Override
            public void onNext(List<Warning> beforTimes) {
                super.onNext(beforTimes);
                // Each reply goes to getWarning, which shows only the latest warning.
                getWarning(beforTimes);
            }


        });
    }

    //主界面查询  预警  信息
    public void getWarning(List<Warning> warningList) {
        // A null list leaves the banner as it is, and an empty list shows 无预警.
        if (warningList != null) {
            Warning firstWarning = null;
            for (int i = 0; i < warningList.size(); i++) {
                if (i == 0) {
                    firstWarning = warningList.get(0);
                } else {
                    // Keeps the warning with the largest issue time, comparing the digit strings
                    // as doubles.
                    if (Double.parseDouble(warningList.get(i).getYjissuedate()) > Double.parseDouble(firstWarning.getYjissuedate())) {
                        firstWarning = warningList.get(i);
                    }
                }
            }
            if (firstWarning != null) {
                String startTime = "";
                // The issue time is parsed with yyyyMMddHHmmssss and shown as MM月dd日HH时mm分. If
                // parsing fails, startTime stays empty and the banner still shows the station and
                // title without a time.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssss");
                try {
                    Date startData = simpleDateFormat.parse(firstWarning.getYjissuedate());
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("MM月dd日HH时mm分");
                    startTime = simpleDateFormat1.format(startData);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                warning_info.setText(firstWarning.getStationname() + startTime + "发布" + firstWarning.getYjtitle() + "预警");
            } else {
                warning_info.setText("无预警");
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the tracked requests, unregisters from the default EventBus and removes the
        // receiver registered by startReceiver. Setting the field to null keeps a later
        // startReceiver from unregistering it a second time.
        super.onDestroy();
        sDisposable.clear();
        EventBus.getDefault().unregister(this);
        if (shouyedataReceiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(shouyedataReceiver);
            shouyedataReceiver = null;
        }
    }

    private SwipyRefreshLayout swipeRefreshLayout;

    private void addSwipeRefreshLayout(View v) {
        // Sets a pull distance of 200, three progress colours and this fragment as the refresh
        // listener.
        swipeRefreshLayout = (SwipyRefreshLayout) v.findViewById(R.id.swipe);
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright), getResources().getColor(android.R.color.holo_orange_light), getResources().getColor(android.R.color.holo_green_light));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Hides the refresh indicator at once instead of waiting for the reloads, then reloads the
        // forecast pages and requests a new location.
        swipeRefreshLayout.setRefreshing(false);
        getData();
        positioning();
    }


    @Override

    public void onStart() {

        // Reloads on every start, so coming back to the screen refreshes the forecast pages.
        super.onStart();
        getData();

    }


    public void initFragment() {
        // Creates the hour and seven-day pages on the child fragment manager. It restores the page
        // and highlighted label stored in MyApp.flag, and page selection writes MyApp.flag back
        // for pages 0 and 1.
        HourFragment f1 = new HourFragment();
        SevenFragment f2 = new SevenFragment();
        mFragments.clear();
        mFragments.add(f1);
        mFragments.add(f2);
        mAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {

                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {

                return mFragments.get(position);
            }
        };
        mPaper.setAdapter(mAdapter);
        // The page is set before the listener is attached, so restoring it does not run
        // onPageSelected; the switch below colours the label directly instead.
        mPaper.setCurrentItem(MyApp.flag);
        switch (MyApp.flag) {
            case 0://小时
                resetColor();
                hourWeather.setTextColor(Color.parseColor("#4169e1"));
                break;
            case 1:
                resetColor();
                sevenWeather.setTextColor(Color.parseColor("#4169e1"));
                break;
            case 2:
                resetColor();
                ctWeather.setTextColor(Color.parseColor("#4169e1"));

                break;
            default:
                break;
        }

        mPaper.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int currentIndex;

            @Override
            public void onPageSelected(int i) {
                // Every label is reset to white before the selected one is coloured, so only one
                // stays highlighted.
                resetColor();
                switch (i) {
                    case 0://小时
                        hourWeather.setTextColor(Color.parseColor("#4169e1"));

                        MyApp.flag = 0;
                        break;
                    case 1:
                        sevenWeather.setTextColor(Color.parseColor("#4169e1"));
                        MyApp.flag = 1;
                        break;
                    case 2:
                        ctWeather.setTextColor(Color.parseColor("#4169e1"));
                        Utils.toNextActivity(getActivity(), beforNewAcitivity.class);
                        break;
                    default:
                        break;
                }
                currentIndex = i;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public void resetColor() {
        hourWeather.setTextColor(Color.rgb(255, 255, 255));
        sevenWeather.setTextColor(Color.rgb(255, 255, 255));
        ctWeather.setTextColor(Color.rgb(255, 255, 255));

    }

    public void serviceresetColor() {
        news.setTextColor(Color.rgb(255, 255, 255));
        service.setTextColor(Color.rgb(255, 255, 255));
        communication.setTextColor(Color.rgb(255, 255, 255));

    }

    private TextView homeBeforgengduo;
    private TextView sydJianyiTitle;
    private MarqueeTextView localhostText;
    private TextView home_locationText;
    /**
     * Detail id, level and time of the headline built last, which showPopTop sends. They stay null
     * until a suitability reply or event arrives.
     */
    private String did = null;
    private String lev = null;
    private String time = null;
    private RelativeLayout serviceLay;
    private RelativeLayout YBLay;
    private TextView YBTitle;

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id. The three forecast labels colour themselves and move
        // mPaper, and moving to a new page also fires onPageSelected, which resets the other
        // labels. The three service labels move servicePager and record the page in MyApp.flag2.
        switch (v.getId()) {
            case R.id.localhostText://地图
                Utils.toNextActivity(getActivity(), dituDialog.class);
                break;
            case R.id.home_locationText://地图
                Utils.toNextActivity(getActivity(), dituDialog.class);
                break;
            case R.id.homeBeforTem: {//实况详情
                Intent intent = new Intent(getActivity(), LiveActivity.class);
                intent.putExtra("site", MyApp.getCacheCiTySite());
                intent.putExtra("siteName", MyApp.getCacheCiTyName());
                startActivity(intent);
                break;
            }
            case R.id.homeBeforWeather://七日预报
                Utils.toNextActivity(getActivity(), beforNewAcitivity.class);
                break;
            case R.id.homeBeforgengduo://七日预报
                Utils.toNextActivity(getActivity(), beforNewAcitivity.class);
                break;
            case R.id.lieveDingWeiImg://定位
                Utils.toNextActivity(getActivity(), dituDialog.class);
                break;
            case R.id.YBTitle:
                Utils.toNextActivity(getActivity(), LattiveWeatherActivity.class);
                break;
            //逐小时
            case R.id.hourWeather:
                hourWeather.setTextColor(Color.parseColor("#4169e1"));
                mPaper.setCurrentItem(0);
                MyApp.flag = 0;
                break;
            //逐日预报 七日预报
            case R.id.sevenWeather:
                sevenWeather.setTextColor(Color.parseColor("#4169e1"));
                mPaper.setCurrentItem(1);
                MyApp.flag = 1;
                break;
            //专题
            case R.id.ctWeather:
                ctWeather.setTextColor(Color.parseColor("#4169e1"));
                mPaper.setCurrentItem(2);
                MyApp.flag = 2;
                break;
            //预警信息
            case R.id.warning_info:
                Utils.toNextActivity(getActivity(), YujingMainActivity.class);
                break;
            //新闻
            case R.id.news:
                news.setTextColor(Color.parseColor("#4169e1"));
                servicePager.setCurrentItem(0);
                MyApp.flag2 = 0;
                break;
            //服务
            case R.id.service:
                service.setTextColor(Color.parseColor("#4169e1"));
                servicePager.setCurrentItem(1);
                MyApp.flag2 = 1;
                break;
            //交流
            case R.id.communication:
                communication.setTextColor(Color.parseColor("#4169e1"));
                servicePager.setCurrentItem(2);
                MyApp.flag2 = 2;
                break;
            default:
                break;
        }
    }

    /**
     * Receiver registered by startReceiver. onReceive has no body, so broadcasts of its action are
     * accepted and ignored.
     */
    public class ButtonShouyeDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Pager adapter over mFragmentList, which initTabLayout replaces on each rebuild.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        private Context context;

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale, so notifyDataSetChanged in initTabLayout
            // recreates all pages from the new mFragmentList instead of keeping the old fragments.
            return POSITION_NONE;
        }

        /**
         * Inflates one tab's custom view with the title at the same index. Each call also sets a
         * middle divider on the TabLayout's first child, cast to LinearLayout. It colours the tab
         * by position: #93bf7e for 0, #5A93D6 for 1 and #CBCB4F for the rest.
         */
        private View getView(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtTitle.setText(titles.get(position));
            //修改tablayout上的线
            LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.splitline));

            RelativeLayout tablayItemLay = view.findViewById(R.id.tablayItemLay);
            if (position == 0) {
                tablayItemLay.setBackgroundColor(Color.parseColor("#93bf7e"));
            } else if (position == 1) {
                tablayItemLay.setBackgroundColor(Color.parseColor("#5A93D6"));
            } else {
                tablayItemLay.setBackgroundColor(Color.parseColor("#CBCB4F"));
            }
            return view;
        }
    }

}
