/*
 * Shows a dialog that locates the device once, prints the found address and fills a horizontal
 * list with a multi-day forecast for that spot. onCreateView copies the map style asset, makes the
 * window transparent, finds the views and starts locating. The location callback packs longitude,
 * latitude, city and address into one hyphen-joined Message for handler, which shows the address
 * and starts the weather request. The request's results reach getWeatherInfo, which builds one row
 * per 08:00 entry, adds day icons from 20:00 entries and hands the rows and the overall
 * temperature range to CompleteShowAdapter. The request is cancelled on dismiss, and the location
 * client is stopped on destroy.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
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
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.CompleteShowAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.model.MyWeatherData
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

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

/**
 * A DialogFragment whose state lives in these fields; the views found by initView are written
 * later by the handler and by getWeatherInfo.
 */
@SuppressLint("NewApi")
class QiDayWeather_dqDialog :DialogFragment(){

    /**
     * Given a horizontal LinearLayoutManager and a CompleteShowAdapter each time getWeatherInfo
     * finishes a pass.
     */
    var recyclerView:RecyclerView?=null
    var lon:Double?=null
    var lat:Double?=null
    /**
     * Shows the located address with "中国" removed.
     */
    var localTv: MarqueeTextView?=null
    var img_close: ImageView?=null
    var rl_dialogweather:RelativeLayout?=null
    var scroll_dialogweather:ScrollView?=null

    val dm : DisplayMetrics = DisplayMetrics()
    /**
     * Set once in init and passed to CompleteShowAdapter as its width argument.
     */
    val mScreenWidth : Int

    /**
     * Cleared in onDestroy.
     */
    internal var sableList: CompositeDisposable = CompositeDisposable()
    val retrofit= RetrofitU.createApi()
    /**
     * Built once per dialog instance, so every weather request from this dialog reuses the same
     * service object.
     */
    val weatherNet= retrofit.create(WeatherNet::class.java)
    var LON="117.152414"
    var LAT="36.652116"

    private var imageview: ImageView? = null
    private var mLocationClient: LocationClient?=null
    private var option: LocationClientOption? =null

    private var tvyubao:TextView?=null
    private var mid: PointF? = null
    private var start: PointF? = null

    /**
     * Holds the subscription from getApiBeforweather; onDismiss clears it, which disposes a
     * request still in flight so its result never reaches the closed dialog.
     */
    internal var compositeDisposable = CompositeDisposable()

    init {
        mScreenWidth = dm.widthPixels
    }

