/*
 * Shows an hourly forecast screen: it reads place labels and coordinates from the launching
 * intent, wires the title bar and dialog actions, and requests forecast items for a 24-hour window
 * from WeatherNet. Before the request, missing, "4.9E-324" or out-of-range coordinates are
 * replaced by one fixed default pair. If the first reply is the empty object "{}", getOneHourYB
 * bumps the shared size counter and issues one request through getOneHourYBOne with a window from
 * three hours back to now. Each parsed reply is cut to 24 HourWeatherModel items and shown by
 * ChanPinRecAdapter in a vertical RecyclerView. The loading HUD opens when getOneHourYB starts and
 * is dismissed by whichever callback ends the chain.
 */
package com.example.administrator.sdsweather.main.two.beforweather.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.main.one.main.dituDialog
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiu_SiteName_MainActivity
import com.example.administrator.sdsweather.main.two.weather.HourWeather_dqDialog
import com.example.administrator.sdsweather.model.HourWeatherModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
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
import java.util.Date

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONException

class HourWeatherAcitivity : BaseActivity() {

    /**
     * The override is required, but it does nothing: clicks are handled by the listeners attached
     * in init.
     */
    override fun onClick(v: View) {
    }

    /**
     * init must run before getOneHourYB, because it fills latStr and lonStr from the intent and
     * the request reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hourweather)
        init()
        getEmployNum()
        getOneHourYB()
    }

    /**
     * Reads four region values from the "city" preferences and sends them, with the user id and
     * code "55", to HomeNet.getEmployNum. Every observer callback is empty, so both the reply and
     * any error are discarded.
     */
    private fun getEmployNum() {
        var userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var mecity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var regionname =  SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var czm  =SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "55", mecity, regionname, czm, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                })
    }

    /**
     * 选择地图城市
     */
    fun selectCity() {
        // Opens dituDialog through Utils.toNextActivity. It is reached from the address layout's
        // click listener.
        Utils.toNextActivity(this@HourWeatherAcitivity, dituDialog::class.java)
    }

    /*添加页面所需事件*/
    fun init() {
        // 设置标题
        initTitleView()
        setLeftButton("")
        setTitle("小时预报")
        // With no extras, the !! throws. The catch then keeps every field that was not yet set at
        // its initial value: null for the labels and "" for the coordinates.
        try {
            tv_localhostText = intent.extras!!.getString("localhostText")
            tv_indetail = intent.extras!!.getString("indetail")
            latStr = intent.extras!!.getString("lat")
            lonStr = intent.extras!!.getString("lon")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Tapping dangqianTv shows HourWeather_dqDialog as a fragment under that tag.
        findViewById<TextView>(R.id.dangqianTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var hourWeatherHolder = HourWeather_dqDialog()
                hourWeatherHolder.show(supportFragmentManager, "HourWeather_dqDialog")
            }
        })
        findViewById<RelativeLayout>(R.id.addressLayout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectCity()
            }
        })
        // Only the first label is tested. When it is null, both views fall back to fixed place
        // names, whatever indetail held.
        if (tv_localhostText != null) {
            findViewById<MarqueeTextView>(R.id.xinshijian).setText(tv_localhostText)
            findViewById<TextView>(R.id.indetail).setText(tv_indetail)
        }else{
            findViewById<MarqueeTextView>(R.id.xinshijian).setText("济南市")
            findViewById<TextView>(R.id.indetail).setText("市中区")
        }

        showOpenEyes("52")
        GlideUtils.with(this, R.drawable.modernhome, R.drawable.modernhome, findViewById<ImageView>(R.id.befor_Allbg))
        setOhterImage()
        // The left flag closes the screen. The other flag offers two items: item 0 opens site
        // selection with ONEYB_TYPE, and item 1 passes the changguibg layout and a file name to
        // ScreenShoot.showPopupMenu.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(FLAG: Int) {
                // 标题的关闭按钮
                if (LEFT_BTN_FLAG == FLAG) {
                    finish()
                } else if (OTHER_BTN_FLAG == FLAG) {
                    val choice = arrayOf("站点选择", resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@HourWeatherAcitivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            0 -> {
                                val toMainG = Intent(this@HourWeatherAcitivity, GongQiu_SiteName_MainActivity::class.java)
                                toMainG.putExtra("type", GongQiu_SiteName_MainActivity.ONEYB_TYPE)
                                startActivity(toMainG)
                            }
                            1 -> {
                                ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.changguibg), findViewById<RelativeLayout>(R.id.changguibg), "changguiweather.png")
                            }
                        }
                    }
                    builder.show()
                }
            }
        })
    }

    /**
     * Counts "{}" replies to the first request. It is reset at the start of every getOneHourYB
     * call and passed on to getOneHourYBOne.
     */
    var size = 0


    fun getOneHourYB() {
        size = 0
        SimpleHUD.showLoadingMessage(this@HourWeatherAcitivity, "正在查询...", true)

        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // moment is two yyyyMMddHHmm stamps joined by a comma: now, then now plus 24 hours.
        // Calendar.add carries the hours over into the next day.
        val format = SimpleDateFormat("yyyyMMddHHmm")
        var nowTime = format.format(Date())
        val ca = Calendar.getInstance()
        ca.time = Date()
        ca.add(Calendar.HOUR_OF_DAY, 24)
        val befor = ca.time
        var thisTime = format.format(befor)
        var moment = nowTime + "," + thisTime
        var longtName = lonStr
        // A null or empty value and the exact string "4.9E-324" are handled alike, by taking the
        // default longitude. The same holds for latitude below.
        if (longtName == null) {
            longtName = "117.152414"
        } else if ("4.9E-324" == longtName || longtName.isEmpty()) {
            longtName = "117.152414"
        }

        var latName = latStr
        if (latName == null) {
            latName = "36.652116"
        } else if ("4.9E-324" == latName || latName.isEmpty()) {
            latName = "36.652116"
        }
        if (latName.toDouble() < 34.4397 || latName.toDouble() > 38.3911) {
            latName = "36.652116"
            longtName = "117.152414"
        }
        // The longitude check runs after the latitude check. A longitude outside 114.9436–122.7
        // likewise replaces the pair.
        if (longtName .toDouble() < 114.9436 || longtName.toDouble() > 122.7) {
            latName = "36.652116"
            longtName = "117.152414"
        }
        // The fourth argument is "1" here. getOneHourYBOne passes its size counter in that place
        // instead.
        weatherNet.getMainCityBeanInNearByTime(moment, longtName, latName, "1", MyApp.getSaveToken(), "OCF1H")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@HourWeatherAcitivity)
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            val json = String(befor.bytes())
                            // An empty object means no data. The method returns before the HUD
                            // dismiss below, leaving the HUD to getOneHourYBOne's callbacks. Once
                            // size reaches 10, no further request is sent.
                            if ("{}" == json) {
                                size++
                                if (size >= 10) {
                                    return
                                }
                                getOneHourYBOne(size)
                                return
                            }
                            val gson = Gson()
                            val jsonArray = JSONArray(json)
                            var hourListSize = ArrayList<HourWeatherModel>()
                            var hourList = ArrayList<HourWeatherModel>()
                            // Every element is parsed into hourListSize, and the cap is tested
                            // after that add. With 30 elements, hourListSize holds 30 and hourList
                            // holds indices 0–23, because index 24 makes the size 25. getString
                            // returns each element's JSON text for Gson.
                            for (i in 0..(jsonArray.length() - 1)) {
                                hourListSize.add(gson.fromJson(jsonArray.getString(i), HourWeatherModel::class.java))
                                if (hourListSize.size <= 24) {
                                    hourList.add(gson.fromJson(jsonArray.getString(i), HourWeatherModel::class.java))
                                }
                            }
                            // Every reply builds a new layout manager and adapter, replacing
                            // whatever the list showed before.
                            var linerMan = LinearLayoutManager(this@HourWeatherAcitivity)
                            linerMan.orientation = LinearLayoutManager.VERTICAL
                            findViewById<RecyclerView>(R.id.hourRv).layoutManager = linerMan
                            var adapter = ChanPinRecAdapter(hourList)
                            findViewById<RecyclerView>(R.id.hourRv).adapter = adapter
                            adapter.notifyDataSetChanged()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        // Runs after a successful bind and also after a caught IOException or
                        // JSONException, so the HUD closes on a parse failure too.
                        SimpleHUD.dismiss(this@HourWeatherAcitivity)

                    }
                })
    }


    /**
     * The window runs backwards: from three hours ago to now. size is sent as the fourth request
     * argument.
     */
    fun getOneHourYBOne(size: Int) {
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val format = SimpleDateFormat("yyyyMMddHHmm")
        var nowTime = format.format(Date())
        val ca = Calendar.getInstance()
        ca.time = Date()
        ca.add(Calendar.HOUR_OF_DAY, -3)
        val befor = ca.time
        var thisTime = format.format(befor)
        var moment = thisTime + "," + nowTime
        var longtName = lonStr
        // Only the "4.9E-324" string and an empty value are substituted here. The range checks
        // below then apply the same default pair.
        if ("4.9E-324" == longtName || longtName.isEmpty()) {
            longtName = "117.152414"
        }

        var latName = latStr
        if ("4.9E-324" == latName || latName.isEmpty()) {
            latName = "36.652116"
        }

        if (latName.toDouble() < 34.4397 || latName.toDouble() > 38.3911) {
            latName = "36.652116"
            longtName = "117.152414"
        }
        if (longtName .toDouble() < 114.9436 || longtName.toDouble() > 122.7) {
            latName = "36.652116"
            longtName = "117.152414"
        }
        weatherNet.getMainCityBeanInNearByTime(moment, longtName, latName, size.toString(), MyApp.getSaveToken(), "OCF1H")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@HourWeatherAcitivity)
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            val json = String(befor.bytes())
                            val gson = Gson()
                            // A "{}" reply here makes JSONArray throw JSONException. The catch
                            // leaves the list unchanged, and the HUD is still dismissed.
                            val jsonArray = JSONArray(json)
                            var hourListSize = ArrayList<HourWeatherModel>()
                            var hourList = ArrayList<HourWeatherModel>()
                            for (i in 0..(jsonArray.length() - 1)) {
                                hourListSize.add(gson.fromJson(jsonArray.getString(i), HourWeatherModel::class.java))
                                if (hourListSize.size <= 24) {
                                    hourList.add(gson.fromJson(jsonArray.getString(i), HourWeatherModel::class.java))
                                }
                            }
                            var linerMan = LinearLayoutManager(this@HourWeatherAcitivity)
                            linerMan.orientation = LinearLayoutManager.VERTICAL
                            findViewById<RecyclerView>(R.id.hourRv).layoutManager = linerMan
                            // The same 24-item cap and rebinding as in getOneHourYB apply to this
                            // reply.
                            var adapter = ChanPinRecAdapter(hourList)
                            findViewById<RecyclerView>(R.id.hourRv).adapter = adapter
                            adapter.notifyDataSetChanged()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        SimpleHUD.dismiss(this@HourWeatherAcitivity)

                    }
                })
    }

    internal var sDisposable = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        // Cleared after the superclass teardown. The forecast request observers add their
        // Disposables to it.
        sDisposable.clear()
    }

    /**
     * These four fields are filled from intent extras in init. The coordinates are read as strings
     * by both request methods.
     */
    var tv_localhostText: String? = null
    var tv_indetail: String? = null
    var latStr: String = ""
    var lonStr: String = ""

    /**
     * Binds each HourWeatherModel to one item_onehouryb row, showing the hour, temperature, wind
     * and weather text in white.
     */
    class ChanPinRecAdapter(d: List<HourWeatherModel>) : RecyclerView.Adapter<ChanPinRecAdapter.MHolder>() {
        var ulist: List<HourWeatherModel> = d

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tv_tev: TextView
            var tv_uvfeng: TextView
            var tv_uvfengxiang: TextView
            var tv_rain: TextView
            var tv_time: TextView
            var tv_tqxx: TextView

            init {
                tv_tev = itemView!!.findViewById(R.id.tv_tev) as TextView
                tv_uvfeng = itemView.findViewById(R.id.tv_uvfeng) as TextView
                tv_uvfengxiang = itemView.findViewById(R.id.tv_uvfengxiang) as TextView
                tv_rain = itemView.findViewById(R.id.tv_rain) as TextView
                tv_time = itemView.findViewById(R.id.tv_time) as TextView
                tv_tqxx = itemView.findViewById(R.id.tv_tqxx) as TextView
            }
        }

        /**
         * Holds a (String) -> Unit callback. The setter below replaces it, and the default does
         * nothing.
         */
        var itemClickUnit: (String) -> Unit = { _ -> }
        fun itemClickUnit(itemClickDoing: (String) -> Unit = { _ -> }) {
            itemClickUnit = itemClickDoing
        }

        /**
         * simp parses ybtime and toSimp renders only the hour plus "时". For example, a ybtime
         * ending in "1400" shows "14时".
         */
        var simp = SimpleDateFormat("yyyyMMddHHmm")
        var toSimp = SimpleDateFormat("HH时")
        /**
         * The whole bind sits in one try with an empty catch. A bad ybtime or a null field stops
         * binding at that point, and the rest of the row keeps its earlier text.
         */
        override fun onBindViewHolder(holder: ChanPinRecAdapter.MHolder?, position: Int) {
            try {
                val item = ulist[position]
                holder?.tv_time?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                holder?.tv_tev?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                holder?.tv_uvfeng?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                holder?.tv_uvfengxiang?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                holder?.tv_rain?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                holder?.tv_tqxx?.setTextColor(ContextCompat.getColor(MyApp.AppContext, android.R.color.white))
                holder?.tv_time?.text = toSimp.format(simp.parse(item.ybtime)).toString()
                holder?.tv_time?.textSize = 15f
                holder?.tv_tqxx?.textSize = 15f
                holder?.tv_tev?.textSize = 15f
                holder?.tv_uvfeng?.textSize = 15f
                holder?.tv_rain?.textSize = 15f
                holder?.tv_uvfengxiang?.textSize = 14f
                // tem is normalised through Double, so "23" becomes "23.0". Values below 999.7
                // drop everything from the last "." and add "°", so "-5.6" shows "-5°". Larger
                // values show "-".
                var wd = item.tem.toDouble().toString()
                if (wd.toDouble() < 999.7) {
                    wd = StringBuilder().append(wd.substring(0, wd.lastIndexOf("."))).append("°").toString()
                } else {
                    wd = "-"
                }
                holder?.tv_tev?.text = wd
                var fx: String?
                if (item.dd_level != null) {
                    fx = Utils.getFX(item.dd_level.toString())
                } else {
                    fx = "静风"
                }
                holder?.tv_uvfeng?.text = Utils.getWindLevelForNum(item.ff_level) + " " + fx

                // weather is parsed as a Double and truncated to Int, so "1.0" becomes 1, before
                // being passed to Utils.getTqxxNbsp.
                holder?.tv_tqxx?.text = Utils.getTqxxNbsp(item.weather.toDouble().toInt())
            } catch (e: Exception) {

            }
        }

        /**
         * Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): HourWeatherAcitivity.ChanPinRecAdapter.MHolder {
            return HourWeatherAcitivity.ChanPinRecAdapter.MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_onehouryb, parent, false))
        }

        override fun getItemCount(): Int {
            return ulist.size
        }

        /**
         * Computes the magnitude of the (u, v) vector, sqrt(u²+v²), rounded to the nearest whole
         * number. For example, u=3, v=4 gives 5.
         */
        private fun vectorToSpeed(uMs: Double, vMs: Double): Long {
            val windAbs = Math.sqrt(Math.pow(uMs, 2.0) + Math.pow(vMs, 2.0))
            return Math.round(windAbs)
        }

        /**
         * atan2(u, v) gives the bearing the wind blows toward. Adding 180 gives the bearing it
         * comes from, in the range (0, 360]. For example, u=0, v=5 gives 0+180=180, and v=-5 gives
         * 360. A zero vector divides 0 by 0, and Math.round(NaN) returns 0.
         */
        private fun vectorToDegrees(uMs: Double, vMs: Double): Long {
            val windAbs = Math.sqrt(Math.pow(uMs, 2.0) + Math.pow(vMs, 2.0))
            val windDirTrigTo = Math.atan2(uMs / windAbs, vMs / windAbs)
            val windDirTrigToDegrees = windDirTrigTo * 180 / Math.PI
            val windDirTrigFromDegrees = windDirTrigToDegrees + 180
            return Math.round(windDirTrigFromDegrees)
        }
    }
}
