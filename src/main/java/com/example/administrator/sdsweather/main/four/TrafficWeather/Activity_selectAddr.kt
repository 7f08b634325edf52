/*
 * Lets the user pick a place on a Baidu map, either by tapping the map or by keyword suggestion
 * search, and hands the choice back. onCreate runs initView, which wires the map, the title
 * buttons and the suggestion search, and then getloaction, which starts a location fix. The fix
 * callback calls getLocation, which drops a marker and installs the map-tap listener. A tap is
 * reverse-geocoded in latlngToAddress and shown in a bottom sheet built by showQMUIButtonMenu with
 * ButtonRecAdapter, while search results go through InitRecyData and SearchRecAdapter. Both paths
 * fill the shared fields lat, lon, chengshi, city, street and addrInfo, then call saveL, which
 * returns them as activity result 3 or writes them to shared preferences, and finishes.
 */
package com.example.administrator.sdsweather.main.four.TrafficWeather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ZoomControls

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.example.administrator.cirsearchview.SearchViewUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.KeyBoardUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import kotlinx.android.synthetic.main.activity_select_addr.*

class Activity_selectAddr : BaseActivity() {


    // Holds the intent extra key that saveL reads to choose between returning a result and saving
    // to preferences.
    object IntoParameter {

        var mainInto="mainInto"//非空时修改原地址

    }

    // Assigned in initView from the MapView; every marker and status call goes through ?. so those
    // calls do nothing before then.
    var mBaiduMap: BaiduMap? = null
    // Created in getloaction and stopped after the first usable fix, and again in onDestroy.
    var mLocationClient: LocationClient? = null
    var mSuggestionSearch: SuggestionSearch? = null
    // Latest marker added; the map-tap and suggestion-pick paths remove it before adding a new one
    // and keep this reference to the new marker.
    var overlay: Overlay? = null
    // lat and lon stay null until a fix, a tap or a suggestion pick sets them; saveL writes them
    // with toString, and only after a pick has set chengshi and addrInfo.
    var lat: Double? = null
    var lon: Double? = null
    // One geocoder for the activity; latlngToAddress replaces its listener on every call.
    val geoCoder = GeoCoder.newInstance()
    // saveL reports success only when this and addrInfo are non-empty. The bottom-sheet path sets
    // it to the district, and the suggestion path sets it to the suggestion's city.
    var chengshi = ""
    // Text shown in edit_keywork and returned under "addr".
    var addrInfo = ""
    var city = ""
    // Only the bottom-sheet path sets this, to the POI name; saveL joins it onto city for the
    // "district" preference.
    var street = ""
    override fun onClick(view: View?) {
        TODO("not implemented")
    }

    // Forwards the lifecycle to the MapView, stops the location client and releases both searches,
    // so no fix or result arrives after destruction.
    override fun onDestroy() {
        super.onDestroy()
        mapBaiduMap.onDestroy()
        mLocationClient?.stop()
        geoCoder.destroy()
        mSuggestionSearch?.destroy()
    }

    override fun onPause() {
        super.onPause()
        mapBaiduMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapBaiduMap.onResume()
    }