    /**
     * The style file must be written before the map style path is set, and the views must be found
     * before positioning, because the location result is written into localTv and recyclerView;
     * activity!! throws if the fragment is not attached.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setMapCustomFile(activity!!,"custom_map_config.json")
        //设置透明背景
        val window = dialog!!.window
        // ARGB value with zero alpha, so the window behind the dialog's own layout is fully
        // see-through.
        val inroot:ColorDrawable = ColorDrawable(0x00000000)
        window!!.setBackgroundDrawable(inroot)
        val view = inflater!!.inflate(R.layout.qidayweather_dpdialog, container)
        initView(view!!)
        positioning()
        return view
    }

    /**
     * Stops and drops any earlier client before making a new one, so repeated calls never leave
     * two clients reporting; with a scan span of 0 the client reports a single fix.
     */
    fun positioning(){
        mLocationClient?.stop()
        mLocationClient = null
        //定位初始化
        mLocationClient = LocationClient(activity)
        //通过LocationClientOption设置LocationClient相关参数
        option = LocationClientOption()
        option?.setOpenGps(true)// 打开gps
        option?.setCoorType("bd09ll") // 设置坐标类型
        option?.setProdName("locSDKDemo") // 设置产品线名称
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option?.disableCache(true)//可选，默认false,禁止启用缓存定位
        option?.setScanSpan(0);//可选，默认0，即仅定位一次
        option?.setIsNeedAddress(true)//可选，设置是否需要地址信息，默认不需要
        option?.setNeedDeviceDirect(true)//可选，设置是否需要设备方向结果
        //设置locationClientOption
        mLocationClient?.setLocOption(option)
        //注册LocationListener监听器
        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                if (location != null){
                    val sbPrint = StringBuffer(256)
                    sbPrint.append("time : ")
                    /**
                     * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                     * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                     */
                    sbPrint.append(location.getTime())
                    sbPrint.append("\nerror code : ")
                    sbPrint.append(location.getLocType())
                    sbPrint.append("\nlatitude : ")
                    sbPrint.append(location.getLatitude())
                    sbPrint.append("\nlontitude : ")
                    sbPrint.append(location.getLongitude())
                    sbPrint.append("\nradius : ")
                    sbPrint.append(location.getRadius())
                    //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
                    if (location.getLocType() == BDLocation.TypeGpsLocation) {
                        sbPrint.append("\nspeed : ")
                        sbPrint.append(location.getSpeed())//单位：公里每小时
                        sbPrint.append("\nsatellite : ")
                        sbPrint.append(location.getSatelliteNumber())
                    } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        sbPrint.append("\naddr : ")
                        sbPrint.append(location.getAddrStr())
                    }
                    if (!(location.longitude.toString().toDouble() < 115.10) && !(location.longitude.toString().toDouble() > 122.68) && !(location.latitude.toString().toDouble() < 34.57) && location.latitude.toString().toDouble() > 37.93) {
                    }

                    //消息内容格式：经度-纬度-城市-地址
                    if (location.district!=null){
                        // A non-null district is taken as a usable fix; longitude, latitude, city
                        // and address are joined with hyphens in the order the handler reads them
                        // back.
                        var msg= Message()
                        msg.what=1
                        msg.obj=location.longitude.toString()+"-"+location.latitude.toString()+"-"+location.city+"-"+location.address.address
                        // The Handler is bound to the looper of the thread that built the dialog,
                        // so the views are touched on that thread, not in the location callback.
                        handler.sendMessage(msg)
                    }else {
                        // Without a district a fixed location in 济南市 is sent in the same four-part
                        // format, so the forecast still loads.
                        var msg= Message()
                        msg.what=1
                        msg.obj="117.152414"+"-"+"36.652116"+"-"+"济南市"+"-"+"山东省济南市市中区"
                        handler.sendMessage(msg)
                    }

                }
            }
            override fun onConnectHotSpotMessage(message: String?, state: Int) {
                TODO("not implemented")
            }

        })
        //开始定位
        mLocationClient?.start()
        // Asks the started client for the one fix that onReceiveLocation then receives.
        mLocationClient?.requestLocation()
    }

    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                // The payload is split on "-" and read by position as longitude, latitude, city,
                // address; the address keeps its own hyphens, the other parts must have none.
                var log=msg.obj.toString().split("-")[0]
                // Example: "117.1-36.6-C-A-B" gives log "117.1", lat "36.6", city "C" and address
                // "A-B".
                var lat=msg.obj.toString().split("-")[1]
                var city=msg.obj.toString().split("-")[2]
                var address=msg.obj.toString().split("-", limit = 4)[3]
                localTv?.text=address.replace("中国","")
                // The parameters are declared as latitude then longitude, so lat goes first here.
                getApiBeforweather(lat,log)
            }
        }
    }

    /**
     * Copies an asset into the app's internal files directory, replacing any earlier copy, and
     * then points MapView's custom style at that copied path.
     */
    fun setMapCustomFile(context: Context, fileName: String) {
        var outputStream: FileOutputStream? = null
        var inputStream: InputStream? = null
        var moduleName: String? = null
        try {
            inputStream = context.assets.open(fileName)
            // The buffer is sized by available() and filled with one read call.
            var b = ByteArray(inputStream.available())
            inputStream.read(b)
            moduleName = context.filesDir.absolutePath
            val f = File("$moduleName/$fileName")
            if (f.exists()) {
                f.delete()
            }
            f.createNewFile()
            outputStream = FileOutputStream(f)
            outputStream.write(b)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both streams are closed in finally, so they are released on the error path too.
            try {
                inputStream?.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Runs after the try block whether or not the copy succeeded.
        MapView.setCustomMapStylePath("$moduleName/$fileName")
    }

    /**
     * Holds a callback that takes a String, replaced through the function below; the default does
     * nothing.
     */
    var itemClickUnit:(String)->Unit={}
    fun itemClickUnit(itemClickDoing:(String)->Unit={}) {
        this.itemClickUnit = itemClickDoing
    }

    val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
    val calendar = Calendar.getInstance()

    /**
     * The casts throw ClassCastException if the layout uses other view types under these ids; the
     * close button's dismiss() leads to onDismiss, which cancels the request.
     */
    fun initView(view: View){
        recyclerView= view.findViewById(R.id.recyclerView)
        localTv= view.findViewById<View>(R.id.localTv) as MarqueeTextView
        img_close= view.findViewById(R.id.img_close)
        img_close?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        rl_dialogweather= view.findViewById<View>(R.id.rl_dialogweather) as RelativeLayout
        scroll_dialogweather= view.findViewById<View>(R.id.scroll_dialogweather) as ScrollView
        tvyubao= view.findViewById<View>(R.id.tvyubao) as TextView
        start = PointF()
        mid= PointF()
    }

    @SuppressLint("NewApi")
    fun getApiBeforweather(lat: String, lon: String){
        SimpleHUD.showLoadingMessage(context,"正在查询...",true)
        weatherNet.getWeather(lon,lat,"1", MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Observer<List<WeatherApi>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(context)
                    }
                    override fun onComplete() {
                        SimpleHUD.dismiss(context)
                    }
                    override fun onSubscribe(d: Disposable) {
                        // Registering the subscription is what lets onDismiss cancel it.
                        compositeDisposable.add(d)
                    }
                    override fun onNext(befor: List<WeatherApi>) {
                        // Copies the received list into a new ArrayList before handing it to
                        // getWeatherInfo.
                        var daytimeList= ArrayList<WeatherApi>()
                        for (i in befor.indices) {
                            daytimeList.add(befor[i])
                        }
                        getWeatherInfo(daytimeList)
                    }
                })
    }

    /**
     * Reads ybtime as yyyyMMddHHmm: characters 0–8 are the date and 8–12 the time. A first pass
     * makes one row for each 08:00 entry while tracking the overall maximum and minimum. A second
     * pass sets the day icon of the nth row from the nth 20:00 entry. Any exception, such as a
     * ybtime shorter than 12 characters, stops the pass and leaves the RecyclerView unchanged.
     */
    fun getWeatherInfo(daytimeList:List<WeatherApi>){
        var imgTwo: String? = null

        var dataList=ArrayList<MyWeatherData>();
        try {
            if (daytimeList.size != 0) {
                // 999 also marks a row with no temperature, so if no row has a value both stay 999
                // when passed to the adapter.
                var maxTem=999
                var minTem=999
                var day=0
                // The first pass starts at index 1, so the first entry never forms a row even if
                // it is at 08:00.
                for (i in 1 until  daytimeList.size) {
                    val ybtime = daytimeList.get(i).ybtime

                    val substring = ybtime.substring(8, 12)
                    if ("0800" == substring) {
                        var tem_min: String
                        // 999.9 marks a missing value, which becomes "——℃" and stays out of the
                        // range.
                        if (daytimeList.get(i).tem_min == 999.9) {
                            tem_min = "——℃"
                        } else {
                            tem_min = daytimeList.get(i).tem_min.toString()
                        }
                        var tem_max: String
                        if (daytimeList.get(i).tem_max == 999.9) {
                            tem_max = "——℃"
                        } else {
                            tem_max = daytimeList.get(i).tem_max.toString()
                        }
                        if (tem_min != "——℃") {
                            // Drops the fractional part by cutting at the last dot, so "23.0"
                            // becomes "23" before the later toInt calls; dashes stay out of the
                            // scale and reach the row as 999, which the curve shows as a dash.
                            val i = tem_min.lastIndexOf(".")
                            tem_min = tem_min.substring(0, i)
                        }
                        if (tem_max != "——℃") {
                            val i1 = tem_max.lastIndexOf(".")
                            tem_max = tem_max.substring(0, i1)
                        }

                        val sdf = SimpleDateFormat("yyyyMMdd")
                        val substring1 = daytimeList.get(i).ybtime.substring(0, 8)
                        val c = Calendar.getInstance()
                        c.time = sdf.parse(substring1)
                        // Each row is labelled with the day before its ybtime date, shown as
                        // MM/dd.
                        c.add(Calendar.DAY_OF_MONTH, -1)
                        val m = c.time
                        val addTime = sdf.format(m)
                        //拼接得到时间
                        val s = addTime
                        val d1 = s.substring(4, 6) + "/" + s.substring(6, 8)// 06/01
                        val timeOne = d1
                        //得到week
                        day += 1
                        val weekDay: String
                        if (day == 1) {
                            weekDay = "今天"
                        } else if (day == 2) {
                            weekDay = "明天"
                        } else {
                            weekDay = Utils.getWeekDate(m)
                        }
                        val stateOne: String
                        val imgOne: String
                        val substring2 = daytimeList.get(i).wep_12h.toString()
                        // Cuts wep_12h at its last dot, so 3.0 gives "3"; a value without a dot
                        // makes substring throw and ends the pass.
                        val state = substring2.substring(0, daytimeList.get(i).wep_12h.toString().lastIndexOf("."))
                        if (state.length == 1) {
                            // One-digit codes are zero-padded, so 3.0 gives "03", which names the
                            // image QITIANYUBAO_NIGHT + "03.png" and is passed as 3 to
                            // Utils.getTem.
                            val s1 = "0" + daytimeList.get(i).wep_12h.toString().substring(0, daytimeList.get(i).wep_12h.toString().lastIndexOf("."))
                            stateOne = Utils.getTem(s1.toInt())
                            imgOne = SharedPreferencesUtils.QITIANYUBAO_NIGHT + s1 + ".png"
                        } else {
                            imgOne = SharedPreferencesUtils.QITIANYUBAO_NIGHT + state + ".png"
                            stateOne = Utils.getTem(state.toInt())
                        }
                        // 999 means no temperature has been taken yet, so the first row with a
                        // maximum sets the running maximum, and the same holds for the minimum.
                        if (maxTem == 999) {
                            // Takes the first parseable maximum; a dash leaves 999 in place for
                            // the next row to set.
                            maxTem = tem_max.toIntOrNull() ?: maxTem
                        } else if ((tem_max.toIntOrNull() ?: maxTem) > maxTem) {
                            maxTem = tem_max.toInt()
                        }

                        if (minTem == 999) {
                            minTem = tem_min.toIntOrNull() ?: minTem
                        } else if ((tem_min.toIntOrNull() ?: minTem) < minTem) {
                            minTem = tem_min.toInt()
                        }
                        val hanghtem = tem_max.toIntOrNull() ?: 999 //最大温度
                        val lowtem = tem_min.toIntOrNull() ?: 999  //最小温度
                        // imgTwo is filled in by the second pass below.
                        dataList.add(MyWeatherData(hanghtem, lowtem, weekDay, timeOne, stateOne, imgTwo, "", "", imgOne))
                    }
                }

                var index=0
                // The second pass scans from index 0, unlike the first.
                for (i in 0 until  daytimeList.size) {
                    val ybtime = daytimeList.get(i).ybtime
                    val substring = ybtime.substring(8, 12)
                    if ("2000" == substring) {
                        val state = daytimeList.get(i).wep_12h.toString().substring(0, daytimeList.get(i).wep_12h.toString().lastIndexOf("."))
                        if (state.length == 1) {
                            imgTwo = SharedPreferencesUtils.QITIANYUBAO_DAY + "0" + daytimeList.get(i).wep_12h.toString().substring(0, daytimeList.get(i).wep_12h.toString().lastIndexOf(".")) + ".png"
                        } else {
                            imgTwo = SharedPreferencesUtils.QITIANYUBAO_DAY + state + ".png"
                        }
                        // Pairs 20:00 entries with rows in order; 20:00 entries beyond the number
                        // of rows are skipped, and rows without a matching one keep the imgTwo
                        // value they were created with.
                        if (index < dataList.size) {
                            val temMax = dataList[index].highDegree
                            val temMin = dataList[index].lowDegree
                            val temweekDay = dataList[index].date
                            val temtimeOne = dataList[index].time
                            val temstateOne = dataList[index].state
                            val temimgOne = dataList[index].weatherimg_night
                            // MyWeatherData is rebuilt with all fields copied from the old row
                            // except the day image.
                            dataList.set(index, MyWeatherData(temMax, temMin, temweekDay, temtimeOne, temstateOne, imgTwo, "", "", temimgOne))
                            index += 1
                        }
                    }
                }
                val linearLayoutManager2 = LinearLayoutManager(context)
                linearLayoutManager2.orientation=LinearLayoutManager.HORIZONTAL
                recyclerView?.setLayoutManager(linearLayoutManager2);
                // The adapter gets the rows together with the overall maximum and minimum
                // temperatures, which set the scale of the curve.
                recyclerView?.setAdapter(CompleteShowAdapter(context,dataList,maxTem,minTem,mScreenWidth/1))
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Stopping the client here means no location callback arrives after the fragment is destroyed;
     * custom map styling is switched off before the superclass call.
     */
    override fun onDestroy() {
        sableList.clear()
        mLocationClient?.stop()
        mLocationClient = null
        if (imageview != null) {
            imageview= null
        }
        MapView.setMapCustomEnable(false);//关闭个性化地图开关
        super.onDestroy()
    }
    /**
     * Clearing disposes the pending weather request, so a late response cannot update the
     * dismissed dialog.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        compositeDisposable.clear()
    }

}
