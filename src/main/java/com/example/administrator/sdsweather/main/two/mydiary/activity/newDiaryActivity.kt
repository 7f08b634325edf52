/*
 * Shows a planting-diary calendar for the crops the user follows, marks the days that have diary
 * entries, lists one month's entries, and opens an entry dialog for a chosen past day. On every
 * resume the followed crops are fetched and shown in a horizontal list. The initial pick, and
 * every later crop tap, starts a diary query whose reply is regrouped into per-month, per-day and
 * current-year maps. The calendar markers, the month list and the entry dialog all read those
 * maps, so the maps must be rebuilt before any of them runs. The date label tv_month_day doubles
 * as state: the month list and the entry dialog both parse the selected date back out of its
 * year/month/day text, and an EventBus "ok" message re-runs the diary query for the highlighted
 * crop.
 */
package com.example.administrator.sdsweather.main.two.mydiary.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.main.one.main.AddLastYearActivityDialog
import com.example.administrator.sdsweather.main.one.main.YingTao_Activity_Dialog
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.model.ResultReturn
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.userinfo.activity.LoginActivity
import com.example.administrator.sdsweather.util.LunarUtil
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.Date

import kotlinx.android.synthetic.main.activity_newdiary.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity that holds the calendar and two lists; initView registers it as the calendar's day and
 * year listener, onCreate registers it with EventBus, and onDestroy unregisters it.
 */
@Suppress("UNREACHABLE_CODE")
/****
 * 日历
 */
