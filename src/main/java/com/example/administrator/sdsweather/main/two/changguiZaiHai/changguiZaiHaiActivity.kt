/*
 * Shows a forecast of weather hazards on a map for the user's region. onCreate sets up the map in
 * initView, then latlngToAddress reverse-geocodes the saved location into a region id, and
 * getChangeGuiZaiHai requests the hazard data. setZaiHaiView fills one RecyclerView strip per
 * hazard type plus a date strip, and calls setBaiDuMap to lay a forecast image over the map.
 * Tapping a hazard cell calls setBaiDuMap again for that entry; mapOverlay holds the one current
 * ground overlay so each image replaces the last. Separately, getRural places a marker for the
 * selected followed manor, or for the saved location when no user is logged in.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.ZoomControls

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.ChangGuiZaiHaiModel
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import retrofit2.Retrofit

/**
 * The screen keeps its map, overlay and subscription state in fields. mBaiduMap stays null until
 * initView assigns it, which is why every map call goes through a safe call.
 */
@SuppressLint("Registered")
class changguiZaiHaiActivity : BaseActivity() {

    /**
     * Taken from the layout's MapView in initView; null before that, so markers and overlays added
     * earlier are silently skipped.
     */
    var mBaiduMap: BaiduMap? = null
    /**
     * The ground overlay currently drawn by setBaiDuMap, kept so the next image can remove it
     * first and at most one forecast image stays on the map.
     */
    var mapOverlay: Overlay? = null
    private val spotOverlays: MutableList<Overlay> = mutableListOf()
    private var groundTarget: SimpleTarget<Bitmap>? = null
    /**
     * Receives the hazard-request subscription in onSubscribe and is cleared in onDestroy, which
     * disposes it so a late response is not delivered to a destroyed screen.
     */
    internal val sDisposable = CompositeDisposable() //管理订阅者者

    /**
     * mTitle and mDid are written together in getPieData and hold the last title and id handed to
     * the dialog.
     */
    var mTitle: String = ""
    var mDid: String = ""

