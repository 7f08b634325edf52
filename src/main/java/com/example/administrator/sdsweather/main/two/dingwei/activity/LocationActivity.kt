/*
 * Runs a map screen where the user finds or picks a point and adds, edits or deletes named area
 * records (manorName, mushu, farmProductId) through the indicatorNet service. A picked point
 * passes a latitude/longitude range check, then goes into mLat_one/mLon_one and gets a marker from
 * addClickSpot. The location listener, the reverse geocoder and the suggestion click all overwrite
 * the shared address, province, city and county fields, and the add and modify requests read those
 * fields later. Network calls subscribe on the io scheduler and deliver results on the main
 * thread. A successful add, modify or delete calls getRural again to reload the records. Map
 * lifecycle calls are forwarded to the MapView in onPause, onResume and onDestroy.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.cirsearchview.SearchViewUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.qhzlweather.QhpzsuActivity
import com.example.administrator.sdsweather.model.AlterRuralEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.SuitableEnt
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_location.*

class LocationActivity : BaseActivity() {
    // Marker set by addClickSpot; it is removed before a new one is added, so at most one tap
    // marker exists at a time.
    var overlay: Overlay? = null
    // Ground image overlay added by addImageToMap. A baiduMap.clear() in addSpoit or addClickSpot
    // also removes it from the map.
    var mapOverlay: Overlay? = null
    // Retrofit instance shared by getEmployNum and DingweiTestAsync.
    val retrofit = RetrofitU.create()
    // Last known address text. The location listener, latlngToAddress and a suggestion click all
    // write it, and whichever runs last wins. DingweiTestAsync sends it as "addr".
    private var address: String? = null
    // Latitude from the most recent location callback. alterRural sends it when anew is "2" and no
    // point has been picked.
    private var latitude: Double? = null
    private var longitude: Double? = null
    // Province, city and county are written by the same three sources as address. They are sent
    // with toString(), so a field that was never set is sent as the text "null".
    private var province:String?=null
    private var city:String?=null
    private var county:String?=null
    // Point chosen by a map tap or a suggestion click. It is set only after the range check passes
    // and is sent as lat/lng when a record is added.
    var mLat_one: Double? = null
    var mLon_one: Double? = null
    var LON: String = "117.152414"
    var LAT: String = "36.652116"
    // Geocoder released in onDestroy.
    private val mSearch = GeoCoder.newInstance()
    // Receives message 0 from the location listener once a non-zero fix arrives.
    private val handler = LocationHandler(this)
    private var farmProductId: String? = null
    private var option: LocationClientOption? = null
    private var mLocationClient: LocationClient? = null
    // "1" means alterRural sends the record's own position and address. The anewLocation button
    // sets it to "2", which makes alterRural send the latest located or picked position instead.
    // Opening a record's detail dialog sets it back to "1".
    var anew:String = "1"
    // Detail dialog currently shown. It is dismissed after a successful delete or modify.
    var myDialog: AlertDialog? = null
    // Views of the latest detail dialog, kept as fields so alterRural can read the edited name,
    // area and address when the user submits.
    private var top: View? = null
    var tyaddress: TextView? = null
    var tyname: TextView? = null
    var tymushu: TextView? = null
    // Launch mode taken from the intent's "type" extra, or "home" when the extra is missing. When
    // it is "pingzhi", a successful add opens QhpzsuActivity and finishes this screen.
    var type: String? = null

    // The custom map file is set before setContentView, so the call comes before the map view in
    // the layout is created. initView runs before positioning, getEmployNum and getRural so that
    // baiduMap and the listeners exist before any asynchronous result comes back.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_location)
        initView()
        positioning()
        getEmployNum()
        getRural()
    }

    // Loads the user's records only when MyApp.Userid is non-null and non-empty; otherwise it does
    // nothing. The response goes to RuralObserver on the main thread. Add, modify and delete call
    // this again to refresh the list.
    private fun getRural() {
        if (null != MyApp.Userid && "" != MyApp.Userid) {
            val indicatornet: indicatorNet = RetrofitU.create().create(indicatorNet::class.java)
            val map1 = HashMap<String, String>()
            map1.put("userId", MyApp.Userid!!)
            indicatornet.selectRural(map1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RuralObserver(this))
        }
    }

    // Clears every overlay on the map, including the tap marker and the ground image. It then adds
    // one marker whose icon is the maozhuangyuan_item layout showing name. The marker title joins
    // the name and the coordinates with dashes; for example, name "A" at 36.5, 117.2 gives
    // "A-36.5-117.2".
    fun addSpoit(latlng: LatLng, name: String) {
        baiduMap!!.clear()
        val spotView = LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = spotView.findViewById(R.id.cityNameTv) as TextView
        cityNameTv.setText(name)
        // The map status is built with no target or zoom set, then applied before the marker is
        // added.
        val mMapStatus = MapStatus.Builder().build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        val bitmap = BitmapDescriptorFactory.fromView(spotView)
        val markerOptions = MarkerOptions().position(latlng).icon(bitmap).title(name + "-" + latlng.latitude + "-" + latlng.longitude).draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)
        baiduMap?.setMapStatus(mMapStatusUpdate)
        baiduMap?.addOverlay(markerOptions)
    }

    // Builds and shows the detail dialog for one record. The edit, relocate and delete buttons
    // capture this record's id and position. Any exception while inflating or showing the dialog
    // is printed and no dialog appears.
    fun ruralItemClick(id: String, farmProductId: String, ruralName: String, ruralCrop: String, ruralMuShu: String, ruralAddress: String, rurallon: String, rurallat: String) {
        try {
            val dialog_view = LayoutInflater.from(this)
                    .inflate(R.layout.select_ditudialog, null)
            val titme_name = dialog_view
                    .findViewById(R.id.titme_name) as TextView
            titme_name.text = "种植区详情"
            // Stored in activity fields rather than locals because alterRural reads their text
            // when the edit button is pressed.
            tyname = dialog_view
                    .findViewById(R.id.tyname) as TextView
            val tycrop = dialog_view
                    .findViewById(R.id.tycrop) as TextView
            tymushu = dialog_view
                    .findViewById(R.id.tymushu) as TextView
            tyaddress = dialog_view
                    .findViewById(R.id.tyaddress) as TextView
            val alterInfo = dialog_view
                    .findViewById(R.id.alterInfo) as Button
            val anewLocation = dialog_view
                    .findViewById(R.id.anewLocation) as Button
            val shiyongBtn = dialog_view
                    .findViewById(R.id.shiyongBtn) as Button
            val btn_delete = dialog_view
                    .findViewById(R.id.btn_delete) as Button
            // The shiyongBtn button is hidden in this dialog.
            shiyongBtn.visibility = View.GONE
            tyname?.setText(ruralName)
            tycrop.text = ruralCrop
            tymushu?.setText(ruralMuShu)
            tyaddress?.setText(ruralAddress)
            anew = "1"
            alterInfo.setOnClickListener {
                // No boundary points are sent: the list is always the literal "[]". The record's
                // own lon, lat and address go along as the fallback used when anew is still "1".
                val lngAndLatsOne = "[]"
                alterRural(id, farmProductId, lngAndLatsOne, rurallon, rurallat, ruralAddress)
            }

            anewLocation.setOnClickListener {
                // Switches alterRural to the shared location fields and shows the current address
                // in the dialog, so the user sees which address will be saved.
                anew = "2"
                tyaddress?.setText(address)
            }

            btn_delete.setOnClickListener{
                deleteManor(id)
            }
            val dialog = AlertDialog.Builder(this)
            dialog.setPositiveButton("关闭", DismissDialogListener)
            dialog.setView(dialog_view)
            dialog.setCancelable(true)
            myDialog = dialog.create()
            myDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Does nothing but show an error when there is no network. Otherwise it deletes by id. Only a
    // response whose e equals 1 counts as success: it reloads the records and closes the dialog. A
    // null response or any other e shows the failure toast.
    private fun deleteManor(manorId: String) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val retrofit = RetrofitU.create()
            val indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
            indicatornet.deleteManorId(manorId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<SuitableEnt> {
                        override fun onError(t: Throwable) {
                            Utils.showToast("删除失败")
                        }

                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: SuitableEnt?) {
                            if (value != null) {
                                if (value.e == 1) {
                                    Utils.showToast("删除成功")
                                    //删除成功后刷新种植区
                                    getRural()
                                    myDialog?.dismiss()
                                } else {
                                    Utils.showToast("删除失败")
                                }
                            } else {
                                Utils.showToast("删除失败")
                            }
                        }
                    })
        }
    }
    // Sends a modification for one record. Province, city and county are cut out of addr by
    // searching for the characters 省, 市 and 区; they are used only when anew is not "2".
    // MyApp.Userid must be non-null here, or the !! throws.
    private fun alterRural(id: String, farmProductId: String, lngAndLats: String, mlng: String, mlat: String, addr: String) {
        var retrofit = RetrofitU.create()
        var indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
        var ruralprovince: String? = null
        var ruralcity: String? = null
        var ruralcounty: String? = null
        // Strips every occurrence of 中国 first, so the province search starts at the start of the
        // string.
        val ruralAddr = addr.replace("中国".toRegex(), "")
        if (ruralAddr != null) {
            // Branch with 省: for example, "A省B市C区D路" gives province "A省", city "B市" and county
            // "C区". A missing 市 or 区 gives an empty city or county.
            if (ruralAddr.indexOf("省") != -1) {
                ruralprovince = ruralAddr.substring(0, ruralAddr.indexOf("省") + 1)
                if (ruralAddr.indexOf("市") != -1) {
                    ruralcity = ruralAddr.substring(ruralAddr.indexOf("省") + 1, ruralAddr.indexOf("市") + 1)
                } else {
                    ruralcity = ""
                }
                if (ruralAddr.indexOf("区") != -1) {
                    ruralcounty = ruralAddr.substring(maxOf(ruralAddr.indexOf("省"), ruralAddr.indexOf("市")) + 1, ruralAddr.indexOf("区") + 1)
                } else {
                    ruralcounty = ""
                }
            } else {
                // Branch without 省: for example, "B市C区D路" gives province "B" (text before 市,
                // without the character), city "B市" and county "C区".
                if (ruralAddr.indexOf("市") != -1) {
                    ruralprovince = ruralAddr.substring(0, ruralAddr.indexOf("市"))
                } else {
                    ruralprovince = ""
                }
                if (ruralAddr.indexOf("市") != -1) {
                    ruralcity = ruralAddr.substring(0, ruralAddr.indexOf("市") + 1)
                } else {
                    ruralcity = ""
                }
                if (ruralAddr.indexOf("区", ruralAddr.indexOf("市") + 1) != -1) {
                    ruralcounty = ruralAddr.substring(ruralAddr.indexOf("市") + 1, ruralAddr.indexOf("区", ruralAddr.indexOf("市") + 1) + 1)
                } else {
                    ruralcounty = ""
                }
            }
        }
        val map = HashMap<String, String>()
        map["userId"] = MyApp.Userid!!
        map["userInfoId"] = MyApp.Userid!!
        map["id"] = id
        map["farmProductId"] = farmProductId
        // The name and area come from the dialog views, so user edits are sent even when anew is
        // "1".
        map["manorName"] = tyname?.text.toString()
        map["mushu"] = tymushu?.text.toString()
        map["lngAndLats"] = lngAndLats
        // When anew is "2", the position (the picked point, else the location fix), province, city
        // and county come from the latest location fix, tap or suggestion, and the address comes
        // from the dialog text that anewLocation filled.
        if ("2" == anew) {
            map["lng"] = (mLon_one ?: longitude).toString()
            map["lat"] = (mLat_one ?: latitude).toString()
            map["addr"] = tyaddress?.text.toString()
            map["province"] = province.toString()
            map["city"] = city.toString()
            map["county"] = county.toString()
        } else {
            map["lng"] = mlng
            map["lat"] = mlat
            map["addr"] = addr

            if (ruralprovince != null) {
                map["province"] = ruralprovince
            } else {
                map["province"] = ""
            }
            if (ruralcity != null) {
                map["city"] = ruralcity
            } else {
                map["city"] = ""
            }
            if (ruralcounty != null) {
                map["county"] = ruralcounty
            } else {
                map["county"] = ""
            }
        }
        // A response with e equal to 1 closes the dialog and reloads the records. Any non-null
        // response and any error dismiss the HUD.
        indicatornet.modifyRural(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AlterRuralEnt> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: AlterRuralEnt?) {
                        if (value != null) {
                            if (value.e == 1) {
                                Utils.showToast("修改成功")
                                myDialog?.dismiss()
                                getRural()
                            } else {
                                Utils.showToast("修改失败")
                            }
                            SimpleHUD.dismiss(this@LocationActivity)
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@LocationActivity)
                    }

                    override fun onComplete() {
                    }
                })
    }

    // Starts repeated location requests: bd09ll coordinates, high-accuracy mode, GPS on, and
    // address details requested so that addrStr, province, city and district are filled. The 3000
    // ms scan span keeps callbacks coming until the listener stops the client. Exceptions during
    // setup are printed and no location is requested.
    private fun positioning() {
        try {
            mLocationClient = LocationClient(this)
            option = LocationClientOption()
            option?.setOpenGps(true)
            option?.setCoorType("bd09ll")
            option
                    ?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            option?.setProdName("locSDK")
            option?.setScanSpan(3000)
            option?.setOpenGps(true)
            option?.setIsNeedAddress(true)
            option?.setNeedDeviceDirect(true)
            mLocationClient?.setLocOption(option)
            // The listener is registered before start() so the first fix is not missed.
            // requestLocation asks for a fix right away instead of waiting one scan span.
            mLocationClient?.registerLocationListener(listener)
            mLocationClient?.start()
            mLocationClient?.requestLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Reads the saved region level, province, city and county from the "city" preferences file and
    // sends them with the user id and a fixed "1". EmployNumObserver handles the result.
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "1", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EmployNumObserver())
    }

    // Name and area last read from the add dialog in DingweiTestAsync.
    private var name: String? = null
    private var mushu: String? = null
    private val listener = object : BDLocationListener {
        // A null location is ignored, and the client keeps running for the next scan.
        override fun onReceiveLocation(location: BDLocation?) {
            if (location != null) {
                //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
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
                    //GPS定位结果，GPS定位成功会走此分支
                    sb.append("\nspeed : ")
                    sb.append(location.speed)
                    sb.append("\nsatellite : ")
                    sb.append(location.satelliteNumber)
                } else if (location.locType == BDLocation.TypeNetWorkLocation) {
                    //网络定位结果，网络定位定位成功会走此分支
                    sb.append("\naddr : ")
                    sb.append(location.addrStr)
                }
                //保存定位结果，得到有效经纬度后停止定位
                latitude = location.latitude
                longitude = location.longitude
                address = location.addrStr
                province = location.province
                city = location.city
                county = location.district
                if (latitude != 0.0 && longitude != 0.0) {
                    mLocationClient?.stop()
                    handler.sendEmptyMessage(0)
                }
            }
        }

        override fun onConnectHotSpotMessage(s: String?, i: Int) {
            TODO("not implemented")
        }

    }

    var baiduMap: BaiduMap? = null
    // Wires the map, the search box, the suggestion list and the action rows. intent.extras must
    // be non-null here. A missing "type" entry falls back to "home".
    fun initView() {
        baiduMap = breedingmap.map
        layout_hint.visibility = View.VISIBLE
           if (intent.extras.getString("type") != null) {
                type = intent.extras.getString("type")
            } else {
               type = "home"
           }

        showOpenEyes("12")
        initTitleView()
        setLeftButton("")
        setTitle("种植区域")
        setOhterImage()
        setMyRightClickInter(InitViewRightClick(this))
        baiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(p0: MapPoi?) {
                Log.e("dxq", "onMapPoiClick")
            }

            override fun onMapClick(arg0: LatLng) {
                // Taps are accepted only inside latitude 34.25 to 38.55 and longitude 114.65 to
                // 122.80, with the edges included. For example, a tap at 33.9 latitude shows the
                // out-of-range toast, while 36.0, 117.0 is accepted.
                if (arg0.latitude < 34.25 || arg0.latitude > 38.55 || arg0.longitude < 114.65 || arg0.longitude > 122.80) {
                    Utils.showToast("经纬度不在区间范围")
                } else {
                    mLat_one = arg0.latitude
                    mLon_one = arg0.longitude
                    // The text passed to addClickSpot is the address held before this tap.
                    // latlngToAddress updates address only later, in its asynchronous callback.
                    val addr: String? = address
                    val address1 = addr?.replace("中国".toRegex(), "")
                    addClickSpot(arg0, address1.toString())
                    latlngToAddress(arg0)
                }
            }
        })

        //初始化搜索完成关键词按钮
        img_serch.setOnClickListener {
            // The suggestion search is always limited to this fixed province string. Only an empty
            // keyword is rejected.
            val city = "山东省"
            val keyword = edit_keywork.text.toString()
            if (city.equals("")) {
                Utils.showToast("请填入省/市")
            } else if (keyword.equals("")) {
                Utils.showToast("请填入关键字")
            } else {
                // mSuggestionSearch is read when the button is clicked. By then the assignment
                // further down in initView has run.
                mSuggestionSearch?.requestSuggestion(SuggestionSearchOption().keyword(keyword).city(city))
            }
        }

        start_layout.setOnClickListener {
            DingweiInfo()
        }

        select_layout.setOnClickListener {
            val intent = Intent(this@LocationActivity, SelectRuralActivity::class.java)
            startActivity(intent)
        }

        //初始化搜索
        mSuggestionSearch = SuggestionSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            override fun onGetSuggestionResult(p0: SuggestionResult) {
                try {
                    // Results with no suggestion list are ignored. Any exception while building
                    // the list is caught and discarded.
                    if (p0.allSuggestions != null) {
                        var resl = p0.allSuggestions
                        InitRecyData(resl)
                        SearchViewUtils.handleToolBar(applicationContext, card_search)
                    }
                } catch (e: Exception) {
                }
            }
        })

        addImageToMap()
        // Opens Activity_Dingwei_Main and passes on the same type extra this screen received.
        measure_layout.setOnClickListener {
            val intent = Intent(this@LocationActivity, Activity_Dingwei_Main::class.java)
            intent.putExtra("type", type)
            startActivity(intent)
        }
    }

    // A single geocoder shared by all taps. latlngToAddress replaces its listener on every call,
    // so only the newest listener receives results.
    val geoCoder = GeoCoder.newInstance()
    var mSuggestionSearch: SuggestionSearch? = null

    // Reverse-geocodes a tapped point. A null result or a null poiList changes nothing. An empty
    // poiList shows a toast. When there is at least one POI, the address, the keyword box and the
    // province, city and county fields are overwritten.
    fun latlngToAddress(latlng: LatLng) {
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
            }

            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
                if (p0 != null && p0.poiList != null) {
                    if (p0.poiList.size >= 1) {
                        address = p0.address
                        edit_keywork.setText(address)

                        province = p0.addressDetail.province
                        city = p0.addressDetail.city
                        county = p0.addressDetail.district

                    } else {
                        Utils.showToast("百度地图未收录此经纬度标志建筑")
                    }
                }
            }
        })
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    // Builds a new adapter for each result set. The click handler here repeats the range check
    // with strict bounds, so a point exactly on an edge, which a map tap would accept, is rejected
    // here.
    fun InitRecyData(list: List<SuggestionResult.SuggestionInfo>) {
        var adapter = SearchRecAdapter(list)
        adapter.itemClickUnit({
            if (it.pt != null) {
                if (it.pt.longitude > 114.65 && it.pt.longitude < 122.80 && it.pt.latitude > 34.25 && it.pt.latitude < 38.55) {
                    mLon_one = it.pt.longitude
                    mLat_one = it.pt.latitude
                    val chengshi = it.city
                    var addrInfo: String? = null
                    // Address detail: if the key equals the district, or the key equals the city,
                    // only the district is used; otherwise district and key are joined. For
                    // example, district "D" with key "K" gives "DK", and the stored address
                    // becomes 山东省 + city + "DK".
                    if (it.district == it.key) {
                        addrInfo = it.district
                    } else {
                        if (chengshi == it.key) {
                            addrInfo = it.district
                        } else {
                            addrInfo = it.district + it.key
                        }
                    }
                    // Province is always set to the fixed string, whatever the suggestion returns.
                    // City and county come from the suggestion.
                    province = "山东省"
                    address = province + chengshi + addrInfo
                    city = it.city
                    county = it.district
                    // Hides the suggestion list before moving the marker, so the chosen point is
                    // visible.
                    SearchViewUtils.hideRV(this@LocationActivity, card_search)
                    val cen = LatLng(it.pt.latitude, it.pt.longitude)
                    addClickSpot(cen, address.toString())

                    edit_keywork.setText(province + chengshi + addrInfo)
                } else {
                    Utils.showToast("经纬度不在区间范围")
                }
            } else {
                Utils.showToast("位置获取失败,请重新选择位置")
            }

        })
        recycleview.layoutManager = LinearLayoutManager(this)
        recycleview.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    // Loads an image as a bitmap with Glide and lays it over the same range box as the tap check,
    // at z-index 10 and transparency 0.8. The old overlay is removed both before the load starts
    // and again when the bitmap arrives, so repeated calls never stack images.
    fun addImageToMap() {
        var url = ""

        mapOverlay?.remove()
        Glide.with(this).load(url).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                var bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                // LatLngBounds.Builder takes the extent of every included point, so the two
                // corners give the box 34.25 to 38.55 latitude by 114.65 to 122.80 longitude.
                var southwest = LatLng(38.55, 122.80)
                var northeast = LatLng(34.25, 114.65)
                var bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()
                var ooGround = GroundOverlayOptions()
                        .positionFromBounds(bounds).image(bdGround).zIndex(10).transparency(0.8f)
                mapOverlay?.remove()
                mapOverlay = baiduMap?.addOverlay(ooGround)
                mapOverlay?.setZIndex(10)
            }
        })
    }

    //点击设置一个位置标记
    fun addClickSpot(arg0: LatLng, message: String) {
        // Removes the previous marker, then clears the whole map, including the ground overlay. It
        // adds the ludian marker and centres the map on the point at zoom 13.
        overlay?.remove()
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
        baiduMap!!.clear()
        val markerOptions = MarkerOptions().position(arg0).icon(bitmap).zIndex(9).draggable(true)
        val mMapStatus = MapStatus.Builder().target(arg0).zoom(13f).build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setMapStatus(mMapStatusUpdate)
        overlay = baiduMap?.addOverlay(markerOptions)
    }

    // Adds a text overlay at a point. The colours are ARGB ints, and the background has partial
    // alpha.
    fun addText(point: LatLng, message: String) {
        val textOption = TextOptions().bgColor(0xAAFFFF00.toInt())
                .fontSize(30)
                .fontColor(0xFFFF00FF.toInt())
                .text(message)
                .rotate(0f)
                .position(point)
        baiduMap!!.addOverlay(textOption)
    }

    // On ACTION_DOWN, touches inside card_search, edit_city, edit_keywork or img_serch pass
    // through as usual. Any other touch while the suggestion card is visible hides the card and
    // returns false without calling super, so that tap does not also reach the map underneath.
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        run {
            if (null != ev && ev.getAction() == MotionEvent.ACTION_DOWN) {
                var location = IntArray(2)
                var cardViewArray = IntArray(2)
                // Bounds come from getLocationOnScreen plus the view width and height. Edge pixels
                // are excluded because the comparisons are strict.
                card_search.getLocationOnScreen(cardViewArray)
                var cardx = cardViewArray[0]
                var cardy = cardViewArray[1]
                if (ev.x > cardx && ev.x < card_search.width + cardx && ev.y > cardy && ev.y < card_search.height + cardy) {
                } else {
                    edit_city.getLocationOnScreen(location)
                    var cityx = location[0]
                    var cityy = location[1]
                    var keyworkArray = IntArray(2)
                    edit_keywork.getLocationOnScreen(keyworkArray)
                    var workx = keyworkArray[0]
                    var worky = keyworkArray[1]
                    var img_serchArray = IntArray(2)
                    img_serch.getLocationOnScreen(img_serchArray)
                    var searchx = img_serchArray[0]
                    var searchy = img_serchArray[1]
                    if (ev.x > cityx && ev.x < cityx + edit_city.width && ev.y > cityy && ev.y < cityy + edit_city.height) {
                        return super.dispatchTouchEvent(ev)
                    } else if (ev.x > workx && ev.x < workx + edit_keywork.width && ev.y > worky && ev.y < worky + edit_keywork.height) {
                        return super.dispatchTouchEvent(ev)
                    } else if (ev.x > searchx && ev.x < searchx + img_serch.width && ev.y > searchy && ev.y < searchy + img_serch.height) {
                        return super.dispatchTouchEvent(ev)
                    } else if (card_search.visibility == View.VISIBLE) {
                        SearchViewUtils.hideRV(this@LocationActivity, card_search)
                        return false
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }


    // Releases both geocoders, the suggestion search, the location client and the map view, and
    // turns off the custom map style enabled in onCreate.
    override fun onDestroy() {
        super.onDestroy()
        mSearch.destroy()
        geoCoder.destroy()
        mSuggestionSearch?.destroy()
        mLocationClient?.stop()
        breedingmap.onDestroy()
        MapView.setMapCustomEnable(false)
    }

    // Forwards the pause to the MapView.
    override fun onPause() {
        super.onPause()
        breedingmap.onPause()
    }

    // 弹出添加种植区对话框
    fun DingweiInfo() {
        val wdgyDialog = LocationNewDialog(this, R.style.Mydialog, "",
                LocationNewDialog.OnCloseListener { dialog, confirm -> DingweiTestAsync(dialog as LocationNewDialog, confirm) })
        wdgyDialog.setTitle("添加种植区")
        wdgyDialog.show()
    }

    // 弹窗点击确定时回调
    fun DingweiTestAsync(wdgyDialog: LocationNewDialog, confirm: Boolean?) {
        if (confirm!!) {
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(this)
            } else {
                name = wdgyDialog.name.text.toString()
                mushu = wdgyDialog.mushu.text.toString()
                farmProductId = wdgyDialog.farmProductId.trim().toString()

                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mushu)) {
                    Utils.showToast("填写的数据不能为空")
                } else {
                    wdgyDialog.dismiss()
                    SimpleHUD.showLoadingMessage(this, "正在添加...", true)
                    //提交新增的种植区
                    var indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
                    val map1 = HashMap<String, String>()
                    map1["userId"] = MyApp.Userid
                    map1["userInfoId"] = MyApp.Userid
                    map1["farmProductId"] = farmProductId.toString()
                    map1["manorName"] = name.toString()
                    map1["mushu"] = mushu.toString()
                    // mLon_one and mLat_one are set only by an accepted tap or suggestion. Before
                    // that, toString() sends "null".
                    map1["lng"] = mLon_one.toString()
                    map1["lat"] = mLat_one.toString()
                    map1["addr"] = address.toString()
                    // A new record is always sent with an empty boundary list "[]".
                    map1["lngAndLats"] = "[]"
                    map1["province"] = province.toString()
                    map1["city"] = city.toString()
                    map1["county"] = county.toString()
                    indicatornet.addRural(map1)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseRxObser<TzInfoEnt>() {
                                override fun onError(e: Throwable) {
                                    SimpleHUD.dismiss(this@LocationActivity)
                                }

                                // A response with e equal to 1 counts as success: with type
                                // "pingzhi" it opens QhpzsuActivity and finishes this screen;
                                // otherwise it reloads the records. Any non-null response
                                // dismisses the HUD.
                                override fun onNext(value: TzInfoEnt?) {
                                    if (value != null) {
                                        if (value.e == 1) {
                                            Utils.showToast(this@LocationActivity.applicationContext, "添加成功")
                                            if (type.equals("pingzhi")) {
                                                var intent = Intent(this@LocationActivity, QhpzsuActivity::class.java)
                                                startActivity(intent)
                                                finish()
                                            } else {
                                                getRural()
                                            }

                                        } else {
                                            Utils.showToast(this@LocationActivity.applicationContext, "添加失败")
                                        }
                                        SimpleHUD.dismiss(this@LocationActivity)
                                    }
                                }

                                override fun onComplete() {
                                }
                            })
                }
            }
        }
    }


    // Forwards the resume to the MapView, makes the map visible and hides img_tihuanMap.
    override fun onResume() {
        super.onResume()
        breedingmap.onResume()
        breedingmap.visibility = View.VISIBLE
        img_tihuanMap.visibility=View.GONE
    }

    // Lists suggestion results. Each row shows city, district and key joined with no separator.
    // itemClickUnit starts as SearchRecAdapterClickUnit1, a no-op, until InitRecyData replaces it.
    class SearchRecAdapter(mlist: List<SuggestionResult.SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        var list: List<SuggestionResult.SuggestionInfo> = mlist
        var itemClickUnit: (SuggestionResult.SuggestionInfo) -> Unit = SearchRecAdapterClickUnit1
        fun itemClickUnit(itemClickDoing: (SuggestionResult.SuggestionInfo) -> Unit = SearchRecAdapterClickUnit2) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.tvContent?.setText(list.get(position).city + list.get(position).district + list.get(position).key)

            // The listener captures the position given at bind time, and clicking a row passes
            // that list item to itemClickUnit.
            holder?.tvContent?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.serchitem, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView

            init {
                tvContent = itemView!!.findViewById(R.id.content) as TextView
            }
        }
    }


    // Lists records by manorName with a crop image. Tapping either the text or the image sends
    // that record to itemClickUnit, which starts as ZhuangyuanClickUnit1, a no-op, until replaced.
    class zhuangyuanRecAdapter(mlist: List<RuralEnt.OBean>) : RecyclerView.Adapter<zhuangyuanRecAdapter.MHolder>() {
        var disasterMap: List<RuralEnt.OBean> = mlist
        var itemClickUnit: (RuralEnt.OBean) -> Unit = ZhuangyuanClickUnit1
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        fun itemClickUnit(itemClickDoing: (RuralEnt.OBean) -> Unit = ZhuangyuanClickUnit2) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            //设置数据
            holder?.cropDialogTv?.setText(disasterMap[position].manorName)

            holder?.cropDialogTv?.setOnClickListener {
                itemClickUnit.invoke(disasterMap[position])
            }
            holder?.cropDialogImg?.setOnClickListener {
                itemClickUnit.invoke(disasterMap[position])
            }
            // The image URL is CROP_IMAGE_PATH followed by the record's farmProduct.imagePath,
            // loaded with the application context rather than this activity.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + disasterMap[position].farmProduct.imagePath).into(holder?.cropDialogImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return zhuangyuanRecAdapter.MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.zhuangyuan_item, parent, false))
        }

        override fun getItemCount(): Int {
            return disasterMap.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropItemLayout: LinearLayout
            var cropDialogTv: TextView
            var cropDialogImg: ImageView

            init {
                cropItemLayout = itemView!!.findViewById(R.id.cropItemLayout) as LinearLayout
                cropDialogTv = itemView.findViewById(R.id.cropDialogTv) as TextView
                cropDialogImg = itemView.findViewById(R.id.cropDialogImg) as ImageView
            }
        }
    }

    //截屏相关handler
    var screenShootHandler: Handler = object : Handler() {
        // Message 1 shows the ScreenShoot popup for rly_wdsgmain with the file name "wdsgmain.png"
        // and dismisses the HUD. Any other message code only reaches the superclass.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    ScreenShoot.showPopupMenu(MyApp.AppContext, rly_wdsgmain, rly_wdsgmain, "wdsgmain.png")
                    SimpleHUD.dismiss(this@LocationActivity)
                }
            }
            super.handleMessage(msg)
        }
    }
}