class newDiaryActivity : BaseActivity(), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    override fun onClick(v: View) {
    }

    /**
     * Year handed to the year picker in selectYear; it starts at the calendar's current year and
     * then follows each selected day.
     */
    private var mYear: Int = 0
    var adapter: SearchRecAdapter? = null
    /**
     * Diary entries keyed by the full saveTime string, as in "2021-03-05"; addFloatClick looks up
     * the tapped day here with the same zero-padded form, and the calendar markers are built from
     * its keys.
     */
    var calerMap: HashMap<String, MutableList<DiaryEnt.OBean>>? =null
    /**
     * Filled only when the checked crop id is 100003, and then with a single key, the current year
     * as "yyyy"; for every other crop it stays empty and the entry dialog receives null.
     */
    var yearActivityMap: HashMap<String, MutableList<DiaryEnt.OBean>>? =null
    /**
     * Holds the crop and diary query subscriptions; clearing it in onDestroy stops replies still in flight
     * from reaching a destroyed screen.
     */
    internal val sDisposable = CompositeDisposable()
    private var diaryDisposable: Disposable? = null
    var followCropAdapter: KotlinRecAdapter? = null
    /**
     * Kept so the positive button of the no-crop prompt can dismiss the dialog it belongs to.
     */
    var otherTipDialog: AlertDialog? = null
    /**
     * Each crop reply replaces this list, and the same list object is passed to the crop adapter,
     * so followCropAdapter.checkPoint indexes both; cropArray[checkPoint] lookups elsewhere rely
     * on that.
     */
    var cropArray = mutableListOf<ProducteEnt.OBean>()

    var myDiaryEnt: DiaryEnt? = null

    /**
     * Entries keyed by "yyyy-MM" month, taken from the first two saveTime parts; initOneDayDiary
     * reads one month out of it and sorts that list in place.
     */
    var nameMap: HashMap<String, MutableList<DiaryEnt.OBean>> =  HashMap<String, MutableList<DiaryEnt.OBean>>() //<时间，日记>

    var cropList: MutableList<ProducteEnt.OBean>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_newdiary)
        initView()
        // At this point no crop list exists yet, so the followCropAdapter!! read inside
        // addFloatClick throws and its catch returns without opening a dialog.
        addFloatClick()
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume rebuilds the crop list and, through initFollowCropRv, the
        // diary data, so entries added on another screen show up on return.
        getFollowCrop()
    }

    /****
     * 查询去年的樱桃农事活动，并提示补录
     */
    fun getLastYearCherryActivity() {
        // Without a user id nothing is requested.
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            val mRetrofit = RetrofitU.create()
            val fPostionApi = mRetrofit.create(UserInfoNet::class.java)
            val map = hashMapOf<String,String>()
            map["userId"] = MyApp.Userid
            fPostionApi.getLastYearCherryActivity(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CropTypeEnt> {
                        override fun onSubscribe(d: Disposable) {
                        }
                        override fun onNext(value: CropTypeEnt) {
                            SimpleHUD.dismiss(this@newDiaryActivity)
                            // Both branches call showAddLastYearCherryActivity, so the reply's e
                            // value does not change the outcome; any reply leads to the year check
                            // there.
                            if (value.e == 1) {
                                showAddLastYearCherryActivity()
                            }else{
                                showAddLastYearCherryActivity()
                            }
                        }
                        override fun onError(e: Throwable) {
                            // On failure only a generic error is shown and no dialog opens.
                            Utils.showError()
                            SimpleHUD.dismiss(this@newDiaryActivity)
                        }
                        override fun onComplete() {
                        }
                    })
        }
    }

    fun showAddLastYearCherryActivity() {
        // The dialog is created only when the current year formats as "2020"; in any other year
        // this method does nothing.
        val sdf = SimpleDateFormat("yyyy")
        val date = sdf.format(Date())
        if (date == "2020"){
            var addLstDialog = AddLastYearActivityDialog()
            if (!addLstDialog.isAdded) {
                addLstDialog.isCancelable = true
                // When the user confirms, a toast asks for the missing records and the activity
                // finishes, returning to the previous screen.
                addLstDialog.itemClickUnit {
                    Utils.showToast("请补录樱桃扣棚、上市时间")
                    finish()
                }
                addLstDialog.fragment = supportFragmentManager
                addLstDialog.show(fragmentManager,"addLstDialog")
            }
        }
    }

    /****
     * 获取我关注的农作物
     */
    fun getFollowCrop(){
        // Without a network connection nothing happens, so the crop list and the diary keep
        // whatever they showed before.
        if (NetWorkAndGpsUtil.netState()) {
            // The loading indicator is dismissed in onNext and onError here, and again at the end
            // of selectAllDiary's reply.
            SimpleHUD.showLoadingMessage(this, "正在查询",true)
            val mRetrofit = RetrofitU.create()
            val fPostionApi = mRetrofit.create(UserInfoNet::class.java)
            fPostionApi.findAllProducte()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ProducteEnt> {
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }
                        override fun onNext(value: ProducteEnt) {
                            SimpleHUD.dismiss(this@newDiaryActivity)
                            if (value.e == 1) {
                                // An empty or null list and a reply whose e is not 1 both end in
                                // the no-crop prompt, and the previously shown crop list stays on
                                // screen.
                                if (value.o == null||value.o.size < 1){
                                    showNoCrop()
                                }else{
                                    // clear empties the old list object before cropArray points at
                                    // the new one; the new reply list is then shared with
                                    // initFollowCropRv.
                                    cropArray.clear()
                                    cropArray = value.o
                                    initFollowCropRv(value.o)
                                }
                            }else{
                                showNoCrop()
                            }
                        }
                        override fun onError(e: Throwable) {
                            Utils.showError()
                            SimpleHUD.dismiss(this@newDiaryActivity)
                        }
                        override fun onComplete() {
                        }
                    })
        }
    }

    /****
     * 显示没关注作物提示
     */
    fun showNoCrop() {
        // Each call builds a new dialog and stores it in otherTipDialog, replacing any earlier
        // reference.
        val alertDialog = android.support.v7.app.AlertDialog.Builder(this)
        alertDialog.setTitle("提示")
        alertDialog.setMessage("您还未关注作物无法添加农事活动！")
        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("确定"){_,_->
            otherTipDialog?.dismiss()
        }
        otherTipDialog = alertDialog.show()
    }

    /**
     * Builds the horizontal crop strip with the saved farm id preselected, wires crop taps to the
     * diary query, then runs that query for the preselected crop.
     */
    fun initFollowCropRv(result: MutableList<ProducteEnt.OBean>) {
        cropList = result
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        myFollowCropRv?.layoutManager = linearLayoutManager
        myFollowCropRv.itemAnimator = DefaultItemAnimator()
        // The start index comes from getCropIndex, so a saved farm id that is not in the list
        // selects the first crop, index 0.
        followCropAdapter = KotlinRecAdapter(result, getCropIndex(MyApp.getSaveFarmId().toString(), result))
        myFollowCropRv?.adapter = followCropAdapter
        // The adapter sets checkPoint before calling this callback, so selectAllDiary's reply
        // reads the newly tapped crop from cropArray.
        followCropAdapter?.itemClickUnit { clickCrop->
            selectAllDiary("${clickCrop.id}")

            /****
             * 选中作物为100003时查询去年的樱桃活动
             */
            if ("${clickCrop.id}" == "100003"){
                getLastYearCherryActivity()
            }
        }
        followCropAdapter?.notifyDataSetChanged()
        // Scrolling to the same index keeps the highlighted crop visible when it sits beyond the
        // first screen of items.
        myFollowCropRv.scrollToPosition( getCropIndex(MyApp.getSaveFarmId().toString(), result))
        // With at least one crop, the highlighted crop's id is queried; an empty list sends an
        // empty crop id.
        if (result.size>= 1){
            val integer = followCropAdapter!!.checkPoint
            selectAllDiary("${result[integer].id}")
        }else{
            selectAllDiary("")
        }
    }

    /****
     * 获取当前选中作物下标
     */
    fun getCropIndex(selectCropId: String, cropList: MutableList<ProducteEnt.OBean>): Int {
        // Linear scan that compares each id as a string: for ids [7, 12, 30] and "12" it returns
        // 1, and for "99" or an empty list it returns 0.
        for (i in 0..cropList.size - 1) {
            if ("${cropList[i].id}"  == selectCropId) {
                return i
            }
        }
        return 0
    }

    /**
     * 接收消息

     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ResultReturn) {
        // "ok" re-queries the diary for the highlighted crop so new entries appear; "error" only
        // hides the loading indicator; any other message is ignored.
        if ("ok" == event.msg) {
            // The null check covers events that arrive before the crop list has been built.
            if (followCropAdapter != null){
                val integer = followCropAdapter!!.checkPoint
                selectAllDiary("${followCropAdapter!!.list[integer].id}")
            }
            SimpleHUD.dismiss(this)
        } else if ("error" == event.msg) {
            SimpleHUD.dismiss(this)
        }
    }

    /****
     * 界面初始化
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("种植日记")
        // Only the left button is handled, and it closes the screen.
        setMyRightClickInter { it ->
            when(it){
                LEFT_BTN_FLAG->{
                    finish()
                }
            }
        }
        showOpenEyes("18")
        // Tapping the date label or the diary image toggles between the expanded month view and
        // the year picker through selectYear.
        tv_month_day.setOnClickListener {
            selectYear()
        }
        diaryImage.setOnClickListener {
            selectYear()
        }
        calendarView.setOnCalendarSelectListener(this)
        calendarView.setOnYearChangeListener(this)
        mYear = calendarView.curYear
        // The label is written as year年month月day日 without zero padding; addFloatClick and
        // initOneDayDiary parse it back, so changing this format breaks both.
        tv_month_day.setText("${calendarView.curYear}" + "年" + calendarView.curMonth + "月" + calendarView.curDay + "日")
        // Leaving the year picker hides the back text again; the label keeps its year-only text
        // until a day is selected.
        backTv.setOnClickListener {
            calendarView.closeYearSelectLayout()
            backTv.visibility = View.GONE
        }
    }
    fun selectYear() {
        // The first tap expands a collapsed calendar; a tap while expanded opens the year picker
        // at mYear, reduces the label to the year alone, and hides the lunar and year texts.
        if (!calendarLayout.isExpand) {
            calendarLayout.expand()
        } else {
            backTv.visibility = View.VISIBLE
            calendarView.showYearSelectLayout(mYear)
            tv_lunar.visibility = View.GONE
            tv_year.visibility = View.GONE
            // While the label holds only a year, the date parsing in addFloatClick and
            // initOneDayDiary fails on the missing part after "年", and both return through their
            // catch blocks.
            tv_month_day.setText(mYear.toString())
        }
    }

    /**
     * Queries all diary entries of one crop, rebuilds nameMap, calerMap and yearActivityMap from
     * the reply, marks the calendar and refreshes the month list; with no network it shows an
     * online error, and without a user id it does nothing.
     */
    fun selectAllDiary(cropId: String) {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            if (MyApp.Userid != null && "" != MyApp.Userid) {
                // nameMap is replaced before the request is sent, so the month list shows nothing
                // from the previous crop if it is redrawn while the reply is pending; calerMap and
                // yearActivityMap are replaced only once a reply with e of 1 arrives.
                nameMap = HashMap<String, MutableList<DiaryEnt.OBean>>()
                val mRetrofit = RetrofitU.create()
                val fPostionApi = mRetrofit.create(WeatherNet::class.java)
                fPostionApi.selectNewDiary(MyApp.Userid, "", "",cropId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseMyObser<DiaryEnt>() {
                            override fun onSubscribe(d: Disposable?) {
                                // A newer query cancels the earlier one; adding the subscription lets onDestroy cancel it.
                                diaryDisposable?.dispose()
                                diaryDisposable = d
                                sDisposable.add(d)
                            }

                            override fun onNext(value: DiaryEnt?) {
                                if (value != null) {
                                   try {
                                    // e is compared as text, so a numeric 1 and the string "1"
                                    // both count as success.
                                    if ("${value.e}" == "1") {
                                        myDiaryEnt = value
                                        /****
                                         * <月，日记>
                                         */
                                        for (i in value.o!!) {
                                            // The key is the first two dash-separated parts of
                                            // saveTime, so "2021-03-05" goes under "2021-03",
                                            // matching the key initOneDayDiary builds.
                                            val time = StringBuilder().append(i.saveTime.split("-")[0]).append("-").append(i.saveTime.split("-")[1]).toString()
                                            if (nameMap.get("${time}") != null) {
                                                val tempList = nameMap.get("${time}")
                                                tempList!!.add(i)
                                                nameMap.put("${time}", tempList!!)
                                            } else {
                                                val tempList = mutableListOf<DiaryEnt.OBean>()
                                                tempList.add(i)
                                                nameMap.put("${time}", tempList)
                                            }
                                        }
                                            /****
                                             * <日期，日记>
                                             */
                                            calerMap =  HashMap<String, MutableList<DiaryEnt.OBean>>()
                                            yearActivityMap = HashMap<String, MutableList<DiaryEnt.OBean>>()
                                        for (i in value.o!!) {
                                            // Grouping is by the full saveTime string: two entries
                                            // saved as "2021-03-05" share one list, which
                                            // addFloatClick later passes to the dialog for that
                                            // day.
                                            if (calerMap?.get(i.saveTime) != null) {
                                                val tempList = calerMap?.get(i.saveTime)
                                                tempList!!.add(i)
                                                calerMap?.put(i.saveTime, tempList!!)
                                            } else {
                                                val tempList = mutableListOf<DiaryEnt.OBean>()
                                                tempList.add(i)
                                                calerMap?.put(i.saveTime, tempList)
                                            }
                                        }

                                        val sdf = SimpleDateFormat("yyyy")
                                        val date = sdf.format(Date())

                                        /****
                                         * 选中作物为100003时，收集当年的活动
                                         */
                                        val integer = followCropAdapter!!.checkPoint
                                        // The crop is taken from cropArray at the adapter's
                                        // checkPoint; for id 100003, the first saveTime part of
                                        // each entry is compared with today's formatted "yyyy",
                                        // and only matching entries are kept.
                                        if ("${cropArray[integer].id}" == "100003"){
                                            for (i in value.o!!) {
                                                val saveTimeYear = i.saveTime.split("-")[0]
                                                if (saveTimeYear == date){
                                                    if (yearActivityMap?.get(saveTimeYear) != null) {
                                                        val tempList = yearActivityMap?.get(saveTimeYear)
                                                        tempList!!.add(i)
                                                        yearActivityMap?.put(saveTimeYear, tempList!!)
                                                    } else {
                                                        val tempList = mutableListOf<DiaryEnt.OBean>()
                                                        tempList.add(i)
                                                        yearActivityMap?.put(saveTimeYear, tempList)
                                                    }
                                                }

                                            }

                                        }

                                        // Builds one calendar marker for each day key in calerMap.
                                        val map = HashMap<String, Calendar>()
                                        for (time in calerMap!!.keys){
                                            val dateParts = time.split("-")
                                            var activityName = ""
                                            for (a in  calerMap?.get(time)!!){
                                                // Entries without an activity, or with an empty
                                                // name, add nothing, so a day whose entries all lack
                                                // names gets a marker with empty text.
                                                if (a.farmAvtivities!= null&& a.farmAvtivities.name != null&&"" != a.farmAvtivities.name){
                                                    if (activityName == ""){
                                                        activityName = a.farmAvtivities.name!!.substring(0,1)
                                                    }else{
                                                        activityName =  activityName + "," + a.farmAvtivities.name!!.substring(0,1)
                                                    }
                                                }
                                            }
                                            // The marker text is the first letter of each activity
                                            // name joined by commas, cut to three characters plus
                                            // "..": names starting with A, B and C give "A,B,C",
                                            // which becomes "A,B..", while a single "A" stays "A".
                                            if (activityName.length > 3){
                                                activityName = activityName!!.substring(0,3)
                                                activityName += ".."
                                            }
                                            // Key and value are built from the same fields, so
                                            // each map key is its marker's own toString; saveTime
                                            // must have three numeric parts, or toInt throws and
                                            // the catch below skips the rest of this reply.
                                            map[getSchemeCalendar(dateParts[0].toInt(),
                                                    dateParts[1].toInt(),
                                                    dateParts[2].toInt(),
                                                    -0xbf24db,
                                                    activityName).toString()] = getSchemeCalendar(dateParts[0].toInt(),
                                                    dateParts[1].toInt(),
                                                    dateParts[2].toInt(),
                                                    -0xbf24db,
                                                    activityName)
                                        }

                                       // Replaces the calendar's markers with exactly this crop's
                                       // days.
                                       calendarView.setSchemeDate(map)


                                    // Redraws the month list from the fresh nameMap for the date
                                    // currently in the label.
                                    initOneDayDiary()
                                } else {
                                        // A reply whose e is not 1 empties the visible list but
                                        // leaves the calendar markers and the maps from the
                                        // previous reply.
                                        var myNameList = mutableListOf<DiaryEnt.OBean>()
                                        adapter = SearchRecAdapter(myNameList)
                                        diaryRecyclerView.adapter = adapter
                                        adapter?.notifyDataSetChanged()
                                    }
                                   }catch (e:Exception){
                                       // An exception while processing the reply is only logged;
                                       // maps already rebuilt before the failing step keep their
                                       // new contents.
                                       Log.e("dxq","e:"+e.message)
                                   }
                                }
                                // This also dismisses the loading indicator shown by
                                // getFollowCrop, whether the reply succeeded, failed or was null.
                                SimpleHUD.dismiss(this@newDiaryActivity)
                            }

                            override fun onError(e: Throwable?) {
                                SimpleHUD.dismiss(this@newDiaryActivity)
                            }
                        })
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // clear disposes the pending diary subscriptions.
        sDisposable.clear()
    }


    /**
     * Builds a marker day for setSchemeDate; the color applies to this day alone, and the text is
     * drawn as its scheme label.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int, color: Int, text: String): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.schemeColor = color //如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text)
        return calendar
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
        // Out-of-range dates are only logged.
        Log.e("dxq","zzzzzz")
    }

    /**
     * Refreshes the header for the selected day and rebuilds the month list; a selection flagged
     * as a click also opens the entry dialog.
     */
    @SuppressLint("SetTextI18n")
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        tv_lunar.visibility = View.VISIBLE
        tv_year.visibility = View.VISIBLE
        // The label is written before addFloatClick and initOneDayDiary run, because both parse
        // the selected date out of this text.
        tv_month_day.setText("${calendar.year}" + "年" + "${calendar.month}" + "月" + calendar.day + "日")
        tv_year.text = "${calendar.year}"
        tv_lunar.text = calendar.lunar
        mYear = calendar.year
        // Only selections flagged as clicks open the entry dialog; other selections just update
        // the header and the list.
        if (isClick){
            addFloatClick()
        }
        backTv.visibility = View.GONE
        //显示当月的农事列表
        initOneDayDiary()
    }

    override fun onYearChange(year: Int) {
        // The label shows the year alone while paging years, so date parsing elsewhere fails
        // quietly until a day is selected again.
        tv_month_day.text = "$year"
    }

    /**
     * Opens the activity entry dialog for the date in the label and the highlighted crop. Parsing
     * "2021年3月5日" pads month and day to give "2021-03-05", the key used for calerMap. Future dates
     * and years before 2020 only get a toast. Every exception, including a year-only label or no
     * crop list yet, ends the method silently.
     */
    fun addFloatClick(){
        try {
        val timeStr = tv_month_day.text.toString()
        var yearStr = timeStr.split("年")[0]
        var monthStr = timeStr.split("年")[1].split("月")[0]
        var dayStr = timeStr.split("年")[1].split("月")[1].split("日")[0]
        if (monthStr.length == 1){
            monthStr = "0" + timeStr.split("年")[1].split("月")[0]
        }
        if (dayStr.length == 1){
            dayStr = "0" + timeStr.split("年")[1].split("月")[1].split("日")[0]
        }
        val clickTime = "$yearStr-$monthStr-$dayStr"

            // This is null when the day has no entries, and the dialog receives that null as is.
            val clickTimeActivityList = calerMap?.get(clickTime)

                /****
                 * 收集中选中的作物名称
                 */
                val integer = followCropAdapter!!.checkPoint
                val clickCrop = cropArray[integer]

                /****
                 * 如果时间大于当前时间不允许添加
                 */
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // The parsed date falls at local midnight, so today itself passes the future-date
                // check below.
                val clickData = sdf.parse(clickTime)

                if (clickData.time > Date().time){
                    Utils.showToast("无法为未来时间添加日记")
                }else if (yearStr.toInt() < 2020){
                    Utils.showToast("无法录入2020年前的记录")
                }else{
                    // A new dialog is built on each call.
                    var checkDialog = YingTao_Activity_Dialog()
                    checkDialog.activityTime = clickTime
                    checkDialog.farmId = "${clickCrop.id}"
                    val sdf = SimpleDateFormat("yyyy")
                    val date = sdf.format(Date())
                    // Non-null only for crop 100003, since yearActivityMap is filled only for that
                    // crop.
                    checkDialog.nowYearTimeActivity = yearActivityMap?.get(date)
                    checkDialog.clickTimeActivity = clickTimeActivityList
                    checkDialog?.farmName = clickCrop.farmName
                    checkDialog.framentManager = supportFragmentManager
                    // The dialog's callback restarts at the login screen: the two flags start
                    // LoginActivity in a fresh task after clearing the existing one, so pressing
                    // back does not return here.
                    checkDialog.itemClickUnit {
                        var intent1 = Intent()
                        intent1.setClass(this@newDiaryActivity, LoginActivity::class.java)
                        intent1.putExtra("WANGLOGIN", "1")
                        intent1.addFlags(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK)// 注意，本行的FLAG设置
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent1)
                    }
                    checkDialog.show(fragmentManager, "cropDialog")
                }
        }catch (e:Exception){



        }
    }

    /**
     * Shows the entries of the label's month, sorted by date; a month with no entries shows an
     * empty list, and a label that cannot be parsed leaves the list as it was.
     */
    private fun initOneDayDiary() {
        try {
            val timeStr = tv_month_day.text.toString()
            val yearStr = timeStr.split("年")[0]
            var monthStr = timeStr.split("年")[1].split("月")[0]
            val dayStr = timeStr.split("年")[1].split("月")[1].split("日")[0]
            if (monthStr.length == 1){
                monthStr = "0" + timeStr.split("年")[1].split("月")[0]
            }
            if (dayStr.length == 1){
                "0" + timeStr.split("年")[1].split("月")[1].split("日")[0]
            }
            // Only the year and the zero-padded month form the key, so "2021年3月5日" gives
            // "2021-03", matching nameMap; the day is not used.
            val clickTime = "$yearStr-$monthStr"
            val clickTimeActivityList = nameMap.get(clickTime)

            /****
             * 重新排序日期
             */
            if (clickTimeActivityList != null){
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                // Sorts nameMap's own list in place, oldest first, parsing both saveTime strings
                // again in each comparison; an unparsable date throws, and the catch ends the
                // method without redrawing.
                Collections.sort(clickTimeActivityList, Comparator<DiaryEnt.OBean> { t1, t2 ->
                    if (sdf.parse(t1.saveTime).time > sdf.parse(t2.saveTime).time) 1
                    else if (sdf.parse(t1.saveTime).time == sdf.parse(t2.saveTime).time) 0
                    else -1
                })
            }

            if (clickTimeActivityList == null || clickTimeActivityList.size <1){
                var myNameList = mutableListOf<DiaryEnt.OBean>()
                adapter = SearchRecAdapter(myNameList)
                diaryRecyclerView.adapter = adapter
                adapter?.notifyDataSetChanged()
            }else{
                // The adapter wraps the list stored in nameMap rather than a copy.
                adapter = SearchRecAdapter(clickTimeActivityList)
                val linearLayoutManager2 = LinearLayoutManager(this)
                linearLayoutManager2.orientation = LinearLayoutManager.VERTICAL
                diaryRecyclerView?.layoutManager = linearLayoutManager2
                diaryRecyclerView.adapter = adapter
                // Nested scrolling is turned off, so scrolling passes to the enclosing layout
                // instead of the list scrolling on its own.
                diaryRecyclerView.setNestedScrollingEnabled(false)
                adapter?.notifyDataSetChanged()

            }
        }catch (e:Exception){
        }

    }


    /**
     * Builds a multi-line description of a day: the Gregorian and lunar month and day, the
     * Gregorian festival, the traditional festival and the solar term with "无" when each is empty,
     * and the leap month as "否" when it is 0 or "闰N月" otherwise.
     */
    private fun getCalendarText(calendar: Calendar): String {
        return String.format(
                "新历%s \n 农历%s \n 公历节日：%s \n 农历节日：%s \n 节气：%s \n 是否闰月：%s",
                calendar.month.toString() + "月" + calendar.day + "日",
                calendar.lunarCalendar.month.toString() + "月" + calendar.lunarCalendar.day + "日",
                if (TextUtils.isEmpty(calendar.gregorianFestival)) "无" else calendar.gregorianFestival,
                if (TextUtils.isEmpty(calendar.traditionFestival)) "无" else calendar.traditionFestival,
                if (TextUtils.isEmpty(calendar.solarTerm)) "无" else calendar.solarTerm,
                if (calendar.leapMonth == 0) "否" else String.format("闰%s月", calendar.leapMonth)
        )
    }

    /**
     * Lists diary entries with an icon, the activity name, its first letter, and the date with its
     * lunar form; it holds the given list itself, so clearAll also empties the list stored in
     * nameMap.
     */
    class SearchRecAdapter(mlist: MutableList<DiaryEnt.OBean>): RecyclerView.Adapter<SearchRecAdapter.MHolder>(){
        var list :MutableList<DiaryEnt.OBean> = mlist

        /**
         * Icons are picked by position modulo the 22 entries, so position 23 reuses the second
         * icon.
         */
        val imgArray: IntArray? = intArrayOf(R.drawable.ic_at_one, R.drawable.ic_at_two,
                R.drawable.ic_at_three,  R.drawable.ic_at_five, R.drawable.ic_at_six,
                R.drawable.ic_at_seven, R.drawable.ic_at_eight, R.drawable.ic_at_nine,
                R.drawable.ic_at_ten, R.drawable.ic_at_eleven, R.drawable.ic_at_twelve,
                R.drawable.ic_at_one, R.drawable.ic_at_two,
                R.drawable.ic_at_three,  R.drawable.ic_at_five, R.drawable.ic_at_six,
                R.drawable.ic_at_seven, R.drawable.ic_at_eight, R.drawable.ic_at_nine,
                R.drawable.ic_at_ten, R.drawable.ic_at_eleven, R.drawable.ic_at_twelve)

        var itemClickUnit: (DiaryEnt.OBean) -> Unit = {}// 自定义的方法，空方法{}

        // 客户端调用自己类的点击事件监听器，只不过是接口修饰的。所以，接口是个转折，有了接口，我就可以在运行的时候传递不同的实现类对象来获取不同的idea。这才能体现策略模式的核心，动态绑定
        public fun itemClickUnit(itemClickDoing:(DiaryEnt.OBean)->Unit = {}){
            itemClickUnit = itemClickDoing
        }

        fun clearAll(){
            list.clear()
            notifyDataSetChanged()
        }

        /**
         * Fills one row; any exception, such as a saveTime without three dash parts, stops the
         * filling and leaves the remaining views of the row as they were.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                val data = list[position]

                if (data.farmAvtivities != null&& data.farmAvtivities.name != null ){
                    holder?.typeTv?.setText(data.farmAvtivities.name.toString())
                }else{
                    holder?.typeTv?.setText("")
                }
                holder?.typeImage?.setImageResource(imgArray!![position%imgArray.size])
                // The date text uses saveTime's parts as written, so "2021-03-05" shows as
                // "2021年03月05日".
                val time = "${data.saveTime.split("-")[0]}年${data.saveTime.split("-")[1]}月${data.saveTime.split("-")[2]}日"

                if (data.farmAvtivities != null){
                    // The title is the activity name's first character, or empty text for an empty
                    // name.
                    if (data.farmAvtivities.name != null && data.farmAvtivities.name.length >=1){
                        holder?.titleTv?.setText(data.farmAvtivities.name.subSequence(0,1))
                    }else{
                        holder?.titleTv?.setText("")
                    }
                }else{
                    holder?.titleTv?.setText("")
                }

                val sdf = SimpleDateFormat("yyyy-MM-dd")

                // Parsing and then reformatting brings saveTime into "yyyy-MM-dd" form before
                // LunarUtil's date format reads it.
                val saveTime = sdf.format(sdf.parse(data.saveTime))

                val today = java.util.Calendar.getInstance()
                today.time = LunarUtil.chineseDateFormat.parse(saveTime)

                // LunarUtil's string form supplies the lunar date shown after "农历:".
                val lunar = LunarUtil(today)
                holder?.timeTv?.setText("$time  农历:$lunar")
            }catch (e:Exception){

            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return  MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.newdiary_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }
        /**
         * Looks up the row's views once for each holder.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var typeTv: TextView = itemView!!.findViewById<View>(R.id.typeTv) as TextView
            var timeTv: TextView = itemView!!.findViewById<View>(R.id.timeTv) as TextView
            var typeImage: ImageView = itemView!!.findViewById<View>(R.id.typeImage) as ImageView
            var titleTv: TextView = itemView!!.findViewById<View>(R.id.title_tv) as TextView

            var ll_flyme: LinearLayout = itemView!!.findViewById<View>(R.id.ll_flyme) as LinearLayout

        }

    }

    /**
     * Horizontal crop picker; checkPoint is the highlighted position, and the activity reads it to
     * know which crop is selected.
     */
    class KotlinRecAdapter(mList: List<ProducteEnt.OBean>,checkPoint:Int) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {
        var list: List<ProducteEnt.OBean> = mList

        var itemClickUnit:(ProducteEnt.OBean)-> Unit = {}// 自定义的方法，空方法{}

        // 客户端调用自己类的点击事件监听器，只不过是接口修饰的。所以，接口是个转折，有了接口，我就可以在运行的时候传递不同的实现类对象来获取不同的idea。这才能体现策略模式的核心，动态绑定
        public fun itemClickUnit(itemClickDoing:(ProducteEnt.OBean)->Unit = {}){
            itemClickUnit = itemClickDoing
        }

        var checkPoint = checkPoint

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.follow_type_item, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var itemData: ProducteEnt.OBean
            itemData = list!![position]
            // The highlighted row gets the blue frame and white text; other rows get a transparent
            // background, since 0x000000 has zero alpha, and black text.
            if (checkPoint == position){
                holder?.flollowMainLay?.setBackgroundResource(R.drawable.frame_follow_solidblue)
                holder?.cropDialogTv?.setTextColor(Color.WHITE)
            }else{
                holder?.flollowMainLay?.setBackgroundColor(0x000000)
                holder?.cropDialogTv?.setBackgroundResource(0)
                holder?.cropDialogTv?.setTextColor(Color.BLACK)
            }


            // Tapping either the image or the name first updates checkPoint, then runs the
            // activity's callback, then redraws all rows to move the highlight.
            holder?.cropDialogImg?.setOnClickListener {
                checkPoint = position
                itemClickUnit(itemData)
                notifyDataSetChanged()
            }
            holder?.cropDialogTv?.setOnClickListener {
                checkPoint = position
                itemClickUnit(itemData)
                notifyDataSetChanged()
            }
            holder?.cropDialogTv?.setText(itemData.farmName)
            // The image is loaded with the application context from CROP_IMAGE_PATH followed by
            // the crop's imagePath.
            Glide.with(MyApp.AppContext).load("${SharedPreferencesUtils.CROP_IMAGE_PATH}${itemData.imagePath}").into(holder?.cropDialogImg)

        }

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        /**
         * Looks up the crop row's views once for each holder.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropDialogImg: ImageView = itemView!!.findViewById<View>(R.id.cropDialogImg) as ImageView
            var cropDialogTv: TextView = itemView!!.findViewById<View>(R.id.cropDialogTv) as TextView

            var flollowMainLay: RelativeLayout = itemView!!.findViewById<View>(R.id.flollowMainLay) as RelativeLayout
        }
    }
}
