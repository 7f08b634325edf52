/*
 * Shows counts of users for a chosen region and time range as two bar charts: one from the
 * response's cityCount rows and one from its timeCount rows. Region data comes in a chain:
 * getSelectCity fills the city spinner, choosing a city calls getSelectCounty, and that fills the
 * county spinner. Spinner callbacks store the chosen region in two groups of fields, *Two for a
 * city and *One for a county. userLevelType set to "请选择" means the city group is used, and any
 * other value means the county group. A query sends the begin and end label texts with the chosen
 * group to getLeadCount, and the result is drawn by getCityUserCount, getTimeUserCount and
 * showChart.
 */
package com.example.administrator.sdsweather.main.four.tongji.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CalendarView
import android.widget.DatePicker
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.CityEnt
import com.example.administrator.sdsweather.model.CityStatisticsEnt
import com.example.administrator.sdsweather.model.CountyEnt
import com.example.administrator.sdsweather.model.StatisticsEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ValueFormatter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_leadusercount.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Holds all spinner, date and chart state as mutable fields, so every network callback and spinner
 * listener reads and writes the same instance on the main thread.
 */
class LeadCountActivity : BaseActivity(), View.OnClickListener {

    override fun onClick(v: View?) {
    }

    /**
     * These profile values are read from the "city" preferences once, when the instance is built,
     * so MyApp.AppContext must already be set; later changes to the preferences are not seen until
     * the activity is recreated.
     */
    val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
    val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
    val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
    val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
    val userCode = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecode")
    /**
     * Tells initYearCalendar whether the picked year goes to the begin label (true) or the end
     * label (false); the begin and end click listeners set it just before the dialog opens.
     */
    private var isYearFirst: Boolean = false // 时间选择是否为开始时间
    /**
     * Same begin/end switch as above, read by initMonthCalendar.
     */
    private var isMonthFirst: Boolean = false // 时间选择是否为开始时间
    /**
     * Same begin/end switch, read by initYMDCalendar, which also writes startTime or endTime.
     */
    private var isFirst: Boolean = false // 时间选择是否为开始时间

    /**
     * Region name put in front of "人数:" when the city group is used; it is set by both the city
     * and the county listeners.
     */
    var xianUsername: String? = null
    /**
     * Backs the county spinner's adapter; it is cleared and refilled in place, so listener indexes
     * always refer to the current contents.
     */
    private val countysList = ArrayList<String>()
    /**
     * "请选择" here means no county is chosen, so queries use levelTwo, cityTwo and regionTwo; any
     * other value, which is a county name, selects levelOne, cityOne and regionOne.
     */
    var userLevelType: String = "请选择"
    var timeType: List<String> = mutableListOf("年", "月", "日")
    private var cityadapter: ArrayAdapter<String>? = null
    private var countyadapter: ArrayAdapter<String>? = null
    /**
     * startTime and endTime are written by getTimeType and the day dialog, but getUserCount reads
     * the begin and end label texts instead.
     */
    private var startTime: String = "2018-10-01"
    private var endTime: String = "2018-12-01"
    /**
     * Level, city name and id of the city picked in the city spinner, stored as strings; if
     * nothing was picked, toString gives "null".
     */
    var levelTwo: String? = null//查询市级用户
    var cityTwo: String? = null
    var regionTwo: String? = null

    /**
     * Level, city and id of the picked county, filled by initCityandCounty or initSpinnerCounty.
     */
    var levelOne: String? = null  // 查询县级用户
    var cityOne: String? = null
    var regionOne: String? = null

    /**
     * Sent as the type argument of getLeadCount through toString().
     */
    var typeOne: String? = null
    /**
     * Largest and smallest values seen in the charts; each chart build resets its max to 0, and
     * only the max values are used, as the top of the y axis in showChart.
     */
    private var cityMin: Float = 0f
    private var cityMax: Float = 0f
    private var timeMax: Float = 0f
    private var timeMin: Float = 0f
    /**
     * Holds the single result object from the last successful getLeadCount, wrapped in a list of
     * one.
     */
    var cityInfo: ArrayList<CityStatisticsEnt.OBean>? = null
    /**
     * Label and count columns of the time chart, split out of timeCount; citytimeList and
     * citycountList do the same for cityCount.
     */
    var timeList = ArrayList<String>()
    var countList = ArrayList<String>()
    var citytimeList = ArrayList<String>()
    var citycountList = ArrayList<String>()

    /**
     * Tags passed to showChart to pick which max value sets the y-axis top.
     */
    val typeCity: Int = 1
    val typeTime: Int = 2

