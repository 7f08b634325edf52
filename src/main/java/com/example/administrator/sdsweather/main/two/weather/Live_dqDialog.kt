/*
 * Shows a dialog with the last day of hourly weather observations for the device's location, drawn
 * as line and bar charts. When the view is created it reads saved coordinates, then asks the Baidu
 * location client for one fix. The handler checks that the fix lies inside a fixed
 * longitude/latitude box and starts a chain of three requests: nearby stations, the chosen
 * station's latest record, and that station's records for each of the past 24 hours. Hours with no
 * data become placeholder records holding 999.9, and each chart builder skips a record when its
 * own field equals that value. selectOk reverses the list into time order and feeds it to one
 * builder per quantity; the temperature, wind, humidity and rainfall builders store their bounds
 * in shared fields before calling showChart, which reads them to size the axis. Pending requests
 * are disposed on dismiss, and the location client, handler messages and charts are released on
 * destroy.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.DialogFragment
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.main.two.LatticeWeather.Fragment_LatticeItem
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.LiveApiModel
import com.example.administrator.sdsweather.model.SiteEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ValueFormatter
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * onCreateView runs initView and then positioning, so every view exists before a location result
 * or network response can reach it. onDismiss drops in-flight requests, and onDestroy tears down
 * the location client and the charts.
 */
@SuppressLint("NewApi")
class Live_dqDialog : DialogFragment() {
    /**
     * Set by initView from saved preferences. When a value is missing or outside the accepted box,
     * initView uses the LAT and LON defaults instead.
     */
    var mLat: Double? = null;
    var mLon: Double? = null
    private var mLineChart1: LineChart? = null
    private var linechart_temAve: LineChart? = null
    private var linechart_temMin: LineChart? = null
    /**
     * Created empty in initView.
     */
    var fragmentList: MutableList<Fragment_LatticeItem>? = null

    var rl_dialogweather: RelativeLayout? = null
    var scroll_dialogweather: ScrollView? = null
    /**
     * Hourly observations for one station. getApiBeforLive builds it newest first, and selectOk
     * reverses it to oldest first. Placeholder hours hold 999.9 in several fields.
     */
    var liveshuju: List<LiveApiModel>? = null
    /**
     * Shows the located address with the substring 中国 removed; the handler sets it.
     */
    var localTv: MarqueeTextView? = null

    var lat: Double? = null

