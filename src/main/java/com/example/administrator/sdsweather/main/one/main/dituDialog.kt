/*
 * Lets the user choose a location on a Baidu map in one of three ways: the device's own location,
 * tapping the map and choosing a nearby place, or picking a keyword suggestion. All three paths
 * write the same shared fields (lat, lon, chengshi, addrInfo, province, city, country, address).
 * saveL reads those fields, checks that the point lies inside the rectangle drawn by addLin,
 * stores it and returns result code 3 with a state flag. The screen also lists the user's planting
 * areas through indicatorNet and reloads them after each add, edit or delete. Two fixed place
 * lists open LiveActivity when tapped.
 */
package com.example.administrator.sdsweather.main.one.main

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.bumptech.glide.Glide
import com.example.administrator.cirsearchview.SearchViewUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.dingwei.activity.LocationActivity
import com.example.administrator.sdsweather.main.two.dingwei.activity.LocationNewDialog
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.model.AlterRuralEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.SuitableEnt
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.library.flowlayout.FlowLayoutManager
import com.library.flowlayout.SpaceItemDecoration
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat

import kotlinx.android.synthetic.main.dialog_dituselect.*

/**
 * 选取地图位置
 */
class dituDialog : BaseActivity() {

    // Created in getloaction with the app context. It is stopped after the first usable location
    // reading, and again in onDestroy.
    var mLocationClient: LocationClient? = null


    // Set in initView. Every map call goes through ?., so drawing before initView runs silently
    // does nothing; that is why onCreate calls initView first.
    var mBaiduMap: BaiduMap? = null

