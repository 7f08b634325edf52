/*
 * Shows live weather-station observations as labelled markers on a Baidu map, and lets the user
 * choose which element the labels show. getAllSite fetches the station list and joins the ids into
 * siteStri, then passes it to getApiLive. getApiLive downloads the newest observations into
 * siteList and hands them to addSiteToMap, which formats each station and draws it through
 * addSpoit as a marker titled with its station id. Choosing another element re-runs getApiLive
 * with the stored siteStri, and crossing zoom 11 refetches stations at level "13" or "12". Tapping
 * a marker looks its title up in siteList and opens LiveActivity. All these callbacks run on the
 * main thread and read and write the shared fields siteStri, citySiteStri, siteList,
 * selectElementType and lastLevel.
 */
package com.example.administrator.sdsweather.main.two.LatticeWeather

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.LiveApiModel
import com.example.administrator.sdsweather.model.SiteLiveModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_livemap.*

import okhttp3.ResponseBody

import org.json.JSONObject

//实况地图
class LiveMapActivity : BaseActivity() {
    /**
     * Clicks routed through the base activity's handler do nothing here; the title's back button
     * is handled through setMyRightClickInter in initView.
     */
    override fun onClick(v: View) {}

    /**
     * Assigned in initView and null until then, so every map call goes through ?. and does nothing
     * before that.
     */
    var mBaiduMap: BaiduMap? = null
    /**
     * Written by initSpinner with the chosen row index; 0 is the first entry.
     */
    var selectSpinnerType = 0//默认第一个
    /**
     * Must equal one of the exact strings built in initElement, because addSpoit and addSiteToMap
     * compare it by string equality; binding the highlighted row of the element strip overwrites
     * it.
     */
    var selectElementType = "温度"
    var LON = "117.152414"
    var LAT = "36.652116"
    /**
     * Cleared in onDestroy.
     */
    internal val sDisposable = CompositeDisposable()//RxJava内存泄漏处理
    private var siteDisposable: Disposable? = null
    private var liveDisposable: Disposable? = null
    //拼接字符串
    var siteStri = ""

    /**
     * Comma-separated station ids from getCityAllSite; getAllSite appends it to siteStri only for
     * level "13".
     */
    var citySiteStri = ""

