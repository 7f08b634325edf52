/*
 * Shows on a Baidu map the planting areas a user has for each crop, and lets the user view and
 * edit one area's details. onCreate applies a custom map style, binds the views, loads the crop
 * list and asks for one location fix. getAllCrop fills cropData, builds the side list and picks a
 * default crop, then calls getRural. getRural clears the map, keeps the response in ruralEnt and
 * draws a marker and a text label for each area. Tapping a marker finds the area by its title and
 * opens a details dialog, whose edit button sends the data through alterRural and then reloads the
 * crop list.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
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
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.AlterRuralEnt;
import com.example.administrator.sdsweather.model.RuralEnt;
import com.example.administrator.sdsweather.model.TzCropEnt;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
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

import retrofit2.Retrofit;

public class SelectRuralActivity extends BaseActivity {

    /**
     * Side list of crops; it is filled by CropAdapter, and tapping a row loads that crop's
     * planting areas onto the map.
     */
    private ListView crop_list;// 左滑农作物的集合
    private BaiduMap mBaiduMap;
    private MapStatus mMapStatus;
    private OverlayOptions polygonOption;
    private MapView mapBaiduMap;
    private TextView tyname, tycrop, tymushu, tyaddress, tv_Prompt, titme_name;
    private ImageView youjiantou, zuojiantou,img_tihuanMap;
    private View dialog_view, top;
    /**
     * A single Retrofit instance, built when the activity is created; each request creates its
     * indicatorNet proxy from it.
     */
    Retrofit retrofit = RetrofitU.create();
    /**
     * Holds only the last marker added by addSpotByType; marker taps are matched through the
     * marker passed to the listener, not through this field.
     */
    private Marker marker;
    private List<RuralEnt.OBean> ruralData = new ArrayList<>();// 种植区域数据集合
    /**
     * The last getRural response whose code was 1; addSpotByType, addListText and the marker
     * listener all read their area data from here.
     */
    private RuralEnt ruralEnt;
    private TzCropEnt tzCropEnt;
    /**
     * Crops from getAllCrop, in server order, and shared with CropAdapter as its list; list
     * positions index straight into it.
     */
    private List<TzCropEnt.OBean> cropData = new ArrayList<>();// 默认的作物数据集合
    private CropAdapter adapter;
    private Button alterInfo, anewLocation;
    private LocationClient mLocationClient;
    private LocationClientOption option;
    /**
     * mLon, mLat and the address fields below are set only by a location fix that has a district;
     * until then they stay null and alterRural sends them as null in re-location mode.
     */
    private String mLon;
    private String mLat;
    private String address, province, city, county;
    private String anew="1";// 重置默认参数，判断是否是点击的重新定位
    private List<List<LatLng>> s;
    private RelativeLayout rly_wdsgselect;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The custom style file is set before setContentView, so it is in place before the
        // layout's MapView is inflated.
        super.onCreate(savedInstanceState);
        // 地图个性化设置
        setMapCustomFile(SelectRuralActivity.this, "custom_map_config.json");
        setContentView(R.layout.activity_selectrural);
        initView();
        // The crop request and the location request start together and finish in any order;
        // nothing here waits for the fix before drawing areas.
        getAllCrop();
        positioning();
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
    }

    // 构建百度地图
    private void initView() {
        // The map must be bound first, because the listeners set below and the later requests all
        // go through mBaiduMap.
        mapBaiduMap = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mapBaiduMap.getMap();
        mBaiduMap.setBuildingsEnabled(true);
        // 标记点点击事件
        mBaiduMap.setOnMarkerClickListener(Marklistener);
        /************************************
         * 左滑初始化
         *************************************************/
        crop_list = (ListView) findViewById(R.id.crop_list);
        youjiantou = (ImageView) findViewById(R.id.youjiantou);
        // Collapses the side list and swaps the arrows; zuojiantou is assigned a few lines later,
        // which works because this handler only runs on a click, after initView has finished.
        youjiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop_list.setVisibility(View.GONE);
                youjiantou.setVisibility(View.GONE);
                zuojiantou.setVisibility(View.VISIBLE);
            }
        });
        zuojiantou = (ImageView) findViewById(R.id.zuojiantou);
              zuojiantou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExListVisi();
            }
        });
        img_tihuanMap=(ImageView)findViewById(R.id.img_tihuanMap);
        rly_wdsgselect=(RelativeLayout)findViewById(R.id.rly_wdsgselect);
        // 初始化标题栏
        initTitleView();
        setLeftButton("");
        setTitle("种植区域");
        // The title defaults to the text above and is replaced only by a non-empty "title" extra
        // from the starting intent.
        String title = getIntent().getStringExtra("title");
        if (title != null && !"".equals(title)) {
            setTitle(title);
        }
        // 设置最右边按钮的图片
        setOhterImage();
        // 右边按钮的点击事件
        setMyRightClickInter(new RightClickInter() {
            @Override
            public void rightClick(int FLAG) {
                //返回键
                if (FLAG == LEFT_BTN_FLAG) {
                    finish();
                } else if (FLAG == OTHER_BTN_FLAG) {   // 最右边的直接展示分享列表
                    // The dialog has a single item, so which is always 0 and only the screenshot
                    // branch can run.
                    String[] choice = {getResources().getString(R.string.shareR)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(SelectRuralActivity.this);
                    builder.setItems(choice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0://截屏分享
                                    SimpleHUD.showLoadingMessage(SelectRuralActivity.this,"正在截屏,请稍等",true);
                                    // A MapView renders on its own surface, so the map image comes
                                    // from the map's own snapshot callback rather than a normal
                                    // view capture.
                                    mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                        public void onSnapshotReady(final Bitmap snapshot) {
                                            mapBaiduMap.setVisibility(View.GONE);
                                            img_tihuanMap.setVisibility(View.VISIBLE);
                                            img_tihuanMap.setImageBitmap(snapshot);
                                            Message msg=new Message();
                                            msg.what=1;
                                            // The snapshot replaces the MapView for 2.5 s, giving
                                            // the share popup a plain view of the layout to
                                            // capture; the handler shows the map again once the
                                            // capture is taken.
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
    @SuppressLint("HandlerLeak")
    private Handler screenShootHandler = new Handler() {
        // Only message 1 is handled: it shows the share popup for rly_wdsgselect saved as
        // "wdsgselect.png", closes the loading HUD and swaps the live map back in for the snapshot
        // image.
        public void handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 1:
                ScreenShoot.showPopupMenu(MyApp.AppContext,rly_wdsgselect,rly_wdsgselect,"wdsgselect.png");
                SimpleHUD.dismiss(SelectRuralActivity.this);
                mapBaiduMap.setVisibility(View.VISIBLE);
                img_tihuanMap.setVisibility(View.GONE);
                break;
        }
        }
    };
    // 通过农作物ID去后台拿当前农作物的种植区
    private void getRural(String farmProductId) {
        // The loading HUD stays until a non-null response or an error reaches the observer below.
        SimpleHUD.showLoadingMessage(SelectRuralActivity.this, "正在加载,请稍等", true);
        indicatorNet indicatornet = retrofit.create(indicatorNet.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApp.Userid);
        map.put("farmProductId", farmProductId);
        // The request runs on the io scheduler and its result comes back on the main thread, so
        // the map and views can be changed directly in onNext.
        indicatornet.selectRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RuralEnt>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(RuralEnt value) {
                if (value != null) {
                    // The map is cleared on any non-null response, so a crop with no areas (code
                    // other than 1) leaves an empty map and a toast rather than the previous
                    // crop's markers.
                    mBaiduMap.clear();
                    if (value.getE() == 1) {
                        // The order matters: ruralEnt has to be stored before addSpotByType and
                        // addListText, because both read it rather than the parameter.
                        ruralEnt = value;
                        initDateList();
                        addSpotByType(); //地图绘制覆盖物
                        addListText(); //绘制覆盖物上的文字
                    } else {
                        Utils.showToast("暂无种植该农作物的种植区");
                    }
                    SimpleHUD.dismiss(SelectRuralActivity.this);
                }

            }

            @Override
            public void onError(Throwable e) {
                SimpleHUD.dismiss(SelectRuralActivity.this);

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 收集种植区数据
    public void initDateList() {
        // Rebuilds ruralData from scratch with one entry per area in the response; addSpotByType
        // clears and refills it again right after.
        ruralData.clear();
        for (int i = 0; i < ruralEnt.getO().size(); i++) {
            RuralEnt.OBean itemrl = ruralEnt.getO().get(i);
            LatLng latLng = new LatLng(itemrl.getLat(), itemrl.getLng());
            if (latLng != null) {
                ruralData.add(itemrl);
            }
        }
    }

    /**
     * Opens the side list and shows the collapse arrow; it is also called after the crop list
     * first loads, so the list starts out visible.
     */
    private void ExListVisi() {
        crop_list.setVisibility(View.VISIBLE);
        youjiantou.setVisibility(View.VISIBLE);
        zuojiantou.setVisibility(View.GONE);
    }

    // 给覆盖物设置数据
    @SuppressLint("ResourceAsColor")
    private void addSpotByType() {
        // Each area gets a marker whose title is its manor name, which is the only link the click
        // listener has back to the area data.
        ruralData.clear();
        if (ruralEnt != null && ruralEnt.getE() == 1) {
            LatLng latLng = null;
            LatLng zoomLat= null;
            for (int i = 0; i < ruralEnt.getO().size(); i++) {
                RuralEnt.OBean item = ruralEnt.getO().get(i);
                latLng = new LatLng(item.getLat(), item.getLng());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.localhost_map);
                ruralData.add(item);
                // The marker is draggable, which changes only where it is drawn; ruralEnt keeps
                // the original coordinates.
                OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(ruralEnt.getO().get(i).getManorName());
                marker = (Marker) mBaiduMap.addOverlay(option);
                // zoomLat ends up at the last area in the list, so for areas A, B and C the camera
                // animates to C at zoom level 12; with an empty list zoomLat stays null and the
                // camera does not move.
                zoomLat=latLng;
            }
            if(zoomLat!=null){
                mMapStatus = new MapStatus.Builder().target(zoomLat).zoom(12).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
            }else if(latLng!=null){// 地图定位到最后添加的那个
                mMapStatus = new MapStatus.Builder().target(latLng).zoom(12).build();
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
            }
        }
    }

    //绘制覆盖物上的文字
    private void addListText() {
        // Adds one text overlay per area at the same coordinates as its marker, so each label sits
        // on its pin; it does this only when ruralEnt is set.
        if (ruralEnt != null) {
            for (int i = 0; i < ruralEnt.getO().size(); i++) {
                LatLng latLng = new LatLng(ruralEnt.getO().get(i).getLat(), ruralEnt.getO().get(i).getLng());
                if (latLng != null) {
                    LatLng latLng1 = new LatLng(latLng.latitude, latLng.longitude);
                    addText(latLng1, ruralEnt.getO().get(i).getManorName());
                }
            }
        }
    }

    // 文字覆盖物
    private void addText(LatLng point, String message) {
        // The colours are ARGB: a translucent yellow background (alpha 0xAA) with opaque magenta
        // text of size 30.
        OverlayOptions textOption = new TextOptions()
                .bgColor(0xAAFFFF00)
                .fontSize(30)
                .fontColor(0xFFFF00FF)
                .text(message)
                .rotate(0)
                .position(point);
        mBaiduMap.addOverlay(textOption);
    }

    // 地图定位到 表示所有的农作物
    private void getAllCrop() {
        // With no network, the failure message is shown and any HUD is closed; no request is sent
        // and cropData keeps what it had.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError();
            SimpleHUD.dismiss(SelectRuralActivity.this);
        } else {
            SimpleHUD.showLoadingMessage(SelectRuralActivity.this, "正在加载,请稍等", true);
            indicatorNet homeNet = retrofit.create(indicatorNet.class);
            homeNet.getAllCrop(MyApp.Userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<TzCropEnt>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(TzCropEnt value) {
                    if (value != null) {
                        // Response items are appended to cropData, so a reload must clear cropData
                        // first, as alterRural does, or each crop would be listed twice.
                        if (value.getE() == 1) {
                            tzCropEnt = value;
                            for (int i = 0; i < tzCropEnt.getO().size(); i++) {
                                cropData.add(tzCropEnt.getO().get(i));
                            }
                            if (cropData.size() >= 1) {
                                // The "cropId" extra, when present, replaces the farm id saved in
                                // MyApp as the crop selected at start; it has to be an integer
                                // string for parseInt.
                                String cropId = getIntent().getStringExtra("cropId");
                                adapter = new CropAdapter();
                                adapter.setDate(cropData);
                                ExListVisi();
                                crop_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                int defaultFarmId = MyApp.getSaveFarmId();
                                if (cropId != null) {
                                    defaultFarmId = Integer.parseInt(cropId);
                                }
                                // If neither id matches a loaded crop, getCropIndex returns 0 and
                                // the first crop is selected and loaded.
                                int defaultIndex = getCropIndex(defaultFarmId + "", cropData);
                                getRural(String.valueOf(cropData.get(defaultIndex).getId()));
                                adapter.setCurrentItem(defaultIndex);
                                // ExpandListView的点击事件（默认显示的品牌的种植区）
                                crop_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        getRural(String.valueOf(cropData.get(position).getId()));
                                        adapter.setCurrentItem(position);
                                        adapter.setClick(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                            }

                        }
                    }

                    SimpleHUD.dismiss(SelectRuralActivity.this);

                }

                @Override
                public void onError(Throwable e) {
                    SimpleHUD.dismiss(SelectRuralActivity.this);

                }

                @Override
                public void onComplete() {

                }
            });

        }

    }

    //根据selectCropId查询到数据集合中的aaaa
    private int getCropIndex(String selectCropId, List<TzCropEnt.OBean> cropList) {
        // Ids are compared as strings, with the numeric id turned into text; for crop ids [5, 7,
        // 9], "7" gives 1, while "8" matches nothing and gives 0.
        int aaaa = 0;
        for (int i = 0; i < cropList.size(); i++) {
            if ((cropList.get(i).getId() + "").equals(selectCropId)) {
                aaaa = i;
                break;
            }
        }
        return aaaa;
    }

    // 选中的农作物预览
    class CropAdapter extends BaseAdapter {
        private android.content.Context context = SelectRuralActivity.this;

        private List<TzCropEnt.OBean> date;
        /**
         * Position of the highlighted row; it starts at 0 and is changed only through
         * setCurrentItem, which needs a notifyDataSetChanged call afterwards to redraw.
         */
        private int mCurrentItem = 0;
        private boolean isClick = false;

        public List<TzCropEnt.OBean> getDate() {
            return date;
        }

        public void setDate(List<TzCropEnt.OBean> cropData) {
            this.date = cropData;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can be bound before data has been set.
            return date == null ? 0 : date.size();
        }

        @Override
        public Object getItem(int position) {
            return date.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position is used as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder = null;
            // Row views are reused through the ViewHolder tag, so both branches below must set
            // every colour: a recycled row would otherwise keep the selected row's style.
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_shikuang_left_item, null);
                viewholder.news_title = (TextView) convertView.findViewById(R.id.new_title1);
                viewholder.buju = (RelativeLayout) convertView.findViewById(R.id.buju);
                viewholder.productNameList = (RelativeLayout) convertView.findViewById(R.id.productNameList);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }
            // 设置选中的农作物选中样式
            if (mCurrentItem == position) {
                viewholder.news_title.setTextColor(context.getResources().getColor(R.color.white));
                viewholder.productNameList.setBackgroundColor(context.getResources().getColor(R.color.pitchon));
            } else {
                viewholder.news_title.setTextColor(context.getResources().getColor(R.color.black));
                viewholder.productNameList.setBackgroundColor(context.getResources().getColor(R.color.white));
            }


            viewholder.news_title.setText(date.get(position).getFarmName());
            return convertView;
        }

        public void setCurrentItem(int currentItem) {
            mCurrentItem = currentItem;

        }

        public void setClick(boolean click) {
            isClick = click;
        }

        public class ViewHolder {
            private TextView news_title;
            private RelativeLayout buju;
            private RelativeLayout productNameList;
        }
    }

    // 种植区域详情
    private void getDetils(final String id, final String farmProductId, String ruralName, String ruralCrop, String ruralMuShu, final String ruralAddress, final String rurallon, final String rurallat, final String lngAndLat) {
        // Each new dialog resets the mode to "1", so a re-location chosen in an earlier dialog
        // does not carry over to another area.
        anew = "1";
        // The shared fields tyname, tycrop, tymushu, tyaddress, alterInfo and anewLocation are
        // rebound to this dialog's views; alterRural reads the name and mushu from them, so it
        // relies on the latest dialog.
        dialog_view = LayoutInflater.from(this).inflate(R.layout.select_dialog_view, null);
        tv_Prompt = (TextView) dialog_view.findViewById(R.id.tv_Prompt);
        titme_name = (TextView) dialog_view.findViewById(R.id.titme_name);
        Button measureBtn = (Button) dialog_view.findViewById(R.id.measureBtn);
        // 标题更换
        titme_name.setText("种植区详情");
        tyname = (TextView) dialog_view.findViewById(R.id.tyname);
        tycrop = (TextView) dialog_view.findViewById(R.id.tycrop);

        tymushu = (TextView) dialog_view.findViewById(R.id.tymushu);
        tyaddress = (TextView) dialog_view.findViewById(R.id.tyaddress);
        alterInfo = (Button) dialog_view.findViewById(R.id.alterInfo);
        anewLocation = (Button) dialog_view.findViewById(R.id.anewLocation);
        // 显示详细信息
        tyname.setText(ruralName);
        tycrop.setText(ruralCrop);
        tymushu.setText(ruralMuShu);
        tyaddress.setText(ruralAddress);
        alterInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lngAndLatsOne = "[]";// 修改的时候传递一个空的数组！
                // The coordinates and address passed here are the area's stored values; alterRural
                // uses them only while anew is "1".
                alterRural(id, farmProductId, lngAndLatsOne, rurallon, rurallat, ruralAddress);
            }
        });
        // 重新定位
        anewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This value stays "2" until the next details dialog is opened.
                anew = "2";
                // Only the shown address changes here; the located coordinates and region fields
                // are applied later, when alterRural sees anew equal to "2".
                tyaddress.setText(address);
            }
        });
        // 测量农作物的种植面积
        measureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area id goes under the "type" key, and its boundary text under "lngAndLat",
                // to the measuring screen.
                Intent intent = new Intent(SelectRuralActivity.this, Activity_Dingwei_Main.class);
                intent.putExtra("type", id);
                intent.putExtra("lngAndLat", lngAndLat);
                startActivity(intent);
            }
        });

        AlertDialog.Builder dialog = new AlertDialog.Builder(SelectRuralActivity.this);
        dialog.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });
        dialog.setView(dialog_view);
        dialog.setCancelable(true);
        dialog.create().show();
    }

    // 修改种植园的名称
    private void alterRural(String id, String farmProductId, String lngAndLats, String lng, String lat, String addr) {
        indicatorNet indicatornet = retrofit.create(indicatorNet.class);
        String ruralprovince=null;
        String ruralcity=null;
        String ruralcounty=null;

        // addr must not be null, since replaceAll is called on it first. With "山东省济南市历下区某路", 省 is
        // at index 2, which gives "山东省"; 市 at 5 gives "济南市", taken from index 3 to 6; 区 at 8 gives
        // "历下区", taken from index 6 to 9.
        String ruralAddr=addr.replaceAll("中国","");
        if(ruralAddr!=null){
            if(ruralAddr.indexOf("省")!= -1){
                ruralprovince=ruralAddr.substring(0,ruralAddr.indexOf("省")+1);
                if(ruralAddr.indexOf("市")!= -1){
                    ruralcity=ruralAddr.substring(ruralAddr.indexOf("省")+1,ruralAddr.indexOf("市")+1);
                }else{
                    ruralcity="";
                }
                // This cut starts after 市, or after 省 when no 市 is present.
                if(ruralAddr.indexOf("区")!= -1){
                    // If the address has 区 but neither 市 nor 省 before it at a lower index than
                    // expected, the indexes go out of order; normal "省…市…区" addresses give the
                    // three parts in order.
                    ruralcounty=ruralAddr.substring(Math.max(ruralAddr.indexOf("省"),ruralAddr.indexOf("市"))+1,ruralAddr.indexOf("区")+1);
                }else {
                    ruralcounty="";
                }
            }else{
                // Addresses without 省 start with a city, so "北京市海淀区" gives province "北京" (before
                // 市), city "北京市" and county "海淀区", where 区 is searched only after the 市.
                if(ruralAddr.indexOf("市")!= -1){
                    ruralprovince=ruralAddr.substring(0,ruralAddr.indexOf("市"));
                }else{
                    ruralprovince="";
                }
                if(ruralAddr.indexOf("市")!= -1){
                    ruralcity=ruralAddr.substring(0,ruralAddr.indexOf("市")+1);
                }else{
                    ruralcity="";
                }
                // When no 市 is found, indexOf returns -1, so the 区 search starts at index 0 and
                // the county is cut from the start of the string.
                if(ruralAddr.indexOf("区",ruralAddr.indexOf("市")+1)!= -1){
                    ruralcounty=ruralAddr.substring(ruralAddr.indexOf("市")+1,ruralAddr.indexOf("区",ruralAddr.indexOf("市")+1)+1);
                }else {
                    ruralcounty="";
                }
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("userId", MyApp.Userid);
        map.put("userInfoId", MyApp.Userid);
        map.put("id", id);
        map.put("farmProductId", farmProductId);
        // The name and acreage sent are the current text of the dialog views, not the values the
        // marker data was opened with.
        map.put("manorName", tyname.getText().toString());
        map.put("mushu", tymushu.getText().toString());
        map.put("lngAndLats", lngAndLats);
        // Mode "2" sends the device's last located position and region, with the address as the
        // dialog shows it; any other mode sends the stored coordinates with the parsed region.
        if ("2".equals(anew)) {
            map.put("lng",mLon);
            map.put("lat",mLat);
            map.put("addr", tyaddress.getText().toString());
            map.put("province",province);
            map.put("city", city);
            map.put("county", county);
        } else {
            map.put("lng",lng);
            map.put("lat",lat);
            map.put("addr", addr);
            map.put("province",ruralprovince);
            map.put("city", ruralcity);
            map.put("county", ruralcounty);
        }
        indicatornet.modifyRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<AlterRuralEnt>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(AlterRuralEnt value) {
                if (value != null) {
                    if (value.getE() == 1) {
                        Utils.showToast("修改成功");
                        // cropData is cleared before getAllCrop because that method appends to it;
                        // the reload then redraws the default crop's areas with the edited data.
                        cropData.clear();
                        getAllCrop();
                    } else {
                        Utils.showToast("修改失败");
                    }
                    SimpleHUD.dismiss(SelectRuralActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse failure closes the HUD and shows the same failure toast as a
                // response whose code is not 1.
                SimpleHUD.dismiss(SelectRuralActivity.this);
                Utils.showToast("修改失败");

            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 百度地图定位
    public void positioning() {
        // Any exception while the client is set up or started is only printed, so the screen keeps
        // working without a location and the located fields stay null.
        try {
            //定位初始化
            mLocationClient = new LocationClient(SelectRuralActivity.this);

            //通过LocationClientOption设置LocationClient相关参数
            option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            // bd09ll coordinates are Baidu's own latitude and longitude system, the same one the
            // map overlays use, so mLon and mLat can be sent without conversion.
            option.setCoorType("bd09ll"); // 设置坐标类型
            option.setProdName("locSDKDemo"); // 设置产品线名称
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.disableCache(true);//禁止启用缓存定位
            // Address data is requested because the listener needs the district, province, city
            // and address string from the fix.
            option.setIsNeedAddress(true);
            //可选，设置是否需要地址信息，默认不需要
            option.setNeedDeviceDirect(true);
            //可选，设置是否需要设备方向结果
            mLocationClient.setLocOption(option);
            //注册监听函数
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
                        if (location.getLocType() == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ");
                            sb.append(location.getSpeed());
                            sb.append("\nsatellite : ");
                            sb.append(location.getSatelliteNumber());
                        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ");
                            sb.append(location.getAddrStr());
                        }
                        // A fix counts as usable only when it has a district; only then are the
                        // coordinates and address fields overwritten.
                        if (location.getDistrict() != null) {
                            handler.sendEmptyMessage(1);
                            mLon = location.getLongitude() + "";
                            mLat = location.getLatitude() + "";
                            address = location.getAddrStr();
                            province = location.getProvince();
                            city = location.getCity();
                            county = location.getDistrict();
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                        // The client is stopped after the first non-null result, whether or not it
                        // was usable, so at most one fix is taken per activity start.
                        mLocationClient.stop();
                    }
                }

                public void onConnectHotSpotMessage(String s, int i) {
                }
            });
            //开始定位
            mLocationClient.start();
            // requestLocation asks for a fix at once instead of waiting for the client's first
            // scheduled one.
            mLocationClient.requestLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                // Message 1 from the location listener is ignored, and message 0 matches but its
                // branch is empty.
                if (msg.what == 0) {
                }
            }
    };
    /**
     * Every callback body is empty, so map moves and zooms do no work in this activity.
     */
    private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        public void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        /**
         * 地图状态改变结束
         * @param mapStatus 地图状态改变结束后的地图状态
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }

    };

    // 标记点点击事件
    BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Markers exist only after getRural has stored a successful response, so ruralEnt is
            // set whenever a marker can be tapped.
            if (ruralEnt.getO() != null) {
                Boolean isFind = false;
                for (int i = 0; i < ruralEnt.getO().size(); i++) {
                    RuralEnt.OBean itemName = ruralEnt.getO().get(i);
                    // Areas are matched by manor name, so when two areas share a name the first
                    // one in the list opens for either marker.
                    if (itemName.getManorName().equals(marker.getTitle())) {
                        isFind = true;
                        getDetils(String.valueOf(itemName.getId()), String.valueOf(itemName.getFarmProduct().getId()), itemName.getManorName(), itemName.getFarmProduct().getFarmName(), String.valueOf(itemName.getMushu()), itemName.getAddr(), String.valueOf(itemName.getLng()), String.valueOf(itemName.getLat()), String.valueOf(itemName.getLngAndLats()));
                        break;
                    }
                }
                if (!isFind) {
                    Utils.showToast(SelectRuralActivity.this, "暂无数据");
                }
            }
            // Returning false does not mark the tap as consumed, so the map's own marker handling
            // also runs.
            return false;
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped again here in case the activity closes before any fix
        // arrived.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mapBaiduMap != null) {
            mapBaiduMap.onDestroy();
            // The custom map style set up in onCreate is switched off as the map is destroyed.
            MapView.setMapCustomEnable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapBaiduMap.onResume();
        // Restores the live map if the activity was left while the screenshot image was covering
        // it.
        mapBaiduMap.setVisibility(View.VISIBLE);
        img_tihuanMap.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapBaiduMap.onPause();
    }


    /**
     * Empty: every click on this screen goes through the listeners set in initView, the crop list
     * and the details dialog.
     */
    @Override
    public void onClick(View v) {

    }
}
