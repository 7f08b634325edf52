/*
 * Lets the user pick a location on a Baidu map and hands it back to the caller as a result with
 * code 3. onCreate runs initView first, which binds mBaiduMap, the title buttons and the
 * suggestion search. Then getloaction places the starting marker, taking it from the intent or
 * from a location fix. addLin draws the data-area rectangle, and initHotCity fills two
 * preset-place lists that open LiveActivity directly. The location callback, the reverse-geocode
 * bottom sheet and the keyword suggestions all write the same fields (lat, lon, address, province,
 * city, country), and the confirm button reads them. overlay tracks the one marker that each new
 * pick replaces.
 */
package com.example.administrator.sdsweather.main.one.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ZoomControls

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.example.administrator.cirsearchview.SearchViewUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.util.Utils
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import kotlinx.android.synthetic.main.dialog_select_addr.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

/**
 * The picked location lives in the mutable fields below. The three ways of choosing a point each
 * overwrite them, and the last pick before the right title button is pressed is what gets
 * returned.
 */
class selectAddrDialog : BaseActivity() {
    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    var tymushu: TextView? = null
    var tyname: TextView? = null
    var tyaddress: TextView? = null

    /**
     * Assigned in initView from the mapBaiduMap view. Until then it is null and every mBaiduMap?.
     * call silently does nothing, which is why onCreate runs initView before getloaction and
     * addLin.
     */
    var mBaiduMap: BaiduMap? = null
    /**
     * Created only when the intent carries no coordinates. It is stopped after the first handled
     * fix and again in onDestroy.
     */
    var mLocationClient: LocationClient? = null
    /**
     * Created in initView. Its results replace the adapter of recycleview each time a suggestion
     * response arrives.
     */
    var mSuggestionSearch: SuggestionSearch? = null
    /**
     * Handle to the last marker added. Map clicks and suggestion picks remove it before adding the
     * new one, so normally only one pick marker is shown.
     */
    var overlay: Overlay? = null

    /**
     * A single instance shared by every map click. latlngToAddress installs a fresh result
     * listener before each query, so the listener that fires belongs to the most recent click.
     */
    val geoCoder: GeoCoder = GeoCoder.newInstance()
    var chengshi: String = ""
    var addrInfo: String = ""

    /**
     * Null until a location fix or a pick sets them. They are returned as strings from the confirm
     * button.
     */
    var lat: Double? = null
    var lon: Double? = null

    /**
     * These four are the values put into the result intent. An empty address is taken to mean
     * nothing was chosen, and the result then carries state "false".
     */
    var province: String = ""
    var city: String = ""
    var country: String = ""
    var address: String = ""
    /**
     * Built by addCityLatlon and addJDLatlon when initHotCity runs. initHotCity dereferences them
     * with !!, so the add calls must come first.
     */
    var cityLatlonMap: HashMap<String, LatLng>? = null
    var jdLatlonMap: HashMap<String, LatLng>? = null

    /**
     * Intent extra keys for an incoming position. Both must be present for getloaction to skip
     * live positioning.
     */
    object param {
        var IntentLatStr = "lat"
        var IntentLonStr = "lon"
    }

    /**
     * The order matters: the layout must be inflated before initView can read mapBaiduMap, and
     * initView must assign mBaiduMap before the marker and rectangle overlays are added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.dialog_select_addr)
        initView()
        getloaction(this)
        addLin()
        initHotCity()
    }

    /**
     * Both lists use a flow layout with 5 spacing, and their items are the map keys. Tapping any
     * name goes straight to startLiveActivity with that place's coordinates and does not change
     * this screen's selection.
     */
    fun initHotCity() = with(selectAddrDialog@ this) {
        addCityLatlon()
        addJDLatlon()
        //常规城市定位
        val cropNameAdapter = disasterTimeRecAdapter(cityLatlonMap!!)
        val flowLayoutManager = FlowLayoutManager()
        hotCityRv.addItemDecoration(SpaceItemDecoration(5))
        hotCityRv.layoutManager = flowLayoutManager
        cropNameAdapter.itemClickUnit { poi, s -> startLiveActivity(poi, s) }
        hotCityRv.adapter = cropNameAdapter
        cropNameAdapter.notifyDataSetChanged()
        //精点定位
        val jdAdapter = disasterTimeRecAdapter(jdLatlonMap!!)
        jdAdapter.itemClickUnit { poi, s -> startLiveActivity(poi, s) }
        val jdLayoutManager = FlowLayoutManager()
        hotJDRv.addItemDecoration(SpaceItemDecoration(5))
        hotJDRv.layoutManager = jdLayoutManager
        hotJDRv.adapter = jdAdapter
        jdAdapter.notifyDataSetChanged()
    }

