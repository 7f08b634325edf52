/*
 * Shows a seven-day forecast screen for a location taken from the launching intent or from saved
 * preferences. onCreate runs init, which wires the title bar, address and menu clicks, then fires
 * a usage request and then getApiBefor. getApiBefor picks coordinates and an endpoint and passes
 * the returned list to getWeatherInfo. getWeatherInfo pairs each 08:00 record with a later 20:00
 * record into DetailedWeatherData rows and hands them to a horizontal RecyclerView. The loading
 * HUD shown at the start of the request is dismissed by the error handler or at the end of
 * getWeatherInfo.
 */
package com.example.administrator.sdsweather.main.two.beforweather.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.DisplayMetrics
import android.view.View

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.one.main.dituDialog
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiu_SiteName_MainActivity
import com.example.administrator.sdsweather.main.two.weather.QiDayWeather_dqDialog
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.DetailedWeatherview.DetailedShowAdapter
import com.example.administrator.sdsweather.util.DetailedWeatherview.DetailedWeatherData
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_home__tian_qi_yu_bao__main.*

class beforAcitivity : BaseActivity() {

    // Composite cleared in onDestroy; only the regular forecast subscription is added to it.
    internal val sDisposable = CompositeDisposable()
    // Place label passed in the "localhostText" extra; when null, init shows fixed default labels
    // instead.
    var tv_localhostText: String? =null
    var tv_indetail: String? =null

