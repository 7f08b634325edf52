/*
 * Shows a line chart of one daily weather element over a chosen date range, together with the name
 * of the station the values came from. onCreate builds the views, sets a default range from one
 * month ago to today, runs a first query and sends a region report whose reply is not used.
 * qhzlQuery sends the range, the element code and a location, stores the returned records in shuju
 * and draws them through initQHZLChart, getLineDatawendu and showChart; it then passes the first
 * record's station id to getSite, which fills the address label. startTime, endTime, elementVlue
 * and positions are shared state that the date dialog and the spinner change and that each query
 * reads.
 */
package com.example.administrator.sdsweather.main.two.qhzlweather

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CalendarView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.qhzlweather.entity.QHZL
import com.example.administrator.sdsweather.model.SuYuanCityEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ValueFormatter
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_qhzl.*
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The activity keeps the query inputs and the last result in fields; every query reads them and
 * every redraw uses them, so pickers and spinner only change state and the query button applies
 * it.
 */
class QhzlMain : BaseActivity() {
    /**
     * Records from the most recent successful query; stays null until one arrives, and getTimeX
     * and initQHZLChart both read it.
     */
    private var shuju: List<QHZL>? = null
    /**
     * Index of the selected spinner entry, used to pick the dataset label from cList; it shares
     * its index with the code stored in elementVlue.
     */
    var positions = 0
    /**
     * Start and end dates as text; initView overwrites both with "yyyy-MM-dd" values, and the
     * calendar dialog later adds a " 00:00:00" suffix, which parsing with "yyyy-MM-dd" ignores.
     */
    private var startTime = "2018-10-01 00:00:00"
    private var endTime = "2018-10-30 23:00:00"
    private var startHour: String? = null
    private var endHour: String? = null
    /**
     * Tells the shared calendar dialog which date it sets: true for the start date, false for the
     * end date; it must be set before initCalendar is called.
     */
    private var isFirst: Boolean = false
    /**
     * Display labels for the spinner, kept in the same order as the element codes built in
     * initElementSpinner.
     */
    val cList: MutableList<String> = ArrayList<String>()
    /**
     * Element code sent in the query and matched in initQHZLChart to choose which record field to
     * plot.
     */
    var elementVlue: String? = "tem_avg"
    /**
     * Each call to initCalendar creates a new dialog and a new CalendarView and replaces these
     * references.
     */
    private var dialog: Dialog? = null
    private var calView: CalendarView? = null
    override fun onClick(v: View) {
    }

