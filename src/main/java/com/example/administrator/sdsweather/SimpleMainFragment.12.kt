/*
 * Drives a weather home page fragment: it fills or clears weather text fields, plays a spoken
 * greeting with an animated icon, and draws an arc of growth-period segments. initColorBar builds
 * colorDataList from server entries and picks the segment containing today.
 * initColorByColorTimeData sorts colorDataList and pushes names and start positions into the
 * ColorArcProgressBar. updateColorList edits the same list after an arrow drag, then sends it to
 * the backend and redraws. cropValueMap links segment names back to their server entries so the
 * bar's callbacks can find ids.
 */
package com.example.administrator.sdsweather

import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.adapter.ColorListAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ColorArcProgressBar
import com.example.administrator.sdsweather.customview.RainView.DynamicWeatherView
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ColorListModel
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.MainImageUtils
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {
    /**
     * Host activity used for speech playback; while it is null, oldManVoicePlay starts the icon
     * animation but no text is spoken, so onCompleted never stops it.
     */
    private var mMainActivity: MainActivity? = null
    /**
     * Shared Retrofit instance from which service interfaces such as indicatorNet are created per
     * request.
     */
    private val retrofit = RetrofitU.create()

    /**
     * Filled by initColorBar with each server entry keyed by birthName, then read by the bar's
     * changeCropDay callback; it is never cleared here, so names from earlier loads stay and a
     * repeated name keeps the last entry.
     */
    var cropValueMap = HashMap<String, TzRearEnt.OBean>()

    /**
     * Wraps the fixed greeting text in a Return object's o field and hands it to the host
     * activity's synthesizer, with the icon animating until the speech callback reports
     * completion.
     */
    fun oldManVoicePlay() {
        var playT = "尊敬的用户您好，欢迎您使用锄禾问天APP，我们将根据您的田地位置和所选作物提供精细化气象服务。"

        val r = Return()
        r.o = playT
        // The animation resource must be set as the background first, because the next line casts
        // that background to AnimationDrawable.
        view!!.findViewById<ImageView>(R.id.yuyinVideoImg)!!.setBackgroundResource(R.drawable.xml_oldman_play_animation)
        val unitVideoImage = view!!.findViewById<ImageView>(R.id.yuyinVideoImg).background as AnimationDrawable
        unitVideoImage.start()

        mMainActivity?.justPlayText(r, object : SynthesizerListener {
            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            }

            override fun onSpeakBegin() {
                Log.e("dxq", "onSpeakBegin")
            }

            override fun onSpeakPaused() {
                Log.e("dxq", "onSpeakPaused")
            }

            override fun onSpeakResumed() {
                Log.e("dxq", "onSpeakResumed")
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            }

            // Called with an error argument too, so the icon is restored whether speech finished
            // or failed.
            override fun onCompleted(p0: SpeechError?) {
                unitVideoImage.stop()
                view!!.findViewById<ImageView>(R.id.yuyinVideoImg)!!.setBackgroundResource(R.drawable.ic_video)

            }

        })
    }

    /**
     * Set back to true every time the bar is redrawn and set to false once the user has dragged to
     * a period in changeCropDay.
     */
    var firstCome = true

    /**
     * Puts a dash in every live weather field and hides the rain animation view, for when no live
     * data is available.
     */
    fun liveEmpty() {
        //当前温度
        view!!.findViewById<TextView>(R.id.homeBeforTem).text = "—"
        //温度体感
        view!!.findViewById<TextView>(R.id.temSheshidu).text = "—"
        //湿度
        view!!.findViewById<TextView>(R.id.shidu).text = "—"
        //风
        view!!.findViewById<TextView>(R.id.dengji).text = "—"
        //温度
        view!!.findViewById<TextView>(R.id.wendu).text = "—"
        //雨水页面
        view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).visibility =
                View.GONE
    }

    /**
     * Shows the cached city name from MyApp in the location label.
     */
    fun setView() {
        view!!.findViewById<TextView>(R.id.home_locationText).text = MyApp.getCacheCiTyName()

    }

    /**
     * Loads a drawable resource id through Glide as a Bitmap and, once it is ready, makes it the
     * background of the root layout.
     */
    fun BitmapFactorys(id: Int) {
        Glide.with(activity).load(id).asBitmap().into(object : SimpleTarget<Bitmap>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                val bigBitmap = BitmapDrawable(resources, resource)

                view!!.findViewById<RelativeLayout>(R.id.rlRoot).background = bigBitmap
            }

        })
    }

    //初始化色条
    var colorDataList = mutableListOf<ColorTimeData>()
    /**
     * Rebuilds colorDataList from the server periods, then chooses the first sorted period that
     * contains today, saves its id and name and loads data for it; a date string that will not
     * parse throws ParseException.
     */
    @Throws(ParseException::class)
    fun initColorBar(value: TzRearEnt) {
        var findSYQ = false
        colorDataList.clear()
        // Each startDate and endDate is treated as a month-day string and gets the current year
        // prefixed, so it parses as yyyyMMdd.
        var simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        var yearsimpleDateFormat = SimpleDateFormat("yyyy")
        val year = yearsimpleDateFormat.format(Date())
        for (item in value.o) {
            // Entries without both dates are dropped entirely: they get no segment and no
            // cropValueMap entry.
            if (item.startDate == null || item.endDate == null) {
                continue
            }
            val startDate = simpleDateFormat.parse(year + item.startDate)
            val endDate = simpleDateFormat.parse(year + item.endDate)
            var startInt = Utils.getDayed(startDate)
            var endInt = Utils.getDayed(endDate)
            var itemColor = ColorTimeData()
            // Positions from Utils.getDayed above 360 are capped at 360, so no segment reaches
            // past the bar's 360 scale.
            if (startInt > 360) {
                startInt = 360
            }
            if (endInt > 360) {
                endInt = 360
            }
            itemColor.startTime = startInt
            itemColor.endTime = endInt
            itemColor.name = item.birthName
            itemColor.id = item.id.toString()
            colorDataList.add(itemColor)
            cropValueMap[item.birthName] = item
        }
        // getBuQuanColorTime may return a new list, so the result replaces colorDataList before
        // the ascending startTime sort.
        colorDataList = getBuQuanColorTime(colorDataList)
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(p0: ColorTimeData?, p1: ColorTimeData?): Int {

                // Sorts ascending by startTime; the subtraction cannot overflow because positions
                // are capped at 360.
                return p0!!.startTime - p1!!.startTime
            }

        })

        for (item in colorDataList) {
            // Example: a cross-year period with startTime 330 and endTime 20 is selected when
            // nowData is 10 or 345 and skipped when nowData is 100; a normal period 60..120 is
            // selected only when nowData is between 60 and 120.
            val nowData = Utils.getDayed(Date())
            // 跨年的生育期 (startTime > endTime) 在 endTime..startTime 之外才算当前
            if ((item.startTime <= item.endTime || nowData in item.endTime..item.startTime) &&
                    (nowData !in item.startTime..item.endTime)) {
                continue
            }

            //选中当前生育期   下拉加载
            view!!.findViewById<TextView>(R.id.cropSpinner1).text = item.name
            //农事生育期(推荐)item   文字
            view!!.findViewById<TextView>(R.id.activitySYQNameTv).text = item.name
            view!!.findViewById<TextView>(R.id.suitSYQNameTv).text = item.name
            findSYQ = true
            // A period named "无" counts as found, but it saves empty id and name strings instead
            // of its own values.
            if ("无" == item.name) {
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQID", "")
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQName", "")
                MyApp.saveGrowthPeriodType("")
            } else {
                //把农事生育期的id和文字保存下来
                //             保存生育期Id
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQID", item.id.toString())
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQName", item.name.toString());
                MyApp.saveGrowthPeriodType(item.name.toString());
            }
            // Runs only for the selected period, and the break means only the first match in
            // sorted order is used.
            getSuitByCrop()
            getElement()
            break
        }
        // When no period covers today, the saved id, name and growth period type are cleared, so
        // nothing from an earlier selection is left.
        if (!findSYQ) {
            SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                    "SYQID",
                    "SYQID", "")
            SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                    "SYQID",
                    "SYQName", "")
            MyApp.saveGrowthPeriodType("")

        }
    }

    /**
     * Hands the solar term image, name and layout views to MainImageUtils, which fills them.
     */
    fun getSolarTerms() {
        MainImageUtils.getInstance.getSolarTerms(requireActivity(), view!!.findViewById(R.id.jieqiImg),
                view!!.findViewById(R.id.jieqiName), view!!.findViewById(R.id.jieqiLayout))
    }

    //根据ColorTimeData 显示色条
    fun initColorByColorTimeData() {
        // Resets the bar and firstCome, re-sorts colorDataList, and sends the bar one label and
        // one start position per segment in the same order.
        firstCome = true
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).resumePare()
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(p0: ColorTimeData?, p1: ColorTimeData?): Int {

                return p0!!.startTime - p1!!.startTime
            }

        })
        val list = mutableListOf<String>()
        val proportionList = mutableListOf<Float>()
        for ((i, v) in colorDataList.withIndex()) {
            list.add(v.name)
            // Only startTime is passed as the proportion; each segment's end is implied by where
            // the next one starts.
            proportionList.add(v.startTime.toFloat())
        }
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).list = list
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).proportionList = proportionList
        // Uses fixed values of 100 for both arguments regardless of the list.
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).setCurrentValues(100f, 100f)
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).setCropChangeInterface(object : ColorArcProgressBar.CropChangeInterface {

            override fun getColorList(colorList: List<ColorListModel>?) {
            }

            override fun unitClick(unitStr: String) {
                showLevelMessage()
            }

            override fun cenClick(cenStr: String) {
                showLevelMessage()
            }

            override fun changeCrop(cropName: String?) {

            }

            // For a real period the id is looked up by name in cropValueMap and saved with the
            // name; "无" saves "无" as both type and level id.
            override fun changeCropDay(lastOneName: String?, cropName: String?, days: Float, arrowIndex: Int, lastTimePoint: Int) {
                if ("无" != cropName) {

                    // If cropName has no entry in cropValueMap, the safe call gives null and
                    // toString turns it into the string "null", which is what gets passed and
                    // saved.
                    getCropLevel(cropValueMap[cropName]?.id.toString())
                    val growthPeriodId = cropValueMap[cropName]?.id.toString()

                    //记录下是哪个分期
                    MyApp.saveGrowthPeriodId(growthPeriodId)
                    MyApp.saveGrowthPeriodType(cropName)
                    view!!.findViewById<TextView>(R.id.cropSpinner1).text = cropName
                } else {
                    MyApp.saveGrowthPeriodType("无")
                    MyApp.saveGrowthPeriodLevelId("无")
                    view!!.findViewById<TextView>(R.id.cropSpinner1).text = "无"
                }
                firstCome = false
            }

            override fun back(cropName: String?) {

            }

        })
    }

    /**
     * Shows the legend list in the vertical colorRV; the item animator is removed so refreshed
     * rows appear without change animation.
     */
    fun initBarColorList(colorL: List<ColorListModel>?) {
        val adapter = ColorListAdapter(activity, colorL)
        view!!.findViewById<RecyclerView>(R.id.colorRV).adapter = adapter
        val gridLayoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.colorRV).itemAnimator = null
        gridLayoutManager.orientation = RecyclerView.VERTICAL //设置为纵向滑动
        view!!.findViewById<RecyclerView>(R.id.colorRV)?.layoutManager = gridLayoutManager
        adapter.notifyDataSetChanged()
    }

    /** 拉动箭头，
     * arrowIndex 移动的箭头的index
     * lastTimePoint 上次移动的箭头的index
     * day 移动的天数
     */
    fun updateColorList(arrowIndex: Int, lastTimePoint: Int, day: Double) {
        // Dragging the same arrow again moves only the boundary between this segment and the next
        // one, wrapping to index 0 after the last; arrowIndex must be a valid index in a non-empty
        // colorDataList.
        if (arrowIndex == lastTimePoint) {
            if (day > 0) {
                if (arrowIndex == colorDataList.size - 1) {
                    // Example: with day 5 and endTime 100, the end becomes numberCount(95.0), and
                    // the next segment's start moves back by the same 5.
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[0].startTime = numberCount(colorDataList[0].startTime - day)
                } else {
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[arrowIndex + 1].startTime = numberCount(colorDataList[arrowIndex + 1].startTime - day)
                }
            } else {
                if (arrowIndex == colorDataList.size - 1) {
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[0].startTime = numberCount(colorDataList[0].startTime - day)
                } else {
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[arrowIndex + 1].startTime = numberCount(colorDataList[arrowIndex + 1].startTime - day)
                }
            }

        } else {
            // Dragging a different arrow shifts every segment by the same amount cha instead of
            // moving one boundary.
            if (day > 0) {
                val todayTime = Utils.getDayed()
                val oldStart = colorDataList[arrowIndex].startTime
                // Example: today 100, oldStart 50, day 10 gives numberCount(320.0), which is
                // subtracted from every start and end.
                val cha = numberCount((360 - todayTime) + oldStart + day)
                for (i in 0..(colorDataList.size - 1)) {
                    colorDataList[i].startTime = numberCount((colorDataList[i].startTime - cha).toDouble())
                    colorDataList[i].endTime = numberCount((colorDataList[i].endTime - cha).toDouble())
                }
            } else {
                val todayTime = Utils.getDayed()
                val oldStart = colorDataList[arrowIndex].endTime
                val cha = numberCount((360 - todayTime) + oldStart - Math.abs(day))
                for (i in 0..(colorDataList.size - 1)) {
                    colorDataList[i].startTime = numberCount((colorDataList[i].startTime - cha).toDouble())
                    colorDataList[i].endTime = numberCount((colorDataList[i].endTime - cha).toDouble())
                }
            }
        }
        // The list is re-sorted before it is sent to the backend and redrawn, because shifted
        // positions can change their order.
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(p0: ColorTimeData?, p1: ColorTimeData?): Int {

                return p0!!.startTime - p1!!.startTime
            }

        })
        //更新后端
        updateCropNet()
        //更新前段
        initColorByColorTimeData()
    }

    /**
     * Asks the server to remove the user's own periods for a farm product; with no network it
     * shows the offline error and dismisses the progress HUD without making the request.
     */
    fun resetBirthByCropId(farmProductId: String) {
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(activity)
            } else {
                val indicatornet = retrofit.create(indicatorNet::class.java)
                val map = HashMap<String, String>()
                map["userId"] = MyApp.Userid
                map["farmProductId"] = farmProductId
                indicatornet.removeOwnBirth(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<TzInfoEnt> {
                            override fun onSubscribe(d: Disposable?) {
                                // Registered so the request can be disposed along with the
                                // fragment's other subscriptions.
                                compositeDisposable.add(d)
                            }

                            override fun onNext(value: TzInfoEnt?) {
                                // Only a response with e equal to 1 reloads the indicator type and
                                // crop data; other responses and errors change nothing.
                                if (value != null && value.e == 1) {
                                    initIndicatorTypeAndCrop()

                                }
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onComplete() {

                            }

                        })
            }

    }


}