    /**
     * The startup order matters: the map must exist (initView) before the location lookup and the
     * manor request, because both end by drawing on mBaiduMap.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before setContentView inflates the MapView; onDestroy switches the custom style
        // off again with setMapCustomEnable(false).
        this.setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_changgui)
        initView()
        val lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude") //经度
        val lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude") //纬度
        val latlng = LatLng(lat.toDouble(), lon.toDouble())
        // Asynchronous: the hazard request starts only when the reverse-geocode callback fires, so
        // the strips are filled some time after onCreate returns.
        latlngToAddress(latlng)
        getEmployNum("41")
        // Runs independently of the geocode above; each response draws on the map whenever it
        // arrives.
        getRural() //获取已关注的庄园

    }

    //获取已关注的庄园
    private fun getRural() {
        // A non-null, non-empty MyApp.Userid selects the server list of followed manors; otherwise
        // the saved location itself is marked, labelled with the saved district.
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            val indicatornet = RetrofitU.create().create(indicatorNet::class.java)
            val map = HashMap<String, String>()
            // The request body carries only the user id.
            map["userId"] = MyApp.Userid
            indicatornet.selectRural(map)
                    .subscribeOn(Schedulers.io()) //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中更新UI
                    .subscribe(object : Observer<RuralEnt> {
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: RuralEnt?) {
                            // Only a reply with e == 1 and at least one manor changes the map; any
                            // other reply, and any error below, leaves the map as it was.
                            if (value != null && value.e == 1 && value.o != null && value.o!!.size >= 1) {
                                addSpot(value.o!!)
                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                        override fun onComplete() {

                        }
                    })
        } else {
            val longitude = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude") //经度
            val latitude = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude") //纬度
            // The district text becomes the marker label in addSpoit.
            val addr = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "district") //地址
            val latLng = LatLng(latitude.toDouble(), longitude.toDouble()) //经纬度
            addSpoit(latLng, addr)
        }
    }

    //添加马克点
    fun addSpot(mlist: MutableList<RuralEnt.OBean>) {
        // The markers from earlier calls are removed before the matching manor is drawn, so they
        // do not pile up.
        for (spot in spotOverlays) {
            spot.remove()
        }
        spotOverlays.clear()
        // Only manors whose id, turned to a string, equals the saved "zhuangyuan" value get a
        // marker; for example id 7 matches a stored "7". A null stored value gives no marker at
        // all, and duplicate ids give one marker each.
        val zhuangyuanId = SharedPreferencesUtils.getSharedPreferences(this, "select_city", "zhuangyuan")
        for (item in mlist) { //遍历已关注的庄园
            if (zhuangyuanId!= null && item.id.toString().equals(zhuangyuanId)) {
                val latLng = LatLng(item.lat, item.lng)
                val manorName = item.manorName //庄园名称
                addSpoit(latLng, manorName)
            }
        }
    }

    //添加到地图
    fun addSpoit(latlng: LatLng, name: String) {
        // Inflated with no parent because the view is never attached; it is only rendered into the
        // marker icon below.
        val spotView = LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item, null, false)
        val tvCityName = spotView.findViewById<View>(R.id.cityNameTv) as TextView
        tvCityName.setText(name)

        // The status is built with no target or zoom set and is applied before the marker is
        // added.
        val mMapStatus = MapStatus.Builder().build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        // The inflated label view, with its text already set, is rendered into the marker's bitmap
        // icon.
        val bitmap = BitmapDescriptorFactory.fromView(spotView) //图标
        // The title joins name, latitude and longitude with "-", e.g. name "A" at 36.6, 117.1
        // gives "A-36.6-117.1". zIndex 999 keeps the marker above the forecast ground overlay,
        // which uses zIndex 10.
        val markerOptions = MarkerOptions().position(latlng).icon(bitmap)
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
                .zIndex(999).draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay(markerOptions)?.let { spotOverlays.add(it) }
    }

    //经纬度转地址
    fun latlngToAddress(latlng: LatLng) {
        val context = MyApp.AppContext
        // The saved region id, or "1" when none is stored or it is empty; this value is sent
        // whenever the geocode result matches no city below.
        var regionId = SharedPreferencesUtils.getSharedPreferences(context.applicationContext, "regionid", "regionid")
        if (regionId == null || "" == regionId) {
            regionId = "1"
        }
        // A new GeoCoder is created on every call; only its reverse-geocode callback is used.
        val geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object :OnGetGeoCoderResultListener{
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {

            }
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                try {
                    // Only the city of the first POI is examined; with no result or an empty POI
                    // list, regionId keeps its saved or default value.
                    if (result != null && result.poiList != null && result.poiList.size >= 1){
                        var city = result.poiList[0].city
                        // City names are matched by substring and the first match in this chain
                        // wins, replacing regionId with that city's id; a city that matches none
                        // keeps the earlier value.
                        if (city.contains("济南")){
                            regionId = "2"
                        }else if (city.contains("青岛")){
                            regionId = "14"
                        }else if (city.contains("淄博")){
                            regionId = "26"
                        }else if (city.contains("枣庄")){
                            regionId = "36"
                        }else if (city.contains("东营")){
                            regionId = "44"
                        }else if (city.contains("烟台")){
                            regionId = "51"
                        }else if (city.contains("潍坊")){
                            regionId = "65"
                        }else if (city.contains("济宁")){
                            regionId = "79"
                        }else if (city.contains("泰安")){
                            regionId = "92"
                        }else if (city.contains("威海")){
                            regionId = "100"
                        }else if (city.contains("日照")){
                            regionId = "106"
                        }else if (city.contains("临沂")){
                            regionId = "116"
                        }else if (city.contains("德州")){
                            regionId = "130"
                        }else if (city.contains("聊城")){
                            regionId = "143"
                        }else if (city.contains("滨州")){
                            regionId = "153"
                        }else if (city.contains("菏泽")){
                            regionId = "162"
                        }
                    }
                    // The request is made on both the normal and the exception path, so a hazard
                    // query always follows the lookup; e.g. a null city makes contains throw, and
                    // the catch still queries with the fallback id.
                    getChangeGuiZaiHai(regionId)
                } catch (e: Exception) {
                    getChangeGuiZaiHai(regionId)
                }
                geoCoder.destroy()

            }
        })
        // Starts the asynchronous lookup; the result arrives in the listener registered above.
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    /**
     * Requests hazard data for one region id and routes the reply to setZaiHaiView or to the "no
     * hazard" message.
     */
    fun getChangeGuiZaiHai(regionId: String) {
        // The loading HUD shown here is dismissed on every branch of onNext and in onError;
        // onComplete does nothing.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        val retrofit: Retrofit = RetrofitU.create()
        val main = retrofit.create(UserNet::class.java)
        val observable = main.getChangGuiZaiHai(regionId)
        observable.subscribeOn(Schedulers.io()) //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程中更新UI
                .subscribe(object : Observer<ChangGuiZaiHaiModel> {
                    override fun onSubscribe(d: Disposable) {
                        // Registered so onDestroy can dispose the request.
                        sDisposable.add(d)

                    }

                    override fun onNext(fore: ChangGuiZaiHaiModel) {
                        // Three outcomes: e == 1 with data renders the strips; e == 1 with a null
                        // o only shows the toast; any other e also hides the eye icon.
                        if (fore.e == 1) {
                            if (fore.o != null) {
                                setZaiHaiView(fore)
                                SimpleHUD.dismiss(this@changguiZaiHaiActivity)
                            } else {
                                SimpleHUD.dismiss(this@changguiZaiHaiActivity)
                                Utils.showToast("未来十天气象灾害发生几率较小")
                            }
                        } else {
                            // The eye icon is hidden when there is no usable data.
                            val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
                            view.visibility = View.GONE
                            SimpleHUD.dismiss(this@changguiZaiHaiActivity)
                            Utils.showToast("未来十天气象灾害发生几率较小")
                        }
                    }

                    // A network or parsing failure shows a failure message, and the eye icon is
                    // hidden.
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@changguiZaiHaiActivity)
                        Utils.showToast("获取气象灾害数据失败")
                        val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
                        view.visibility = View.GONE
                    }

                    override fun onComplete() {

                    }

                })

    }

    //显示常规灾害数据
    fun setZaiHaiView(fore: ChangGuiZaiHaiModel) {
        // The whole body runs in one try, so a parse failure or null field in any category stops
        // the remaining strips from being built, and the exception is only printed.
        try {
            // Shared across all six categories in the order written below; the first cell whose
            // value is not "0" sets the initial map image and title, and later non-zero cells do
            // not.
            var isFirstZaiHai = false
            //暴雨
            val dayuList: MutableList<String> = mutableListOf()
            // qbTime arrives as yyyyMMddHH and becomes a yyyy/MM/dd folder name, so the hour is
            // dropped from the path.
            val qbDateFormat = SimpleDateFormat("yyyyMMddHH")
            val toQbDateFormat = SimpleDateFormat("yyyy/MM/dd")
            val o = fore.o

            // A null or empty category is replaced by placeholder "0" cells, which the adapter
            // draws with the striped background only.
            if (o.baoyu != null && o.baoyu.size >= 1) {
                val baoyu = o.baoyu
                for (item in baoyu) {
                    val baifenNum = item.baifenNum
                    dayuList.add(baifenNum)
                    if (!isFirstZaiHai) {
                        // The test is string equality with "0", so a value such as "0.0" counts as
                        // a hazard.
                        if (!"0".equals(item.baifenNum)) {
                            isFirstZaiHai = true
                            val zaiHaiLuoQu = item.zaiHaiLuoQu
                            val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                            val s = toQbDateFormat.format(data)
                            // The path is date folder, then shici, type and fileName joined with
                            // "/"; setBaiDuMap prefixes it with SharedPreferencesUtils.ZHLQPATH.
                            val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                            setBaiDuMap(filePath,zaiHaiLuoQu.date,"暴雨",baifenNum,item.id.toString())
                        }
                    }
                }
            } else {
                // The range 0..10 is inclusive, so eleven "0" cells are added.
                for (i in 0..10) {
                    dayuList.add("0")
                }
            }
            val dayuAdapter = ActivityRecAdapter(dayuList, "暴雨")//暴雨数据
            // The adapter passes the position as a string; the size check skips cells past the
            // server list, so padded placeholder cells do nothing when tapped.
            dayuAdapter.itemClickUnit { position, type ->
                if (o.baoyu != null && Integer.parseInt(position) < o.baoyu.size) {
                    val item = o.baoyu[Integer.parseInt(position)]
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                    val s = toQbDateFormat.format(data)
                    val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                    val baifenNum = item.baifenNum
                    setBaiDuMap(filePath,zaiHaiLuoQu.date,"暴雨",baifenNum,item.id.toString())
                }

            }
            // Every strip gets its own vertical LinearLayoutManager; a layout manager cannot be
            // shared between RecyclerViews.
            val dayuLinerMan = LinearLayoutManager(this)
            dayuLinerMan.orientation = LinearLayoutManager.VERTICAL
            // The "暴雨" values, held in the list named dayuList, go into zaihaiBaoYuRv.
            val rvDaYuData = findViewById<RecyclerView>(R.id.zaihaiBaoYuRv) as RecyclerView
            rvDaYuData.layoutManager = dayuLinerMan
            rvDaYuData.adapter = dayuAdapter //暴雨暴雪
            dayuAdapter.notifyDataSetChanged()

            //暴雪
            val baoyuList: MutableList<String> = mutableListOf()
            // "暴雪" entries are collected in the list named baoyuList.
            if (o.baoxue != null && o.baoxue.size >= 1) {
                val baoxue = o.baoxue
                for (item in baoxue) {
                    val baifenNum = item.baifenNum
                    baoyuList.add(baifenNum)
                    if (!isFirstZaiHai) {
                        if (!"0".equals(item.baifenNum)) {
                            isFirstZaiHai = true
                            val zaiHaiLuoQu = item.zaiHaiLuoQu
                            val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                            val s = toQbDateFormat.format(data)
                            val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                            setBaiDuMap(filePath,zaiHaiLuoQu.date,"暴雪",baifenNum,item.id.toString())
                        }
                    }
                }
                // The range 0..(10 - size - 1) adds 10 - size zeros, e.g. 7 entries give 0..2,
                // three zeros and ten cells; with ten or more entries the range is empty and
                // nothing is added.
                for (i in 0..(10 - baoyuList.size - 1)) {
                    baoyuList.add("0")
                }
            } else {
                for (i in 0..10) {
                    baoyuList.add("0")
                }
            }
            val baoyuAdapter = ActivityRecAdapter(baoyuList, "暴雪")
            baoyuAdapter.itemClickUnit { position, type ->
                if (o.baoxue != null && Integer.parseInt(position) < o.baoxue.size) {
                    val item = o.baoxue[Integer.parseInt(position)]
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                    val s = toQbDateFormat.format(data)
                    val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                    val baifenNum = item.baifenNum
                    setBaiDuMap(filePath,zaiHaiLuoQu.date,"暴雪",baifenNum,item.id.toString())
                }

            }
            val baoyuLinerMan = LinearLayoutManager(this)
            baoyuLinerMan.orientation = LinearLayoutManager.VERTICAL
            // The "暴雪" strip is attached to zaihaiDayuRv.
            val rvBaoYuData = findViewById<RecyclerView>(R.id.zaihaiDayuRv) as RecyclerView
            rvBaoYuData.layoutManager = baoyuLinerMan
            rvBaoYuData.adapter = baoyuAdapter //暴雨暴雪
            baoyuAdapter.notifyDataSetChanged()

            //连阴雨
            val dabaoyuList: MutableList<String> = mutableListOf()
            // "连阴雨" entries are collected in the list named dabaoyuList and shown in
            // zaihaiDaBaoYuRv.
            if (o.lianyin != null && o.lianyin.size >= 1) {
                val lianyin = o.lianyin
                for (item in lianyin) {
                    val baifenNum = item.baifenNum
                    dabaoyuList.add(baifenNum)
                    if (!isFirstZaiHai) {
                        if (!"0".equals(item.baifenNum)) {
                            isFirstZaiHai = true
                            val zaiHaiLuoQu = item.zaiHaiLuoQu
                            val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                            val s = toQbDateFormat.format(data)
                            val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                            setBaiDuMap(filePath,zaiHaiLuoQu.date,"连阴雨",baifenNum,item.id.toString())
                        }
                    }
                }
                // Same padding as the "暴雪" strip: the list is topped up to ten cells.
                for (i in 0..(10 - dabaoyuList.size - 1)) {
                    dabaoyuList.add("0")
                }
            } else {
                for (i in 0..10) {
                    dabaoyuList.add("0")
                }
            }
            val dabaoyuAdapter = ActivityRecAdapter(dabaoyuList, "连阴雨")
            dabaoyuAdapter.itemClickUnit { position, type ->
                if (o.lianyin != null && Integer.parseInt(position) < o.lianyin.size) {
                    val item = o.lianyin[Integer.parseInt(position)]
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                    val s = toQbDateFormat.format(data)
                    val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                    val baifenNum = item.baifenNum
                    setBaiDuMap(filePath,zaiHaiLuoQu.date,"连阴雨",baifenNum,item.id.toString())
                }

            }
            val dabaoyuLinerMan = LinearLayoutManager(this)
            dabaoyuLinerMan.orientation = LinearLayoutManager.VERTICAL
            val rvDabaoYuData = findViewById<RecyclerView>(R.id.zaihaiDaBaoYuRv) as RecyclerView
            rvDabaoYuData.layoutManager = dabaoyuLinerMan
            rvDabaoYuData.adapter = dabaoyuAdapter //连阴雨
            dabaoyuAdapter.notifyDataSetChanged()

            //大风
            val dafengList: MutableList<String> = mutableListOf()
            // "大风" entries; their date fields also supply the date strip further down.
            if (o.dafeng != null && o.dafeng.size >= 1) {
                val dafweng = o.dafeng
                for (item in dafweng) {
                    val baifenNum = item.baifenNum
                    dafengList.add(baifenNum)
                    if (!isFirstZaiHai) {
                        if (!"0".equals(item.baifenNum)) {
                            isFirstZaiHai = true
                            val zaiHaiLuoQu = item.zaiHaiLuoQu
                            val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                            val s = toQbDateFormat.format(data)
                            // The "大风" image name differs: the text before the first "." plus
                            // "s.png", e.g. "f.png" becomes "fs.png". Kotlin's split with a String
                            // delimiter treats "." literally.
                            val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName.split(".").get(0) + "s.png"
                            setBaiDuMap(filePath,zaiHaiLuoQu.date,"大风",item.baifenNum,item.id.toString())
                        }
                    }
                }
            } else {
                for (i in 0..10) {
                    dafengList.add("0")
                }
            }
            val dafengAdapter = ActivityRecAdapter(dafengList, "大风")
            dafengAdapter.itemClickUnit { position, type ->
                if (o.dafeng != null && Integer.parseInt(position) < o.dafeng.size) {
                    val item = o.dafeng[Integer.parseInt(position)]
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                    val s = toQbDateFormat.format(data)
                    // The same renamed image as in the first-hazard case above.
                    val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName.split(".").get(0) + "s.png"
                    val baifenNum = item.baifenNum
                    setBaiDuMap(filePath,zaiHaiLuoQu.date,"大风",baifenNum,item.id.toString())
                }
            }
            val dafengLinerMan = LinearLayoutManager(this)
            dafengLinerMan.orientation = LinearLayoutManager.VERTICAL
            val rvDaFengData = findViewById<RecyclerView>(R.id.zaihaiDaFengRv) as RecyclerView
            rvDaFengData.layoutManager = dafengLinerMan
            rvDaFengData.adapter = dafengAdapter // 大风
            dafengAdapter.notifyDataSetChanged()

            //高温
            val gaowenList: MutableList<String> = mutableListOf()
            // "高温" entries follow the same pattern as "暴雨".
            if (o.gaowen != null && o.gaowen.size >= 1) {
                val gaowen = o.gaowen
                for (item in gaowen) {
                    val baifenNum = item.baifenNum
                    gaowenList.add(baifenNum)
                    if (!isFirstZaiHai) {
                        if (!"0".equals(item.baifenNum)) {
                            isFirstZaiHai = true
                            val zaiHaiLuoQu = item.zaiHaiLuoQu
                            val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                            val s = toQbDateFormat.format(data)
                            val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                            setBaiDuMap(filePath,zaiHaiLuoQu.date,"高温",item.baifenNum,item.id.toString())
                        }
                    }
                }
            } else {
                for (i in 0..10) {
                    gaowenList.add("0")
                }
            }
            val gaowenAdapter = ActivityRecAdapter(gaowenList, "高温")
            gaowenAdapter.itemClickUnit { position, type ->
                if (o.gaowen != null && Integer.parseInt(position) < o.gaowen.size) {
                    val item = o.gaowen[Integer.parseInt(position)]
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                    val s = toQbDateFormat.format(data)
                    val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                    val baifenNum = item.baifenNum
                    setBaiDuMap(filePath,zaiHaiLuoQu.date,"高温",baifenNum,item.id.toString())
                }
            }
            val gaowenLinerMan = LinearLayoutManager(this)
            gaowenLinerMan.orientation = LinearLayoutManager.VERTICAL
            val rvGaoWenData = findViewById<RecyclerView>(R.id.zaihaiGaowenRv) as RecyclerView
            rvGaoWenData.layoutManager = gaowenLinerMan
            rvGaoWenData.adapter = gaowenAdapter // 高温
            gaowenAdapter.notifyDataSetChanged()

            //强降温
            val qiangjiangwenList: MutableList<String> = mutableListOf()
            // "强降温" is the last category checked for the first non-zero cell.
            if (o.qiangjiangwen != null && o.qiangjiangwen.size >= 1) {
                val qiangjiangwen = o.qiangjiangwen
                for (item in qiangjiangwen) {
                    val baifenNum = item.baifenNum
                    qiangjiangwenList.add(baifenNum)
                    if (!isFirstZaiHai) {
                        if (!"0".equals(item.baifenNum)) {
                            isFirstZaiHai = true
                            val zaiHaiLuoQu = item.zaiHaiLuoQu
                            val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                            val s = toQbDateFormat.format(data)
                            val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                            setBaiDuMap(filePath,zaiHaiLuoQu.date,"强降温",item.baifenNum,item.id.toString())
                        }
                    }
                }
            } else {
                for (i in 0..10) {
                    qiangjiangwenList.add("0")
                }
            }
            // Checked only after all six categories: if none had a non-"0" value, the eye icon is
            // hidden and the toast shown, and no overlay is drawn by this call.
            if (!isFirstZaiHai){
                val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
                view.visibility = View.GONE
                Utils.showToast("未来十天气象灾害发生几率较小")
            }
            // This adapter gets its click handler after creation, like the others; the handler is
            // read only when a cell is tapped, so the order does not matter.
            val qiangjiangwenAdapter = ActivityRecAdapter(qiangjiangwenList, "强降温")
            val qiangjiangwenLinerMan = LinearLayoutManager(this)
            qiangjiangwenLinerMan.orientation = LinearLayoutManager.VERTICAL

            qiangjiangwenAdapter.itemClickUnit { position, type ->
                if (o.qiangjiangwen != null && Integer.parseInt(position) < o.qiangjiangwen.size) {
                    val item = o.qiangjiangwen[Integer.parseInt(position)]
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val data = qbDateFormat.parse(zaiHaiLuoQu.qbTime)
                    val s = toQbDateFormat.format(data)
                    val filePath = s + "/" + zaiHaiLuoQu.shici + "/" + zaiHaiLuoQu.type + "/" + zaiHaiLuoQu.fileName
                    val baifenNum = item.baifenNum
                    setBaiDuMap(filePath,zaiHaiLuoQu.date,"强降温",baifenNum,item.id.toString())
                }
            }
            val rvQiangJiangData = findViewById<RecyclerView>(R.id.zaihaiQiangJiangWenRv) as RecyclerView
            rvQiangJiangData.layoutManager = qiangjiangwenLinerMan
            rvQiangJiangData.adapter = qiangjiangwenAdapter //强降温
            qiangjiangwenAdapter.notifyDataSetChanged()

            //时间
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val toSimpleDateFormat = SimpleDateFormat("MM-dd")
            val timeList: MutableList<String> = mutableListOf()
            if (o.dafeng != null && o.dafeng.size >= 1) {
                val dafweng = o.dafeng
                for (item in dafweng) {
                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    val date = simpleDateFormat.parse(zaiHaiLuoQu.date)
                    val s = toSimpleDateFormat.format(date)
                    timeList.add(s)
                }
            } else {
                // Without wind data the labels are today and the following days; the inclusive
                // 0..10 range gives eleven labels.
                val nowDate = Date()
                var cal: Calendar = Calendar.getInstance()
                cal.setTime(nowDate)
                for (i in 0..10) {
                    var s = toSimpleDateFormat.format(cal.getTime())//MM-dd
                    timeList.add(s)
                    cal.add(Calendar.DAY_OF_MONTH, 1)
                }
            }
            // The "时间" type makes the adapter show the text itself rather than colours, and no
            // click handler is used.
            val timeAdapter = ActivityRecAdapter(timeList, "时间")
            val timeLinerMan = LinearLayoutManager(this)
            timeLinerMan.orientation = LinearLayoutManager.VERTICAL
            val rvTimeData = findViewById<RecyclerView>(R.id.zaihaiTimeRv) as RecyclerView
            rvTimeData.layoutManager = timeLinerMan
            rvTimeData.adapter = timeAdapter //时间
            timeAdapter.notifyDataSetChanged()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses time as yyyyMMdd; a malformed value throws ParseException to the caller before the
     * title or image is touched.
     */
    @Throws(ParseException::class)
    fun setBaiDuMap(imagePath: String,time: String,type: String,mianji:String,dId: String) {

        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val toSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val data = simpleDateFormat.parse(time)
        val s = toSimpleDateFormat.format(data)
        // The title reads date, hazard type and the area percentage; e.g. mianji "20" ends the
        // text with "影响面积:20%".
        val tvTitle = findViewById<TextView>(R.id.zaihaiTitleTv) as TextView
        tvTitle.setText(s + " " + type + "    影响面积:" + mianji + "%")

        //加载云服务的开放图片
        // An image still loading for an earlier cell is cancelled, so it cannot replace this one.
        groundTarget?.let { Glide.clear(it) }
        groundTarget = Glide.with(this).load(SharedPreferencesUtils.ZHLQPATH + imagePath).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                val bdGround = BitmapDescriptorFactory.fromBitmap(resource)//加载云返回图片
                // The image is stretched over the fixed box spanned by these two corners, not over
                // the region that was queried.
                val southwest = LatLng(38.55, 122.8)
                val northeast = LatLng(34.25, 114.65)
                val bounds = LatLngBounds.Builder()
                        .include(northeast)
                        .include(southwest)
                        .build()
                // zIndex 10 keeps the image under the markers (zIndex 999), and transparency 0.8
                // lets the base map show through.
                val ooGround = GroundOverlayOptions()
                        .positionFromBounds(bounds)
                        .image(bdGround)
                        .zIndex(10).transparency(0.8f)
                // The previous image is removed before the new one is added, so only one forecast
                // overlay stays on the map.
                if (mapOverlay != null) {
                    mapOverlay!!.remove()
                }

                mapOverlay = mBaiduMap?.addOverlay(ooGround)
            }
        })
    }

    //获取饼图数据
    fun getPieData(dId: String, type: String, mianji: String) {
        val title = type + "—— 覆盖面积:" + mianji + "%"
        val dialog = zhlqBfbDialog()
        dialog.setDId(dId)
        dialog.setTitle(title)
        val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
        // The eye icon shows open while the dialog is up; the callback passed to dissClickUnit
        // switches it back to closed.
        view.setImageResource(R.drawable.openeyes)
        dialog.dissClickUnit({
            val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
            view.setImageResource(R.drawable.closeeyes)
        })
        // Back presses and outside taps do not dismiss the dialog.
        dialog.isCancelable = false
        dialog.show(fragmentManager, "zhlqBfbDialog")

        mDid = dId
        mTitle = title //标题
    }

    /**
     * Must run before any map use: it assigns mBaiduMap, sets the default view and wires the touch
     * handling between the map and the ScrollView.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("气象灾害")

        // The right header button is given an empty handler.
        setMyRightClickInter(BaseActivity.RightClickInter { })
        showOpenEyes("48")

        val timeCardView = findViewById<CardView>(R.id.timeCardView) as CardView
        timeCardView.radius = 8f
        timeCardView.cardElevation = 10f

        //百度地图显示
        val changguiBaiDuMap = findViewById<MapView>(R.id.changguiBaiDuMap) as MapView
        // All later map calls in this class go through this reference.
        mBaiduMap = changguiBaiDuMap.getMap()

        // The MapView child at index 1 is hidden only when it is an ImageView or ZoomControls;
        // other children are left alone.
        val child = changguiBaiDuMap.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        changguiBaiDuMap.showScaleControl(false)
        changguiBaiDuMap.showZoomControls(false)

        //指定中心
        val center = LatLng("36.652116".toDouble(), "117.152414".toDouble())//默认值山东省济南市
        //地图状态更新
        val mMapStatus = MapStatus.Builder().target(center).zoom(7f).build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)

        val uiSettings = mBaiduMap?.uiSettings
        uiSettings?.setCompassEnabled(false) //指南针
        // Any action other than ACTION_UP, including ACTION_CANCEL, tells the ScrollView not to
        // intercept, so drags pan the map; ACTION_UP allows interception again. Returning false
        // leaves the event to the map itself.
        val v = changguiBaiDuMap.getChildAt(0)
        if (v != null) {
            v.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_UP) {
                        val view = findViewById<ScrollView>(R.id.changGuiScrollView)
                        view?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        val view = findViewById<ScrollView>(R.id.changGuiScrollView)
                        view?.requestDisallowInterceptTouchEvent(true)
                    }
                    return false
                }
            })
        }

        val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
        // Tapping the eye only switches it to the open image.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val view = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
                view.setImageResource(R.drawable.openeyes)
            }
        })

        //常规灾害隐藏
        val textView = findViewById<TextView>(R.id.zaihaiTitleTv) as TextView
        // The title and the eye icon start hidden; the eye is also hidden again whenever no hazard
        // data is found.
        textView.visibility = View.GONE
        val imageView = findViewById<ImageView>(R.id.pieEyesImage) as ImageView
        imageView.visibility = View.GONE
    }

    /**
     * Draws the first boundary polyline returned for the district set in the search options, in
     * blue at width 5, and only when it has at least two points.
     */
    fun addCityBorder() {
        val mDistrictSearch = DistrictSearch.newInstance()
        mDistrictSearch.setOnDistrictSearchListener(object :OnGetDistricSearchResultListener{
            override fun onGetDistrictResult(result: DistrictResult?) {//行政区划查询单项结果的回调
                val polylines: List<List<LatLng>>? = result?.polylines
                if (polylines != null && polylines[0].size >= 2){
                    val ooPolyline = PolylineOptions()
                            .width(5)
                            .color(Color.parseColor("#009CFF"))
                            .points(polylines[0])
                    mBaiduMap?.addOverlay(ooPolyline)
                }
            }

        })
        val districtSearchOption = DistrictSearchOption()//行政区划请求参数
        districtSearchOption.cityName("山东省")
        districtSearchOption.districtName("济南市")
        mDistrictSearch.searchDistrict(districtSearchOption)
    }

    /**
     * The MapView lifecycle calls mirror the activity's, as the map SDK requires.
     */
    override fun onPause() {
        super.onPause()
        val changguiBaiDuMap = findViewById<MapView>(R.id.changguiBaiDuMap) as MapView
        changguiBaiDuMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        val changguiBaiDuMap = findViewById<MapView>(R.id.changguiBaiDuMap) as MapView
        changguiBaiDuMap.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        val changguiBaiDuMap = findViewById<MapView>(R.id.changguiBaiDuMap) as MapView
        changguiBaiDuMap.onDestroy()
        // Turns the custom map style back off and disposes the pending hazard request along with
        // the map.
        MapView.setMapCustomEnable(false)
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    override fun onClick(v: View) {

    }

    //RecyclerView子类
    class ActivityRecAdapter(mList: List<String>, type: String) : RecyclerView.Adapter<ActivityRecAdapter.MHolder>() {

        /**
         * Adapter for one strip: list holds one percentage string per cell ("0" for none), or date
         * labels when mType is "时间", and mType selects stripe phase and palette.
         */
        var list: List<String> = mList
        val mType: String = type

        /**
         * Defaults to a no-op; it receives the cell position as a decimal string and the type
         * label.
         */
        var itemClickUnit: (String, String) -> Unit = { _, _ -> }

        /**
         * Setter with the same name as the property, so callers can pass a trailing lambda.
         */
        fun itemClickUnit(itemClickDoing: (String, String) -> Unit = { _, _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // Inflates item_zaihailuoqu against the parent without attaching it, as RecyclerView
            // requires.
            return MHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_zaihailuoqu, parent, false))
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Order of steps: clear the text, set the stripe tint, override with the banded colour
            // for non-"0" values, then attach the click listener. The empty catch means a failure
            // in getColor leaves the stripe tint and no new listener for that bind.
            try {
                if (mType.equals("时间")) {
                    // In the date strip, "0" cells are shown blank.
                    if (list.get(position).equals("0")) {
                        holder?.itemTv?.setText("")
                    } else {
                        holder?.itemTv?.setText(list.get(position))
                    }
                } else {
                    holder?.itemTv?.setText("")
                    // yuNumber sets which parity gets the first tint: 1 for "暴雨", "大风" and "强降温",
                    // 0 for the rest. E.g. position 3 in the "暴雨" strip: 3 % 2 = 1 equals 1, so it
                    // gets the first tint.
                    var yuNumber = 0
                    if (mType.equals("暴雪")) {
                        yuNumber = 0
                    } else if (mType.equals("暴雨")) {
                        yuNumber = 1
                    } else if (mType.equals("连阴雨")) {
                        yuNumber = 0
                    } else if (mType.equals("大风")) {
                        yuNumber = 1
                    } else if (mType.equals("高温")) {
                        yuNumber = 0
                    } else if (mType.equals("强降温")) {
                        yuNumber = 1
                    }

                    if (position % 2 == yuNumber) {
                        holder?.zaihailuoquLay?.setBackgroundColor(Color.parseColor("#CC83A3E8"))
                    } else {
                        holder?.zaihailuoquLay?.setBackgroundColor(Color.parseColor("#B3B8CBED"))
                    }
                    // Any value other than "0" replaces the stripe with the colour for its
                    // percentage band.
                    if (!list.get(position).equals("0")) {
                        holder?.zaihailuoquLay?.setBackgroundColor(Color.parseColor(getColor(mType, list.get(position))))
                    }

                    // The listener captures the position at bind time and is replaced on every
                    // rebind.
                    holder?.zaihailuoquLay?.setOnClickListener { itemClickUnit(position.toString(), mType) }
                }
            } catch (e: Exception) {
            }

        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Builds six palettes of ten colours each on every call, picks one by type and indexes it
         * by the percentage band. A value that does not parse as a number throws
         * NumberFormatException, and a type not listed in the when leaves colorList empty, so
         * get(index) throws; onBindViewHolder's catch absorbs both.
         */
        fun getColor(type: String, baifen: String): String {
            var dayuColorList: MutableList<String> = mutableListOf()//大雨
            dayuColorList.add(Utils.toHexColor(160, 255, 151))
            dayuColorList.add(Utils.toHexColor(114, 255, 101))
            dayuColorList.add(Utils.toHexColor(87, 235, 76))
            dayuColorList.add(Utils.toHexColor(72, 215, 61))
            dayuColorList.add(Utils.toHexColor(59, 195, 49))
            dayuColorList.add(Utils.toHexColor(50, 178, 41))
            dayuColorList.add(Utils.toHexColor(37, 158, 29))
            dayuColorList.add(Utils.toHexColor(25, 132, 18))
            dayuColorList.add(Utils.toHexColor(12, 99, 5))
            dayuColorList.add(Utils.toHexColor(5, 79, 0))

            var baoyuColorList: MutableList<String> = mutableListOf()//暴雨
            baoyuColorList.add(Utils.toHexColor(153, 212, 255))
            baoyuColorList.add(Utils.toHexColor(104, 192, 255))
            baoyuColorList.add(Utils.toHexColor(78, 192, 255))
            baoyuColorList.add(Utils.toHexColor(64, 157, 224))
            baoyuColorList.add(Utils.toHexColor(52, 140, 203))
            baoyuColorList.add(Utils.toHexColor(40, 122, 180))
            baoyuColorList.add(Utils.toHexColor(28, 107, 164))
            baoyuColorList.add(Utils.toHexColor(20, 91, 145))
            baoyuColorList.add(Utils.toHexColor(10, 76, 124))
            baoyuColorList.add(Utils.toHexColor(0, 63, 107))

            var dabaoyuColorList: MutableList<String> = mutableListOf()//大暴雨
            dabaoyuColorList.add(Utils.toHexColor(149, 147, 255))
            dabaoyuColorList.add(Utils.toHexColor(116, 115, 255))
            dabaoyuColorList.add(Utils.toHexColor(99, 98, 254))
            dabaoyuColorList.add(Utils.toHexColor(74, 73, 255))
            dabaoyuColorList.add(Utils.toHexColor(54, 53, 243))
            dabaoyuColorList.add(Utils.toHexColor(49, 47, 218))
            dabaoyuColorList.add(Utils.toHexColor(37, 36, 192))
            dabaoyuColorList.add(Utils.toHexColor(24, 22, 158))
            dabaoyuColorList.add(Utils.toHexColor(13, 12, 140))
            dabaoyuColorList.add(Utils.toHexColor(2, 0, 107))

            var dafengColorList: MutableList<String> = mutableListOf()//大风
            dafengColorList.add(Utils.toHexColor(255, 165, 130))
            dafengColorList.add(Utils.toHexColor(255, 135, 88))
            dafengColorList.add(Utils.toHexColor(245, 118, 67))
            dafengColorList.add(Utils.toHexColor(230, 104, 54))
            dafengColorList.add(Utils.toHexColor(212, 91, 44))
            dafengColorList.add(Utils.toHexColor(195, 77, 31))
            dafengColorList.add(Utils.toHexColor(173, 66, 24))
            dafengColorList.add(Utils.toHexColor(151, 52, 13))
            dafengColorList.add(Utils.toHexColor(128, 42, 7))
            dafengColorList.add(Utils.toHexColor(109, 30, 0))

            var gaowenColorList: MutableList<String> = mutableListOf()//高温
            gaowenColorList.add(Utils.toHexColor(255, 110, 105))
            gaowenColorList.add(Utils.toHexColor(255, 88, 80))
            gaowenColorList.add(Utils.toHexColor(255, 58, 50))
            gaowenColorList.add(Utils.toHexColor(253, 35, 26))
            gaowenColorList.add(Utils.toHexColor(230, 29, 21))
            gaowenColorList.add(Utils.toHexColor(209, 32, 26))
            gaowenColorList.add(Utils.toHexColor(187, 34, 28))
            gaowenColorList.add(Utils.toHexColor(160, 27, 22))
            gaowenColorList.add(Utils.toHexColor(136, 14, 9))
            gaowenColorList.add(Utils.toHexColor(109, 4, 0))

            var qiangjiangwenColorList: MutableList<String> = mutableListOf()//强降温
            qiangjiangwenColorList.add(Utils.toHexColor(255, 245, 147))
            qiangjiangwenColorList.add(Utils.toHexColor(255, 243, 109))
            qiangjiangwenColorList.add(Utils.toHexColor(255, 239, 58))
            qiangjiangwenColorList.add(Utils.toHexColor(248, 228, 19))
            qiangjiangwenColorList.add(Utils.toHexColor(230, 212, 8))
            qiangjiangwenColorList.add(Utils.toHexColor(218, 200, 12))
            qiangjiangwenColorList.add(Utils.toHexColor(200, 184, 13))
            qiangjiangwenColorList.add(Utils.toHexColor(175, 161, 10))
            qiangjiangwenColorList.add(Utils.toHexColor(151, 139, 5))
            qiangjiangwenColorList.add(Utils.toHexColor(115, 106, 1))

            var colorList: List<String> = ArrayList()
            var index = -1
            // Bands are ten points wide and closed on the upper end: up to 10 gives index 0, above
            // 10 up to 20 gives 1, and so on, with above 90 giving 9. E.g. "35" falls in (30, 40]
            // and gives index 3.
            if (java.lang.Double.parseDouble(baifen) <= 10) {//index 0
                index = 0
            } else if (java.lang.Double.parseDouble(baifen) > 10 && java.lang.Double.parseDouble(baifen) <= 20) {
                index = 1
            } else if (java.lang.Double.parseDouble(baifen) > 20 && java.lang.Double.parseDouble(baifen) <= 30) {
                index = 2
            } else if (java.lang.Double.parseDouble(baifen) > 30 && java.lang.Double.parseDouble(baifen) <= 40) {
                index = 3
            } else if (java.lang.Double.parseDouble(baifen) > 40 && java.lang.Double.parseDouble(baifen) <= 50) {
                index = 4
            } else if (java.lang.Double.parseDouble(baifen) > 50 && java.lang.Double.parseDouble(baifen) <= 60) {
                index = 5
            } else if (java.lang.Double.parseDouble(baifen) > 60 && java.lang.Double.parseDouble(baifen) <= 70) {
                index = 6
            } else if (java.lang.Double.parseDouble(baifen) > 70 && java.lang.Double.parseDouble(baifen) <= 80) {
                index = 7
            } else if (java.lang.Double.parseDouble(baifen) > 80 && java.lang.Double.parseDouble(baifen) <= 90) {
                index = 8
            } else if (java.lang.Double.parseDouble(baifen) > 90) {
                index = 9
            }

            // For "暴雨" and "35" the result is the fourth entry of baoyuColorList.
            when (type) {
                "大雨", "暴雪" -> {
                    colorList = dayuColorList
                }
                "大风" -> {
                    colorList = dafengColorList
                }
                "暴雨" -> {
                    colorList = baoyuColorList
                }
                "高温" -> {
                    colorList = gaowenColorList
                }
                "大暴雨", "连阴雨" -> {
                    colorList = dabaoyuColorList
                }
                "强降温" -> {
                    colorList = qiangjiangwenColorList
                }
            }
            return colorList.get(index)
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Both views are looked up once per holder; a null itemView makes the !! throw.
             */
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView
        }

    }

}
