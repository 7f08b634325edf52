/*
 * Shows and edits the current user's plantations. It loads the plantation list for the stored user
 * ID, fills a spinner, and for the chosen plantation draws its boundary as a polygon on a Baidu
 * map, fills the name, area and yield fields and the description, and loads its image grid. Edits
 * are saved through getUpdatePlantion calls. New photos come from the camera or gallery, are
 * cropped through CaiJianUtils, and are uploaded on an AsyncTask. A long press on the grid starts
 * a multi-select mode, tracked by isDbClick and selectFileLs, that is used to delete images.
 * manorInfoId is set whenever a plantation is shown, and the save, camera and upload paths read
 * it.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.three.jiaoliu.SpaceImageDetailActivitytwo;
import com.example.administrator.sdsweather.main.two.dingwei.activity.Activity_Dingwei_Main;
import com.example.administrator.sdsweather.main.two.zhongzhi.adapter.FruitImageAdapterT;
import com.example.administrator.sdsweather.main.two.zhongzhi.entity.ManorInfo;
import com.example.administrator.sdsweather.main.two.zhongzhi.service.Furit_Img_Service;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.Furit_GridView;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.SelectPicPopupWindow;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.CaiJianUtils;
import com.example.administrator.sdsweather.util.HttpAssist;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 种植园信息：地图范围、简介及图片
 */
