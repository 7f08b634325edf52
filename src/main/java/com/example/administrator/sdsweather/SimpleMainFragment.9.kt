/*
 * Drives the crop growth-period and warning parts of a swipe-refresh fragment. getSYQ fetches the
 * period list for a crop and region. Complete date ranges go straight to initColorBar; if any date
 * is missing, the user picks a start date, and settingBirthTime fills every range before feeding
 * initColorBar the same way. initSYQLine turns the first period into day numbers for colorDataList
 * and the range seek bar, and tracks thumb drags in the mLeftValue and mMoveLeftValue field pairs.
 * Separately, getYujingCity reverse-geocodes the stored location and getTopOneWarring loads the
 * last three days of warnings into the warning list.
 */
package com.example.administrator.sdsweather

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ColorArcProgressBar
import com.example.administrator.sdsweather.customview.RangeSeekBar.OnRangeChangedListener
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import retrofit2.Retrofit

/**
 * Listens for pull-to-refresh through SwipyRefreshLayout.OnRefreshListener. Every view lookup
 * below goes through view!!, so these methods expect the fragment's view to exist when they run.
 */
class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {
    /**
     * Holds one ColorTimeData per displayed period; initSYQLine clears and rebuilds it on each
     * call.
     */
    var colorDataList: MutableList<ColorTimeData> = mutableListOf()

    /**
     * Holds the builder from the latest showSelectTimeDialog call; it stays null until that method
     * runs.
     */
    var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null

    /**
     * getSYQ's error handler sets this back to false.
     */
    var onStart: Boolean = false

    private var size: Int = 0

    private val retrofit: Retrofit = RetrofitU.create()


    /**
     * Loads the crop's period list for the stored region and user. A result code e of 1 with at
     * least two periods either opens the date picker or draws the bar; any other code stores 无 as
     * the growth-period type.
     */
    fun getSYQ(farmProductId: String) //耕种期

    {
        // The region id is read from the "regionid" preferences file under the key "regionid".
        val regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")

        // When offline, this shows the network error, closes the progress HUD and makes no
        // request.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        if (!onStart) {
        }

