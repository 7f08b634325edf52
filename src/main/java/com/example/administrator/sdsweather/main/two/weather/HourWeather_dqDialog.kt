/*
 * Shows a dialog with the hourly forecast for the device's current position. Creating the view
 * binds the widgets and starts a single Baidu location fix. The listener packs longitude,
 * latitude, city and address into one hyphen-joined string and posts it to the handler, which
 * shows the address and queries the next 24 hours of forecast. A reply of {} leads to a second
 * query for the past three hours, whose rows the nested adapter shows. Both subscriptions share
 * one composite that onDismiss clears, and onDestroy stops the location client.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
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
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.main.two.beforweather.activity.HourWeatherAcitivity
import com.example.administrator.sdsweather.model.HourWeatherModel
import com.example.administrator.sdsweather.model.houtYBModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException

@SuppressLint("NewApi")
class HourWeather_dqDialog : DialogFragment() {


    /**
     * Only one client is kept at a time: positioning stops and replaces any earlier one, and
     * onDestroy stops it and sets it to null.
     */
    private var mLocationClient: LocationClient? = null
    private var option: LocationClientOption? = null


    /**
     * Gets a new layout manager and adapter on every parsed reply; until initView runs it is null
     * and the ?. calls on it do nothing.
     */
    var hourRv: RecyclerView? = null

    var img_close: ImageView? = null

    var localTv: MarqueeTextView? = null

    val dm = DisplayMetrics()
    val mScreenWidth = dm.widthPixels

    /**
     * Counts empty replies from the 24-hour query. getOneHourYBByLat resets it to 0 each time, and
     * the count is passed to the fallback query as its fourth argument.
     */
    var size = 0

    /**
     * Holds the subscriptions of both network requests, so onDismiss can cancel whichever are
     * still pending.
     */
    internal var compositeDisposable: CompositeDisposable = CompositeDisposable()

    var rl_dialogweather: RelativeLayout? = null
    var scroll_dialogweather: ScrollView? = null

    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates the
     * fragment. The location listener posts its result here, so the text view and the request
     * start run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // 经度-纬度-城市-地址
                    val latlon = msg.obj.toString()
                    // Fields 0 and 1 are longitude then latitude, the order in which the listener
                    // writes them.
                    val lon = latlon.split("-")[0]
                    val lat = latlon.split("-")[1]
                    val code = latlon.split("-")[2]
                    val Address = latlon.split("-", limit = 4)[3]
                    // replace drops every occurrence of the country name, not only a leading one,
                    // before the address is shown.
                    localTv?.text = Address.replace("中国", "")

                    // Latitude comes first here; getOneHourYBByLat then sends lon before lat in
                    // the request.
                    getOneHourYBByLat(lat, lon)
                }
            }
        }

    }

    /**
     * Runs on each creation of the view, so every time the dialog's view is built a new location
     * fix and forecast query begin.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val dialog = dialog
        // The transparent background leaves only the inflated layout visible; window!! throws if
        // the dialog has no window.
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view = inflater!!.inflate(R.layout.hourweather_dqdialog, container)
        initView(view)
        positioning()

        return view


    }

    /**
     * Builds a one-shot, high-accuracy request that includes address data. The listener is
     * registered before start and requestLocation, so the single fix has a receiver when it
     * arrives.
     */
    fun positioning() {
        //定位
        if (mLocationClient != null) {
            // Stopping the earlier client keeps repeated calls from leaving two clients delivering
            // fixes.
            mLocationClient?.stop()
        }
        mLocationClient = null

        this.mLocationClient = LocationClient(activity) // 声明LocationClient类
        option = LocationClientOption()

        option?.setOpenGps(true)// 可选，设置是否使用gps，默认false
        // bd09ll asks for Baidu's own latitude and longitude system; these values go to the
        // weather query unchanged.
        option?.setCoorType("bd09ll");
        option?.setProdName("locSDKDemo")
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)// 可选，设置定位模式，默认高精度

        option?.disableCache(true)//禁止启用缓存定位
        option?.setScanSpan(0)//可选，设置发起定位请求的间隔，int类型，单位ms   如果设置为0，则代表单次定位，即仅定位一次，默认为0  如果设置非0，需设置1000ms以上才有效

        option?.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要

        option?.setNeedDeviceDirect(true);//可选，设置是否需要设备方向结果


        mLocationClient?.setLocOption(option)//给LocationClient的option赋值
        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onReceiveLocation(location: BDLocation?) {
                // A null fix is ignored: no message is posted, so no query starts and the list
                // stays empty.
                if (null != location) {
                    var sb = StringBuffer(256);
                    sb.append("time : ");//时间
                    sb.append(location.getTime());
                    sb.append("\nerror code : ");//错误码
                    sb.append(location.getLocType());
                    sb.append("\nlatitude : ");//纬度
                    sb.append(location.getLatitude());
                    sb.append("\nlontitude : ");//经度
                    sb.append(location.getLongitude());
                    sb.append("\nradius : ");//半径
                    sb.append(location.getRadius());
                    if (location.getLocType() == 61) {// GPS定位结果
                        sb.append("\nspeed : ");// 速度 单位：km/h
                        sb.append(location.getSpeed());
                        sb.append("\nsatellite : ");//卫星数量
                        sb.append(location.getSatelliteNumber());
                    }
                    else if (location.getLocType() == 161) {// 网络定位结果
                        sb.append("\naddr : ");
                        sb.append(location.getAddrStr());//地址信息

                    }
                    if (!(location.getLongitude().toString().toDouble()<115.1)
                            && !(location.getLongitude().toString().toDouble()>122.68)
                            && !(location.getLatitude().toString().toDouble()<34.57)
                            && location.getLatitude().toString().toDouble()>37.93){



                    }

                    // Only the district chooses the branch. When it is present, city and address
                    // are appended as returned.
                    if (location.getDistrict()!=null){
                        val msg = Message();
                        msg.what = 1;
                        // The handler splits this string on "-" and reads fields 0 to 3 as
                        // longitude, latitude, city and address. The address keeps any hyphens
                        // after the third, but a negative coordinate would shift every field.
                        msg.obj = location.getLongitude().toString() + "-" + location.getLatitude().toString()+"-"+location.getCity()+"-"+location.getAddress().address;
                        handler.sendMessage(msg);
                    }else {
                        // 未取得区县时使用默认位置
                        val msg = Message();
                        msg.what = 1;
                        // The fixed string has the same longitude-latitude-city-address layout, so
                        // the handler treats it exactly like a real fix.
                        msg.obj = "117.152414-36.652116-济南市-山东省济南市市中区" ;
                        handler.sendMessage(msg);

                    }


                }
            }

            override fun onConnectHotSpotMessage(message: String?, state: Int) {
                TODO("not implemented")
            }

        })
        mLocationClient?.start()
        mLocationClient?.requestLocation()
    }

    /**
     * Queries the forecast from now to 24 hours ahead. The loading HUD shown here is dismissed by
     * the first reply or error. After an empty reply it stays up until the fallback query
     * finishes.
     */
    fun getOneHourYBByLat(lat: String, lon: String) {
        size = 0
        SimpleHUD.showLoadingMessage(context, "正在查询...", true);
        val retrofit = RetrofitU.createApi()
        val WeatherNet = retrofit.create(WeatherNet::class.java)
        // Both ends use yyyyMMddHHmm. At 14:05 the value is two 12-digit stamps ending in 1405,
        // today's then tomorrow's, joined by a comma with the earlier one first.
        var simp = SimpleDateFormat("yyyyMMddHHmm") //当前时间
        var endTime = simp.format(Date())


        val ca = Calendar.getInstance()//得到一个Calendar的实例 当前时间+24小时
        ca.setTime(Date())
        ca.add(Calendar.HOUR_OF_DAY, 24)
        var startTime = simp.format(ca.time)
        var time = endTime + "," + startTime


        // The fourth argument is a constant here. The fallback query passes the empty-reply count
        // in this position.
        WeatherNet.getMainCityBeanInNearByTime(time, lon.toString() ?: "", lat.toString() ?: "", "1", MyApp.getSaveToken(), "OCF1H")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<ResponseBody>() {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        SimpleHUD.dismiss(context)
                    }

                    override fun onComplete() {
                        super.onComplete()
                    }

                    // Each subscription is added to the shared composite, so dismissing the dialog
                    // disposes it.
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        super.onNext(befor)

                        try {
                            // bytes() reads the whole body once. An IOException here is caught
                            // below, and the list keeps what it showed before.
                            val mtoken = String(befor.bytes())

                            // 无数据时改查附近站点
                            if (mtoken=="{}"){
                                // size was reset to 0 above, so the first empty reply sends the
                                // fallback query with 1. The return skips the HUD dismiss at the
                                // end; the fallback's reply or error dismisses it.
                                size += 1
                                if (size < 10){
                                    getOneHourYBOne(lat, lon, size)

                                }

                                return
                            }

                            val gs: Gson = Gson()
                            val jsonArray = JSONArray(mtoken)

                            // hourListSize collects every element, and hourList only takes an
                            // element while hourListSize holds at most 24. A 30-element reply
                            // therefore shows 24 rows.
                            val hourListSize: ArrayList<HourWeatherModel> = arrayListOf()
                            val hourList: ArrayList<HourWeatherModel> = arrayListOf()


                            for (i in 0 until jsonArray.length()) {

                                val s = jsonArray.getString(i)
                                val modle = gs.fromJson<HourWeatherModel>(s, HourWeatherModel::class.java)
                                hourListSize.add(modle)

                                if (hourListSize.size <= 24) {
                                    val modle = gs.fromJson<HourWeatherModel>(s, HourWeatherModel::class.java)
                                    hourList.add(modle)
                                }
                            }


                            // Each reply sets a new layout manager and adapter, which replaces the
                            // earlier list rather than adding to it.
                            val linerMan = LinearLayoutManager(context)
                            linerMan.orientation = LinearLayoutManager.VERTICAL
                            hourRv?.layoutManager = linerMan
                            var adapter = HourWeatherAcitivity.ChanPinRecAdapter(hourList)
                            hourRv?.adapter = adapter
                            adapter.notifyDataSetChanged()


                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }


                        // Reached after a successful parse and after either caught exception, so
                        // the HUD closes in those cases.
                        SimpleHUD.dismiss(context)
                    }

                })

    }
    /**
     * Fallback query covering three hours ago to now, with the empty-reply count as fourth
     * argument. It has no {} check: that body is not a JSON array, so JSONArray throws, the
     * exception is logged and the HUD is dismissed with the list unchanged.
     */
    fun getOneHourYBOne(lat: String, lon: String,size:Int) {
        val retrofit = RetrofitU.createApi()
        val WeatherNet = retrofit.create(WeatherNet::class.java)
        var simp = SimpleDateFormat("yyyyMMddHHmm") //当前时间
        var endTime = simp.format(Date())

        val ca = Calendar.getInstance()//得到一个Calendar的实例 当前时间-3小时
        ca.setTime(Date())
        ca.add(Calendar.HOUR_OF_DAY, -3)
        var startTime = simp.format(ca.time)
        // The earlier time comes first, as in getOneHourYBByLat: at 14:05 the window runs from
        // 11:05 to 14:05.
        var time = startTime +","+ endTime


        WeatherNet.getMainCityBeanInNearByTime(time, lon.toString() ?: "", lat.toString() ?: "", size.toString(), MyApp.getSaveToken(), "OCF1H")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<ResponseBody>() {
                    override fun onError(t: Throwable) {
                        super.onError(t)
                        SimpleHUD.dismiss(context)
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

                        try {
                            val mtoken = String(befor.bytes())
                            val gs: Gson = Gson()
                            val jsonArray = JSONArray(mtoken)

                            val hourListSize: ArrayList<houtYBModel> = arrayListOf()
                            val hourList: ArrayList<houtYBModel> = arrayListOf()


                            for (i in 0 until jsonArray.length()) {

                                val s = jsonArray.getString(i)
                                val modle = gs.fromJson<houtYBModel>(s, houtYBModel::class.java)
                                hourListSize.add(modle)

                                // The same 24-row limit as the first query: only the first 24
                                // elements reach the adapter.
                                if (hourListSize.size <= 24) {
                                    val modle = gs.fromJson<houtYBModel>(s, houtYBModel::class.java)
                                    hourList.add(modle)
                                }
                            }


                            val linerMan = LinearLayoutManager(context)
                            linerMan.orientation = LinearLayoutManager.VERTICAL
                            hourRv?.layoutManager = linerMan
                            // Uses the nested adapter, which binds houtYBModel rows, not the
                            // adapter used for the first query's HourWeatherModel rows.
                            var adapter = ChanPinRecAdapter(hourList)
                            hourRv?.adapter = adapter
                            adapter.notifyDataSetChanged()


                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }


                        SimpleHUD.dismiss(context)
                    }

                })

    }

    /**
     * Holds the callback set through itemClickUnit(...); calling that setter with no argument
     * restores the do-nothing default.
     */
    var itemClickUnit: ((value: String) -> Unit) = {}
    /**
     * 外部调用
     */
    fun itemClickUnit(itemClickDoing: (value: String) -> Unit = {}) {
        this.itemClickUnit = itemClickDoing
    }


    /**
     * Each cast throws if the layout lacks the id or the view has another type. The close button's
     * dismiss leads to onDismiss, which cancels pending requests.
     */
    fun initView(view: View) {
        hourRv = view.findViewById<View>(R.id.hourRv) as RecyclerView
        localTv = view.findViewById<View>(R.id.localTv) as MarqueeTextView
        img_close = view.findViewById(R.id.img_close)
        img_close?.setOnClickListener {
            dismiss()
        }
        rl_dialogweather = view.findViewById<View>(R.id.rl_dialogweather) as RelativeLayout
        scroll_dialogweather = view.findViewById<View>(R.id.scroll_dialogweather) as ScrollView

    }


    /**
     * Binds each houtYBModel in ulist to one item_onehouryb row; the item count is the size of
     * ulist.
     */
    class ChanPinRecAdapter(d: List<houtYBModel>) : RecyclerView.Adapter<ChanPinRecAdapter.MHolder>() {
        var ulist: List<houtYBModel> = d
        var itemClickUnit: ((value: String) -> Unit) = {_->}
        /**
         * 外部调用
         */
        fun itemClickUnit(itemClickDoing: ((value: String) -> Unit) = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * simp reads jf stamps in the request's yyyyMMddHHmm form, and toSimp writes only the
         * hour, so a stamp ending in 1400 shows as 14时.
         */
        var simp = SimpleDateFormat("yyyyMMddHHmm")

        var toSimp = SimpleDateFormat("HH时")

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // Any exception while binding is logged; the row's text is cleared first, so a bad
            // row shows blanks rather than what the recycled holder showed before.
            holder?.tv_time?.text = ""
            holder?.tv_tev?.text = ""
            holder?.tv_uvfeng?.text = ""
            holder?.tv_rain?.text = ""
            holder?.tv_tqxx?.text = ""
            try {


                val item = ulist[position]


                holder?.tv_time?.setTextColor(ContextCompat.getColor(MyApp.AppContext,android.R.color.white))
                holder?.tv_tev?.setTextColor(ContextCompat.getColor(MyApp.AppContext,android.R.color.white))
                holder?.tv_uvfeng?.setTextColor(ContextCompat.getColor(MyApp.AppContext,android.R.color.white))
                holder?.tv_uvfengxiang?.setTextColor(ContextCompat.getColor(MyApp.AppContext,android.R.color.white))
                holder?.tv_rain?.setTextColor(ContextCompat.getColor(MyApp.AppContext,android.R.color.white))
                holder?.tv_tqxx?.setTextColor(ContextCompat.getColor(MyApp.AppContext,android.R.color.white))

                // jf must match yyyyMMddHHmm. A ParseException is caught below, and the fields
                // after the time stay blank.
                holder?.tv_time?.text = toSimp.format(simp.parse(item.jf))
                holder?.tv_time?.textSize = 15f
                holder?.tv_tqxx?.textSize = 15f
                holder?.tv_tev?.textSize = 15f
                holder?.tv_uvfeng?.textSize = 15f
                holder?.tv_rain?.textSize = 15f
                holder?.tv_uvfengxiang?.textSize = 14f

                // The temperature is cut at the last dot, not rounded: 23.7 shows as 23℃. If its
                // text has no dot, the index is -1, substring throws, and the rest of the row
                // stays blank.
                if (item.jb != null) {
                    val jb = item.jb!!
                    val i = jb.toString().lastIndexOf(".")
                    val temp = jb.toString().substring(0, i) + "℃"
                    holder?.tv_tev?.text = temp
                }

                // Wind speed is cut at the dot the same way before Utils.getFengSu. When that
                // returns -, only - is shown; otherwise the direction text from jc is put in front
                // of it.
                if (item.jd != null) {
                    val jd = item.jd!!
                    val i = jd.toString().lastIndexOf(".")
                    val feng = jd.toString().substring(0, i)


                    if (Utils.getFengSu(feng) == "-") {
                        holder?.tv_uvfeng?.text = "-"
                    } else {
                        holder?.tv_uvfeng?.text = Utils.getFX(item.jc) + Utils.getFengSu(feng)
                    }
                }

                holder?.tv_rain?.text = item.je

                val ja = item.ja
                // If ja can't be converted to an Int, the exception is caught and the weather text
                // stays blank.
                holder?.tv_tqxx?.text = Utils.getTqxxNbsp(ja.toInt())


            } catch (e: Exception) {
                e.printStackTrace()
            }


        }

        /**
         * attachToRoot is false because the RecyclerView adds the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_onehouryb,
                    parent, false))
        }

        override fun getItemCount(): Int {
            return ulist.size
        }

        /**
         * 由风矢量的两个分量计算风速
         */
        private fun vectorToSpeed(uMs: Double, vMs: Double): Long {
            // Magnitude of the (u, v) vector, rounded to a whole number: u 3 and v 4 give 5.
            val windAbs = Math.sqrt(Math.pow(uMs, 2.0) + Math.pow(vMs, 2.0))
            return Math.round(windAbs)
        }


        /**
         * atan2 gives the heading the wind blows toward, and adding 180 turns it around, so
         * results fall in 0 to 360. For u 0, v -5, atan2(0, -1) is 180, and 180 + 180 = 360. For u
         * -5, v 0, -90 + 180 = 90. With u and v both 0, both quotients are NaN and Math.round
         * returns 0.
         */
        private fun vectorToDegrees(uMs: Double, vMs: Double): Long {
            val windAbs = Math.sqrt(Math.pow(uMs, 2.0) + Math.pow(vMs, 2.0))
            // Calculate the 'from' degree of the wind vector
            val windDirTrigTo = Math.atan2(uMs / windAbs, vMs / windAbs)
            var windDirTrigToDegrees = windDirTrigTo * 180 / Math.PI
            windDirTrigToDegrees += 180
            return Math.round(windDirTrigToDegrees)
        }

        /**
         * Looks up all six text views once, when the holder is created. itemView!! throws on null,
         * and each cast throws if the row layout lacks the id.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tv_tev: TextView = itemView!!.findViewById<View>(R.id.tv_tev) as TextView
            var tv_uvfeng: TextView = itemView!!.findViewById<View>(R.id.tv_uvfeng) as TextView
            var tv_uvfengxiang: TextView = itemView!!.findViewById<View>(R.id.tv_uvfengxiang) as TextView
            var tv_rain: TextView = itemView!!.findViewById<View>(R.id.tv_rain) as TextView
            var tv_time: TextView = itemView!!.findViewById<View>(R.id.tv_time) as TextView
            var tv_tqxx: TextView = itemView!!.findViewById<View>(R.id.tv_tqxx) as TextView

        }

    }

    /**
     * Stopping the client here means no fix reaches the handler after the fragment is destroyed.
     * The static MapView.setMapCustomEnable(false) call is also made in onDismiss.
     */
    override fun onDestroy() {
        mLocationClient?.stop()
        mLocationClient = null
        MapView.setMapCustomEnable(false)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // This clears the disposable set, which cancels the two requests above if still pending.
        compositeDisposable.clear()
        MapView.setMapCustomEnable(false)
    }

}