    var lon: Double? = null
    var img_close: ImageView? = null
    val dm = DisplayMetrics()
    val mScreenWidth = dm.widthPixels
    var liveLayout: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    /**
     * Makes the dialog window background transparent so only the inflated layout is drawn, then
     * binds views and starts locating. The location result arrives later through handler.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        val view = inflater!!.inflate(com.example.administrator.sdsweather.R.layout.live_dqdialog, container)
        initView(view)
        positioning()
        return view
    }

    /**
     * Location client, its listener and its options. positioning replaces them and onDestroy
     * releases them.
     */
    private var mLocationClient: LocationClient? = null
    private var mLocationListener: BDLocationListener? = null
    private var option: LocationClientOption? = null
    /**
     * Starts a single location request. Any earlier client is stopped first, so two clients never
     * deliver results to the same dialog. Coordinates are requested in the bd09ll system with
     * address lookup enabled, because the listener needs city and address text.
     */
    fun positioning() {
        if (mLocationClient != null) {
            mLocationClient!!.stop()
            mLocationClient = null;
        }
        mLocationClient = LocationClient(activity)
        option = LocationClientOption()
        option!!.setCoorType("bd09ll")
        option!!.setProdName("locSDKDemo")
        option!!.isOpenGps = true
        option!!.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)//设置为高精度定位模式
        // Disabling the cache makes each request ask for a fresh fix instead of returning a stored
        // one.
        option!!.disableCache(true)
        option!!.setScanSpan(0) // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option!!.setIsNeedAddress(true)
        option!!.isNeedDeviceDirect = true
        mLocationClient!!.locOption = option
        mLocationListener = object : BDLocationListener {
            // Runs once per fix. The result is not used here; it is packed into a what=1 message
            // for handler, which splits it back into its fields.
            override fun onReceiveLocation(location: BDLocation?) {
                if (null != location) {
                    val sb = StringBuffer(256)
                    sb.append("time : ")
                    sb.append(location.getTime())
                    sb.append("\nerror code : ")
                    sb.append(location.getLocType())
                    sb.append("\nlatitude : ")
                    sb.append(location.getLatitude())
                    sb.append("\nlontitude : ")
                    sb.append(location.getLongitude())
                    sb.append("\nradius : ")
                    sb.append(location.getRadius())
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sb.append("\nspeed : ")
                        sb.append(location.getSpeed())
                        sb.append("\nsatellite : ")
                        sb.append(location.getSatelliteNumber())
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sb.append("\naddr : ")
                        sb.append(location.getAddrStr())
                    }
                    if (location.getLongitude().toString().toDouble() < 115.1 || location.getLongitude().toString().toDouble() > 122.680
                            || location.getLatitude().toString().toDouble() < 34.570 || location.getLatitude().toString().toDouble() > 37.930) {

                    }
                    // A fix that has a district is sent as is. Otherwise the listener sends the
                    // default pair, which matches the LON and LAT fields, with a default city and
                    // address, so the charts still load for that point.
                    if (location.getDistrict() != null) {
                        var msg = Message()
                        msg.what = 1;
                        // Fields are joined with "-" so the handler can split them by position.
                        // The address keeps its own "-"; the other fields must have none.
                        msg.obj = location.getLongitude().toString() + "-" + location.getLatitude().toString() + "-" + location.getCity() + "-" + location.getAddress().address;
                        handler.sendMessage(msg)
                    } else {
                        var msg = Message()
                        msg.what = 1;
                        msg.obj = "117.152414-36.652116-济南市-山东省济南市市中区"
                        handler.sendMessage(msg)

                    }
                }
            }
            override fun onConnectHotSpotMessage(message: String?, code: Int) {
                TODO("not implemented")
            }

        }
        // The listener is registered before start, so it receives the fix that start and
        // requestLocation trigger.
        mLocationClient!!.registerLocationListener(mLocationListener)
        mLocationClient!!.start()
        mLocationClient!!.requestLocation()
    }
    /**
     * Type codes that showChart uses to choose how the left axis range is set. The humidity chart
     * is passed FS and the wind chart FENGSU.
     */
    private val WD = 1
    private val FS: Int = 4
    private val NJD: Int = 5
    private val FENGSU: Int = 6
    /**
     * Bounds written by the chart builders and read by showChart for axis ranges. Each builder
     * calls showChart last, so its bounds are set before they are read. The values start at 0f and
     * persist between calls.
     */
    private var wdMax = 0f
    private var wdMin = 0f
    private var fsMax = 0f
    private var fsMin = 0f
    private var sdMax = 0f
    private var sdMin = 0f
    private var ylMax = 0f
    private var ylMin = 0f
    /**
     * Left axis of the chart that showChart configured most recently. It is reassigned on every
     * call and then given the value formatter.
     */
    private var leftAxifs: YAxis? = null
    private var barchart: BarChart? = null
    var ll: LimitLine? = null
    var lll: LimitLine? = null
    internal var size = 0
    internal var sizeOne = 0
    internal var sableList = CompositeDisposable()
    private var bitmap: Bitmap? = null
    private var imageview: ImageView? = null
    private var fengsu_linechart: LineChart? = null
    private var mLineChart2: LineChart? = null
    private var mLineChart3: LineChart? = null
    /**
     * Incremented by each line chart builder for every placeholder record it skips, with one
     * running count across all charts.
     */
    private var flag24 = 0 // 24小时 是否获取数据 标记
    /**
     * Reset to 0 by selectOk.
     */
    private var OkNum = 0

    /**
     * Bound to the looper of the thread that constructs the fragment. It turns location messages
     * into the address text and the first request.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        // Splits the message text at "-" into longitude, latitude and city, and takes the rest as
        // the address. Example with the fallback text: Lon 117.152414 lies inside 115.1–122.68 and
        // Lat 36.652116 inside 34.57–37.93, so getApiLiveSite("36.652116", "117.152414") runs. A
        // point outside the box shows a toast and the chain stops.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                //纬度在 北纬34.57度 ——北纬37.93度之间 经度：东经115.10 度至东经 122.68  度
                var LonLatStr = msg.obj.toString()
                var Lon = LonLatStr.split("-")[0]
                var Lat = LonLatStr.split("-")[1]
                var City = LonLatStr.split("-")[2]
                var addr = LonLatStr.split("-", limit = 4)[3]
                // The address is shown before the range check, so it appears even when the point
                // is outside the box.
                if (localTv != null) {
                    localTv!!.setText(addr.replace("中国", ""))
                }
                if (Lon.toDouble() < 115.1 || Lon.toDouble() > 122.680
                        || Lat.toDouble() < 34.570 || Lat.toDouble() > 37.930) {
                    Utils.showToast("您当前位置超出范围没有实况数据")
                    return
                }
                // Latitude is passed first to match the parameter order of getApiLiveSite.
                getApiLiveSite(Lat, Lon)
            }
        }
    }

    @SuppressLint("CheckResult")
    fun getApiLiveSite(lat: String, lon: String) {
        val retrofit = RetrofitU.createApi()
        var weatherNet = retrofit.create(indicatorNet::class.java)
        weatherNet.getSite(lat, lon, "500", MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteEnt>> {
                    override fun onError(t: Throwable) {
                        Utils.showToast("无实况数据")
                        SimpleHUD.dismiss(context)
                    }

                    override fun onComplete() {
                    }

                    // Kept in compositeDisposable so onDismiss can cancel the request.
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: List<SiteEnt>) {
                        val siteList = ArrayList<SiteEnt>()
                        try {
                            for (i in value.indices) {
                                if (value[i].station_id_c != null) {
                                    val station_id_c = value[i].station_id_c
                                    // An empty id makes substring(0, 1) throw; the catch below
                                    // turns that into the no-data toast.
                                    val s = station_id_c.substring(0, 1)
                                    if ("5" == s) {
                                        siteList.add(value[i])
                                    }
                                }
                            }
                            // If no station qualifies, siteList[0] throws. The catch below then
                            // says so and dismisses the HUD.
                            getApiLive(siteList[0].station_id_c)
                        } catch (e: Exception) {
                            Utils.showToast("无实况数据")
                            SimpleHUD.dismiss(context)
                        }

                    }
                })
    }

    /**
     * Click callback slot. The default lambda only evaluates an empty string. The function of the
     * same name below replaces it, and calling that function with no argument installs a no-op.
     */
    var itemClickUnit: (clickStr: String) -> Unit = { "" }
    fun itemClickUnit(itemClickDoing: (clickStr: String) -> Unit = { }) {
        this.itemClickUnit = itemClickDoing
    }

    @SuppressLint("SimpleDateFormat")
    val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
    val calendar = Calendar.getInstance()
    /**
     * Binds the views and works out the starting coordinates from preferences. locaLatitude holds
     * the value stored under "longitude" and is checked against the longitude range; locaLongitude
     * holds the value stored under "latitude". As a result mLat receives the stored latitude and
     * mLon the stored longitude.
     */
    fun initView(view: View) {
        liveLayout = view.findViewById(R.id.liveLayout)
        localTv = view.findViewById<View>(R.id.localTv) as MarqueeTextView
        img_close = view.findViewById(R.id.img_close)
        // The close icon dismisses the dialog, which also triggers onDismiss.
        img_close?.setOnClickListener {
            dismiss()
        }
        rl_dialogweather = view.findViewById<View>(R.id.rl_dialogweather) as RelativeLayout
        scroll_dialogweather = view.findViewById<View>(R.id.scroll_dialogweather) as ScrollView
        mLineChart1 = view.findViewById<View>(R.id.linechart_temMax) as LineChart
        linechart_temAve = view.findViewById<View>(R.id.linechart_temAve) as LineChart
        linechart_temMin = view.findViewById<View>(R.id.linechart_temMin) as LineChart
        fengsu_linechart = view.findViewById<View>(R.id.fengsu_linechart) as LineChart
        barchart = view.findViewById<View>(R.id.zhe_xian4) as BarChart
        mLineChart2 = view.findViewById<View>(R.id.zhe_xian2) as LineChart
        mLineChart3 = view.findViewById<View>(R.id.zhe_xian3) as LineChart
        fragmentList = ArrayList<Fragment_LatticeItem>()
        var locaLatitude = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude")
        // A missing value, or the text form of Double.MIN_VALUE, counts as no saved location and
        // is replaced by the default.
        if (locaLatitude == null) {
            locaLatitude = LON
        } else if ("4.9E-324" == locaLatitude) {
            locaLatitude = LON
        }
        var locaLongitude = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude")
        if (locaLongitude == null) {
            locaLongitude = LAT
        } else if ("4.9E-324" == locaLongitude) {
            locaLongitude = LAT
        }
        // If either coordinate is outside its box, both are reset to the defaults together, so a
        // saved value is never paired with a default one. Example: a saved latitude of 40.1 fails
        // the 34.25–38.55 check, and both become LAT and LON.
        if (locaLongitude.toDouble() < 34.25 || locaLongitude.toDouble() > 38.55) { //纬度
            locaLongitude = LAT
            locaLatitude = LON
        }
        if (locaLatitude.toDouble() > 122.80 || locaLatitude.toDouble() < 114.65) {//经度
            locaLongitude = LAT
            locaLatitude = LON
        }
        mLat = locaLongitude.toDouble()
        mLon = locaLatitude.toDouble()
    }

    /**
     * Built once when the fragment is constructed, then shared by getApiLive and getApiBeforLive.
     */
    val retrofit = RetrofitU.createApi()
    val weatherNet = retrofit.create(WeatherNet::class.java)
    /**
     * Default coordinates used by initView. The same pair appears in the fallback location
     * message.
     */
    var LON = "117.152414"
    var LAT = "36.652116"
    @SuppressLint("CheckResult")
    fun getApiLive(site: String) {
        val nowData = Date()
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(nowData)
        val calendar = Calendar.getInstance()
        calendar.time = nowData
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        val startTime = simpleDateFormat.format(calendar.time)
        var timeRange = "$startTime,$endTime"
        // TimeList holds one entry, so the parsing loop below runs once. The hour subtracted
        // afterwards is not added to the list.
        var TimeList = ArrayList<String>()
        calendar.time = nowData
        TimeList.add(simpleDateFormat.format(calendar.time))
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        weatherNet.getLiveStation(timeRange, site, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe(object : BaseRxObser<ResponseBody>() {
                    override fun onNext(befor: ResponseBody) {
                        super.onNext(befor)
                        try {
                            var json = String(befor.bytes())
                            // An empty object means there is no data; the chain ends here with no
                            // toast.
                            if ("{}" == json) {
                                return
                            }
                            val jsonObject = JSONObject(json)
                            var beforList = ArrayList<LiveApiModel>()
                            for (timeItem in TimeList) {
                                // Keeps the last key the iterator yields. timeItem is not compared
                                // with it, so the array parsed is the one under that last key.
                                var keys = jsonObject.keys()
                                var havaKey = ""
                                while (keys.hasNext()) {
                                    var key = keys.next().toString()
                                    havaKey = key
                                }
                                if ("" != havaKey) {
                                    val jsonArray: JSONArray = jsonObject.getJSONArray(havaKey)
                                    var gon = Gson()
                                    // Each array element is read as JSON text and turned into a
                                    // LiveApiModel with Gson.
                                    for (i in 0 until (jsonArray.length())) {
                                        val jsonItem = jsonArray.getString(i);
                                        var data: LiveApiModel = gon.fromJson(jsonItem, LiveApiModel::class.java);
                                        beforList.add(data)
                                    }

                                }
                            }
                            // The first record supplies both the station id and the hour prefix:
                            // substring(0, 10) of a yyyyMMddHHmm value keeps yyyyMMddHH.
                            if (beforList.size >= 1) {
                                var datetime = beforList[0].datetime.substring(0, 10)
                                getApiBeforLive(beforList[0].station_id_c, datetime)
                            } else {
                                Utils.showToast("无实况数据")
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Utils.showToast("无实况数据")
                            SimpleHUD.dismiss(context)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Utils.showToast("无实况数据")
                            SimpleHUD.dismiss(context)
                        }
                    }

                    // BaseRxObser's own onError runs first, then the HUD is closed.
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        SimpleHUD.dismiss(context)
                    }
                })
    }

    /**
     * Holds the subscriptions of all three requests; onDismiss clears it.
     */
    internal var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Loads the station's readings for the last 24 hours and builds at least one record per
     * expected hour for the charts. Times are floored to the hour with the yyyyMMddHH00 pattern.
     * Example: at 14:35 the request range runs from 1400 the day before to 1400 today.
     * CurrentSDTimeList then holds 24 keys, newest first: 1400, 1300 and so on down to 1500 of the
     * day before.
     */
    fun getApiBeforLive(station: String?, apiTime: String) {
        val nowData = Date()
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHH00")
        var calendar = Calendar.getInstance()
        calendar.time = nowData
        calendar.add(Calendar.DAY_OF_MONTH, -1)

        val startTime = simpleDateFormat.format(calendar.time)
        val endTime = simpleDateFormat.format(nowData)
        var timeRange = "$startTime,$endTime"
        var CurrentSDTimeList = ArrayList<String>()
        calendar.time = nowData
        for (i in 0..23) {
            CurrentSDTimeList.add(simpleDateFormat.format(calendar.time))
            calendar.add(Calendar.HOUR_OF_DAY, -1)
        }
        weatherNet.getLiveWeather(timeRange, station, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        Utils.showToast("无实况数据")
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }
                    @SuppressLint("CheckResult")
                    override fun onNext(befor: ResponseBody) {
                        try {
                            var beforList = ArrayList<LiveApiModel>()

                            var json = String(befor.bytes())
                            if ("{}" != json) {
                                val jsonObject = JSONObject(json)
                                // For each expected hour, the key loop stops at an exact match. An
                                // hour whose key is missing gets one placeholder record instead.
                                for (timeItem in CurrentSDTimeList) {
                                    var keys = jsonObject.keys()
                                    var havaKey = ""
                                    while (keys.hasNext()) {
                                        var key = keys.next().toString()
                                        if (timeItem == key) {
                                            havaKey = key
                                            break
                                        }
                                        havaKey = ""
                                    }
                                    // Every record in that hour's array is added, so one hour can
                                    // contribute more than one record.
                                    if ("" != havaKey) {
                                        val jsonArray: JSONArray = jsonObject.getJSONArray(timeItem)
                                        var gon = Gson()
                                        for (i in 0 until jsonArray.length()) {
                                            val jsonItem = jsonArray.getString(i);
                                            var data: LiveApiModel = gon.fromJson(jsonItem, LiveApiModel::class.java);
                                            beforList.add(data)
                                        }
                                    } else {
                                        // Placeholder record: 999.9 in tem, rhu, win_d_s_max and
                                        // pre_1h marks the hour as missing. Fields not set here
                                        // keep the defaults of LiveApiModel.
                                        var data = LiveApiModel()
                                        data.datetime = timeItem
                                        data.tem = 999.9
                                        data.rhu = 999.9
                                        data.win_d_s_max = 999.9
                                        data.pre_1h = 999.9
                                        beforList.add(data)
                                    }
                                }
                                // The list is stored as liveshuju before selectOk runs, because
                                // selectOk reads only that field.
                                if (beforList.size >= 1) {
                                    liveshuju = beforList
                                    selectOk()
                                } else {
                                    Utils.showToast("无实况数据")
                                }
                                SimpleHUD.dismiss(context)
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Utils.showToast("无实况数据")
                            SimpleHUD.dismiss(context)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Utils.showToast("无实况数据")
                            SimpleHUD.dismiss(context)
                        }
                    }
                })
    }

    /**
     * Puts liveshuju into time order and fills every chart. The reversal is done in place on the
     * list from getApiBeforLive, so the oldest hour comes first and scrolling each chart to its
     * end shows the newest hour. Each builder sets its own bounds before its own showChart call,
     * so the call order does not affect the axes. The bar builder gets the record count, so its
     * colour array has one slot per record.
     */
    fun selectOk() {
        if (this.liveshuju!=null) {
            OkNum = 0
            Collections.reverse(liveshuju!!)
            if (liveshuju!!.size > 0) {
                this.getLineDataMaxwendu(13)
                this.getLineDataFengsu(13)
                this.getLineDataSD(13, Color.rgb(28, 125, 250))
                this.getLineDataNengJiandu(13, Color.rgb(28, 125, 250))
                this.getBarDatayuliang(liveshuju!!.size, Color.rgb(243, 88, 87))
            } else {
                Utils.showOnlinError(context)
            }
        } else {
            Utils.showOnlinError(context)
        }
        SimpleHUD.dismiss(context)
    }

    /**
     * 温度
     *
     * @param count
     */
    private fun getLineDataMaxwendu(count: Int) {
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        // Any exception while building is caught and ignored, and this chart is left without new
        // data.
        try {
            // y轴的数据
            val yValues = ArrayList<Entry>()
            var SkIndex = 0
            for (i in liveshuju!!.indices) {
                if(       liveshuju!!.get(i).tem==999.9){
                    flag24++
                }else{
                    var g=liveshuju?.get(i)?.datetime?.substring(8,10)
                    xValues.add(g+"时")

                    // Bounds are seeded from record 0 only. If record 0 is a placeholder, wdMax
                    // and wdMin keep their earlier values (0f the first time) and are only widened
                    // from there. Example: readings 12.3, 15.1 and 9.8 with record 0 kept give
                    // wdMax 15.1 and wdMin 9.8, and showChart then sets the axis from 4.8 to 25.1.
                    if (i == 0) {
                        wdMax = liveshuju!!.get(i).tem.toString().toFloat()
                        wdMin = liveshuju!!.get(i).tem.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).tem > wdMax) {
                        wdMax = liveshuju!!.get(i).tem.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).tem < wdMin) {
                        wdMin = liveshuju!!.get(i).tem.toString().toFloat()
                    }
                    val wd = if (liveshuju!!.get(i).tem == 999.9)0.0 else liveshuju!!.get(i).tem
                    yValues.add(Entry(wd.toFloat(), SkIndex))
                    SkIndex++

                }
            }
            // y轴的数据集合
            val mLineDataSet = LineDataSet(yValues, "温度")
            mLineDataSet.setCircleSize(5f) // 点的大小
            mLineDataSet.lineWidth = 2f
            mLineDataSet.valueTextSize = 12f //设置显示值的文字大小
            mLineDataSet.valueTextColor = Color.WHITE
            mLineDataSet.setCircleColorHole(resources.getColor(R.color.white))
            //线的颜色，蓝色
            mLineDataSet.color = resources.getColor(R.color.blue)
            mLineDataSet.setCircleColors(colors)
            mLineDataSet.setDrawValues(true)

            // Point labels show the raw float text of each value.
            mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })
            val mLineDataSets = ArrayList<LineDataSet>()
            mLineDataSets.add(mLineDataSet)
            val datawd = LineData(xValues, mLineDataSets)
            showChart(mLineChart1, datawd, Color.rgb(28, 125, 250), WD, false, xValues)
        } catch (e: Exception) {
        }
    }

    /**
     * 风速
     *
     * @param count
     */
    private fun getLineDataFengsu(count: Int) {
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        // Any exception while building is caught and ignored, and the wind chart is left without
        // new data.
        try {
            // y轴的数据
            val yValues = ArrayList<Entry>()
            var SkIndex = 0
            for (i in liveshuju!!.indices) {
                // This checks win_s_avg_2mi against 999.9, which the placeholder records keep as
                // LiveApiModel's default.
                if(       liveshuju!!.get(i).win_s_avg_2mi==999.9){
                    flag24++
                }else{
                    var g=liveshuju?.get(i)?.datetime?.substring(8,10)
                    xValues.add(g+"时")
                    if (i == 0) {
                        fsMax = liveshuju!!.get(i).win_s_avg_2mi.toString().toFloat()
                        fsMin = liveshuju!!.get(i).win_s_avg_2mi.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).win_s_avg_2mi > fsMax) {
                        fsMax = liveshuju!!.get(i).win_s_avg_2mi.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).win_s_avg_2mi < fsMin) {
                        fsMin = liveshuju!!.get(i).win_s_avg_2mi.toString().toFloat()
                    }

                    // The plotted value is Utils.getFengSu's text with 级 removed, or 0 when the
                    // result is "—". Example: a speed that getFengSu maps to "3级" plots as 3.0,
                    // while the axis top in showChart is fsMax + 10 taken from raw speeds.
                    var fs=0.0
                    var windLv = Utils.getFengSu( liveshuju!!.get(i).win_s_avg_2mi.toString());
                    if(windLv.equals("—")){
                        fs=0.0
                    }else{
                        fs=windLv.replace("级", "").toDouble()
                    }

                    yValues.add(Entry(fs.toFloat(), SkIndex))
                    SkIndex++

                }
            }
            // y轴的数据集合
            val mLineDataSet = LineDataSet(yValues, "风速")
            mLineDataSet.setCircleSize(5f) // 点的大小
            mLineDataSet.lineWidth = 2f
            mLineDataSet.valueTextSize = 12f //设置显示值的文字大小
            mLineDataSet.valueTextColor = Color.WHITE
            mLineDataSet.setCircleColorHole(resources.getColor(R.color.white))
            mLineDataSet.color = resources.getColor(R.color.blue)
            mLineDataSet.setCircleColors(colors)
            mLineDataSet.setDrawValues(true)

            mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })
            val mLineDataSets = ArrayList<LineDataSet>()
            mLineDataSets.add(mLineDataSet)
            val datawd = LineData(xValues, mLineDataSets)
            showChart(fengsu_linechart, datawd, Color.rgb(28, 125, 250), FENGSU, false, xValues)
        } catch (e: Exception) {
        }
    }

    /**
     * 湿度
     *
     * @param count
     */
    private fun getLineDataSD(count: Int, color: Int) {
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        // y轴的数据
        val yValues = ArrayList<Entry>()
        var SkIndex = 0
        for (i in liveshuju!!.indices) {
            if(       liveshuju!!.get(i).rhu==999.9){
                flag24++
            }else{

                var g=liveshuju!!.get(i).datetime
                xValues.add(g.substring(8,10)+"时")
                if(liveshuju!!.get(i).rhu!=999.9){
                    if (i == 0) {
                        sdMax = liveshuju!!.get(i).rhu.toString().toFloat()
                        sdMin = liveshuju!!.get(i).rhu.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).rhu > sdMax) {
                        sdMax = liveshuju!!.get(i).rhu.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).rhu < sdMin) {
                        sdMin = liveshuju!!.get(i).rhu.toString().toFloat()
                    }}
                var s=if (liveshuju!!.get(i).rhu==999.9) 0.0 else liveshuju!!.get(i).rhu;
                yValues.add(Entry(s.toFloat(), SkIndex))
                SkIndex++

            }
        }
        // y轴的数据集合
        val mLineDataSet = LineDataSet(yValues, "湿度")
        mLineDataSet.setCircleSize(5f) // 点的大小
        mLineDataSet.lineWidth = 2f
        mLineDataSet.valueTextSize = 12f //设置显示值的文字大小
        mLineDataSet.valueTextColor = Color.WHITE
        mLineDataSet.setCircleColorHole(color)
        mLineDataSet.color = color
        mLineDataSet.setCircleColors(colors)
        mLineDataSet.setDrawValues(true)
        mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })
        val mLineDataSets = ArrayList<LineDataSet>()
        mLineDataSets.add(mLineDataSet)
        val datasd = LineData(xValues, mLineDataSets)
        showChart(mLineChart2, datasd, Color.rgb(28, 125, 250), FS, false, xValues)
    }

    /**
     * 能见度
     *
     * @param count
     */
    private fun getLineDataNengJiandu(count: Int, color: Int) {
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        // y轴的数据
        val yValues = ArrayList<Entry>()
        var SkIndex = 0
        for (i in liveshuju!!.indices) {
            if(       liveshuju!!.get(i).vis_hor_1mi==999.9){
                flag24++
            }else{
                var g=liveshuju!!.get(i).datetime
                xValues.add(g.substring(8,10)+"时")

                var s=if (liveshuju!!.get(i).vis_hor_1mi==999.9) 0.0 else liveshuju!!.get(i).vis_hor_1mi;
                yValues.add(Entry(s.toFloat(), SkIndex))
                SkIndex++

            }
        }
        // y轴的数据集合
        val mLineDataSet = LineDataSet(yValues, "能见度")
        mLineDataSet.setCircleSize(5f) // 点的大小
        mLineDataSet.lineWidth = 2f
        mLineDataSet.valueTextSize = 12f //设置显示值的文字大小
        mLineDataSet.valueTextColor = Color.WHITE
        mLineDataSet.setCircleColorHole(color)
        mLineDataSet.color = color
        mLineDataSet.setCircleColors(colors)
        mLineDataSet.setDrawValues(true)
        mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })
        val mLineDataSets = ArrayList<LineDataSet>()
        mLineDataSets.add(mLineDataSet)
        val datanjd = LineData(xValues, mLineDataSets)
        showChart(mLineChart3, datanjd, Color.rgb(28, 125, 250), NJD, false, xValues)
    }

    /**
     * 图形化
     */
    private fun showChart(chart: LineChart?, data: LineData, color: Int, type: Int, scale: Boolean, xValues: ArrayList<String>) {

        if (chart != null) {
            leftAxifs = chart!!.getAxisLeft()
            chart.getAxisLeft().setStartAtZero(false)
            // A wdMin of exactly 0f pins the bottom of the axis at 0. Otherwise the axis leaves 5
            // below the minimum; the top is always 10 above the maximum.
            if (type == WD) {
                if (wdMin == 0f) {
                    chart.getAxisLeft().setAxisMinValue(0f)
                } else {
                    chart.getAxisLeft().setAxisMinValue(wdMin - 5)
                }
                chart.getAxisLeft().setAxisMaxValue(wdMax + 10)
            }
            if (type == FS) {
                chart.getAxisLeft().setAxisMinValue(0f)
                chart.getAxisLeft().setAxisMaxValue(sdMax + 10)
            }
            if (type == NJD) {
                chart.getAxisLeft().setAxisMinValue(0f)
                chart.getAxisLeft().setAxisMaxValue(data.getYMax() + 1500)
            }
            if (type == FENGSU) {
                chart.getAxisLeft().setAxisMinValue(0f)
                chart.getAxisLeft().setAxisMaxValue(fsMax + 10)
            }
            chart.getAxisLeft().setTextSize(12f)
            chart.setNoDataTextDescription("无数据")
            chart.setDescription("")
            chart.setDrawGridBackground(false)
            chart.setGridBackgroundColor(Color.TRANSPARENT)
            // 是否可以触摸
            chart.setTouchEnabled(true)
            chart.setScaleEnabled(true)
            chart.setDragEnabled(true)
            chart.setPinchZoom(true)
            chart.setBackgroundColor(Color.TRANSPARENT) //设置透明
            val rightAxis = chart.getAxisRight()
            rightAxis.setEnabled(false)
            val leftAxis = chart.getAxisLeft()
            leftAxis.setEnabled(false)
            // x轴显示在底部
            val xAxis = chart.getXAxis()
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            chart.getAxisLeft().setTextColor(Color.WHITE)
            chart.getXAxis().setTextColor(Color.WHITE)
            chart.getXAxis().setTextSize(12f)
            chart.getAxisLeft().setTextSize(12f)
            chart.getXAxis().setLabelsToSkip(0)
            chart.setData(data)
            // 设置比例图标示，就是那个一组y的value的
            val mLegend = chart.getLegend()
            mLegend.setEnabled(false)
            // 设置最小的缩放  /2 的只是显示一组x轴左右缩放
            chart.setScaleMinima(3.5f, 0f)
            leftAxifs!!.setValueFormatter(MyValueFormatter())
            chart.setVisibleXRange(9f);

            // Scrolling to xValues.size puts the newest entries at the right edge.
            chart.moveViewToX(xValues.size.toFloat());
            chart.animateX(1000)
        }
    }

    /**
     * Bar chart version of showChart, with every call null-safe on chart. It sets the left axis
     * from 0 to ylMax + 10. When the isyuzhi preference under username is "yes", it shows the
     * rainfall threshold text, found through the fragment's root view. Animation runs over 2000
     * ms.
     */
    private fun showChart(chart: BarChart?, data: BarData, xValues: ArrayList<String>) {

        chart?.setDrawBorders(false)
        chart?.setDescription("")
        chart?.setNoDataTextDescription("无数据")
        chart?.setDrawGridBackground(false)
        chart?.setGridBackgroundColor(android.graphics.Color.TRANSPARENT) //设置透明
        chart?.setTouchEnabled(true)
        chart?.setScaleEnabled(true);
        chart?.setDragEnabled(true);
        chart?.getAxisRight()?.setEnabled(false);
        chart?.getAxisLeft()?.setEnabled(false);
        chart?.getXAxis()?.position = XAxis.XAxisPosition.BOTTOM
        chart?.getAxisLeft()?.labelCount = 5;
        chart?.getAxisLeft()?.setTextColor(android.graphics.Color.WHITE);
        chart?.getAxisLeft()?.setStartAtZero(false)
        chart?.getAxisLeft()?.setAxisMinValue(0f)
        chart?.getAxisLeft()?.setAxisMaxValue(ylMax + 10)
        // 设置最小的缩放  /2 的只是显示一组x轴左右缩放
        chart?.setScaleMinima(3.5f, 0f)
        chart?.getXAxis()?.setTextSize(12f)
        chart?.getAxisLeft()?.setTextSize(12f)
        chart?.getXAxis()?.setTextColor(android.graphics.Color.WHITE);
        chart?.getXAxis()?.setLabelsToSkip(0);
        chart?.setPinchZoom(false);
        chart?.setBackgroundColor(android.graphics.Color.TRANSPARENT) //设置透明
        chart?.setData(data)

        var Max = 0
        var Min = 0
        leftAxifs = chart?.getAxisLeft()
        val isOpen = SharedPreferencesUtils.getSharedPreferences(context, "username", "isyuzhi")


        if ("yes" == isOpen) {

            view.findViewById<TextView>(com.example.administrator.sdsweather.R.id.jiangshui_yujing_text)!!.visibility = View.VISIBLE
            view.findViewById<TextView>(com.example.administrator.sdsweather.R.id.jiangshui_yujing_text)!!.text = "(降雨量阈值)" + Min + "mm至" + Max + "mm";
        }

        chart?.getAxisLeft()?.setValueFormatter(MyValueFormatter())
        chart?.setVisibleXRange(9f);

        // 设置比例图标示，就是那个一组y的value的
        chart?.getLegend()?.setEnabled(false)

        chart?.moveViewToX(xValues.size.toFloat())
        chart?.animateX(2000)
    }
    /**
     * 生成一个数据 柱形图
     *
     * @return
     */
    private fun getBarDatayuliang(count: Int, color: Int): BarData? {
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        val yValues = java.util.ArrayList<BarEntry>()
        var SkIndex = 0
        for (i in liveshuju!!.indices) {
            if(       liveshuju!!.get(i).pre_1h==999.9){
            }else{

                var g=liveshuju!!.get(i).datetime
                xValues.add(g.substring(8,10)+"时")
                if(liveshuju!!.get(i).pre_1h!=999.9){
                    if (i == 0) {
                        ylMax = liveshuju!!.get(i).pre_1h.toString().toFloat()
                        ylMin = liveshuju!!.get(i).pre_1h.toString().toFloat()
                    }

                    if (liveshuju!!.get(i).pre_1h.toString().toFloat() > ylMax) {
                        ylMax = liveshuju!!.get(i).pre_1h.toString().toFloat()
                    }
                    if (liveshuju!!.get(i).pre_1h.toString().toFloat() < ylMin) {
                        ylMin = liveshuju!!.get(i).pre_1h.toString().toFloat()
                    }
                }

                var s=if (liveshuju!!.get(i).pre_1h==999.9) 0.0 else liveshuju!!.get(i).pre_1h;
                // Bar entries use a count of kept records, like the line charts.
                yValues.add(BarEntry(s.toFloat(),SkIndex))
                SkIndex++
            }

        }
        for (i in xValues.indices) {
            colors[i] = color
        }
        // y轴的数据集合
        val mBarDataSet = BarDataSet(yValues, "降雨量")
        mBarDataSet.setBarSpacePercent(50f)
        mBarDataSet.setColors(colors)
        mBarDataSet.setValueTextSize(12f); //设置显示值的文字大小
        mBarDataSet.setValueTextColor(Color.WHITE);
        mBarDataSet.setDrawValues(true)

        val mBarDataSets = java.util.ArrayList<BarDataSet>()

        mBarDataSets.add(mBarDataSet)

        val data = BarData(xValues, mBarDataSets)
        mBarDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })
        showChart(barchart, data, xValues)
        // Returns null when no hour had rainfall data, even though the chart has already been
        // given the empty data.
        return if (yValues.size == 0) {
            null
        } else data
    }
    /**
     * Releases what the dialog holds. It stops and unregisters the location client and drops
     * queued handler messages, so a late fix cannot reach the destroyed dialog. It then clears
     * each chart and recycles the bitmap. MapView.setMapCustomEnable is a static setting, so
     * turning it off here is not limited to this dialog.
     */
    override fun onDestroy() {

        sableList.clear()
        if (mLocationClient != null) {
            mLocationClient!!.unRegisterLocationListener(mLocationListener)
            mLocationClient!!.stop()
            mLocationClient = null
        }
        handler.removeCallbacksAndMessages(null)
        if (mLineChart1 != null) {
            mLineChart1!!.clear()
            mLineChart1 = null
        }
        if (fengsu_linechart != null) {
            fengsu_linechart!!.clear()
            fengsu_linechart = null
        }
        if (linechart_temAve != null) {
            linechart_temAve!!.clear()
            linechart_temAve = null
        }
        if (linechart_temMin != null) {
            linechart_temMin!!.clear()
            linechart_temMin = null
        }
        if (mLineChart2 != null) {
            mLineChart2!!.clear()
            mLineChart2 = null
        }
        if (mLineChart3 != null) {
            mLineChart3!!.clear()
            mLineChart3 = null
        }
        if (barchart != null) {
            barchart!!.clear()
            barchart = null
        }
        if (bitmap != null && !bitmap!!.isRecycled) {
            bitmap!!.recycle()
            bitmap = null
        }
        if (imageview != null) {
            imageview = null
        }
        MapView.setMapCustomEnable(false);
        super.onDestroy()
    }

    /**
     * Clearing compositeDisposable disposes any station or observation requests still running, so
     * their callbacks do not draw into a closed dialog. clear leaves the container usable if the
     * dialog is shown again.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        compositeDisposable.clear();
        MapView.setMapCustomEnable(false);
    }

}