    // Builds a LocationClient on the application context, sets high-accuracy GPS options with
    // address lookup, registers a listener, then starts the client and requests a fix. The result
    // arrives later in onReceiveLocation. Any exception thrown during setup is printed and
    // swallowed.
    fun getloaction(context: Context): Map<String, Any> {
        val map = HashMap<String, Any>()
        try {
            mLocationClient = LocationClient(MyApp.AppContext)
            var option: LocationClientOption?
            if (mLocationClient != null) {
                option = LocationClientOption()
                option.locationMode = LocationClientOption.LocationMode.Hight_Accuracy//设置定位精度，低功耗，或者高精确
                option.isOpenGps = true
                // Asks for coordinates in bd09ll, the coordinate type the LatLng values handed to
                // the map are used in.
                option.setCoorType("bd09ll")
                option.prodName = "locSDKDemo"
                option.setIsNeedAddress(true)
                option.setNeedDeviceDirect(true)
                mLocationClient?.setLocOption(option)
            }

            if (mLocationClient != null) {
                mLocationClient?.registerLocationListener(object : BDLocationListener {

                    // Null locations are ignored, and the client keeps running.
                    override fun onReceiveLocation(bdLocation: BDLocation?) {
                        if (bdLocation != null) {
                            val sb = StringBuffer(256)
                            sb.append("time : ")
                            if (bdLocation != null) {
                                sb.append(bdLocation.getTime())
                            }
                            sb.append("\nerror code : ")
                            sb.append(bdLocation!!.getLocType())
                            sb.append("\nlatitude : ")
                            sb.append(bdLocation.getLatitude())
                            sb.append("\nlontitude : ")
                            sb.append(bdLocation.getLongitude())
                            sb.append("\nradius : ")
                            sb.append(bdLocation.getRadius())
                            if (bdLocation.getLocType() == BDLocation.TypeGpsLocation) {
                                sb.append("\nspeed : ")
                                sb.append(bdLocation.getSpeed())
                                sb.append("\nsatellite : ")
                                sb.append(bdLocation.getSatelliteNumber())
                            } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                                sb.append("\naddr : ")
                                sb.append(bdLocation.getAddrStr())
                            }

                            val jingdu = bdLocation.longitude
                            val weidu = bdLocation.latitude
                            // When the longitude prints as "4.9E-324", the text of
                            // Double.MIN_VALUE, the callback returns before storing anything and
                            // without stopping the client, so a later fix can still be handled.
                            if ("4.9E-324".equals("" + bdLocation!!.getLongitude().toString())) {
                                if ("4.9E-324".equals("" + bdLocation!!.getLongitude().toString())) {
                                    return
                                }
                            }
                            // Stores the fix, places the marker, then stops the client, so only
                            // the first usable fix is used.
                            lat = bdLocation!!.latitude
                            lon = bdLocation!!.longitude
                            getLocation(weidu,jingdu)
                            mLocationClient?.stop()
                        }

                    }
                })
            }

            if (mLocationClient != null) {
                mLocationClient?.start()
            }

            if (mLocationClient != null) {
                mLocationClient?.requestLocation()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return map
    }
    // Centres the map on the start marker and installs the map-tap listener. Coordinates outside
    // the Shandong box of latitude 34.4397 to 38.3911 and longitude 114.9436 to 122.7 are replaced
    // by the app's default point in Jinan. For example, 23.0, 103.0 goes to the default point,
    // while 36.66, 117.13 keeps its own value.
    fun getLocation(weidu: Double, jingdu: Double) {
        var myweidu=weidu
        var myjingdu=jingdu
        if (!(myweidu > 34.4397 && myweidu < 38.3911 && myjingdu > 114.9436 && myjingdu < 122.7)){
            myweidu=SharedPreferencesUtils.LAT.toDouble()
            myjingdu=SharedPreferencesUtils.LON.toDouble()
        }
        val cenpt = LatLng(myweidu,myjingdu)
        //定义地图状态
        val mMapStatus = MapStatus.Builder()
                .target(cenpt)
                .zoom(15f)
                .build()
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
        //在地图上添加Marker，并显示
        val option = MarkerOptions().position(cenpt).icon(bitmap).zIndex(9).draggable(true)
        // Stored so the first map tap can remove this marker.
        overlay = mBaiduMap?.addOverlay(option)

        // The listener is set only here, so map taps select nothing until a usable location fix
        // has arrived.
        mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            // Replaces the marker at the tapped point, then looks up nearby places for it.
            override fun onMapClick(arg0: LatLng) {
                overlay?.remove()
                val option = MarkerOptions().position(arg0).icon(bitmap).zIndex(9).draggable(true)
                overlay = mBaiduMap?.addOverlay(option)
                latlngToAddress(arg0)
            }

            // POI taps only write a log line and select nothing.
            override fun onMapPoiClick(arg0: MapPoi?) {
                Log.e("dxq", "Xxx")
            }
        })
    }


    // Starts an asynchronous reverse geocode of the point. The result opens the POI bottom sheet
    // when at least one POI came back; otherwise a toast is shown.
    fun latlngToAddress(latlng: LatLng) {
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {

            }

            override fun onGetReverseGeoCodeResult(data: ReverseGeoCodeResult?) {
                try {
                    if (data!=null&&data!!.getPoiList() != null) {
                        if (data!!.getPoiList().size >= 1) {
                            showQMUIButtonMenu(data!!)
                            // lat and lon record the tapped point, not the chosen POI's own
                            // location, so a POI picked from the sheet is returned with the tap's
                            // coordinates.
                            lat = latlng.latitude
                            lon = latlng.longitude
                        } else {
                            Utils.showToast("百度地图未收录此经纬度标志建筑")
                        }
                    } else {
                        Utils.showToast("百度地图未收录此经纬度标志建筑")
                    }
                } catch (e: Exception) {
                    // Exceptions from handling the result are only logged, and no sheet is shown.
                    Log.e("dxq", "e:" + e.message)
                }
            }
        })
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }


    // Shows the POIs of a reverse-geocode result in a bottom sheet. A row click receives the
    // PoiInfo plus the result's province, district and street, stores the address fields, fills
    // edit_keywork and calls saveL.
    fun showQMUIButtonMenu(data: ReverseGeoCodeResult) {
        var botton= BottomSheetDialog(this)
        var dialogView= LayoutInflater.from(this).inflate(R.layout.rv_localhost_bottonsheet,null)
        val rv=dialogView.findViewById(R.id.bottonRv) as RecyclerView
        val adapter = Activity_selectAddr.ButtonRecAdapter(data)
        adapter.itemClickUnit { it, provin, district, stree ->
            val arg0 = it.location
            // Fields are stored unless both the POI's latitude and longitude print as "4.9E-324".
            // With both matching, the sheet is only hidden. With only the latitude matching, or
            // with the latitude not matching, the same assignments run.
            if ("4.9E-324".equals(arg0.latitude.toString())) {
                if ("4.9E-324".equals(arg0.longitude.toString())) {
                } else {
                    addrInfo = it.address+it.name
                    // city and chengshi both take the district, and street takes the POI name, not
                    // the street argument.
                    city = district
                    chengshi = district
                    street = it.name
                    edit_keywork.setText(addrInfo)
                    saveL()
                }
            } else {
                addrInfo = it.address+it.name
                city = district
                chengshi = district
                street = it.name
                edit_keywork.setText(addrInfo)
                saveL()
            }
            // Runs after saveL has already called finish, so the sheet is hidden as the activity
            // closes.
            botton.hide()
        }
        //设置布局管理器
        val linerMan = LinearLayoutManager(this)
        linerMan.orientation = LinearLayout.VERTICAL
        rv.setLayoutManager(linerMan)
        rv.adapter = adapter
        adapter.notifyDataSetChanged()
        botton.setContentView(dialogView)
        botton.show()
    }


    // With the mainInto extra null or empty, sets result code 3. The state is "true", with addr,
    // lon, lat and city, when chengshi and addrInfo are both non-empty, and "false" with a toast
    // otherwise. Pressing the right button before any pick therefore returns "false". With the
    // extra set, saves the location to preferences instead, under the same condition; otherwise
    // it shows the same toast and keeps the stored location. It always finishes.
    fun saveL(){
        var value=intent.getStringExtra(IntoParameter.mainInto)
        if (value==null||"".equals(value)) {
            val mIntent = Intent()
            if (!chengshi.equals("") && !addrInfo.equals("")) {
                mIntent.putExtra("state", "true")
                mIntent.putExtra("addr", addrInfo)
                mIntent.putExtra("lon", lon.toString())
                mIntent.putExtra("lat", lat.toString())
                mIntent.putExtra("city", city)
            } else {
                mIntent.putExtra("state", "false")
                Utils.showToast("位置信息获取失败")
            }
            setResult(3, mIntent)
        }else if (!chengshi.equals("") && !addrInfo.equals("")) {
            // No setResult runs on this branch, so the caller gets the Android default of
            // RESULT_CANCELED.
            SharedPreferencesUtils.SavaSharedPreferences(this,"Location_value","longitude", lon.toString())
            SharedPreferencesUtils.SavaSharedPreferences(this,"Location_value","latitude", lat.toString())
            // Stores the two fields joined. District "A" with POI name "B" gives "AB". After a
            // suggestion pick street is usually empty, leaving only the district.
            SharedPreferencesUtils.SavaSharedPreferences(this,"Location_value","district", city+street)
            // Clears the separately stored district selection.
            SharedPreferencesUtils.SavaSharedPreferences(this,"select_city","select_district", "")

        }else{
            Utils.showToast("位置信息获取失败")
        }
        finish()
    }

    // Replaces the default back handling, which is never called, with the same "false" result the
    // left title button returns.
    override fun onBackPressed() {
        val mIntent = Intent()
        mIntent.putExtra("state", "false")
        setResult(3, mIntent)
        finish()
    }

    // initView must run first, because the location callback draws on mBaiduMap, which initView
    // assigns.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_addr)
        initView()
        getloaction(this)
    }

    // Hides the MapView's second child when it is an ImageView or ZoomControls, turns off the
    // scale and zoom controls, sets up the title buttons and the suggestion search, and sets the
    // starting camera.
    fun initView() {
        mBaiduMap = mapBaiduMap.map
        val child = mapBaiduMap.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }

        mapBaiduMap.showScaleControl(false)
        mapBaiduMap.showZoomControls(false)

        title = "位置选择"
        initTitleView()
        setLeftButton("")

        // The right button commits the current selection through saveL, and the left button
        // returns state "false".
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == BaseActivity.RIGHT_BTN_FLAG) {
                    saveL()
                }
                else if(it==BaseActivity.LEFT_BTN_FLAG){
                    var mIntent= Intent()
                    mIntent.putExtra("state","false")
                    setResult(3,mIntent)
                    finish()
                }
            }
        })

        mSuggestionSearch = SuggestionSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            // Fills the result list from all suggestions and lets SearchViewUtils update
            // card_search.
            override fun onGetSuggestionResult(p0: SuggestionResult) {
                try {
                    var resl = p0.allSuggestions ?: arrayListOf()
                    InitRecyData(resl)
                    SearchViewUtils.handleToolBar(getApplicationContext(), card_search)
                } finally {

                }

            }
        })

        // Closes the keyboard and needs a non-empty keyword. The local city shadows the field, so
        // the field keeps its value.
        img_serch.setOnClickListener(View.OnClickListener {
            KeyBoardUtils.closeKeybord(edit_keywork, this)
            var city = "中国"
            val keyword = edit_keywork.text.toString()
            if (keyword.equals("")) {
                Utils.showToast("请填入关键字")
            } else {
                mSuggestionSearch?.requestSuggestion(object : SuggestionSearchOption() {
                }.keyword(keyword).city(city))
            }
        })
        //定义地图状态
        val cenpt = LatLng(36.66311,117.127268)
        // Starting camera at zoom 10 with buildings on. Apart from this, only the first usable fix
        // in getLocation and a suggestion pick in InitRecyData move the camera.
        val mMapStatus = MapStatus.Builder()
                .target(cenpt)
                .zoom(10f)
                .build()
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.isBuildingsEnabled = true
        mBaiduMap?.setMapStatus(mMapStatusUpdate)

        mapBaiduMap.showScaleControl(false)
        mapBaiduMap.showZoomControls(false)
    }
    // On ACTION_DOWN outside card_search, edit_city, edit_keywork and img_serch while the card is
    // visible, hides the card and returns false without dispatching, so that tap never reaches the
    // map. Every other event is dispatched normally.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                var location= IntArray(2)
                card_search.getLocationOnScreen(location)
                var x=location[0]
                var y=location[1]
                if(ev.getX()>x&&ev.getX()<x+card_search.width
                        &&ev.getY()>y&&ev.getY()<y+card_search.height){
                    return super.dispatchTouchEvent(ev)
                }else{
                    //区域
                    edit_city.getLocationOnScreen(location)
                    var cityx=location[0]
                    var cityy=location[1]

                    //关键字
                    var keyworkArray= IntArray(2)
                    edit_keywork.getLocationOnScreen(keyworkArray)
                    var workx=keyworkArray[0]
                    var worky=keyworkArray[1]

                    //搜索
                    var img_serchArray= IntArray(2)
                    img_serch.getLocationOnScreen(img_serchArray)
                    var searchx=img_serchArray[0]
                    var searchy=img_serchArray[1]
                    if(ev.getX()>cityx&&ev.getX()<cityx+edit_city.width
                            &&ev.getY()>cityy&&ev.getY()<cityy+edit_city.height){
                        return super.dispatchTouchEvent(ev)
                    }else if(ev.getX()>workx&&ev.getX()<workx+edit_keywork.width
                            &&ev.getY()>worky&&ev.getY()<worky+edit_keywork.height){
                        return super.dispatchTouchEvent(ev)
                    }else if(ev.getX()>searchx&&ev.getX()<searchx+img_serch.width
                            &&ev.getY()>searchy&&ev.getY()<searchy+img_serch.height){
                        return super.dispatchTouchEvent(ev)
                    } else {
                        if (card_search.visibility == View.VISIBLE) {
                            SearchViewUtils.hideRV(this, card_search)
                            return false
                        } else {
                            return super.dispatchTouchEvent(ev)
                        }
                    }
                }
            } else {
                return super.dispatchTouchEvent(ev)
            }
        } else {
            return super.dispatchTouchEvent(ev)
        }
    }
    // Lists suggestion results; a row click passes the SuggestionInfo at the bound position to
    // itemClickUnit.
    class SearchRecAdapter(mlist: List<SuggestionResult.SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        var list: List<SuggestionResult.SuggestionInfo> = mlist
        /**
         * A no-op until a caller installs a handler through the itemClickUnit function.
         */
        var itemClickUnit: (data: SuggestionResult.SuggestionInfo) -> Unit = { _ -> }
        fun itemClickUnit(itemClickDoing: (SuggestionResult.SuggestionInfo) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Row text is city, district and key joined. City "A", district "B" and key "C" show
            // "ABC".
            holder?.tvContent?.setText(list.get(position).city+list.get(position).district+list.get(position).key)
            holder?.tvContent?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit.invoke(list.get(position))
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.serchitem, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView!!.findViewById(R.id.content) as TextView
        }
    }
    // Builds a new adapter for each result set. A pick with a non-null pt stores it, hides the
    // card, moves the camera to zoom 15, replaces the marker and calls saveL. A pick without pt
    // only shows a toast, and nothing is stored.
    fun InitRecyData(list: List<SuggestionResult.SuggestionInfo>) {
        val adapter = SearchRecAdapter(list)
        adapter.itemClickUnit {
            if(it.pt!=null){
                lat=it.pt.latitude
                lon=it.pt.longitude
                chengshi=it.city
                city=it.district
                SearchViewUtils.hideRV(this, card_search)
                val mMapStatus = MapStatus.Builder()
                        .target(it.pt)
                        .zoom(15f)
                        .build()
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                val bitmap =BitmapDescriptorFactory.fromResource(R.drawable.ludian)
                //在地图上添加Marker，并显示
                val option = MarkerOptions().position(it.pt).icon(bitmap).zIndex(9).draggable(true)
                mBaiduMap?.setMapStatus(mMapStatusUpdate)

                overlay?.remove()
                overlay = mBaiduMap?.addOverlay(option)
                // Same text as the row's label, since chengshi is it.city here.
                addrInfo = chengshi+it.district+it.key
                edit_keywork.setText(addrInfo)
                saveL()
            }else{
                Utils.showToast("位置获取失败,请重新选择位置")
            }
        }
        recycleview.setLayoutManager(LinearLayoutManager(this))
        recycleview.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    //RecyclerView
    class ButtonRecAdapter(mList: ReverseGeoCodeResult) : RecyclerView.Adapter<ButtonRecAdapter.MHolder>() {
        /**
         * Keeps the whole reverse-geocode result. Rows come from its POI list, and every click
         * also passes the result's single addressDetail, so all rows report the same province,
         * district and street.
         */
        var list: ReverseGeoCodeResult = mList
        var itemClickUnit: (data: PoiInfo,provin:String,district:String,street:String) -> Unit = { _, _, _, _ -> }
        fun itemClickUnit(itemClickDoing: (PoiInfo,provin:String,district:String,street:String) -> Unit = { _, _, _, _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var i = list.getPoiList().get(position)
            var content=i.address+i.name
            holder?.new_title?.setText(content)
            // A large ems limit keeps the joined address and name from being cut short by an ems
            // limit.
            holder?.new_title?.setMaxEms(999)
            holder?.new_title?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit.invoke(i,list.addressDetail.province,list.addressDetail.district,list.addressDetail.street)
                }
            })
            // The title and the row layout both fire the same callback, so a click anywhere on the
            // row selects it.
            holder?.news_lay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    itemClickUnit.invoke(i,list.addressDetail.province,list.addressDetail.district,list.addressDetail.street)
                }
            })
            // Hides the divider on the last row; with 3 POIs, position 2 hides it.
            if (position == list.getPoiList().size - 1) {
                holder?.button_view?.visibility = View.GONE
            } else {
                holder?.button_view?.visibility = View.VISIBLE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_localhost, parent, false))
        }

        override fun getItemCount(): Int {
            return list.getPoiList().size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById(R.id.new_title) as TextView
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var button_view: View = itemView!!.findViewById(R.id.button_view) as View
        }
    }

}
