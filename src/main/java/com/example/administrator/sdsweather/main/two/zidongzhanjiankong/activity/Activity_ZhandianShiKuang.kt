/*
 * Lets the user choose a crop category, a product, a market and a start date, then downloads price
 * records for that choice and draws line charts of the maximum, minimum and average prices.
 * Control runs one way through a chain of spinners. onCreate loads the crop types. Each spinner
 * selection rebuilds the next spinner from parallel name and code lists, and choosing a market
 * fires the price query. Dates are kept as yyyy-MM-dd strings in startTime and endTime and are
 * converted to yyyyMMdd only when the request is built. The three chart builders share JGMax and
 * JGMin, so all three charts get the same y-axis bounds.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CalendarView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.AllCropTypeEnt
import com.example.administrator.sdsweather.model.MarketEnt
import com.example.administrator.sdsweather.model.PriceEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.ValueFormatter

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The screen relies on BaseActivity for the title bar, the right-button callback and the click
 * dispatch that reaches onClick below.
 */
class Activity_ZhandianShiKuang : BaseActivity() {
    private var timePicker: NumberPicker? = null
    private var timeDialog: Dialog? = null
    private var timeQueDing: Button? = null
    private var timeQuXiao: Button? = null
    /**
     * Holds the last successful price response. The three chart builders read its o list directly,
     * so it must be set before any of them runs.
     */
    private var priceEnt: PriceEnt? = null
    private var dialog: Dialog? = null
    private var calView: CalendarView? = null
    /**
     * Holds the crop-type response whose o.type and o.product lists feed the category spinner and
     * the product spinner. It is replaced only when a response has e == 1.
     */
    private var jgCropEnt: AllCropTypeEnt? = null
    private var marketEnt: MarketEnt? = null
    /**
     * The name lists below are each paired with a code list of the same length and order. A
     * spinner position therefore indexes both lists, and they must always be rebuilt together.
     */
    private var cropCList: MutableList<String>? = null
    private var productCList: MutableList<String>? = null
    private var productCodeCList: MutableList<String>? = null
    private var productTypeCList: MutableList<String>? = null
    private var marketList: MutableList<String>? = null
    private var marketCodeList: MutableList<String>? = null
    /**
     * farmCode and farmType come from the selected product and marketCode from the selected
     * market. getAllInfo sends these three values as the query key.
     */
    private var farmCode: String? = null
    private var marketCode: String? = null
    private var farmType: String? = null
    private var marketAdapter: ArrayAdapter<*>? = null
    private var productAdapter: ArrayAdapter<*>? = null
    private var croptypeAdapter: ArrayAdapter<*>? = null
    private var endTime: String? = null
    private var leftAxifs: YAxis? = null
    private var beginText: TextView? = null
    private var endText: TextView? = null
    /**
     * These are the y-axis bounds shared by all three charts. They start at 0 and are only ever
     * widened while the charts are built, and are reset to 0 before each new set of charts.
     */
    private var JGMax: Float = 0.toFloat()
    private var JGMin: Float = 0.toFloat()
    internal var sableList: CompositeDisposable = CompositeDisposable()
    private var tvselect: TextView? = null
    private var startHour: String? = null
    private var endHour: String? = null
    /**
     * Set to true when the begin layout is clicked. While it is true, a date picked in the
     * calendar dialog is written into startTime and beginText.
     */
    private var isFirst: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before getAllCropTyp, because the dates it sets and the views it binds
        // are used once the spinner chain starts.
        setContentView(R.layout.activity_automatic_monitor)
        initView()
        getAllCropTyp()
    }

    private fun initView() {
        showOpenEyes("8")
        initTitleView()
        setLeftButton("")
        setTitle("价格查询")
        setOhterImage()
        // A cropType extra narrows both spinners. Only the category named 果品 is offered, and only
        // products whose names overlap cropType are listed.
        if (intent.getStringExtra("cropType") != null) {
            cropType = intent.getStringExtra("cropType")
        }
        // The title bar's right button reruns the price query with the current selection and
        // dates, without the start-before-end check that tvselect performs.
        setMyRightClickInter(BaseActivity.RightClickInter {
            getAllInfo()
        })

        begin = findViewById(R.id.begin) as LinearLayout
        begin!!.setOnClickListener(this)
        beginText = findViewById(R.id._beginText) as TextView
        endText = findViewById(R.id._endText) as TextView
        end = findViewById(R.id.end) as LinearLayout
        end!!.setOnClickListener(this)
        // Sets the default range to the year ending today. For example, if today is 2019-03-15,
        // the start is 2018-03-15 (365 days back) and the end is 2019-03-15.
        val dfInital = SimpleDateFormat("yyyy-MM-dd")//设置时间格式
        val nowDate = Date()
        val calInitial = Calendar.getInstance()
        calInitial.setTime(nowDate)
        // 过去一年
        calInitial.add(Calendar.DATE, -365)
        startTime = dfInital.format(calInitial.getTime())
        beginText!!.setText(startTime)

        val df1 = SimpleDateFormat("yyyy-MM-dd")//设置时间格式
        val nowDate1 = Date()
        val cal1 = Calendar.getInstance()
        cal1.setTime(nowDate1)
        endTime = df1.format(cal1.getTime())
        endText?.setText(endTime)

        tvselect = findViewById(R.id.tvselect) as TextView
        tvselect!!.setOnClickListener(object : View.OnClickListener  {
            override fun onClick(it: View) {
                // Removes the dashes so the two dates compare as integers. For example, 2018-03-15
                // becomes 20180315, and a start greater than the end is rejected with a toast.
                val judgestartTime = startTime.substring(0, 4) + startTime.substring(5, 7) + startTime.substring(8, 10)
                val judgeendTime = endTime?.substring(0, 4) + endTime?.substring(5, 7) + endTime?.substring(8, 10)

                if (judgestartTime.toInt() > judgeendTime.toInt()) {
                    Utils.showToast("开始时间不能大于截止时间")
                } else {
                    getAllInfo()
                }
            }
        })

        // The three tab layouts each show one chart and its matching indicator view and hide the
        // other two. The data in every chart stays loaded while it is hidden.
        findViewById<LinearLayout>(R.id.maxLayout).setOnClickListener(object : View.OnClickListener  {
            override fun onClick(it: View) {
                (findViewById<LineChart>(R.id.talllineChart)).visibility = View.VISIBLE
                (findViewById<LineChart>(R.id.bottomlineChart)).visibility = View.GONE
                (findViewById<LineChart>(R.id.avelineChart)).visibility = View.GONE
                (findViewById<View>(R.id.view_one)).visibility = View.VISIBLE
                (findViewById<View>(R.id.view_two)).visibility = View.GONE
                (findViewById<View>(R.id.view_three)).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.minLayout).setOnClickListener(object : View.OnClickListener  {
            override fun onClick(it: View) {
                (findViewById<LineChart>(R.id.talllineChart)).visibility = View.GONE
                (findViewById<LineChart>(R.id.bottomlineChart)).visibility = View.VISIBLE
                (findViewById<LineChart>(R.id.avelineChart)).visibility = View.GONE
                (findViewById<View>(R.id.view_one)).visibility = View.GONE
                (findViewById<View>(R.id.view_two)).visibility = View.VISIBLE
                (findViewById<View>(R.id.view_three)).visibility = View.GONE
            }
        })
        findViewById<LinearLayout>(R.id.aveLayout).setOnClickListener(object : View.OnClickListener  {
            override fun onClick(it: View) {
                (findViewById<LineChart>(R.id.talllineChart)).visibility = View.GONE
                (findViewById<LineChart>(R.id.bottomlineChart)).visibility = View.GONE
                (findViewById<LineChart>(R.id.avelineChart)).visibility = View.VISIBLE
                (findViewById<View>(R.id.view_one)).visibility = View.GONE
                (findViewById<View>(R.id.view_two)).visibility = View.GONE
                (findViewById<View>(R.id.view_three)).visibility = View.VISIBLE
            }
        })
    }

    /**
     * Builds a new dialog holding a CalendarView on every call. Picking a day closes the dialog,
     * writes startTime if isFirst is set, and then clamps the range to at most 366 days.
     */
    fun initCalendar() {
        dialog = Dialog(this@Activity_ZhandianShiKuang)

        val v = LayoutInflater.from(this@Activity_ZhandianShiKuang).inflate(
            R.layout.calendardialog,
            null
        )
        calView = v.findViewById(R.id.calendar) as CalendarView

        calView!!.setOnDateChangeListener(object : CalendarView.OnDateChangeListener  {
            override fun onSelectedDayChange(view: CalendarView, year: Int, month: Int, dayOfMonth: Int) {
                dialog!!.dismiss()
                if (isFirst == true) {
                    startTime = ""
                    // CalendarView months are zero-based, so 1 is added and single digits get a
                    // leading zero. For example, year 2019, month 2, day 5 gives 2019-03-05, which
                    // keeps the yyyy-MM-dd shape that tvselect's substring positions depend on.
                    if(month + 1<10){
                        if(dayOfMonth<10) {
                            beginText!!.setText(year.toString() + "-0" + (month + 1) + "-0" + dayOfMonth)
                            startTime = year.toString() + "-0" + (month + 1) + "-0" + dayOfMonth
                        }else{
                            beginText!!.setText(year.toString() + "-0" + (month + 1) + "-" + dayOfMonth)
                            startTime = year.toString() + "-0" + (month + 1) + "-" + dayOfMonth
                        }
                    }else{
                        if(dayOfMonth<10) {
                            beginText!!.setText(year.toString() + "-" + (month + 1) + "-0" + dayOfMonth)
                            startTime = year.toString() + "-" + (month + 1) + "-0" + dayOfMonth
                        }else{
                            beginText!!.setText(year.toString() + "-" + (month + 1) + "-" + dayOfMonth)
                            startTime = year.toString() + "-" + (month + 1) + "-" + dayOfMonth
                        }
                    }
                }
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                try {
                    // Computes the whole days between the end and the start by dividing the
                    // millisecond difference by 86,400,000.
                    val betweenTime = (simpleDateFormat.parse(endTime).getTime() - simpleDateFormat.parse(startTime).getTime()) / (60 * 60 * 24 * 1000)
                    // If the span exceeds 366 days, the start is pulled forward to 366 days before
                    // the end. For example, an end of 2019-03-15 with a start of 2017-01-01 (803
                    // days) resets the start to 2018-03-14.
                    if(betweenTime.toInt()>366){
                        val cal = Calendar.getInstance()
                        cal.setTime(simpleDateFormat.parse(endTime))
                        // 过去一年
                        cal.add(Calendar.DATE, -366)
                        val Date30 = cal.getTime()
                        val df1 = SimpleDateFormat("yyyy-MM-dd")//设置时间格式
                        startTime = df1.format(Date30)
                        beginText!!.setText(startTime)
                        Utils.showToast("只能查询过去一年作物价格数据!")
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }
        })

        dialog!!.setContentView(v)

        dialog!!.show()
    }

    /**
     * Starts the chain. Without a network it only shows the offline message. Otherwise it fetches
     * all crop types off the main thread and, on e == 1, stores them and builds the category
     * spinner on the main thread.
     */
    fun getAllCropTyp() {

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
        } else {
            val indicatornet = retrofit.create(indicatorNet::class.java)
            indicatornet.getAllCropType().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AllCropTypeEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sableList.add(d)
                    }

                    override fun onNext(value: AllCropTypeEnt?) {
                        if (value != null) {
                            val ent = value

                            // e == 1 is the success flag checked on every response here. Any other
                            // value leaves the previous jgCropEnt and the spinners untouched.
                            if (ent.e == 1) {
                                jgCropEnt = ent
                                initCropSpinner()
                            }
                            SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                        }
                        SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)

                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                    }

                    override fun onComplete() {}
                })
        }

    }

    /**
     * Rebuilds the category spinner from jgCropEnt.o.type. Names go to cList and codes to the
     * local cropTypeCode at the same index. The selection listener looks up the code by position
     * and loads the products for that category.
     */
    fun initCropSpinner() {
        if (this.jgCropEnt != null) {
            var cList: MutableList<String> = ArrayList()
            var cropTypeCode: MutableList<String>? = ArrayList()
            cropCList?.clear()
            cList.clear()
            // With no cropType every category is listed. Otherwise only the category named 果品 is
            // kept, so the spinner then holds at most the entries with that name.
            if (cropType.equals("")) {
                for (i in jgCropEnt?.o?.type!!) {
                    cList.add(i.typeName)
                    cropTypeCode!!.add(i.typeCode)
                }
            } else {
                for (i in jgCropEnt?.o?.type!!) {
                    if (i.typeName.equals("果品")) {
                        cList.add(i.typeName)
                        cropTypeCode!!.add(i.typeCode)
                    }
                }
            }
            cropCList = cList
            croptypeAdapter =
                    ArrayAdapter(
                            this,
                            android.R.layout.simple_spinner_dropdown_item,
                            cropCList
                    )
            croptypeAdapter!!
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            //绑定适配器和值
            val croptypeSpinner = findViewById(R.id.croptypeSpinner) as Spinner
            // Setting an adapter on a Spinner makes Android report an initial selection once it is
            // laid out, and that callback is what starts the product lookup without any user tap.
            croptypeSpinner.setAdapter(croptypeAdapter)
            val croptypeSpinner1 = findViewById(R.id.croptypeSpinner) as Spinner
            croptypeSpinner1.setOnItemSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    //必须有
                    croptypeAdapter?.notifyDataSetChanged()
                    //这里之后进行产品查询
                    getAllTypeByCode(cropTypeCode!!.get(position))
                    // In the filtered mode the category row is hidden after the first selection,
                    // because the category is fixed.
                    if (!cropType.equals("")) {
                        findViewById<View>(R.id.cropTypeLayout).setVisibility(View.GONE)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            })

            //默认选中值
            if (cropType != "") {
                if (cropCList != null && cropCList!!.size > 0) {
                    (findViewById(R.id.croptypeSpinner) as Spinner).setSelection(0)
                }
            }

        }
    }

    /**
     * 通过作物类型查询产品
     */
    fun getAllTypeByCode(code: String) {
        val pList = ArrayList<String>()
        val pCodeList = ArrayList<String>()
        val pTypeList = ArrayList<String>()
        productCList?.clear()
        productCodeCList?.clear()
        productTypeCList?.clear()
        pCodeList.clear()
        pList.clear()
        pTypeList.clear()
        if (cropType.equals("")) {
            for (i in jgCropEnt?.o?.product!!) {
                if (code.equals(i.farmProduceType)) {
                    pList.add(i.farmProduceName)
                    pCodeList.add(i.farmProduceCode)
                    pTypeList.add(i.farmProduceType)
                }
            }
        } else {
            for (i in jgCropEnt?.o?.product!!) {
                if (code.equals(i.farmProduceType)) {
                    // Matching works in either direction by substring. For example, a cropType of
                    // AB keeps a product named ABC (the name contains cropType) as well as one
                    // named A (cropType contains the name).
                    if (i.farmProduceName.contains(cropType) || cropType.contains(i.farmProduceName)) {
                        pList.add(i.farmProduceName)
                        pCodeList.add(i.farmProduceCode)
                        pTypeList.add(i.farmProduceType)
                    }
                }
            }
        }
        // The new lists replace the fields and the adapter is rebuilt, so positions in the product
        // listener always refer to the current lists.
        productCList = pList
        productCodeCList = pCodeList
        productTypeCList = pTypeList
        productAdapter =
                ArrayAdapter(
                        this,
                        android.R.layout.simple_spinner_dropdown_item,
                        productCList
                )
        productAdapter!!
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        //绑定适配器和值
        val productSpinner = findViewById(R.id.productSpinner) as Spinner
        productSpinner.setAdapter(productAdapter)
        val productSpinner1 = findViewById(R.id.productSpinner) as Spinner
        productSpinner1.setOnItemSelectedListener(object :
            AdapterView.OnItemSelectedListener {
            // Stores the chosen product's code and type for the price query and then requests that
            // product's markets. Like the category spinner, this fires once on the initial layout.
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                //通过产品获取市场信息
                farmCode = productCodeCList?.get(position).toString()
                farmType = productTypeCList?.get(position).toString()
                productAdapter?.notifyDataSetChanged()

                getAllMarket(productCodeCList?.get(position).toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        })
    }

    /**
     * Without a network it shows the offline message. Otherwise it shows a loading HUD, fetches
     * the markets for the given product code and, on e == 1, builds the market spinner. Every
     * outcome dismisses the HUD.
     */
    fun getAllMarket(farmProduceCode: String) {

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
        } else {
            SimpleHUD.showLoadingMessage(this, "正在加载,请稍等", true)
            val indicatornet = retrofit.create(indicatorNet::class.java)
            indicatornet.getAllMarket(farmProduceCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MarketEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sableList.add(d)
                    }

                    override fun onNext(value: MarketEnt?) {
                        if (value != null) {
                            val ent = value
                            if (ent.e == 1) {
                                marketEnt = ent
                                initMarketSpinner()
                            }
                            SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                        }
                        SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                    }

                    override fun onComplete() {

                    }
                })
        }

    }

    /**
     * Each element of marketEnt.o is read as a pair of strings, with index 0 as the market's
     * display name and index 1 as its code. They are split into aligned name and code lists.
     */
    fun initMarketSpinner() {
        if (marketEnt != null) {
            val mList = ArrayList<String>()
            val mCodeList = ArrayList<String>()

            marketList?.clear()
            marketCodeList?.clear()
            mList.clear()
            mCodeList.clear()

            for (i in marketEnt?.o!!) {
                mList.add(i[0])
                mCodeList.add(i[1])
            }

            marketList = mList
            marketCodeList = mCodeList

            marketAdapter =
                    ArrayAdapter(
                            this,
                            android.R.layout.simple_spinner_dropdown_item,
                            marketList
                    )
            marketAdapter!!
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            //绑定适配器和值
            val marketSpinner = findViewById(R.id.marketSpinner) as Spinner
            marketSpinner!!.setAdapter(marketAdapter)
            val marketSpinner1 = findViewById(R.id.marketSpinner) as Spinner
            marketSpinner1!!.setOnItemSelectedListener(object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // Picking a market is the last step of the chain. It stores the market code
                    // and immediately runs the price query, so the spinner's initial selection
                    // also triggers a query.
                    marketCode = marketCodeList?.get(position)
                    marketAdapter?.notifyDataSetChanged()
                    getAllInfo()
                }

                override fun onNothingSelected(parent: AdapterView<*>) {

                }
            })

        }
    }

    /**
     * Sends farmType, farmCode, marketCode and both dates to the price service. On e == 1 with at
     * least one record, all three charts are rebuilt. An empty record list leaves the previous
     * charts on screen.
     */
    fun getAllInfo() {

        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
        } else {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            // startTime and endTime are parsed from yyyy-MM-dd and sent as yyyyMMdd. For example,
            // 2018-03-15 is sent as 20180315.
            val startData = simpleDateFormat.parse(startTime)
            val endData = simpleDateFormat.parse(endTime)
            val simpleDateFormat1 = SimpleDateFormat("yyyyMMdd")
            SimpleHUD.showLoadingMessage(this@Activity_ZhandianShiKuang, "正在查询", true)
            val indicatornet = retrofit.create(indicatorNet::class.java)
            indicatornet.getAllInfo(
                farmType,
                farmCode,
                marketCode,
                simpleDateFormat1.format(startData),
                simpleDateFormat1.format(endData)
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PriceEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sableList.add(d)
                    }

                    override fun onNext(value: PriceEnt?) {
                        if (value != null && value.e == 1) {
                            priceEnt = value
                            if (priceEnt != null && priceEnt?.o?.size!! > 0) {
                                // The value 13 only sizes the circle-color array in each builder.
                                // The number of plotted points comes from the records themselves.
                                JGMax = 0f
                                JGMin = 0f
                                getTallJiaGe(13)
                                getBottomJiaGe(13)
                                getAveJiaGe(13)
                            }
                            SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                        }
                        SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@Activity_ZhandianShiKuang)
                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * Plots maxPrice for each record. Records whose value is null or the text null are skipped and
     * counted in flag30, so both the x labels and the entries contain only the kept records.
     */
    private fun getTallJiaGe(count: Int) {

        //x 轴显示的数据
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        //y轴的数据
        val yMax = ArrayList<Entry>()
        var i = 0
        for (j in priceEnt!!.o.indices) {

            // Rows with a missing value are skipped before a label is added. This keeps xValues
            // and yMax the same length, with entry index i matching label index i.
            if (priceEnt!!.o.get(j).maxPrice == null || "null" == priceEnt!!.o.get(j).maxPrice) {
                flag30++
            } else {
                //date
                xValues.add(
                    tosimpleDateFormat.format(simpleDateFormat.parse(priceEnt!!.o.get(j).dataTime.substring(4,8)))
                )

                var maxPrice = 0.0
                if (priceEnt!!.o.get(j).maxPrice != null) {
                    if (priceEnt!!.o.get(j).maxPrice != "null") {
                        // Because the comparison is else-if and both bounds start at 0, JGMin
                        // moves only for negative prices. For example, prices 5 then 3 give JGMax
                        // 5 and leave JGMin at 0.
                        if (priceEnt!!.o.get(j).maxPrice.toFloat() > JGMax) {
                            JGMax = priceEnt!!.o.get(j).maxPrice.toFloat()
                        } else if (priceEnt!!.o.get(j).maxPrice.toFloat() < JGMin) {
                            JGMin = priceEnt!!.o.get(j).maxPrice.toFloat()
                        }
                        maxPrice = java.lang.Double.valueOf(priceEnt!!.o.get(j).maxPrice).toDouble()
                    }
                }
                //y
                yMax.add(Entry(maxPrice.toFloat(), i))
                i++
            }
        }
        val mLineDataSets = ArrayList<LineDataSet>()
        //set1
        val mLineDataSetMax = LineDataSet(yMax, "最高价格")
        //设置曲线宽度
        mLineDataSetMax.lineWidth = 2f
        // 显示的圆形大小
        mLineDataSetMax.setCircleSize(5f)
        // 折线点显示数字
        mLineDataSetMax.setValueTextSize(12f)
        // 设置线条的颜色
        mLineDataSetMax.setCircleColorHole(Color.rgb(233, 235, 13))
        mLineDataSetMax.color = Color.rgb(29, 149, 243)
        mLineDataSetMax.setCircleColors(colors)
        mLineDataSetMax.setDrawValues(true)
        mLineDataSets.add(mLineDataSetMax)

        //构建一个LineData  将dataSets放入
        val dataone = LineData(xValues, mLineDataSets)

        showChart(findViewById<LineChart>(R.id.talllineChart), dataone, tallJG, xValues)

    }

    /**
     * This is the same procedure as getTallJiaGe, applied to minPrice. It skips missing values,
     * labels the rest as MM-dd, widens the shared bounds, and draws the result into
     * bottomlineChart.
     */
    private fun getBottomJiaGe(count: Int) {

        //x 轴显示的数据
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        //y轴的数据
        val yMin = ArrayList<Entry>()
        var i = 0
        for (j in priceEnt!!.o.indices) {

            if (priceEnt!!.o.get(j).minPrice == null || "null" == priceEnt!!.o.get(j).minPrice) {
                flag30++
            } else {
                //date

                xValues.add(
                    tosimpleDateFormat.format(simpleDateFormat.parse(priceEnt!!.o.get(j).dataTime.substring(4,8)))
                )

                var minPrice = 0.0
                if (priceEnt!!.o.get(j).minPrice != null) {
                    if (priceEnt!!.o.get(j).minPrice != "null") {
                        // Minimum prices also widen JGMax. The y-axis bounds are therefore a union
                        // over all three series rather than being specific to this chart.
                        if (priceEnt!!.o.get(j).minPrice.toFloat() > JGMax) {
                            JGMax = priceEnt!!.o.get(j).minPrice.toFloat()
                        } else if (priceEnt!!.o.get(j).minPrice.toFloat() < JGMin) {
                            JGMin = priceEnt!!.o.get(j).minPrice.toFloat()
                        }
                        minPrice = java.lang.Double.valueOf(priceEnt!!.o.get(j).minPrice).toDouble()
                    }
                }
                //y
                yMin.add(Entry(minPrice.toFloat(), i))
                i++
            }
        }
        val mLineDataSets = ArrayList<LineDataSet>()
        //set1
        val mLineDataSetMin = LineDataSet(yMin, "最低价格")
        //设置曲线宽度
        mLineDataSetMin.lineWidth = 2f
        // 显示的圆形大小
        mLineDataSetMin.setCircleSize(5f)
        // 折线点显示数字
        mLineDataSetMin.setValueTextSize(12f)
        // 设置线条的颜色
        mLineDataSetMin.setCircleColorHole(Color.rgb(60, 165, 246))
        mLineDataSetMin.color = Color.rgb(82, 214, 105)
        mLineDataSetMin.setCircleColors(colors)
        mLineDataSetMin.setDrawValues(true)
        mLineDataSets.add(mLineDataSetMin)

        //构建一个LineData  将dataSets放入
        val dataTwo = LineData(xValues, mLineDataSets)

        showChart(findViewById<LineChart>(R.id.bottomlineChart), dataTwo, bottomJG, xValues)

    }

    /**
     * This is the same procedure as getTallJiaGe, applied to averagePrice, with the result drawn
     * into avelineChart.
     */
    private fun getAveJiaGe(count: Int) {

        //x 轴显示的数据
        val colors = IntArray(count)
        val xValues = ArrayList<String>()
        //y轴的数据
        val yValues = ArrayList<Entry>()
        var i = 0
        for (j in priceEnt!!.o.indices) {

            if (priceEnt!!.o.get(j).averagePrice == null || "null" == priceEnt!!.o.get(j).averagePrice) {
                flag30++
            } else {
                //date

                xValues.add(
                    tosimpleDateFormat.format(simpleDateFormat.parse(priceEnt!!.o.get(j).dataTime.substring(4,8)))
                )

                var averagePrice = 0.0
                if (priceEnt!!.o.get(j).averagePrice != null) {
                    if (priceEnt!!.o.get(j).averagePrice != "null") {
                        // This widens the same bounds as the other builders. The order in which
                        // getAllInfo calls the builders affects the bounds the earlier charts see,
                        // because each chart reads JGMin and JGMax when it is configured.
                        if (priceEnt!!.o.get(j).averagePrice.toFloat() > JGMax) {
                            JGMax = priceEnt!!.o.get(j).averagePrice.toFloat()
                        } else if (priceEnt!!.o.get(j).averagePrice.toFloat() < JGMin) {
                            JGMin = priceEnt!!.o.get(j).averagePrice.toFloat()
                        }
                        averagePrice =
                            java.lang.Double.valueOf(priceEnt!!.o.get(j).averagePrice).toDouble()
                    }
                }
                //y
                yValues.add(Entry(averagePrice.toFloat(), i))
                i++
            }
        }
        val mLineDataSets = ArrayList<LineDataSet>()
        //set1
        val mLineDataSet = LineDataSet(yValues, "平均价格")
        //设置曲线宽度
        mLineDataSet.lineWidth = 2f
        // 显示的圆形大小
        mLineDataSet.setCircleSize(5f)
        // 折线点显示数字
        mLineDataSet.setValueTextSize(12f)
        // 设置线条的颜色
        mLineDataSet.setCircleColorHole(Color.rgb(126, 243, 51))
        mLineDataSet.color = Color.rgb(243, 192, 51)
        mLineDataSet.setCircleColors(colors)
        mLineDataSet.setDrawValues(true)
        mLineDataSets.add(mLineDataSet)

        //构建一个LineData  将dataSets放入
        val dataThree = LineData(xValues, mLineDataSets)

        showChart(findViewById<LineChart>(R.id.avelineChart), dataThree, aveJG, xValues)

    }

    /**
     * Configures and fills one chart. A null chart is ignored. The type argument selects an axis
     * branch, but all three branches set the same range: bottom at JGMin, top at JGMax + 10. For
     * example, a top price of 8.5 gives an axis of 0 to 18.5 when JGMin is 0.
     */
    private fun showChart(
        chart: LineChart?,
        data: LineData,
        type: Int,
        xValues: ArrayList<String>
    ) {

        if (chart == null) {
            return
        }

        if (type == tallJG) {
            chart.getAxisLeft().setStartAtZero(false)
            chart.getAxisLeft().setAxisMinValue(JGMin - 0)
            chart.getAxisLeft().setAxisMaxValue(JGMax + 10)
            // This moves the viewport toward the last label so the latest dates are visible first.
            chart.moveViewToX(xValues.size.toFloat())
        } else if (type == bottomJG) {
            chart.getAxisLeft().setStartAtZero(false)
            chart.getAxisLeft().setAxisMinValue(JGMin - 0)
            chart.getAxisLeft().setAxisMaxValue(JGMax + 10)
            chart.moveViewToX(xValues.size.toFloat())
        } else if (type == aveJG) {
            chart.getAxisLeft().setStartAtZero(false)
            chart.getAxisLeft().setAxisMinValue(JGMin - 0)
            chart.getAxisLeft().setAxisMaxValue(JGMax + 10)
            chart.moveViewToX(xValues.size.toFloat())
        }

        leftAxifs = chart.getAxisLeft()

        // Point labels show the raw float text, while the left-axis labels use MyValueFormatter
        // instead.
        data.setValueFormatter(ValueFormatter { value -> value.toString() })


        chart.getAxisLeft().setTextSize(12f)
        chart.getAxisLeft().setValueFormatter(MyValueFormatter())


        //无数据时显示的文字
        chart.setNoDataTextDescription("无数据")
        //chart的描述文本
        chart.setDescription("")
        //是否显示表格颜色
        chart.setDrawGridBackground(false)
        // 表格的的颜色，在这里是透明
        chart.setGridBackgroundColor(Color.TRANSPARENT)
        // 设置是否可以触摸
        chart.setTouchEnabled(true)
        //是否可以缩放
        chart.setScaleEnabled(true)
        // 是否可以拖拽
        chart.setDragEnabled(true)
        chart.setPinchZoom(true)
        //设置背景
        chart.setBackgroundColor(Color.TRANSPARENT)

        //不显示右侧Y轴以及数值
        val rightAxis = chart.getAxisRight()
        rightAxis.setEnabled(false)
        //轴显示位置
        val x = chart.getXAxis()
        x.setPosition(XAxis.XAxisPosition.BOTTOM)


        //Y轴颜色
        chart.getAxisLeft().setTextColor(Color.BLACK)
        //x轴颜色
        chart.getXAxis().setTextColor(Color.BLACK)
        chart.getXAxis().setTextSize(12f)
        // A skip count of 0 draws a label under every x position.
        chart.getXAxis().setLabelsToSkip(0)
        //添加数据
        chart.setData(data)
        val l = chart.getLegend()
        l.setEnabled(false)
        //设置显示区域
        chart.setVisibleXRange(9f)
        if (xValues.size > 5) {

        }
        // Animates the series in along the x axis over 1000 milliseconds each time the chart is
        // filled.
        chart.animateX(1000)

    }

    /**
     * Clears the composite disposable and the data of the three charts before the activity is torn
     * down.
     */
    override fun onDestroy() {
        sableList.clear()
        findViewById<LineChart>(R.id.talllineChart)?.clear()
        findViewById<LineChart>(R.id.bottomlineChart)?.clear()
        findViewById<LineChart>(R.id.avelineChart)?.clear()
        super.onDestroy()
    }

    /**
     * simpleDateFormat parses the four-character MMdd slice of dataTime and tosimpleDateFormat
     * turns it into the MM-dd axis label.
     */
    val simpleDateFormat = SimpleDateFormat("MMdd")
    val tosimpleDateFormat = SimpleDateFormat("MM-dd")
    private var timeFirst = true
    private var flag30 = 0
    /**
     * These identify the target chart when showChart is called. Each builder passes the constant
     * that matches its chart view.
     */
    private val tallJG = 1
    private val bottomJG = 2
    private val aveJG = 3

    /**
     * Property initializers run at construction, before onCreate, and initView then replaces this
     * value with a date one year before today in yyyy-MM-dd form, which is the shape the substring
     * and parse calls expect.
     */
    private var startTime = "2018-10-01 00:00:00"
    private var begin: LinearLayout? = null
    private var end: LinearLayout? = null

    /**
     * Both the begin and end layouts send their clicks here, but only begin is handled. It sets
     * isFirst and opens the calendar so that the chosen day becomes the start date.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.begin -> {
                isFirst = true
                initCalendar()
            }
        }
    }

    /**
     * The Retrofit instance is created once per activity and used by all three network calls to
     * build the indicatorNet service.
     */
    val retrofit = RetrofitU.create()
    /**
     * An empty value means no filter. Any other value, taken from the cropType intent extra,
     * limits the category spinner and the product spinner as described in initView.
     */
    var cropType: String = ""

}