    val retrofit = RetrofitU.create()

    /**
     * Order matters here: init wires the views first, then the city list request starts, and its
     * response fills the spinners that the query button reads from.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leadusercount)
        init()
        getEmployNum()
        getSelectCity()
    }


    /**
     * Sends the user id, the fixed "28" and the stored region and level to HomeNet.getEmployNum on
     * the io scheduler; the observer does nothing with the result.
     */
    private fun getEmployNum() {
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "28", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onNext(t: Any?) {
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onComplete() {
                    }
                })
    }


    /**
     * Gets the province-wide total and shows it in sheng_usernum; without a network connection it
     * shows the offline message and sends nothing.
     */
    private fun getUserInfo() {

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {

          var retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            // userCount is a property on the service interface, so reading it builds the
            // observable; the subscribe below starts the request.
            val reposs = userInfoNet.userCount
            reposs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<StatisticsEnt> {
                        override fun onSubscribe(d: Disposable?) {
                            Log.e("dxq", "")
                        }

                        override fun onNext(t: StatisticsEnt?) {
                            // The text is shown only when e == 1 and o is non-null; any other
                            // reply hides it, and onError leaves it as it was.
                            if (t != null && t.e == 1) {
                                val content = t.o
                                if (content != null) {
                                    sheng_usernum.visibility = View.VISIBLE
                                    sheng_usernum.text = "山东省总人数:${content.totalNum}人"
                                } else {
                                    sheng_usernum.visibility = View.GONE
                                }
                            } else {
                                sheng_usernum.visibility = View.GONE
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("dxq", "")
                        }

                        override fun onComplete() {
                            Log.e("dxq", "")
                        }

                    })

        }
    }


    /**
     * Asks for the cities visible to this user's level and code; only replies with e == 1 reach
     * initSpinnerCity, so a failed or rejected reply leaves the city spinner empty.
     */
    fun getSelectCity() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val retrofit = retrofit
            val aMapLocationNet = retrofit.create(UserInfoNet::class.java)
            val reposs = aMapLocationNet.getAllCity(userLevel, userCode)
            reposs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CityEnt> {
                        override fun onSubscribe(d: Disposable?) {
                        }

                        override fun onNext(t: CityEnt?) {
                            if (t != null && t.e == 1) {
                                initSpinnerCity(t)
                            }
                        }

                        override fun onError(e: Throwable?) {
                        }

                        override fun onComplete() {
                        }
                    })
        }
    }


    /**
     * Builds the city spinner from cityEnt.o and dismisses the HUD when that list is empty. A
     * level-"2" user gets only the first entry's city, and the county spinner is then filled from
     * the same reply; other levels get one entry per city, and picking one loads its counties.
     */
    fun initSpinnerCity(cityEnt: CityEnt) {
        val cityList = ArrayList<String>()
        if (cityEnt.o!!.size >= 1) {
            cityList.clear()
            // In this branch the city spinner listener is empty, so levelTwo, cityTwo and
            // regionTwo are never set here; the county listener from initCityandCounty provides
            // the query fields.
            if (userLevel == "2") {//如果登录用户权限等级为2 则查询自己的下级(县级用户)
                for (item in cityEnt.o!!) {
                }
                // Only element 0's city name is shown, even when the reply holds several rows, so
                // the spinner has one entry.
                val cityName = cityEnt.o!![0].city
                cityList.add(cityName)
                initCityandCounty(cityEnt)
                cityadapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cityList)
                this.spinner_City?.adapter = cityadapter
                this.spinner_City?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {
                    }

                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    }
                }
            } else {
                // List positions match cityEnt.o one to one, so the listener's position p2 indexes
                // straight back into the reply.
                for (item in cityEnt.o!!) {
                    cityList.add(item.city)
                }
                cityadapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cityList)
                this.spinner_City?.adapter = cityadapter
                this.spinner_City?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                    // The spinner calls this for its first item once the adapter is set, so the
                    // first city is stored and its counties are requested with no user action.
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        xianUsername = cityEnt.o?.get(p2)?.city.toString()//地区名称

                        val codeCity = cityEnt.o?.get(p2)?.code.toString()//地区code
                        val levelCity = cityEnt.o?.get(p2)?.level.toString()
                        levelTwo = levelCity
                        cityTwo = cityEnt.o?.get(p2)?.city.toString()
                        regionTwo = cityEnt.o?.get(p2)?.id.toString()

                        // Only a city whose level is "3" keeps the current county choice in
                        // userLevelType; for other levels it goes back to "请选择", so the query uses
                        // the city fields.
                        if (levelTwo == "3") {
                            userLevelType = this@LeadCountActivity.userLevelType
                        } else {
                            userLevelType = "请选择"
                        }
                        cityadapter?.notifyDataSetChanged()
                        // Starts the county request for the picked city; its reply replaces the
                        // county spinner contents.
                        getSelectCounty(levelCity, codeCity)
                    }

                }
            }
        } else {
            SimpleHUD.dismiss(this)
        }
    }

    /**
     * Fills the county spinner straight from the city reply, for level-"2" users; here there is no
     * "请选择" entry, so a county is always chosen.
     */
    fun initCityandCounty(countyEnt: CityEnt) {
        if (countyEnt.o!!.size >= 1) {
            countysList.clear()
            for (item in countyEnt.o!!) {
                // toString() turns a missing county into the text "null" instead of failing.
                countysList.add(item.county.toString())
            }

            countyadapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, countysList)
            this.spinner_County?.adapter = countyadapter
            this.spinner_County?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {
                }

                // Because userLevelType becomes a county name here and never "请选择", queries from
                // this spinner always use the *One fields.
                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                    xianUsername = countysList[p2]//地区名称

                    userLevelType = countysList[p2]
                    levelOne = countyEnt.o?.get(p2)?.level.toString()
                    cityOne = countyEnt.o?.get(p2)?.city
                    regionOne = countyEnt.o?.get(p2)?.id.toString()

                    countyadapter?.notifyDataSetChanged()
                    Log.e("bgy", userLevelType)
                }
            }

        } else {
            SimpleHUD.dismiss(this)
        }
    }


    /**
     * Asks for the counties under one city, using that city's level and code; replies with e == 1
     * go to initSpinnerCounty.
     */
    fun getSelectCounty(level: String, codeCitys: String) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val retrofit = retrofit
            val aMapLocationNet = retrofit.create(UserInfoNet::class.java)
            val reposs = aMapLocationNet.getAllCounty(level, codeCitys)
            reposs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CountyEnt> {
                        override fun onSubscribe(d: Disposable?) {
                            Log.e("dxq", "onSubscribe")

                        }

                        override fun onNext(t: CountyEnt?) {


                            if (t != null) {
                                if (t.e == 1) {
                                    initSpinnerCounty(t)
                                }
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("dxq", "onError")

                        }

                        override fun onComplete() {
                            Log.e("dxq", "onComplete")
                        }
                    })
        }
    }


    /**
     * Rebuilds the county spinner with "请选择" put in front of the counties, so spinner positions
     * are shifted one from countyEnt.o.
     */
    fun initSpinnerCounty(countyEnt: CountyEnt) {
        if (countyEnt.o!!.size >= 1) {
            countysList.clear()
            // The placeholder lets the user go back to a city-level query: choosing it sets
            // userLevelType to "请选择".
            countysList.add("请选择")
            for (item in countyEnt.o!!) {
                countysList.add(item.county)
            }

            countyadapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, countysList)
            this.spinner_County?.adapter = countyadapter
            this.spinner_County?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(p0: AdapterView<*>?) {
                }

                override fun onItemSelected(p0: AdapterView<*>?, p1: View?, i: Int, p3: Long) {
                    userLevelType = countysList[i]
                    // Position 0 is the placeholder: the *One fields take the first county's
                    // values, but the query ignores them because userLevelType is "请选择". For
                    // position i > 0 the county is countyEnt.o[i-1]; for example, position 2 reads
                    // element 1.
                    if (i == 0) {//如果用户选择请选择
                        levelOne = countyEnt.o?.get(0)?.level.toString()
                        cityOne = countyEnt.o?.get(0)?.city
                        regionOne = countyEnt.o?.get(0)?.id.toString()
                    } else {
                        levelOne = countyEnt.o?.get(i-1)?.level.toString()
                        cityOne = countyEnt.o?.get(i-1)?.city
                        regionOne = countyEnt.o?.get(i-1)?.id.toString()
                    }

                    countyadapter?.notifyDataSetChanged()
                    Log.e("bgy", userLevelType)
                }
            }

        } else {
            SimpleHUD.dismiss(this)
        }
    }


    /**
     * Sets default begin and end labels for the chosen unit ("年", "月" or "日"), points the
     * begin/end click listeners at the matching picker, and runs a query at once. Units other than
     * these three only run the query.
     */
    fun getTimeType(timeType: String) {
        if (timeType == "年") {

            val sdf = SimpleDateFormat("yyyy")
            val cd = Calendar.getInstance()
            cd.time = Date()
            // The year defaults are last year to this year. The month defaults, below, are last
            // month to this month, and the day defaults are 30 days ago to today.
            cd.add(Calendar.YEAR, -1)// -1去年
            val yearOne = cd.time

            val beginTime = sdf.format(yearOne)//去年时间  默认开始时间选择在去年
            startTime = beginTime
            this.beginText.text = beginTime

            val sdfOne = SimpleDateFormat("yyyy")
            val cdOne = Calendar.getInstance()
            cdOne.time = Date()
            val nowData = cdOne.time

            val endTime = sdfOne.format(nowData)//现在时间  默认结束时间选择在今年
            this@LeadCountActivity.endTime = endTime
            this@LeadCountActivity.endText?.text = endTime

            this.begin.setOnClickListener {
                isYearFirst = true
                initYearCalendar()
            }
            this.end.setOnClickListener {
                isYearFirst = false
                initYearCalendar()
            }
        } else if (timeType == "月") {

            // The pattern uses upper-case MM for month, because lower-case mm would give minutes.
            val sdf = SimpleDateFormat("yyyy-MM")//当前月的前一个月 //小写的mm表示的是分钟
            val cd = Calendar.getInstance()
            cd.time = Date()
            cd.add(Calendar.MONTH, -1)// +1今月,-1上个月
            val lastMonth = cd.time

            val beginTime = sdf.format(lastMonth)//上个月时间  默认开始时间选择在上月
            startTime = beginTime
            this@LeadCountActivity.beginText.text = beginTime

            val sdfOne = SimpleDateFormat("yyyy-MM")
            val cdOne = Calendar.getInstance()
            cdOne.time = Date()
            val nowData = cdOne.time

            val endTime = sdfOne.format(nowData)//现在时间  默认结束时间选择在本月
            this@LeadCountActivity.endTime = endTime
            this@LeadCountActivity.endText?.text = endTime

            this.begin.setOnClickListener {
                isMonthFirst = true
                initMonthCalendar()
            }
            this.end.setOnClickListener {
                isMonthFirst = false
                initMonthCalendar()
            }
        } else if (timeType == "日") {

            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val cd = Calendar.getInstance()
            cd.time = Date()
            // Goes back 30 days from now, so the default day range covers 30 days up to today.
            cd.add(Calendar.DATE, -30)
            val lastData = cd.time

            val beginTime = sdf.format(lastData)
            startTime = beginTime
            this@LeadCountActivity.beginText.text = beginTime

            val sdfOne = SimpleDateFormat("yyyy-MM-dd")
            val cdOne = Calendar.getInstance()
            cdOne.time = Date()
            val nowData = cdOne.time

            val endTime = sdfOne.format(nowData)//现在时间  默认结束时间选择在今天
            this@LeadCountActivity.endTime = endTime
            this@LeadCountActivity.endText?.text = endTime

            this.begin.setOnClickListener {
                isFirst = true
                initYMDCalendar()
            }
            this.end.setOnClickListener {
                isFirst = false
                initYMDCalendar()
            }
        }

        // The same choice as the tvselect listener in init: "请选择" means the city spinner's fields
        // are used, and anything else means the county's.
        val leveltype: String
        val citytype: String
        val regionType: String

        // 判断显示是用户登录账户 还是查询市级用户

        if (userLevelType == "请选择") {
            leveltype = levelTwo.toString()
            citytype = cityTwo.toString()
            regionType = regionTwo.toString()
        } else {
            leveltype = levelOne.toString()
            citytype = cityOne.toString()
            regionType = regionOne.toString()
        }

        // 赋值选择的根据时间查找相应的用户信息
        if (userLevelType == "请选择") {
            shi_name.text = "${xianUsername.toString()}人数:"
        } else {
            shi_name.text = "${userLevelType.toString()}人数:"
        }
        // Loads the province total and the charted counts at the same time; the two requests do
        // not depend on each other.
        getUserInfo()
        getUserCount(leveltype, citytype, regionType)
    }

    /**
     * Opens the year-only dialog starting at today's year; the picked year, formatted as yyyy,
     * goes only into beginText or endText, depending on isYearFirst.
     */
    fun initYearCalendar() {
        if (isYearFirst) {
            val calendar = Calendar.getInstance()
            // The listener writes into a Calendar set from today, so the month and day stay at
            // today's and only the year changes.
            YearPickerDialog(this, 3, DatePickerDialog.OnDateSetListener { _, year, _, _ ->
                calendar.set(Calendar.YEAR, year)
                beginText.text = Utils.clanderTodatetime(calendar, "yyyy")
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            val calendar = Calendar.getInstance()
            YearPickerDialog(this, 3, DatePickerDialog.OnDateSetListener { _, year, _, _ ->
                calendar.set(Calendar.YEAR, year)
                endText.text = Utils.clanderTodatetime(calendar, "yyyy")
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show()

        }
    }

    /**
     * Same as initYearCalendar but for year and month; the label gets yyyy-MM, and the 0-based
     * month from the dialog is passed to Calendar.MONTH, which is also 0-based.
     */
    fun initMonthCalendar() {
        if (isMonthFirst) {
            val calendar = Calendar.getInstance()
            // 3 is passed as the dialog theme, which works with the child-view layout that
            // hideViews depends on.
            MonPickerDialog(this, 3, DatePickerDialog.OnDateSetListener { _, year, month, _ ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                beginText.text = Utils.clanderTodatetime(calendar, "yyyy-MM")
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show()
        } else {
            val calendar = Calendar.getInstance()
            MonPickerDialog(this, 3, DatePickerDialog.OnDateSetListener { _, year, month, _ ->
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                endText.text = Utils.clanderTodatetime(calendar, "yyyy-MM")
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
    }

    /**
     * Shows a dialog with a CalendarView from R.layout.calendardialog; touching a day closes it
     * and writes a yyyy-MM-dd string to both the label and startTime or endTime.
     */
    fun initYMDCalendar() {
        val dialog = Dialog(this)
        //加载dialog的布局，布局很简单，主要就是添加CalendarView布局
        val v = LayoutInflater.from(this).inflate(R.layout.calendardialog, null)
        //CalendarView加载
        val calView = v.findViewById(R.id.calendar) as CalendarView
        //CalendarView点击事件监听
        calView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            dialog.dismiss()

            // month from CalendarView is 0-based, so 1 is added, and single digits are padded by
            // hand. For example, month index 2 and day 5 become "-03-05", while month index 10 and
            // day 15 become "-11-15".
            if (isFirst) {
                startTime = ""
                if ((month + 1) < 10) {
                    if (dayOfMonth < 10) {
                        beginText.text = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                        startTime = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                    } else {
                        beginText.text = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                        startTime = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                    }
                } else {
                    if (dayOfMonth < 10) {
                        beginText.text = "$year" + "-" + (month + 1) + "-0" + dayOfMonth
                        startTime = "$year" + "-" + (month + 1) + "-0" + dayOfMonth
                    } else {
                        beginText.text = "$year" + "-" + (month + 1) + "-" + dayOfMonth
                        startTime = "$year" + "-" + (month + 1) + "-" + dayOfMonth
                    }
                }

            } else {
                // Same padding as the begin branch, but written to endText and endTime.
                this@LeadCountActivity.endTime = ""
                if ((month + 1) < 10) {
                    if (dayOfMonth < 10) {
                        endText.text = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                        this@LeadCountActivity.endTime = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                    } else {
                        endText.text = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                        this@LeadCountActivity.endTime = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                    }
                } else {
                    if (dayOfMonth < 10) {
                        endText.text = "$year" + "-" + (month + 1) + "-0" + dayOfMonth
                        this@LeadCountActivity.endTime = "$year" + "-" + (month + 1) + "-0" + dayOfMonth
                    } else {
                        endText.text = "$year" + "-" + (month + 1) + "-" + dayOfMonth
                        this@LeadCountActivity.endTime = "$year" + "-" + (month + 1) + "-" + dayOfMonth
                    }
                }
            }
        }
        //将布局设置给Dialog
        dialog.setContentView(v)
        //显示Dialog
        dialog.show()

    }

    /**
     * Shows the loading HUD and asks getLeadCount for counts over the label texts' range and the
     * given region; a successful reply fills cityInfo and redraws both charts.
     */
    private fun getUserCount(leveltype: String, citytype: String, regionType: String) {

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            SimpleHUD.showLoadingMessage(this, "正在查询...", true)
            val aMapLocationNet = retrofit.create(UserInfoNet::class.java)
            // The range comes from what beginText and endText show, not from startTime or endTime,
            // so the year and month pickers still change the query even though they update only
            // the labels.
            val reposs = aMapLocationNet.getLeadCount(beginText.text.toString()!!, endText.text.toString()!!, typeOne.toString(),
                    leveltype, regionType, citytype)
            reposs.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CityStatisticsEnt> {

                        override fun onSubscribe(d: Disposable?) {
                            Log.e("dxq", "")
                        }

                        override fun onNext(t: CityStatisticsEnt?) {
                            if (t != null) {
                                if (t.e == 1) {
                                    val informEnt = t.o
                                    if (informEnt != null) {
                                        // The reply holds one object; wrapping it gives both chart
                                        // builders the list with one element that they index at 0.
                                        val tempList = ArrayList<CityStatisticsEnt.OBean>()
                                        tempList.add(informEnt)
                                        cityInfo = tempList
                                        getCityUserCount()
                                        getTimeUserCount()
                                    }
                                    // The HUD is dismissed whenever a non-null reply arrives,
                                    // whatever e is; onError dismisses it too.
                                    SimpleHUD.dismiss(this@LeadCountActivity)
                                }
                                SimpleHUD.dismiss(this@LeadCountActivity)
                            }
                        }

                        override fun onError(e: Throwable?) {
                            Log.e("dxq", "")
                            SimpleHUD.dismiss(this@LeadCountActivity)
                        }

                        override fun onComplete() {
                            Log.e("dxq", "")
                        }
                    })
        }
    }

    /**
     * Fills the region chart: each cityCount row gives a label at index 0 and a numeric string at
     * index 1, a missing count reading as "0". It writes the total of the counts into shi_usernum.
     * Any parse failure hides shi_name and shi_usernum and leaves the chart as it was.
     */
    private fun getCityUserCount() {
        val xValues = ArrayList<String>()
        val yValues = ArrayList<BarEntry>()
        val dataList = ArrayList<String>()

        var tList = ArrayList<String>()
        var cList = ArrayList<String>()

        try {
            // cityInfo is null until the first successful query, so the !! throws, and the catch
            // hides the count views.
            if (cityInfo!!.size >=1) {
                dataList.clear()
                cList.clear()
                tList.clear()

                citycountList.clear()
                citytimeList.clear()
                cityMax = 0f
                // Rows are used by position: item[0] becomes the x label and item[1] the bar
                // value; a row with fewer than two entries throws and goes to the catch.
                for (item in cityInfo!![0].cityCount!!) {
                    tList.add(item[0])
                    cList.add(item[1] ?: "0")
                }
                citycountList = cList
                citytimeList = tList

                //总人数计算
                var num = 0.0
                // Counts are added as doubles, so a count like "12.5" still parses.
                for (i in 0 until citycountList.size){
                    num += citycountList[i].toDouble()
                }

                // Cuts the double's text at the decimal point to show a whole number; for counts
                // "5" and "7", num is 12.0, which becomes "12" + "人".
                val usernmu = num.toString().substring(0,num.toString().indexOf(".")) + "人"
                shi_usernum.text = usernmu
                shi_name.visibility = View.VISIBLE
                shi_usernum.visibility = View.VISIBLE

                for (item in citytimeList ) {
                    xValues.add(item ?: "无")
                }
                // j is the x index of each bar, so bars follow row order and line up with the
                // xValues labels at the same positions.
                var j = 0
                for (item in citycountList ) {
                    val value = if (item == null || item == "0") {
                        0.0
                    } else {
                        if (item.toFloat() > cityMax) {
                            cityMax = item.toFloat()
                        } else if (item.toFloat() < cityMin) {
                            cityMin = item.toFloat()
                        }
                        item.toDouble()
                    }

                    // Every count is also checked against cityMin and cityMax, and cityMax sets
                    // the y-axis top in showChart.
                    yValues.add(BarEntry(value.toFloat(), j++))
                }
            }

            // The bar colour, value text size and colour here are the same as the time chart's.
            val mBarDataSet = BarDataSet(yValues, "城市")
            mBarDataSet.color = Color.rgb(243, 88, 87)
            mBarDataSet.valueTextSize = 12f
            mBarDataSet.valueTextColor = Color.BLACK
            mBarDataSet.setDrawValues(true)

            val mBarDataSets = ArrayList<BarDataSet>()
            mBarDataSets.add(mBarDataSet)
            val data = BarData(xValues, mBarDataSets)
            // Bar labels show counts as whole numbers by truncating the float value.
            data.setValueFormatter(ValueFormatter { value -> value.toInt().toString() })
            showChart(this@LeadCountActivity.cityBarChart, data, typeCity, xValues)

        } catch (e: Exception) {
            this@LeadCountActivity.shi_name.visibility = View.GONE
            this@LeadCountActivity.shi_usernum.visibility = View.GONE
        }
    }

    /**
     * Builds the time chart from timeCount rows the same way; a null count plots as 0, and any
     * exception is caught without changing the views.
     */
    private fun getTimeUserCount() {
        val xValues = ArrayList<String>()
        val yValues = ArrayList<BarEntry>()
        val dataList = ArrayList<String>()

        var tList = ArrayList<String>()
        var cList = ArrayList<String>()

       try {

           if (cityInfo!!.size >=1) {
               dataList.clear()
               cList.clear()
               tList.clear()
               countList.clear()
               timeList.clear()
               timeMax = 0f
               // Each row gives an x label at index 0 and a count at index 1, the same layout as
               // cityCount.
               for (item in cityInfo!![0].timeCount!!) {
                   tList.add(item[0])
                   cList.add(item[1])
               }
               countList = cList
               timeList = tList
               for (item in timeList ) {
                   xValues.add(item ?: "无")
               }
               var j = 0
               for(item in countList ) {
                   // Each non-null count can raise timeMax, and timeMax becomes the y-axis top for
                   // this chart.
                   val value = if (item != null) {
                       if (item.toFloat() > timeMax) {
                           timeMax = item.toFloat()
                       } else if (item.toFloat() < timeMin) {
                           timeMin = item.toFloat()
                       }
                       item.toDouble()
                   } else {
                       0.0
                   }

                   yValues.add(BarEntry(value.toFloat(), j++))
               }
           }

           val mBarDataSet = BarDataSet(yValues, "时间")
           mBarDataSet.color = Color.rgb(243, 88, 87)
           mBarDataSet.valueTextSize = 12f
           mBarDataSet.valueTextColor = Color.BLACK
           mBarDataSet.setDrawValues(true)

           val mBarDataSets = ArrayList<BarDataSet>()
           mBarDataSets.add(mBarDataSet)
           val data = BarData(xValues, mBarDataSets)

           // The chart gets the data object before the whole-number value formatter is set on it.
           showChart(this@LeadCountActivity.timeBarChart, data, typeTime, xValues)
           data.setValueFormatter(ValueFormatter { value -> value.toInt().toString() })
        } catch (e:Exception){
        }
    }


    /**
     * Applies the shared chart styling and data; the y axis runs from 0 to the chart's max plus
     * 20, so for a max of 57 it ends at 77, which leaves room above the tallest bar.
     */
    private fun showChart(chart: BarChart, data: BarData, selecttype: Int, xValues: ArrayList<String>) {
        Log.e("bgy", "data size:" + data.xValCount)
        // selecttype picks which running max sets the top; any other value leaves the axis limits
        // unchanged.
        if (selecttype == typeCity) {
            chart.axisLeft.axisMinValue = 0f
            chart.axisLeft.axisMaxValue = cityMax + 20
        } else if (selecttype == typeTime) {
            chart.axisLeft.axisMinValue = 0f
            chart.axisLeft.axisMaxValue = timeMax + 20
        }
        chart.setDrawBorders(false) //是否在折线图上添加边框
        chart.setDescription("")// 数据描述
        //    如果没有数据的时候，会显示这个，类似ListView的EmptyView
        chart.setNoDataTextDescription("无数据")
         chart.setDrawGridBackground(false) //是否显示表格颜色
        chart.setGridBackgroundColor(Color.TRANSPARENT) //表格的的颜色，在这里是是给颜色设置一个透明度
        chart.setTouchEnabled(true) //设置是否可以触摸
        chart.setScaleEnabled(true) //是否可以缩放
        chart.isDragEnabled = true//是否可以拖拽

        chart.axisRight.isEnabled = false
        chart.axisLeft.textColor = Color.BLACK

        // The fixed minimum of 0 set above is what starts the axis at zero, not this setting.
        chart.axisLeft.setStartAtZero(false)
        chart.axisLeft.textSize = 12f
        chart.xAxis.textSize = 12f
        chart.xAxis.textColor = Color.BLACK
        chart.xAxis.setAvoidFirstLastClipping(true)// x轴左右两端是否越界
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM//X轴数据在底部
        chart.setPinchZoom(false)//设置x轴和y轴能否同时缩放。默认是否
        chart.setBackgroundColor(Color.TRANSPARENT)//设置背景
        chart.axisLeft.valueFormatter = MyValueFormatter()//y轴格式化


        chart.data = data
        // Called after the data is set: the chart shows three x entries at a time, and longer
        // series can be dragged to scroll.
        chart.setVisibleXRange(3f)

        val mLegend = chart.legend //设置标示，就是那个一组y的value的
        mLegend.isEnabled = false
        // Animates the bars growing along the x axis for 1000 ms each time the chart is redrawn.
        chart.animateX(1000)


    }

    /**
     * Sets up the title bar and the query button, and shows the user-count block only for stored
     * level "1" or "2".
     */
    private fun init() {

        initTitleView()
        setLeftButton("")
        setTitle("用户统计")
        setOhterImage()
        setMyRightClickInter(BaseActivity.RightClickInter {
        })

        // "30" is passed to the BaseActivity helper as it stands.
        showOpenEyes("30")

        // The query button uses the same city-or-county choice as getTimeType, so a manual query
        // and a change of unit send the same region fields.
        tvselect.setOnClickListener {
            val leveltype: String
            val citytype: String
            val regionType: String
            if (userLevelType == "请选择") {
                leveltype = levelTwo.toString()
                citytype = cityTwo.toString()
                regionType = regionTwo.toString()
            } else {
                leveltype = levelOne.toString()
                citytype = cityOne.toString()
                regionType = regionOne.toString()
            }
            if (userLevelType == "请选择") {
                shi_name.text = "${xianUsername.toString()}人数:"
            } else {
                shi_name.text = "${userLevelType.toString()}人数:"
            }
            getUserInfo()
            getUserCount(leveltype, citytype, regionType)
        }

        // A missing level and any level other than "1" or "2" both hide layout_usernum.
        if(userLevel!=null){
            if(userLevel=="1"||userLevel=="2"){
                layout_usernum.visibility = View.VISIBLE
            }else{
                layout_usernum.visibility = View.GONE
            }
        }else{
            layout_usernum.visibility = View.GONE
        }
    }

    /**
     * Clears both charts' data when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cityBarChart?.clear()
        timeBarChart?.clear()
    }

    /**
     * DatePickerDialog that shows only the year column, by hiding the month and day children of
     * the picker's inner layout; the listener still gets a month and a day, which stay at the
     * starting values.
     */
    class YearPickerDialog : DatePickerDialog {

        constructor(context: Context, callBack: DatePickerDialog.OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) : super(context, callBack, year, monthOfYear, dayOfMonth) {
            hideViews()
        }

        constructor(context: Context, theme: Int, listener: DatePickerDialog.OnDateSetListener,
                    year: Int, monthOfYear: Int, dayOfMonth: Int) : super(context, theme, listener, year, monthOfYear, dayOfMonth) {
            hideViews()
        }

        /**
         * Goes from datePicker to its first child, then that child's first child, and hides
         * children 1 and 2, which are the month and day columns; a layout that does not have this
         * nesting throws a ClassCastException or NullPointerException here.
         */
        private fun hideViews() {
            ((datePicker.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).visibility = View.GONE    //隐藏月视图
            ((datePicker.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).visibility = View.GONE  //隐藏日视图

        }

        /**
         * Sets the title to the year with 年 after each change, replacing the full date the base
         * dialog would show.
         */
        override fun onDateChanged(view: DatePicker?, year: Int, month: Int, day: Int) {
            super.onDateChanged(view, year, month, day)
            setTitle("${year}年")

        }
    }

    /**
     * Like YearPickerDialog, but hides only the day column, so the user picks a year and a month.
     */
    class MonPickerDialog : DatePickerDialog {

        constructor(context: Context, callBack: DatePickerDialog.OnDateSetListener, year: Int, monthOfYear: Int, dayOfMonth: Int) : super(context, callBack, year, monthOfYear, dayOfMonth) {
            hideViews()
        }

        constructor(context: Context, theme: Int, listener: DatePickerDialog.OnDateSetListener,
                    year: Int, monthOfYear: Int, dayOfMonth: Int) : super(context, theme, listener, year, monthOfYear, dayOfMonth) {
            hideViews()
        }

        /**
         * Hides child 2 of the same nested layout, the day column; the month column at index 1
         * stays visible.
         */
        private fun hideViews() {
            ((datePicker.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).visibility = View.GONE  //隐藏日视图

        }

        /**
         * The title shows only the year, even though a month is picked too.
         */
        override fun onDateChanged(view: DatePicker?, year: Int, month: Int, day: Int) {
            super.onDateChanged(view, year, month, day)
            setTitle("${year}年")

        }
    }
}
