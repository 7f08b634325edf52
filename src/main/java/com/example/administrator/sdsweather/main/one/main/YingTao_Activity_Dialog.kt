/*
 * Shows a dialog for writing one planting-diary entry for a farm on a given day. It loads the
 * farm's selectable activities into a two-column checklist, fills the sale and plan fields from an
 * entry already recorded for that day, and fetches a weather summary that is sent along with the
 * record. onViewCreated drives setup in a fixed order: the unit spinner, then getRural, which
 * starts the nearest-station lookup (leading to either a daily or a last-hour weather request) and
 * the activity-list request, then initView, which groups the caller-supplied entries by region.
 * The nested adapter shares two maps with the fragment, idMap for checked state and mapList for
 * picked HH:mm times plus the free-text explanation, and addActivity reads both to build
 * comma-joined fields for a single post. Every request subscription is kept in a
 * CompositeDisposable that is cleared when the view or fragment is destroyed.
 */
package com.example.administrator.sdsweather.main.one.main

import android.app.AlertDialog
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import com.blankj.utilcode.util.LogUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.model.FarmworkEnt
import com.example.administrator.sdsweather.model.LiveApiModel
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.SiteEnt
import com.example.administrator.sdsweather.model.dayWeatherModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLDecoder
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Retrofit

/**
 * Inputs arrive through public vars, not fragment arguments. farmName, activityTime and
 * framentManager are dereferenced with !! while the view is set up and the list loads, so callers
 * must assign them before the dialog's view is created.
 */
class YingTao_Activity_Dialog : DialogFragment() {

    /**
     * Collects the fragment's own subscriptions. Clearing it disposes them, so a pending response
     * never reaches onNext after the view is gone or after the not-logged-in button has closed the
     * dialog.
     */
    private val disList = CompositeDisposable()
    var close: Button? = null
    var tv_tologin: TextView? = null
    /**
     * Submit button. Its behaviour is fixed in initView from the login state at that moment: it
     * either posts the diary or just closes the dialog.
     */
    private var tijiao: Button? = null
    var followMap: HashMap<String, ArrayList<RuralEnt.OBean>>? = null
    var farmName: String? = null
    var farmId: String? = null
    /**
     * Entries already recorded for the chosen day. The first one fills the sale and plan fields,
     * and all of them are grouped by regionId so initRV can pre-check the activities they contain.
     */
    var clickTimeActivity: MutableList<DiaryEnt.OBean>? = null
    /**
     * Only read when farmId is "100003". Its activities named 扣棚 and 上市 set the two flags that
     * stop the adapter from toggling those items.
     */
    var nowYearTimeActivity: MutableList<DiaryEnt.OBean>? = null
    /**
     * The day being recorded, as yyyy-MM-dd. It is parsed with that pattern for the weather
     * request, put in front of every picked time in workTime, and sent as saveTime.
     */
    var activityTime: String? = null
    /**
     * Handed to the adapter as its data map. Keys are list positions as strings mapping to picked
     * HH:mm times, plus the key et_explain holding the 其它 text. initRV swaps in a fresh map each
     * time the list loads, so the adapter and addActivity always share the current instance.
     */
    var mapList = HashMap<String, String>()
    val list = ArrayList<String>();
    /**
     * Client for the diary, activity-list and delete endpoints. The station and weather requests
     * use RetrofitU.createApi instead.
     */
    val retrofit = RetrofitU.create()

    // 农事活动列表
    var verifierRecAdapter: VerifierRecAdapter? = null
    /**
     * The last successful activity list. addActivity uses it to map checked ids back to names and
     * list positions.
     */
    var checkUList: FarmworkEnt? = null
    var regionActivityMap = HashMap<String, MutableList<DiaryEnt.OBean>>() // 按regionId分组
    var regionNowYearActivityMap = HashMap<String, MutableList<DiaryEnt.OBean>>() // 按regionId分组

    /**
     * Called by the not-logged-in submit handler, always with 1.
     */
    var itemClickUnit: (Int) -> Unit = {} //回调

    fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
        this.itemClickUnit = itemClickDoing
    }

    /**
     * Passed to the adapter so it can show the time picker. initRV requires it to be non-null.
     */
    var framentManager: FragmentManager? = null
    var progress: ProgressBar? = null
    private var verifierRv: RecyclerView? = null

    /**
     * Unit labels in spinner order. setText selects a unit by matching text, and addActivity reads
     * the label back through the selected index.
     */
    var weightUnitSpinner: ArrayList<String> = ArrayList()

    /**
     * getRural sets this to "1". initRV uses it as the lookup key in regionActivityMap, and it is
     * sent as regionId with the diary.
     */
    var regionId = "";
    /**
     * Makes the window background transparent, so only what the inflated layout draws is visible
     * around the dialog content.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater!!.inflate(R.layout.pop_yingtao_activity, container)
    }

    /**
     * Runs after getRural in onViewCreated. The activity list arrives through a main-thread
     * observer, which cannot deliver before this method returns, so the region maps are filled
     * before initRV reads them.
     */
    fun initView(view: View?) {

        progress = view!!.findViewById(R.id.progress)
        verifierRv = view.findViewById(R.id.VerifierRv)// 农事
        tv_tologin = view.findViewById<TextView>(R.id.tv_tologin)
        tv_tologin!!.paint.flags = Paint.UNDERLINE_TEXT_FLAG;
        var title = view.findViewById<TextView>(R.id.title)
        title.text = "种植日记:"


        tijiao = view.findViewById(R.id.tijiao)
        // The login state is checked once here. Logging in while the dialog is open does not
        // change the button.
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            tijiao?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    addActivity()
                }
            })
        } else {//未登录
            tijiao?.setTextColor(Color.GRAY)
            tijiao?.text = "确定(未登录)"
            tijiao?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    // Disposes pending requests first, so nothing lands on the view after it is
                    // dismissed, then notifies the caller with 1.
                    disList.clear()
                    itemClickUnit.invoke(1)
                    dismiss()
                }
            })
        }

        close = view.findViewById(R.id.close)
        close?.visibility = View.VISIBLE
        close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                dismiss()
            }
        })
        // The default is applied here, after getRural has already started the activity request
        // with whatever farmId held at that moment.
        if (farmId == null) {
            farmId = "100000"
        }
        // Builds one list per regionId string. For example, entries with regionIds 1, 1 and 2 give
        // "1" → two entries and "2" → one entry. The lists are the same entry objects, not copies.
        clickTimeActivity?.let { clickTimeActivity ->
            for (item in clickTimeActivity) {
                val key = item.regionId.toString()
                if (regionActivityMap.containsKey(key)) {
                    regionActivityMap.get(key)!!.add(item)
                    regionActivityMap.put(key, regionActivityMap.get(key)!!)
                } else {
                    regionActivityMap.put(item.regionId.toString(), mutableListOf(item))
                }
            }
        }
        // Grouping this-year entries only happens for this farm id. initRV reads
        // nowYearTimeActivity directly rather than this map.
        if (farmId == "100003") {
            nowYearTimeActivity?.let { nowYearTimeActivity ->
                for (item in nowYearTimeActivity) {
                    val key = item.regionId.toString()
                    if (regionNowYearActivityMap.containsKey(key)) {
                        regionNowYearActivityMap.get(key)!!.add(item)
                        regionNowYearActivityMap.put(key, regionNowYearActivityMap.get(key)!!)
                    } else {
                        regionNowYearActivityMap.put(item.regionId.toString(), mutableListOf(item))
                    }
                }
            }
        }
    }

    /**
     * Copies the entry's sale amount, unit, money and plan into the form. A null field leaves its
     * widget as it was. The unit is selected by comparing its text with each spinner label, so an
     * unknown unit keeps the current selection.
     */
    fun setText(item: DiaryEnt.OBean) {
        if (item.saleValue != null) {
            view!!.findViewById<EditText>(R.id.weightEdit).setText(item.saleValue.toString())
        }
        if (item.saleUnit != null) {
            for (i in weightUnitSpinner.indices) {
                if (item.saleUnit.toString() == weightUnitSpinner.get(i)) {
                    view!!.findViewById<Spinner>(R.id.weightUnitEdit).setSelection(i)
                }
            }
        }
        if (item.saleMoney != null) {
            view!!.findViewById<EditText>(R.id.moneyUnitEdit).setText(item.saleMoney.toString())
        }
        if (item.futurePlan != null) {
            view!!.findViewById<EditText>(R.id.planEdit).setText(item.futurePlan.toString())
        }
    }

    /**
     * Clears the three text fields only. The unit spinner keeps its current selection.
     */
    fun setEmpty() {
        view!!.findViewById<EditText>(R.id.weightEdit).setText("")
        view!!.findViewById<EditText>(R.id.moneyUnitEdit).setText("")
        view!!.findViewById<EditText>(R.id.planEdit).setText("")
    }

    /**
     * The spinner must be populated before getRural, because getRural calls setText, which selects
     * a unit index in that spinner.
     */
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWeightSpinner()
        getRural(farmName!!)
        initView(view)
    }

    /**
     * Appends the four unit labels and attaches an adapter, using the host activity as context.
     * The selection listener is empty, so the chosen unit is only read when the diary is
     * submitted.
     */
    fun initWeightSpinner() {
        weightUnitSpinner.add("克")
        weightUnitSpinner.add("斤")
        weightUnitSpinner.add("公斤")
        weightUnitSpinner.add("吨")
        val productAdapter = ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, weightUnitSpinner)
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        view!!.findViewById<Spinner>(R.id.weightUnitEdit).adapter = productAdapter
        view!!.findViewById<Spinner>(R.id.weightUnitEdit).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            }
        }
    }

    private fun getRural(cropName: String) {

        SimpleHUD.showLoadingMessage(activity, "正在加载,请稍等", true)
        regionId = "1"
        val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        getApiSite(lat.toDouble(), lon.toDouble())

        // Both a null list and an empty list clear the form. Otherwise only element 0 is used.
        clickTimeActivity?.let { it ->
            if (it.size >= 1) {
                setText(it.get(0)) //取第一条的农事信息
            } else {
                setEmpty()
            }
        } ?: let {
            setEmpty()
        }

        getSelectFarming() // 获取农事活动
    }


    /**
     * The alert is built on the host activity, so it stays on screen after this dialog dismisses
     * itself right after showing it.
     */
    fun showNoZhuangYuanMessage() {
        val alertDialog = AlertDialog.Builder(activity)
        alertDialog.setTitle("提示")
        alertDialog.setMessage(farmName + "没有添加种植区,无法添加种植日记")
        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("确定", object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
            }
        })

        alertDialog.show()
        dismiss()
    }

    /**
     * Looks up sites near the given point, keeps those whose station_id_c starts with "5", and
     * passes the first one to getDayWeatherInfo. Errors are ignored, so the weather text then
     * stays as the layout left it.
     */
    fun getApiSite(lat: Double, lon: Double) {

        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(indicatorNet::class.java!!)
        var mLat = ""
        var mLon = ""
        // Any point outside this latitude/longitude box is replaced by the fixed coordinates
        // below. Inside the box, the values are sent as Double.toString text.
        if (lat < 34.4397 || lat > 38.3911 || lon < 114.9436 || lon > 122.7) {
            mLat = "36.652116"
            mLon = "117.152414"
        } else {
            mLat = lat.toString()
            mLon = lon.toString()
        }
        weatherNet.getSite(mLat, mLon, "500", MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteEnt>> {
                    override fun onError(t: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disList.add(d)
                    }

                    // Entries with a null station_id_c are skipped. If none start with "5",
                    // sridea.get(0) throws and the empty catch ends the chain without any weather
                    // request.
                    override fun onNext(value: List<SiteEnt>) {
                        try {
                            var sridea = ArrayList<SiteEnt>()
                            for (i in 0..(value!!.size - 1)) {
                                if (value!!.get(i).station_id_c != null) {
                                    var firstStr = value!!.get(i).station_id_c!!.substring(0, 1)
                                    if (firstStr == "5") {
                                        sridea.add(value!!.get(i))
                                    }
                                }
                            }
                            getDayWeatherInfo(sridea.get(0).station_id_c!!)

                        } catch (e: Exception) {
                        }

                    }
                })
    }

    /**
     * Chooses between live and daily weather by comparing activityTime with today's date, both as
     * yyyy-MM-dd text. A malformed activityTime makes parse throw ParseException before any
     * request is made.
     */
    @Throws(ParseException::class)
    fun getDayWeatherInfo(site: String) {

        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        val startData = simpleDateFormat.parse(activityTime!!)
        val tpSimpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val startStr = tpSimpleDateFormat.format(startData!!)
        val nowTimeStr = simpleDateFormat.format(Date())

        if (activityTime == nowTimeStr) {
            getNowMinuthsWeather(site)
        } else {
            // The daily query uses the same day as both ends of the range, each formatted as
            // yyyyMMdd followed by 0000, together with the site id.
            weatherNet.getDayWeather(startStr + "0000" + "," + startStr + "0000", site, "1", MyApp.getSaveToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<List<dayWeatherModel>> {
                        override fun onError(t: Throwable) {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            disList.add(d)
                        }

                        // Builds a line holding the date in yyyy年MM月dd日 form and the weekday from
                        // Utils.getWeekDate, then appends each daily value that is below 900. An
                        // empty response shows 天气情况:无 instead.
                        override fun onNext(befor: List<dayWeatherModel>) {
                            try {
                                if (befor.size >= 1) {
                                    val weatherFirst = befor.get(0)
                                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                                    val startData = simpleDateFormat.parse(activityTime)
                                    val tpSimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
                                    val timeStr = tpSimpleDateFormat.format(startData!!)
                                    val weekStr = Utils.getWeekDate(startData)
                                    var weatherStr = timeStr + " " + weekStr + "\n "

                                    weatherStr += "天气情况:"
                                    // Each value is checked on its own, so a day with only some
                                    // fields below 900 still lists those fields.
                                    if (weatherFirst.tem_max < 900) {
                                        weatherStr += ("   最高温度" + weatherFirst.tem_max + "℃,")
                                    }
                                    if (weatherFirst.tem_min < 900) {
                                        weatherStr += ("最低温度" + weatherFirst.tem_min + "℃,")
                                    }
                                    if (weatherFirst.tem_avg < 900) {
                                        weatherStr += ("平均温度" + weatherFirst.tem_avg + "℃,")
                                    }
                                    if (weatherFirst.rhu_avg < 900) {
                                        weatherStr += ("平均相对湿度" + weatherFirst.rhu_avg + "%,")
                                    }
                                    if (weatherFirst.win_s_max < 900) {
                                        weatherStr += ("最大风速" + weatherFirst.win_s_max + "m/s,")
                                    }
                                    if (weatherFirst.ssh < 900) {
                                        weatherStr += ("日照时数" + weatherFirst.ssh + "时,")
                                    }
                                    if (weatherFirst.rain < 900) {
                                        // Rainfall is shown with one decimal place, for example
                                        // 1.26 → "1.3". The other values are joined with their
                                        // default number text.
                                        val myformat = DecimalFormat("0.0")
                                        val pre_1h = myformat.format(weatherFirst.rain)
                                        weatherStr += ("降水量" + pre_1h + "mm。")
                                    }

                                    view!!.findViewById<TextView>(R.id.weatherInfo).setText(weatherStr)

                                } else {
                                    view!!.findViewById<TextView>(R.id.weatherInfo).setText("天气情况:无")
                                }
                            } catch (e: Exception) {
                                // On a parsing or view failure only the HUD is closed. The weather
                                // text keeps its previous content.
                                SimpleHUD.dismiss(activity)
                            }
                        }
                    })
        }
    }

    /**
     * Requests live observations for the hour up to now, keeps the newest usable record, and
     * formats time, temperature, wind, humidity and hourly rainfall into the weatherInfo text.
     */
    fun getNowMinuthsWeather(site: String) {

        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val nowData = Date()
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(nowData)

        var calendar = Calendar.getInstance()
        calendar.time = nowData
        // Both ends use yyyyMMddHHmm in the device's default zone. For example, a current time of
        // 14:30 gives a range from 13:30 to 14:30 on the same day.
        calendar.add(Calendar.HOUR_OF_DAY, -1)
        val startTime = simpleDateFormat.format(calendar.time)

        val timeRange = startTime + "," + endTime

        weatherNet.getLiveStation(timeRange, site, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disList.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            val bs = befor.bytes()
                            val json = String(bs)
                            // A body of exactly "{}" is treated as no data and leaves the text and
                            // HUD untouched.
                            if (json != "{}") {
                                val jsonObject = JSONObject(json)
                                val beforList = ArrayList<LiveApiModel>()
                                var keys = jsonObject.keys()

                                // Each non-empty key maps to a JSON array. Every element is parsed
                                // with Gson into LiveApiModel, and all keys are flattened into a
                                // single list in iteration order.
                                while (keys.hasNext()) {
                                    var havaKey = keys.next().toString()
                                    if ("" != havaKey) {
                                        var jsonArray = jsonObject.getJSONArray(havaKey)
                                        val gon = Gson()
                                        for (i in 0..jsonArray.length() - 1) {
                                            val jsonItem = jsonArray.getString(i)
                                            val data = gon.fromJson(jsonItem, LiveApiModel::class.java)
                                            beforList.add(data)
                                        }
                                    }
                                }
                                var shujuList = ArrayList<LiveApiModel>()
                                if (beforList.size >= 1) {
                                    // After reversing, index 0 is the last record in the flattened
                                    // order. Records whose tem equals 999.9 are dropped, so
                                    // shujuList[0] is the latest record that has a temperature.
                                    beforList.reverse()
                                    for (i in 0 until beforList.size) {
                                        if (beforList[i].tem != 999.9 && beforList[i].tem.toString() != "") {
                                            shujuList.add(beforList[i])
                                        }
                                    }
                                }
                                if (shujuList.size >= 1) {
                                    var weatherStr = ""

                                    val first = shujuList.get(0)
                                    if (first.tem != 999.9 && first.tem.toString() != "") {
                                        // Expects datetime to start with yyyyMMddHHmm. Slicing
                                        // gives text such as 年/月/日 plus HH:mm, and a shorter
                                        // string throws into the catch below.
                                        if (first.datetime != null) {
                                            val timestr = first.datetime
                                            val timestrone = timestr!!.substring(0, 4)
                                            val timestrtwo = timestr!!.substring(4, 6)
                                            val timestrfive = timestr!!.substring(6, 8)

                                            val timeStr = timestrone + "年" + timestrtwo + "月" + timestrfive + "日"
                                            val timestwo = timestr!!.substring(8, 10) + ":"
                                            val timesthree = timestr!!.substring(10, 12) + ""
                                            val simpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")

                                            val weekStr = Utils.getWeekDate(simpleDateFormat.parse(timeStr)!!)
                                            weatherStr = timeStr + timestwo + timesthree + " " + weekStr + "\n "
                                            weatherStr += "天气情况:"
                                        }

                                        // Falls back to tem_max when tem is 999.9. Because of the
                                        // filter above, tem is always usable at this point.
                                        var tem = "—"

                                        if (999.9 != first.tem) {
                                            tem = first.tem.toString()
                                        } else if (999.9 != first.tem_max) {
                                            tem = first.tem_max.toString()
                                        }
                                        // Drops the fractional part of Double.toString, for
                                        // example 23.5 → "23" and 23.0 → "23".
                                        if (tem != "") {
                                            val i = tem.lastIndexOf(".")
                                            tem = tem.substring(0, i)
                                        }
                                        weatherStr += "温度:" + tem + "℃,"
                                        val temfengxiang = first.win_d_avg_2mi.toString()
                                        // A direction of 999.9 becomes —. Otherwise the direction
                                        // value's text goes through Utils.fengXing.
                                        var fengxiangStr = if (first.win_d_avg_2mi == 999.9) {
                                            "—"
                                        } else {
                                            "" + Utils.fengXing(temfengxiang)
                                        }

                                        val temfengsu = first.win_s_avg_2mi.toString()
                                        // When Utils.getFengSu rates the speed as 0级, calm is
                                        // written and the direction is left out.
                                        if (Utils.getFengSu(temfengsu) == "0级") {
                                            weatherStr += "静风,"
                                        } else {
                                            weatherStr += (fengxiangStr + "," + Utils.getFengSu(temfengsu) + "，")
                                        }
                                        var temshidu = if (first.rhu == 999.9) {
                                            "—"
                                        } else {
                                            "" + first.rhu.toString()
                                        }

                                        // Humidity is cut to its integer part the same way as
                                        // temperature, and a value of "0" is left out.
                                        if (first.rhu != 999.9 && first.rhu.toString() != "") {
                                            val i = temshidu.lastIndexOf(".")
                                            temshidu = temshidu.substring(0, i)
                                            if (temshidu != "0") {
                                                weatherStr += ("湿度" + temshidu + "%,")
                                            }
                                        }

                                        // Double.toString is never empty, so rainfall is always
                                        // appended with one decimal place.
                                        if (first.pre_1h.toString() != "") {
                                            val myformat = DecimalFormat("0.0")
                                            val pre_1h = myformat.format(first.pre_1h)
                                            weatherStr += ("降水量" + pre_1h + "mm。")
                                        }

                                        view!!.findViewById<TextView>(R.id.weatherInfo).setText(weatherStr)
                                    } else {
                                        view!!.findViewById<TextView>(R.id.weatherInfo).setText("天气情况:无")
                                    }
                                    // On this path the HUD is closed only here, that is, when at
                                    // least one usable record exists.
                                    SimpleHUD.dismiss(activity)

                                }

                            }
                        } catch (e: Exception) {
                            // Any failure, including a short datetime or malformed JSON, shows
                            // 天气情况:无.
                            e.printStackTrace()
                            view!!.findViewById<TextView>(R.id.weatherInfo).setText("天气情况:无")
                        }
                    }
                })
    }


    /**
     * Builds one diary entry from every checked activity and posts it. The HUD shown first is
     * dismissed on every early return.
     */
    fun addActivity() {
        SimpleHUD.showLoadingMessage(activity, "正在记录", true)
        if (verifierRecAdapter == null) {
            SimpleHUD.dismiss(activity)
            return
        }
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        var activityId = ""
        // This is the adapter's live idMap, keyed by activity id text. The HashMap's iteration
        // order decides the order of every joined field below.
        val map = verifierRecAdapter!!.idMa
        for ((k, v) in map) {
            // Keeps only checked ids and skips the key text "null", which a null id produces
            // through toString.
            if (v && k != "null" && k != "") {
                activityId += "$k,"
            }
        }
        if (activityId == "") {
            Utils.showToast("尚未选择农事活动")
            SimpleHUD.dismiss(activity)
            return
        }

        // Removes the trailing comma. For example, ids 12 and 15 give "12,15".
        activityId = activityId.substring(0, activityId.length - 1)

        var activityName: String = "";
        var typeStr: String = "";

        var workTime = ""
        var veriIdArray = activityId.split(",")
        val map2 = HashMap<String, String>()
        for (i2 in 0 until veriIdArray.size) {
            var checkInfo: FarmworkEnt.OBean? = null
            // For each checked id, the list index i4 of the matching activity is also its key in
            // mapList. So the picked time is looked up by position, not by id.
            for (i4 in 0..checkUList!!.o!!.size - 1) {
                checkInfo = checkUList?.o?.get(i4)
                if (checkInfo?.id.toString() == veriIdArray[i2]) {
                    val name = checkUList?.o?.get(i4)!!.name
                    val pickedTime = mapList.get("$i4")
                    // One checked activity without a picked time cancels the whole submission.
                    if (pickedTime == null || "" == pickedTime) {
                        Utils.showToast("请选择活动时间")
                        SimpleHUD.dismiss(activity)
                        return
                    }
                    // 如果是其它
                    if (name.equals("其它")) {
                        // The type codes line up with the ids: 1 for 其它 and 0 otherwise. For
                        // example, a normal item followed by 其它 gives "0,1", and the name list
                        // carries the explanation text in the 其它 slot.
                        typeStr += "1,"
                        val explainitem = mapList.get("et_explain")
                        if (explainitem == null || "" == explainitem) {
                            Utils.showToast("请填写农事活动")
                            SimpleHUD.dismiss(activity)
                            return
                        }
                        activityName += "$explainitem,"
                        // Each time entry is activityTime, a space and HH:mm. Entries are joined
                        // with commas in the same order as the ids.
                        workTime += activityTime + " " + pickedTime + ","
                    } else {
                        activityName += "$name,"
                        typeStr += "0,"
                        var timestr = activityTime + " " + pickedTime + ","
                        workTime += timestr
                    }
                }
            }
        }
        // Each joined list gets its trailing comma removed, but only when it is not empty.
        if (activityName != "") {
            activityName = activityName.substring(0, activityName.length - 1)
        }
        if (typeStr != "") {
            typeStr = typeStr.substring(0, typeStr.length - 1)
        }
        if (workTime != "") {
            workTime = workTime.substring(0, workTime.length - 1)
        }
        // URLDecoder.decode throws IllegalArgumentException on a malformed % sequence. That is why
        // the plan and weather texts have their % signs stripped before decoding.
        map2.put("workTime", URLDecoder.decode(workTime))
        map2.put("userId", MyApp.Userid.toString())
        map2.put("saveTime", URLDecoder.decode(activityTime!!))
        map2.put("farmActivitiesId", activityId)
        map2.put("type", typeStr)
        // farmId is sent both as farmId and as cropId.
        map2.put("farmId", farmId!!)
        map2.put("cropId", farmId!!)
        map2.put("name", activityName)


        map2.put("regionId", regionId)
        map2.put("saleValue", view!!.findViewById<EditText>(R.id.weightEdit).text.toString())
        // The unit label is taken from weightUnitSpinner at the spinner's selected index.
        map2.put("saleUnit", URLDecoder.decode(weightUnitSpinner.get(view!!.findViewById<Spinner>(R.id.weightUnitEdit).selectedItemPosition)))
        map2.put("saleMoney", view!!.findViewById<EditText>(R.id.moneyUnitEdit).text.toString())
        map2.put("futurePlan", URLDecoder.decode(view!!.findViewById<EditText>(R.id.planEdit).text.toString().replace("%", "")))
        map2.put("weatherStr", URLDecoder.decode(view!!.findViewById<TextView>(R.id.weatherInfo).text.toString().replace("%", "")))
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet?.addDiary(map2)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<Return> {
                    override fun onComplete() {
                    }

                    // Only e == 1 counts as success. It then posts ResultReturn("ok") on the
                    // default EventBus and closes the dialog. Any other code leaves the dialog
                    // open with no message, and the HUD is closed in both cases.
                    override fun onNext(value: Return?) {
                        value?.let {
                            if (value.e == 1) {
                                Utils.showToast("记录成功")
                                EventBus.getDefault().post(ResultReturn("ok"))
                                dismiss()
                            }
                        }
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        disList.add(d!!)
                    }

                    // A failed request shows 记录失败 and closes the dialog, so the user's input is
                    // discarded.
                    override fun onError(e: Throwable?) {
                        Utils.showToast("记录失败")
                        dismiss()
                        SimpleHUD.dismiss(activity)
                    }
                })

    }


    /**
     * Fetches the selectable activities for farmId and the current user, then builds the checklist
     * through initRV. The adapter calls this again after a delete, so the list reloads in place.
     * When offline it returns before any request, leaving the loading HUD from getRural to the
     * weather callbacks.
     */
    fun getSelectFarming() {
        if (!Utils.isOnline(activity)) {
            Utils.showOnlinError()
            return
        }
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet?.getAllFarming(farmId, MyApp.Userid)?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Observer<FarmworkEnt> {

                    override fun onComplete() {
                    }

                    // The HUD is dismissed for any non-null response, but the list is only built
                    // when e == 1.
                    override fun onNext(value: FarmworkEnt?) {
                        value?.let {
                            if (value.e == 1) {
                                checkUList = value
                                initRV(value)
                            }
                            SimpleHUD.dismiss(activity)
                        }

                    }

                    override fun onSubscribe(d: Disposable?) {
                        disList.add(d!!)
                    }

                    override fun onError(e: Throwable?) {
                        // The progress bar is hidden here and in initRV, but not when the response
                        // has a code other than 1.
                        progress?.visibility = View.GONE
                        Utils.showToast("获取农事活动失败")
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    /**
     * Rebuilds the checklist from the loaded list. It pre-checks activities already recorded for
     * regionId with their HH:mm times, computes the 扣棚 and 上市 flags, and attaches a new adapter.
     * Any exception, for example a null farmName or framentManager, is swallowed and the list
     * stays unbuilt.
     */
    fun initRV(result: FarmworkEnt) { // 初始化农事信息

        try {
            // A fresh map means times picked before a reload are discarded. The adapter created
            // below receives this same instance.
            mapList = HashMap()
            val myData = ArrayList<HashMap<String, String>>()
            val map = HashMap<String, String>()
            map.put("position", "0")
            myData.add(map)
            progress?.visibility = View.GONE
            verifierRv?.visibility = View.VISIBLE
            var idMap = HashMap<String, Boolean>()
            var activityList = ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>()
            // Only entries that have a workTime count. Their workTime is copied onto the nested
            // activity bean so getTime can read it.
            regionActivityMap.get(regionId)?.let {
                for (item in it) {
                    if (item.workTime != null) {
                        item.farmAvtivities?.workTime = item.workTime.toString()
                        activityList.add(item.farmAvtivities!!)
                    }
                }
            }
            var findKouPeng = false
            var findShang = false
            nowYearTimeActivity?.let {
                // The flags stay false unless the farm id is "100003" and the list is not empty.
                // Any entry named 扣棚 or 上市 sets its flag.
                if (nowYearTimeActivity!!.size >= 1 && farmId == "100003") {
                    for (i1 in 0..nowYearTimeActivity!!.size - 1) {
                        when (nowYearTimeActivity!!.get(i1)!!.farmAvtivities!!.name) {
                            "扣棚" -> {
                                findKouPeng = true
                            }
                            "上市" -> {
                                findShang = true
                            }
                        }
                    }
                }
            }
            // Every activity id starts unchecked and becomes checked when a recorded activity has
            // the same name. That activity's time goes into mapList under this list position. For
            // example, if the item at position 2 matches a recorded workTime ending in 08:30, the
            // result is idMap[id]=true and mapList["2"]="08:30".
            for (i1 in 0..result.o!!.size - 1) {
                idMap.put(result.o!!.get(i1).id.toString(), false)
                for (item in activityList) {
                    if (result.o!!.get(i1).name == item.name) {
                        idMap.put(result.o!!.get(i1).id.toString(), true);
                        mapList.put("$i1", getTime(item.workTime!!));
                        break;
                    }
                }
            }
            // idMap and mapList are passed by reference, so check and time changes made in the
            // adapter are what addActivity later reads.
            verifierRecAdapter = VerifierRecAdapter(result, idMap, activityTime!!, farmName!!, mapList, farmId!!, framentManager!!, activity!!, findKouPeng, findShang)
            val gradLayManager = GridLayoutManager(activity, 2)
            verifierRv?.layoutManager = gradLayManager
            // After a successful delete, the adapter calls back here to reload the list, which
            // creates a new adapter.
            verifierRecAdapter?.itemClickUnit() {
                getSelectFarming()
            }
            verifierRv?.adapter = verifierRecAdapter!!
            verifierRecAdapter?.notifyDataSetChanged()
        } catch (e: Exception) {

        }

    }

    /**
     * Converts "yyyy-MM-dd HH:mm" text to its HH:mm part. Text in any other format throws
     * ParseException, which initRV catches.
     */
    @Throws(ParseException::class)
    fun getTime(time: String): String {
        val toSimpdata = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val data = toSimpdata.parse(time)
        val toSimpdata1 = SimpleDateFormat("HH:mm")
        return toSimpdata1.format(data)
    }

    /**
     * Sets the window width from the display's pixel width and keeps the height the window already
     * has. This runs on every start, so it also applies after the app returns from the background.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        dialog.window.setLayout(dm.widthPixels - 60 / 2, dialog.window.attributes.height)
    }

    /**
     * Disposes both the fragment's requests and the adapter's delete requests, so no callback
     * touches the destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disList.clear()
        verifierRecAdapter?.deleteDisposables?.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }

    /**
     * Binds the activity checklist. Checked state lives in idMa and picked times in data, both
     * shared with the fragment. It enforces the 扣棚/上市 rules on every interaction, and it deletes
     * custom activities, reporting back through itemClickUnit.
     */
    class VerifierRecAdapter(mList: FarmworkEnt, idMap: HashMap<String, Boolean>, time: String, farmNames: String, mMap: HashMap<String, String>, farmId: String, fragment: FragmentManager, context: Context
                             , findKouPeng: Boolean, findShangShi: Boolean) : RecyclerView.Adapter<VerifierRecAdapter.MHolder>() {

        var list = mList
        var idMa = idMap
        /**
         * Overwritten on each bind with that row's activity. It therefore refers to the most
         * recently bound row, not to the row being clicked.
         */
        var checkInfo: FarmworkEnt.OBean? = null
        var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null
        var mFarmId = farmId
        var activityTime: String = time
        var farmName = farmNames
        var data = mMap
        var mFragment: FragmentManager = fragment
        var mContext: Context = context
        /**
         * Holds the delete-request subscriptions. The fragment clears this set in onDestroyView.
         */
        val deleteDisposables = CompositeDisposable()
        /**
         * Set by initRV to reload the list. Invoked with 1 after a successful delete.
         */
        var itemClickUnit: (Int) -> Unit = {} //回调

        fun itemClickUnit(itemClickDoing: (Int) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * True when a 扣棚 entry exists. It blocks 扣棚, and while it is false it blocks 上市.
         */
        var mFindKouPeng = findKouPeng
        /**
         * True when a 上市 entry exists. It blocks 上市 from being toggled again.
         */
        var mShangShi = findShangShi

        var sf = SimpleDateFormat("HH:mm")
        /**
         * Marks every id unchecked. It neither clears the picked times nor refreshes the list.
         */
        fun clearAllMap() {
            for (k in idMa.keys) {
                idMa.put(k, false)
            }
        }

        /**
         * Rows are rebound after every notifyDataSetChanged, so each visible row's state is
         * rebuilt from idMa and data rather than from the recycled views.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            checkInfo = list.o!!.get(position)
            holder?.new_title?.text = checkInfo?.name
            // The old listener is removed before isChecked is set. Without this, restoring the
            // state on a recycled row would fire the previous row's listener and rewrite idMa.
            holder?.checkVerifier?.setOnCheckedChangeListener(null)
            // The !! needs every listed id to be present in idMa. initRV puts every id in, either
            // false or true.
            holder?.checkVerifier?.isChecked = idMa[checkInfo?.id.toString()]!!
            // Only level 4 items show the delete control.
            if (checkInfo?.level == 4) {
                holder?.deleteTv?.visibility = View.VISIBLE
            } else {
                holder?.deleteTv?.visibility = View.GONE
            }
            holder?.deleteTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    showDeleteDialog(position)
                }
            })
            holder?.lineView?.alpha = 0.3f


            // The time comes from data under this position's key. An unchecked item has its time
            // set to "", so the label shows blank.
            if (data.get("$position") != null) {
                holder?.timeTv?.text = data.get(position.toString())
            } else {
                holder?.timeTv?.text = ""
            }

            holder?.checkVerifier?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    // Three guards, checked in order. Each resets the id to false and refreshes,
                    // which reverts the checkbox on rebind and skips the time picker.
                    if (mFindKouPeng) {
                        if (list.o!!.get(position).name == "扣棚") {
                            Utils.showToast("种植区已扣棚,无法操作!")
                            idMa.put("${list.o!!.get(position).id}", false)
                            notifyDataSetChanged()
                            return
                        }
                    }
                    if (!mFindKouPeng) {
                        if (list.o!!.get(position).name == "上市") {
                            Utils.showToast("扣棚后才可上市!")
                            idMa.put("${list.o!!.get(position).id}", false)
                            notifyDataSetChanged()
                            return
                        }
                    }

                    if (mShangShi) {
                        if (list.o!!.get(position).name == "上市") {
                            Utils.showToast("种植区已上市,无法操作!")
                            idMa.put("${list.o!!.get(position).id}", false)
                            notifyDataSetChanged()
                            return
                        }
                    }

                    // Checking an item opens the time picker right away. Unchecking it clears that
                    // position's time so addActivity will not see it.
                    if (isChecked) {
                        idMa.put("${list.o!!.get(position).id}", true)
                        showSelectTimeDialog(position)
                    } else {
                        idMa.put("${list.o!!.get(position).id}", false)
                        data.put(position.toString(), "")
                    }
                    // Refreshing rebinds every row, which also updates the explanation field and
                    // the count line for the changed item.
                    notifyDataSetChanged()

                }
            })

            // The time label applies the same three guards as the checkbox but changes nothing on
            // refusal, and it opens the picker even for an unchecked item.
            holder?.timeTv?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (mFindKouPeng) {
                        if (list.o!!.get(position).name == "扣棚") {
                            Utils.showToast("种植区已扣棚,无法操作!")
                            return
                        }
                    }
                    if (!mFindKouPeng) {
                        if (list.o!!.get(position).name == "上市") {
                            Utils.showToast("扣棚后才可上市!")
                            return
                        }
                    }
                    if (mShangShi) {
                        if (list.o!!.get(position).name == "上市") {
                            Utils.showToast("种植区已上市,无法操作!")
                            return
                        }
                    }
                    showSelectTimeDialog(position)
                }
            })


            // Tapping the title flips the checkbox. Because the listener is attached, this also
            // runs the change handler, which updates idMa and opens or clears the time; the puts
            // here repeat that result.
            holder?.new_title?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View?) {
                    if (mFindKouPeng) {
                        if (list.o!!.get(position).name == "扣棚") {
                            Utils.showToast("种植区已扣棚,无法操作!")
                            return
                        }
                    }
                    if (!mFindKouPeng) {
                        if (list.o!!.get(position).name == "上市") {
                            Utils.showToast("扣棚后才可上市!")
                            return
                        }
                    }
                    if (mShangShi) {
                        if (list.o!!.get(position).name == "上市") {
                            Utils.showToast("种植区已上市,无法操作!")
                            return
                        }
                    }
                    if (holder.checkVerifier.isChecked == true) {
                        holder.checkVerifier.isChecked = false
                        idMa.put("${list.o!!.get(position).id}", false)
                    } else {
                        holder.checkVerifier.isChecked = true
                        idMa.put("${list.o!!.get(position).id}", true)
                    }
                }
            })


            // Holders are reused, so the watcher from the previous binding is removed first.
            // Otherwise watchers would pile up on the same field.
            holder?.explainWatcher?.let { holder?.et_explain?.removeTextChangedListener(it) }
            holder?.explainWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    LogUtils.e("bgy", "afterTextChanged:")
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    LogUtils.e("bgy", "beforeTextChanged:")
                }

                // Every edit copies the whole field into data under et_explain. There is only one
                // key, whichever row it was typed in.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    data.put("et_explain", holder?.et_explain?.text.toString())
                }
            }
            holder?.et_explain?.addTextChangedListener(holder?.explainWatcher)
            // The explanation field is visible only for a checked 其它 row. INVISIBLE keeps its
            // space in the layout.
            if (idMa[list.o!!.get(position).id.toString()]!! && list!!.o!!.get(position).name == "其它") {
                holder?.et_explain?.visibility = View.VISIBLE
            } else {
                holder?.et_explain?.visibility = View.INVISIBLE
            }
            // Any other checked activity shows how often it was done across the province that day.
            if (idMa[list.o!!.get(position).id.toString()]!! && list.o!!.get(position).name != "其它") {
                holder?.ver_explain?.visibility = View.VISIBLE
                // This request is made on every bind of a checked non-其它 row, including each
                // refresh triggered by a check change.
                getSelectUserNum(activityTime, list.o!!.get(position).id.toString(), holder)
            } else {
                holder?.ver_explain?.visibility = View.GONE
            }

        }

        /**
         * Looks up the clicked row by position and asks for confirmation before deleting it by id.
         * Nothing happens until any row has been bound, since the checkInfo field must be
         * non-null.
         */
        fun showDeleteDialog(position: Int) {
            if (checkInfo != null) {
                val checkInfo = list.o!!.get(position)
                val alertDialog = AlertDialog.Builder(mContext)
                alertDialog.setTitle("提示")
                alertDialog.setMessage("删除农事活动:" + checkInfo?.name + "?")
                alertDialog.setCancelable(true)
                alertDialog.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(p0: DialogInterface?, p1: Int) {
                        deleteById(checkInfo.id)
                    }
                })

                alertDialog.show()
            }
        }

        /**
         * Deletes the activity on the server. On e == 1 it triggers the fragment's reload; any
         * other code and any error show 删除失败, and a null response shows nothing.
         */
        fun deleteById(mId: Int) {

            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet?.deleteDataById(mId.toString())
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(object : Observer<Return> {
                        override fun onComplete() {

                        }

                        override fun onNext(value: Return?) {
                            if (value != null) {
                                if (value.e == 1) {
                                    itemClickUnit.invoke(1)
                                    Utils.showToast("删除成功")
                                } else {
                                    Utils.showToast("删除失败")
                                }
                            }
                        }

                        override fun onSubscribe(d: Disposable?) {
                            deleteDisposables.add(d!!)
                        }

                        override fun onError(e: Throwable?) {
                            Utils.showToast("删除失败")
                        }

                    })
        }

        /**
         * Opens an hours-and-minutes picker limited to the current time. On confirm, the chosen
         * time is stored as HH:mm under this position and the list refreshes. Closing it without
         * confirming leaves the item checked with no time, which addActivity then refuses.
         */
        fun showSelectTimeDialog(position: Int) {
            mDialogYearMonthDayBegin = TimePickerDialog.Builder()
                    .setCallBack(object : OnDateSetListener {
                        override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                            val timeStr = getDateToString(millseconds)
                            data.put(position.toString(), timeStr)
                            notifyDataSetChanged()
                        }
                    })

                    .setCancelStringId("")
                    .setSureStringId("确定")
                    .setTitleStringId("活动时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setHourText("时")
                    .setCyclic(false)
                    .setMaxMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setThemeColor((ContextCompat.getColor(MyApp.AppContext, R.color.topHoutClickBg)))
                    .setType(Type.HOURS_MINS)
                    .setWheelItemTextNormalColor(ContextCompat.getColor(MyApp.AppContext, R.color.timetimepicker_default_text_color))
                    .setWheelItemTextSelectorColor(ContextCompat.getColor(MyApp.AppContext, R.color.mediumblue))
                    .setWheelItemTextSize(12)
            // Builder() never returns null, so the check always passes. The dialog is shown
            // through the supplied FragmentManager.
            if (mDialogYearMonthDayBegin != null) {
                val dialog1 = mDialogYearMonthDayBegin!!.build()
                dialog1?.show(mFragment, "")
            }
        }

        /**
         * Formats milliseconds with the shared HH:mm formatter in the default time zone, so only
         * the hour and minute survive.
         */
        fun getDateToString(time: Long): String {
            val d = Date(time)
            return sf.format(d)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.activity_check_item, parent, false))
        }

        /**
         * Throws if the list's o field is null. The fragment only builds an adapter from a
         * response with e == 1.
         */
        override fun getItemCount(): Int {
            return list.o!!.size
        }

        /**
         * Looks up every row view once, when the holder is created. The views must exist in
         * activity_check_item, or findViewById returns null into non-null fields and throws.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var new_title: TextView = itemView!!.findViewById(R.id.ver_title)
            var ver_explain: TextView = itemView!!.findViewById(R.id.ver_explain)
            var news_lay: RelativeLayout = itemView!!.findViewById(R.id.news_lay)
            var checkVerifier: CheckBox = itemView!!.findViewById(R.id.checkVerifier)
            var et_explain: EditText = itemView!!.findViewById(R.id.et_explain)
            var lineView: View = itemView!!.findViewById<View>(R.id.line)
            var timeTv: TextView = itemView!!.findViewById(R.id.timeTv)
            var deleteTv: TextView = itemView!!.findViewById(R.id.deleteTv)
            /**
             * Remembers the watcher attached during the last bind so the next bind can remove it.
             */
            var explainWatcher: TextWatcher? = null
        }


        /**
         * Requests the count for this activity, day and user, and hands the result to
         * SelectUserNumObserver together with the row's holder. When offline it shows the offline
         * error instead, once per bind.
         */
        fun getSelectUserNum(activityTime: String, farmActivitiesId: String, holder: MHolder?) {
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                return
            }

            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet?.selectPlantingNum(activityTime, MyApp.Userid, farmActivitiesId)
                    ?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe(SelectUserNumObserver(holder))

        }


    }

}
