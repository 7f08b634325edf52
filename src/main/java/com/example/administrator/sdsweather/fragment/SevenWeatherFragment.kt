/*
 * Builds a seven-day forecast strip in a horizontal RecyclerView through a chain of two requests.
 * After the activity is created, getApiBefor fetches forecast entries for the cached site and
 * token and passes them to getCropLevelSeven. getGaojingSet then fetches the user's alert
 * temperature limits, falling back to 35 and -10. Finally getWeatherInfo turns the 08:00 entries
 * into cards, merges the 20:00 entries into them in order, and hands the cards and the temperature
 * scale to QiDanShowAdapter. Subscriptions from both requests share disposables, which is cleared
 * when the view is destroyed, and every ending path dismisses SimpleHUD.
 */
package com.example.administrator.sdsweather.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.LogUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.GaojingSetEnt
import com.example.administrator.sdsweather.model.SeventBirthModel
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.LunarUtil
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.QiDayWeatherview.QiDanShowAdapter
import com.example.administrator.sdsweather.util.QiDayWeatherview.QidayWeatherData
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
import java.util.Date
import java.util.HashMap

class SevenWeatherFragment : Fragment() {

    /**
     * Collects the subscription of each request in the chain; clear() rather than dispose() leaves
     * it usable when a later view starts the chain again.
     */
    private val disposables = CompositeDisposable()

    override fun onDestroyView() {
        // Clearing first stops pending callbacks from reaching getWeatherInfo, which looks up the
        // RecyclerView through view!!, after the view is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sevenweather, container, false)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The chain starts only here, once the view exists, because its last step installs the
        // adapter on a view found in the inflated layout.
        getApiBefor()
    }

