/*
 * Drives a home-screen fragment where a user turns an arc dial to set crop growth periods and sees
 * advice for the period under the pointer. Growth periods are ColorTimeData spans on a 0–360 day
 * ring, looked up by name in cropValueMap. Crops are looked up in zuowuValueMap by the text of
 * cropNameTv. showUpdateDialog confirms a pointer move and then calls getCropLevel, which stores
 * the reply in cropLevelValue for showLevelMessage. updateCropNet uploads the edited spans. All
 * network calls run on the io scheduler, report back on the main thread, and put their Disposable
 * into compositeDisposable.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.support.v4.content.ContextCompat
import android.widget.TextView
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ColorArcProgressBar
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.CropLevel
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import org.json.JSONObject
import retrofit2.Retrofit

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Assigned nowhere in this class and only tested in an empty check in getCropLevel.
     */
    private var onStart: Boolean = false

    /**
     * One shared Retrofit instance; each method builds its own HomeNet or WeatherNet service from
     * it per call.
     */
    private val retrofit: Retrofit = RetrofitU.create()

    /**
     * Maps a growth period's name to its entry; showUpdateDialog and getCropLevel send the entry's
     * id as the growth-period id.
     */
    private var cropValueMap: HashMap<String, TzRearEnt.OBean> = HashMap() //记录名字和id的键值对

    /**
     * Maps a crop name to its entry, keyed by whatever text cropNameTv shows; a missing key stops
     * both crop-level queries with a "信息缺失!" toast.
     */
    private var zuowuValueMap: HashMap<String, CropTypeEnt.OBean> = HashMap() //记录名字和id的键值对

    /**
     * Source list for updateCropNet; each span's startTime and endTime are day positions on the
     * ring.
     */
    private var colorDataList: MutableList<ColorTimeData> = ArrayList()

    /**
     * Fallback coordinates, used when stored longitude or latitude is absent, equals "4.9E-324",
     * or falls outside the accepted box.
     */
    val LON: String
    val LAT: String

    /**
     * Sends every named span as one URL-encoded JSON array to updateBirthTime. Filler spans named
     * "无" are skipped, so gaps are never stored.
     */
    fun updateCropNet() {
        val homeNet = retrofit.create(HomeNet::class.java)
        // Region id comes from preferences, and the same value is copied into every record.
        val regionid = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        val gson: MutableList<JSONObject> = ArrayList()
        for (data in colorDataList) {
            if ("无" != data.name) {
                val stuMap = JSONObject()
                stuMap.put("userInfoId", MyApp.Userid)
                stuMap.put("farmProductBirthId", data.id)
                // Day positions go through Utils.getMonthByDaysNoStr before sending, so the server
                // gets that form and not raw ring days.
                stuMap.put("startTime", Utils.getMonthByDaysNoStr(data.startTime))
                stuMap.put("endTime", Utils.getMonthByDaysNoStr(data.endTime))
                stuMap.put("regionId", regionid)
                gson.add(stuMap)
            }
        }
        // The loading HUD stays up until onNext or onError dismisses it; onComplete leaves it
        // alone.
        SimpleHUD.showLoadingMessage(activity, "正在修改生育期信息", true)
        // gson.toString() on a list of JSONObject gives "[{...}, {...}]", which is then
        // URL-encoded.
        homeNet.updateBirthTime(URLEncoder.encode(gson.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onError(e: Throwable) {
                        Utils.showToast("修改生育期时间失败")
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onComplete() {}

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(`object`: Return?) {
                        SimpleHUD.dismiss(activity)
                        // A null reply only dismisses the HUD, with no toast; e == 1 is the only
                        // success code.
                        if (`object` != null) {
                            if (`object`.e == 1) {
                                Utils.showToast("修改生育期时间成功")
                            } else {
                                Utils.showToast("修改生育期时间失败")
                            }
                        }
                    }
                })
    }

    /**
     * Wraps an angle onto the dial, e.g. -30 → 330 and 725 → 5 (725 % 360). Values from 0 to 360
     * are truncated to Int, so 360 stays 360.
     */
    fun numberCount(number: Double): Int {
        return if (number < 0) {
            (360 - Math.abs(number)).toInt()
        } else if (number > 360) {
            (number % 360).toInt()
        } else {
            number.toInt()
        }
    }

    /**
     * day's sign picks the wording: positive means the period ends early, otherwise it is
     * extended. days gives the shown count, e.g. -2.3 → floor -3 → 3 days. arrowIndex,
     * lastTimePoint and day are passed unchanged to updateColorList when the user confirms.
     */
    fun showUpdateDialog(day: Double, days: Float, lastOneName: String?, cropName: String?, arrowIndex: Int, lastTimePoint: Int) {
        var message = ""
        val d = days.toDouble()
        val day2 = Math.abs(Math.floor(d)).toInt()
        // 如果将指针移动到无的位置
        if ("无" == cropName || ("" == cropName)) {
            // Moving onto an empty slot clears the dial unit and shows "无" before any dialog
            // opens.
            view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).setUnit("")
            view!!.findViewById<TextView>(R.id.cropLineTv).text = "无"
        }

        //选择的条形是本身之前的生育期
        if (lastOneName == cropName) {
            // Staying in the same period only shifts its boundary, so the dialog opens at once
            // without a server query.
            message = if (day > 0) {
                "生育期(" + cropName + ")提前" + day2 + "天结束？"
            } else {
                "生育期(" + cropName + ")延长" + day2 + "天？"
            }
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            // Cancel turns the bar back and resets it, undoing the pointer move; only the positive
            // button applies the change.
            builder.setMessage("将$message").setCancelable(false).setPositiveButton("确定") { dialogInterface, i -> updateColorList(arrowIndex, lastTimePoint, day) }.setNegativeButton("取消") { dialogInterface, i ->
                view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).backRotate()
                view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).reset()
            }.show()
        } else if ("无" != cropName) {
            //选择的条形是别的生育期
            //获取经纬度
            var LON = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
            // Longitude lookup order: stored value, then the field default. The sentinel string
            // "4.9E-324" counts as no value.
            if (LON == null) {
                LON = this.LON
            } else if ("4.9E-324" == LON) {
                LON = this.LON
            }
            var LAT = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
            if (LAT == null) {
                LAT = this.LAT
            } else if ("4.9E-324" == LAT) {
                LAT = this.LAT
            }
            // 超出范围时使用默认经纬度
            if (LAT!!.toDouble() < 34.250000 || LAT.toDouble() > 38.550000) {
                LAT = this.LAT
                LON = this.LON
            }
            if (LON!!.toDouble() > 122.800000 || LON.toDouble() < 114.650000) {
                LAT = this.LAT
                LON = this.LON
            }
            val regionid = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
            val sdf = SimpleDateFormat("yyyyMMdd")
            val weatherNet = retrofit.create(WeatherNet::class.java)
            // Missing crop entry: the return below exits the whole method. The crop-level query,
            // saved ids and arrowCropTv update at the end are skipped.
            if (zuowuValueMap[view!!.findViewById<TextView>(R.id.cropNameTv).text] == null) {
                SimpleHUD.dismiss(activity)
                Utils.showToast("信息缺失!")
                SimpleHUD.dismiss(activity)
                return
            } else {
                // Here the dialog waits for the crop-level reply and opens only in onNext; on
                // error only "查询失败" is shown, and the pointer is not turned back.
                weatherNet.getCropLevel(LON!!, LAT!!, zuowuValueMap[view!!.findViewById<TextView>(R.id.cropNameTv).text]?.id?.toString()!!, MyApp.Userid, regionid, sdf.format(Date()), cropValueMap[cropName]?.id.toString())

                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<CropLevel> {
                            override fun onComplete() {}

                            override fun onSubscribe(d: Disposable?) {
                                compositeDisposable.add(d)
                            }

                            override fun onNext(cropLevel: CropLevel?) {
                                SimpleHUD.dismiss(activity)
                                // message is rebuilt inside the callback, so the "将" prefix is
                                // added to the switch-period wording.
                                message = "是否将生育期(" + lastOneName + ")" + "调整到" + cropName + "?"
                                val builder = AlertDialog.Builder(activity)
                                builder.setCancelable(false)
                                builder.setTitle("生育期调整提示")
                                builder.setMessage("将$message").setCancelable(false).setPositiveButton("确定") { dialogInterface, i -> updateColorList(arrowIndex, lastTimePoint, day) }.setNegativeButton("取消") { dialogInterface, i ->
                                    view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).backRotate()
                                    view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).reset()
                                }.show()
                            }

                            override fun onError(e: Throwable?) {
                                SimpleHUD.dismiss(activity)
                                Utils.showToast("查询失败")
                            }
                        })
            }
        } else {
            //选择的条形是无
            message = if (day > 0) {
                "是否将生育期(" + lastOneName + ")" + "调整到" + cropName + "?"
            } else {
                "是否将生育期(" + lastOneName + ")" + "调整到" + cropName + "?"
            }
            val builder = AlertDialog.Builder(activity)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage("将$message").setCancelable(false).setPositiveButton("确定") { dialogInterface, i -> updateColorList(arrowIndex, lastTimePoint, day) }.setNegativeButton("取消") { dialogInterface, i ->
                view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).backRotate()
                view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).reset()
            }.show()
        }

        //点击的生育期不等于无，就去查询生育期等级
        if ("无" != cropName) {
            // An unknown cropName makes the id the string "null", which is sent as is.
            getCropLevel(cropValueMap[cropName]?.id.toString())
            MyApp.saveGrowthPeriodId(cropValueMap[cropName]?.id.toString())
        } else {
            view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).setUnit("")
        }
        view!!.findViewById<TextView>(R.id.arrowCropTv).text = cropName
        // Saves the period name, which may be "无" or empty, after arrowCropTv shows it.
        MyApp.saveGrowthPeriodType(cropName)
    }

    //查询生育期详情,顺便储存类型自己吧
    var cropLevelValue: CropLevel? = null

    /**
     * Shows advice only for a stored reply with e == 1, taking tips and expressionText from the
     * first item's validIndicator. Nothing happens while a getCropLevel query is still pending,
     * because that call clears cropLevelValue first.
     */
    fun showLevelMessage() {
        if (cropLevelValue != null) {
            if (cropLevelValue!!.e == 1) {
                val tips = cropLevelValue?.o?.get(0)?.validIndicator?.tips
                val expressionText = cropLevelValue?.o?.get(0)?.validIndicator?.expressionText

                val builder = AlertDialog.Builder(activity)
                builder.setCancelable(true)
                builder.setTitle("生育期建议")
                builder.setMessage(tips + "\n" + "判断指标" + expressionText)
                        .setCancelable(false)
                        .setPositiveButton("确定") { dialogInterface, i -> dialogInterface.dismiss() }.show()
            }
        }
    }

    /**
     * 查询生育期信息。生育期里记得存储表示
     *
     * @param produid 生育期的id
     */
    fun getCropLevel(produid: String) {
        // Cleared before the request, so a failed or pending query cannot leave the previous
        // period's advice showing.
        cropLevelValue = null
        if (!onStart) {
        }
        // Same coordinate fallback and range box as in showUpdateDialog.
        var LON = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        if (LON == null) {
            LON = this@SimpleMainFragment.LON
        } else if ("4.9E-324" == LON) {
            LON = this@SimpleMainFragment.LON
        }
        var LAT = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        if (LAT == null) {
            LAT = this@SimpleMainFragment.LAT
        } else if ("4.9E-324" == LAT) {
            LAT = this@SimpleMainFragment.LAT
        }
        // 超出范围时使用默认经纬度
        if (LAT!!.toDouble() < 34.250000 || LAT.toDouble() > 38.550000) {
            LAT = this@SimpleMainFragment.LAT
            LON = this@SimpleMainFragment.LON
        }
        if (LON!!.toDouble() > 122.800000 || LON.toDouble() < 114.650000) {
            LAT = this@SimpleMainFragment.LAT
            LON = this@SimpleMainFragment.LON
        }
        val regionid = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        val sdf = SimpleDateFormat("yyyyMMdd")
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // Without a crop entry no request is sent; the HUD is dismissed and a toast shown.
        if (zuowuValueMap[view!!.findViewById<TextView>(R.id.cropNameTv).text] == null) {
            SimpleHUD.dismiss(activity)
            Utils.showToast("信息缺失!")
        } else {
            weatherNet.getCropLevel(
                    LON!!,
                    LAT!!,
                    zuowuValueMap[view!!.findViewById<TextView>(R.id.cropNameTv).text]?.id?.toString()!!,
                    MyApp.Userid,
                    regionid,
                    sdf.format(Date()),
                    produid)

                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CropLevel>{
                        override fun onComplete() {}

                        override fun onSubscribe(d: Disposable?) {
                            compositeDisposable.add(d)
                        }

                        // The whole reply is stored as it is, even when e != 1. Only the saved
                        // level id depends on its contents.
                        override fun onNext(cropLevel: CropLevel?) {
                            setOnStart(false)
                            cropLevelValue = cropLevel
                            if (cropLevel != null) {
                                if (cropLevel!!.e == 1) {
                                    try {
                                        // The saved level id is the first item's
                                        // validIndicator.type, or "无" when the reply, its code,
                                        // the first item or its indicator is missing.
                                        if (cropLevel.o[0] != null) {
                                            val o = cropLevel.o[0]
                                            if (o.validIndicator != null) {
                                                MyApp.saveGrowthPeriodLevelId(o.validIndicator!!.type)
                                            } else {
                                                MyApp.saveGrowthPeriodLevelId("无")
                                            }
                                        } else {
                                            MyApp.saveGrowthPeriodLevelId("无")
                                        }
                                    } catch (e: Exception) {
                                        MyApp.saveGrowthPeriodLevelId("无")
                                    }
                                } else {
                                    MyApp.saveGrowthPeriodLevelId("无")
                                }
                            } else {
                                MyApp.saveGrowthPeriodLevelId("无")
                            }
                            SimpleHUD.dismiss(activity)
                        }

                        // Failure resets cropLevelValue, so showLevelMessage stays silent until a
                        // later query succeeds.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(activity)
                            Utils.showToast("查询失败")
                            setOnStart(false)
                            cropLevelValue = null
                        }
                    })
        }
    }

    /**
     * 填补时间段之间的空缺，空缺项的名称为"无"
     */
    fun getBuQuanColorTime(colorDataList: MutableList<ColorTimeData>): List<ColorTimeData> {
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(o1: ColorTimeData, o2: ColorTimeData): Int {
                return o1.startTime - o2.startTime
            }
        })
        val newColorData: MutableList<ColorTimeData> = ArrayList()
        for (i in 0..colorDataList.size - 1) {
            // First span: the gap is measured from the last span's end, wrapping across 360. E.g.
            // last ends 340, first starts 20: 20 > 340 is false, so cha = 360 − 340 + 20 = 40, and
            // a filler 341–20 is added.
            if (i == 0) {
                val frontEndTime = colorDataList[colorDataList.size - 1].endTime
                val afterStartTime = colorDataList[0].startTime
                var cha: Int
                cha = if (afterStartTime > frontEndTime) {
                    afterStartTime - frontEndTime
                } else {
                    360 - frontEndTime + afterStartTime
                }
                // In this wrap case a zero gap still gives a filler; only a gap of exactly 1 day
                // is skipped.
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
                val fronEndTime = colorDataList[i - 1].endTime
                // Later spans: e.g. previous ends 100, next starts 130, so cha = 30 and a filler
                // 101–130 is added. Overlaps (cha ≤ 0) and adjacent spans (cha = 1) get no filler.
                val cha = afterStartTime - fronEndTime
                if (cha > 0 && cha != 1) {
                    val buquanItem = ColorTimeData()
                    buquanItem.name = "无"
                    buquanItem.startTime = fronEndTime + 1
                    // A filler ends on the next span's start day, so the two share that boundary
                    // day.
                    buquanItem.endTime = afterStartTime
                    newColorData.add(buquanItem)
                    newColorData.add(colorDataList[i])
                } else {
                    newColorData.add(colorDataList[i])
                }
            }
        }
        // Re-sorts the caller's list by endTime after the walk. The returned list keeps start
        // order because it was built during the walk.
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(o1: ColorTimeData, o2: ColorTimeData): Int {
                return o1.endTime - o2.endTime
            }
        })
        return newColorData
    }

    /**
     * Sets a 200-unit pull distance, three holo colours and this fragment as the refresh listener;
     * view must already exist, or the !! throws.
     */
    fun addSwipeRefreshLayout() {
        view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).setDistanceToTriggerSync(200)
        view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).setColorSchemeColors(
                ContextCompat.getColor(activity, android.R.color.holo_blue_bright), ContextCompat.getColor(activity, android.R.color.holo_orange_light),
                ContextCompat.getColor(activity, android.R.color.holo_green_light))

        view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).setOnRefreshListener(this)
    }
}
