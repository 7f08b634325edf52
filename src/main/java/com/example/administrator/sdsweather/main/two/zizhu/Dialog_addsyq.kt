/*
 * Shows a dialog that lets the user shift one growth period of a crop by a number of days, or
 * reset the crop's own periods, and reports the result to its host through a callback. Before
 * showing it, the host sets tzRearEnt, the title names, farmProductId and shengyuqiPosition.
 * onCreateView turns tzRearEnt's periods into day ranges in colorDataList, sorted by start. The
 * add button runs Adjust, then updateColorList moves the chosen start and the previous period's
 * end, then updateCropNet posts the whole list to the server. The reset button runs Restore, which
 * asks the server to remove the user's periods.
 */
package com.example.administrator.sdsweather.main.two.zizhu

import android.app.DialogFragment
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.customview.AmountView
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Collections

import org.json.JSONObject

import retrofit2.Retrofit

class Dialog_addsyq : DialogFragment() {

    var zuowuName: String? = null
    var syqName: String? = null
    private var addBtn: Button? = null//调整
    private var cancelBtn: Button? = null//取消
    var tzRearEnt: TzRearEnt? = null
    var progress: ProgressBar? = null
    var farmProductId: String? = null
    val list = ArrayList<String>()
    val retrofit: Retrofit = RetrofitU.create()
    private var resetBtn: Button? = null
    private var changenumberView: AmountView? = null//调整numberview
    /**
     * Must be set by the host to a position in the sorted colorDataList before Adjust runs;
     * position 0 makes the last period count as the previous one.
     */
    var shengyuqiPosition = -1
    /**
     * Run only after a server reply with e == 1, with 1 after an adjust and 2 after a reset; it
     * does nothing until replaced.
     */
    var itemClickUnit: (i: Int) -> Unit = {}

    /**
     * Replaces the callback; called with no argument it puts back the no-op.
     */
    fun itemClickUnit(itemClickDoing: (i: Int) -> Unit = {}) {
        this.itemClickUnit = itemClickDoing
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requestWindowFeature only takes effect before the dialog's content is set, and
        // DialogFragment sets it after onCreateView. The transparent background lets the layout's
        // own drawable show at the corners.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0x00000000))

        val view = inflater!!.inflate(R.layout.dialog_addsyq, container)
        progress = view.findViewById(R.id.progress)
        // The title reads as crop name followed by the period name in brackets.
        view.findViewById<TextView>(com.necer.ndialog.R.id.title).text = "$zuowuName($syqName)"

        changenumberView = view.findViewById(R.id.changenumberView)
        // Starts at 0, so pressing add without changing it shifts by 0 days.
        changenumberView?.amount = 0
        // tzRearEnt must be set before the dialog is shown, as the !! throws on null.
        initColorBar(tzRearEnt!!)

        addBtn = view.findViewById(R.id.btn_add)
        addBtn?.setOnClickListener {
            Adjust()
        }

        cancelBtn = view.findViewById(R.id.btn_cancel)
        cancelBtn?.setOnClickListener {
            dismiss()
        }
        resetBtn = view.findViewById(R.id.btn_reset)
        resetBtn?.setOnClickListener {
            Restore()//重置
        }

        return view
    }

    ///调整
    fun Adjust() {
        if (tzRearEnt != null) {

            var nowNum = changenumberView?.numberText

            // This HUD is dismissed only in updateCropNet's reply handlers, so every path after
            // this point must reach them.
            SimpleHUD.showLoadingMessage(activity, "正在调整生育期时间,请稍等", true)
            //判断点击的是哪条线
            val shengyuqiPreviousPosition: Int

            if (shengyuqiPosition == 0) {
                shengyuqiPreviousPosition = tzRearEnt?.o?.size!! - 1
            } else {
                shengyuqiPreviousPosition = shengyuqiPosition - 1
            }
            // Both index arguments are shengyuqiPosition; updateColorList picks the previous
            // period itself.
            updateColorList(shengyuqiPosition, shengyuqiPosition, nowNum!!.toDouble())
        }
    }

    val cList = ArrayList<String>()

