/*
 * Shows one planting area's detail page: its name, description, photo grid and a map outline drawn
 * from server coordinates. onCreate initializes the map SDK and its custom style, inflates the
 * layout, binds views and the map in setView, then reads the "id" extra. If a network is reported,
 * it starts two independent Retrofit requests keyed by that id. The detail response fills the text
 * views and builds a closed ring of boundary points in polylines, then centers the map and draws
 * it. The image response fills the photo grid. The two callbacks run in whatever order their
 * responses arrive.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.three.jiaoliu.SpaceImageDetailActivitytwo;
import com.example.administrator.sdsweather.main.two.zhongzhi.entity.ManorInfo;
import com.example.administrator.sdsweather.main.two.zhongzhi.service.Furit_Img_Service;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.Furit_GridView;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.SquareCenterImageView;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SimpleHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Xiangxi_MainActivity extends BaseActivity{
    private TextView xiangxi_DZ,xiangxi_guoyuanjieShao,xiangxi_BT,xiangxi_jieshaoneirong;
    public BaiduMap mBaiduMap = null;
    MapView mMapView = null;
    /**
     * latx is passed as latitude and laty as longitude. Nothing assigns them before setView calls
     * initMyLocation, so the first location marker and camera target use their default 0, 0. The
     * invalid-response branch sets them to 0 again but does not re-run initMyLocation.
     */
    private float latx,laty;
    private List<ManorImg> bitmapImgs;
    private Furit_GridView photos;
    private ImagesInnerGridViewAdapter adapter2;
    /**
     * Filled only by the detail response, in server order, with the first point appended again at
     * the end. The list is never cleared.
     */
    private List<LatLng> polylines = new ArrayList<LatLng>();  //存放对应id下的绘制的点
    OverlayOptions polylineOptions;//画图
    private MapStatus mMapStatus;
    private RelativeLayout xiangxi_XD;
    private ScrollView xiangxi_ScrollView02;
    private String Zyid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialized before setContentView inflates the layout holding the MapView,
        // which setView then looks up.
        SDKInitializer.initialize(getApplicationContext());
        setMapCustomFile(Xiangxi_MainActivity.this, "custom_map_config.json");
        setContentView(R.layout.activity_xiangximain);
        setView();
        // The caller must start this activity with a Bundle holding "id". Zyid is read after
        // setView and before wangluowenti, because both requests send it.
        Zyid = getIntent().getExtras().getString("id");
        wangluowenti();
    }
    @Override
    protected void onResume() {
        super.onResume();
        setDefaultFocusable();

    }
    /**
     * Runs on every resume and moves focus to the xiangxi_XD layout, so it, rather than another
     * child, holds focus.
     */
    private void setDefaultFocusable() {
        xiangxi_XD = (RelativeLayout) findViewById(R.id.xiangxi_XD);
        xiangxi_XD.setFocusable(true);
        xiangxi_XD.setFocusableInTouchMode(true);
        xiangxi_XD.requestFocus();
    }
    public void wangluowenti(){
        NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(Xiangxi_MainActivity.this);
        String ff=ww.isOpenNetWork();
        // A non-null string from isOpenNetWork counts as connected. On null, only the toast is
        // shown, neither request runs, and the views keep their inflated content.
        if (ff!=null){
            testAsync();
            findLISHI();
        }else{
        wangluo();
        }
    }
    public void wangluo(){
        Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }
    /**
     *
     * 描述：初始化定位图层并移动地图视角
     */
    private void initMyLocation() {
        mBaiduMap.setMyLocationEnabled(true);
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(100.0f)//坐标的精度，以米为单位
                .direction(90)//方向信息，顺时针的度数,即机头的指向信息,正北为0 ，顺时针是正度数
                .latitude(latx)//维度
                .longitude(laty)//经度
                .build();
        // The camera animates to the maximum zoom minus 4. For example, a maximum of 21 gives zoom
        // 17.
        float cc= mBaiduMap.getMaxZoomLevel();
        mBaiduMap.setMyLocationData(locData);
        // 使能定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定义地图状态
        LatLng ll = new LatLng(latx, laty);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newLatLngZoom(ll, cc-4);
        // 改变地图状态
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }
    public void setView(){
        xiangxi_ScrollView02 = (ScrollView) findViewById(R.id.xiangxi_ScrollView02);
        xiangxi_DZ=(TextView)findViewById(R.id.xiangxi_DZ);
        xiangxi_guoyuanjieShao=(TextView)findViewById(R.id.xiangxi_guoyuanjieShao);
        /**设置标题*/
        xiangxi_BT=(TextView)findViewById(R.id.xiangxi_BT);
        xiangxi_jieshaoneirong=(TextView)findViewById(R.id.xiangxi_jieshaoneirong);

        /**图片*/
        photos = (Furit_GridView) findViewById(R.id.xiangxi_meijingtupian);
        /**地图相关*/
        /**获取地图控件引用*/
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        initMyLocation();
        mBaiduMap.setTrafficEnabled(true);//设置打开实时路况图
        // Touches reach the map's first child. While a finger is down or moving, the ScrollView is
        // told not to intercept, so a drag pans the map instead of scrolling the page. ACTION_UP
        // allows interception again. Returning false leaves the event for the map to handle.
        View mapChild = mMapView.getChildAt(0);
        mapChild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    /**当手指离开屏幕，让scrollview获取焦点*/
                    xiangxi_ScrollView02.requestDisallowInterceptTouchEvent(false);
                } else {
                    /**否则禁止scrollview获取焦点*/
                    xiangxi_ScrollView02.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The location layer is switched off before the MapView is destroyed. Setting mMapView to
        // null is what the detail callback checks to ignore late responses.
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView.setMapCustomEnable(false);
        mMapView = null;
        super.onDestroy();
    }
    @Override
    public void onClick(View v){
    }

    /** 网络走起**************************************************************/
    private void testAsync(){
        TobaccoNet tobaccoNet;
        // Both requests show the same HUD. Each dismisses it on a response or a failure.
        SimpleHUD.showLoadingMessage(Xiangxi_MainActivity.this, "正在加载...", true);
        RetrofitManager rt = RetrofitManager.getInstance();
        Retrofit retrofit = rt.getRetrofit();
        tobaccoNet =  retrofit.create(TobaccoNet.class);
        // The detail is returned as a raw string and parsed below by Furit_Img_Service.
        Call<String> call = tobaccoNet.getPlantiondetailed(Zyid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss(Xiangxi_MainActivity.this);
                // A response that arrives after onDestroy finds mMapView null and returns before
                // touching any view or the map.
                if (mMapView == null) {
                    return;
                }
                // A null body or the literal text "null" counts as no area. Placeholder text
                // replaces the views, and no outline is drawn.
                if("null".equals(response.body())
                        ||response.body()==null){
                    Toast.makeText(getApplicationContext(), "种植区无效", Toast.LENGTH_SHORT).show();
                    Xiangxi_MainActivity.this.latx = 0;
                    Xiangxi_MainActivity.this.laty = 0;
                    xiangxi_DZ.setText("无信息");
                    xiangxi_jieshaoneirong.setText("无数据");
                    xiangxi_BT.setText("无数据");
                }else{
                    String lk = response.body();
                    Furit_Img_Service.getE(lk);
                    String erw = Furit_Img_Service.getO(lk);
                    // getO's result is parsed into ManorInfo entries, and only the first entry is
                    // used. An empty list leaves every view and the map unchanged.
                    List<ManorInfo> man = Furit_Img_Service.findAllManorInfosById(erw);
                    if(man.size() == 0){
                    }else{
                        List<Map<String, String>> gteyt = new ArrayList<Map<String, String>>();
                        List<Map<String, String>> list = man.get(0).getList();
                        for (int i = 0; i < list.size(); i++) {
                            Map<String, String> map = list.get(i);
                            // Each entry must hold parseable "lat" and "lon" strings. A missing or
                            // non-numeric value throws here. An empty list draws no outline.
                            polylines.add(new LatLng(Float.parseFloat(map.get("lat")), Float.parseFloat(map.get("lon"))));
                        }
                        // The first point is added again to close the ring. For example, boundary
                        // points A, B, C become A, B, C, A, so the last segment returns to the
                        // start. The map then centers on point A, not on the middle of the area.
                        if (!list.isEmpty()) {
                            Map<String, String> mapf = list.get(0);
                            polylines.add(new LatLng(Float.parseFloat(mapf.get("lat")), Float.parseFloat(mapf.get("lon"))));
                            initGuoyuanBaidu(Float.parseFloat(list.get(0).get("lat")), Float.parseFloat(list.get(0).get("lon")));
                        }
                        xiangxi_DZ.setText("地址信息");//这个是地址
                        //果园介绍
                        xiangxi_guoyuanjieShao.setText(man.get(0).getManorName() + "介绍:");
                        // The fallback to the manor name covers an empty string, the literal
                        // "null", and null. The equals calls on string literals cannot throw on
                        // null, so the null test can come last. Any other content is rendered as
                        // HTML.
                        if("".equals(man.get(0).getContent()) || "null".equals(man.get(0).getContent())||man.get(0).getContent() == null){
                            xiangxi_jieshaoneirong.setText(man.get(0).getManorName());
                        }else{
                            xiangxi_jieshaoneirong.setText(Html.fromHtml(man.get(0).getContent()));
                        }                    /**标题*/
                        xiangxi_BT.setText(man.get(0).getManorName());
                    }
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                SimpleHUD.dismiss(Xiangxi_MainActivity.this);
                wangluo();
            }
        });
    }
    /**定位到种植区并构建轮廓线*/
    private void initGuoyuanBaidu(float weidu,float jingdu){
        NetWorkAndGpsUtil ww=new NetWorkAndGpsUtil(Xiangxi_MainActivity.this);
        String ff=ww.isOpenNetWork();
        if (ff!=null){
            /**获取地图控件引用*/
            mBaiduMap = mMapView.getMap();
            //种植区的经纬度
            LatLng cenpt = new LatLng(weidu,jingdu);
            //定义地图状态
            mMapStatus = new MapStatus.Builder()
                    .target(cenpt)
                    .zoom(18)
                    .build();
            //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            // The fixed zoom of 18 is applied at once, not animated. It replaces the target of the
            // animation started by initMyLocation.
            mBaiduMap.setMapStatus(mMapStatusUpdate);
            mBaiduMap.setTrafficEnabled(true);//设置打开实时路况图
            //构建PolylineOption对象
            polylineOptions = new PolylineOptions()
                    .points(polylines)
                    .width(15)
                    .color(0xFFFF0000);
            mBaiduMap.addOverlay(polylineOptions);
        }else{
            wangluo();
        }
    }
    /**获取历史图片**/
    private void findLISHI(){
        SimpleHUD.showLoadingMessage(Xiangxi_MainActivity.this, "正在加载...", true);
        TobaccoNet tobaccoNet;
        RetrofitManager rt = RetrofitManager.getInstance();
        Retrofit retrofit = rt.getRetrofit();
        tobaccoNet =  retrofit.create(TobaccoNet.class);
        Call<String> call = tobaccoNet.getPlantionImg(Zyid);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> con, Response<String> response) {
                SimpleHUD.dismiss(Xiangxi_MainActivity.this);
                // A null body shows a toast and leaves the grid without an adapter. Otherwise the
                // parsed ManorImg list becomes the grid's data, and the adapter keeps that same
                // list.
                if(response.body() != null) {
                    String biao = response.body();
                    bitmapImgs = Furit_Img_Service.findAllManorImgsTT(biao);
                    adapter2 =  new ImagesInnerGridViewAdapter(bitmapImgs);
                    photos.setAdapter(adapter2);
                }else{
                    Toast.makeText(getApplicationContext(), "没有种植区", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                SimpleHUD.dismiss(Xiangxi_MainActivity.this);
                wangluo();
            }
        });
    }
    /**
     * getItem returns the position, not the ManorImg. getView creates a new square image view on
     * every call and does not reuse convertView.
     */
    private class ImagesInnerGridViewAdapter extends BaseAdapter {
        private List<ManorImg> datas ;
        public ImagesInnerGridViewAdapter(List<ManorImg> datas) {
            this.datas = datas;
        }
        @Override
        public int getCount() {
            return datas.size();
        }
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SquareCenterImageView imageView = new SquareCenterImageView(Xiangxi_MainActivity.this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads each image from the address string given by getAddr.
            Glide.with(context).load(datas.get(position).getAddr()).into(imageView);
            //点击放大
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The viewer gets the whole list, the clicked position, and "panduan" set to
                    // 2. The cast requires the list from findAllManorImgsTT to be an ArrayList at
                    // runtime.
                    bundle.putSerializable("images",(ArrayList) datas);
                    intent.putExtras(bundle);
                    intent.putExtra("position", position);
                    intent.putExtra("panduan",2);
                    intent.setClass(Xiangxi_MainActivity.this, SpaceImageDetailActivitytwo.class);
                    startActivity(intent);
                    // Passing 0 for both animations turns off the transition into the image
                    // viewer.
                    overridePendingTransition(0, 0);
                }
            });
            return imageView;
        }
    }
    /**
     * Has the single-View signature that android:onClick uses in layouts. It closes this activity.
     */
    public void xiangxi_fanhui(View v){
        finish();
    }
}
