/*
 * Shows one farm plot from the launching Intent as a crop-specific marker on a Baidu map and opens
 * a details dialog when that marker is tapped. onCreate reads the Intent extras in initView, draws
 * the marker and centres the camera at zoom 11 through addSpotByType, then starts listening for
 * camera changes. Each time a move ends farther out than zoom 12, the map is cleared and redrawn.
 * The redrawing flag lets the listener ignore the camera move that its own redraw causes.
 * onResume, onPause and onDestroy pass the activity lifecycle on to the MapView.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.qhzlweather.QhpzSyqActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class SelectQhpzActivity extends BaseActivity {
    private View dialog_view;
    private MapView mapBaiduMap;
    /**
     * Holds the most recently added crop marker; each redraw replaces it with a new one.
     */
    private Marker marker;//标注物
    /**
     * Shared by addSpotByType and the redraw branch, which each set it to the target point at zoom
     * 11 before moving the camera.
     */
    private MapStatus mMapStatus;//地图状态
    /**
     * Only the first inner list is read, as the polygon outline and as the point to centre on. The
     * polygon is drawn only when this is non-null.
     */
    private List<List<LatLng>> polygonPoints;
    private OverlayOptions polygonOption;
    private BaiduMap mBaiduMap;
    private View top;//占位
    private ListView crop_list;
    private ImageView fanhui_dingwei;
    /**
     * lat and lng arrive as decimal text in Intent extras and are parsed with Double.parseDouble
     * each time a method needs a point.
     */
    private String lng;//经度
    private String lat;//纬度
    private String addr;//地址
    private ImageView youjiantou, zuojiantou;
    private RelativeLayout select_layout;//选择地区
    private String farmProductid;
    private String manorName;
    private String farmName;
    private String mushu;
    private TextView tyname, tycrop, tymushu, tyaddress;
    private TextView tv_Prompt, titme_name;
    /**
     * Set before a redraw moves the camera to zoom 11, and cleared by the next zoom-out event, so
     * one redraw is not treated as a new user zoom.
     */
    private boolean redrawing;//重绘引起的地图状态变化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialised before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_selectqhpzsy);
        initView();
        // The first drawing happens before the change listener is attached, so it does not go
        // through the redraw branch.
        addSpotByType();
        addListText();
        mBaiduMap.setOnMapStatusChangeListener(changeListener);
    }

    /**
     * Only onMapStatusChangeFinish does anything. The other callbacks are empty but required by
     * the interface.
     */
    private BaiduMap.OnMapStatusChangeListener changeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Zoom is a float compared against 12. At 12 or closer, the overlays stay as they are
            // and only addListText runs.
            if (mapStatus.zoom >= 12) {
                addListText();
            } else if (mapStatus.zoom < 12) {
                // The camera move made by the redraw below also ends here, at zoom 11; it is
                // skipped once.
                if (redrawing) {
                    redrawing = false;
                    if (mapStatus.zoom == 11) {
                        return;
                    }
                }
                // Set before clear and redraw because addSpotByType and the polygon code below
                // both call setMapStatus with zoom 11, and that call ends in this same callback.
                redrawing = true;
                // clear removes the marker and any polygon, so both are added again below. Without
                // this, each zoom-out would stack another copy.
                mBaiduMap.clear();
                addSpotByType();
                addListText();
                if (polygonPoints != null) {
                    // Outline is 5 pixels wide in semi-transparent green (ARGB 0xAA00FF00). The
                    // fill is given the gray resource reference.
                    polygonOption = new PolygonOptions()
                            .points(polygonPoints.get(0))
                            .stroke(new Stroke(5, 0xAA00FF00))
                            .fillColor(R.color.gray);
                    mBaiduMap.addOverlay(polygonOption);
                    // Centres on the first vertex of the first outline, not on the polygon's
                    // middle.
                    LatLng llText = new LatLng(polygonPoints.get(0).get(0).latitude, polygonPoints.get(0).get(0).longitude);
                    // Uses zoom 11 to match the value that the redrawing check above skips.
                    mMapStatus = new MapStatus.Builder().target(llText).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }
    };

    private void initView() {
        // The support action bar is hidden when present, so the layout's own header with the back
        // icon takes its place.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();//隐藏掉整个ActionBar
        }
        top = findViewById(R.id.top);
        // ImmersionBar uses the top placeholder view to fill the status bar area, so content below
        // it is not drawn under the status bar.
        ImmersionBar
                .with(this)
                .statusBarView(top)
                .init();
        // Each extra is read as a String. An extra that is missing stays null, and lat being null
        // makes both drawing methods skip the map point.
        Intent intent = getIntent();
        farmProductid = intent.getStringExtra("farmProductid");
        manorName = intent.getStringExtra("manorName");
        farmName = intent.getStringExtra("farmName");
        mushu = intent.getStringExtra("mushu");
        lng = intent.getStringExtra("lng");
        lat = intent.getStringExtra("lat");
        addr = intent.getStringExtra("addr");
        fanhui_dingwei = (ImageView) findViewById(R.id.fanhui_dingwei);
        // The back icon simply finishes this activity. No result is set.
        fanhui_dingwei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapBaiduMap = (MapView) findViewById(R.id.mapBuildId);
        mBaiduMap = mapBaiduMap.getMap();
        // The marker click listener must be registered on the BaiduMap before markers are tapped.
        // It is set here once and survives later calls to clear.
        mBaiduMap.setBuildingsEnabled(true);
        mBaiduMap.setOnMarkerClickListener(Marklistener);//标注物点击监听器
        crop_list = (ListView) findViewById(R.id.crop_list);
        youjiantou = (ImageView) findViewById(R.id.youjiantou);
        select_layout = (RelativeLayout) findViewById(R.id.select_layout);
        // Opens QhpzSyqActivity with a fresh Intent that carries none of the extras read above.
        select_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectQhpzActivity.this, QhpzSyqActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 标注物点击监听器，点击当前作物的标注物时弹出详情
     */
    BaiduMap.OnMarkerClickListener Marklistener = new BaiduMap.OnMarkerClickListener() {
        // Compares the marker title, which addSpotByType sets to farmName, so only the marker for
        // this screen's crop opens the dialog. equals is called on farmName, so the farmName extra
        // must be present.
        @Override
        public boolean onMarkerClick(Marker marker) {
            if (farmName.equals(marker.getTitle())) {
                getDetils(manorName, farmName, mushu, addr);//弹出详情dialog
            }
            // Returns false after possibly showing the dialog, whatever marker was tapped.
            return false;
        }
    };

    /**
     * 按作物类型在传入的坐标处显示标注点，并将地图移到该处
     */
    private void addSpotByType() {
        LatLng latLng;//地理坐标点
        if (lat != null) {
            // lng is parsed whenever lat is present, so the two extras must arrive together as
            // numeric text. Otherwise parseDouble throws.
            latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
            if (latLng != null) {
                // Every branch is identical except for the drawable. Each one adds a draggable
                // marker at zIndex 9 titled with farmName, then moves the camera to the point at
                // zoom 11. For example, lat "36.5" and lng "117.0" with farmName 苹果 give an apple
                // marker at (36.5, 117.0).
                if (farmName.equals("苹果")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_pingguo);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    // addOverlay returns the drawn overlay, which is cast to Marker because
                    // MarkerOptions were passed in.
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("梨")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_lizi);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("樱桃")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_dayingtao);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("白菜")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_baicai);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("大白菜")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_dabaicai);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("日照绿茶")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_cha);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("大豆")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_dadou);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("蒜")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_suan);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("花生")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_huasheng);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("棉花")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_mianhua);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("牡丹")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_mudan);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("葡萄")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_putao);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("小麦")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_xiaomai);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("玉米")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_yumi);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("冬枣")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_zhaozi);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                } else if (farmName.equals("设施黄瓜")) {
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.xiao_huanggua);
                    OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true).title(farmName);
                    marker = (Marker) mBaiduMap.addOverlay(option);
                    mMapStatus = new MapStatus.Builder().target(latLng).zoom(11).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    mBaiduMap.setMapStatus(mMapStatusUpdate);
                }
            }
        }
    }

    /**
     * Like addSpotByType, it returns at once when no latitude was passed. It rebuilds a LatLng
     * from the same extras each time the zoom listener calls it.
     */
    private void addListText() {
        if (lat == null) {
            return;
        }
        LatLng llText;
        // lng is parsed here as well, so it must be valid whenever lat is.
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        if (latLng != null) {
            llText = new LatLng(latLng.latitude, latLng.longitude);
        }
    }

    /**
     * 选择农田页面的点击标注点的图标弹出的dialog
     */
    private void getDetils(final String ruralName, String ruralCrop, String ruralMuShu, String ruralAddress) {
        dialog_view = LayoutInflater.from(SelectQhpzActivity.this).inflate(R.layout.select_dialog_view, null);
        tv_Prompt = (TextView) dialog_view.findViewById(R.id.tv_Prompt);
        titme_name = (TextView) dialog_view.findViewById(R.id.titme_name);
        tyname = (TextView) dialog_view.findViewById(R.id.tyname);
        tycrop = (TextView) dialog_view.findViewById(R.id.tycrop);
        tymushu = (TextView) dialog_view.findViewById(R.id.tymushu);
        tyaddress = (TextView) dialog_view.findViewById(R.id.tyaddress);
        titme_name.setText(ruralName);
        tyname.setText(ruralName);
        tycrop.setText(ruralCrop);
        tymushu.setText(ruralMuShu);
        tyaddress.setText(ruralAddress);
        AlertDialog.Builder dialog = new AlertDialog.Builder(SelectQhpzActivity.this);
        // The positive button only dismisses. Because the dialog is cancelable, back or an outside
        // tap closes it too.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setView(dialog_view);

        dialog.setCancelable(true);
        dialog.create().show();
    }


    /**
     * Required by the base class. Clicks on this screen are handled by the listeners set in
     * initView.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The MapView is released after the activity's own onDestroy. The null check covers a
        // destroy that happens before initView has assigned the view.
        if (mapBaiduMap != null) {
            mapBaiduMap.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        // The map view is resumed after the superclass, matching the order used in onPause.
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mapBaiduMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mapBaiduMap.onPause();
    }
}
