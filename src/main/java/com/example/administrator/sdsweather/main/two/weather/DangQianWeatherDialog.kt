/*
 * Shows a weather dialog for the device's position. A single Baidu location fix is posted to
 * handler, which loads the latest issued warning for the city. It then loads either station
 * observations plus that station's forecast, when the fix lies inside a coordinate box, or a
 * ten-day forecast by coordinates otherwise. getWeatherInfo folds forecast entries into day items
 * for a horizontal list, and selectOk turns 24 hourly observations into five charts whose builders
 * store axis bounds in fields that showChart then reads. Request disposables collect in
 * compositeDisposable, which is cleared on dismiss, and map and location resources are released in
 * onDismiss and onDestroy.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.baidu.mapapi.map.TextureMapView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.CompleteShowAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.main.one.warning.activity.YujinInfoActivity
import com.example.administrator.sdsweather.main.two.LatticeWeather.Fragment_LatticeItem
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.LiveApiModel
import com.example.administrator.sdsweather.model.MyWeatherData
import com.example.administrator.sdsweather.model.QGWarning
import com.example.administrator.sdsweather.model.SiteEnt
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.ScreenShoot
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

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

@SuppressLint("NewApi")
class DangQianWeatherDialog : DialogFragment() {
    /**
     * Fallback coordinates. The location callback sends the same pair when the fix has no
     * district, and initView uses them when the saved location is missing or outside its box.
     */
    var LON = "117.152414"
    var LAT = "36.652116"
    /**
     * Created once at construction and used by the forecast and live-observation calls;
     * getApiLiveSite and getTopWarning build their own service objects instead of using this one.
     */
    val retrofit = RetrofitU.createApi()
    val weatherNet = retrofit.create(WeatherNet::class.java!!)
    /**
     * While true, the close button refuses to dismiss and shows a toast instead; no method in this
     * class sets it.
     */
    var showIng: Boolean = false//播放是否状态
    private var leftAxifs: YAxis? = null
    /**
     * Chart type selectors passed to the line-chart showChart, where each picks which stored
     * bounds set the left-axis range. FS is the value passed for the humidity chart.
     */
    private val WD = 1
    private val FS = 4
    private val NJD = 5
    private val FENGSU = 6
    var fragmentList: List<Fragment_LatticeItem>? = null//每一个item的fragment
    var img_close: ImageView? = null//关闭窗口
    var img_share: ImageView? = null
    val dm = DisplayMetrics()
    /**
     * dm is never filled from a display, so this stays 0, and the weather view then keeps the
     * size that its layout gives (QiDayWeatherView.onMeasure), as in the other 7-day screens.
     */
    val mScreenWidth = dm.widthPixels//屏幕宽度
    /**
     * Cleared in onDestroy; the requests in this class add their disposables to
     * compositeDisposable, not to this one.
     */
    internal var sableList = CompositeDisposable()
    private var mLocationClient: LocationClient? = null
    private var option: LocationClientOption? = null
    /**
     * Every line-chart builder increments this for each hour whose value is the 999.9 marker, so
     * it sums missing hours over all charts and is never reset here.
     */
    private var flag24: Int = 0; //用于判断24个点是否都没有元素
    var ll: LimitLine? = null
    var lll: LimitLine? = null
    private var mLineChart1: LineChart? = null
    private var mLineChart2: LineChart? = null
    private var mLineChart3: LineChart? = null
    private var fengsu_linechart: LineChart? = null
    private var barchart: BarChart? = null
    private var linechart_temAve: LineChart? = null
    private var linechart_temMin: LineChart? = null
    /**
     * Temperature bounds, written by getLineDataMaxwendu and read by showChart for the WD axis.
     * The fs, sd and yl pairs below work the same way for wind, humidity and rainfall, so each
     * builder must run before its showChart call.
     */
    private var wdMin: Float = 0.0f
    private var wdMax: Float = 0.0f
    private var fsMin: Float = 0.0f
    private var fsMax: Float = 0.0f
    private var sdMin: Float = 0.0f
    private var sdMax: Float = 0.0f
    private var ylMin: Float = 0.0f
    private var ylMax: Float = 0.0f
    private var bitmap: Bitmap? = null
    internal var size: Int = 0
    internal var sizeOne: Int = 0
    private var start: PointF? = null
    private var mid: PointF? = null
    private var imgnumber: Int = 0
    private var imgs: Array<String>? = null
    private var th: Thread? = null
    private var imageview: ImageView? = null
    private var j: Int = 0
    var localTv: MarqueeTextView? = null
    var warningimg: ImageView? = null
    var warning_info: TextView? = null
    var rl_dialogweather: RelativeLayout? = null//截屏父布局
    var scroll_dialogweather: ScrollView? = null//dialog滑动窗口
    /**
     * Each Observer in this class adds its Disposable here in onSubscribe.
     */
    internal var compositeDisposable = CompositeDisposable()
    /**
     * Hourly observations for the past 24 hours. getApiBeforLive fills it newest first, and
     * selectOk reverses it to oldest first before the chart builders read it.
     */
    var liveshuju: List<LiveApiModel>? = null
    private var OkNum: Int = 0
    /**
     * Set by initView from the saved or fallback coordinates after range checks.
     */
    var mLat: Double? = null
    var mLon: Double? = null
    var liveLayout: LinearLayout? = null
    private var tvyubao: TextView? = null
    private var shendu: TextView? = null
    private var tvshikuang: TextView? = null
    var getDate: Button? = null
    var siteNameTv: TextView? = null
    var lon: Double? = null
    var lat: Double? = null
    var recyclerView: RecyclerView? = null

    var tulist: Array<ImageView> = arrayOf()

    @SuppressLint("NewApi")
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Copies the map style asset and points MapView at the copy before the layout that holds
        // the map view is inflated.
        setMapCustomFile(activity, "custom_map_config.json")
        // A transparent window background leaves the dialog's look entirely to the inflated
        // layout.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater?.inflate(R.layout.dangqiandialog_weather, container)
        // initView binds the views that the location callback and the later network responses
        // write to, so it runs before positioning starts the fix.
        initView(view!!)
        positioning()
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applies the enter and exit animation style to the dialog window once the view exists.
        dialog.window.attributes.windowAnimations = R.style.FragmentDialogAnimation
    }

    /**
     * After the normal dismiss, the callback registered through itemClickUnit is called with an
     * empty string.
     */
    override fun dismiss() {
        super.dismiss()
        itemClickUnit("")
    }

    /**
     * Replaces any running client with a new one set for a single high-accuracy fix in bd09ll
     * coordinates with address data. The listener does not touch views; it packs the result into a
     * Message for handler, which runs on the thread that created it.
     */
    fun positioning() {
        // Stopping the previous client first keeps only the new client reporting to handler.
        mLocationClient?.stop()
        mLocationClient = null
        mLocationClient = LocationClient(activity)
        //设置定位条件
        option = LocationClientOption()
        //是否打开GPS     默认：false
        option?.setOpenGps(true)
        //返回的定位结果是百度经纬度,默认值gcj02       默认：gcj02
        option?.setCoorType("bd09ll")
        //设置产品线名称      默认：null
        option?.setProdName("locSDKDemo")
        //设置定位模式  默认高精度    Battery_Saving为低功耗    Device_Sensors仅使用设备定位(传感器)
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        //禁止启用缓存定位      默认：false
        option?.disableCache(true)
        //设置定位请求的时间间隔，单位毫秒,小于1000(1s)会按照1s定位     默认：0(单次定位)
        option?.setScanSpan(0)
        //设置是否需要地址信息，默认为无地址     默认：false
        option?.setIsNeedAddress(true)
        //设置是否需要设备方向结果    默认：false
        option?.setNeedDeviceDirect(true)
        mLocationClient?.setLocOption(option)
        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(arg0: BDLocation?) {
                if (arg0 == null) {
                    return
                }
                val sb = StringBuffer(256)
                sb.append("time : ")
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * arg0.getTime() 只有网路定位和GPS定位时才会有时间信息；网络定位时间是 服务端给的时间，GPS定位时间是 GPS卫星给的时间
                 */
                sb.append(arg0.time)
                sb.append("\nerror code : ")
                sb.append(arg0.locType)
                sb.append("\nlatitude : ")// 纬度
                sb.append(arg0.latitude)
                sb.append("\nlontitude : ")// 经度
                sb.append(arg0.longitude)
                sb.append("\nradius : ")// 半径  因为获取的是经纬度，如果要算进去，人站在那里就是一个点
                sb.append(arg0.radius)
                if (arg0.locType == BDLocation.TypeGpsLocation) {// gps 定位结果
                    sb.append("\nspeed : ")
                    sb.append(arg0.speed)// 单位：公里每小时
                    sb.append("\nsatellite : ")
                    sb.append(arg0.satelliteNumber)
                } else if (arg0.locType == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    sb.append("\naddr : ")
                    sb.append(arg0.addrStr)
                }
                if (arg0.longitude.toString().toDouble() < 115.1 || arg0.longitude.toString().toDouble() > 122.68 || arg0.latitude.toString().toDouble() < 34.57 || arg0.latitude.toString().toDouble() > 37.93) {
                    //超出山东的经纬度范围
                } else {
                    //有效范围内
                }
                // A fix without a district is replaced by the fixed fallback payload, so handler
                // still gets a city for the warning query and an address to show.
                if (arg0.getDistrict() != null) {
                    val msg = Message()
                    // The payload is "lon-lat-city-address" joined by '-', and handler splits on
                    // '-' by position. A negative coordinate or a '-' inside the city would shift
                    // the fields.
                    msg.obj = arg0.longitude.toString() + "-" +
                            arg0.latitude.toString() + "-" +
                            arg0.city + "-" +
                            arg0.address.address
                    msg.what = 1
                    handler.sendMessage(msg)
                } else {
                    val msg = Message()
                    // Same four-field format as above, built from the default coordinates, city
                    // and address.
                    msg.obj = "117.152414" + "-" +
                            "36.652116" + "-" + "济南市" + "-" + "山东省济南市市中区"
                    msg.what = 1
                    handler.sendMessage(msg)
                }
            }

            override fun onConnectHotSpotMessage(message: String?, status: Int) {
                TODO("not implemented")
            }
        })
        // With a scan span of 0, start plus requestLocation asks for one fix rather than periodic
        // updates.
        mLocationClient?.start()
        mLocationClient?.requestLocation()
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                val value = msg.obj.toString()
                val lon = value.split("-")[0]
                val lat = value.split("-")[1]
                val localName = value.split("-")[2]
                // limit = 4 keeps any '-' inside the address in the last field, e.g. "a-b-c-d-e"
                // gives the address "d-e".
                val addressName = value.split("-", limit = 4)[3]
                getTopWarning(localName)//得到顶部预警
                // Removes "中国" from the address before it is shown in the marquee text.
                localTv?.setText(addressName.replace("中国", ""))
                // Box check: a fix outside longitude 115.1 to 122.68 or latitude 34.57 to 37.93
                // goes straight to the coordinate forecast, and inside it the nearest station is
                // looked up first. Example: lon 116.0, lat 39.9 fails the latitude test and calls
                // getApiBeforweather.
                if ((lon.toDouble() < 115.1)
                        || (lon.toDouble() > 122.68)
                        || (lat.toDouble() < 34.57)
                        || (lat.toDouble() > 37.93))
                    getApiBeforweather(lat, lon)//定位成功,但是不在山东范围,按经纬度查询预报
                else
                    getApiLiveSite(lat, lon)//定位在山东范围内
            }
        }
    }

    /**
     * Looks up stations near the point and takes the first whose id begins with "5". For that
     * station it loads both the hourly observations and the station forecast, and any failure
     * falls back to the forecast by coordinates with a toast.
     */
    fun getApiLiveSite(lat: String, lon: String) {
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(indicatorNet::class.java)
        weatherNet.getSite(lat, lon, "500", MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteEnt>> {
                    override fun onError(t: Throwable) {
                        Utils.showToast("无实况数据")
                        getApiBeforweather(lat, lon)
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: List<SiteEnt>) {
                        val siteList = ArrayList<SiteEnt>()
                        try {
                            for (i in value.indices) {
                                // Stations with a null id are skipped, and siteList keeps the
                                // server's order, so siteList[0] is the first qualifying station
                                // as returned.
                                if (value[i].station_id_c != null) {
                                    val site = value[i].station_id_c
                                    // An empty id string makes substring throw, which also lands
                                    // in the catch below.
                                    val site_sub = site.substring(0, 1)
                                    if (site_sub == "5") {
                                        siteList.add(value[i])
                                    }
                                }
                            }
                            // If no id starts with "5", siteList[0] throws IndexOutOfBounds and
                            // the catch below shows a message and queries the forecast by
                            // coordinates instead.
                            getApiLive(siteList[0].station_id_c)
                            // Both requests are subscribed independently: one fills the charts and
                            // the other the day list, each with its own Observer.
                            getSDApiBeforweather(siteList[0].station_id_c)
                        } catch (e: Exception) {
                            Utils.showToast("无实况数据")
                            getApiBeforweather(lat, lon)
                        }
                    }
                });
    }

    @SuppressLint("NewApi")
    fun getSDApiBeforweather(site: String) {
        // The loading HUD stays until onComplete or onError; getWeatherInfo runs in onNext, before
        // onComplete hides it.
        SimpleHUD.showLoadingMessage(context, "正在查询...", true)
        weatherNet.getSDWeather(site,
                MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<WeatherApi>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(context)
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: List<WeatherApi>) {
                        val daytimeList = ArrayList<WeatherApi>()
                        for (i in befor.indices) {
                            daytimeList.add(befor[i])
                        }
                        // false marks a station forecast, which keeps the labels "今天" and "明天"
                        // after 20:00 in getWeatherInfo.
                        getWeatherInfo(daytimeList, false)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(context)
                    }
                })

    }

    /**
     * Asks for warnings for the city over the last three days. With the clock at 12:00 the range
     * runs from 12:00 three days earlier to now, both in yyyyMMddHHmm, joined by a comma.
     */
    fun getTopWarning(city: String) {
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val sdf = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = sdf.format(Date())//结束时间
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        calendar.add(Calendar.DAY_OF_MONTH, -3)
        var startTime = sdf.format(calendar.getTime())
        val timeRange = "$startTime,$endTime"
        weatherNet.getQGWarning(timeRange, city, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<QGWarning>> {
                    // A failed request leaves the warning views as they were, with no toast.
                    override fun onError(t: Throwable) {
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(beforTimes: List<QGWarning>) {
                        getWarning(beforTimes, beforTimes.size)
                    }
                });
    }


    /**
     * Shows one warning. Only headlines containing "发布" are kept, and the last kept item is shown
     * as the newest, so the result depends on the order in which the server returns the list.
     */
    fun getWarning(warningList: List<QGWarning>?, sum: Int) {
        // A null list changes nothing on screen.
        if (warningList != null) {
            try {
                val newWarningList = ArrayList<QGWarning>()
                for (item in warningList) {
                    val headline = item.headline
                    if (headline.contains("发布")){
                        newWarningList.add(item)
                    }
                }
                var firstWarning: QGWarning? = null

                // An empty filtered list leaves firstWarning null, which reaches the else branch
                // and shows "无预警".
                if (newWarningList.size >= 1) {//获取最新的一条
                    firstWarning = newWarningList[newWarningList.size - 1]
                }
                if (firstWarning != null) {
                    val timeF = SimpleDateFormat("yyyyMMddHHmmssss")
                    try {
                        // If parsing effective or splitting the headline throws, only the stack
                        // trace is printed and the warning views keep their earlier state.
                        val startData = timeF.parse(firstWarning.effective)
                        val timeF2 = SimpleDateFormat("MM月dd日HH时mm分")
                        val startTime = timeF2.format(startData)
                        warningimg?.visibility = View.VISIBLE
                        val headline = firstWarning.headline
                        // The title is the text between "发布" and the first "预警". For example,
                        // "某台发布暴雨蓝色预警" splits on "预警" to "某台发布暴雨蓝色", and the part after "发布" is
                        // "暴雨蓝色", which also names the icon file.
                        val headlineList = headline.split("预警")
                        val title = headlineList[0].split("发布")[1]
                        // Shown as sender, the start time in MM月dd日HH时mm分 form, then "发布", the
                        // title and "预警".
                        warning_info?.setText(firstWarning.sender + startTime + "发布" + title + "预警")
                        Glide.with(activity).load(SharedPreferencesUtils.YJIMGPATH + title + "_small.png").into(warningimg)
                        // One Warning object is captured by both click listeners and passed to
                        // YujinInfoActivity as a Serializable extra. Its notice text is left empty
                        // and its content is the description.
                        val yujinginfo = Warning()
                        yujinginfo.yjissuedate = firstWarning.effective
                        yujinginfo.stationname = firstWarning.sender
                        yujinginfo.yjtitle = title
                        yujinginfo.yjcontentnotic = ""
                        yujinginfo.yjcontent = firstWarning.description
                        warningimg?.setOnClickListener {
                            val intent = Intent(activity, YujinInfoActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("yujinginfo", yujinginfo)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                        warning_info?.setOnClickListener {
                            val intent = Intent(activity, YujinInfoActivity::class.java)
                            val bundle = Bundle()
                            bundle.putSerializable("yujinginfo", yujinginfo)
                            intent.putExtras(bundle)
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    warningimg?.visibility = View.GONE
                    warning_info?.setText("无预警")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                warningimg?.visibility = View.GONE
                warning_info?.setText("无预警")
            }
        }
    }

    /**
     * Copies an asset into the app's files directory, replacing any older copy, then gives that
     * path to MapView as the custom style. The buffer is sized from available() and filled with a
     * single read call.
     */
    fun setMapCustomFile(context: Context, fileName: String) {//设置自定义地图样式
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        var PATHLOG: String? = null
        try {
            inputStream = context.getAssets().open(fileName)
            val b = ByteArray(inputStream!!.available())
            inputStream.read(b)
            PATHLOG = context.getFilesDir().getAbsolutePath()
            val targetFile = File(PATHLOG + "/" + fileName)
            if (targetFile.exists()) {
                targetFile.delete()
            }
            targetFile.createNewFile()
            outputStream = FileOutputStream(targetFile)
            outputStream.write(b)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both streams are closed whether or not the copy succeeded, and an error while
            // closing is only logged.
            try {
                if (inputStream != null) {
                    inputStream.close()
                }
                if (outputStream != null) {
                    outputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Runs after the finally block whether or not the copy succeeded, using the path built
        // from PATHLOG.
        MapView.setCustomMapStylePath(PATHLOG + "/" + fileName)
    }

    /**
     * Callback invoked from dismiss() with an empty string; the default does nothing.
     */
    var itemClickUnit: (String) -> Unit = {}
    /**
     * Replaces the stored callback, and calling it with no argument resets it to the no-op.
     */
    fun itemClickUnit(itemClickDoing: (String) -> Unit = {}) {
        itemClickUnit = itemClickDoing
    }

    val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
    val calendar = Calendar.getInstance()
    fun initView(view: View) {//初始化控件
        recyclerView = view.findViewById(R.id.recyclerView)
        warningimg = view.findViewById(R.id.warningimg)
        warning_info = view.findViewById(R.id.warning_info)
        //获取组件
        liveLayout = view.findViewById(R.id.liveLayout)
        shendu = view.findViewById(R.id.depthList)
        siteNameTv = view.findViewById(R.id.siteNameTv)
        localTv = view.findViewById<View>(R.id.localTv) as MarqueeTextView
        img_close = view.findViewById(R.id.img_close)
        // Closing is refused with a toast while showIng is true.
        img_close?.setOnClickListener {
            if (showIng)
                Utils.showToast(context, "请先暂停雷达图播放按钮后再关闭")
            else
                dismiss()
        }
        rl_dialogweather = view.findViewById<View>(R.id.rl_dialogweather) as RelativeLayout
        scroll_dialogweather = view.findViewById<View>(R.id.scroll_dialogweather) as ScrollView
        img_share = view.findViewById<View>(R.id.img_share) as ImageView
        // The screenshot runs through screenShootHandler after 2500 ms, which is longer than the
        // 1000 ms line and 2000 ms bar animations, with a HUD shown in the meantime.
        img_share?.setOnClickListener {
            SimpleHUD.showLoadingMessage(context, "正在截屏,请稍等", true)
            val msg = Message.obtain()
            msg.what = 1
            screenShootHandler.sendMessageDelayed(msg, 2500)
        }
        tvyubao = view.findViewById<View>(R.id.tvyubao) as TextView
        tvshikuang = view.findViewById<View>(R.id.tvshikuang) as TextView
        mLineChart1 = view.findViewById<View>(R.id.linechart_temMax) as LineChart
        //底部下拉窗口的气温等统计
        linechart_temAve = view.findViewById<View>(R.id.linechart_temAve) as LineChart
        linechart_temMin = view.findViewById<View>(R.id.linechart_temMin) as LineChart
        fengsu_linechart = view.findViewById<View>(R.id.fengsu_linechart) as LineChart
        barchart = view.findViewById<View>(R.id.zhe_xian4) as BarChart
        mLineChart2 = view.findViewById<View>(R.id.zhe_xian2) as LineChart
        mLineChart3 = view.findViewById<View>(R.id.zhe_xian3) as LineChart
        start = PointF()
        mid = PointF()
        fragmentList = ArrayList()
        //下拉窗口初始化
        var lon = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "longitude")
        if (lon == null)
            lon = LON
        else
            if ("4.9E-324" == lon) {
                lon = LON
            }
        var lat = SharedPreferencesUtils.getSharedPreferences(context, "Location_value", "latitude")
        if (lat == null)
            lat = LAT
        else
            if ("4.9E-324" == lat) {
                lat = LAT
            }
        // If either coordinate is outside latitude 34.25 to 38.55 or longitude 114.65 to 122.80,
        // both are reset together: lat 40.0 with lon 117.0 becomes the default pair. This box is
        // wider than the one handler uses.
        if (lat.toDouble() < 34.25 || lat.toDouble() > 38.55) {
            lat = LAT
            lon = LON
        }
        if (lon.toDouble() > 122.80 || lon.toDouble() < 114.65) {
            lat = LAT
            lon = LON
        }
        mLat = lat.toDouble()
        mLon = lon.toDouble()
    }

    /**
     * 操作十天预测数据并且显示到界面上
     */
    @SuppressLint("NewApi")
    fun getApiBeforweather(lat: String, lon: String) {
        SimpleHUD.showLoadingMessage(context, "正在查询...", true)
        weatherNet.getWeather(lon, lat, "10",
                MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<WeatherApi>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(context)
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: List<WeatherApi>) {
                        val daytimeList = ArrayList<WeatherApi>()
                        for (i in befor.indices) {
                            daytimeList.add(befor[i])
                        }
                        // true marks the coordinate forecast for the day-label rule in
                        // getWeatherInfo.
                        getWeatherInfo(daytimeList, true)
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(context)
                    }
                })
    }

    /**
     * 显示10天预测天气数据
     */
    fun getWeatherInfo(daytimeList: List<WeatherApi>, isQG: Boolean) {
        var index = 0
        val dataList = ArrayList<MyWeatherData>()
        // 999 means no value yet; the first numeric temperature replaces it.
        var Max = 999
        var Min = 999
        var imgTwo: String? = null
        var daytimeIndex = 0
        if (daytimeList.size != 0) {
            // The loop starts at 1, so entry 0 never becomes a day even if it is an 08:00 entry.
            for (i in 1 until daytimeList.size) {
                // Characters 8 to 11 of ybtime are HHmm, so "0800" picks the morning entries.
                if (daytimeList[i].ybtime.substring(8, 12) == "0800") {
                    var TemMin = ""
                    var TemMax = ""
                    // 999.9 marks a missing value. It becomes "——℃", stays out of Max and Min
                    // and reaches the day as 999, which the curve shows as a dash.
                    if (daytimeList[i].tem_min == 999.9) {
                        TemMin = "——℃"
                    } else
                        TemMin = daytimeList[i].tem_min.toString()
                    if (daytimeList[i].tem_max == 999.9) {
                        TemMax = "——℃"
                    } else
                        TemMax = daytimeList[i].tem_max.toString()
                    if (TemMin != "——℃") {
                        // "23.0" is cut to "23".
                        TemMin = TemMin.substring(0, TemMin.lastIndexOf("."))
                    }
                    // Cutting at the last "." truncates toward zero, so "-2.5" becomes "-2".
                    if (TemMax != "——℃")
                        TemMax = TemMax.substring(0, TemMax.lastIndexOf("."))
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                    val timeStr = daytimeList[i].ybtime.substring(0, 8)
                    val calendar = Calendar.getInstance()
                    calendar.setTime(simpleDateFormat.parse(timeStr))
                    calendar.add(Calendar.DATE, -1)//日期减1天
                    var weekStr = calendar.getTime()
                    var addTime = simpleDateFormat.format(weekStr)
                    // The label is the day before ybtime's date, in MM/dd form.
                    var timeOne = addTime.substring(4, 6) + "/" + addTime.substring(6, 8)
                    var stateOne: String
                    val simpleDateFormat1 = SimpleDateFormat("yyyyMMddHHmm")
                    var zaoshangTime = simpleDateFormat1.parse(daytimeList[i].qbtime)
                    val simpleDateFormat2 = SimpleDateFormat("HH")
                    var date = simpleDateFormat2.format(zaoshangTime)
                    // index counts the days emitted so far, so the first 08:00 entry found is day
                    // 1 even though entry 0 was skipped.
                    index++
                    val weekDay =
                            if (index == 1) {
                                // From 20:00 on, a coordinate forecast (isQG) labels its first day
                                // "明天" and its second by weekday, while a station forecast keeps
                                // "今天" and "明天". Before 20:00 both use "今天" and "明天", and later
                                // days get the weekday of the shifted date.
                                if (simpleDateFormat2.format(Date()).toInt() >= 20) {
                                    if (isQG == true)
                                        "明天"
                                    else
                                        "今天"
                                } else {
                                    "今天"
                                }
                            } else if (index == 2)
                                if (simpleDateFormat2.format(Date()).toInt() >= 20) {
                                    if (isQG == true)
                                        Utils.getWeekDate(weekStr)
                                    else
                                        "明天"
                                } else {
                                    "明天"
                                }
                            else
                                Utils.getWeekDate(weekStr)
                    var stateOneImgUrl: String

                    daytimeList[i].wep_12h
                    daytimeList[i].wep_12h.toString()

                    // wep_12h is a Double such as 1.0. Cutting at the last "." gives "1", which is
                    // padded to "01", while 12.0 gives "12". The two-digit code names the image
                    // file and is passed to Utils.getTem.
                    var state = daytimeList[i].wep_12h.toString().substring(0, daytimeList[i].wep_12h.toString().lastIndexOf("."))
                    if (state.length == 1) {
                        state = "0" + daytimeList[i].wep_12h.toString().substring(0, daytimeList[i].wep_12h.toString().lastIndexOf("."))
                        stateOne = Utils.getTem(state.toInt())
                        stateOneImgUrl = SharedPreferencesUtils.QITIANYUBAO_NIGHT + state + ".png"
                    } else {
                        stateOneImgUrl = SharedPreferencesUtils.QITIANYUBAO_NIGHT + state + ".png"
                        stateOne = Utils.getTem(state.toInt())
                    }

                    // With day maxima 28, —, 31: 28 seeds Max, the dash parses to null and leaves
                    // it at 28, and 31 raises it to 31.
                    if (Max == 999)
                        Max = TemMax.toIntOrNull() ?: Max
                    else
                        if ((TemMax.toIntOrNull() ?: Max) > Max)
                            // toInt is reached only when toIntOrNull succeeded, because a null
                            // falls back to Max, which is never greater than itself. Min below
                            // uses the same guard.
                            Max = TemMax.toInt()
                    if (Min == 999)
                        Min = TemMin.toIntOrNull() ?: Min
                    else
                        if ((TemMin.toIntOrNull() ?: Min) < Min)
                            Min = TemMin.toInt()
                    // Missing temperatures enter as 999. imgTwo is still null here because only
                    // the loop below assigns it.
                    dataList.add(MyWeatherData(TemMax.toIntOrNull() ?: 999, TemMin.toIntOrNull() ?: 999, weekDay, timeOne, stateOne, imgTwo, "", "", stateOneImgUrl))
                }
            }

            // This loop starts at 0 and pairs 20:00 entries with days by order, not by date; 20:00
            // entries beyond the number of days are ignored.
            for (i in 0 until daytimeList.size) {
                if (daytimeList[i].ybtime.substring(8, 12) == "2000") {
                    daytimeList[i].wep_12h
                    daytimeList[i].wep_12h.toString()
                    var state = daytimeList[i].wep_12h.toString().substring(0, daytimeList[i].wep_12h.toString().lastIndexOf("."))
                    if (state.length == 1) {
                        state = "0" + daytimeList[i].wep_12h.toString().substring(0, daytimeList[i].wep_12h.toString().lastIndexOf("."))
                        imgTwo = SharedPreferencesUtils.QITIANYUBAO_DAY + state + ".png"
                    } else
                        imgTwo = SharedPreferencesUtils.QITIANYUBAO_DAY + state + ".png"

                    if (daytimeIndex < dataList.size) {
                        val temMax = dataList[daytimeIndex].highDegree
                        val temMin = dataList[daytimeIndex].lowDegree
                        val temweekDay = dataList[daytimeIndex].date
                        val temtimeOne = dataList[daytimeIndex].time
                        val temstateOne = dataList[daytimeIndex].state
                        val temimgOne = dataList[daytimeIndex].weatherimg_night
                        // MyWeatherData is rebuilt rather than edited, keeping everything from the
                        // first pass except the sixth argument, which becomes imgTwo.
                        dataList[daytimeIndex] = MyWeatherData(temMax, temMin, temweekDay, temtimeOne, temstateOne, imgTwo, "", "", temimgOne)
                        daytimeIndex++
                    }
                }
            }


            val linearLayoutManager = LinearLayoutManager(context)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView?.setLayoutManager(linearLayoutManager)
            // Max or Min stays 999 when no day had a numeric value; the adapter gets them as they
            // are.
            recyclerView?.setAdapter(CompleteShowAdapter(context, dataList, Max, Min, mScreenWidth / 1))
        }
    }

    /**
     * Reads the last hour of observations only to learn the station id and latest hour from the
     * first item, then hands them to getApiBeforLive, which loads the 24-hour series that the
     * charts use.
     */
    fun getApiLive(site: String) {//获取数据
        liveLayout?.visibility = View.VISIBLE
        //开始时间为当前时间前一个小时，结束时间为当前时间
        var nowData = Date()
        var simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(nowData)
        val calendar = Calendar.getInstance()
        calendar.setTime(nowData)
        calendar.add(Calendar.HOUR_OF_DAY, -1)//小时减1
        val startTime = simpleDateFormat.format(calendar.time)
        // At 14:37 the range is 13:37 to 14:37 in yyyyMMddHHmm form.
        val timeRange = "$startTime,$endTime"
        // TimeList holds one entry, so the parsing loop below runs once.
        var TimeList = ArrayList<String>()
        calendar.setTime(nowData)
        TimeList.add(simpleDateFormat.format(calendar.getTime()))
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        weatherNet.getLiveStation(timeRange, site, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<ResponseBody>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                SimpleHUD.dismiss(activity)
            }

            override fun onComplete() {
                super.onComplete()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                compositeDisposable.add(d)
            }

            override fun onNext(befor: ResponseBody) {
                super.onNext(befor)
                SimpleHUD.dismiss(context)
                try {
                    val bString = String(befor.bytes())

                    // A response of exactly "{}" skips parsing without a toast.
                    if ("{}" != bString) {
                        val jsonObject = JSONObject(bString)
                        var beforList = ArrayList<LiveApiModel>()

                        for (i in 0 until TimeList.size) {
                            val keys = jsonObject.keys()
                            // The response maps time keys to arrays. Iterating to the end leaves
                            // havaKey as the last key the iterator yields, and only that key's
                            // array is read.
                            var havaKey = ""//取最后一个key
                            while (keys.hasNext()) {
                                havaKey = keys.next().toString()
                            }
                            if ("" != havaKey) {
                                val jsonArray = jsonObject.getJSONArray(havaKey)
                                val gon = Gson()
                                for (i in 0 until jsonArray.length()) {
                                    val jsonItem = jsonArray.getString(i)
                                    val data = gon.fromJson<LiveApiModel>(jsonItem, LiveApiModel::class.java!!)
                                    beforList.add(data)
                                }
                            }
                        }
                        if (beforList.size >= 1) {
                            val datetime = beforList[0].datetime
                            // The first 10 characters of datetime are yyyyMMddHH.
                            val data = datetime.substring(0, 10)
                            getApiBeforLive(beforList[0].station_id_c, data)
                        } else {
                            Utils.showToast("无实况数据")
                        }

                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    Utils.showToast("无实况数据")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Utils.showToast("无实况数据")
                }
            }
        });
    }

    /**
     * Builds a fixed set of 24 hourly slots for the station. Each hour key, from now back 23
     * hours, is looked up in the response, and a missing hour becomes a placeholder item carrying
     * 999.9, which the chart builders skip.
     */
    fun getApiBeforLive(station: String?, apiTime: String) {//获取24小时实况
        var nowData = Date()
        // The literal "00" puts every key on the hour. At 14:37 the keys run 1400, 1300 and so on
        // back to 1500 of the previous day, newest first, and the range is 1400 of the previous
        // day to 1400 today.
        var simpleDateFormat = SimpleDateFormat("yyyyMMddHH00")
        val calendar = Calendar.getInstance()
        calendar.setTime(nowData)
        calendar.add(Calendar.DATE, -1)//日期减1天
        val timeRange = simpleDateFormat.format(calendar.getTime()) + "," + simpleDateFormat.format(nowData)
        var TimeList = ArrayList<String>()
        calendar.setTime(nowData)
        for (i in 0..23) {//现在倒推24次，每次-小时
            TimeList.add(simpleDateFormat.format(calendar.getTime()))
            calendar.add(Calendar.HOUR_OF_DAY, -1)//小时减1
        }
        weatherNet.getLiveWeather(timeRange, station, MyApp.getSaveToken())//获取某个站点24小时实况数据
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        Utils.showToast("无实况数据")
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        SimpleHUD.dismiss(context)
                        try {
                            val bString = String(befor.bytes())

                            if ("{}" != bString) {
                                val jsonObject = JSONObject(bString)
                                var beforList = ArrayList<LiveApiModel>()

                                // Key order in the JSON does not matter, because each wanted hour
                                // is searched for among all keys.
                                for (i in 0 until TimeList.size) {
                                    var strItem = TimeList[i]//取到要过滤的时间
                                    val keys = jsonObject.keys()
                                    var havaKey = ""//有对应值的key
                                    while (keys.hasNext()) {
                                        val key = keys.next().toString()
                                        if (strItem == key) {
                                            havaKey = key
                                            break
                                        } else {
                                            havaKey = ""
                                        }
                                    }
                                    if ("" != havaKey) {
                                        // One hour key can hold several items, so the list can
                                        // hold more than 24 entries.
                                        val jsonArray = jsonObject.getJSONArray(strItem)
                                        val gon = Gson()
                                        for (i in 0 until jsonArray.length()) {
                                            val jsonItem = jsonArray.getString(i)
                                            val data = gon.fromJson<LiveApiModel>(jsonItem, LiveApiModel::class.java!!)
                                            beforList.add(data)
                                        }
                                    } else {
                                        // The placeholder keeps the slot's datetime and sets tem,
                                        // rhu, win_d_s_max and pre_1h to 999.9.
                                        val data = LiveApiModel()
                                        data.datetime = strItem
                                        data.tem = 999.9
                                        data.rhu = 999.9
                                        data.win_d_s_max = 999.9
                                        data.pre_1h = 999.9
                                        beforList.add(data)
                                    }
                                }
                                if (beforList.size >= 1) {

                                    // selectOk reads only liveshuju, so it must be assigned before
                                    // the call.
                                    liveshuju = beforList
                                    selectOk()
                                } else {
                                    Utils.showToast("无实况数据")
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            Utils.showToast("无实况数据")
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Utils.showToast("无实况数据")
                        }
                    }

                    override fun onComplete() {
                    }
                });
    }

    /**
     * Reverses the series to oldest first, so each chart's x-axis runs forward in time and
     * moveViewToX lands on the latest hours. It then builds the five charts, each of which
     * computes its bounds before calling showChart itself.
     */
    fun selectOk() {
        if (liveshuju == null) {
            Utils.showOnlinError(context)
        } else {
            OkNum = 0
            // The list is reversed in place, so a second call on the same list would restore
            // newest-first order.
            Collections.reverse(liveshuju!!)
            if (liveshuju!!.size > 0) {
                // 13 only sizes the circle-colour arrays; each chart still takes every usable hour
                // in liveshuju.
                getLineDataMaxwendu(13)
                getLineDataFengsu(13)
                getLineDataSD(13, Color.rgb(28, 125, 250))
                getLineDataNengJiandu(13, Color.rgb(28, 125, 250))
                getBarDatayuliang(liveshuju!!.size, Color.rgb(243, 88, 87))
            } else {
                Utils.showOnlinError(context)
            }
        }
        SimpleHUD.dismiss(context)
    }

    /**
     * Plots temperature for each hour whose value is not 999.9. Points get consecutive x indices
     * matching the label list, so a missing hour is dropped rather than shown as a gap. Any
     * exception, including a null liveshuju, is swallowed and the chart is left as it was.
     */
    private fun getLineDataMaxwendu(count: Int) {
        // A new IntArray is all zero, which as a colour int is Color.TRANSPARENT.
        val colorrr = IntArray(count)
        /**  X轴的显示*/
        val xValues = ArrayList<String>()
        /** y轴的数据*/
        try {
            val yValues = ArrayList<Entry>()
            var SkIndex = 0
            /**图表的数据集合 */
            for (i in liveshuju!!.indices) {

                if (liveshuju!![i].tem == 999.9) {
                    flag24++
                } else {
                    val g = liveshuju!![i].datetime?.substring(8, 10)
                    xValues.add(g + "时")
                    var a: Double
                    if (liveshuju!![i].tem == 999.9)
                        a = 0.0
                    else {
                        val tem = liveshuju!![i].tem
                        // Seeding happens only at index 0. When that hour is skipped as missing,
                        // the comparisons start from the fields' current values.
                        if (i == 0) {
                            wdMax = tem.toString().toFloat()
                            wdMin = tem.toString().toFloat()
                        }
                        if (tem > wdMax) {
                            wdMax = tem.toString().toFloat()
                        }
                        if (tem < wdMin) {
                            wdMin = tem.toString().toFloat()
                        }
                        a = tem
                    }
                    yValues.add(Entry(a.toFloat(), SkIndex))
                    SkIndex++
                }
            }
            /** 折线1  */
            val mLineDataSet = LineDataSet(yValues, "温度")
            mLineDataSet.circleSize = 5.0f
            mLineDataSet.lineWidth = 2.0f
            mLineDataSet.valueTextSize = 12f
            mLineDataSet.valueTextColor = -0x1
            mLineDataSet.setCircleColorHole(resources.getColor(R.color.white))
            mLineDataSet.color = resources.getColor(R.color.blue)
            mLineDataSet.setCircleColors(colorrr)
            mLineDataSet.setDrawValues(true)
            // Labels show the raw float text, e.g. 23.5.
            mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })

            val mLineDataSets = ArrayList<LineDataSet>()//折线图1
            mLineDataSets.add(mLineDataSet)
            val datawd = LineData(xValues, mLineDataSets)
            showChart(mLineChart1, datawd, Color.rgb(28, 125, 250), WD, false, xValues)
        } catch (e: Exception) {
        }
    }

    /**
     * Like the temperature chart, but the y value is the wind level from Utils.getFengSu rather
     * than the speed, and "—" is drawn as 0.
     */
    private fun getLineDataFengsu(count: Int) {
        val colorrr = IntArray(count)
        val xValues = ArrayList<String>()
        /** y轴的数据*/
        try {
            val yValues = ArrayList<Entry>()
            var SkIndex = 0
            /**图表的数据集合 */
            for (i in liveshuju!!.indices) {
                if (liveshuju!![i].win_s_avg_2mi == 999.9) {
                    flag24++
                } else {
                    val g = liveshuju!![i].datetime?.substring(8, 10)
                    xValues.add(g + "时")
                    var a: Double
                    if (liveshuju!![i].win_s_avg_2mi == 999.9)
                        a = 0.0
                    else {
                        if (i == 0) {
                            fsMax = liveshuju!![i].win_s_avg_2mi.toString().toFloat()
                            fsMin = liveshuju!![i].win_s_avg_2mi.toString().toFloat()
                        }
                        // fsMax follows the raw speed, not the plotted level, and showChart uses
                        // it for the axis top.
                        if (liveshuju!![i].win_s_avg_2mi > fsMax) {
                            fsMax = liveshuju!![i].win_s_avg_2mi.toString().toFloat()
                        }
                        if (liveshuju!![i].win_s_avg_2mi < fsMin) {
                            fsMin = liveshuju!![i].win_s_avg_2mi.toString().toFloat()
                        }
                        var fs = Utils.getFengSu(liveshuju!![i].win_s_avg_2mi.toString())
                        if (fs == "—")
                            a = 0.0
                        else
                            a = fs.replace("级", "").toDouble()
                    }
                    yValues.add(Entry(a.toFloat(), SkIndex))
                    SkIndex++
                }
            }
            /** 折线1  */
            val mLineDataSet = LineDataSet(yValues, "风速")
            mLineDataSet.circleSize = 5.0f
            mLineDataSet.lineWidth = 2.0f
            mLineDataSet.valueTextSize = 12f
            mLineDataSet.valueTextColor = -0x1
            mLineDataSet.setCircleColorHole(resources.getColor(R.color.white))
            mLineDataSet.color = resources.getColor(R.color.blue)
            mLineDataSet.setCircleColors(colorrr)
            mLineDataSet.setDrawValues(true)
            // Labels show the level as a whole number followed by "级".
            mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toInt().toString() + "级" })
            val mLineDataSets = ArrayList<LineDataSet>()//折线图1
            mLineDataSets.add(mLineDataSet)
            val datawd = LineData(xValues, mLineDataSets)
            showChart(fengsu_linechart, datawd, Color.rgb(28, 125, 250), FENGSU, false, xValues)
        } catch (e: Exception) {
        }
    }

    /**
     * Relative humidity chart. Unlike the two builders above, it has no try/catch, so an exception
     * here propagates out of selectOk.
     */
    private fun getLineDataSD(count: Int, color: Int) {
        /**  X轴的显示  3*/
        val colorrr = IntArray(count)
        val xValues = ArrayList<String>()
        /** y轴的数据*/
        val yValues = ArrayList<Entry>()
        var SkIndex = 0
        /**图表的数据集合 */
        for (i in liveshuju!!.indices) {
            if (liveshuju!![i].rhu == 999.9) {
                flag24++
            } else {
                val g = liveshuju!![i].datetime.substring(8, 10)
                xValues.add(g + "时")
                var a: Double
                if (liveshuju!![i].rhu == 999.9)
                    a = 0.0
                else {
                    if (i == 0) {
                        sdMax = liveshuju!![i].rhu.toString().toFloat()
                        sdMin = liveshuju!![i].rhu.toString().toFloat()
                    }
                    if (liveshuju!![i].rhu > sdMax) {
                        sdMax = liveshuju!![i].rhu.toString().toFloat()
                    }
                    if (liveshuju!![i].rhu < sdMin) {
                        sdMin = liveshuju!![i].rhu.toString().toFloat()
                    }
                    a = liveshuju!![i].rhu
                }
                yValues.add(Entry(a.toFloat(), SkIndex))
                SkIndex++
            }
        }
        /** 折线1  */
        val mLineDataSet = LineDataSet(yValues, "湿度")
        mLineDataSet.circleSize = 5.0f
        mLineDataSet.lineWidth = 2.0f
        mLineDataSet.valueTextSize = 12f
        mLineDataSet.valueTextColor = -0x1
        // The colour passed in is used for both the line and the circle hole.
        mLineDataSet.setCircleColorHole(color)
        mLineDataSet.color = color
        mLineDataSet.setCircleColors(colorrr)
        mLineDataSet.setDrawValues(true)
        mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toInt().toString() + "%" })

        val mLineDataSets = ArrayList<LineDataSet>()//折线图2
        mLineDataSets.add(mLineDataSet)
        val datasd = LineData(xValues, mLineDataSets)
        // FS selects the axis branch in showChart that reads sdMax.
        showChart(mLineChart2, datasd, Color.rgb(28, 125, 250), FS, false, xValues)
    }

    /**
     * Visibility chart. It stores no min or max fields, because showChart takes the axis top from
     * data.yMax.
     */
    private fun getLineDataNengJiandu(count: Int, color: Int) {
        /**  X轴的显示  3*/
        val colorrr = IntArray(count)
        val xValues = ArrayList<String>()
        /** y轴的数据*/
        val yValues = ArrayList<Entry>()
        var SkIndex = 0
        /**图表的数据集合 */
        for (i in liveshuju!!.indices) {
            if (liveshuju!![i].vis_hor_1mi == 999.9) {
                flag24++
            } else {
                val g = liveshuju!![i].datetime.substring(8, 10)
                xValues.add(g + "时")
                var a: Double
                if (liveshuju!![i].vis_hor_1mi == 999.9)
                    a = 0.0
                else {
                    a = liveshuju!![i].vis_hor_1mi
                }
                yValues.add(Entry(a.toFloat(), SkIndex))
                SkIndex++
            }
        }
        /** 折线1  */
        val mLineDataSet = LineDataSet(yValues, "能见度")
        mLineDataSet.circleSize = 5.0f
        mLineDataSet.lineWidth = 2.0f
        mLineDataSet.valueTextSize = 12f
        mLineDataSet.valueTextColor = -0x1
        mLineDataSet.setCircleColorHole(color)
        mLineDataSet.color = color
        mLineDataSet.setCircleColors(colorrr)
        mLineDataSet.setDrawValues(true)
        mLineDataSet.setValueFormatter(ValueFormatter { value -> value.toInt().toString() })

        val mLineDataSets = ArrayList<LineDataSet>()//折线图3
        mLineDataSets.add(mLineDataSet)
        val datanjd = LineData(xValues, mLineDataSets)
        showChart(mLineChart3, datanjd, Color.rgb(28, 125, 250), NJD, false, xValues)
    }

    /**
     * Sets the left-axis range by chart type from the bounds the builder just stored, then applies
     * the shared styling and shows a window of 7 points scrolled to the end. Both y axes are
     * hidden, but the left-axis range still sets the vertical scale.
     */
    private fun showChart(chart: LineChart?, data: LineData, color: Int, type: Int, scale: Boolean, xValues: ArrayList<String>) {
        if (chart != null) {
            leftAxifs = chart.axisLeft
            leftAxifs!!.setStartAtZero(false)
            // 重置YAxis
            if (type == WD) {
                // Temperatures from 12 to 25 give an axis from 7 to 35. A minimum of exactly 0
                // keeps the bottom at 0 instead of -5.
                if (wdMin == 0.0f) {
                    leftAxifs!!.axisMinValue = 0.0f
                } else {
                    leftAxifs!!.axisMinValue = wdMin - 5
                }
                leftAxifs!!.axisMaxValue = wdMax + 10
            }
            if (type == FS) {
                leftAxifs!!.axisMinValue = 0.0f
                // Humidity values up to 90 give an axis from 0 to 100.
                leftAxifs!!.axisMaxValue = sdMax + 10
            }
            if (type == NJD) {
                leftAxifs!!.axisMinValue = 0.0f
                // The visibility axis top is the largest visibility value plus 1500.
                leftAxifs!!.axisMaxValue = data.yMax + 1500
            }
            if (type == FENGSU) {
                leftAxifs!!.axisMinValue = 0.0f
                // fsMax 4.5 gives an axis from 0 to 14.5.
                leftAxifs!!.axisMaxValue = fsMax + 10

            }
            leftAxifs!!.textSize = 12f

            chart.setNoDataTextDescription("无数据")
            chart.setDescription("")
            chart.setDrawGridBackground(false)//禁止绘制图表边框的背景
            chart.setGridBackgroundColor(Color.TRANSPARENT)//设置图表边框背景
            chart.setTouchEnabled(true) // 设置是否可以触摸
            chart.setScaleEnabled(true)// 设置放大缩小
            chart.isDragEnabled = true// 设置拖拽
            chart.setPinchZoom(true)//设置x轴和y轴能否同时缩放。默认是否
            chart.setBackgroundColor(Color.TRANSPARENT)// 设置背景
            val axisRight = chart.axisRight
            axisRight.isEnabled = false
            leftAxifs!!.isEnabled = false
            val xAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM// 设置X轴坐标显示位置

            leftAxifs!!.textColor = Color.WHITE
            xAxis.textColor = Color.WHITE
            xAxis.setTextSize(12f)
            leftAxifs!!.setTextSize(12f)

            chart.xAxis.setLabelsToSkip(0)
            chart.data = data
            //设置属性不显示图例标签
            val l = chart.legend
            l.isEnabled = false
            leftAxifs?.setValueFormatter(MyValueFormatter())

            // Only 7 x positions are visible at once, and dragging reveals the earlier hours.
            chart.setVisibleXRange(7f)   //X轴显示范围
            // Scrolls to the right end, where the newest hours sit after selectOk's reverse.
            chart.moveViewToX(xValues!!.size.toFloat())
            chart.animateX(1000)
        }
    }

    /**
     * Styles the rainfall bar chart with a 0 to ylMax + 10 range and the same 7-bar window
     * scrolled to the end. When the saved "isyuzhi" flag is "yes", it also shows the threshold
     * text view.
     */
    private fun showChart(chart: BarChart?, data: BarData, xValues: ArrayList<String>) {
        chart?.setDrawBorders(false)  //绘制边界
        chart?.setDescription("")//设置表格描述
        chart?.setNoDataTextDescription("无数据")//无数据时的描述
        chart?.setDrawGridBackground(false)//禁止绘制图表边框的背景
        chart?.setGridBackgroundColor(Color.TRANSPARENT)//设置图表边框背景
        chart?.setTouchEnabled(true) // 设置是否可以触摸
        chart?.setScaleEnabled(true)// 设置放大缩小
        chart?.isDragEnabled = true// 设置拖拽
        chart?.axisRight?.isEnabled = false //右侧y轴
        chart?.axisLeft?.isEnabled = false // 左侧y轴
        chart?.xAxis?.position = XAxis.XAxisPosition.BOTTOM// 设置X轴坐标显示位置
        chart?.axisLeft?.setLabelCount(5)//设置最大显示学科标签个数
        chart?.axisLeft?.textColor = Color.WHITE// y轴标签颜色
        chart?.axisLeft?.setStartAtZero(false)
        chart?.axisLeft?.axisMinValue = 0f
        chart?.axisLeft?.setAxisMaxValue((ylMax + 10).toFloat())
        chart?.xAxis?.setTextSize(12f)
        chart?.axisLeft?.setTextSize(12f)

        chart?.xAxis?.textColor = Color.WHITE// x轴标签颜色
        chart?.xAxis?.setLabelsToSkip(0)//设置x轴间隔个数
        chart?.setPinchZoom(false)//设置x轴和y轴能否同时缩放
        chart?.setBackgroundColor(Color.TRANSPARENT)// 设置背景
        chart?.data = data//设置数据
        var Max = 0
        var Min = 0
        leftAxifs = chart?.axisLeft
        // Reads the "isyuzhi" entry from the "username" preferences. getView()!! below requires
        // the dialog's view to exist.
        var isOpen = SharedPreferencesUtils.getSharedPreferences(context, "username", "isyuzhi")
        if ("yes" == isOpen) {
            getView()!!.findViewById<TextView>(R.id.jiangshui_yujing_text)!!.visibility = View.VISIBLE
            // The text is built from the local Max and Min declared in this method.
            getView()!!.findViewById<TextView>(R.id.jiangshui_yujing_text)!!.text = "(降雨量阈值)" + Min + "mm至" + Max + "mm"
        }
        chart?.axisLeft?.valueFormatter = MyValueFormatter()
        chart?.setVisibleXRange(7f)
        chart?.legend?.isEnabled = false   // 隐藏legend
        chart?.moveViewToX(xValues.size.toFloat())
        chart?.animateX(2000)
    }

    /**
     * Builds one bar per hour that has a real pre_1h value and passes the data to showChart
     * whether or not any bars exist. It returns null when there are none; selectOk does not use
     * the result.
     */
    private fun getBarDatayuliang(count: Int, color: Int): BarData? {
        val colorrr = IntArray(count)
        val xValues = ArrayList<String>()
        /** y轴的数据 */
        val yValues = ArrayList<BarEntry>()
        /** 图表的数据集合 */

        for (i in liveshuju!!.indices) {
            if (liveshuju!![i].pre_1h != 999.9) {
                val g = liveshuju!![i].datetime.substring(8, 10)

                xValues.add(g + "时")

                var a: Double
                if (liveshuju!![i].pre_1h == 999.9)
                    a = 0.0
                else {
                    // As in the line charts, the bounds are seeded only when index 0 has a value.
                    if (i == 0) {
                        ylMax = liveshuju!![i].pre_1h.toString().toFloat()
                        ylMin = liveshuju!![i].pre_1h.toString().toFloat()
                    }
                    if (liveshuju!![i].pre_1h.toString().toFloat() > ylMax) {
                        ylMax = liveshuju!![i].pre_1h.toString().toFloat()
                    }
                    if (liveshuju!![i].pre_1h.toString().toFloat() < ylMin) {
                        ylMin = liveshuju!![i].pre_1h.toString().toFloat()
                    }
                    a = liveshuju!![i].pre_1h
                }
                // Bar x is the position of its label in xValues, so bars and labels stay in line
                // when hours are missing.
                yValues.add(BarEntry(a.toFloat(), xValues.size - 1))
            }
        }
        // Only the first xValues.size colours are set. With 20 bars out of 24 hours, entries 20 to
        // 23 stay 0.
        for (j in xValues.indices) {
            colorrr[j] = color
        }

        /** 柱状图  */
        val mBarDataSet = BarDataSet(yValues, "降雨量")
        mBarDataSet.setBarSpacePercent(50f) //数值间宽度
        mBarDataSet.setColors(*colorrr) //设置柱状图内容的颜色
        mBarDataSet.valueTextSize = 12f//设置数值字体大小
        mBarDataSet.valueTextColor = -0x1 //设置数值字体颜色
        mBarDataSet.setDrawValues(true)//在柱状图上端是否显示数据

        val mBarDataSets = ArrayList<BarDataSet>()
        mBarDataSets.add(mBarDataSet)
        val data = BarData(xValues, mBarDataSets)
        // Set on the same data set object that BarData holds, so it still applies to the drawn
        // bars.
        mBarDataSet.setValueFormatter(ValueFormatter { value -> value.toString() })
        showChart(barchart, data, xValues)
        return if (yValues.size == 0) null else data
    }

    /**
     * Releases what the dialog holds: it stops location, clears and drops the chart references,
     * destroys the map view, recycles the bitmap, interrupts the thread and turns the custom map
     * style off. compositeDisposable is cleared in onDismiss, not here.
     */
    override fun onDestroy() {
        sableList.clear()
        mLocationClient?.stop()
        mLineChart1?.clear()
        mLineChart1 = null
        fengsu_linechart?.clear()
        fengsu_linechart = null
        linechart_temAve?.clear()
        linechart_temAve = null
        linechart_temMin?.clear()
        linechart_temMin = null
        mLineChart2?.clear()
        mLineChart2 = null
        mLineChart3?.clear()
        mLineChart3 = null
        barchart?.clear()
        barchart = null
        // onDismiss also destroys the same map view.
        var tv = view?.findViewById<TextureMapView>(R.id.Map_leidaRadatChart)
        if (tv != null)
            tv.onDestroy()
        // The bitmap is recycled only if it is not already recycled, and the field is set to null
        // in that same branch.
        if (null != bitmap) {
            if (!bitmap!!.isRecycled) {
                bitmap!!.recycle()
                bitmap = null
            }
        }
        imageview = null
        if (null != th) {
            th!!.interrupt()
        }
        if (null != imgs) {
            imgs!!.clone()
        }
        imgnumber = 0
        // Turns the custom map style off again.
        MapView.setMapCustomEnable(false)
        super.onDestroy()
    }

    /**
     * Handles the delayed message from the share button. ScreenShoot captures rl_dialogweather
     * through the scroll view as "weatherdialog.png", and the HUD is then hidden.
     */
    var screenShootHandler: Handler = object : android.os.Handler() {

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    ScreenShoot.showPopupMenuScroll(MyApp.AppContext, rl_dialogweather, scroll_dialogweather, "weatherdialog.png")
                    SimpleHUD.dismiss(context)
                }
            }
            super.handleMessage(msg)
        }
    }

    override fun onPause() {
        super.onPause()
        // getView()!! throws if the view is gone; the map view is paused together with the
        // fragment.
        getView()!!.findViewById<TextureMapView>(R.id.Map_leidaRadatChart)?.onPause()
    }


    override fun onResume() {
        super.onResume()
        // Passes resume on to the map view and makes it visible.
        getView()!!.findViewById<TextureMapView>(R.id.Map_leidaRadatChart)?.onResume()
        getView()!!.findViewById<TextureMapView>(R.id.Map_leidaRadatChart)?.setVisibility(View.VISIBLE)
    }


    /**
     * Tears down the map view and the custom style as soon as the dialog closes, ahead of
     * onDestroy.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Dismissing cancels the requests whose disposables were added in onSubscribe.
        compositeDisposable.clear()
        var tv = view?.findViewById<TextureMapView>(R.id.Map_leidaRadatChart)
        if (tv != null)
            tv.onDestroy()
        MapView.setMapCustomEnable(false)
    }
}