    /**
     * Rebuilds colorDataList from the given periods, turning each start and end date into a day
     * number and indexing the raw period by name.
     */
    fun initColorBar(value: TzRearEnt) {
        colorDataList.clear()
        var month = SimpleDateFormat("yyyyMMdd")
        // The dates carry no year, so a fixed year is prefixed to parse them as yyyyMMdd before
        // Utils.getDayed turns them into day numbers.
        var thisyear = "2019"
        value.o.forEach {
            var starttime = month.parse(thisyear + it.startDate)
            var endtime = month.parse(thisyear + it.endDate)
            var start = Utils.getDayed(starttime)
            var end = Utils.getDayed(endtime)
            // Day numbers are capped at 360, the same upper bound numberCount works with.
            if (start > 360) {
                start = 360
            }
            if (end > 360) {
                end = 360
            }
            val item = ColorTimeData()
            item.startTime = start
            item.endTime = end
            item.name = it.birthName
            item.id = it.id.toString()
            colorDataList.add(item)
            // Keyed by birth name, so a later period with the same name replaces the earlier
            // entry.
            cropValueMap.put(it.birthName, it)
        }
        // Ascending by start day. shengyuqiPosition and updateColorList refer to positions in this
        // order.
        Collections.sort(colorDataList) { p0, p1 ->
            if (p0.startTime.toFloat() < p1.startTime) -1 else if (p0.startTime.toFloat() == p1.startTime.toFloat()) 0 else 1
        }
    }

    var cropValueMap = HashMap<String, TzRearEnt.OBean>()
    /**
     * 生育期数据
     */
    var colorDataList: MutableList<ColorTimeData> = ArrayList()

    /**
     * Returns a new list with a filler entry named "无" in each gap between consecutive periods.
     * The passed list is sorted in place but gets no fillers.
     */
    fun getBuQuanColorTime(colorDataList: MutableList<ColorTimeData>): List<ColorTimeData> {
        //按时间排序
        Collections.sort(colorDataList) { p0, p1 ->
            if (p0.startTime.toFloat() < p1.startTime) -1 else if (p0.startTime.toFloat() == p1.startTime.toFloat()) 0 else 1
        }
        val newColorData = ArrayList<ColorTimeData>()
        for (i in colorDataList.indices) {
            // The first entry's gap runs from the last period's end around to the first start,
            // treating the year as a ring.
            if (i == 0) {
                val frontEndTime = colorDataList[colorDataList.size - 1]
                        .endTime
                val afterStartTime = colorDataList[0].startTime
                val cha: Int
                // If the first start is after the last end, cha is the plain gap. Otherwise the
                // expression reduces to 360. Example: last ends 300 and first starts 10, so cha is
                // 360 and the filler spans 301 to 10, wrapping past year end.
                if (afterStartTime > frontEndTime) {
                    cha = afterStartTime - frontEndTime
                } else {
                    //因第一条数据前面需要有一截数据。
                    cha = 360 - afterStartTime + afterStartTime
                }
                // A gap of exactly 1 day means the periods touch, so no filler is added.
                if (cha != 1) {
                    val buquanItem = ColorTimeData()
                    buquanItem.name = "无"
                    buquanItem.startTime = frontEndTime + 1
                    buquanItem.endTime = afterStartTime
                    newColorData.add(buquanItem)
                    newColorData.add(colorDataList[i])
                } else {
                    newColorData.add(colorDataList[i])
                }
            } else {
                val afterStartTime = colorDataList[i].startTime
                val frontEndTime = colorDataList[i - 1]
                        .endTime
                // Example: previous ends 100 and next starts 120, giving cha 20 and a filler from
                // 101 to 120. Overlaps (cha <= 0) and touching periods (cha 1) get no filler.
                val cha = afterStartTime - frontEndTime
                if (cha > 0 && cha != 1) {
                    val buquanItem = ColorTimeData()
                    buquanItem.name = "无"
                    buquanItem.startTime = frontEndTime + 1
                    buquanItem.endTime = afterStartTime
                    newColorData.add(buquanItem)
                    newColorData.add(colorDataList[i])
                } else {
                    newColorData.add(colorDataList[i])
                }
            }
        }

        //按时间排序
        Collections.sort(colorDataList) { p0, p1 ->
            if (p0.startTime.toFloat() < p1.startTime) -1 else if (p0.startTime.toFloat() == p1.startTime.toFloat()) 0 else 1
        }
        return newColorData
    }