    /**
     * Observations from the latest successful getApiLive response; the marker click listener
     * searches it by station_id_c, so it must hold the same batch that is drawn on the map.
     */
    val siteList = mutableListOf<LiveApiModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the custom style file is set before the MapView in the
        // layout is inflated.
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_livemap)
        // initView must come first so that mBaiduMap exists before any marker code runs.
        initView()
        initElement()
        // The two station requests run concurrently. At level "12" getAllSite does not append
        // citySiteStri, so the order in which they finish does not matter at startup.
        getAllSite("12")
        getCityAllSite("12")
        // Fire-and-forget usage report; nothing on this screen depends on its result.
        getEmployNum()
    }

    /**
     * Builds the horizontal element strip. Its labels are the exact strings addSpoit compares
     * against, so renaming one here needs the same change there.
     */
    fun initElement(){
        val elementList = mutableListOf<String>()
        elementList.add("温度")
        elementList.add("降水量")
        elementList.add("风向风速")
        elementList.add("湿度")
        elementList.add("气压")

        val adapter = elementRecAdapter(elementList)
        val timeLinerMan = LinearLayoutManager(this)
        timeLinerMan.orientation = LinearLayoutManager.HORIZONTAL
        disasterTimeRv.adapter = adapter
        disasterTimeRv.layoutManager = timeLinerMan
        // The callback fires whenever the highlighted row is bound, including the first layout
        // with "温度". While siteStri is still empty it only records the element and makes no
        // request.
        adapter.itemClickUnit{
            selectElementType = it
            if ("" != siteStri) {
                SimpleHUD.showLoadingMessage(this, "正在查询...", true)
                getApiLive(siteStri)
            }
        }
        adapter.notifyDataSetChanged()

    }

    //山东省边界线
    fun addCityBorder() {
        val mDistrictSearch: DistrictSearch = DistrictSearch.newInstance()
        mDistrictSearch.setOnDistrictSearchListener(object : OnGetDistricSearchResultListener {
            override fun onGetDistrictResult(result: DistrictResult?) {
                var polylines = result?.polylines
                // A usable border needs at least two points; only the first ring of the result is
                // drawn.
                if (polylines == null || polylines.get(0).size < 2) return
                val ooPolyline = PolylineOptions().width(5)
                        .color(Color.parseColor("#009CFF")).points(polylines.get(0))
                mBaiduMap?.addOverlay(ooPolyline)
            }
        })
        val districtSearchOption = DistrictSearchOption()
        // Searching by province name with an empty district name asks for the outline of the whole
        // province.
        districtSearchOption.cityName("山东省")
        districtSearchOption.districtName("")
        mDistrictSearch.searchDistrict(districtSearchOption)
    }

    /**
     * Offers an alternative type picker. Choosing an entry records its index and, once station ids
     * are known, re-queries; it leaves selectElementType unchanged, so marker labels still follow
     * the element strip.
     */
    fun initSpinner() {
        val typeList = ArrayList<String>()
        typeList.add("温度")
        typeList.add("雨量")
        typeList.add("风向风速")

        val productAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, typeList)
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        liveTypeSpinner.adapter = productAdapter
        liveTypeSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                selectSpinnerType = position
                (view as TextView).setGravity(Gravity.CENTER_VERTICAL)
                if ("" != siteStri) {
                    SimpleHUD.showLoadingMessage(this@LiveMapActivity, "正在查询...", true)
                    getApiLive(siteStri)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        })

    }

    //记录活动数
    private fun getEmployNum() {
        // Reads the user's stored region fields, which are sent with the user id and the fixed
        // code "54"; the response and any error are ignored.
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "54", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return) {

                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    /**
     * The level string is passed straight to the station query; the zoom listener uses "12" and
     * "13". siteStri is reset first so a failed or empty response never leaves a mix of old and
     * new ids.
     */
    fun getAllSite(level: String) {
        siteDisposable?.let { sDisposable.remove(it) }
        siteStri=""
        // The loading overlay shown here is dismissed by getApiLive, or here when the request
        // fails or returns no stations.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllSite(level, "370000",MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteLiveModel>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@LiveMapActivity)
                        Utils.showToast("查询失败")
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        siteDisposable = d
                        sDisposable.add(d)
                    }

                    override fun onNext(befor: List<SiteLiveModel>) {
                        if (befor.size >= 1) {
                            // Joins ids with commas, with no leading comma: stations a, b and c
                            // give "a,b,c".
                            befor.forEach {

                                if (siteStri == "") {
                                    siteStri = it.stationid
                                } else {
                                    siteStri += "," + it.stationid
                                }
                            }
                            // At level "13" the level-12 ids fetched by getCityAllSite are added
                            // as well, so zooming in shows both sets; if that fetch has not
                            // finished, only the level-13 ids are used.
                            if ("" != citySiteStri&&level =="13") {
                                siteStri += "," + citySiteStri
                            }

                            getApiLive(siteStri)
                        } else {
                            // With no stations the previous markers stay on the map untouched.
                            SimpleHUD.dismiss(this@LiveMapActivity)
                        }

                    }
                })
    }
    /**
     * Sends the same station query as getAllSite but shows no loading overlay, and only fills
     * citySiteStri without requesting observations. It is called once from onCreate with "12".
     */
    fun getCityAllSite(level: String) {
        citySiteStri=""
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllSite(level, "370000",MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteLiveModel>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@LiveMapActivity)
                        Utils.showToast("查询失败")
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(befor: List<SiteLiveModel>) {
                        if (befor.size >= 1) {
                            befor.forEach {
                                if (citySiteStri == "") {
                                   citySiteStri = it.stationid
                                } else {
                                    citySiteStri += "," + it.stationid
                                }
                            }
                        } else {
                            SimpleHUD.dismiss(this@LiveMapActivity)
                        }
                    }
                })
    }

    fun getApiLive(site: String) {
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // Requests a 15-minute window ending now, formatted as yyyyMMddHHmm: at 10:07 the range
        // runs from 09:52 to 10:07, sent as "start,end".
        val nowData = Date()
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(nowData)
        var calendar = Calendar.getInstance()
        calendar.setTime(nowData)
        calendar.add(Calendar.MINUTE, -15)//当前时间减去15分钟
        val startTime = simpleDateFormat.format(calendar.getTime())

        var timeRange = startTime + "," + endTime
        val TimeList = ArrayList<String>()
        calendar.setTime(nowData)
        TimeList.add(simpleDateFormat.format(calendar.getTime()))

        weatherNet.getLiveStation(timeRange, site,MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@LiveMapActivity)
                        Utils.showToast("查询失败")
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        liveDisposable?.let { sDisposable.remove(it) }
                        liveDisposable = d
                        sDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        // Reads the whole body into memory and decodes it with the platform
                        // default charset.
                        val bs = befor.bytes()
                        val json = String(bs)
                        try {
                            // An empty object leaves siteList and the markers as they were.
                            if ("{}" == json) {
                                SimpleHUD.dismiss(this@LiveMapActivity)
                                return
                            } else {
                                val jsonObject = JSONObject(json)
                                var keys = jsonObject.keys()
                                var havaKey = ""
                                //取最后一个时次的数据
                                while (keys.hasNext()) {
                                    havaKey = keys.next().toString()
                                }

                                if ("" != havaKey) {
                                    val jsonArray = jsonObject.getJSONArray(havaKey)
                                    val gon = Gson()
                                    // Cleared just before refilling so the marker lookup only sees
                                    // this batch.
                                    siteList.clear()
                                    for (i in 0..jsonArray.length() - 1) {
                                        val jsonItem = jsonArray.getString(i)
                                        val data = gon.fromJson<LiveApiModel>(jsonItem, LiveApiModel::class.java)
                                        siteList.add(data)
                                    }

                                    addSiteToMap(siteList)

                                }
                            }
                        } catch (e: Exception) {
                            // Any parse failure is logged together with the raw JSON, and the map
                            // is not redrawn.
                            e.printStackTrace()
                            Log.e("dxq", json)
                        }
                        SimpleHUD.dismiss(this@LiveMapActivity)
                    }

                })
    }

    /**
     * Removes every overlay, then formats and draws each station in turn. The update label is
     * rewritten on each pass, so it ends up showing the last station's time. A bad datetime throws
     * ParseException out of here and stops the remaining stations.
     */
    @Throws(ParseException::class)
    fun addSiteToMap(siteList: List<LiveApiModel>) {
        mBaiduMap?.clear()
        siteList.forEach {
            val latLng = LatLng(it.lat, it.lon)

            // Prefers tem, then tem_max, otherwise a dash: tem 999.9 with tem_max 21.4 shows
            // "21.4".
            var tem = "—"
            if(999.9 != it.tem){
                tem = it.tem.toString()
            }
            else if(999.9 != it.tem_max){
                tem = it.tem_max.toString()
            }

            // A direction of 999.9 becomes a dash; any other value is converted to text by
            // Utils.fengXing.
            val temfengxiang = it.win_d_avg_2mi.toString()
            var fengxiangStr = ""
            if (it.win_d_avg_2mi==999.9){
                fengxiangStr = "—"}
            else{
                fengxiangStr = "" + Utils.fengXing(temfengxiang)}
            var temfengsu = it.win_s_avg_2mi.toString()
            var ylSk = it.pre_1h.toString()

            // Humidity is truncated at the last dot, not rounded: 65.8 shows "65". A result of
            // "0", or a value of 999997 or more, shows "-".
            var temshidu = it.rhu.toString()
            if(it.rhu.toString() !=""){
                if(it.rhu < 999997){
                    var i = temshidu.lastIndexOf(".")
                    temshidu = temshidu.substring(0,i)
                    if(temshidu =="0"){
                        temshidu = "-"
                    }
                }

           else{
                temshidu = "-"}
            }else{
                temshidu = "-"
            }
            // Pressure follows the same rule as humidity: 1013.6 shows "1013", and "0" or 999997
            // and above show "-".
            var qiya =  it.prs.toString()
            if (it.prs.toString() !=""){
                if(it.prs < 999997){
                    var i = qiya.lastIndexOf(".")
                    qiya = qiya.substring(0,i)
                    if(qiya =="0"){
                        qiya = "-"
                    }
                }else{
                    qiya = "-"
                }
            }else{
                qiya = "-"
            }
            // When the converted speed is "0级", the direction text is replaced with "静风" and the
            // speed text is left blank.
            if(Utils.getFengSu(temfengsu)=="0级"){
                fengxiangStr = "静风"
                temfengsu = ""
            }else{
                temfengsu =Utils.getFengSu(temfengsu)
            }

            // Only a real tem value is truncated here (21.8 becomes "21"). A tem_max fallback
            // keeps its decimals, and the dash has no dot and is left as it is.
            val kelWenTem =  it.tem
            if(kelWenTem != 999.9){
                if(it.tem.toString() !=""){
                    var i = tem.lastIndexOf(".")
                    tem = tem.substring(0,i)
                }
            }
            if(ylSk ==""){
                 ylSk = "-"
            }

            // fengxiangStr goes into fs and the speed into fx, so the wind label reads direction,
            // then speed.
            addSpoit(latLng, it.station_name, tem, temshidu, fengxiangStr, temfengsu, ylSk, qiya, it.station_id_c, it.datetime)

            val simpdata =SimpleDateFormat("yyyyMMddHHmm")
            val date=simpdata.parse(it.datetime)
            var calendar = Calendar.getInstance()
            calendar.setTime(date)

            // Precipitation labels show the one-hour window ending at the observation time. The
            // date is taken before the hour is subtracted, so an observation at 00:30 shows that
            // day's date followed by "23:30～00:30".
            if (selectElementType == "降水量") {
                val toSimpdata =SimpleDateFormat("yyyy-MM-dd")
                val dateStr =  toSimpdata.format(calendar.getTime())
                val toHHSimpdata =SimpleDateFormat("HH")
                val toMMSimpdata =SimpleDateFormat("mm")
                val endHHStr = toHHSimpdata.format(calendar.getTime())
                val endMMStr = toMMSimpdata.format(calendar.getTime())
                calendar.add(Calendar.HOUR_OF_DAY,-1)//降水量少一个小时
                val startHHStr = toHHSimpdata.format(calendar.getTime())
                val startMMStr = toMMSimpdata.format(calendar.getTime())
                val timeStr = dateStr+" "+startHHStr+":"+startMMStr+"～"+endHHStr+":"+endMMStr
                updateTime.setText(timeStr)
            }else{
                // Every other element shows the observation time followed by "更新".
                val toSimpdata =SimpleDateFormat("yyyy-MM-dd HH:mm")
                val timeStr =  toSimpdata.format(calendar.getTime())+"更新"
                updateTime.setText(timeStr)
            }

        }
    }

    /**
     * Renders the marker's text into a view, turns the view into a bitmap icon, and titles the
     * marker with the station id so the click listener can find it in siteList. The pressure label
     * omits the station name, unlike the other elements.
     */
    fun addSpoit(latlng: LatLng, name: String, temp: String, sd: String, fs: String, fx: String, yl: String, qy: String, site: String, dateTime: String) {
        var spotView = LayoutInflater.from(this).inflate(R.layout.livemap_item, null, false)
        val cityNameTv = spotView.findViewById(R.id.cityNameTv) as TextView
        val tempTv = spotView.findViewById(R.id.tempTv) as TextView
        val dataTimeTv = spotView.findViewById(R.id.dataTimeTv) as TextView
        if (selectElementType == "温度") {
            tempTv.text = name + "：" + temp + "℃"
        }
        if (selectElementType == "降水量") {
            tempTv.text = name + "：" + yl + "mm"
        }
        if (selectElementType == "风向风速") {
            tempTv.text = name + "：" + fs + " " + fx
        }
        if (selectElementType == "湿度") {
            tempTv.text = name + "：" + sd + "%"
        }
        if (selectElementType == "气压") {
            tempTv.text = qy + "hPa"
        }

        dataTimeTv.text = "查看更多"

        val builder = MapStatus.Builder()
        val mMapStatus = builder.build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        val bitmap: BitmapDescriptor = BitmapDescriptorFactory.fromView(spotView)
        // The title carries station_id_c; Marklistener matches on it.
        val markerOptions = MarkerOptions().position(latlng).icon(bitmap).title(site).draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay(markerOptions)
        // Every marker registers the same listener object.
        mBaiduMap?.setOnMarkerClickListener(Marklistener)
    }

    /**
     * Searches siteList for the first station whose station_id_c equals the tapped marker's title
     * and opens LiveActivity for it with the station id and name. If nothing matches, a toast says
     * there is no data.
     */
    internal var Marklistener: BaiduMap.OnMarkerClickListener = object : BaiduMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker): Boolean {
            var isFind = false
            for (itemName in siteList) {
                if (itemName.station_id_c.equals(marker.title)) {
                    isFind = true
                    val intent = Intent(this@LiveMapActivity, LiveActivity::class.java)
                    intent.putExtra("site", marker.title)
                    intent.putExtra("siteName", itemName.station_name)
                    intent.putExtra("localhostText", itemName.station_name)
                    intent.putExtra("indetail", "")
                    startActivity(intent)
                    break
                }
            }

            if (!isFind) {
                Utils.showToast(this@LiveMapActivity, "暂无数据")
            }

            return false
        }

    }

    /**
     * Forwards destruction to the map view and turns off the custom map style, which MapView sets
     * statically.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        AroundPeopleMap.onDestroy()
        MapView.setMapCustomEnable(false)
    }

    /**
     * Forwards the pause to the map view.
     */
    override fun onPause() {
        super.onPause()
        AroundPeopleMap.onPause()
    }

    /**
     * Forwards the resume to the map view.
     */
    override fun onResume() {
        super.onResume()
        AroundPeopleMap.onResume()
    }

    /**
     * Sets up the title bar so its left button finishes the activity, then centres the map on the
     * stored location at zoom 9.5 and installs the tap and zoom listeners. The zoom listener
     * drives station-level switching.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("实况地图")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (BaseActivity.LEFT_BTN_FLAG == it) {
                    finish()
                }
            }
        })
        showOpenEyes("47")
       // Both this lookup and the synthetic AroundPeopleMap property refer to the map view with
       // the same id.
       val mapView=findViewById<MapView>(R.id.AroundPeopleMap)
        mBaiduMap = mapView.map

        AroundPeopleMap.showScaleControl(false)
        AroundPeopleMap.showZoomControls(false)

        // A stored value that is missing or equals this marker string falls back to the default.
        var lon = SharedPreferencesUtils.getSharedPreferences(this,"Location_value", "longitude")
        if (lon== null) {
            lon = LON
        }else if("4.9E-324" == lon ){
            lon = LON
        }
        var lat = SharedPreferencesUtils.getSharedPreferences(this,"Location_value", "latitude")
        if (lat== null){
            lat = LAT
        }else if("4.9E-324" == lat ){
            lat = LAT
        }

        // Either coordinate outside the box resets both: a stored latitude of 40.1 discards even a
        // valid longitude.
        if(lat.toDouble() <34.25 ||lat.toDouble() >38.55){
            lat = LAT
            lon = LON
        }
        if(lon .toDouble() >122.8 || lon.toDouble() <114.65){
            lat = LAT
            lon = LON
        }
        val mLat = lat.toDouble()
        val mLon = lon.toDouble()
        val center = LatLng(mLat, mLon)
        // Zoom 9.5 is below 11, which matches the level "12" stations requested in onCreate.
        val mMapStatus = MapStatus.Builder().target(center).zoom(9.5f).build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.animateMapStatus(mMapStatusUpdate)
        // The object is registered only as the map click listener; tapping blank map hides any
        // open info window.
        mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnPolylineClickListener, BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng?) {
                mBaiduMap?.hideInfoWindow()
            }

            override fun onPolylineClick(polyline: Polyline?): Boolean {
                Log.e("dxq", "xx")
                return false
            }

            override fun onMapPoiClick(poi: MapPoi?) {
                Log.e("dxq", "onMapPoiClick")
            }

        })

       mBaiduMap?.setOnMapStatusChangeListener(object :BaiduMap.OnMapStatusChangeListener{
            override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
                Log.e("dxq","onMapStatusChangeStart")
            }

            override fun onMapStatusChangeStart(status: MapStatus?) {
                Log.d("dxq","onMapStatusChangeStart")
            }

            override fun onMapStatusChange(status: MapStatus?) {
                Log.d("dxq","onMapStatusChange")
            }

            // Refetches only when the zoom crosses 11. Going from 9.5 to 12 loads "13", and going
            // from 12 to 10 loads "12". Going from 12 to 13 does nothing. Landing exactly on 11
            // from below counts as crossing upward.
            override fun onMapStatusChangeFinish(status: MapStatus?) {
                val f = status?.zoom
                //缩放跨过11级时切换站点级别
                if (f!! >= 11 && lastLevel <= 11) {
                    getAllSite("13")
                }else if(f!! <= 11 &&  lastLevel >= 11) {
                    getAllSite("12")
                }

                lastLevel = f!!
            }

        })
        // Seeds lastLevel from the zoom at this moment, so the first finished gesture compares
        // against it.
        lastLevel = mBaiduMap?.mapStatus?.zoom!!
    }

    /**
     * Holds 1 until initView overwrites it with the map's zoom.
     */
    var lastLevel = 1F

    /**
     * Single-selection strip: clickPosition is the highlighted row. A tap stores the row and
     * redraws the list, and binding the highlighted row is what calls itemClickUnit with its
     * label. Any later rebind of that row fires the callback again.
     */
    class elementRecAdapter(mList: MutableList<String>) : RecyclerView.Adapter<elementRecAdapter.MHolder>() {
        /**
         * Default no-op until replaced. A call with a trailing lambda resolves to the function
         * below and stores the lambda, while onBindViewHolder invokes this property.
         */
        var itemClickUnit: (String) -> Unit = {}
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_skmapelement, parent, false))
        }

        var elementList = mList
        /**
         * Starts at 0, so the first label, "温度", is highlighted, matching the activity's default
         * element.
         */
        var clickPosition = 0
        var scrollPosition = 1

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay = itemView!!.findViewById(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv = itemView!!.findViewById(R.id.itemTv) as TextView
        }

        fun itemClickUnit(itemClickDoing: (String) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        override fun getItemCount(): Int {
            return elementList.size
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Any error while binding is swallowed and leaves the row partly styled.
            try {
                if (position == clickPosition) {
                    holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.element_clickbg)
                    itemClickUnit(elementList.get(position))
                    holder?.itemTv?.textSize = 16F
                    holder?.itemTv?.setTextColor(Color.WHITE)
                } else {
                    holder?.itemTv?.setTextColor(MyApp.AppContext.getResources().getColor(R.color.grays))
                    holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.element_bg)
                }
                holder?.itemTv?.setText(elementList.get(position))
                holder?.zaihailuoquLay?.setOnClickListener {
                    clickPosition = position
                    notifyDataSetChanged()
                }
            } catch (e: Exception) {

            }
        }
    }
}