    /**
     * initView must run before qhzlQuery, because the query reads startText, endText and the
     * default dates that initView sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qhzl)
        initView()
        qhzlQuery()
        getEmployNum()
    }

    fun initView() {
        initElementSpinner()

        supportActionBar?.hide()

        ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top))
                .init()
        // The screenshot capture runs on a new thread after the loading message is shown, with
        // rl_qhzl passed as both layout arguments and a fixed file name.
        img_liveShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SimpleHUD.showLoadingMessage(this@QhzlMain, "正在截图...", true)
                Thread(Runnable {
                    ScreenShoot.showPopupMenu(this@QhzlMain, rl_qhzl as RelativeLayout, rl_qhzl as RelativeLayout, "ShareQHZLImg.png")
                }).start()
            }
        })
        showOpenEyes("14")


        // Both date labels open the same dialog; only the isFirst flag set first decides which
        // date the chosen day replaces.
        startText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isFirst = true
                initCalendar()
            }
        })
        endText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                isFirst = false
                initCalendar()
            }
        })
        // The query runs only when the start day is not after the end day; equal days are allowed.
        qhzlQuery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Turns "yyyy-MM-dd..." into a yyyyMMdd number so days compare as integers, e.g.
                // "2024-03-05 00:00:00" becomes 20240305; anything after the tenth character is
                // ignored.
                var judgestartTime = startTime.substring(0, 4) + startTime.substring(5, 7) + startTime.substring(8, 10)
                var judgeendTime = endTime.substring(0, 4) + endTime.substring(5, 7) + endTime.substring(8, 10)
                if (judgestartTime.toInt() > judgeendTime.toInt()) {
                    Utils.showToast("开始时间不能大于结束时间")
                } else {
                    qhzlQuery()
                }
            }
        })

        // The default range runs from one month before today to today. Calendar clamps the day, so
        // on 2024-03-31 the start becomes 2024-02-29.
        var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var calendar = Calendar.getInstance()
        val date = Date()
        calendar.setTime(date)
        calendar.add(Calendar.MONTH, -1)
        var beginTime = simpleDateFormat.format(calendar.time)
        startText.text = beginTime
        startTime = beginTime
        var day = Date()
        var simpleDateFormatone = SimpleDateFormat("yyyy-MM-dd")
        var overTime = simpleDateFormatone.format(day)
        endText.text = overTime
        endTime = overTime
    }


    /**
     * Reads the saved region level and the province, city and county codes from the "city"
     * preferences and sends them with the user id and "3". Every observer callback is empty, so
     * the reply and any error are dropped and the screen does not depend on this call.
     */
    private fun getEmployNum() {
        val REGIONLEVEL = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val REGIONCODE = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val REGIONCITYCODE = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val REGIONCTYCODE = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        // The request runs on the IO scheduler, and its callbacks are delivered on the main
        // thread.
        homeNet.getEmployNum(MyApp.Userid, "3", REGIONCODE, REGIONCITYCODE, REGIONCTYCODE, REGIONLEVEL)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Return> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }

                })
    }

    /**
     * Opens a calendar dialog; picking a day closes it and writes the day to startTime or endTime,
     * and to its label, depending on isFirst.
     */
    fun initCalendar() {
        dialog = Dialog(this)
        var v = LayoutInflater.from(this).inflate(R.layout.calendardialog, null)
        calView = v.findViewById<View>(R.id.calendar) as CalendarView
        // The listener fires only when the selected day changes, so tapping the day already shown
        // sets nothing.
        calView?.setOnDateChangeListener(object : CalendarView.OnDateChangeListener {
            override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
                dialog?.dismiss()
                // CalendarView months start at zero, so one is added, and month and day are padded
                // to two digits: year 2024, month 2, day 5 gives "2024-03-05". The four branches
                // cover each mix of padded and unpadded month and day.
                if (isFirst) {
                    startTime = ""
                    if (month + 1 < 10) {
                        if (dayOfMonth < 10) {
                            startText.text = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                            startTime = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth

                        } else {
                            startText.text = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                            startTime = "$year" + "-0" + (month + 1) + "-" + dayOfMonth

                        }

                    } else {
                        if (dayOfMonth < 10) {
                            startText.text = "$year" + "-" + (month + 1) + "-0" + dayOfMonth
                            startTime = "$year" + "-" + (month + 1) + "-0" + dayOfMonth

                        } else {
                            startText.text = "$year" + "-" + (month + 1) + "-" + dayOfMonth
                            startTime = "$year" + "-" + (month + 1) + "-" + dayOfMonth

                        }


                    }


                } else {
                    endTime = ""
                    if (month + 1 < 10) {
                        if (dayOfMonth < 10) {
                            endText.text = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                            endTime = "$year" + "-0" + (month + 1) + "-0" + dayOfMonth
                        } else {
                            endText.text = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                            endTime = "$year" + "-0" + (month + 1) + "-" + dayOfMonth
                        }

                    } else {
                        if (dayOfMonth < 10) {
                            endText.text = "$year" + "-" + (month + 1) + "-0" + dayOfMonth
                            endTime = "$year" + "-" + (month + 1) + "-0" + dayOfMonth

                        } else {
                            endText.text = "$year" + "-" + (month + 1) + "-" + dayOfMonth
                            endTime = "$year" + "-" + (month + 1) + "-" + dayOfMonth

                        }

                    }
                }
                // Both dates get the time suffix after any pick, not just the one changed, so both
                // keep the same "yyyy-MM-dd 00:00:00" form; the indexOf check stops a second
                // suffix from being added.
                if (startTime.indexOf("00:00:00") == -1) {
                    startTime = startTime + " 00:00:00"
                }
                if (endTime.indexOf("00:00:00") == -1) {
                    endTime = endTime + " 00:00:00"
                }
            }


        })
        dialog?.setContentView(v)
        dialog?.show()

    }


    /**
     * Fills the spinner with labels and keeps a matching list of element codes, so a selected
     * position maps directly to the code the server expects.
     */
    fun initElementSpinner() {
        cList.clear()
        cList.add("平均气温")
        cList.add("最高气温")
        cList.add("最低气温")
        cList.add("1小时最大降水量")
        cList.add("08-08时降水量")
        cList.add("20-20时降水量")
        cList.add("平均2分钟风速")
        cList.add("平均10分钟风速")
        cList.add("日照时数")
        // VList must keep the same order and length as cList; position n in the spinner sends
        // VList[n].
        var VList = ArrayList<String>()
        VList.add("tem_avg")
        VList.add("tem_max")
        VList.add("tem_min")
        VList.add("pre_max_1h")
        VList.add("pre_time_0808")
        VList.add("pre_time_2020")
        VList.add("win_s_2mi_avg")
        VList.add("win_s_10mi_avg")
        VList.add("ssh")
        val arr_adapter: ArrayAdapter<*>
        arr_adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, cList)
        arr_adapter.setDropDownViewResource(android.R.layout
                .simple_spinner_dropdown_item)
        elementSpinner.setAdapter(arr_adapter)
        // The first code is set before any selection event, so the query run from onCreate already
        // has an element.
        elementVlue = VList.get(0)
        LogUtils.e("bgy123", elementVlue)
        elementSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            // Sets the selected row's text to black, then stores both the code and the position;
            // the chart only changes on the next query.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val tv = view as TextView
                tv.setTextColor(Color.parseColor("#000000")) //设置颜色

                elementVlue = VList.get(position)
                LogUtils.e("bgy123", elementVlue)
                positions = position
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        })
    }

    /**
     * Checks that both labels have text, picks a location, and sends the query only when the
     * device reports a network connection; with no network it shows an error and closes the
     * loading message.
     */
    fun qhzlQuery() {
        if (startText.text == "") {
            Utils.showToast("请选择开始时间!")
        } else {
            if (endText.text == "") {
                Utils.showToast("请选择结束时间!")
            } else {
                // "4.9E-324" means no location has been stored; fall back to the default point
                var lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
                if (lon == null) {
                    lon = "117.152414"
                }
                if (lon == "4.9E-324") {
                    lon = "117.152414"
                }
                var lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
                if (lat == null) {
                    lat = "36.652116"
                }
                if (lat == "4.9E-324") {
                    lat = "36.652116"
                }
                // A location outside latitude 34.4397–38.3911 or longitude 114.9436–122.7000 is
                // replaced, both coordinates together, by the same default point used for missing
                // values.
                if (lat!!.toDouble() < 34.4397 || lat!!.toDouble() > 38.3911) {
                    lat = "36.652116"
                    lon = "117.152414"
                }
                if (lon!!.toDouble() < 114.9436 || lon!!.toDouble() > 122.7000) {
                    lat = "36.652116"
                    lon = "117.152414"
                }
                // The loading message shown here is closed by initQHZLChart or by the onNext below
                // when data arrives, or by the no-network branch.
                SimpleHUD.showLoadingMessage(this, "正在查询...", true)
                if (!NetWorkAndGpsUtil.netState()) {
                    Utils.showOnlinError()
                    SimpleHUD.dismiss(this)
                } else {
                    var simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                    var startData = simpleDateFormat.parse(startTime)
                    var endData = simpleDateFormat.parse(endTime)
                    // Dates are sent as day stamps with the time fixed at zero, e.g. start
                    // 2024-02-29 and end 2024-03-31 give timeRange "202402290000,202403310000".
                    var simpleDateFormat1 = SimpleDateFormat("yyyyMMdd0000")

                    val retrofit = RetrofitU.createApi()
                    val weatherNet = retrofit.create(WeatherNet::class.java)
                    val map = HashMap<String, String>()
                    map.put("timeRange", simpleDateFormat1.format(startData) + "," + simpleDateFormat1.format(endData))
                    // Asks for the chosen element plus station_id_d, which the reply handler
                    // passes to getSite.
                    map.put("elements", elementVlue + "," + "station_id_d")
                    map.put("lon", lon!!)
                    map.put("lat", lat!!)
                    map.put("size", "1")
                    map.put("token", MyApp.getSaveToken())


                    weatherNet.getSuYuan(map)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(object : BaseRxObser<List<QHZL>>() {
                                override fun onError(t: Throwable) {
                                    super.onError(t)
                                }

                                override fun onComplete() {
                                    super.onComplete()
                                }

                                override fun onSubscribe(d: Disposable) {
                                    super.onSubscribe(d)
                                }

                                // Copies the records into a new list, saves it in shuju and
                                // redraws the chart, then looks up the station name using the
                                // first record's station_id_d.
                                override fun onNext(befor: List<QHZL>) {
                                    super.onNext(befor)
                                    val beforList = ArrayList<QHZL>()
                                    for (i in befor.indices) {
                                        beforList.add(befor[i])
                                        shuju = beforList
                                        initQHZLChart()
                                    }
                                    if (befor.isNotEmpty()) {
                                        getSite(befor[0].station_id_d)
                                    }

                                    SimpleHUD.dismiss(this@QhzlMain)
                                }
                            })
                }
            }
        }
    }

    /**
     * Builds one text value per record for the selected element and sets the y-axis caption to
     * match the unit; when shuju is null it shows a message instead of a chart.
     */
    fun initQHZLChart() {
        if (shuju != null) {
            val dangqianData = ArrayList<String>()
            // 999999.0 marks a missing value and is plotted as 0
            for (i in 0 until shuju!!.size) {
                // The if-else chain is tried for every record, and a code with no branch adds
                // nothing, which leaves an empty list and no chart.
                if (elementVlue == "tem_avg") {
                    wendu.text = "温度(℃)"
                    var d = shuju?.get(i)?.tem_avg
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "tem_max") {
                    wendu.text = "温度(℃)"
                    var d = shuju?.get(i)?.tem_max
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "tem_min") {
                    wendu.text = "温度(℃)"
                    var d = shuju?.get(i)?.tem_min
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "pre_max_1h") {
                    wendu.text = "降水量(mm)"
                    var d = shuju?.get(i)?.pre_max_1h
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "pre_time_0808") {
                    wendu.text = "降水量(mm)"
                    var d = shuju?.get(i)?.pre_time_0808
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "pre_time_2020") {
                    wendu.text = "降水量(mm)"
                    var d = shuju?.get(i)?.pre_time_2020
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "win_s_2mi_avg") {
                    wendu.text = "风速(m/s)"
                    var d = shuju?.get(i)?.win_s_2mi_avg
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "win_s_10mi_avg") {
                    wendu.text = "风速(m/s)"
                    var d = shuju?.get(i)?.win_s_10mi_avg
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                } else if (elementVlue == "ssh") {
                    wendu.text = "日照时数(h)"
                    var d = shuju?.get(i)?.ssh
                    if (d.toString().contains("999999.0")) {
                        dangqianData.add(d.toString().replace("999999.0", "0"))
                    } else {
                        dangqianData.add(d.toString())
                    }
                }

            }
            // The value 13 only sizes the circle colour array; the blue is used for the circle
            // holes, while the line itself is drawn in red in getLineDatawendu.
            val data1 = getLineDatawendu(13, Color.rgb(28, 125, 250), dangqianData)
            // getLineDatawendu returns null when no point could be plotted, and then the previous
            // chart stays as it was.
            if (data1 != null) {
                showChart(qhzlChart, data1, Color.rgb(28, 125, 250))
            }
            SimpleHUD.dismiss(this)
        } else {
            Utils.showToast("数据量过少无法计算")
            SimpleHUD.dismiss(this)
        }
    }


    /**
     * Looks up the station by id and writes its city, area and name into tv_address; each entry in
     * the reply overwrites the label, so the last one is what stays shown.
     */
    fun getSite(site: String) {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val retrofit = RetrofitU.createApi()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getSuYuanSite(site, MyApp.getSaveToken())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseRxObser<List<SuYuanCityEnt>>() {
                        override fun onError(t: Throwable) {
                            super.onError(t)
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                        }

                        override fun onNext(befor: List<SuYuanCityEnt>) {
                            super.onNext(befor)

                            for (i in befor.indices) {
                                LogUtils.e("bgy", befor[0].city + befor[0].area + befor[0].name)
                                tv_address.text = befor[i].city + befor[i].area + befor[i].name
                            }
                            SimpleHUD.dismiss(this@QhzlMain)
                        }
                    })
        }
    }

    /**
     * Sets the left axis to the overall data range padded by 5 on each side: a yMin of 12.3 and a
     * yMax of 25.8 give an axis from 7.3 to 30.8.
     */
    fun showChart(chart: LineChart, data: LineData, color: Int) {

        var wdMin = 0.toFloat()
        var wdMax = 0.toFloat()

        // The first dataset seeds the min and max; with no datasets both stay 0 and the axis runs
        // from -5 to 5.
        if (data.dataSets.size >= 1) {
            wdMin = (data.dataSets[0] as LineDataSet).yMin
            wdMax = (data.dataSets[0] as LineDataSet).yMax
        }
        (0..(data.dataSets.size - 1)).forEach { i ->
            if (wdMin > (data.dataSets[i] as LineDataSet).yMin) {
                wdMin = (data.dataSets[i] as LineDataSet).yMin
            }
            if (wdMax < (data.dataSets[i] as LineDataSet).yMax) {
                wdMax = (data.dataSets[i] as LineDataSet).yMax
            }
        }
        chart.axisLeft.setStartAtZero(false)
        chart.axisLeft.setAxisMaxValue(wdMax + 5)
        chart.axisLeft.setAxisMinValue(wdMin - 5)
        // Axis labels are rounded to one decimal and then cut at the point, so 12.96 becomes
        // "13.0" and then "13", and 12.4 becomes "12".
        chart.axisLeft.valueFormatter = object : ValueFormatter {
            override fun getFormattedValue(value: Float): String? {
                val str = String.format(Locale.US, "%.1f", value)
                var i = str.lastIndexOf(".")
                var str1 = str.substring(0, i)
                if (str1.length == 0) {
                    str1 = ""
                }
                return str1
            }
        }
        chart.setNoDataTextDescription("无数据")
        chart.setDescription("")
        chart.setDrawGridBackground(false)
        chart.setGridBackgroundColor(Color.TRANSPARENT)
        chart.setTouchEnabled(true)
        chart.setScaleEnabled(true)
        chart.setDragEnabled(true)
        chart.setPinchZoom(true)
        chart.setBackgroundColor(Color.TRANSPARENT)//这个是曲线背景的颜色
        chart.axisRight.isEnabled = false
        chart.xAxis.position = XAxis.XAxisPosition.BOTTOM


        chart.axisLeft.textColor = Color.BLACK
        chart.xAxis.textColor = Color.BLACK
        // Every x label is drawn and only six x positions are visible at a time; the rest are
        // reached by dragging.
        chart.xAxis.setLabelsToSkip(0)
        chart.data = data
        val legend = chart.legend
        legend.isEnabled = true
        chart.setVisibleXRange(6f)
        // The minimum horizontal zoom of 4.5 keeps the curve stretched sideways.
        chart.setScaleMinima(4.5f, 0.0f)//这里第一个参数是控制曲线的宽度左右拉伸，第二个是上下拉伸
        chart.animateX(1000)


    }

    /**
     * Turns the text values into chart entries, with each entry's x index set to its position in
     * the list, so entries line up with the date labels from getTimeX.
     */
    fun getLineDatawendu(count: Int, color: Int, dangqian: ArrayList<String>): LineData? {
        // The array is never filled, so all circle colours passed below keep Kotlin's default of
        // 0.
        val colors = IntArray(count)
        val dangqianList = java.util.ArrayList<Entry>()

        for (i in dangqian.indices) {
            val parseFloat = java.lang.Float.parseFloat(dangqian[i])
            // Values equal to -1 are left out, but the x index of later points is not shifted, so
            // a gap appears at that date.
            if (parseFloat != -1f) {
                val entry = Entry(parseFloat, i)
                dangqianList.add(entry)
            }
        }

        // The dataset is labelled with the spinner text at positions, so the legend names the
        // element that was selected when the chart was drawn.
        var qianwunianDataSet = LineDataSet(dangqianList, cList.get(positions))
        qianwunianDataSet.lineWidth = 2f
        qianwunianDataSet.setCircleSize(5f)
        qianwunianDataSet.valueTextSize = 12f
        qianwunianDataSet.setCircleColorHole(color)
        qianwunianDataSet.color = Color.RED
        qianwunianDataSet.setCircleColors(*colors)

        qianwunianDataSet.setDrawValues(true)// 点上面是否显示数字


        //让点上面显示数字是整型的
        qianwunianDataSet.valueFormatter = ValueFormatter { value ->
            val str = String.format(Locale.US, "%.1f", value)
            // Point labels use the same one-decimal round-then-cut rule as the axis, so 18.75
            // shows as "18".
            val i = str.lastIndexOf(".")
            var str1 = str.substring(0, i)
            if (str1.length == 0) {
                str1 = ""
            }
            str1
        }
        //让点上面显示数字是整型的  结束
        val mLineDataSets = java.util.ArrayList<LineDataSet>()

        mLineDataSets.add(qianwunianDataSet)

        // The x labels come from every record in shuju, including records whose values were left
        // out as points.
        var data: LineData? = LineData(getTimeX(), mLineDataSets)

        // A chart with no entries is reported as null, so the caller skips showChart.
        if (dangqianList.size == 0) {
            data = null
        }
        return data
    }

    /**
     * Makes one "MM月dd日" label per record from characters 4–8 of datetime, e.g. a datetime
     * starting "20240305" gives "03月05日"; it needs shuju to be set.
     */
    fun getTimeX(): List<String> {
        val time = ArrayList<String>()
        for (i in shuju!!.indices) {
            time.add(shuju?.get(i)?.datetime?.substring(4, 6) + "月" + shuju?.get(i)?.datetime?.substring(6, 8) + "日")
        }
        return time
    }

    /**
     * Closes the activity; it takes a View so it can be used as a click handler.
     */
    fun back(v: View) {
        this.finish()
    }
}