    /**
     * The coordinates travel as decimal strings, and the same place name is written under three
     * different extra keys.
     */
    fun startLiveActivity(latlon: LatLng, name: String) {
        val mIntent = Intent(this, LiveActivity::class.java)
        mIntent.putExtra("lat", latlon.latitude.toString())
        mIntent.putExtra("lon", latlon.longitude.toString())
        mIntent.putExtra("localhostText", name)
        mIntent.putExtra("indetail", name)
        mIntent.putExtra("siteName", name)
        startActivity(mIntent)
    }

    /**
     * Because this is a HashMap, the list shows the names in hash iteration order, not the order
     * of these put calls. Putting a name twice would keep only the later point.
     */
    fun addCityLatlon() {
        cityLatlonMap = HashMap()
        cityLatlonMap?.put("北京", LatLng(39.904989, 116.405285))
        cityLatlonMap?.put("上海", LatLng(31.231706, 121.472644))
        cityLatlonMap?.put("天津", LatLng(39.125596, 117.190182))
        cityLatlonMap?.put("重庆", LatLng(29.533155, 106.504962))
        cityLatlonMap?.put("广州", LatLng(23.125178, 113.280637))
        cityLatlonMap?.put("深圳", LatLng(22.547, 114.085947))
        cityLatlonMap?.put("珠海", LatLng(22.224979, 113.553986))
        cityLatlonMap?.put("汕头", LatLng(23.37102, 116.708463))
        cityLatlonMap?.put("韶关", LatLng(24.801322, 113.591544))
        cityLatlonMap?.put("佛山", LatLng(23.028762, 113.122717))
        cityLatlonMap?.put("江门", LatLng(22.590431, 113.094942))
        cityLatlonMap?.put("湛江", LatLng(21.274898, 110.364977))
        cityLatlonMap?.put("茂名", LatLng(21.659751, 110.919229))
        cityLatlonMap?.put("肇庆", LatLng(23.051546, 112.472529))
        cityLatlonMap?.put("惠州", LatLng(23.079404, 114.412599))
        cityLatlonMap?.put("梅州", LatLng(24.299112, 116.117582))
        cityLatlonMap?.put("汕尾", LatLng(22.774485, 115.364238))
    }

    /**
     * Three names share the point (36.72, 118.85). They are separate keys, so all three still show
     * as separate items with identical coordinates.
     */
    fun addJDLatlon() {
        jdLatlonMap = HashMap()
        jdLatlonMap?.put("趵突泉公园", LatLng(36.72, 118.85))
        jdLatlonMap?.put("千佛山", LatLng(36.63, 117.03))
        jdLatlonMap?.put("泰山", LatLng(36.26, 117.09))
        jdLatlonMap?.put("中国太阳谷", LatLng(36.72, 118.85))
        jdLatlonMap?.put("冠州梨园", LatLng(36.72, 118.85))
        jdLatlonMap?.put("莲花圣境", LatLng(36.07, 117.65))
        jdLatlonMap?.put("孔子六艺城", LatLng(35.58, 116.99))
        jdLatlonMap?.put("青岛海底世界", LatLng(36.05, 120.33))
    }

    /**
     * Draws a closed outline with five points, where the last repeats the first. It spans latitude
     * 34.57–37.93 and longitude 115.10–122.68, the same bounds the location callback uses to
     * reject out-of-range fixes. It then centres the map at zoom 12 on the same point the callback
     * falls back to.
     */
    fun addLin() {
        val points = ArrayList<LatLng>()
        points.add(LatLng(34.57, 115.10))
        points.add(LatLng(37.93, 115.10))
        points.add(LatLng(37.93, 122.68))
        points.add(LatLng(34.57, 122.68))
        points.add(LatLng(34.57, 115.10))
        val ooPolyline = PolylineOptions().width(5)
                .color(ContextCompat.getColor(this, R.color.blue))
                .points(points)
        mBaiduMap?.addOverlay(ooPolyline)
        val core: LatLng = LatLng(36.652116, 117.152414)
        val mMapStatus = MapStatus.Builder().target(core).zoom(12.toFloat()).build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
    }

