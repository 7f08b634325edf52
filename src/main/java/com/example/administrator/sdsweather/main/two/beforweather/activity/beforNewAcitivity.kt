/*
 * Shows a seven-day forecast screen as swipeable pages with one tab per day. onCreate first sets
 * up the header and click handlers from the intent extras, sends a usage record, and then calls
 * getApiBefor. getApiBefor fetches the forecast list, getCropLevelSeven adds crop growth-stage
 * entries (or an empty list), and getWeatherInfo merges the 0800 day entries and the 2000 night
 * entries into one DetailedWeatherData per day. initBeforPapger turns that list into fragments,
 * tabs and mPagerAdapter, whose mTitleArray the tab listener and setRainViewVisibility later read.
 * The loading HUD opened in getApiBefor is closed by the error handlers or at the end of building
 * the pages.
 */
package com.example.administrator.sdsweather.main.two.beforweather.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.customview.RainView.RainTypeImpl
import com.example.administrator.sdsweather.fragment.BeforFragment
import com.example.administrator.sdsweather.main.one.main.dituDialog
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.weather.QiDayWeather_dqDialog
import com.example.administrator.sdsweather.model.SeventBirthModel
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.DetailedWeatherview.DetailedWeatherData
import com.example.administrator.sdsweather.util.GlideUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_tqyb.*

class beforNewAcitivity : BaseActivity(){

    internal val sDisposable = CompositeDisposable()
    // Assigned only in initBeforPapger, so it stays null until a forecast list has loaded;
    // setRainViewVisibility reads its mTitleArray.
    var mPagerAdapter: PagerAdapter? = null//Viewpager 适配器
    var tv_localhostText: String? = null
    val dm = DisplayMetrics()
    val mScreenWidth = dm.widthPixels //屏幕宽度
    // Filled from the "lat" and "lon" intent extras in both init and getApiBefor; an empty value
    // means no coordinates were passed in.
    var latStr: String = ""
    var lonStr: String = ""
    // Fallback coordinate strings. getCropLevelSeven copies this.LAT into its local LON and
    // this.LON into its local LAT, so each default lands on the same axis as the stored value it
    // replaces.
    val LON = "117.152414"
    val LAT = "36.652116"


    var tv_indetail: String? = null