    // The one movable marker placed by a map tap or a search pick. Each new pick removes the
    // previous marker, while the device-location marker from getLocation is not held here and
    // stays on the map.
    var overlay: Overlay? = null
    // A single reverse geocoder shared by all map taps. latlngToAddress replaces its listener on
    // every call, so only the latest listener handles results.
    val geoCoder = GeoCoder.newInstance()
    // Street part of the current pick, joined to chengshi by saveL. Both must be non-empty for
    // saveL to report success.
    var addrInfo = ""
    var chengshi = ""
    // Coordinates of the current pick. They stay null until a location reading, a map pick or a
    // search pick sets them, and the add and edit requests send them as text.
    var lat: Double? = null
    var lon: Double? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map style file is set before the layout holding the map is inflated. initView then
        // binds mBaiduMap, which getloaction, addLin and later markers all need. initHotCity
        // relies on the lists inflated by setContentView.
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.dialog_dituselect)
        initView()
        getloaction(this)
        addLin()
        initHotCity()
        getRural()
    }

    var locationNewDialog: LocationNewDialog? = null
    // Opens the add-area form. Its close callback hands the form and the confirm flag to
    // DingweiTestAsync.
    fun DingweiInfo() {
        locationNewDialog = LocationNewDialog(this@dituDialog, R.style.Mydialog,
                "",
                LocationNewDialog.OnCloseListener { dialog, confirm ->
                    DingweiTestAsync(dialog as LocationNewDialog, confirm)
                }
        )
        locationNewDialog?.setTitle("添加种植区")
        locationNewDialog?.show()
    }

    fun DingweiTestAsync(wdgyDialog: LocationNewDialog, confirm: Boolean?) {
        // A confirm of false does nothing. Because of the !! check, confirm must not be null.
        if (confirm!!) {
            // With no network the user sees only the offline message and nothing is sent.
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(this)
            } else {
                val name = wdgyDialog.name.text.toString()
                val mushu = wdgyDialog.mushu.text.toString()
                var farmProductId = wdgyDialog.farmProductId
                farmProductId = farmProductId.trim()
                // Only name and mushu are required. farmProductId is trimmed and sent as is, even
                // when empty.
                if (!TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(mushu)
                		) {
                    val retrofit = RetrofitU.create()
                    // The form is dismissed before the request is sent, so after a failure the
                    // user is left with only a toast.
                    wdgyDialog.dismiss()
                    SimpleHUD.showLoadingMessage(this@dituDialog, "正在添加...", true)
                    val indicatornet = retrofit.create(indicatorNet::class.java)
                    val map = HashMap<String, String>()
                    // userId and userInfoId both carry MyApp.Userid. lng and lat are the Kotlin
                    // text of nullable doubles, so a missing pick is sent as the text null. The
                    // country field goes out under the county key.
                    map.put("userId", MyApp.Userid)
                    map.put("userInfoId", MyApp.Userid)
                    map.put("farmProductId", farmProductId)
                    map.put("manorName", name)
                    map.put("mushu", mushu)
                    map.put("lng", lon.toString())
                    map.put("lat", lat.toString())
                    map.put("addr", address)
                    // A new area is sent with an empty outline list, as a single point only.
                    map.put("lngAndLats", "[]")
                    map.put("province", province)
                    map.put("city", city)
                    map.put("county", country)

                    // The request runs on the io scheduler and reports on the main thread, where
                    // the dialogs and toasts are touched.
                    indicatornet.addRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<TzInfoEnt>() {
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@dituDialog)
                        }

                        // An e of 1 marks success: the form is closed and the list of areas is
                        // fetched again. Any non-null response dismisses the loading indicator.
                        override fun onNext(value: TzInfoEnt?) {
                            value?.let {
                                if (value.e == 1) {
                                    Utils.showToast(this@dituDialog, "添加成功")
                                    locationNewDialog?.dismiss()
                                    getRural()
                                } else {
                                    Utils.showToast(this@dituDialog, "添加失败")
                                }
                                SimpleHUD.dismiss(this@dituDialog)
                            }
                        }

                        override fun onComplete() {

                        }
                    })

                } else {
                    // An empty name or area keeps the form open and shows a toast.
                    Utils.showToast("填写的数据不能为空")
                }
            }
        }

    }

    // Fetches the user's planting areas only when MyApp.Userid is set and non-empty, and passes
    // the response to RuralObserver with this activity. It runs on start and after every
    // successful add, edit or delete.
    @SuppressLint("CheckResult")
    private fun getRural() {
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            val retrofit = RetrofitU.create()
            val indicatornet = retrofit.create(indicatorNet::class.java)
            var map = HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            indicatornet.selectRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(GetRuralObserver(this))
        }

    }

    // The detail dialog's text views are kept as fields because alterRural reads the name, area
    // and address back from them.
    var tyname: TextView? = null
    var tyaddress: TextView? = null
    var tymushu: TextView? = null
    // Switch read by alterRural. "1" sends the area's stored point and address; "2", set by the
    // re-locate button, sends the current pick instead.
    var anew = "1"
    // Administrative parts of the current pick. A location reading fills all three, while map and
    // search picks overwrite them in part.
    var province = ""
    var city = ""
    var country = ""
    var address = ""
    // Kept so that a successful delete or edit can close the detail dialog.
    var myDialog: AlertDialog? = null
    // Shows one planting area built from strings the caller passes. The use button saves id under
    // select_city/zhuangyuan and closes the activity without setting a result, unlike saveL and
    // the back key.
    fun ruralItemClick(id: String, farmProductId: String, ruralName: String, ruralCrop: String, ruralMuShu: String, ruralAddress: String, rurallon: String, rurallat: String) {
        try {
            val dialog_view = LayoutInflater.from(this@dituDialog).inflate(R.layout.select_ditudialog, null)
            val titme_name = dialog_view.findViewById<TextView>(R.id.titme_name)
            titme_name.text = "种植区详情"
            tyname = dialog_view.findViewById(R.id.tyname)
            val tycrop = dialog_view.findViewById<TextView>(R.id.tycrop)
            tymushu = dialog_view.findViewById(R.id.tymushu)
            tyaddress = dialog_view.findViewById(R.id.tyaddress)
            val alterInfo = dialog_view.findViewById<Button>(R.id.alterInfo)
            val anewLocation = dialog_view.findViewById<Button>(R.id.anewLocation)
            val shiyongBtn = dialog_view.findViewById<Button>(R.id.shiyongBtn)
            val btn_delete = dialog_view.findViewById<Button>(R.id.btn_delete)
            //显示使用当前庄园按钮
            shiyongBtn.visibility = View.VISIBLE
            shiyongBtn.setOnClickListener {
                SharedPreferencesUtils.SavaSharedPreferences(this@dituDialog, "select_city", "zhuangyuan", id)
               finish()

            }
            tyname?.text = ruralName
            tycrop.text = ruralCrop
            tymushu?.text = ruralMuShu
            tyaddress?.text = ruralAddress
            // The edit, re-locate and delete buttons are wired but hidden. Their handlers call
            // alterRural, switch anew and show the current address, and call deleteManor.
            alterInfo.visibility = View.GONE
            alterInfo.setOnClickListener {
                // Edits send an empty outline list, as adds do.
                val lngAndLatsOne = "[]"
                alterRural(id, farmProductId, lngAndLatsOne, rurallon, rurallat, ruralAddress)
            }
            anewLocation.visibility = View.GONE
            anewLocation.setOnClickListener {
                anew = "2"
                tyaddress?.text = address
            }
            btn_delete.visibility = View.GONE
            btn_delete.setOnClickListener {
                deleteManor(id)
            }
            // The close button only dismisses the dialog. Cancelling by back or by an outside
            // touch is also allowed.
            val dialog = android.app.AlertDialog.Builder(this@dituDialog)
            dialog.setPositiveButton("关闭", DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() })
            dialog.setView(dialog_view)
            dialog.setCancelable(true)
            myDialog = dialog.create()
            myDialog?.show()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    // Deletes one area by id. An e of 1 closes the detail dialog and reloads the areas so the map
    // markers follow; a null response shows the failure toast. Errors are ignored.
    @SuppressLint("CheckResult")
    private fun deleteManor(manorId: String) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val retrofit = RetrofitU.create()
            val indicatornet = retrofit.create(indicatorNet::class.java)
            indicatornet.deleteManorId(manorId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<SuitableEnt> {
                        override fun onSubscribe(d: Disposable) {
                        }

                        override fun onNext(value: SuitableEnt?) {
                            value?.let {
                                if (value.e == 1) {
                                    Utils.showToast("删除成功")
                                    myDialog?.dismiss()
                                    //删除后重新刷新地图数据
                                    getRural()
                                } else {
                                    Utils.showToast("删除失败")
                                }
                            } ?: Utils.showToast("删除失败")
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {

                        }
                    })
        }
    }

    // Sends an edit for one area. The name and area text come from the detail dialog's fields, and
    // the point and region depend on anew.
    @SuppressLint("CheckResult")
    private fun alterRural(id: String, farmProductId: String, lngAndLats: String, mlng: String, mlat: String, addr: String) {
        val retrofit = RetrofitU.create()
        val indicatornet = retrofit.create(indicatorNet::class.java)
        var ruralprovince: String? = null
        var ruralcity: String? = null
        var ruralcounty: String? = null
        // Removes 中国, then splits the address at the first 省, 市 and 区. Example: A省B市C区D路 gives A省,
        // B市 and C区. With no 省, B市C区 gives province B, city B市 and county C区. A missing 市 or 区
        // gives an empty city or county.
        var ruralAddr = addr.replace("中国".toRegex(), "")
        if (null != ruralAddr) {
            if (ruralAddr.indexOf("省") != -1) {
                ruralprovince = ruralAddr.substring(0, ruralAddr.indexOf("省") + 1)
                ruralcity = if (ruralAddr.indexOf("市") != -1) ruralAddr.substring(ruralAddr.indexOf("省") + 1, ruralAddr.indexOf("市") + 1) else ""
                ruralcounty = if (ruralAddr.indexOf("区") != -1) ruralAddr.substring(ruralAddr.indexOf("市") + 1, ruralAddr.indexOf("区") + 1) else ""
            } else {
                ruralprovince = if (ruralAddr.indexOf("市") != -1) ruralAddr.substring(0, ruralAddr.indexOf("市")) else ""
                ruralcity = if (ruralAddr.indexOf("市") != -1) ruralAddr.substring(0, ruralAddr.indexOf("市") + 1) else ""
                ruralcounty = if (ruralAddr.indexOf("区") != -1) ruralAddr.substring(ruralAddr.indexOf("市") + 1, ruralAddr.indexOf("区") + 1) else ""
            }
        }

        val map = HashMap<String, String>()
        map.put("userId", MyApp.Userid)
        map.put("userInfoId", MyApp.Userid)
        map.put("id", id)
        map.put("farmProductId", farmProductId)
        map.put("manorName", tyname?.text.toString())
        map.put("mushu", tymushu?.text.toString())
        map.put("lngAndLats", lngAndLats)
        // When anew is "2", the current pick replaces the area's stored point, address and region.
        // Otherwise the stored values and the parsed region are sent back.
        if ("2" == anew) {
            map.put("lng", lon.toString())
            map.put("lat", lat.toString())
            map.put("addr", tyaddress?.text.toString())
            map.put("province", province)
            map.put("city", city)
            map.put("county", country)
        } else {
            map.put("lng", mlng)
            map.put("lat", mlat)
            map.put("addr", addr)
            map.put("province", ruralprovince ?: "")
            map.put("city", ruralcity ?: "")
            map.put("county", ruralcounty ?: "")
        }
        indicatornet.modifyRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AlterRuralEnt> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // Success (e of 1) closes the dialog and reloads the areas. The loading
                    // indicator is dismissed on any non-null response and on error.
                    override fun onNext(value: AlterRuralEnt?) {
                        value?.let {
                            if (value.e == 1) {
                                Utils.showToast("修改成功")
                                myDialog?.dismiss()
                                //修改后重新刷新地图数据
                                getRural()
                            } else {
                                Utils.showToast("修改失败")
                            }
                            SimpleHUD.dismiss(this@dituDialog)
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@dituDialog)
                    }
                })

    }

    /**
     * 地图上添加图钉
     */
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        // Clearing the map removes every overlay, including the outline from addLin and the
        // location marker, before one marker per area is added.
        mBaiduMap?.clear()
        for (i in mlist) {
            val latlng = LatLng(i.lat, i.lng)
            val name = i.manorName
            addSpoit(latlng, name)
        }
    }

    // Draws one area as a marker whose icon is rendered from the maozhuangyuan_item layout showing
    // the name. The title joins name, latitude and longitude with dashes, e.g. name A at 36.6,
    // 117.1 gives A-36.6-117.1.
    fun addSpoit(latlng: LatLng, name: String) {
        var view = LayoutInflater.from(this@dituDialog)
                .inflate(R.layout.maozhuangyuan_item, null, false)
        view.findViewById<TextView>(R.id.cityNameTv).setText(name)
        val mMapStatus = MapStatus.Builder().build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        val bitmap = BitmapDescriptorFactory.fromView(view)
        val markerOptions = MarkerOptions().position(latlng).icon(bitmap).title(name + "-" + latlng.latitude + "-" + latlng.longitude).draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay(markerOptions)
    }

    /**
     * 初始化热门城市
     */
    var cityLatlonMap: HashMap<String, LatLng>? = null
    // The place maps are built in initHotCity. They must exist before the adapters are made
    // because of the !! reads.
    var jdLatlonMap: HashMap<String, LatLng>? = null


    // Fills both maps and binds each to a flow-wrapped list, each with a 5 spacing decoration.
    // Tapping a name opens LiveActivity at its point. Display order follows HashMap iteration, not
    // the order of the put calls.
    fun initHotCity() {
        addCityLatlon()
        addJDLatlon()
        val zaihaiAdapter = disasterTimeRecAdapter(cityLatlonMap!!)
        zaihaiAdapter.itemClickUnit({ latlon, name ->
            startLiveActivity(latlon, name)
        })
        var zaihaiman = FlowLayoutManager()
        hotCityRv.addItemDecoration(SpaceItemDecoration(5))
        hotCityRv.layoutManager = zaihaiman
        hotCityRv.adapter = zaihaiAdapter
        zaihaiAdapter.notifyDataSetChanged()

        val jdAdapter = disasterTimeRecAdapter(jdLatlonMap!!)
        jdAdapter.itemClickUnit({ latlon, name ->
            startLiveActivity(latlon, name)
        })
        var jdMan = FlowLayoutManager()
        hotJDRv.addItemDecoration(SpaceItemDecoration(5))
        hotJDRv.layoutManager = jdMan
        hotJDRv.adapter = jdAdapter
        jdAdapter.notifyDataSetChanged()


    }

    /**
     * 开启直播界面
     */
    fun startLiveActivity(latlon: LatLng, name: String) {
        // LiveActivity receives the point as two decimal strings and the same name under
        // localhostText, indetail and siteName.
        val mIntent = Intent(this, LiveActivity::class.java)
        val edit_city = name
        val edit_responser = name
        val localhostText = edit_city
        mIntent.putExtra("lat", latlon.latitude.toString())
        mIntent.putExtra("lon", latlon.longitude.toString())
        mIntent.putExtra("localhostText", localhostText)
        mIntent.putExtra("indetail", localhostText)
        mIntent.putExtra("siteName", edit_responser)
        startActivity(mIntent)
    }

    // Keys are the names shown in the list. Putting the same name twice would keep only the last
    // point.
    fun addCityLatlon() {
        cityLatlonMap = HashMap()
        cityLatlonMap?.put("北京", LatLng(39.904989, 116.405285))
        cityLatlonMap?.put("上海", LatLng(31.231706, 121.472644))
        cityLatlonMap?.put("天津", LatLng(39.125596, 117.190182))
        cityLatlonMap?.put("重庆", LatLng(29.533155, 106.504962))
        cityLatlonMap?.put("广州", LatLng(23.125178, 113.280637))
        cityLatlonMap?.put("深圳", LatLng(22.547, 114.085947))
        cityLatlonMap?.put("珠海", LatLng(22.224979, 113.553986))
        cityLatlonMap?.put("汕头", LatLng(23.371020, 116.708463))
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

    // Draws a closed rectangle from latitude 34.57 to 37.93 and longitude 115.10 to 122.68; p5
    // repeats p1 to close it. saveL rejects any pick outside these same bounds, so the two must
    // change together.
    fun addLin() {
        //构建折线点坐标
        val points = ArrayList<LatLng>()
        val p1 = LatLng(34.57, 115.10)
        val p2 = LatLng(37.93, 115.10)
        val p3 = LatLng(37.93, 122.68)
        val p4 = LatLng(34.57, 122.68)
        val p5 = LatLng(34.57, 115.10)
        points.add(p1)
        points.add(p2)
        points.add(p3)
        points.add(p4)
        points.add(p5)
        val mOverlayOptions = PolylineOptions().width(5).color(resources.getColor(R.color.blue)).points(points)
        //在地图上画出直线
        mBaiduMap?.addOverlay(mOverlayOptions)

        // The map starts centred on this fixed point at zoom 12. The location reading only adds a
        // marker and does not move the view.
        val core = LatLng(36.652116, 117.152414)
        // 地图坐标变换，使当前地点位于地图中心点
        val newbuilder = MapStatus.Builder().target(core).zoom(12.0f)
        val mapStatusUpdateNew = MapStatusUpdateFactory.newMapStatus(newbuilder.build())
        mBaiduMap?.setMapStatus(mapStatusUpdateNew)

    }


    // Passes the matching lifecycle call to the map view, stops the location client and turns off
    // the custom style switch, which is static on MapView.
    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapBaiduMap).onDestroy()
        mLocationClient?.stop()
        geoCoder.destroy()
        mSuggestionSearch?.destroy()
        MapView.setMapCustomEnable(false)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapBaiduMap).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapBaiduMap).onResume()
    }

    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    // Starts a high-accuracy location request with GPS, bd09ll coordinates and address lookup. It
    // registers a listener that fills the shared pick fields from the first usable reading. The
    // request is asynchronous, so the fields stay empty until the callback runs.
    fun getloaction(context: Context): Map<String, Any> {
        val map = HashMap<String, Any>()

        try {
            this.mLocationClient = LocationClient(MyApp.AppContext)
            val option = LocationClientOption()
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
            option.setOpenGps(true)
            option.setCoorType("bd09ll")
            option.setProdName("locSDKDemo")
            option.setIsNeedAddress(true)
            option.setNeedDeviceDirect(true)
            mLocationClient?.setLocOption(option)

            this.mLocationClient?.registerLocationListener(object : BDLocationListener {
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
                        if (location!!.locType == BDLocation.TypeGpsLocation) {
                            sb.append("\nspeed : ")
                            sb.append(location.speed)
                            sb.append("\nsatellite : ")
                            sb.append(location.satelliteNumber)
                        } else if (location!!.locType == BDLocation.TypeNetWorkLocation) {
                            sb.append("\naddr : ")
                            sb.append(location.addrStr)
                        }

                        // province, city and country are copied from every reading, before the
                        // usability check below.
                        province = location.province ?: ""
                        city = location.city ?: ""
                        country = location.country ?: ""
                        val jingdu = location.longitude
                        val weidu = location.latitude
                        // A reading is used only when the longitude's text differs from 4.9E-324.
                        // Otherwise nothing more is stored and the client keeps running.
                        if ("4.9E-324" != "" + location.longitude.toString() && "4.9E-324" != "" + location.longitude.toString()) {
                            lat = location!!.latitude
                            lon = location!!.longitude
                            val addr = location!!.addrStr
                            val district1 = location!!.district
                            val street = location!!.street
                            address = location!!.addrStr
                            // chengshi avoids doubling a name: a province and city that are equal,
                            // e.g. B市 and B市, give B市, while A省 and B市 give A省B市.
                            if (province == city) {
                                chengshi = city
                            } else {
                                chengshi = province + city
                            }
                            // addrInfo is what follows the first occurrence of the city in the
                            // address, so A省B市C区D路 with city B市 gives C区D路. Otherwise district and
                            // street are joined, or used once if they are equal.
                            if (addr.indexOf(city)!=-1) {
                                addrInfo = addr.split(city)[1]
                            } else {
                                if (district1 == street) {
                                    addrInfo = district1
                                } else {
                                    addrInfo = district1 + street
                                }
                            }
                            // Places the device marker and enables map taps. Stopping the client
                            // here makes the reading one-shot.
                            getLocation(weidu.toDouble(), jingdu.toDouble())
                            mLocationClient?.stop()
                        }

                    }
                }

                override fun onConnectHotSpotMessage(connectedInfo: String?, hotSpotType: Int) {
                    TODO("not implemented")
                }
            })
            this.mLocationClient?.start()
            this.mLocationClient?.requestLocation()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return map
    }

    // Adds a fixed marker at the device point and only then installs the map tap listener, so taps
    // do nothing until a usable reading arrives.
    fun getLocation(weidu: Double, jingdu: Double) {
        val cenpt = LatLng(weidu, jingdu)

        //定义Maker坐标点
        //构建Marker图标
        val bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ludian)
        //构建MarkerOption，用于在地图上添加Marker
        val option = MarkerOptions()
                .position(cenpt)
                .icon(bitmap).zIndex(9).draggable(true)
        //在地图上添加Marker，并显示

        mBaiduMap?.addOverlay(option)

        this.mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                // A tap moves the single pick marker and starts a reverse lookup. lat and lon
                // follow the tap once the lookup finds nearby places; the other fields change only
                // after a choice in the menu.
                overlay?.remove()
                //在地图上添加Marker，并显示
                val option = MarkerOptions()
                        .position(latLng)
                        .icon(bitmap).zIndex(9)
                        .draggable(true)
                overlay = mBaiduMap?.addOverlay(option)
                latlngToAddress(latLng)


            }

            override fun onMapPoiClick(poi: MapPoi?) {
                Log.e("dxq", "onMapPoiClick")
            }
        })
    }

    /**
     * 反查经纬度进行解析
     */
    fun latlngToAddress(latlng: LatLng) {
        // When the reverse result has at least one nearby place, the choice menu opens; lat and lon
        // change only when a place is chosen there. An empty list only shows a toast, and a null
        // list does nothing.
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {


            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                result?.let {
                    if (null != result.poiList) {
                        if (result.poiList.size >= 1) {
                            showQMUIButtonMenu(result)
                        } else {
                            Utils.showToast("百度地图未收录此经纬度标志建筑")
                        }
                    }
                }

            }
        })
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))
    }

    // Shows a bottom sheet listing the nearby places of a reverse result. Choosing one sets
    // chengshi, addrInfo, city and address from that place, clears province and country, and uses
    // the place's own point for lat and lon.
    fun showQMUIButtonMenu(data: ReverseGeoCodeResult) {
        val ref = BottomSheetDialog(this@dituDialog)
        val dialogView = LayoutInflater.from(this@dituDialog)
                .inflate(R.layout.rv_localhost_bottonsheet, null)
        val rv = dialogView.findViewById<RecyclerView>(R.id.bottonRv)
        val mAdapter = ButtonRecAdapter(data)
        mAdapter.itemClickUnit({ it, s, district, street ->
            val arg0 = it.location
            // The place is used unless both of its coordinates print as 4.9E-324. chengshi and
            // addrInfo follow the same joining rules as the location callback.
            if (!"4.9E-324".equals(arg0.latitude.toString()) || !"4.9E-324".equals(arg0.longitude.toString())) {
                val saved = pickSnapshot()
                try {
                    val addr = it.address
                    if (s == it.city) {
                        chengshi = it.city
                    } else {
                        chengshi = s + it.city
                    }
                    if (addr.contains(it.city)) {
                        addrInfo = addr.split(it.city)[1]
                    } else {
                        if (district == street) {
                            addrInfo = district
                        } else {
                            addrInfo = district + street
                        }
                    }
                    lat = it.location.latitude
                    lon = it.location.longitude
                    province = ""
                    city = it.city
                    country = ""
                    address = it.address + it.name


                } catch (e: Exception) {
                    restorePick(saved)
                }
            }
            // Any exception while copying is swallowed and the earlier pick is put back. The
            // sheet closes after every choice, whether used or not.
            ref.dismiss()
        })
        val linerMan = LinearLayoutManager(this@dituDialog)
        linerMan.orientation = LinearLayoutManager.VERTICAL
        rv.layoutManager = linerMan
        rv.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        ref.setContentView(dialogView)
        ref.show()
    }

    // Commits the pick, which needs non-empty chengshi and addrInfo and a point inside the addLin
    // rectangle. Example: lon 123.0 exceeds 122.68, so a toast shows and the activity stays open
    // with nothing saved. A point inside saves chengshi plus addrInfo, the coordinates and the
    // parts to preferences and MyApp, and returns state true. Missing text returns state false.
    fun saveL() {
        val state: String
        if (chengshi != "" && addrInfo != "") {
            //判断当前经纬度是否在限定范围内
            if (lon.toString().toDouble() < 115.10 || lon.toString().toDouble() > 122.68 || lat.toString().toDouble() < 34.57 || lat.toString().toDouble() > 37.93) {
                Utils.showToast( "您选择的位置超出范围值，请重新选择")
                return
            } else {
                val upLoadAddress = chengshi + addrInfo
                SharedPreferencesUtils.SavaSharedPreferences(this, "select_city", "shistr", upLoadAddress)
                MyApp.saveCacheCity(chengshi)
                MyApp.saveCachexian(addrInfo)
                SharedPreferencesUtils.SavaSharedPreferences(this, "Location_value", "longitude", lon.toString())
                SharedPreferencesUtils.SavaSharedPreferences(this, "Location_value", "latitude", lat.toString())
                SharedPreferencesUtils.SavaSharedPreferences(this@dituDialog, "Location_value", "district", chengshi)
                SharedPreferencesUtils.SavaSharedPreferences(this@dituDialog, "select_city", "select_district", addrInfo)
                state = "true"
            }

        } else {
            state = "false"
            Utils.showToast("位置信息获取失败")
        }

        val mIntent = Intent()
        mIntent.putExtra("state", state)
        // Result code 3 with a state extra is returned by save, by the back key and by the title's
        // left button alike.
        setResult(3, mIntent)
        finish()
    }

    // Back always reports state false, even when a pick was made.
    override fun onBackPressed() {
        val mIntent = Intent()
        mIntent.putExtra("state", "false")
        setResult(3, mIntent)
        finish()
    }

    /*调用百度地图*/
    fun initView() {
        // The map view's child at index 1 is hidden when it is an image or zoom control; the scale
        // and zoom controls are turned off as well.
        mBaiduMap = mapBaiduMap.getMap()
        val child = findViewById<MapView>(R.id.mapBaiduMap).getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            //去除百度地图中LOGO
            child.visibility = View.INVISIBLE
        }
        //去除百度地图标尺
        findViewById<MapView>(R.id.mapBaiduMap).showScaleControl(false)
        //去除百度地图缩放控件
        findViewById<MapView>(R.id.mapBaiduMap).showZoomControls(false)
        setTitle("种植区域")
        initTitleView()
        setLeftButton("")
        // The title bar's right button commits through saveL. The left one returns state false
        // without saving.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == RIGHT_BTN_FLAG) {
                    saveL()
                } else if (it == LEFT_BTN_FLAG) {
                    val mIntent = Intent()
                    mIntent.putExtra("state", "false")
                    setResult(3, mIntent)
                    finish()
                }
            }
        })
        addZYFloatBtn.setOnClickListener {
            startActivity(Intent(this,LocationActivity::class.java).putExtra("type","home"))
        }
        // A non-null suggestion list fills the result list and is passed with the search card to
        // SearchViewUtils.handleToolBar.
        mSuggestionSearch = SuggestionSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener {
            it.allSuggestions?.let {
                val resl = it
                InitRecyData(resl)
                SearchViewUtils.handleToolBar(applicationContext, card_search)
            }
        }
        edit_keywork.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.e("dxq", "xxxx")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e("dxq", "xxxx")
            }

            // Every text change sends a suggestion request, scoped to the city name from the
            // cityName string resource. An empty keyword only shows a toast.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val citys = getString(R.string.cityName)
                val keyword = edit_keywork.text.toString()
                if (citys.equals("")) {
                    Utils.showToast("请填入省/市")
                    return
                }
                if (keyword.equals("")) {
                    Utils.showToast("请填入关键字")
                    return
                }
                mSuggestionSearch?.requestSuggestion(SuggestionSearchOption()
                        .keyword(keyword)
                        .city(citys))
            }

        })
        buttonLay.setRadiusAndShadow(5, QMUIDisplayHelper.dp2px(this, 20), 1f)
        buttonLay.setShadowColor(resources.getColor(R.color.black))

    }

    /**
     * 点击搜索区域以外时收起搜索结果
     */
    @SuppressLint("NewApi")
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A press outside the search card, the city field, the keyword field and the search icon
        // hides an open card. That press is swallowed by returning false without dispatching, so
        // the map does not get it. Bounds exclude the edges, and all other events pass through.
        var ret: Boolean = false
        if (ev != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            val location = IntArray(2)
            card_search.getLocationOnScreen(location)
            val x = location[0]
            val y = location[1]
            if (ev.getX() > x && ev.getX() < x + card_search.getWidth() && ev.getY() > y && ev.getY() < y + card_search.getHeight()) {
                ret = super.dispatchTouchEvent(ev)
            } else {
                edit_city.getLocationOnScreen(location)
                val x1 = location[0]
                val y1 = location[1]
                val keyworkArray = IntArray(2)
                edit_keywork.getLocationOnScreen(keyworkArray)
                val workx = keyworkArray[0]
                val worky = keyworkArray[1]
                val img_serchArray = IntArray(2)
                img_serch.getLocationOnScreen(img_serchArray)
                val searchx = img_serchArray[0]
                val searchy = img_serchArray[1]
                if (ev.getX() > x1 && ev.getX() < x1 + edit_city.getWidth() && ev.getY() > y1 && ev.getY() < y1 + edit_city.getHeight()) {
                    ret = super.dispatchTouchEvent(ev)
                } else if (ev.getX() > workx && ev.getX() < workx + edit_keywork.getWidth() && ev.getY() > worky && ev.getY() < worky + edit_keywork.getHeight()) {
                    ret = super.dispatchTouchEvent(ev)
                } else if (ev.getX() > searchx && ev.getX() < searchx + img_serch.getWidth() && ev.getY() > searchy && ev.getY() < searchy + img_serch.getHeight()) {
                    ret = super.dispatchTouchEvent(ev)
                } else {
                    if (card_search.visibility == View.VISIBLE) {
                        SearchViewUtils.hideRV(this@dituDialog, card_search)
                        return false
                    } else {
                        ret = super.dispatchTouchEvent(ev)
                    }
                }
            }
        } else {
            ret = super.dispatchTouchEvent(ev)
        }
        return ret
    }

    /*地址输入信息*/
    var mSuggestionSearch: SuggestionSearch? = null

    private fun pickSnapshot(): Array<Any?> = arrayOf(lat, lon, chengshi, addrInfo, province, city, country, address)

    private fun restorePick(p: Array<Any?>) {
        lat = p[0] as Double?
        lon = p[1] as Double?
        chengshi = p[2] as String
        addrInfo = p[3] as String
        province = p[4] as String
        city = p[5] as String
        country = p[6] as String
        address = p[7] as String
    }

    // Binds the suggestion list. Choosing an entry with a point sets the shared fields, hides the
    // card, animates the map to zoom 15 there and moves the pick marker. Example: district X区 with
    // key Y路 gives addrInfo X区Y路 and address city plus X区Y路; an equal district and key are used
    // once.
    fun InitRecyData(list: List<SuggestionResult.SuggestionInfo>) {
        val mAdapter = SearchRecAdapter(list)
        mAdapter.itemClickUnit({ s ->
            if (s.pt != null) {
                val saved = pickSnapshot()
                try {

                    lat = s.pt!!.latitude
                    lon = s.pt!!.longitude
                    chengshi = s.city
                    if (s.district == s.key) {
                        addrInfo = s.district
                    } else {
                        addrInfo = s.district + s.key
                    }
                    // Here province takes the district and country is cleared, so saveL and later
                    // adds see these values.
                    province = s.district
                    city = s.city
                    country = ""
                    address = s.city + s.district + s.key


                    SearchViewUtils.hideRV(this@dituDialog, card_search)
                    val mMapStatus = MapStatus.Builder().target(s.pt).zoom(15.0f).build()
                    val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                    val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
                    val markerOptions = MarkerOptions().position(s.pt).icon(bitmap).zIndex(9).draggable(true)
                    mBaiduMap?.animateMapStatus(mMapStatusUpdate)
                    overlay?.remove()
                    overlay = mBaiduMap?.addOverlay(markerOptions)
                } catch (e: Exception) {
                    restorePick(saved)
                }
            } else {
                Utils.showToast("位置获取失败,请重新选择位置")
            }
        })
        recycleview.layoutManager = LinearLayoutManager(this@dituDialog)
        recycleview.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    /**
     * 搜索建议结果适配器
     */
    class SearchRecAdapter(mlist: List<SuggestionResult.SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        /**
         * Each row shows city, district and key joined together. A tap passes the whole suggestion
         * to the handler set through itemClickUnit.
         */
        var list: List<SuggestionResult.SuggestionInfo> = mlist

        var itemClickUnit: (SuggestionResult.SuggestionInfo) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (SuggestionResult.SuggestionInfo) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.tvContent?.text = list.get(position).city + list.get(position).district + list.get(position).key
            holder?.tvContent?.setOnClickListener {
                itemClickUnit.invoke(list.get(position))
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.serchitem, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }


        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tvContent = itemView!!.findViewById<TextView>(R.id.content)
        }
    }

    // Rows come from the result's poiList. A tap on the title or on the row passes the place with
    // the result's province, district and street. The divider view is hidden on the last row only.
    class ButtonRecAdapter(mList: ReverseGeoCodeResult) : RecyclerView.Adapter<ButtonRecAdapter.MHolder>() {

        var list: ReverseGeoCodeResult = mList

        var itemClickUnit: (PoiInfo, String, String, String) -> Unit = { _, _, _, _ -> }

        fun itemClickUnit(itemClickDoing: (PoiInfo, String, String, String) -> Unit = { _, _, _, _ -> }) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var i = list.poiList[position]
            holder?.new_title?.text = i.address + i.name
            holder?.new_title?.maxEms = 999
            holder?.new_title?.setOnClickListener {
                itemClickUnit.invoke(i, list.addressDetail.province, list.addressDetail.district, list.addressDetail.street)
            }
            holder?.news_lay?.setOnClickListener {
                itemClickUnit.invoke(i, list.addressDetail.province, list.addressDetail.district, list.addressDetail.street)
            }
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


        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title = itemView!!.findViewById<TextView>(R.id.new_title)
            var news_lay = itemView!!.findViewById<RelativeLayout>(R.id.news_lay)
            var button_view = itemView!!.findViewById<View>(R.id.button_view)
        }
    }

    /**
     * 热门地点适配器
     */
    class disasterTimeRecAdapter(mList: HashMap<String, LatLng>) : RecyclerView.Adapter<disasterTimeRecAdapter.MHolder>() {
        /**
         * Rows are indexed by walking the key set up to the position on each bind, so row order is
         * the map's iteration order and must not change while the list is shown. A tap looks up
         * that name's point.
         */
        var disasterMap: HashMap<String, LatLng> = mList

        var itemClickUnit: (LatLng, String) -> Unit = { _, _ -> }

        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")

        fun itemClickUnit(itemClickDoing: (LatLng, String) -> Unit = { _, _ -> }) {
            itemClickUnit = itemClickDoing
        }


        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var name: String = ""
            var i = 0
            // For position 2 the third key is taken. A position past the last key leaves the name
            // empty.
            loop@ for (s in disasterMap.keys) {
                if (i == position) {
                    name = s
                    break@loop
                }
                i++
            }
            holder?.itemTv?.text = name
            holder?.zaihailuoquLay?.setOnClickListener {
                var latlon = disasterMap[name]!!
                itemClickUnit.invoke(latlon, name)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_hotcity, parent, false))
        }

        override fun getItemCount(): Int {
            return disasterMap.keys.size
        }


        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay = itemView!!.findViewById<RelativeLayout>(R.id.zaihailuoquLay)
            var itemTv = itemView!!.findViewById<TextView>(R.id.itemTv)
        }
    }


    /**
     * 种植园选择适配器
     */
    class zhuangyuanRecAdapter(mlist: List<RuralEnt.OBean>) : RecyclerView.Adapter<zhuangyuanRecAdapter.MHolder>() {
        /**
         * List of the user's areas. Each row shows manorName, and a tap on the text or the image
         * passes that area.
         */
        var disasterMap: List<RuralEnt.OBean> = mlist

        var itemClickUnit: (RuralEnt.OBean) -> Unit = {}

        val simpleDateFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")

        fun itemClickUnit(itemClickDoing: (RuralEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.cropDialogTv?.text = disasterMap.get(position).manorName
            holder?.cropDialogTv?.setOnClickListener {
                itemClickUnit.invoke(disasterMap.get(position))
            }
            holder?.cropDialogImg?.setOnClickListener {
                itemClickUnit.invoke(disasterMap.get(position))
            }

            // The crop image URL is CROP_IMAGE_PATH followed by the product's imagePath, loaded
            // with the application context.
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH+disasterMap.get(position).farmProduct.imagePath).into(holder?.cropDialogImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.zhuangyuan_item, parent, false))
        }

        override fun getItemCount(): Int {
            return disasterMap.size
        }


        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropDialogImg = itemView!!.findViewById<ImageView>(R.id.cropDialogImg)
            var cropDialogTv = itemView!!.findViewById<TextView>(R.id.cropDialogTv)
            var cropItemLayout = itemView!!.findViewById<LinearLayout>(R.id.cropItemLayout)
        }
    }
}
