/*
 * Shows a map with a marker and a panel of short-term weather for one point. A location fix, a map
 * tap, a tapped map label or a searched address each set the shared latitude and longitude fields.
 * The handler then moves the marker, and getDate fetches a JSON forecast for that point through
 * Retrofit, parses it with Gson into TwoHourEntry and fills the text views. Reverse geocoding
 * writes a readable address back into the search box. onCreate attaches the geocoder listener and
 * loads the weather lookup map before init and positioning, since every later result relies on
 * both.
 */
package com.example.administrator.sdsweather.main.one.weatherfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.one.weatherfragment.entity.TwoHourEntry;
import com.example.administrator.sdsweather.net.WeatherNet;
import com.example.administrator.sdsweather.util.DensityUtils;
import com.example.administrator.sdsweather.util.RoundImageView;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Clicks on the search, location and back views all go to onClick, which init registers on each of
 * them.
 */
public class TwoHourForecastActivity extends BaseActivity {

    private RelativeLayout bottom_layout;
    private RelativeLayout logobg;
    private ImageView breedingback;
    private MapView baiduMap;
    private ImageView search;
    private EditText tv_value;
    private ImageView location;
    private TextView weatherState;
    private RoundImageView weatherLogo;
    private TextView wendu;
    private TextView tigan;
    private TextView yubao;
    private TextView shidu;
    private TextView ziwaixian;
    private TextView PM;
    private TextView fengSu;
    private TextView yunLiang;
    private TextView fengXiang;

