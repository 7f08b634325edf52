/*
 * Records a walked track on a Baidu map and uploads it as a list of "[lat,lng]" strings. The
 * location SDK reports a fix about every second into the jingdu/weidu fields, and the main-thread
 * handler shows it. The start button seeds the track with the current fix and starts a sampler
 * thread. Every two seconds, that thread posts a check to the UI thread, which appends the fix to
 * both parallel lists and redraws the red polyline whenever the position changed and the state is
 * START. Stopping freezes location, drops an end marker and offers to save. The title menu can
 * also snapshot the map and share it.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.StringUtils;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.qhzlweather.QhpzsuActivity;
import com.example.administrator.sdsweather.main.two.zhongzhi.activity.Activity_AddGuoyuan;
import com.example.administrator.sdsweather.main.two.zhongzhi.service.Furit_Img_Service;
import com.example.administrator.sdsweather.model.TzInfoEnt;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.ScreenShoot;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Tracking screen: state_dingwei is the one state machine that the title back button,
 * onBackPressed, the four control buttons and the sampler all consult.
 */
public class Activity_Dingwei_Main extends BaseActivity {
    //状态 1 开始  2暂停 3结束
    // Read by the samples the sampler thread posts, which record points only while this is START.
    private volatile int state_dingwei;
    //记录轨迹开始，暂停，结束
    private TextView start_dingwei, msuspend_dingwei, stop_dingwe,again_dingwei;
    /**
     * The pause, end and restart controls stay hidden until the first successful start reveals
     * them.
     */
    private RelativeLayout end_layout,zanting_layout,again_layout;
    /**
     * Values of state_dingwei; its initial 0 means tracking has never started, which the exit
     * checks treat like STOP.
     */
    private static final int START = 1;
    private static final int MSUSPEND = 2;
    private static final int STOP = 3;
    /**
     * Created in onCreate and configured by initLocation before start(); stopped by DingweEnd and
     * stop(), restarted by startDingwei and removeAllView.
     */
    public LocationClient mLocationClient = null;
    /**
     * Receives every fix and copies it into the coordinate and address fields below.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Static, so the value is shared across instances and survives the activity. Long.MAX_VALUE
     * means idle, and 2000 ms means recording or paused.
     */
    private static long TIME_INTERVAL = Long.MAX_VALUE;
    private static final double DISTANCE = 0.0001;
    /**
     * Points of the drawn track, parallel to polylinesList; the sampler compares each new fix
     * against the last element here.
     */
    List<LatLng> polylines = new ArrayList<>();
    /**
     * The currently drawn track line, kept so addview and removeAllView can remove it before a
     * redraw.
     */
    private Polyline mVirtureRoad;
    private String userid, type,
            latLngList,
            manorInfoId, Type, farmProductId,lngAndLat,province,city,county,address;
    private MapView mMapView = null;
    private TextView dingwei_title;
    private View top;
    /**
     * Longitude and latitude of the latest fix; 0.0 means no fix has arrived yet, and start is
     * refused while either is 0.0.
     */
    private double jingdu=0.0;
    private double weidu=0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the custom map style, then initializes the SDK, before setContentView inflates
        // the MapView from the layout.
        setMapCustomFile(this,"custom_map_config.json");
        /***
         * 使用百度地图前必须调用此方法初始化
         */
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.activity_dingwei);
        // The loading message stays until the first fix reaches handler, which dismisses it.
        SimpleHUD.showLoadingMessage(Activity_Dingwei_Main.this, "正在定位...", true);
        init();
        addOnClickListener();
        /***
         * 初始化定位sdk
         */
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // The listener is registered and the options set before start() at the end of onCreate, so
        // the first fix already uses them.
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mMapView.onCreate(this, savedInstanceState);

        mBaiduMap = mMapView.getMap();
        // Fixed initial centre at zoom 12; startDingwei later re-centres on the real fix at zoom
        // 18.
        LatLng core = new LatLng(36.652116, 117.152414);

        MapStatus mMapStatus = new MapStatus.Builder().target(core).zoom(12).build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        mBaiduMap.setMapStatus(mMapStatusUpdate);

        mHandler = new Handler(Looper.getMainLooper());
        // From here fixes arrive about every 1000 ms, as set in initLocation.
        mLocationClient.start();
    }

    private void init() {
        start_dingwei = (TextView) findViewById(R.id.start_dingwei);
        msuspend_dingwei = (TextView) findViewById(R.id.suspend_dingwei);
        stop_dingwe = (TextView) findViewById(R.id.sub_dingwei);
        again_dingwei = (TextView) findViewById(R.id.again_dingwei);
        end_layout = (RelativeLayout)findViewById(R.id.end_layout);
        zanting_layout = (RelativeLayout) findViewById(R.id.zanting_layout);
        again_layout = (RelativeLayout) findViewById(R.id.again_layout);
        // type is later sent as manorId and chooses the screen opened after a successful save:
        // "pingzhi" goes to QhpzsuActivity and any other value to SelectRuralActivity.
        type = getIntent().getExtras().getString("type");
        lngAndLat = getIntent().getExtras().getString("lngAndLat");
        if (!StringUtils.isEmpty(lngAndLat)){
        }
        rly_wdsgcl=(RelativeLayout)findViewById(R.id.rly_wdsgcl);
        img_tihuanMap=(ImageView)findViewById(R.id.img_tihuan_Map);
        tv_jingdu = (TextView)findViewById(R.id.jingdu);
        tv_weidu = (TextView) findViewById(R.id.weidu);
        initTitleView();
        setLeftButton("");
        setTitle("种植区测量");
        setOhterImage();
        setMyRightClickInter(new RightClickInter() {
            @Override
            public void rightClick(int FLAG) {
                if (FLAG == LEFT_BTN_FLAG) {
                    // Same rule as onBackPressed: leaving is blocked while recording or paused.
                    if (state_dingwei == START || state_dingwei == MSUSPEND) {
                        Utils.showToast(Activity_Dingwei_Main.this, "请停止定位后再退出!");
                    } else {
                        finish();
                    }
                } else if (FLAG == OTHER_BTN_FLAG) {

                    // A single share entry, so only index 0 is handled below.
                    final String[] choice = {getResources().getString(R.string.shareR)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            Activity_Dingwei_Main.this);
                    builder.setItems(choice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // 屏幕截图分享
                                case 0:
                                    SimpleHUD.showLoadingMessage(Activity_Dingwei_Main.this, "正在截屏,请稍等", true);
                                    // The live MapView is swapped for its bitmap in img_tihuanMap,
                                    // and the share popup opens 2.5 s later through
                                    // screenShootHandler; onResume swaps the map back.
                                    mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                        @Override
                                        public void onSnapshotReady(Bitmap snapshot) {
                                            mMapView.setVisibility(View.GONE);
                                            img_tihuanMap.setVisibility(View.VISIBLE);
                                            img_tihuanMap.setImageBitmap(snapshot);
                                            Message msg = new Message();
                                            msg.what=1;
                                            screenShootHandler.sendMessageDelayed(msg,2500);
                                        }
                                    });
                                    break;

                            }
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    private ImageView img_tihuanMap;
    private RelativeLayout rly_wdsgcl;
    private TextView tv_jingdu;
    private TextView tv_weidu;

    /**
     * 添加按钮
     */
    private void addOnClickListener() {
        // The activity itself is the listener; onClick dispatches by view id.
        start_dingwei.setOnClickListener(this);
        msuspend_dingwei.setOnClickListener(this);
        stop_dingwe.setOnClickListener(this);
        again_dingwei.setOnClickListener(this);
    }

    //结束
    private void DingweEnd() {
        // Location is stopped first so jingdu/weidu stay at the last fix, which becomes the
        // end-marker position.
        mLocationClient.stop();
        // The dialog does not block, so the end marker below is drawn while the save question is
        // showing.
        saveMeasureDialog();
        LatLng point_end = new LatLng(weidu, jingdu);
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.dingwei_end);
        option = new MarkerOptions()
                .position(point_end)
                .icon(bitmap)
                .zIndex(9).draggable(true);
        mBaiduMap.addOverlay(option);
    }



    /**
     * Asks whether to upload the track. Save calls setMeasureNet and Cancel finishes the activity.
     * Because the dialog is cancelable, dismissing it any other way neither saves nor leaves.
     */
    private void saveMeasureDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否保存位置信息?");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("保存", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                setMeasureNet();
            }
        });
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    private void setMeasureNet(){
        SimpleHUD.showLoadingMessage(Activity_Dingwei_Main.this, "正在修改...", true);
        final Retrofit retrofit = RetrofitU.create();
        final indicatorNet indicatornet = retrofit.create(indicatorNet.class);
        HashMap<String, String> map = new HashMap<String, String>();
        // ArrayList.toString joins the strings with ", ". For example, two identical start points
        // 36.6,117.1 give "[[36.6,117.1], [36.6,117.1]]".
        String jsonStr = polylinesList.toString();
        map.put("manorId",type);
        map.put("lngAndLat",jsonStr);
        indicatornet.setLngAndLat(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Return value) {

                        if (value != null) {
                            // Overlays are cleared on any non-null reply, before the success code
                            // is checked.
                            mBaiduMap.clear();
                            // An e of 1 is treated as success; any other value only shows a
                            // failure toast and keeps the activity open.
                            if (value.getE() == 1) {
                                Utils.showToast(Activity_Dingwei_Main.this, "修改成功");
                                if (type.equals("pingzhi")) {
                                    Intent intent = new Intent(Activity_Dingwei_Main.this, QhpzsuActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(Activity_Dingwei_Main.this, SelectRuralActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                Utils.showToast(Activity_Dingwei_Main.this, "修改失败");
                            }
                            SimpleHUD.dismiss(Activity_Dingwei_Main.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.showToast(Activity_Dingwei_Main.this, "修改失败");
                        SimpleHUD.dismiss(Activity_Dingwei_Main.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //开始
    private void startDingwei() {
        if (weidu != 0.0 && jingdu != 0.0) {
            mLocationClient.start();
            // The first fix is added twice so polylines has two points: initRoadData's size check
            // passes, and the sampler always has a last element to compare against.
            polylines.add(new LatLng(weidu, jingdu));
            polylines.add(new LatLng(weidu, jingdu));

            // The string form is "[lat,lng]", with latitude first. For example, weidu 36.6 and
            // jingdu 117.1 give "[36.6,117.1]".
            latLngList = "["+String.valueOf(this.weidu) +"," + String.valueOf(this.jingdu)+"]";
            polylinesList.add(latLngList);
            polylinesList.add(latLngList);
            initRoadData();

            // Starts the sampler. onClick has already set state START and the 2000 ms interval, so
            // its first wake-up records.
            moveLooper();
            LatLng cenpt = new LatLng(weidu, jingdu);
            mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

        } else {
            Utils.showToast(Activity_Dingwei_Main.this, "正在定位,请稍等!");
        }
    }



    //种植园信息
    private void DingweiInfo() {
        final CeLiangDialog locationDialog = new CeLiangDialog(Activity_Dingwei_Main.this, R.style.Mydialog, "", new CeLiangDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

            }
        });
        locationDialog.setTitle("添加种植园");
        locationDialog.show();
        locationDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                locationDialog.dismiss();
                finish();
            }
        });
        locationDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DingweiTestAsync(locationDialog);
            }
        });
    }

    //调用接口
    private void DingweiTestAsync(final CeLiangDialog wdgyDialog) {

        // With no network the form stays open and only an error is shown.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError();
            SimpleHUD.dismiss(Activity_Dingwei_Main.this);
        } else {
            String name = wdgyDialog.name.getText().toString();
            String mushu = wdgyDialog.mushu.getText().toString();
            farmProductId=wdgyDialog.farmProductId.trim();
            String jsonStr = polylinesList.toString();

            //实现对数据的判空操作
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mushu)) {
                Utils.showToast("填写的数据不能为空");
            } else {
                wdgyDialog.dismiss();
                SimpleHUD.showLoadingMessage(Activity_Dingwei_Main.this, "正在添加...", true);
                final Retrofit retrofit = RetrofitU.create();
                final indicatorNet indicatornet = retrofit.create(indicatorNet.class);
                HashMap<String, String> map = new HashMap<String, String>();
                // The same user id is sent under both keys.
                map.put("userId", MyApp.Userid);
                map.put("userInfoId", MyApp.Userid);
                map.put("farmProductId", farmProductId);
                map.put("manorName", name);
                map.put("mushu",mushu);
                // jingdu is the longitude and weidu the latitude, matching how MyLocationListener
                // fills them.
                map.put("lng", String.valueOf(this.jingdu));
                map.put("lat", String.valueOf(this.weidu));
                map.put("addr",address);
                // The whole recorded track, in the same list-string form that setMeasureNet sends.
                map.put("lngAndLats",jsonStr);
                map.put("province",province);
                map.put("city",city);
                map.put("county",county);
                indicatornet.addRural(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<TzInfoEnt>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(TzInfoEnt value) {

                                if (value != null) {
                                    mBaiduMap.clear();
                                    if (value.getE() == 1) {
                                        Utils.showToast(Activity_Dingwei_Main.this, "添加成功");
                                        // Same navigation rule as setMeasureNet, keyed on the type
                                        // extra.
                                        if (type.equals("pingzhi")) {
                                            Intent intent = new Intent(Activity_Dingwei_Main.this, QhpzsuActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(Activity_Dingwei_Main.this, SelectRuralActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Utils.showToast(Activity_Dingwei_Main.this, "添加失败");
                                    }
                                    SimpleHUD.dismiss(Activity_Dingwei_Main.this);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Utils.showToast(Activity_Dingwei_Main.this, "添加失败");
                                SimpleHUD.dismiss(Activity_Dingwei_Main.this);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    //删除轨迹
    private void removeAllView() {
        if (mVirtureRoad != null) {
            mVirtureRoad.remove();
        }
        mLocationClient.start();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

    }

    @Override
    public void onBackPressed() {
        if (state_dingwei == START || state_dingwei == MSUSPEND) {
            Utils.showToast(this, "请停止定位后再退出!");
        } else {
            super.onBackPressed();
        }
    }

    //网络异常提示
    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores each fix in the activity fields, then asks the main-thread handler to refresh the
     * coordinate labels. The sampler reads these fields on its next wake-up.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            weidu = location.getLatitude();
            jingdu = location.getLongitude();
            address=location.getAddrStr();
            province =location.getProvince();
            city=location.getCity();
            county=location.getDistrict();
            // The labels are updated through handler rather than here, so the text views are
            // touched from the thread handler was created on.
            handler.sendEmptyMessage(0);
        }


        public void onConnectHotSpotMessage(String s, int i) {

        }

    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // Dismisses the initial loading message. This runs on every fix, about once a second.
            SimpleHUD.dismiss(MyApp.AppContext);
            SimpleHUD.context = null;
            try {
                tv_jingdu.setText("经度："+String.valueOf(jingdu));
                tv_weidu.setText("纬度："+String.valueOf(weidu));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 百度map控制
     */
    private BaiduMap mBaiduMap;
    private MapStatus mMapStatus;
    private Marker mMoveMarker;
    private Handler mHandler;
    //地图初始化
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，
        //默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        // A 1000 ms scan span makes the client report repeatedly. The sampler reads only every
        // 2000 ms, so it records at most one of about every two fixes.
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤GPS仿真结果，默认需要
        mLocationClient.setLocOption(option);

    }


    //轨迹
    private void initRoadData() {

        if (polylines.size() >= 2) {

            /**
             * //1.添加折线覆盖物
             */
            //1.1准备参数
            OverlayOptions polylineOptions = new PolylineOptions()
                    .points(polylines)
                    .width(10).color(0xffFF0000);
            //1.2添加覆盖物到地图
            mVirtureRoad = (Polyline) mBaiduMap.addOverlay(polylineOptions);


              /*2.添加Marker覆盖物
         * */

            //2.1 准备数据
            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.dingwei_start);

            // The start marker sits centred on the first point, using the 0.5/0.5 anchor.
            OverlayOptions markerOptions = new MarkerOptions()
                    .flat(true)//设置是否是平的

                    .anchor(0.5f, 0.5f)//设置锚点
                    .icon(bitmap)//设置描述
                    .position(polylines.get(0));
            //2.3添加覆盖物到百度地图
            mMoveMarker = (Marker) mBaiduMap.addOverlay(markerOptions);


        }


    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        // Undoes the screenshot swap done in the share callback, so the live map shows again.
        mMapView.setVisibility(View.VISIBLE);
        img_tihuanMap.setVisibility(View.GONE);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MapView.setMapCustomEnable(false);

        // stop() destroys the MapView and stops location. The interrupt ends the sampler thread.
        if (sampler != null) {
            sampler.interrupt();
        }
        stop();
    }

    /**
     * Tears down map and location; it is used by onDestroy and after updatePlantion's reply.
     */
    private void stop() {
        if (polylines != null) {
            // A sample the sampler thread posts after this finds the list empty, so its
            // polylines.get(size-1) throws. That exception is caught and printed there.
            polylines.clear();
        }
        // The MapView is destroyed before mBaiduMap.clear() and the location stop.
        mMapView.onDestroy();

        mBaiduMap.clear();

        //停止定位
        mLocationClient.stop();
    }


    /**
     * 模拟while循环
     */
    List<String>  polylinesList = new ArrayList<>();
    private Thread sampler;
    /**
     * Starts a background thread that only sleeps and posts work to the UI thread; all list and
     * map access happens inside the posted Runnable. Each call replaces the sampler field.
     */
    public void moveLooper() {
        sampler = new Thread() {

            public void run() {

                // The loop runs until onDestroy interrupts the thread. While paused it keeps
                // waking every 2 seconds but records no point.
                while (true) {
                    // Each sample is recorded on the main thread, which alone reads, clears and
                    // draws polylines and polylinesList.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                    try {
                        //位置变化时记录新点
                        if (weidu != polylines.get(polylines.size() - 1).latitude || jingdu != polylines.get(polylines.size() - 1).longitude) {
                            if (state_dingwei == START && jingdu!=0.0&&weidu!=0.0){
                                // The two lists grow in step, one LatLng and one "[lat,lng]"
                                // string per sample.
                                polylines.add(new LatLng(weidu,jingdu));
                                latLngList = "["+String.valueOf(Activity_Dingwei_Main.this.weidu) +",";
                                latLngList = latLngList+String.valueOf(Activity_Dingwei_Main.this.jingdu)+"]";
                                polylinesList.add(latLngList);
                                addview();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                        }
                    });
                    try {
                        //线程休眠 TIME_INTERVAL
                        Thread.sleep(TIME_INTERVAL);
                    } catch (InterruptedException e) {
                        // An interrupt ends run(), so the loop exits only through onDestroy.
                        return;
                    }
                }


            }
        };
        sampler.start();
    }

    OverlayOptions polylineOptions;

    /**
     * Replaces the drawn track with one line through every point recorded so far, drawn at width
     * 15 where initRoadData used 10. With fewer than two points, it leaves the map as it is.
     */
    private void addview() {

        if (polylines.size() >= 2) {

            if (mVirtureRoad != null) {
                mVirtureRoad.remove();
            }
            /**
             * 1.添加折线覆盖物
             */
            //1.1准备参数
            polylineOptions = new PolylineOptions()
                    .points(polylines)
                    .width(15).color(0xffFF0000);

            //1.2添加覆盖物到地图
            mVirtureRoad = (Polyline) mBaiduMap.addOverlay(polylineOptions);


        }


    }


    OverlayOptions option;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_dingwei:
                // Refuses to start without a fix, or when already recording, and shows the same
                // wait message in both cases.
                if (jingdu == 0.0||weidu == 0.0||state_dingwei ==START){
                    Toast.makeText(this, "正在定位请稍等!", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        tv_jingdu.setText("经度：" + String.valueOf(jingdu));
                        tv_weidu.setText("纬度：" + String.valueOf(weidu));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    start_dingwei.setText("正在\n定位");
                    // The start button is disabled once recording begins; the shown code never
                    // enables it again.
                    start_dingwei.setClickable(false);
                    start_dingwei.setEnabled(false);
                    // The state and the 2000 ms interval are set before startDingwei starts the
                    // sampler, so its first wake-up already records.
                    state_dingwei = START;
                    TIME_INTERVAL = 2000;

                    // The pause, end and restart controls appear on the first start only.
                    if (zanting_layout.getVisibility()==View.GONE){
                        zanting_layout.setVisibility(View.VISIBLE);
                        end_layout.setVisibility(View.VISIBLE);
                        again_layout.setVisibility(View.VISIBLE);
                    }

                    startDingwei();
                }

                break;
            case R.id.suspend_dingwei:
                //定位 暂停，点击了之后，如果再点只能再开始
                if (state_dingwei == MSUSPEND) {
                    state_dingwei = START;
                    TIME_INTERVAL = 2000;
                    msuspend_dingwei.setText("暂停");
                } else if (state_dingwei == START) {
                    state_dingwei = MSUSPEND;
                    msuspend_dingwei.setText("已暂");
                    // The sampler keeps its 2-second period and records nothing while the state
                    // is MSUSPEND, so resuming takes effect at its next wake-up.
                }

                break;

            case R.id.sub_dingwei:
                // The interval is reset even when tracking never started, so a sampler still
                // running then sleeps until interrupted.
                TIME_INTERVAL = Long.MAX_VALUE;
                // Stopping is allowed only from START or MSUSPEND; the end marker and save dialog
                // come from DingweEnd.
                if (state_dingwei == START || state_dingwei == MSUSPEND) {
                    state_dingwei = STOP;
                    DingweEnd();
                } else {
                    Utils.showToast(getApplicationContext(), "请先定位!");
                }
                break;
            case R.id.again_dingwei:
                removeAllView();
                break;


        }

    }


    /**
     * Sends a track string to a different endpoint keyed by manorInfoId. On a non-null reply it
     * shows the result, tears down map and location with stop(), and opens Activity_AddGuoyuan
     * without finishing this screen.
     */
    public void updatePlantion(String result) {
        TobaccoNet plantionNet = RetrofitManager.getInstance()
                .getRetrofit().create(TobaccoNet.class);

        String jsonStr = result;
        Call<String> call = plantionNet.updatePlantion(manorInfoId, "", jsonStr, "", "", "");
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A missing body or the literal text "null" is ignored without any message.
                if (response.body() != null && !"null".equals(response.body())) {
                    String body = response.body();
                    String rsesultE = Furit_Img_Service.getE(body);
                    String flag;
                    // Only an e of "1" counts as success; every other reply shows the
                    // network-check message.
                    if ("1".equals(rsesultE)) {
                        flag = "修改成功";
                    } else {
                        flag = "请检查网络是否开启";
                    }
                    Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_SHORT).show();
                    stop();
                    Intent intent = new Intent();
                    intent.setClass(Activity_Dingwei_Main.this, Activity_AddGuoyuan.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "请检查网络是否开启", Toast.LENGTH_SHORT).show();
            }
        });
    }
    //对ScreenShoot做个设置，把保存图片的空缺传过去。

    @SuppressLint("HandlerLeak")
    private Handler screenShootHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    ScreenShoot.showPopupMenu(MyApp.AppContext,rly_wdsgcl,rly_wdsgcl,"wdsgcl.png");
                    SimpleHUD.dismiss(Activity_Dingwei_Main.this);
                    break;
            }

        }
    };
}