    /**
     * 更新生育期数组
     */
    fun updateColorList(arrowIndex: Int, lastTimePoint: Int, day: Double) {
        Log.e("dxq", "arrowIndex:" + arrowIndex)
        // The shifted period's start and the previous period's end move by the same number of
        // days. For index 0 the previous period is the last index, otherwise index - 1, so the
        // year is treated as circular.
        if (arrowIndex == 0) {
            // numberCount wraps the shifted day back into the year; a start of 5 shifted by -10
            // becomes 355.
            colorDataList[arrowIndex].startTime = numberCount(colorDataList[arrowIndex].startTime + day)
            colorDataList[colorDataList.size - 1].endTime = numberCount(colorDataList[colorDataList.size - 1].endTime + day)
        } else {
            colorDataList[arrowIndex].startTime = numberCount(colorDataList[arrowIndex].startTime + day)
            colorDataList[arrowIndex - 1].endTime = numberCount(colorDataList[arrowIndex - 1].endTime + day)
        }
        //按时间排序
        Collections.sort(colorDataList) { p0, p1 ->
            if (p0.startTime.toFloat() < p1.startTime) -1 else if (p0.startTime.toFloat() == p1.startTime.toFloat()) 0 else 1
        }

        // The whole list is sent, not only the two changed periods, after re-sorting, since a
        // wrapped start can change the order.
        updateCropNet()
    }

    /**
     * Posts every real period with its dates back to the server for this user, crop and region,
     * then reports the outcome.
     */
    fun updateCropNet() {
        val netwrok = retrofit.create(HomeNet::class.java)
        val regionid = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        val alist = ArrayList<JSONObject>()
        for (newtime in colorDataList) {
            // Skips entries named "无", the filler name that getBuQuanColorTime uses.
            if ("无" != newtime.name) {
                var map = JSONObject()
                map.put("birthName", newtime.name)
                // Day numbers are turned back into date strings by Utils.getMonthByDaysNoStr.
                map.put("startDate", Utils.getMonthByDaysNoStr(newtime.startTime))
                map.put("endDate", Utils.getMonthByDaysNoStr(newtime.endTime))
                // Each period is sent with the fixed level "4".
                map.put("level", "4")
                alist.add(map)
            }
        }
        // ArrayList.toString wraps each JSONObject's JSON text in brackets, joined by ", ", so the
        // text reads as a JSON array. It is then URL-encoded with the platform's default charset.
        val d = URLEncoder.encode(alist.toString())
        netwrok.updateBirthTime(d, MyApp.Userid, farmProductId, regionid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {
                        if (value != null) {
                            // Only e == 1 counts as success. It notifies the host with 1 and
                            // closes the dialog.
                            if (value.e==1){
                                Utils.showToast("修改生育期时间成功")
                                itemClickUnit.invoke(1)
                                dismiss()
                            }else{
                                Utils.showToast("修改生育期时间失败")
                            }

                        }
                        // Reached for any reply, null included, so the HUD from Adjust always
                        // closes here.
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onError(e: Throwable) {
                        // Network or parse errors show the same failure toast and close the HUD.
                        Utils.showToast("修改生育期时间失败")
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onComplete() {}
                })
    }

    /**
     * 将天数换算到0-360之间
     */
    fun numberCount(number: Double): Int {
        var number = number
        // Results fall in 0..360 for inputs of -360 or more. Examples: -5.0 gives 355, 365.0 gives
        // 5, and 360.0 stays 360. Smaller inputs wrap only once, so -400.0 gives -40. Fractions
        // are truncated toward zero.
        return if (number < 0) {
            (360 - Math.abs(number)).toInt()
        } else if (number > 360) {
            (number % 360).toInt()
        } else {
            number.toInt()
        }
    }

    ///重置
    fun Restore() {
        SimpleHUD.showLoadingMessage(activity, "正在重置,请稍等", true)
        // When offline, no request is sent and the HUD closes at once.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
        } else {
            val netWork = retrofit.create(indicatorNet::class.java)
            var map = HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            // toString turns a null farmProductId into the text "null".
            map.put("farmProductId", farmProductId.toString())
            netWork.removeOwnBirth(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : BaseRxObser<TzInfoEnt>() {
                override fun onNext(value: TzInfoEnt?) {
                    if (value != null) {
                        // On success the day offset is zeroed and the host is notified with 2
                        // before the dialog and the HUD close.
                        if (value.e == 1) {
                            changenumberView?.amount = 0
                            Utils.showToast("生育期删除成功")
                            itemClickUnit.invoke(2)
                            dismiss()
                            SimpleHUD.dismiss(activity)
                        } else {
                            Utils.showToast("生育期删除失败")
                            SimpleHUD.dismiss(activity)
                        }
                    }
                }

                // Errors only close the HUD; no toast is shown.
                override fun onError(e: Throwable) {
                    SimpleHUD.dismiss(activity)
                }

                override fun onComplete() {}

            })
        }
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // Width is the screen width minus 100 pixels, and the height keeps whatever the window
        // already has.
        dialog.window!!.setLayout(dm.widthPixels - 100, dialog.window!!.attributes.height)
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