    /**
     * Step one of the chain: the forecast request, with results handed on to getCropLevelSeven.
     */
    fun getApiBefor() {
        val retrofit2 = RetrofitU.createApi()
        val weatherNet2 = retrofit2.create(WeatherNet::class.java)
        // 读取的经纬度在此处并未使用
        val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        if (null != lon) {
            if (java.lang.Double.MIN_VALUE.toString() == lon) {
            }
        }
        val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        if (lat != null) {
            if (java.lang.Double.MIN_VALUE.toString() == lat) {
            }
        }
        //获取气段接口
        weatherNet2.getSDWeather(MyApp.getCacheCiTySite(), MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<WeatherApi>> {
                    override fun onSubscribe(d: Disposable) {
                        // Registered so onDestroyView can drop this request if the view is torn
                        // down before it answers.
                        disposables.add(d)
                    }

                    override fun onError(t: Throwable) {
                        // A failed forecast request ends the chain here, so neither the alert
                        // settings nor the list are loaded.
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onComplete() {
                    }

                    override fun onNext(befor: List<WeatherApi>) {
                        // Copies the response into an ArrayList; an empty response only dismisses
                        // the HUD and shows nothing.
                        try {
                            var daytimeList: ArrayList<WeatherApi> = ArrayList()
                            for (i in 0 until befor.size) {
                                daytimeList.add(befor.get(i))
                            }
                            if (daytimeList.size == 0) {
                                SimpleHUD.dismiss(activity)
                            } else {
                                getCropLevelSeven(daytimeList)
                            }

                        } catch (e: Exception) {
                            SimpleHUD.dismiss(activity)
                            LogUtils.e("dxq", e.message)
                        }

                    }
                })
    }


    /**
     * Passes a new empty OBean list, so every card built later carries an empty sydvalue.
     */
    fun getCropLevelSeven(daytimeList: List<WeatherApi>) {
        getGaojingSet(daytimeList, ArrayList<SeventBirthModel.OBean>())
    }

    /**
     * Overwritten by the settings response only when it reports e == 1; every other outcome passes
     * the literal defaults straight to getWeatherInfo.
     */
    var gaojingWendu_Max: Int = 35  //默认高警设置为35（最高温度）
    var gaojingWendu_Min: Int = -10 //默认高警设置的-10（最低温度）

    /**
     * Step two of the chain: loads the alert limits and always continues to getWeatherInfo, except
     * when there is no network.
     */
    fun getGaojingSet(daytimeList: List<WeatherApi>, sydvalue: List<SeventBirthModel.OBean>) {
        /**
         * 获取高警温度
         */
        if (!NetWorkAndGpsUtil.netState()) {    //没网
            // Without a network the chain stops here, so the forecast already fetched is never
            // shown.
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
        } else {  //有网状态下
            val retrofit = RetrofitU.create()
            val indicatornet = retrofit.create(indicatorNet::class.java)

            val map = HashMap<String, String>()
            // The settings are looked up by the user id held in MyApp.
            map.put("userId", MyApp.Userid)

            indicatornet.selectGaojiengSet(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<GaojingSetEnt?> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable?) {
                            d?.let { disposables.add(it) }
                        }

                        override fun onNext(value: GaojingSetEnt?) {
                            try {
                                /**
                                 * e 为 1 时表示成功
                                 */
                                if (null != value) {
                                    if (value.e == 1) {
                                        if (value.o.maxTmp != null) {
                                            // Parsed via Double so decimal text is accepted, e.g.
                                            // "35.6" becomes 35; text that is not a number throws
                                            // and lands in the catch below, which uses the
                                            // defaults.
                                            gaojingWendu_Max = value.o.maxTmp.toDouble().toInt()
                                        } else {
                                            gaojingWendu_Max = 35
                                        }

                                        if (value.o.minTmp != null) {
                                            gaojingWendu_Min = value.o.minTmp.toDouble().toInt()
                                        } else {
                                            gaojingWendu_Min = -10
                                        }

                                        getWeatherInfo(daytimeList, gaojingWendu_Max, gaojingWendu_Min, sydvalue)//显示未来七日天气预报
                                    } else {    //默认限定值
                                        getWeatherInfo(daytimeList, 35, -10, sydvalue)//显示未来七日天气预报
                                    }
                                } else {    //默认限定值
                                    getWeatherInfo(daytimeList, 35, -10, sydvalue)//显示未来七日天气预报
                                }
                            } catch (e: Exception) {
                                // Any failure while reading the response still shows the forecast,
                                // using the default limits 35 and -10.
                                SimpleHUD.dismiss(activity)
                                getWeatherInfo(daytimeList, 35, -10, sydvalue)//显示未来七日天气预报
                            }
                        }

                        // A failed settings request still shows the forecast, with the default
                        // limits.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(activity)
                            getWeatherInfo(daytimeList, 35, -10, sydvalue)//使用默认高警温度显示未来七日天气预报
                        }
                    })


        }

    }


    /**
     * Builds one card per 08:00 entry in two passes: the first fills temperatures, date, weekday,
     * lunar day and the 08:00 state and icon, and the second merges the 20:00 state and icon into
     * the cards in order. It then installs the list, with the scale range, on the RecyclerView.
     * Any exception abandons the whole list but still dismisses the HUD.
     */
    fun getWeatherInfo(daytimeList: List<WeatherApi>, wenduMax: Int, wenduMin: Int, sydvalue: List<SeventBirthModel.OBean>) {
        var dataList: ArrayList<QidayWeatherData> = ArrayList()

        var imgTwo: String? = null   //气段宝晚上气候图标
        // 999 means the scale end is not set yet; it stays 999 if no entry has a usable
        // temperature.
        var maxTem = 999   //刻度的最大值
        var minTem = 999  //刻度的最小值
        var indexi = 0
        var stateTwo1: String
        try {
            if (daytimeList.size != 0) {

                // This pass starts at index 1, so the first entry never becomes a card.
                for (i in 1..daytimeList.size - 1) {
                    //截取时间范围08:00-08:00
                    if (daytimeList[i].ybtime.substring(8, 12) == "0800") {
                        var max: String     //最高温度
                        var min: String     //最低温度
                        var timeOne = ""   //气段宝早上时间
                        var stateOne = ""   //气段宝早上气候
                        var imgOne = ""   //气段宝早上气候图标
                        var weekDay = ""   //气段宝周几
                        var lunartime = ""   //气段宝农历时间
                        // 999.9 marks a missing temperature and becomes "——℃"; it stays out of
                        // the scale and reaches the card as 999, which the curve shows as a dash.
                        if (daytimeList[i].tem_min == 999.9) {
                            min = "——℃"
                        } else {
                            min = daytimeList[i].tem_min.toString()
                        }

                        if (daytimeList[i].tem_max == 999.9) {
                            max = "——℃"
                        } else {
                            max = daytimeList[i].tem_max.toString()
                        }

                        //去掉点0
                        if ("——℃" != min) {    //判断-10.0的格式
                            // Cuts the text at the last dot, so "-10.0" becomes "-10" and "23.5"
                            // becomes "23".
                            min = min.substring(0, min.lastIndexOf("."))
                        }
                        if ("——℃" != max) {
                            max = max.substring(0, max.lastIndexOf("."))
                        }

                        //农历时间戳
                        val date = SimpleDateFormat("yyyyMMdd")
                        var timeStr = daytimeList[i].ybtime.substring(0, 8)  //时间到天
                        val calendar = Calendar.getInstance()
                        // A ybtime whose first eight characters are not a valid date throws here,
                        // and the catch at the end drops the whole list.
                        calendar.time = date.parse(timeStr)
                        //对时间做-1天的操作
                        calendar.add(Calendar.DATE, -1);
                        var weekStr = calendar.time
                        var addTime = date.format(weekStr)  //时间

                        //拼接月/日
                        timeOne = addTime.substring(4, 6) + "/" + addTime.substring(6, 8)
                        // indexi counts cards built so far: the first is labelled 今天 for both
                        // weekday and lunar day, the second 明天 with a lunar day, and later ones
                        // get a weekday and a lunar day.
                        indexi++
                        // 解析起报时间，格式不对时抛出异常
                        val qbDate = SimpleDateFormat("yyyyMMddHHmm").parse(daytimeList[i].qbtime)
                        val hourFormat = SimpleDateFormat("HH")
                        hourFormat.format(qbDate)
                        hourFormat.format(Date())
                        if (indexi == 1) {
                            //今天
                            weekDay = "今天"
                            lunartime = "今天"
                        } else if (indexi == 2) {
                            //明天
                            weekDay = "明天"
                            lunartime = LunarUtil(calendar).day
                        } else {
                            //计算月历
                            lunartime = LunarUtil(calendar).day
                            weekDay = Utils.getWeekDate(weekStr)
                        }

                        // The weather code is a decimal, so 1.0 becomes "1" and then "01"; the
                        // padded code both names the icon file and is passed to Utils.getTem.
                        var state = daytimeList[i].wep_12h.toString()
                        state = state.substring(0, state.lastIndexOf("."))
                        if (state.length == 1) {

                            state = "0" + (daytimeList[i].wep_12h.toString().substring(0, daytimeList[i].wep_12h.toString().lastIndexOf(".")))
                            stateOne = Utils.getTem(state.toInt())
                            // Icons for the 08:00 entries take the QITIANYUBAO_NIGHT prefix.
                            imgOne = (SharedPreferencesUtils.QITIANYUBAO_NIGHT) + state + ".png"
                        } else {
                            imgOne = (SharedPreferencesUtils.QITIANYUBAO_NIGHT) + state + ".png"
                            stateOne = Utils.getTem(state.toInt())
                        }

                        //获取最大最小温度
                        if (maxTem == 999) {
                            maxTem = max.toIntOrNull() ?: maxTem
                        } else {
                            if ((max.toIntOrNull() ?: maxTem) > maxTem) {
                                maxTem = max.toInt()
                            }
                        }

                        if (minTem == 999) {
                            minTem = min.toIntOrNull() ?: minTem
                        } else {
                            if ((min.toIntOrNull() ?: minTem) < minTem) {
                                minTem = min.toInt()
                            }
                        }

                        //气段宝信息
                        dataList.add(QidayWeatherData(max.toIntOrNull() ?: 999, min.toIntOrNull() ?: 999, weekDay, timeOne, stateOne, "", imgTwo, "", "", imgOne, lunartime, wenduMax, wenduMin, sydvalue))
                    }
                }

                //截取时间范围20:00----20:00
                var daytimeIndex = 0
                // Unlike the first pass, this one starts at index 0.
                for (i in 0..daytimeList.size - 1) {
                    if (daytimeList[i].ybtime.substring(8, 12) == "2000") {
                        var state = daytimeList[i].wep_12h.toString()
                        state = state.substring(0, state.lastIndexOf("."))
                        if (state.length == 1) {
                            state = "0" + (daytimeList[i].wep_12h.toString().substring(0, daytimeList[i].wep_12h.toString().lastIndexOf(".")))
                            stateTwo1 = Utils.getTem(state.toInt())
                            imgTwo = (SharedPreferencesUtils.QITIANYUBAO_DAY) + state + ".png"
                        } else {
                            imgTwo = (SharedPreferencesUtils.QITIANYUBAO_DAY) + state + ".png"
                            stateTwo1 = Utils.getTem(state.toInt())
                        }

                        // The nth 20:00 entry is paired with the nth card by order, not by date;
                        // 20:00 entries beyond the number of cards are ignored.
                        if (daytimeIndex < dataList.size) {
                            var temMax = dataList[daytimeIndex].highDegree
                            var temMin = dataList[daytimeIndex].lowDegree
                            var temweekDay = dataList[daytimeIndex].date
                            var temtimeOne = dataList[daytimeIndex].time
                            var temstateOne = dataList[daytimeIndex].state_day
                            var temimgOne = dataList[daytimeIndex].weatherimg_night
                            var temlunartime = dataList[daytimeIndex].nonglitime
                            var temsydvalue = dataList[daytimeIndex].sydEnt
                            // A new card replaces the old one, keeping every first-pass field and
                            // adding the 20:00 state and QITIANYUBAO_DAY icon.
                            dataList.set(daytimeIndex, QidayWeatherData(temMax, temMin, temweekDay, temtimeOne, temstateOne, stateTwo1, imgTwo, "", "", temimgOne, temlunartime, wenduMax, wenduMin, temsydvalue))
                            daytimeIndex++
                        }

                    }
                }

                var dm: DisplayMetrics = DisplayMetrics()
                var mScreenWidth = dm.widthPixels
                var layoutManager: RecyclerView.LayoutManager
                var linearLayoutManager = LinearLayoutManager(context)
                // Horizontal orientation makes the day cards scroll sideways.
                linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
                layoutManager = linearLayoutManager
                view!!.findViewById<RecyclerView>(R.id.weather_recyclerView).layoutManager = layoutManager
                // maxTem and minTem give the adapter the scale range across all cards; the alert
                // limits travel inside each card instead.
                view!!.findViewById<RecyclerView>(R.id.weather_recyclerView).adapter = QiDanShowAdapter(context, dataList, maxTem, minTem, mScreenWidth / 1)
            }
            // Reached also when daytimeList is empty, in which case no adapter is set.
            SimpleHUD.dismiss(activity)
        }catch (e: Exception){
            SimpleHUD.dismiss(activity)
            LogUtils.e("dxq", e.message)
        }

    }

}