public class Activity_AddGuoyuan extends BaseActivity implements OnItemClickListener {
    /**
     * 拍摄照片结果回调码
     */
    private int CAMERA_RESULT = 100;
    /**
     * 缓存文件夹
     */
    private String saveDir = Environment.getExternalStorageDirectory().getPath() + "/temp_image";
    /**
     * 照相文件夹,照相的缓存目录
     */
    private File mPhotoFile;
    /**
     * 拍摄回调文件,这种方式能获取到原图
     */
    private File newFile;
    /**
     * 下拉框
     */
    private Spinner spinner_1;
    /**
     * 适配器
     */
    private ArrayAdapter<String> adapter_1;
    /**
     * new一个map
     */
    private MapStatus mMapStatus;
    /**
     * Visible only while selection mode is on. Clicks go to delClickListener, not to the shared
     * onClick.
     */
    private Button deleteButton;
    private ScrollView scrollView;
    /**
     * IDs of the selected images joined by apostrophes. delClickListener builds it and
     * AsyncfindByDel sends it; for IDs 7 and 9 it is "7'9".
     */
    private String shanId;
    /**
     * Shows the selection count, as "选中N张图片"; visible only in selection mode.
     */
    private TextView seclectNumView;
    //地图
    private MapView mapViewT = null;
    /**
     * Assigned only inside initGuoyuanBaidu, and only when the network check passes.
     */
    private BaiduMap baiduMap = null;
    /**
     * 选择图片弹出层
     */
    private SelectPicPopupWindow menuWindow;
    /**
     * Spinner labels. testAsync replaces it with one name per plantation, in the same order as
     * man, so a spinner position indexes both.
     */
    String[] arr = {"没有种植园"};
    //种植园ID
    private String zhuangyuanId;
    /**
     * Plantations returned by testAsync; null until a successful response. The spinner listener
     * reads man.get(position), so it must line up with arr.
     */
    private List<ManorInfo> man;
    //种植园ID
    private String manorInfoId;
    //用户ID
    private String userinfoId;
    //登录信息
    private SharedPreferences setting;
    //简介最大字数
    private static final int MAX_COUNT = 200;
    //默认为单击
    private boolean isDbClick = false;
    /**
     * Image grid; each position indexes datas.
     */
    private Furit_GridView photos;
    private FruitImageAdapterT adapter;
    /**
     * Images of the current plantation. AsyncfindBy replaces it on each load, and the grid,
     * onItemClick and the long-press handler all index into it by position.
     */
    private List<ManorImg> datas;
    /**
     * Images picked in selection mode. Each path that turns isDbClick off clears it, so it is
     * empty whenever selection mode starts.
     */
    private List<ManorImg> selectFileLs = new ArrayList<ManorImg>();
    private Button pic_fanhui;
    /**
     * Polygon vertices. initGuoyuanBaidu rebuilds the list on each call and closes the ring by
     * repeating the first point.
     */
    private List<LatLng> polylines = new ArrayList<LatLng>();
    private EditText etneirong;
    private TextView xianzhi;
    private Button btn;
    private Button btn2;
    private Button bianjixiala;
    private Button baocunxiala;
    private Button xialadingwei;
    private Button btnXJ;
    private EditText zhongzhiyuan;
    private EditText mushu;
    private EditText mushutwo;
    private EditText chanliang;
    private Button tiaobiede;
    private RelativeLayout yincangjiemian;
    /**
     * Polygon overlay now on the map. It is kept so the next plantation's outline can remove it
     * first instead of stacking on top.
     */
    private Overlay mVirtureRoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map style file and SDKInitializer come before setContentView because the layout
        // inflates the MapView.
        setMapCustomFile(this, "custom_map_config.json");
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_fruit_main);
        //获取用户ID
        getinfomation();
        //初始化名称
        init();
        // Both calls use views found in init, so they must come after it.
        addonclickListener();
        WZjianT();
    }

    private void WZjianT() {
        // A tap in selection mode toggles the image; outside it, the tap opens the image viewer
        // (see onItemClick).
        photos.setOnItemClickListener(this);
        photos.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                ManorImg loadimg = datas.get(position);
                FruitImageAdapterT.ViewHolder holder = (FruitImageAdapterT.ViewHolder) view.getTag();
                // Only the first long press enters selection mode and selects the pressed image.
                // In the mode, returning false leaves the long press unconsumed.
                if (!isDbClick) {
                    isDbClick = true;
                    // Selection mode is shown by 50px of top and bottom padding plus the count
                    // label, delete and return buttons; the camera button is hidden. Each exit
                    // path resets these same views.
                    photos.setPadding(0, 50, 0, 50);
                    seclectNumView.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                    pic_fanhui.setVisibility(View.VISIBLE);
                    btnXJ.setVisibility(View.GONE);
                    holder.image2.setVisibility(View.VISIBLE);
                    // The adapter keys selected positions by their string form; onItemClick
                    // removes the same key with delNumber.
                    adapter.addNumber(position + "");
                    selectFileLs.add(loadimg);
                    // The count can be fixed at one, because selectFileLs is empty on entry and
                    // holds just this image.
                    seclectNumView.setText("选中1张图片");
                } else {
                    return false;
                }
                return true;
            }

        });
        pic_fanhui.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaves selection mode. The back key and a successful delete repeat these steps,
                // so a change to one exit path should be made in all three.
                isDbClick = false;
                photos.setPadding(0, 0, 0, 0);
                seclectNumView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                pic_fanhui.setVisibility(View.GONE);
                btnXJ.setVisibility(View.VISIBLE);
                selectFileLs.clear();
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initGuoyuanBaidu(ManorInfo manorInfo) {
        // Clearing polylines and removing the old overlay first means switching plantations never
        // merges two outlines.
        if (polylines != null) {
            polylines.clear();
        }
        if (mVirtureRoad != null) {
            mVirtureRoad.remove();
        }
        //确定折点经纬度
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Each entry must hold "lat" and "lon" strings that parse as numbers. The list needs at
        // least one point, since list.get(0) is read without a check.
        list = manorInfo.getList();
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> item = list.get(i);
            polylines.add(new LatLng(Float.parseFloat(item.get("lat")), Float.parseFloat(item.get("lon"))));
        }
        // Repeats the first vertex to close the ring; a four-corner plantation gives five points.
        polylines.add(new LatLng(Float.parseFloat(list.get(0).get("lat")), Float.parseFloat(list.get(0).get("lon"))));
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        // A non-null result is taken to mean the network is up.
        String ff = ww.isOpenNetWork();
        //确定网络勾通路
        if (ff != null) {
            baiduMap = mapViewT.getMap();
            LatLng cenpt = new LatLng(Float.parseFloat(list.get(0).get("lat")), Float.parseFloat(list.get(0).get("lon")));
            // Centers on the first vertex, not the polygon's middle, at zoom 18.
            mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            baiduMap.setMapStatus(mMapStatusUpdate);
            //开启交通图
            baiduMap.setTrafficEnabled(true);
            // Outline 5px wide in opaque red; fill is yellow with alpha 0xAA, so the map shows
            // through.
            OverlayOptions polygonOption = new PolygonOptions()
                    .points(polylines)
                    .stroke(new Stroke(5, 0xFFFF0000))
                    .fillColor(0xAAFFFF00);
            mVirtureRoad = baiduMap.addOverlay(polygonOption);
        } else {
            // When offline, the old overlay is already gone and the new points are not drawn, so
            // the map shows no outline.
            wangluo();
        }
    }

    /**
     * 监听
     */
    @Override
    public void onClick(View v) {
        // Handles the buttons registered in addonclickListener.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.bianji:
                // Unlocks the description and swaps the edit button for the save button; baocun
                // reverses this.
                etneirong.setFocusable(true);
                //切换软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //获取一个焦点
                etneirong.requestFocus();
                etneirong.setEnabled(true);
                etneirong.setFocusableInTouchMode(true);

                btn.setVisibility(View.GONE);
                btn2.setVisibility(View.VISIBLE);
                break;
            case R.id.baocun:
                // The request is async, so the field locks before the server answers. On failure
                // the edited text stays on screen, but wangluo reports the error.
                testAsync3();
                etneirong.setEnabled(false);
                etneirong.setFocusableInTouchMode(false);
                btn2.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                break;
            case R.id.bianjixiala:
                zhongzhiyuan.setFocusable(true);
                mushu.setFocusable(true);
                chanliang.setFocusable(true);
                //切换软键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                //获取一个焦点
                zhongzhiyuan.requestFocus();
                // Each requestFocus moves focus on, so chanliang ends up with it. mushutwo is not
                // unlocked here and is not sent on save.
                mushu.requestFocus();
                chanliang.requestFocus();
                zhongzhiyuan.setEnabled(true);
                mushu.setEnabled(true);
                chanliang.setEnabled(true);
                zhongzhiyuan.setFocusableInTouchMode(true);
                mushu.setFocusableInTouchMode(true);
                chanliang.setFocusableInTouchMode(true);
                bianjixiala.setVisibility(View.GONE);
                baocunxiala.setVisibility(View.VISIBLE);
                break;
            case R.id.xialadingwei:
                Intent intent = new Intent();
                intent.setClass(this, Activity_Dingwei_Main.class);
                // Opens the locating screen in "update" mode for the plantation now shown.
                intent.putExtra("type", "update");
                intent.putExtra("manorInfoId", manorInfoId);
                startActivity(intent);
                break;
            case R.id.baocunxiala:
                // Sends the name, area and yield fields, then locks them again right away without
                // waiting for the reply.
                testAsyncBAOCUN();
                zhongzhiyuan.setEnabled(false);
                mushu.setEnabled(false);
                chanliang.setEnabled(false);
                zhongzhiyuan.setFocusableInTouchMode(false);
                mushu.setFocusableInTouchMode(false);
                chanliang.setFocusableInTouchMode(false);
                baocunxiala.setVisibility(View.GONE);
                bianjixiala.setVisibility(View.VISIBLE);
                break;
            case R.id.xiangji:
                updatehead();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出选择图片的menu
     */
    private void updatehead() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
        //显示窗口，位于底部居中
        menuWindow.showAtLocation((View) findViewById(R.id.mainLayout1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 为弹出窗口实现监听类
     */
    private OnClickListener itemsOnClick = new OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before acting, so it does not stay over the camera or gallery
            // screen.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.takePhotoBtn:// 拍照
                    // The camera is offered only after a plantation has been shown; the upload
                    // later sends manorInfoId. The gallery branch has no such check.
                    if (manorInfoId != null) {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            mPhotoFile = new File(saveDir);
                            if (!mPhotoFile.exists()) {
                                // mkdir creates only the last folder, temp_image, under the
                                // external storage root.
                                mPhotoFile.mkdir();
                            }
                            // Naming the file by the current time in milliseconds gives each
                            // capture its own file.
                            newFile = new File(mPhotoFile, System.currentTimeMillis() + ".jpg");
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
                            // With EXTRA_OUTPUT the camera writes the full-size image to newFile,
                            // so onActivityResult reads that file rather than the returned Intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newFile));
                            startActivityForResult(intent, CAMERA_RESULT);
                        } else {
                            Toast.makeText(getApplicationContext(), "sdcard无效或没有插入!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "没有种植园，请联系管理员", Toast.LENGTH_LONG).show();

                    }
                    break;
                case R.id.pickPhotoBtn:// 相册选择图片
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                    pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 0 marks the gallery pick in onActivityResult.
                    startActivityForResult(pickIntent, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 该方法可以接受任意一个Activity返回的结果(只要在Activity调用startActivityForResult传递了resultCode这个参数)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Three request codes are handled: CAMERA_RESULT (100) crops the captured file, 0 crops
        // the picked image, and 2 takes the cropped result, saves it and uploads it.
        if (resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == CAMERA_RESULT && resultCode == Activity.RESULT_OK) {
                // Checks the file, not data, because the camera was told to write to newFile.
                if (newFile != null && newFile.exists()) {
                    CaiJianUtils.startPhotoZoom(this, Uri.fromFile(newFile));
                }
            }
            // 从相册选择图片后返回的数据,data中包含的是图片原始地址
            if (requestCode == 0) {
                CaiJianUtils.startPhotoZoom(this, data.getData());
            }
            // setPicToView returns the saved file path. upLoadImg checks that the file exists
            // before sending it.
            if (requestCode == 2 && data != null) {
                //获取剪裁的图片并设置
                String url = CaiJianUtils.setPicToView(Activity_AddGuoyuan.this, data);
                //上传后台
                upLoadImg(url);
            }
        }
    }

    private void testAsync3() {
        String value = etneirong.getText().toString().trim();
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // Fills only the third argument, the description, and leaves the others empty.
        // testAsyncBAOCUN fills the name, area and yield slots of the same call.
        Call<String> call = tobaccoNet.getUpdatePlantion(manorInfoId, "", value, "", "", "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Both a null body and the literal text "null" count as no response, and no
                // message is shown. Network errors are reported by onFailure.
                if (response.body() != null && !"null".equals(response.body())) {
                    // getE pulls the result flag from the reply; only "1" counts as success, and
                    // any other value shows the network message.
                    String rsesultE = Furit_Img_Service.getE(response.body());
                    String flag;
                    if ("1".equals(rsesultE)) {
                        flag = "修改成功";
                    } else {
                        flag = "请检查网络是否开启";
                    }
                    Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                wangluo();
            }
        });
    }

    private void testAsyncBAOCUN() {
        String zhuanname = zhongzhiyuan.getText().toString();
        String mu = mushu.getText().toString();
        String chan = chanliang.getText().toString();
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // Name goes in the second argument, area in the fourth and yield in the fifth; the
        // description slot is left empty.
        Call<String> call = tobaccoNet.getUpdatePlantion(manorInfoId, zhuanname, "", mu, chan, "");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null && !"null".equals(response.body())) {
                    String rsesultE = Furit_Img_Service.getE(response.body());
                    String flag;
                    if ("1".equals(rsesultE)) {
                        flag = "修改成功";
                    } else {
                        flag = "请检查网络是否开启";
                    }
                    Toast.makeText(getApplicationContext(), flag, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                wangluo();
            }
        });
    }

    /**
     * Six buttons share the activity's onClick. The delete, return and add-plantation buttons have
     * their own listeners.
     */
    private void addonclickListener() {
        //绑定按钮事件
        bianjixiala.setOnClickListener(this);
        baocunxiala.setOnClickListener(this);
        btn.setOnClickListener(this);
        btnXJ.setOnClickListener(this);
        btn2.setOnClickListener(this);
        xialadingwei.setOnClickListener(this);

    }

    /**
     * Loads the plantation list only when the network check passes; otherwise it just shows the
     * network toast.
     */
    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();
        //确定网络勾通路
        if (ff != null) {
            testAsync();
        } else {
            wangluo();
        }
    }

    private void AsyncfindBy() {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // zhuangyuanId must already be set; SpinnerChange sets it just before calling this.
        Call<String> call = tobaccoNet.getPlantionFineview(zhuangyuanId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A body of "[]" is treated as no images, and the grid is given an empty list.
                if (response.body() != null && !"[]".equals(response.body())) {
                    if (response.body() != null) {
                        String resultE = Furit_Img_Service.getE(response.body());
                        //成功
                        if ("1".equals(resultE)) {
                            datas = Furit_Img_Service.findAllManorImgsTT(response.body());
                            // A new adapter is built for each load, so the adapter's selection
                            // numbers start empty.
                            adapter = new FruitImageAdapterT(getApplicationContext(), photos, datas);
                            photos.setAdapter(adapter);
                        }
                    }
                } else if ("[]".equals(response.body())) {
                    datas = new ArrayList<ManorImg>();
                    adapter = new FruitImageAdapterT(getApplicationContext(), photos, datas);
                    photos.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });
    }

    public void wangluo() {
        Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapViewT.onDestroy();
        // This call is static, so it turns off the custom map style for every MapView, not just
        // this one.
        MapView.setMapCustomEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，实现地图生命周期管理
        mapViewT.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，实现地图生命周期管理
        mapViewT.onPause();
    }

    /**
     * 初始化
     */
    private void init() {

        //赋值,绑定
        scrollView = (ScrollView) findViewById(R.id.ScrollView01);
        btn = (Button) findViewById(R.id.bianji);
        btn2 = (Button) findViewById(R.id.baocun);
        bianjixiala = (Button) findViewById(R.id.bianjixiala);
        baocunxiala = (Button) findViewById(R.id.baocunxiala);
        xialadingwei = (Button) findViewById(R.id.xialadingwei);
        btnXJ = (Button) findViewById(R.id.xiangji);
        etneirong = (EditText) findViewById(R.id.jieshaoneirong);
        photos = (Furit_GridView) findViewById(R.id.meijingtupiantt);
        // Gives datas a non-null list before the first image response arrives.
        datas = new ArrayList<ManorImg>();
        xianzhi = (TextView) findViewById(R.id.xianzhi);
        etneirong.addTextChangedListener(mTextWatcher);
        // Puts the cursor at the end of any preset text.
        etneirong.setSelection(etneirong.length());
        xianzhi.setText("字数限制:200字以内!");
        seclectNumView = (TextView) findViewById(R.id.pic_seclet_num);
        deleteButton = (Button) findViewById(R.id.pic_delete);
        pic_fanhui = (Button) findViewById(R.id.pic_fanhui);
        deleteButton.setOnClickListener(delClickListener);
        mapViewT = (MapView) findViewById(R.id.bmapViewxiala);
        zhongzhiyuan = (EditText) findViewById(R.id.shiyonggongju_zhongzhiyuanxiala);
        mushu = (EditText) findViewById(R.id.shiyonggongju_mushuxiala);
        mushutwo = (EditText) findViewById(R.id.shiyonggongju_mushuxiala1);
        chanliang = (EditText) findViewById(R.id.shiyonggongju_chanliangxiala);
        //限制输入
        mushu.setInputType(InputType.TYPE_CLASS_NUMBER);
        mushutwo.setInputType(InputType.TYPE_CLASS_NUMBER);
        chanliang.setInputType(InputType.TYPE_CLASS_NUMBER);
        //显示套页
        yincangjiemian = (RelativeLayout) findViewById(R.id.yincangjiemian1);
        tiaobiede = (Button) findViewById(R.id.tiaobiede);
        //获取组件
        spinner_1 = (Spinner) findViewById(R.id.xialak);
        //获取种植园信息
        wangluowenti();
        wangluowenti();
        //种植园去添加
        tiaobiede.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent();
                intents.setClass(Activity_AddGuoyuan.this, Activity_Dingwei_Main.class);
                intents.putExtra("type", "new");
                startActivity(intents);
            }
        });
        //下拉框改变事件
        spinner_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                //切换到选中的种植园
                SpinnerChange(man.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /**监听地图scroll的触摸效果**/
        View v = mapViewT.getChildAt(0);
        v.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    /**
     * 点击跳转到其他
     */
    public void qita(View v) {
        // Opens Other_MainActivity with no extras.
        Intent intent = new Intent();
        intent.setClass(this, Other_MainActivity.class);
        startActivity(intent);
    }

    /**
     * 切换种植园，刷新图片、地图和信息
     */
    private void SpinnerChange(ManorInfo manorInfo) {
        // zhuangyuanId is set before AsyncfindBy because that request reads it.
        zhuangyuanId = manorInfo.getId();
        AsyncfindBy();
        initGuoyuanBaidu(manorInfo);
        zhongzhiyuan.setText(manorInfo.getManorName());
        mushu.setText("" + manorInfo.getMuShu());
        mushutwo.setText("" + manorInfo.getArea());
        chanliang.setText(manorInfo.getYield());
        // The equals calls on literals are null-safe, so getContent().length() is reached only for
        // non-null text. Empty, "null" or null content falls back to the plantation name.
        if ("".equals(manorInfo.getContent()) || "null".equals(manorInfo.getContent()) || manorInfo.getContent() == null) {
            etneirong.setText(manorInfo.getManorName());
        } else if (manorInfo.getContent().length() > 200) {
            // Content over 200 characters, matching MAX_COUNT, keeps only its first 200 before
            // HTML parsing; a 250-character text keeps characters 0 to 199.
            String jiequ = manorInfo.getContent().substring(0, 200);
            etneirong.setText(Html.fromHtml(jiequ));
        } else {
            etneirong.setText(Html.fromHtml(manorInfo.getContent()));
        }
        // From here on, saves, photo capture and uploads target this plantation.
        manorInfoId = manorInfo.getId();
    }

    /**
     * 获取用户ID
     */
    private void getinfomation() {
        setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
        // Falls back to "" when no login was stored, and testAsync sends that as is.
        userinfoId = setting.getString("userinfoId", "");
    }

    /**
     * 获取种植园面积,亩积
     */
    private void testAsync() {
        // The HUD is dismissed in both callbacks, so a reply or a failure always clears it.
        SimpleHUD.showLoadingMessage(this, "正在加载...", false);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> call = tobaccoNet.getPlantionId(userinfoId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss(Activity_AddGuoyuan.this);
                // A null body or "[]" leaves the layout as inflated, with no panel change.
                if (response.body() != null && !"[]".equals(response.body())) {
                    String resultE = Furit_Img_Service.getE(response.body());
                    if ("1".equals(resultE)) {
                        // getO pulls the payload that findAllManorInfos parses into the plantation
                        // list.
                        String resultO = Furit_Img_Service.getO(response.body());
                        //种植园类对象
                        man = Furit_Img_Service.findAllManorInfos(resultO);
                        if (man.size() > 0) {
                            ManorInfo info = man.get(0);
                            // With at least one plantation, the main panel and camera button show
                            // and the add-plantation button hides.
                            yincangjiemian.setVisibility(View.VISIBLE);
                            tiaobiede.setVisibility(View.GONE);
                            //显示添加按钮
                            btnXJ.setVisibility(View.VISIBLE);
                            arr = new String[man.size()];
                            for (int i = 0; i < man.size(); i++) {
                                arr[i] = man.get(i).getManorName();
                            }
                            adapter_1 = new ArrayAdapter<String>(Activity_AddGuoyuan.this, android.R.layout.simple_spinner_item, arr);
                            //设置下拉的样式
                            adapter_1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            //为下拉框设置适配器
                            spinner_1.setAdapter(adapter_1);
                            zhongzhiyuan.setText(info.getManorName());
                            mushu.setText("" + info.getMuShu());
                            mushutwo.setText("" + info.getArea());
                            chanliang.setText(info.getYield());
                            initGuoyuanBaidu(info);
                            if ("".equals(info.getContent()) || "null".equals(info.getContent()) || info.getContent() == null) {
                                etneirong.setText(info.getManorName());
                            } else if (info.getContent().length() > 200) {
                                String jiequ = info.getContent().substring(0, 200);
                                etneirong.setText(Html.fromHtml(jiequ));
                            } else {
                                etneirong.setText(Html.fromHtml(info.getContent()));
                            }
                            // Setting this unlocks photo capture and points saves and uploads at
                            // the first plantation.
                            manorInfoId = info.getId();
                        } else {
                            // With none, only the add-plantation button stays visible.
                            yincangjiemian.setVisibility(View.GONE);
                            tiaobiede.setVisibility(View.VISIBLE);
                            btnXJ.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                SimpleHUD.dismiss(Activity_AddGuoyuan.this);
                wangluo();
            }
        });
    }


    /**
     * 返回
     */
    public void fanhui_xin(View v) {
        // Closes the screen; takes a View, as a click handler does.
        finish();
    }

    /**
     * Enforces MAX_COUNT on the description and shows how many characters remain.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Kept for afterTextChanged, which Android always calls after onTextChanged, so temp
            // is set by the time it is read.
            temp = s;
        }

        public void afterTextChanged(Editable s) {
            // Shows the remaining count; typing 195 characters gives "剩余字数:5", and 201 gives -1
            // before trimming.
            int zishu = MAX_COUNT - s.length();
            xianzhi.setText("剩余字数:" + zishu);
            editStart = etneirong.getSelectionStart();
            editEnd = etneirong.getSelectionEnd();
            if (temp.length() > MAX_COUNT) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！",
                        Toast.LENGTH_SHORT).show();
                //删除光标前超出的字符
                s.delete(editStart - 1, editEnd);
                // setText fires this watcher again with the trimmed text.
                etneirong.setText(s);
                //恢复光标位置
                etneirong.setSelection(editStart);
            }
        }
    };

    /**
     * 图片点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ManorImg loadimg = datas.get(position);
        FruitImageAdapterT.ViewHolder holder = (FruitImageAdapterT.ViewHolder) view.getTag();
        // In selection mode a tap toggles the image in selectFileLs and in the adapter's number
        // set, then refreshes the count.
        if (isDbClick) {
            if (selectFileLs.contains(loadimg)) {
                holder.image2.setVisibility(View.GONE);
                adapter.delNumber(position + "");
                selectFileLs.remove(loadimg);
            } else {
                holder.image2.setVisibility(View.VISIBLE);
                adapter.addNumber(position + "");
                selectFileLs.add(loadimg);
            }
            seclectNumView.setText("选中" + selectFileLs.size() + "张图片");
        } else {
            // Outside selection mode, this screen is finished and the viewer opens with the whole
            // list, the tapped position and panduan=1.
            finish();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The cast needs datas to be an ArrayList at runtime.
            bundle.putSerializable("images", (ArrayList<ManorImg>) datas);
            intent.putExtra("position", position);
            intent.putExtra("panduan", 1);
            intent.putExtras(bundle);
            intent.setClass(this, SpaceImageDetailActivitytwo.class);
            startActivity(intent);
        }
    }

    private View.OnClickListener delClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String shan = "";
            // With nothing selected, only a toast is shown and no request is sent.
            if (selectFileLs.isEmpty()) {
                Toast.makeText(getApplicationContext(), "请选择图片", Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < selectFileLs.size(); i++) {
                    // Every ID gets a trailing apostrophe, and the last one is cut off below: IDs
                    // 7 and 9 give "7'9'" and then "7'9".
                    shan = shan + selectFileLs.get(i).getId() + "'";
                }
                shanId = shan.substring(0, shan.length() - 1);
                wangluowentiDel();
            }

        }
    };

    /**
     * 删除多张图片
     */
    public void wangluowentiDel() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        String ff = ww.isOpenNetWork();
        //确定网络勾通路
        if (ff != null) {
            AsyncfindByDel();
        } else {
            wangluo();
        }
    }

    private void AsyncfindByDel() {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        Call<String> call = tobaccoNet.delSomeImg(shanId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    // The selection is kept until the server confirms the delete, so after a
                    // failed delete the same images stay selected.
                    String resultE = Furit_Img_Service.getE(response.body());
                    if ("1".equals(resultE)) {
                        String resultO = Furit_Img_Service.getO(response.body());
                        // The payload must be at least six characters; the second and sixth
                        // characters are read as single flags.
                        String aa = resultO.substring(1, 2);
                        String cc = resultO.substring(5, 6);
                        // It counts as success only when the second character is not "0" and the
                        // sixth is "0"; for example, a payload whose second character is "3" and
                        // sixth is "0" succeeds. Otherwise the toast quotes the sixth character.
                        if ("0".equals(aa) || !"0".equals(cc)) {
                            Toast.makeText(getApplicationContext(), "删除失败" + cc + "张", Toast.LENGTH_SHORT).show();
                        } else {
                            // Removes the deleted images from the adapter, then leaves selection
                            // mode the same way as the return button.
                            adapter.deletePhoto(selectFileLs);
                            isDbClick = false;
                            seclectNumView.setText("选中0张图片");
                            photos.setPadding(0, 0, 0, 0);
                            seclectNumView.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                            pic_fanhui.setVisibility(View.GONE);
                            btnXJ.setVisibility(View.VISIBLE);
                            selectFileLs.clear();
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            Toast.makeText(getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {

            }
        });
    }

    /**
     * 监听系统回退事件
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isDbClick) {
                    isDbClick = false;
                    photos.setPadding(0, 0, 0, 0);
                    seclectNumView.setVisibility(View.GONE);
                    deleteButton.setVisibility(View.GONE);
                    pic_fanhui.setVisibility(View.GONE);
                    btnXJ.setVisibility(View.VISIBLE);
                    selectFileLs.clear();
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    // Unlike the return button, this reloads the grid from the server.
                    AsyncfindBy();
                    // super.onKeyDown is skipped, so the back press does not reach the activity's
                    // default handling and the screen stays open.
                    result = false;
                    return result;
                }
        }
        // The switch has no break, so every key except Back in selection mode falls through to the
        // default handling.
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    public void upLoadImg(final String img_path) {
        // The file is sent with the user and plantation IDs off the UI thread. The result is read
        // back on the UI thread.
        new AsyncTask<String, Long, String>() {
            @Override
            protected String doInBackground(String... params) {
                //回传到服务器
                String url = SharedPreferencesUtils.BASEPATH +
                        "/manor.do?uploadManorImg";
                //有图片，传到后台
                if (img_path != null && new File(img_path).exists()) {
                    return HttpAssist.SendFile1(url, img_path, userinfoId, manorInfoId, "", Activity_AddGuoyuan.this);
                } else {
                    // "123" stands for no file to send; onPostExecute treats it, like null, as a
                    // failed upload.
                    return "123";
                }
            }

            @Override
            protected void onPostExecute(String result) {
                //关闭对话框
                CaiJianUtils.pd.dismiss();
                //上传失败
                if ("123".equals(result) || result == null) {
                    Toast.makeText(getApplicationContext(), "上传失败", Toast.LENGTH_SHORT).show();
                } else { //上传成功
                    // The grid is not reloaded after an upload, so the new image does not appear
                    // until a later load.
                    Toast.makeText(getApplicationContext(), "上传成功，后台审核中，暂不显示...", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