    // The order matters: init must run first because it reads the lat/lon extras and binds the
    // views that getApiBefor and getWeatherInfo later fill.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home__tian_qi_yu_bao__main)
        init()
        getEmployNum()
        getApiBefor()
    }


    // Sends the user id, the constant "31" and the region level, province, city and county saved
    // under the "city" preferences to HomeNet.getEmployNum. The request runs on the io scheduler
    // and the handlers do nothing with the result.
    private  fun getEmployNum() {
        var meRegionlevel=  SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        var userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        var userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        var userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(HomeNet::class.java)

        weatherNet.getEmployNum( MyApp.Userid,"31",userProvince,userCity,userCounty,meRegionlevel)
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

    // Opens dituDialog only when the "selectcity" extra is missing or empty; any non-empty value
    // leaves the address click without effect.
    fun selectCity() {
        val stringExtra = intent.getStringExtra("selectcity")
        if (stringExtra == null || stringExtra == "") {
            Utils.toNextActivity(this@beforAcitivity, dituDialog::class.java)
        }
    }

    fun init() {
        initTitleView()
        setLeftButton("")
        setTitle("7天预报")
        // The !! calls require the launching intent to carry an extras bundle; without one, init
        // throws before any view is set up.
        tv_localhostText = intent.extras!!.getString("localhostText")
        tv_indetail = intent.extras!!.getString("indetail")
        latStr =intent.extras!!.getString("lat") ?: ""
        lonStr =intent.extras!!.getString("lon") ?: ""
        // Tapping the address area goes through selectCity.
        addressLayout!!.setOnClickListener (View.OnClickListener {
            selectCity()
        })


        // A null place label makes both text views fall back to the fixed city and district names
        // together, even if "indetail" was supplied.
        if (tv_localhostText != null) {
            xinshijian!!.setText(tv_localhostText)
            indetail!!.setText(tv_indetail)
        } else {
            xinshijian!!.setText("济南市")
            indetail!!.setText("市中区")
        }


        showOpenEyes("33")
        GlideUtils.with(this,R.drawable.bg_cloud,R.drawable.bg_cloud,befor_Allbg)
        setOhterImage()
        // LEFT_BTN_FLAG closes the screen; OTHER_BTN_FLAG opens a two-item menu whose items are
        // handled by index below.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(FLAG: Int) {
                if (LEFT_BTN_FLAG == FLAG) {
                    finish()
                } else if (OTHER_BTN_FLAG == FLAG) {
                    val choice = arrayOf("站点选择", resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@beforAcitivity)
                    builder.setItems(choice) { _, which ->
                        when (which) {
                            // Item 0 opens site selection, tagged with
                            // GongQiu_SiteName_MainActivity.YB_TYPE so that screen knows it was
                            // opened from the forecast.
                            0 -> {
                                val intentFirst = Intent(this@beforAcitivity, GongQiu_SiteName_MainActivity::class.java)
                                intentFirst.putExtra("type", GongQiu_SiteName_MainActivity.YB_TYPE)
                                startActivity(intentFirst)
                            }
                            // Item 1 passes changguibg as both views to ScreenShoot.showPopupMenu
                            // along with the image file name.
                            1 -> {
                                ScreenShoot.showPopupMenu(MyApp.AppContext, changguibg, changguibg, "changguiweather.png")
                            }
                        }
                    }
                    builder.show()
                }
            }
        })

        // Tapping the current-weather text shows QiDayWeather_dqDialog through the support
        // fragment manager.
        dangqianTv.setOnClickListener {
            val weatherDialog = QiDayWeather_dqDialog()
            weatherDialog.show(supportFragmentManager, "QiDayWeather_dqDialog")
        }
    }
    // An empty string means no coordinates came from the intent; getApiBefor then uses the saved
    // location.
    var latStr: String = ""
    var lonStr: String = ""

    // Coordinates are chosen by precedence: intent lat/lon beat the saved "Location_value" pair,
    // which beats the built-in defaults. Each saved value is replaced separately when it is null
    // or equals 4.9E-324.
    fun getApiBefor() {
        SimpleHUD.showLoadingMessage(this@beforAcitivity, "正在查询...", true)
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)


        latStr =intent.extras!!.getString("lat") ?: ""
        lonStr =intent.extras!!.getString("lon") ?: ""

        var longitude = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        if (longitude == null) {
            longitude = "117.152414"
        } else if ("4.9E-324" == longitude) {
            longitude = "117.152414"
        }

        var latitude = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        if (latitude == null) {
            latitude = "36.652116"
        } else if ("4.9E-324" == latitude) {
            latitude = "36.652116"
        }
        // Both intent values must be non-empty; if only one is set, the saved or default pair is
        // kept whole.
        if(latStr!="" && lonStr!=""){
            latitude=latStr.toString()
            longitude=lonStr.toString()
        }

        // With a "qg" extra equal to "true", the national endpoint is called; with a "qg" extra
        // holding any other value, no request is made. Without the extra, the regular endpoint is
        // used. Both send the coordinates, "1" and the saved token.
        if(intent.getStringExtra("qg")!=null){//全国
            if(intent.getStringExtra("qg")=="true"){
                weatherNet.getQGWeather(longitude.toString(), latitude.toString(), "1",MyApp.getSaveToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseRxObser<List<WeatherApi>>() {
                            // Only failures dismiss the HUD here; on success getWeatherInfo
                            // dismisses it.
                            override fun onError(t: Throwable) {
                                super.onError(t)
                                SimpleHUD.dismiss(this@beforAcitivity)
                            }

                            override fun onComplete() {
                                super.onComplete()
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                            }
                            // Copies the response into a fresh ArrayList before parsing.
                            override fun onNext(befor: List<WeatherApi>) {
                                super.onNext(befor)
                                val daytimeList = ArrayList<WeatherApi>()
                                for (i in befor.indices) {
                                    daytimeList.add(befor[i])
                                }
                                getWeatherInfo(daytimeList)
                            }

                        })

            } else {
                SimpleHUD.dismiss(this@beforAcitivity)
            }
        }else{
            weatherNet.getWeather(longitude.toString(), latitude.toString(), "1",MyApp.getSaveToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<WeatherApi>> {
                        override fun onError(t: Throwable) {
                            SimpleHUD.dismiss(this@beforAcitivity)
                            Utils.showToast("暂无预报")
                        }

                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(befor: List<WeatherApi>) {
                            val daytimeList = ArrayList<WeatherApi>()

                            for (i in befor.indices) {
                                daytimeList.add(befor[i])
                            }
                            getWeatherInfo(daytimeList)
                        }

                    })
        }

    }

    // Two passes over the list build the rows. The first pass reads every 08:00 record and adds
    // one row with temperatures, weather text, night image and wind. The second pass takes the
    // k-th 20:00 record and rebuilds row k with its weather text and day image. Rows beyond the
    // number of 20:00 records keep a null second image and an empty second state. Any exception
    // dismisses the HUD and shows the no-forecast toast.
    fun getWeatherInfo(daytimeList: List<WeatherApi>) {
        try {
            if (daytimeList.isNotEmpty()) {
                var ybtimeString: String?
                //dataList中待补充夜间数据的位置
                var daytimeIndex = 0
                var imgTwo: String? = null

                var index = 0
                val dataList = ArrayList<DetailedWeatherData>()

                var max_state: String = ""
                var min_state: String? = ""
                var max_temp:String? = ""
                var min_temp:String? = ""

                // 最大温度和最小温度
                var maxTem = 999
                // 999 means "not set yet": the first 08:00 row with a value replaces it, and later
                // rows only widen the range. maxTem and minTem give the adapter the overall scale.
                var minTem = 999
                //获取08时预报的温度、天气和风
                for (i in 1 until daytimeList!!.size) {
                    ybtimeString = daytimeList[i].ybtime
                    //截取预报时间
                    val time = ybtimeString!!.substring(8, 12)
                    if (time == "0800") {
                        var mintem = daytimeList[i].tem_min.toString()
                        var maxtem = daytimeList[i].tem_max.toString()
                        // A value of 999.9 marks a missing temperature and is swapped for the
                        // placeholder string.
                        if (daytimeList[i].tem_min != 999.9) {
                            if (daytimeList[i].tem_min == 999.9) {
                                mintem = "\u2014\u2014\u2103"
                            }
                        } else {
                            mintem = "\u2014\u2014\u2103"
                        }

                        if (daytimeList[i].tem_max != 999.9) {
                            if (daytimeList[i].tem_max == 999.9) {

                                maxtem = "\u2014\u2014\u2103"
                            }
                        } else {
                            maxtem = "\u2014\u2014\u2103"
                        }

                        // Values are cut at the last dot, so "25.0" becomes "25" and "-3.5"
                        // becomes "-3". A placeholder stays out of maxTem and minTem and reaches
                        // the row as 999, which the curve shows as a dash.
                        if (mintem != "\u2014\u2014\u2103") {
                            mintem = mintem.substring(0, mintem.lastIndexOf("."))
                        }
                        if (maxtem != "\u2014\u2014\u2103") {
                            maxtem = maxtem.substring(0, maxtem.lastIndexOf("."))
                        }

                        // The row date is the ybtime date minus one day, formatted as MM/dd for
                        // display. The first 08:00 row is labelled today, the second tomorrow, and
                        // later rows get Utils.getWeekDate of that shifted date.
                        val sdf = SimpleDateFormat("yyyyMMdd")
                        val timeStr = daytimeList[i].ybtime!!.substring(0, 8)
                        val dt = sdf.parse(timeStr)
                        val rightNow = Calendar.getInstance()
                        rightNow.time = dt
                        rightNow.add(Calendar.DATE, -1)//减一天
                        val dt1 = rightNow.time
                        val addTime = sdf.format(dt1)
                        //时间转换
                        val timeOne = addTime.substring(4, 6) + "/" + addTime.substring(6, 8)
                        index++
                        val weekDay: String
                        weekDay = if (index == 1) {
                            "今天"
                        } else if (index == 2) {
                            "明天"
                        } else {
                            Utils.getWeekDate(dt1)
                        }
                        // The 12-hour weather code is printed as a decimal and cut at the dot.
                        // One-digit codes are left-padded, so 3.0 gives "03" and the image
                        // QITIANYUBAO_NIGHT + "03.png". Two-digit codes such as 14.0 give "14"
                        // unchanged. Utils.getTem turns the code into the state text.
                        val tiantemp = daytimeList[i].wep_12h!!.toString()
                        val state = tiantemp.substring(0, tiantemp.lastIndexOf("."))

                        val imgOne: String
                        if (state.length == 1) {
                            val tianqi = "0" + daytimeList[i].wep_12h!!
                                    .toString()
                                    .substring(0, daytimeList[i].wep_12h!!
                                            .toString()
                                            .lastIndexOf(
                                                    "."
                                            )
                                    )
                            max_state = Utils.getTem(tianqi.toInt())
                            imgOne = SharedPreferencesUtils.QITIANYUBAO_NIGHT + tianqi + ".png"
                        } else {
                            imgOne = SharedPreferencesUtils.QITIANYUBAO_NIGHT + state +  ".png"
                            max_state = Utils.getTem(state.toInt())
                        }
                        max_temp = maxtem
                        min_temp = mintem

                        if (maxTem == 999) {
                            maxTem = maxtem.toIntOrNull() ?: maxTem
                        } else {
                            if ((maxtem.toIntOrNull() ?: maxTem) > maxTem) {
                                maxTem = maxtem.toInt()
                            }
                        }
                        if (minTem == 999) {
                            minTem = min_temp!!.toIntOrNull() ?: minTem
                        } else {
                            if ((min_temp!!.toIntOrNull() ?: minTem) < minTem) {
                                minTem = min_temp!!.toInt()
                            }
                        }

                        // Wind speed and direction are stored as the raw toString of the 12-hour
                        // averages, without trimming.
                        val fengsu = daytimeList[i].win_s_avg_12h.toString()
                        val fengxiang = daytimeList[i].win_d_avg_12h.toString()

                        //添加数据到列表中
                        dataList.add(
                                DetailedWeatherData(
                                        max_temp!!.toIntOrNull() ?: 999,
                                        min_temp!!.toIntOrNull() ?: 999,
                                        weekDay,
                                        timeOne,
                                        max_state,
                                        "",
                                        imgTwo,
                                        "",
                                        imgOne,fengxiang,fengsu
                                )
                        )
                    }
                }

                //获取20时预报的天气
                for (i in daytimeList.indices) {
                    ybtimeString = daytimeList[i].ybtime
                    //截取预报时间
                    val time = ybtimeString!!.substring(8, 12)

                    // Same code-to-image padding as the 08:00 pass, but with the QITIANYUBAO_DAY
                    // prefix.
                    if ("2000" == time) {
                        val tiantemp = daytimeList[i].wep_12h!!.toString()
                        val state = tiantemp.substring(0, tiantemp.lastIndexOf("."))
                        if (state.length == 1) {
                            val tianqi = "0" + daytimeList[i]
                                    .wep_12h!!
                                    .toString()
                                    .substring(0, daytimeList[i].wep_12h!!
                                            .toString()
                                            .lastIndexOf(
                                                    "."
                                            )
                                    )
                            imgTwo = SharedPreferencesUtils.QITIANYUBAO_DAY + tianqi + ".png"
                            min_state = Utils.getTem(tianqi.toInt())
                        } else {
                            imgTwo = SharedPreferencesUtils.QITIANYUBAO_DAY + state + ".png"
                            min_state = Utils.getTem(state.toInt())
                        }
                        // Extra 20:00 records with no matching row are ignored. A matched row is
                        // rebuilt from its old fields plus min_state and imgTwo, because the row
                        // object is replaced rather than edited.
                        if (daytimeIndex < dataList.size) {
                            val temMax = dataList[daytimeIndex].highDegree
                            val temMin= dataList[daytimeIndex].lowDegree
                            val temweekDay= dataList[daytimeIndex].date
                            val temtimeOne= dataList[daytimeIndex].time
                            val temimgOne= dataList[daytimeIndex].weatherimg_night
                            val temmax_state= dataList[daytimeIndex].max_state
                            val fx= dataList[daytimeIndex].fengxiang
                            val fs= dataList[daytimeIndex].fengsu
                            dataList[daytimeIndex] = DetailedWeatherData( temMax, temMin,
                                    temweekDay,
                                    temtimeOne,
                                    temmax_state,
                                    min_state!!, imgTwo, "",temimgOne,fx,fs)

                            daytimeIndex++
                        }
                    }
                }
                // The list scrolls horizontally, and the adapter gets the rows, the overall max
                // and min, and mScreenWidth.
                val linearLayoutManager2 = LinearLayoutManager(context)
                linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
                qiday_recyclerView.layoutManager = linearLayoutManager2
                qiday_recyclerView.adapter = DetailedShowAdapter(context, dataList, maxTem, minTem, mScreenWidth / 1
                )

            }else{
                Utils.showToast("暂无预报")
            }
            SimpleHUD.dismiss(this@beforAcitivity)
        } catch (e: Exception) {
            e.printStackTrace()
            SimpleHUD.dismiss(this@beforAcitivity)
            Utils.showToast("暂无预报")
        }

    }

    // Clearing the composite disposes whatever has been added to it when the screen goes away.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
    }

    override fun onClick(v: View) {

    }



    // Property initializers run in declaration order at construction, so mScreenWidth is read from
    // dm once, before onCreate.
    val dm = DisplayMetrics()

    val mScreenWidth = dm.widthPixels


}