        val retrofit: Retrofit = RetrofitU.create()
        val indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // view updates below need no thread switch.
        indicatornet.getAllRearTime(farmProductId, MyApp.Userid, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzRearEnt> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is tracked so it can be disposed together with the
                        // fragment's other subscriptions.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: TzRearEnt?) {

                        // The HUD is closed before any checks, so a null or unexpected response
                        // still dismisses it.
                        SimpleHUD.dismiss(activity)
                        if (value == null) return
                        try {
                            if (value!!.e == 1) {
                                if (value!!.o == null) return
                                // Example: with three periods where the second has an empty
                                // endDate, findNullTime becomes true and the picker opens titled
                                // with the first period's birthName. If all six dates are present,
                                // the list goes to initColorBar. An empty list shows 不在生育期内, and a
                                // single-entry list leaves the screen unchanged.
                                if (value!!.o.size >= 2) {
                                    var findNullTime = false
                                    for (warmTime in value!!.o) {
                                        // 没有生育期,选择时间
                                        if (warmTime.startDate == null || warmTime.startDate.equals("")
                                                || warmTime.endDate == null || warmTime.endDate.equals("")) {
                                            findNullTime = true
                                            break
                                        }
                                    }
                                    if (findNullTime) {
                                        showSelectTimeDialog(value!!.o.get(0).birthName, value!!.o)
                                    } else {
                                        initColorBar(value)
                                    }
                                } else if (value!!.o.size != 1) {
                                    (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "不在生育期内"
                                }
                            } else if (value!!.e == 2) {
                                // Both e == 2 and every other code store 无 as the growth-period
                                // type and show 不在生育期内.
                                MyApp.saveGrowthPeriodType("无")
                                (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "不在生育期内"
                            } else {
                                MyApp.saveGrowthPeriodType("无")
                                (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "不在生育期内"
                            }
                        } catch (e: Exception) {
                            // Any exception while reading the response, including one from the
                            // view casts, stores 无 and shows 无 instead of the out-of-period text.
                            MyApp.saveGrowthPeriodType("无")
                            (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "无"
                        }

                    }

                    // On a failed request, the bar, reset image and seek bar are hidden and their
                    // labels blanked, so no stale period stays visible.
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(activity)
                        (view!!.findViewById(R.id.colorBar) as ColorArcProgressBar).setUnit("")
                        (view!!.findViewById(R.id.arrowCropTv) as TextView).setText("")
                        MyApp.saveGrowthPeriodType("无")
                        onStart = false
                        (view!!.findViewById(R.id.colorBar) as ColorArcProgressBar).setVisibility(View.GONE)
                        (view!!.findViewById(R.id.resetImg) as ImageView).setVisibility(View.GONE)
                        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setVisibility(View.GONE)
                        Utils.showToast("系统错误")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * This formatter is shared and uses the default locale. SimpleDateFormat is not thread-safe,
     * so keep uses of this instance on one thread.
     */
    var sf = SimpleDateFormat("MMdd")

    /**
     * Formats epoch milliseconds as month and day only, e.g. month 3, day 1 becomes "0301"; the
     * year is dropped.
     */
    fun getDateToString(time: Long): String {
        val d = Date(time)
        return sf.format(d)
    }


    /**
     * Builds a month-and-day picker titled with the saved crop type, the period name and 开始时间. The
     * picked date, as MMdd, is passed together with the same list to settingBirthTime.
     */
    fun showSelectTimeDialog(birthName: String, list: List<TzRearEnt.OBean>) {
        // The cancel text is empty, the wheels do not wrap because setCyclic is false, and the
        // picker starts at the current time.
        mDialogYearMonthDayBegin = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        val time = getDateToString(millseconds)
                        settingBirthTime(time, list)
                    }
                }).setCancelStringId("")
                .setSureStringId("确定")
                .setTitleStringId(MyApp.getSaveCropType() + birthName + "开始时间")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(MyApp.AppContext, R.color.topHoutClickBg))
                .setType(Type.MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(MyApp.AppContext, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(MyApp.AppContext, R.color.mediumblue))
                .setWheelItemTextSize(12)

        // The dialog is shown through the activity's support fragment manager, so the fragment
        // must be attached when this runs.
        mDialogYearMonthDayBegin?.build()?.show(this@SimpleMainFragment.getActivity().getSupportFragmentManager(), "")
    }

    //保存每期时间
    fun settingBirthTime(startTime: String, list: List<TzRearEnt.OBean>) {
        // Chains the periods end to end from the chosen start. The first period starts on
        // startTime, each later one starts the day after the previous end, and each ends
        // birthDayCount days after its own start. Example: startTime "0301" with counts 10 and 5
        // gives 0301–0311 and 0312–0317. The dates are written back into the list's beans as MMdd.
        var index = 0
        val simpleParseFormat = SimpleDateFormat("yyyy", Locale.CHINA)
        val dateNowStr = simpleParseFormat.format(Date())
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val simpleFormat = SimpleDateFormat("MMdd", Locale.CHINA)
        // The current year is prefixed so the MMdd string parses to a full date, which keeps month
        // lengths and leap days right when days are added.
        val date = sdf.parse(dateNowStr + startTime)
        var calendar = Calendar.getInstance()
        calendar.setTime(date)

        for (bean in list) {
            if (index == 0) {
                bean.startDate = simpleFormat.format(calendar!!.time)
            } else {
                calendar!!.add(Calendar.DAY_OF_MONTH, 1)//向后推进
                bean.startDate = simpleFormat.format(calendar!!.time)
            }


            // birthDayCount is read through Integer.valueOf, so it must hold a whole number.
            calendar!!.add(Calendar.DAY_OF_MONTH, Integer.valueOf(bean.birthDayCount))//向后推进
            bean.endDate = simpleFormat.format(calendar!!.time)

            index++
        }

        // The filled list is wrapped as a success response (e = 1) so initColorBar receives the
        // same shape getSYQ passes it; updateCropNet runs after that.
        val value = TzRearEnt()
        value.e = 1
        value.o = list
        initColorBar(value)
        //刷新品种
        updateCropNet()

    }


    /**
     * These hold the latest thumb values reported during a drag and are updated on every range
     * change.
     */
    var mLeftValue: Float = 0f
    var mRightValue:Float = 0f

    /**
     * These hold the values committed when a drag stops; initSYQLine seeds both pairs with the
     * same numbers.
     */
    var mMoveLeftValue: Float = 0f
    var mMoveRightValue: Float = 0f

    /**
     * Shows only the first period, o[0], on the range seek bar instead of the arc bar, saves its
     * name and id in MyApp, and calls getCropLevel. Both dates are read as the current year plus
     * MMdd, so a missing or malformed date raises ParseException, and an empty list throws before
     * anything is drawn.
     */
    @Throws(ParseException::class)
    fun initSYQLine(value: TzRearEnt?) //耕种期

    {
        // colorDataList is rebuilt from scratch, so afterwards it holds exactly one entry.
        colorDataList.clear()

        val simpleDateFormat1 = SimpleDateFormat("yyyyMMdd") //设置了打印年月日的规则
        val yearsimpleDateFormat1 = SimpleDateFormat("yyyy")
        val year1 = yearsimpleDateFormat1.format(Date())

        val item1: TzRearEnt.OBean? = value?.o?.get(0)
        val startDate1 = simpleDateFormat1.parse(year1 + item1?.startDate)
        val endDate1 = simpleDateFormat1.parse(year1 + item1?.endDate)
        var startInt1 = Utils.getDayed(startDate1)
        var endInt1 = Utils.getDayed(endDate1)

        val itemColor: ColorTimeData = ColorTimeData()
        // The day numbers stored in colorDataList are capped at 360, e.g. 365 is stored as 360.
        // The seek bar further down uses the uncapped values.
        if (startInt1 > 360)
            startInt1 = 360;
        if (endInt1 > 360)
            endInt1 = 360
        itemColor.startTime = startInt1
        itemColor.endTime = endInt1
        itemColor.id = item1?.let { it.id.toString() }
        itemColor.name = item1?.birthName
        colorDataList.add(itemColor)

        (view!!.findViewById(R.id.colorBar) as ColorArcProgressBar).setVisibility(View.GONE)
        (view!!.findViewById(R.id.resetImg) as ImageView).setVisibility(View.GONE)
        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setVisibility(View.VISIBLE)
        (view!!.findViewById(R.id.cropLineTv) as TextView).setVisibility(View.VISIBLE)

        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setOnRangeChangedListener(object : OnRangeChangedListener {
            // The "left" and "right" tags both record the new values, "all" ignores them, and any
            // other tag throws IllegalStateException through check(false).
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                when (view.getTag()) {
                    "left" -> {
                        mLeftValue = leftValue
                        mRightValue = rightValue
                    }
                    "right" -> {
                        mLeftValue = leftValue
                        mRightValue = rightValue
                    }
                    "all" -> {
                    }

                    else ->
                        check(false)
                }
            }

            // Starting a drag changes nothing for any tag.
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                when (view.getTag()) {
                    "left" -> {
                    }
                    "right" -> {
                    }
                    "all" -> {

                    }
                    else -> {
                    }
                }
            }

            // When a drag ends, the thumb named by isLeft copies its live value into
            // mMoveLeftValue or mMoveRightValue. With the "all" tag both values are copied
            // whatever isLeft is, and other tags are ignored.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                when (view.getTag()) {
                    "left" -> if (isLeft) {
                        Log.e("TAG", "左滑动，values=" + mLeftValue)
                        Log.e("onStartTrackingTouch", " :\nleft.stopleft=" + mLeftValue + "\n")
                        mMoveLeftValue = mLeftValue
                    } else {
                        Log.e("TAG", "右滑动，values=" + mRightValue)
                        Log.e("onStartTrackingTouch", " :\nleft.stopright=" + mRightValue + "\n")
                        mMoveRightValue = mRightValue
                    }
                    "right" -> if (isLeft) {
                        Log.e("TAG", "左滑动，values=" + mLeftValue)
                        Log.e("onStartTrackingTouch", " :\nright.stopleft=" + mLeftValue + "\n")
                        mMoveLeftValue = mLeftValue
                    } else {
                        Log.e("TAG", "右滑动，values=" + mRightValue)
                        Log.e("onStartTrackingTouch", " :\nright.stopright=" + mRightValue + "\n")
                        mMoveRightValue = mRightValue
                    }
                    "all" -> {
                        Log.e("TAG", "左滑动，values=" + mLeftValue)
                        Log.e("TAG", "右滑动，values=" + mRightValue)
                        Log.e("onStartTrackingTouch", " :\nall.stopleft=" + mLeftValue + "\nall.right=" + mRightValue + "\n")
                        mMoveLeftValue = mLeftValue
                        mMoveRightValue = mRightValue
                    }
                    else -> {
                    }
                }
            }
        })
        val item = value?.o?.get(0)
        (view!!.findViewById(R.id.arrowCropTv) as TextView).setText(item?.birthName)
        // The first period's name becomes the saved growth-period type and also labels
        // arrowCropTv.
        MyApp.saveGrowthPeriodType(item?.birthName)

        val simpleDateFormat = SimpleDateFormat("yyyyMMdd") //设置了打印年月日的规则
        val yearsimpleDateFormat = SimpleDateFormat("yyyy")
        val year = yearsimpleDateFormat.format(Date())
        val startDate = simpleDateFormat.parse(year + item?.startDate)
        val endDate = simpleDateFormat.parse(year + item?.endDate)
        val startInt = Utils.getDayed(startDate)
        val endInt = Utils.getDayed(endDate)
        // getCropLevel and the saved growth-period id both use the first period's id turned into a
        // string.
        getCropLevel(item?.id.toString())
        MyApp.saveGrowthPeriodId(item?.id.toString())

        // Day numbers are shifted down by 183 before reaching the slider, e.g. a start of day 200
        // and an end of day 250 become 17 and 67. The live and committed value pairs both start
        // from these numbers.
        mLeftValue = (Math.floor(startInt.toDouble()) - 183).toFloat()
        mRightValue = (Math.floor(endInt.toDouble()) - 183).toFloat()
        mMoveLeftValue = mLeftValue;
        mMoveRightValue = mRightValue;

        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setValue((startInt - 183).toFloat(), (endInt - 183).toFloat())
    }

    /**
     * One geocoder is kept for the fragment, and each getYujingCity call sets its listener again
     * before the next request.
     */
    private val geoCoder_yujing = GeoCoder.newInstance()

    /**
     * Reverse-geocodes the stored location and, once the city and district come back, asks
     * getTopOneWarring for warnings there. The work finishes asynchronously in the listener.
     */
    fun getYujingCity()
    {
        var wordDesc: String = ""
        var cityDesc: String = ""
        var distDesc: String = ""

        var lng:String? = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "longitude")
        var lat = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "Location_value", "latitude")
        // Only a missing longitude triggers the fixed fallback pair, and the latitude is replaced
        // along with it.
        if (lng==null)
        {
            lng = "117.152414"
            lat = "36.652116"
        }
        // LatLng takes the latitude first, then the longitude.
        val llYujing = LatLng(lat.toDouble(), lng.toDouble())

        val retrofit: Retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        geoCoder_yujing.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) { }

            // Results with no address detail are dropped, so no warning request is made for them.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result != null && result.getAddressDetail() != null) {
                    wordDesc = result.getAddressDetail().city
                    cityDesc = result.getAddressDetail().city
                    distDesc = result.getAddressDetail().district
                    getTopOneWarring(cityDesc, distDesc)
                }


            }
        })
        geoCoder_yujing.reverseGeoCode(ReverseGeoCodeOption().location(llYujing))
    }

    /**
     * Requests warnings for the city over the last three days with the saved token, then passes
     * the list to getWarning.
     */
    fun getTopOneWarring(city: String, county: String) {
        val retrofit: Retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)

        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(Date())
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        // The range is sent as "start,end" in yyyyMMddHHmm form, where start is the same minute
        // three calendar days before end.
        calendar.add(Calendar.DAY_OF_MONTH,-3)
        val startTime = simpleDateFormat.format(calendar.time)
        val timeRange = startTime+","+endTime
        val paramMap: MutableMap<String, String> = HashMap()
        paramMap["timeRange"] = timeRange
        paramMap["city"] = city
        paramMap["token"] = MyApp.getSaveToken()
        // The county key is left out of the parameters when its value is "1".
        if (!county.equals("1"))
            paramMap["county"] = county

        weatherNet.getWarning(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Warning>> {
                    override fun onSubscribe(d: Disposable) {
                       compositeDisposable.add(d)
                    }

                    override fun onNext(beforTimes: List<Warning>) {
                        val sum = beforTimes.size
                        getWarning(beforTimes, sum)
                    }

                    // Request failures are ignored, so the warning list keeps its previous state.
                    override fun onError(t: Throwable) { }

                    override fun onComplete() { }


                })

    }


    /**
     * Hides the warning RecyclerView for a null or empty list; otherwise it shows the list and
     * hands it to initWarningRv.
     */
    fun getWarning(warningList: List<Warning>?, sum: Int) {
        if (warningList == null || warningList.size < 1) {
            (view!!.findViewById(R.id.warningimg) as RecyclerView).setVisibility(View.GONE)
        } else {
            (view!!.findViewById(R.id.warningimg) as RecyclerView).setVisibility(View.VISIBLE)
            initWarningRv(warningList)
        }
    }



}