    /**
     * Forwards destruction to the MapView, stops any running location client, and turns off the
     * custom map style set in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapBaiduMap.onDestroy()
        mLocationClient?.stop()
        geoCoder.destroy()
        mSuggestionSearch?.destroy()
        MapView.setMapCustomEnable(false)
    }

    /**
     * The MapView needs the activity's pause and resume forwarded to it.
     */
    override fun onPause() {
        super.onPause()
        mapBaiduMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapBaiduMap.onResume()
    }

    /**
     * Two paths set the start point. With both extras present, it places a marker there and
     * installs the map-click listener. Otherwise it starts a high-accuracy GPS location request,
     * and the callback fills the selection fields and marker.
     */
    fun getloaction(context: Context) {
        if (intent.getStringExtra(param.IntentLatStr) != null && intent.getStringExtra(param.IntentLonStr) != null) {
            // This branch is outside the try, so a value that is not a number throws here.
            val lat = intent.getStringExtra(param.IntentLatStr).toDouble()
            val lon = intent.getStringExtra(param.IntentLonStr).toDouble()
            // The marker and the map-click listener are set on this path. lat, lon and address
            // stay unset, so confirming right away returns state "false".
            getLocation(lat, lon)
        } else {
            try {
                //这里设置百度地图定位
                val option = LocationClientOption()
                // The client uses the application context. Results are asked for as bd09ll
                // latitude and longitude, with address and direction details included.
                mLocationClient = LocationClient(MyApp.AppContext)
                option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
                option.isOpenGps = true
                option.coorType = "bd09ll"
                option.setProdName("locSDKDemo")
                option.setIsNeedAddress(true)
                option.setNeedDeviceDirect(true)
                mLocationClient?.locOption = option
                mLocationClient?.registerLocationListener(object : BDLocationListener {
                    override fun onReceiveLocation(location: BDLocation?) {
                        if (location != null) {
                            val sb = StringBuffer(256)
                            sb.append("time : ")
                            sb.append(location.time)
                            sb.append("\nerror code : ")
                            sb.append(location.locType)
                            sb.append("\nlatitude : ")
                            sb.append(location.latitude)
                            sb.append("\nlontitude : ")
                            sb.append(location.longitude)
                            sb.append("\nradius : ")
                            sb.append(location.radius)
                            if (location.locType == BDLocation.TypeGpsLocation) {
                                //GPS定位结果
                                sb.append("\nspeed : ");
                                sb.append(location.speed);
                                //获取卫星数
                                sb.append("\nsatellite : ");
                                sb.append(location.satelliteNumber);
                            } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                                //网络定位结果
                                sb.append("\naddr : ");
                                sb.append(location.addrStr)
                            }
                            // province, city and country take the fix's values before the range
                            // check. The out-of-range branch then overwrites the first two.
                            province = location.province ?: ""
                            city = location.city ?: ""
                            country = location.country ?: ""
                            val jingdu = location.longitude
                            val weidu = location.latitude
                            if ("4.9E-324" != "" + location.longitude.toString() || "4.9E-324" != "" + location.longitude.toString()) {
                                //当定位超出我们标注的地图范围时，程序自动切换济南
                                if (location.longitude < 115.10 || location.longitude > 122.68 || location.latitude < 34.57 || location.latitude > 37.93) {
                                    Utils.showToast("您当前的位置超出数据范围，将默认显示济南市")
                                    // The fallback point is the same one addLin centres the map
                                    // on, so the marker lands in the visible view.
                                    lat = "36.652116".toDouble()
                                    lon = "117.152414".toDouble()
                                    address = "济南市市中区"
                                    province = "山东省"
                                    chengshi = "济南市"
                                    city = "济南市"
                                    addrInfo = "济南市市中区"
                                    findViewById<EditText>(R.id.edit_keywork).setText(addrInfo)
                                    // Places the marker and installs the map-click listener, so
                                    // taps can refine the selection from here on.
                                    getLocation(lat!!, lon!!)
                                } else {
                                    //大于或等于115.10
                                    lat = location.latitude
                                    lon = location.longitude
                                    address = location.addrStr
                                    val diastict = location.district
                                    val street = location.street
                                    // When province equals city, chengshi is the city alone.
                                    // Otherwise it is the two joined, so province "山东省" and city
                                    // "济南市" give "山东省济南市".
                                    if (province == city) {
                                        chengshi = city
                                    }else{
                                        chengshi = province + city
                                    }
                                    // Takes the text after the first occurrence of the city name.
                                    // For an address that starts with the province and then the
                                    // city, this leaves the district and street part.
                                    if (address.indexOf(city)!=-1){
                                        addrInfo = address.split(city)[1]
                                    }else{
                                        // If the city name is missing from the address, it builds
                                        // the text from district and street instead, using the
                                        // district alone when the two are equal so the text is not
                                        // doubled.
                                        if (diastict == street){
                                            addrInfo = diastict
                                        }else{
                                            addrInfo = diastict + street
                                        }
                                    }
                                    // The text watcher is still attached at this point, so setting
                                    // the full address also triggers onTextChanged and a
                                    // suggestion request for that text.
                                    findViewById<EditText>(R.id.edit_keywork).setText(address)
                                    getLocation(weidu, jingdu)
                                }
                                // Stops after the first fix with a usable longitude, so later
                                // fixes do not move the marker or overwrite a user's pick.
                                mLocationClient?.stop()
                            }
                        }
                    }

                    override fun onConnectHotSpotMessage(response: String?, hotSpotState: Int) {
                        TODO("not implemented")
                    }
                })
                // The client must be started before requestLocation can deliver a fix to the
                // listener registered above.
                mLocationClient?.start()
                mLocationClient?.requestLocation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Drops a marker at the given point and sets the map's click listener, replacing any earlier
     * one. Each tap then moves the marker and starts reverse geocoding, and the selection changes
     * only when the user picks a row from the bottom sheet.
     */
    fun getLocation(weidu: Double, jingdu: Double) {
        val cenpt = LatLng(weidu, jingdu)
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
        val option = MarkerOptions()
                .position(cenpt)
                .icon(bitmap)
                .zIndex(9)
                .draggable(true)
        overlay = mBaiduMap?.addOverlay(option)
        mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(mapPoi: MapPoi?) {
                Log.e("dxq", "onMapPoiClick")
            }

            override fun onMapClick(latLng: LatLng) {
                overlay?.remove()
                val option = MarkerOptions()
                        .position(latLng)
                        .icon(bitmap)
                        .zIndex(9)
                        .draggable(true)
                overlay = mBaiduMap?.addOverlay(option)
                latlngToAddress(latLng)
            }
        })

    }