    // init must run first because it reads the extras and wires the views. getApiBefor then starts
    // the chain that ends with the pages being built.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tqyb)
        init()
        getEmployNum() //调用员工使用记录接口
        getApiBefor()
    }
    /**
     * 调用员工使用记录接口
     */
    private fun getEmployNum() {
        // Region fields come from the "city" preferences file. The response and any error are
        // ignored because every callback is empty, so this call never affects the forecast flow.
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "31",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(`object`: Return?) {}
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    override fun onClick(v: View) {

    }

    /**
     *  手动选择位置信息
     *
     */
    fun selectCity() {
        // The map picker opens only when the intent has no "selectcity" extra or that extra is
        // empty.
        val selectcity = intent.getStringExtra("selectcity")
        if (selectcity == null || "" == selectcity) {
            Utils.toNextActivity(this, dituDialog::class.java)
        }
    }
    fun init() {
        initTitleView()
        setLeftButton("")
        setTitle("7天预报")

        // The intent must carry extras, because the !! throws otherwise. A missing "lat" or "lon"
        // leaves latStr and lonStr empty.
        tv_localhostText = this.intent.extras!!.getString("localhostText")
        tv_indetail = this.intent.extras!!.getString("indetail")
        latStr = this.intent.extras!!.getString("lat") ?: ""
        lonStr = this.intent.extras!!.getString("lon") ?: ""

        // Tapping the address area goes through selectCity, so whether it opens the picker depends
        // on the "selectcity" extra.
        addressLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectCity()
            }
        })

        // Only tv_localhostText is tested. When it is present, indetail shows whatever "indetail"
        // held; otherwise both labels get the default place names.
        if (tv_localhostText != null) {
            xinshijian.setText(tv_localhostText)
            indetail.setText(tv_indetail)
        } else {//默认位置
            xinshijian.setText("济南市")
            indetail.setText("市中区")
        }

        showOpenEyes("33") //开眼

        GlideUtils.with(this, R.drawable.bg_cloud, R.drawable.bg_cloud, befor_Allbg)//当前的背景

        // Each tap creates and shows a new dialog instance under the same tag.
        dangqianTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                //显示实时气温详情
                val weatherDialog = QiDayWeather_dqDialog()
                weatherDialog.show(this@beforNewAcitivity.supportFragmentManager, "QiDayWeather_dqDialog")
            }
        })


        // The rain animation type is set once here; setRainViewVisibility only toggles whether the
        // view is shown.
        dynamic_weather_view.setType(RainTypeImpl(this, dynamic_weather_view))

    }

    fun getApiBefor() {
        // The HUD stays up across both requests and is dismissed either by the error handlers
        // below or once the pages are built or rejected downstream.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)

        latStr = this.intent.extras!!.getString("lat") ?: ""
        lonStr = this.intent.extras!!.getString("lon") ?: ""
        // The stored longitude is blanked when it equals the "4.9E-324" failure value. A null
        // value stays null.
        var lng = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        if (lng != null) {
            if ("4.9E-324" == lng) { //定位失败时取到的经纬度是"4.9E-324"
                lng = ""
            }else{
                lng=lng
            }
        }else{
            lng=lng
        }

        var lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        if (lat != null) {
            if ("4.9E-324" == lat) { //定位失败时取到的经纬度是"4.9E-324"
                lat = ""
            }else{
                lat=lat
            }
        }else{
            lat=lat
        }

        // Coordinates from the intent take precedence, but only when both latStr and lonStr are
        // non-empty.
        if(""!=latStr&&""!= lonStr){
            lat = latStr
            lng = lonStr

        }
        // When the "qg" extra is absent or equals "true", the same request is sent. Any other
        // value sends none.
        if(this.intent.getStringExtra("qg")!=null){
            if(this.intent.getStringExtra("qg") == "true"){ //山东7天
                weatherNet.getSDWeather(MyApp.getCacheCiTySite(), MyApp.getSaveToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<List<WeatherApi>> {
                            override fun onSubscribe(d: Disposable) { sDisposable.add(d) }
                            override fun onNext(befor: List<WeatherApi>) {
                                // Copies the response into a new list in the same order before
                                // passing it to getCropLevelSeven.
                                val daytimeList = ArrayList<WeatherApi>()
                                for (i in befor.indices) {
                                    daytimeList.add(befor[i])
                                }
                                getCropLevelSeven(daytimeList) //7天结果详情
                            }

                            // A failed forecast request ends the flow here with a toast, so
                            // getCropLevelSeven is not reached.
                            override fun onError(e: Throwable) {
                                SimpleHUD.dismiss(this@beforNewAcitivity)
                                Utils.showToast("暂无预报")
                            }

                            override fun onComplete() {}
                        })
            }
        }else{
            weatherNet.getSDWeather(MyApp.getCacheCiTySite(), MyApp.getSaveToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<WeatherApi>> {
                        override fun onSubscribe(d: Disposable) { sDisposable.add(d) }
                        override fun onNext(befor: List<WeatherApi>) {
                            val daytimeList = ArrayList<WeatherApi>()
                            for (i in befor.indices) {
                                daytimeList.add(befor[i])
                            }
                            getCropLevelSeven(daytimeList) //7天结果详情
                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@beforNewAcitivity)
                            Utils.showToast("暂无预报")
                        }

                        override fun onComplete() {}
                    })
        }
    }

    fun getCropLevelSeven(daytimeList: List<WeatherApi>) {
        try {
            // The local LAT holds the stored longitude and the local LON holds the stored
            // latitude, and they are passed to getCropLevels in that order. Null or the failure
            // value falls back to the defaults.
            var LAT = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
            if(LAT == null){
                LAT="117.152414"
            }else{
                if ("4.9E-324" == LAT) { //定位失败时取到的经纬度是"4.9E-324"，所以赋值默认经纬度
                    LAT="117.152414"
                }
            }
            var LON = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
            if(LON == null){
                LON="36.652116"
            }else{
                if ("4.9E-324" == LON) { //定位失败时取到的经纬度是"4.9E-324"，所以赋值默认经纬度
                    LON="36.652116"
                }
            }
            // Both values are reset together to the defaults when either one is outside its box.
            // For example, a stored latitude of 40.0 fails the 34.25–38.55 test, so the local LAT
            // becomes "117.152414" and the local LON becomes "36.652116". Non-numeric text throws
            // here, and the outer catch ends the method without calling getWeatherInfo.
            if( LON.toDouble()<34.25||LON.toDouble()>38.55){
                LON=this.LAT
                LAT=this.LON
            }
            if(LAT.toDouble()>122.8||LAT.toDouble()<114.65){
                LON=this.LAT
                LAT=this.LON
            }
            // The region id and the farm id are sent with the crop request as stored, without any
            // check.
            val regionid = SharedPreferencesUtils.getSharedPreferences(this, "regionid", "regionid")
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            val produid = MyApp.getSaveGrowthPeriodId() //生长期id
            // Without a growth-period id, no crop request is made and the forecast is built with
            // an empty stage list.
            if (produid != null && produid != "") {
                weatherNet.getCropLevels(LAT, LON, MyApp.getSaveFarmId().toString(), MyApp.Userid,regionid,produid)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<SeventBirthModel> {
                            override fun onSubscribe(d: Disposable?) {
                                d?.let { sDisposable.add(it) }
                            }

                            // A failed crop request still shows the forecast, just without
                            // growth-stage data.
                            override fun onError(e: Throwable?) {
                                val sydList = ArrayList<SeventBirthModel.OBean>()
                                getWeatherInfo(daytimeList, sydList)
                            }

                            override fun onComplete() {

                            }

                            override fun onNext(t: SeventBirthModel?) {
                                try {
                                    if (t != null) {
                                        // Stage data is used only when e equals 1 and o is
                                        // non-null. Every other shape of response falls back to an
                                        // empty list.
                                        if (t.e == 1) {
                                            if (t.o != null) {
                                                val sydList = ArrayList<SeventBirthModel.OBean>()
                                                // Keeps only the first element of each non-null,
                                                // non-empty inner list, in order. Empty inner lists
                                                // are dropped, which shifts later stages to earlier
                                                // days.
                                                for (item in t.o) {
                                                    if (item != null) {
                                                        if (item.size >= 1) {
                                                            val o = item.get(0)
                                                            sydList.add(o)
                                                        }
                                                    }
                                                }
                                                getWeatherInfo(daytimeList, sydList)
                                            } else {
                                                val sydList = ArrayList<SeventBirthModel.OBean>()
                                                getWeatherInfo(daytimeList, sydList)
                                            }
                                        } else {
                                            val sydList = ArrayList<SeventBirthModel.OBean>()
                                            getWeatherInfo(daytimeList, sydList)
                                        }
                                    } else {
                                        val sydList = ArrayList<SeventBirthModel.OBean>()
                                        getWeatherInfo(daytimeList, sydList)
                                    }
                                } catch (e: Exception) {

                                }
                            }
                        })
            } else {
                // Same empty-list fallback as the failure paths, so getWeatherInfo is reached on
                // every normal path.
                val sydList = ArrayList<SeventBirthModel.OBean>()
                getWeatherInfo(daytimeList, sydList)
            }
        } catch (e: Exception) {

        }
    }

    fun getWeatherInfo(daytimeList: List<WeatherApi>, sydList: List<SeventBirthModel.OBean>) {
        // These values carry across iterations and between the two loops. imgTwo is still null
        // while the day loop builds its entries, and the night loop fills it in later.
        var max_state: String? = null
        var min_state: String? = null
        var temtimeOne:String? = null
        var temweekDay:String? = null
        var temimgOne:String? = null
        var tem_nightState:String? = null
        var fx:String? = null
        var fs:String? = null
        var imgTwo: String? = null
        // Index into sydList. Each day entry takes the next stage entry in order, and a fresh
        // empty OBean is used once the list runs out.
        var mIndex=0
        val dataList = ArrayList<DetailedWeatherData>()

        try {
            // An empty list shows the no-forecast toast and closes the HUD instead of building
            // pages.
            if(daytimeList.size!=0){
                var dayindex = 0
                var nightindex=0
                var max = 999

                var min = 999
                // The day loop starts at index 1, so element 0 is never used as a day entry. With
                // a one-element list the range 1..0 is empty, dataList stays empty, and
                // initBeforPapger shows the no-forecast toast.
                for (i in 1..daytimeList.size-1) {
                    val imgOne: String?
                    val timeStr = daytimeList[i].ybtime //预报时间
                    // Characters 8–11 of ybtime are the HHmm part, so only entries at 0800 become
                    // day entries.
                    val yubaoTime = timeStr.substring(8, 12)
                    //预报时间：20170907080000
                    //qbtime:201709070800
                    if(yubaoTime=="0800"){ //获取预报时间为0800的数据，白天天气
                        dayindex++
                        var tem_min = ""
                        var tem_max = ""
                        // 999.9 marks a missing value and is swapped for a dash placeholder
                        // instead of a number.
                        if (daytimeList[i].tem_min == 999.9) {
                            tem_min = "——℃"
                        } else {
                            tem_min = daytimeList[i].tem_min.toString() + ""
                        }
                        if (daytimeList[i].tem_max == 999.9) {
                            tem_max = "——℃"
                        } else {
                            tem_max = daytimeList[i].tem_max.toString() + ""
                        }

                        // Otherwise each value is cut at its last '.', for example 25.0 becomes
                        // "25" and -3.5 becomes "-3"; a dash stays out of the running high and low
                        // and reaches the page as 999, which it shows as a dash.
                        if (tem_min != "——℃") {//当预报的气温等于999.9的时候我们认为这个时间下没有
                            //截取小数点前的整数部分
                            tem_min = tem_min.substring(0, tem_min.lastIndexOf("."))
                        }
                        if (tem_max != "——℃") {
                            tem_max = tem_max.substring(0, tem_max.lastIndexOf("."))
                        }
                        // The label date is the ybtime date minus one day. For example, ybtime
                        // 20170908080000 parses 20170908, shifts it to 20170907, and shows
                        // "09/07".
                        val sdf = SimpleDateFormat("yyyyMMdd")
                        val timeStr = daytimeList[i].ybtime //预报时间
                        val ybtime = timeStr.substring(0, 8)
                        val ybtimes = sdf.parse(ybtime)
                        val cal = Calendar.getInstance()
                        cal.setTime(ybtimes)
                        //预报时间比实际天气信息的日期晚一天，所以显示时减去一天
                        cal.add(Calendar.DATE, -1)
                        val weekStr = cal.getTime()
                        val timePeddings = sdf.format(weekStr)
                        val timeOne = timePeddings.substring(4, 6) + "/" + timePeddings.substring(6, 8)
                        //气泡时间与当前时间的小时
                        val sdfen = SimpleDateFormat("yyyyMMddHHmm")
                        val localtime = daytimeList[i].qbtime
                        val localhost = sdfen.parse(localtime)//气泡时间
                        val actuallime = SimpleDateFormat("HH")//小时格式

                        val actuallimesString = actuallime.format(localhost)
                        val longtime12 = actuallime.format(Date())

                        var weekDay = ""
                        // The first and second day entries get fixed labels for today and
                        // tomorrow. Later ones get a weekday name computed from the shifted date.
                        if (dayindex == 1) {
                            weekDay = "今天"
                        } else if (dayindex == 2) {
                            weekDay = "明天"
                        } else {
                            weekDay = Utils.getWeekDate(weekStr)
                        }
                        val regionstateone = daytimeList[i].wep_12h.toString() + ""
                        // The weather code is a decimal number cut at its '.' and left-padded to
                        // two digits. For example, 7.0 gives "07" and the image name prefix +
                        // "07.png", while 12.0 gives "12". The same two-digit value is passed to
                        // Utils.getTem to get the day state text.
                        val regionstateoneStr = regionstateone.substring(0, regionstateone.lastIndexOf("."))
                        if (regionstateoneStr.length == 1) {
                            val regionstateoneStr2 = "0" + regionstateone.substring(0, regionstateone.lastIndexOf("."))
                            imgOne = SharedPreferencesUtils.QITIANYUBAO_DAY + regionstateoneStr2 + ".png"
                            max_state = Utils.getTem(Integer.parseInt(regionstateoneStr2))  //图片名称是01——99，所以一位的编码前面补0
                        } else {
                            imgOne = SharedPreferencesUtils.QITIANYUBAO_DAY + regionstateoneStr + ".png"
                            max_state = Utils.getTem(Integer.parseInt(regionstateoneStr))
                        }

                        // These are running high and low values over the day entries, with 999
                        // meaning not yet set.
                        if (max == 999) {
                            max = tem_max.toIntOrNull() ?: max
                        } else {
                            if ((tem_max.toIntOrNull() ?: max) > max) {
                                max = Integer.parseInt(tem_max)
                            }
                        }

                        if (min == 999) {
                            min = tem_min.toIntOrNull() ?: min
                        } else {
                            if ((tem_min.toIntOrNull() ?: min) < min) {
                                min = Integer.parseInt(tem_min)
                            }
                        }

                        /**
                         * 风速，风向，生育期，预测天气
                         */
                        val fengsu = daytimeList[i].win_s_avg_12h.toString()+""
                        val fengxiang= daytimeList[i].win_d_avg_12h.toString()+""

                        // The fresh default OBean keeps the entry non-null even when no stage data
                        // is left.
                        var syd = SeventBirthModel.OBean()
                        if(mIndex<sydList.size){
                            syd = (sydList[mIndex])
                            mIndex++
                        }
                        // The sixth and eighth slots are empty strings and the seventh is still
                        // null here; the night loop rebuilds this entry with the night values.
                        dataList.add(DetailedWeatherData(tem_max.toIntOrNull() ?: 999, tem_min.toIntOrNull() ?: 999, weekDay, timeOne, max_state,"", imgTwo,"",imgOne,fengxiang,fengsu,syd))
                    }
                }

                //夜间天气
                for (i in 0..daytimeList.size-1) {
                    // The night loop scans from index 0 and picks the 2000 entries. The nth night
                    // entry is paired with the nth day entry by order only, not by matching dates.
                    val nightime = daytimeList[i].ybtime //预报时间
                    val nightTime = nightime.substring(8, 12)
                    if(nightTime =="2000"){ //获取预报时间为2000的数据，夜间天气
                            val regionstatetwo = daytimeList[i].wep_12h.toString() + ""
                            // Uses the same padding rule as the day code, with the night image
                            // prefix.
                            val regionstatetwoStr = regionstatetwo.substring(0, regionstatetwo.lastIndexOf("."))
                            if (regionstatetwoStr.length == 1) {
                                val regionstatetwoStr2 = "0" + regionstatetwo.substring(0, regionstatetwo.lastIndexOf("."))
                                imgTwo = SharedPreferencesUtils.QITIANYUBAO_NIGHT + regionstatetwoStr2 + ".png"
                                min_state = Utils.getTem(Integer.parseInt(regionstatetwoStr2))
                            } else {
                                imgTwo = SharedPreferencesUtils.QITIANYUBAO_NIGHT + regionstatetwoStr + ".png"
                                min_state =  Utils.getTem(Integer.parseInt(regionstatetwoStr))
                            }

                            // Night entries beyond the number of day entries are ignored, and day
                            // entries without a matching night entry keep their first-pass values.
                            if(nightindex<dataList.size){
                             tem_nightState = min_state
                                val temMax=dataList[nightindex].highDegree
                                val temMin=dataList[nightindex].lowDegree
                                temweekDay= dataList[nightindex].date
                                temtimeOne=dataList[nightindex].time
                                temimgOne = dataList[nightindex].weatherimg_night
                                max_state = dataList[nightindex].max_state
                                 fx=dataList[nightindex].fengxiang
                                 fs = dataList[nightindex].fengsu
                                // Replaces the entry with a copy that keeps temperatures, labels,
                                // day state, wind and stage data, and writes in the night state
                                // text and the night image.
                                dataList[nightindex] = DetailedWeatherData(temMax,temMin, temweekDay,temtimeOne,max_state, tem_nightState, temimgOne,"",imgTwo,fx,fs,dataList[nightindex].mSyd)
                                nightindex ++
                            }

                        }
                }
                // Builds the pages only after both loops have finished, so every tab sees merged
                // day and night data.
                initBeforPapger(dataList)//添加ViewPager适配器
            }else{
                Utils.showToast("暂无预报")
                SimpleHUD.dismiss(this)
            }
        } catch (e: Exception) {
            // Any parse failure in either loop discards the whole list and shows the no-forecast
            // toast.
            SimpleHUD.dismiss(this)
            Utils.showToast("暂无预报")
        }
    }

    /**
     * 添加ViewPager适配器，并把标签设置成自定义的样式
     */
    private fun initBeforPapger(element: List<DetailedWeatherData>) {
        // Creates one BeforFragment per day entry, already initialised with its data, so the
        // adapter never builds pages lazily.
        if (element.size>=1){
            val mFragmentList = ArrayList<Fragment>()
            element.forEach {
                val fragment = BeforFragment()
                fragment.init(it, this@beforNewAcitivity)
                mFragmentList.add(fragment)
            }
            // The adapter keeps element as mTitleArray, so a tab position maps straight to its day
            // entry.
            mPagerAdapter = PagerAdapter(supportFragmentManager, this, mFragmentList, element)
            viewpager.adapter = mPagerAdapter
            mPagerAdapter?.notifyDataSetChanged()
            // Setting the limit to the page count keeps every day's fragment alive while swiping.
            viewpager.offscreenPageLimit = element.size
            viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
            // setupWithViewPager creates one tab per adapter page. The loop below then swaps each
            // tab's default view for the inflated date and time layout.
            tablayout.setupWithViewPager(viewpager)
            for (i in 0..(tablayout.tabCount - 1)) { //把标签设置成自定义的样式
                var tab = tablayout.getTabAt(i)
                tab?.setCustomView(mPagerAdapter?.getView(i))
                // The tab tag holds the day label, such as the today text or a weekday name.
                tab?.tag = element[i].date
                val flag: Boolean
                // Only the first tab starts in the selected style, matching the page the pager
                // opens on.
                if (i == 0) {
                    flag = true
                } else {
                    flag = false
                }
                try {
                    val view = tab?.customView
                    if (view != null) {
                        val txtTitle = view.findViewById(R.id.txt_title) as TextView
                        val timeTv = view.findViewById(R.id.timeTv) as TextView
                        if (flag) {
                            //如果选中，颜色变化
                            txtTitle.setTextColor(Color.parseColor("#ffffff"))
                            timeTv.setTextColor(Color.parseColor("#ffffff"))
                            txtTitle.paint.setFakeBoldText(true)//选中时字体变粗体
                        } else {
                            txtTitle.setTextColor(Color.parseColor("#DADADA"))
                            timeTv.setTextColor(Color.parseColor("#DADADA"))
                            txtTitle.paint.setFakeBoldText(false)
                        }
                    }
                } catch (e: Exception) {
                    Log.e("dxq","e:"+e.message)
                }
            }
            // Sets the rain view for page 0 directly, because the selection listener added next
            // does not fire for the tab that is already selected.
            setRainViewVisibility(0)
            // Added after the initial styling, so later tab changes restyle through
            // changeTabStatus.
            tablayout.addOnTabSelectedListener(abSelectedListener)
        }else{
            Utils.showToast("暂无预报")
        }
        // Runs on both branches, so the loading HUD closes whether or not pages were built.
        SimpleHUD.dismiss(this)
    }


    // Selected tabs get the highlighted style and update the rain view. Unselected tabs go back to
    // the grey style, and reselection changes nothing.
    var abSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab?.let {
                changeTabStatus(it, true)
            }
        }
        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab?.let {
                changeTabStatus(it, false)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    // Restyles one tab's custom view. Tabs without a custom view are left unchanged, and lookup or
    // cast failures are only logged.
    private fun changeTabStatus(tab: TabLayout.Tab, b: Boolean) {
        try {
            val customView = tab?.customView
            if (customView != null) {
                val txtTitle = customView.findViewById(R.id.txt_title) as TextView
                val timeTv = customView.findViewById(R.id.timeTv) as TextView
                // Selected tabs are drawn white, bold and 15sp and also drive the rain view for
                // their position. Unselected tabs are drawn grey at 14sp.
                if (b) {
                    //如果选中，颜色变化
                    txtTitle.setTextColor(Color.parseColor("#ffffff"))
                    timeTv.setTextColor(Color.parseColor("#ffffff"))
                    txtTitle.paint.setFakeBoldText(true)//选中时字体变粗体
                    txtTitle.setTextSize(15f)
                    //设置雨滴的显示
                    setRainViewVisibility(tab.position)
                } else {
                    txtTitle.setTextSize(14f)
                    txtTitle.setTextColor(Color.parseColor("#DADADA"))
                    timeTv.setTextColor(Color.parseColor("#DADADA"))
                    txtTitle.paint.setFakeBoldText(false)
                }

            }
        } catch (e: Exception) {
            Log.e("dxq","e:"+e.message)
        }
    }


    /**
     * 设置雨滴的显示
     */
    fun setRainViewVisibility(position: Int) {
        // Reads the day and night state text for the page. When mPagerAdapter is null, both values
        // are null and the view is hidden.
        val regionstateone = mPagerAdapter?.mTitleArray?.get(position)?.max_state
        val regionstatetwo = mPagerAdapter?.mTitleArray?.get(position)?.min_state
        if (regionstateone==null||regionstatetwo==null){
            dynamic_weather_view.visibility = View.GONE
        }else{
            // The rain animation shows when either text contains 雨. For example, a day state
            // containing it paired with any night state shows the animation.
            if (regionstateone.contains("雨")||regionstatetwo.contains("雨")){
                dynamic_weather_view.visibility = View.VISIBLE
            } else {
                dynamic_weather_view.visibility = View.GONE
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the composite on teardown.
        sDisposable.clear()
    }
    // Serves the prebuilt fragments and builds the custom tab views from the same day list, so
    // both lists must have matching length and order.
    inner class PagerAdapter(fm: FragmentManager, val context: Context, var mFragmentList: ArrayList<Fragment>, var mTitleArray: List<DetailedWeatherData>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the fragment built in initBeforPapger instead of creating a new one, so each
            // position always shows the same instance.
            return mFragmentList[position]
        }
        override fun getCount(): Int {
            return mFragmentList.size
        }

        fun getView(position: Int): View {
            // Inflates a fresh tab view with no parent each time. The date label goes in txt_title
            // and the MM/dd text in timeTv.
            val item_view = LayoutInflater.from(context).inflate(R.layout.item_ybtab, null)
            val txt_title = item_view.findViewById(R.id.txt_title) as TextView
            val timeTv = item_view.findViewById(R.id.timeTv) as TextView
            txt_title.text = mTitleArray[position].date
            timeTv.text = mTitleArray[position].time


            // Only position 0 starts white, to match the initially selected tab; later colour
            // changes are made by changeTabStatus.
            if (position == 0) {
                txt_title.setTextColor(Color.parseColor("#ffffff"))
                timeTv.setTextColor(Color.parseColor("#ffffff"))
            } else {
                txt_title.setTextColor(Color.parseColor("#DADADA"))
                timeTv.setTextColor(Color.parseColor("#DADADA"))
            }
            return item_view
        }

    }


}