    /**
     * The current point, written by the location listener, the map listeners and the geocode
     * result, and read by the handler to place the marker and by getDate as query values; a zero
     * value counts as "no fix yet" in the location listener.
     */
    private double latitude;
    private double longitude;
    private LocationClient mLocationClient;
    private LocationClientOption option;
    private MapStatus mMapStatus;
    private OverlayOptions overlayOptions;
    private BaiduMap map;
    private int screenHeight;
    private int screenWidth;
    /**
     * Created with the activity, given its listener in onCreate and destroyed in onDestroy, so
     * geocode requests are only valid between those two calls.
     */
    private GeoCoder mSearch=GeoCoder.newInstance();
    /**
     * Filled from a location fix or from a tapped label's name, and shown in the search box only
     * when message 0 is handled.
     */
    private String address2;//当前位置
    private String address;
    /**
     * Replaced in onCreate by Utils.getWeather(); getDate uses it to turn the forecast's skycon
     * value into display text.
     */
    private Map<String,String> weather=new HashMap<>();
    /**
     * The scalars converter hands each response back as a raw String, which getDate then parses
     * itself with Gson.
     */
    private Retrofit retrofit=new Retrofit.Builder()
                                .baseUrl(SharedPreferencesUtils.root("http://api-host.example:81/api/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build();
    private TwoHourEntry entry;

    /**
     * Each message first redraws the single marker at latitude/longitude and centres the map on it
     * at zoom 13. Message 0 also puts address2 in the box and fetches the forecast; senders of
     * message 1 fetch on their own and fill the box through reverse geocoding.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LatLng point =new LatLng(latitude,longitude);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.dingwei);
            overlayOptions = new MarkerOptions().position(point).icon(bitmap).zIndex(9)
                    .draggable(true);
            // Clearing first keeps at most one marker on the map.
            map.clear();//清除地图标记
            map.addOverlay(overlayOptions);
            mMapStatus = new MapStatus.Builder().target(point).zoom(13).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            map.setMapStatus(mMapStatusUpdate);
            switch (msg.what){
                case 0://当前位置
                    tv_value.setText(address2);
                    getDate();
                    break;
                case 1:

                    break;
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMapCustomFile(this,"custom_map_config.json");
        // The map SDK has to be initialized before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_twohour_forecast);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ImmersionBar.with(this).statusBarView(R.id.top).init();
        mSearch.setOnGetGeoCodeResultListener(geocoderlistener);
        // Loaded before any forecast can arrive, because getDate reads this map to label the sky
        // condition.
        weather=Utils.getWeather();//实况
        init();
        positioning();

    }

    public void init(){

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float density = dm.density;
        // Screen size in dp, e.g. 1080 × 1920 px at density 3 gives 360 × 640.
        screenWidth = (int) (width / density);
        screenHeight = (int) (height / density);


        bottom_layout=(RelativeLayout) findViewById(R.id.bottom_layout);
        // The bottom panel keeps a 204:504 height-to-width ratio, e.g. a 360 dp wide screen gives
        // about 145.7 dp.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, (float) (screenWidth / 504.0 * 204.0)));
        bottom_layout.setLayoutParams(params2);


        logobg=findViewById(R.id.logobg);
        RelativeLayout.LayoutParams logobgParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this, (float) (55)), DensityUtils.dp2px(this, (float) (55)));
        // The top margin is the screen height minus the panel height minus 60 dp. The 55 dp logo
        // therefore ends 5 dp above the panel, e.g. 640 − 145.7 − 60 ≈ 434 dp when each term is
        // converted to px.
        logobgParams.setMargins(DensityUtils.dp2px(this, (float) (5)), DensityUtils.dp2px(this, screenHeight) - DensityUtils.dp2px(this, (float) (screenWidth / 504.0 * 204.0)) - DensityUtils.dp2px(this, (float) (55 + 5)), 0, 0);
        logobg.setLayoutParams(logobgParams);



        weatherState=findViewById(R.id.weather_state);
        weatherLogo=findViewById(R.id.weatherlogo);
        wendu=findViewById(R.id.wendu);
        tigan=findViewById(R.id.tigan);
        yubao=findViewById(R.id.yubaodetils);
        shidu=findViewById(R.id.shidu);
        ziwaixian=findViewById(R.id.ziwaixian);
        PM=findViewById(R.id.pm2_5);
        fengSu=findViewById(R.id.fengsu);
        yunLiang=findViewById(R.id.yunliang);
        fengXiang=findViewById(R.id.fengxiang);

        search=(ImageView)findViewById(R.id.search);
        search.setOnClickListener(this);
        tv_value=(EditText)findViewById(R.id.tv_value);
        tv_value.clearFocus();
        location=(ImageView)findViewById(R.id.location);
        location.setOnClickListener(this);
        breedingback=findViewById(R.id.breedingback);
        breedingback.setOnClickListener(this);
        baiduMap=(MapView)findViewById(R.id.baiduMap);
        map= baiduMap.getMap();
        // A plain tap moves the marker, fetches right away and asks for a reverse geocode to fill
        // the box. A tap on a labelled place uses that label's name and message 0, which does both
        // the box and the fetch.
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(latLng));
                latitude=latLng.latitude;
                longitude=latLng.longitude;
                handler.sendEmptyMessage(1);
                getDate();
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
                address2=mapPoi.getName();
                latitude=mapPoi.getPosition().latitude;
                longitude=mapPoi.getPosition().longitude;
                handler.sendEmptyMessage(0);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Back closes the screen, location restarts positioning, and search geocodes the typed
        // text.
        switch (v.getId()){
            case R.id.breedingback:
                finish();
                break;
            case R.id.location://定位
                positioning();
                break;
            case R.id.search://搜索
                address=tv_value.getText().toString().trim();
                // With an empty city the whole trimmed text is the query; the answer arrives
                // asynchronously in onGetGeoCodeResult.
                mSearch.geocode(new GeoCodeOption().city("").address(address));
                break;
        }

    }
    /**
     * Each call builds and starts a new LocationClient and registers the listener again. Any
     * earlier client is stopped first.
     */
    private void positioning() {
        try {
            if (mLocationClient != null) {
                mLocationClient.unRegisterLocationListener(listener);
                mLocationClient.stop();
            }
            mLocationClient = new LocationClient(this);
            option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setProdName("locSDK");
            // Updates repeat every 3 seconds until the listener stops the client after a usable
            // fix.
            option.setScanSpan(3000);//定位间隔，单位毫秒
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(listener);
            mLocationClient.start();
            // Asks for a fix at once instead of waiting for the first interval.
            mLocationClient.requestLocation();

        }catch (Exception e){
            // A failure to start is only printed; the marker and panel keep their previous state.
            e.printStackTrace();
        }
    }
    private BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Collects a readable summary of the fix. GPS fixes add speed and satellite count;
                // network fixes add the address string.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");// 速度
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");// 卫星数目
                    sb.append(location.getSatelliteNumber());

                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    sb.append("\naddr : ");// 地址信息
                    sb.append(location.getAddrStr());

                }
                latitude=location.getLatitude();
                longitude=location.getLongitude();
                address2=location.getAddrStr();//位置信息
                // A zero coordinate is treated as no fix. The first fix with both values nonzero
                // stops the client, so one positioning() call leads to one marker move and one
                // fetch.
                if (latitude!=0&&longitude!=0){
                    mLocationClient.stop();//停止定位
                    handler.sendEmptyMessage(0);

                }

            }

        }

        public void onConnectHotSpotMessage(String s, int i) {

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location listener is detached before the map view and geocoder are torn down, so no
        // fix reaches views that are being destroyed.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient.stop();
        }
        baiduMap.onDestroy();
        mSearch.destroy();
        MapView.setMapCustomEnable(false);
    }
    public void getDate(){
        WeatherNet net=retrofit.create(WeatherNet.class);
        // Longitude goes first, then latitude, each turned to text by string concatenation, e.g.
        // 117.0 and 36.65 become "117.0" and "36.65".
        Call<String> call=net.getYuBao(longitude+"",latitude+"");
        // On Android, Retrofit runs enqueue callbacks on the main thread, so the views below are
        // updated directly.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An empty body, or any status other than 1, leaves the panel showing its previous
                // values.
                if (response.body()!=null&&!"".equals(response.body())){
                    Gson gson=new Gson();
                    entry=gson.fromJson(response.body(),TwoHourEntry.class);
                    if (entry.getStatus()==1) {
                        wendu.setText("温度："+entry.getData().getTemperature()+"℃");
                        tigan.setText(entry.getData().getFeel_temperature()+"℃");
                        yubao.setText(entry.getData().getMinutely_desc());

                        if (entry.getData().getHumidity()!=null&&!"".equals(entry.getData().getHumidity())){
                            // Humidity comes as a fraction string, e.g. "0.65" × 100 = 65.0, shown
                            // as "65.0%"; a missing value shows a dash.
                            shidu.setText("湿度："+ZhuanHuan(Double.parseDouble(entry.getData().getHumidity())*100)+"%");
                        }else {
                            shidu.setText("湿度：——");
                        }
                        if (entry.getData().getSkycon()!=null&&!"".equals(entry.getData().getSkycon())){
                            weatherState.setText(weather.get(entry.getData().getSkycon()));
                            // The skycon text is mapped to a display label, and that label to an
                            // index into the icon list. -1 means no icon matched, and the old icon
                            // stays.
                            int i=Utils.getTqxxNbsp(weather.get(entry.getData().getSkycon()));//天气实况
                            if (i!=-1){
                                weatherLogo.setImageResource(Utils.icon2().get(i));//天气图标

                            }
                        }else {
                            weatherState.setText("——");
                        }

                        ziwaixian.setText(entry.getData().getUv());
                        PM.setText(entry.getData().getPm25()+"μg/m³");
                        fengSu.setText(entry.getData().getWind_speed()+"m/s");
                        if (entry.getData().getCloudrate()!=null&&!"".equals(entry.getData().getCloudrate())){
                            // Cloud cover is handled like humidity, e.g. "0.3" becomes "30.0%".
                            yunLiang.setText("云量："+ZhuanHuan(Double.parseDouble(entry.getData().getCloudrate())*100)+"%");
                        }else {
                            yunLiang.setText("云量：——");
                        }

                        fengXiang.setText("风向："+entry.getData().getWind_direct());
                    }
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network or parse failures are only logged; the panel is left unchanged.
                Log.e("forecast",t.toString());
            }
        });

    }
    //地址解析监听器
    OnGetGeoCoderResultListener geocoderlistener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A null result or any error code shows a short toast, and the point stays where it
            // was.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有搜索到
                Toast.makeText(TwoHourForecastActivity.this, "位置信息有误", Toast.LENGTH_SHORT).show();
            } else {
                //搜索到了
                latitude = result.getLocation().latitude;
                longitude = result.getLocation().longitude;
                // Converts the geocoded point back to a formatted address for the text box, moves
                // the marker with message 1 and fetches the data for the new point.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(new LatLng(latitude, longitude)));
                handler.sendEmptyMessage(1);
                getDate();

            }
        }
        // Only the search box is updated here. On an error the box keeps its current text.
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // 反地理编码：经纬度->地址信息
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有搜索到
                return;
            } else {
                //搜索到了
                tv_value.setText(result.getAddress());
            }
        }
    };
    //保留一位小数
    public String ZhuanHuan(double b){
        // At least one integer digit and exactly one decimal, e.g. 65.04 gives "65.0" and 7 gives
        // "7.0".
        DecimalFormat df = new DecimalFormat("######0.0");
        return df.format(b);
    }
}