    /**
     * The result arrives asynchronously. When the answer has at least one POI, the POIs are shown
     * in the bottom sheet. A null result, a null POI list and an empty list all end with the same
     * toast and leave the selection unchanged.
     */
    fun latlngToAddress(latlng: LatLng) {
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result != null) {
                    if (result.poiList != null) {
                        if (result.poiList.size >= 1) {
                            showQMUIButtonMenu(result)
                        } else {
                            Utils.showToast("百度地图未收录此经纬度标志建筑")
                        }
                    } else {
                        Utils.showToast("百度地图未收录此经纬度标志建筑")
                    }
                } else {
                    Utils.showToast("百度地图未收录此经纬度标志建筑")
                }

            }

            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
            }

        })
        // Sends the query after the listener is installed, so the reply cannot arrive before there
        // is a listener to take it.
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    /**
     * Shows the reverse-geocode POIs in a bottom sheet. Choosing a row writes that POI into the
     * selection fields and the keyword box, and the sheet closes whether or not the update
     * succeeded.
     */
    fun showQMUIButtonMenu(data: ReverseGeoCodeResult) {
        var botton = BottomSheetDialog(this@selectAddrDialog)
        var dialogView = LayoutInflater.from(this@selectAddrDialog).inflate(R.layout.rv_localhost_bottonsheet, null)
        var rv = dialogView.findViewById<RecyclerView>(R.id.bottonRv)
        var adapter = ButtonRecAdapter(data)
        adapter.itemClickUnit { poi, s, diastict, street ->
            val latlon = poi.location
            if ("4.9E-324" != latlon.latitude.toString() || "4.9E-324" != latlon.longitude.toString()) {
                try {
                    // chengshi and addrInfo follow the same rules as the location callback. Here s
                    // is the result's province, and the district and street come from the result's
                    // addressDetail.
                    var addr = poi.address
                    if (s == poi.city) {
                        chengshi = poi.city
                    }else{
                        chengshi = s + poi.city
                    }
                    if (addr.contains(poi.city)){
                        addrInfo = addr.split(poi.city)[1]
                    }else{
                        if (diastict == street){
                            addrInfo = diastict
                        }else{
                            addrInfo = diastict + street
                        }
                    }
                    lat = poi.location.latitude
                    lon = poi.location.longitude
                    // province and country are cleared, so a pick made through this sheet returns
                    // an empty province and country.
                    province = ""
                    city = poi.city
                    country = ""
                    // The returned address is the POI's address followed by its name, matching the
                    // row text the user tapped.
                    address = poi.address + poi.name
                    // The watcher is detached while the box is filled in code, so this text does
                    // not start a suggestion search, and then it is attached again.
                    findViewById<EditText>(R.id.edit_keywork).removeTextChangedListener(changeListener)
                    findViewById<EditText>(R.id.edit_keywork).setText(address)
                    addEditChange()
                } catch (e: Exception) {
                    address = ""
                    Utils.showToast("位置获取失败,请重新选择位置")
                }
            }
            botton.dismiss()
        }

        val linerMan = LinearLayoutManager(this)
        linerMan.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = linerMan
        rv.adapter = adapter
        adapter.notifyDataSetChanged()
        botton.setContentView(dialogView)
        botton.show()
    }

    /**
     * Each row is one POI of the reverse-geocode result. Every row passes the same province,
     * district and street, taken from the whole result, not from the POI.
     */
    class ButtonRecAdapter(mList: ReverseGeoCodeResult) : RecyclerView.Adapter<ButtonRecAdapter.MHolder>() {
        var list = mList
        var itemClickUnit: (PoiInfo, String,String,String) -> Unit = { _, _,_,_ -> }
        fun itemClickUnit(itemClickDoing: (PoiInfo, String,String,String) -> Unit = { _, _,_,_ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val poi = list.poiList.get(position)
            holder?.new_title?.setText(poi.address + poi.name)
            holder?.new_title?.setMaxEms(999)
            holder?.new_title?.setOnClickListener { itemClickUnit(poi, list.addressDetail.province,list.addressDetail.district,list.addressDetail.street) }
            holder?.news_lay?.setOnClickListener { itemClickUnit(poi, list.addressDetail.province,list.addressDetail.district,list.addressDetail.street) }
            // The divider view is hidden on the last row only.
            if (position == list.poiList.size - 1) {
                holder?.button_view?.visibility = View.GONE
            } else {
                holder?.button_view?.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_localhost, parent, false))
        }

        override fun getItemCount(): Int {
            return list.poiList.size
        }

        /**
         * The casts fail at creation if item_localhost lacks any of these ids.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById<View>(R.id.new_title) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById<View>(R.id.news_lay) as RelativeLayout
            var button_view: View = itemView!!.findViewById<View>(R.id.button_view) as View
        }
    }


    /**
     * Back always returns state "false" with result code 3, like the left title button.
     */
    override fun onBackPressed() {
        val mIntent = Intent()
        mIntent.putExtra("state", "false")
        setResult(3, mIntent)
        finish()
    }

    fun initView() {
        mBaiduMap = mapBaiduMap.getMap()
        // Hides the MapView child at index 1 only if it is an ImageView or ZoomControls. Any other
        // view at that index is left visible.
        val scale = mapBaiduMap.getChildAt(1)
        if (scale != null && (scale is ImageView || scale is ZoomControls)) {
            //隐藏
            scale.visibility = View.INVISIBLE
        }
        mapBaiduMap.showScaleControl(false)
        mapBaiduMap.showZoomControls(false)
        title = "位置选择"
        initTitleView()
        setLeftButton("")
        setRightButton("确定")
        // Right button: with a non-empty address it returns state "true" and the selection as
        // string extras. Otherwise it returns state "false". Both cases use result code 3 and
        // close the screen.
        setMyRightClickInter { clickFlag ->
            if (clickFlag == RIGHT_BTN_FLAG) {
                val mIntent = Intent()
                if (address != "") {
                    mIntent.putExtra("state", "true")
                    mIntent.putExtra("lat", lat.toString())
                    mIntent.putExtra("lon", lon.toString())
                    mIntent.putExtra("addr", address)
                    mIntent.putExtra("province", province)
                    mIntent.putExtra("city", city)
                    mIntent.putExtra("country", country)
                } else {
                    mIntent.putExtra("state", "false")
                }
                setResult(3, mIntent)
                finish()
            } else if (clickFlag == LEFT_BTN_FLAG) {
                val mIntent = Intent()
                mIntent.putExtra("state", "false")
                setResult(3, mIntent)
                finish()
            }
        }
        //初始化
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Each suggestion response rebuilds the result list through InitRecyData and then passes
        // card_search to SearchViewUtils.handleToolBar.
        mSuggestionSearch?.setOnGetSuggestionResultListener {
            val resl = it.allSuggestions
            InitRecyData(resl)
            SearchViewUtils.handleToolBar(applicationContext, findViewById<CardView>(R.id.card_search))
        }
        // Attaches the watcher only after mSuggestionSearch exists, so typing always has a search
        // object to query.
        addEditChange()

        buttonLay.setRadiusAndShadow(5, QMUIDisplayHelper.dp2px(this, 20), 1f)
        buttonLay.setShadowColor(ContextCompat.getColor(this, R.color.black))
    }

    fun addEditChange() {
        findViewById<EditText>(R.id.edit_keywork).addTextChangedListener(changeListener)
    }


    /**
     * Only onTextChanged acts. The city comes from the cityName string resource, not from the
     * edit_city field. Each change sends one suggestion request, and an emptied box shows a toast
     * instead.
     */
    val changeListener: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            Log.e("dxq", "xxxx")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Log.e("dxq", "xxxx")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val city = getString(R.string.cityName)
            val key = findViewById<EditText>(R.id.edit_keywork)
            val keywork = key.text.toString()
            if (city == "") {
                Utils.showToast("请填入省/市")
            } else {
                if (keywork == "") {
                    Utils.showToast("请填入关键字")
                } else {
                    mSuggestionSearch?.requestSuggestion(object : SuggestionSearchOption() {}.keyword(keywork).city(city))
                }
            }
        }

    }

    /**
     * Only ACTION_DOWN is inspected. Touches inside the search card, the city box, the keyword box
     * or the search icon pass through normally. A touch elsewhere while the card is visible hides
     * it and returns false without dispatching, so that tap only closes the list.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {//点击的是输入框区域，保留点击EditText的事件
            val leftTop = intArrayOf(0, 0)
            //获取搜索卡片当前的location位置
            findViewById<CardView>(R.id.card_search).getLocationOnScreen(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            // The edges are excluded by the strict comparisons, so a touch exactly on the card's
            // border counts as outside.
            if (ev.x > left && ev.x < left + findViewById<CardView>(R.id.card_search).width && ev.y > top && ev.y < top + findViewById<CardView>(R.id.card_search).height) {
                return super.dispatchTouchEvent(ev)
            } else {
                //点击其他区域，在搜索RV显示的情况下，隐藏RV并取消事件的向下传递。
                val citySearch = IntArray(2)
                //获取输入框当前的location位置
                findViewById<EditText>(R.id.edit_city).getLocationOnScreen(citySearch)
                val citySearchLeft = citySearch[0]
                val citySearchTop = citySearch[1]
                val keySearch = IntArray(2)
                //获取输入框当前的location位置
                findViewById<EditText>(R.id.edit_keywork).getLocationOnScreen(keySearch)
                val keySearchLeft = keySearch[0]
                val keySearchTop = keySearch[1]
                val serch = IntArray(2)
                //获取搜索按钮当前的location位置
                findViewById<ImageView>(R.id.img_serch).getLocationOnScreen(serch)
                val serchLeft = serch[0]
                val serchTop = serch[1]

                if (ev.x > citySearchLeft && ev.x < citySearchLeft + findViewById<EditText>(R.id.edit_city).width && ev.y > citySearchTop && ev.y < citySearchTop + findViewById<EditText>(R.id.edit_city).height) {
                    //城市编辑框
                    return super.dispatchTouchEvent(ev)
                } else if (ev.x > keySearchLeft && ev.x < keySearchLeft + findViewById<EditText>(R.id.edit_keywork).width && ev.y > keySearchTop && ev.y < keySearchTop + findViewById<EditText>(R.id.edit_keywork).height) {
                    return super.dispatchTouchEvent(ev)
                } else if (ev.x > serchLeft && ev.x < serchLeft + findViewById<ImageView>(R.id.img_serch).width && ev.y > serchTop && ev.y < serchTop + findViewById<ImageView>(R.id.img_serch).height) {
                    return super.dispatchTouchEvent(ev)
                } else {
                    //关键字搜索RV
                    val rv = findViewById<CardView>(R.id.card_search)
                    if (rv.visibility == View.VISIBLE) {
                        SearchViewUtils.hideRV(this, findViewById<CardView>(R.id.card_search))
                        return false
                    } else {
                        return super.dispatchTouchEvent(ev)
                    }
                }
            }
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }

    /**
     * A new adapter is made for each suggestion response, and the old list is replaced whole.
     */
    fun InitRecyData(list: List<SuggestionResult.SuggestionInfo>) {
        //1>初始化适配器
        val adapter = SearchRecAdapter(list)
        adapter.itemClickUnit { info ->
            if (info.pt != null) {
                try {
                    lat = info.pt.latitude
                    lon = info.pt.longitude
                    chengshi = info.city
                    // With district "历下区" and key "泉城广场", addrInfo becomes "历下区泉城广场". When the key
                    // equals the district, the district is kept once.
                    if (info.district == info.key) {
                        addrInfo = info.district
                    } else {
                        addrInfo = info.district + info.key
                    }
                    // province holds the district here, and country is cleared.
                    province = info.district
                    city = info.city
                    country = ""
                    address = info.city + info.district + info.key
                    SearchViewUtils.hideRV(this, findViewById<CardView>(R.id.card_search))
                    //地图移动
                    val mMapStatus = MapStatus.Builder().target(info.pt).zoom(15.toFloat()).build()
                    val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                    //显示图标
                    val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
                    val option = MarkerOptions()
                            .position(info.pt)
                            .icon(bitmap)
                            .zIndex(9)
                            .draggable(true)
                    //移动到新的Map
                    mBaiduMap?.animateMapStatus(mMapStatusUpdate)
                    //移除现有的Overlay
                    overlay?.remove()
                    //加载
                    overlay = mBaiduMap?.addOverlay(option)
                    // As in the bottom sheet, the watcher is detached while the box is filled, so
                    // the chosen text does not start a new search.
                    findViewById<EditText>(R.id.edit_keywork).removeTextChangedListener(changeListener)
                    findViewById<EditText>(R.id.edit_keywork).setText(address)
                    addEditChange()
                } catch (e: Exception) {
                    address = ""
                    Utils.showToast("位置获取失败,请重新选择位置")
                }
            } else {
                Utils.showToast("位置获取失败,请重新选择位置")
            }
        }
        //2>recyclerView
        val layoutManager = LinearLayoutManager(this)
        recycleview.layoutManager = layoutManager
        recycleview.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Rows show city, district and key joined together. A tap hands that SuggestionInfo to the
     * callback that InitRecyData installs.
     */
    class SearchRecAdapter(mlist: List<SuggestionResult.SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        var list: List<SuggestionResult.SuggestionInfo> = mlist
        var itemClickUnit: (SuggestionResult.SuggestionInfo) -> Unit = { _ -> }
        fun itemClickUnit(itemClickDoing: (SuggestionResult.SuggestionInfo) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.tvContent?.setText(list.get(position).city + list.get(position).district + list.get(position).key)
            holder?.tvContent?.setOnClickListener { _ ->
                itemClickUnit(list.get(position))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.serchitem, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView!!.findViewById<View>(R.id.content) as TextView
        }
    }

    /**
     * It maps a row position to a name by walking the map's keys in iteration order. This takes
     * linear time per bind and relies on the unchanged map giving the same order on every bind.
     * getItemCount is the key count, so each bound position finds a name.
     */
    class disasterTimeRecAdapter(mList: HashMap<String, LatLng>) : RecyclerView.Adapter<disasterTimeRecAdapter.MHolder>() {
        var disasterMap = mList
        var itemClickUnit: (LatLng, String) -> Unit = { _, _ -> }
        fun itemClickUnit(itemClickDoing: (LatLng, String) -> Unit = { _, _ -> }) {
            itemClickUnit = itemClickDoing
        }

        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var index = 0
            var text = ""
            for (i in disasterMap.keys) {
                if (index == position) {
                    text = i
                    break
                }
                index++
            }
            holder?.itemTv?.text = text
            holder?.zaihailuoquLay?.setOnClickListener {
                // The looked-up name is always a key of the map, so the !! lookup finds its
                // coordinates.
                itemClickUnit(disasterMap.get(text)!!, text)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_hotcity, parent, false))
        }

        override fun getItemCount(): Int {
            return disasterMap.keys.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView
        }
    }
}
