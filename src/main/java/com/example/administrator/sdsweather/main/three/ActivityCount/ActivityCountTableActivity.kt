/*
 * Builds a farm-activity statistics screen. It loads the user's followed crops, lets the user pick
 * a crop and one of their planting areas, then reports how many nearby users grow that crop and
 * how the user's farm-activity count ranks in a chosen time window. Control runs getFollowCrop →
 * initFollowCropRv → getRural → spinner selection → getAroundPeople → getCropCount →
 * getLastDayActivity, which adds getCherryNowYearCount for crop id "100003"; the time buttons
 * re-enter at getLastDayActivity. The steps share state: cropList and followCropAdapter.checkPoint
 * identify the current crop, selectRuralId the chosen area, and clickIndex the time window. Every
 * network result is observed on the main thread, so these fields are only touched there.
 */
package com.example.administrator.sdsweather.main.three.ActivityCount

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.model.AroundPeopleModel
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.DateUtil
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Comparator
import java.util.Date

import kotlinx.android.synthetic.main.activity_activitycount.*

/*
    农事活动统计
 */
class ActivityCountTableActivity : BaseActivity() {

    // Sent as the radius argument of the around-people request and also interpolated into every
    // around-people message, so changing it changes both the query and the displayed text.
    val radiusInt = 30//定死方圆30公里内统计农事
    // Built by getRural from the user's planting areas, keyed by the product's farmName, with each
    // value holding that crop's areas in server order. It is replaced by a new map on every
    // successful getRural response.
    var followMap: HashMap<String, ArrayList<RuralEnt.OBean>>? = null//关注的庄园
    // Followed crops in the same order as the adapter rows, so
    // cropList[followCropAdapter.checkPoint] is the currently selected crop wherever the code
    // needs it.
    var cropList: List<CropTypeEnt.OBean>? = null
    // Horizontal crop list adapter; its checkPoint is the selected row index that getAroundPeople,
    // getCropCount and the time buttons read to find the current crop.
    var followCropAdapter: CropManagerActivity.KotlinRecAdapter? = null
    // Holds the subscriptions of getAroundPeople and getLastDayActivity. It is cleared at the
    // start of getAroundPeople, so results from an earlier area choice are dropped, and again in
    // onDestroy.
    internal val sDisposable = CompositeDisposable()
    // Holds the crop and planting-area subscriptions; cleared in onDestroy.
    private val requestDisposable = CompositeDisposable()
    // Emptied and then pointed at the server's list in getFollowCrop, so it always mirrors the
    // latest crop response.
    var cropArray = mutableListOf<CropTypeEnt.OBean>()
    // View id of the highlighted time button; getClickTime maps it to a date range, and its
    // starting value makes the current week the default window.
    var clickIndex = R.id.weekTv//时间点击
    // Id of the planting area chosen in the spinner. Diary records of the current user only count
    // when their regionId string equals this value; it stays empty until a spinner item is
    // selected.
    var selectRuralId = ""
    // Kept so the positive button of the no-crop dialog can dismiss the dialog it belongs to.
    var otherTipDialog: AlertDialog? = null
    // The content view must be set before initView and the network chain, because both access the
    // synthetic views of activity_activitycount.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_activitycount)
        initView()
        getEmployNum("64")
        getFollowCrop()
    }

    // Starts the data chain only when the network check passes; otherwise no HUD is shown and
    // nothing loads. The loading HUD shown here is dismissed further down the chain or in onError.
    fun getFollowCrop() {
        if (NetWorkAndGpsUtil.netState()) {//网络判断
            SimpleHUD.showLoadingMessage(this, "正在查询", true)
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            val map = HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            userInfoNet.getAllType(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<CropTypeEnt> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        requestDisposable.add(d)
                    }

                    override fun onNext(value: CropTypeEnt) {
                        // Only e == 1 with at least one crop continues; any other code or an empty
                        // list shows the no-crop dialog instead.
                        if (value.e == 1) {
                            if ((value.o != null) && (value.o.size >= 1)) {
                                cropArray.clear()
                                cropArray = value.o
                                initFollowCropRv(value.o)
                            } else {
                                showNoCrop()
                            }
                        } else {
                            showNoCrop()
                        }
                    }

                    // A failed crop request shows the shared error message and ends the loading
                    // HUD, leaving the crop list unbuilt.
                    override fun onError(e: Throwable) {
                        Utils.showError()
                        SimpleHUD.dismiss(this@ActivityCountTableActivity)
                    }

                })

        }
    }

    // Support-library dialog whose instance is stored in otherTipDialog so its own button can
    // close it.
    fun showNoCrop() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("提示")
        alertDialog.setMessage("您还未关注作物！")
        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("确定") { dialog, which ->
            otherTipDialog?.dismiss()
        }
        otherTipDialog = alertDialog.show()
    }


    // Sets up the crop row and chooses the initial selection. Example: with crop ids [5, 100003,
    // 7], cherryIndex becomes 1, so the second crop is preselected and cherryLayout shown whatever
    // the saved farm id is. Without "100003", getCropIndex picks the row matching
    // MyApp.getSaveFarmId(), or row 0.
    fun initFollowCropRv(result: List<CropTypeEnt.OBean>) {
        cropList = result
        val gridManager = LinearLayoutManager(this)
        gridManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        myFollowCropRv?.layoutManager = gridManager
        myFollowCropRv.itemAnimator = DefaultItemAnimator()
        var cherryIndex = -1
        // Stops at the first row whose id string is "100003".
        for (index in 0..result.size - 1) {
            if (result[index].id.toString().equals("100003")) {
                cherryIndex = index
                cherryLayout.visibility = View.VISIBLE
                break
            }
        }
        //全局
        var catchIndex = getCropIndex(MyApp.getSaveFarmId().toString(), result)
        if (cherryIndex != -1) {
            catchIndex = cherryIndex
        } else {
            cherryLayout.visibility = View.GONE
        }
        followCropAdapter = CropManagerActivity.KotlinRecAdapter(result, catchIndex)
        myFollowCropRv?.adapter = followCropAdapter
        // Tapping a crop reloads the planting areas for that crop's farmName and toggles
        // cherryLayout by the same id check used for the initial selection.
        followCropAdapter?.itemClickUnit {
            getRural(it.farmName)
            if (it.id.toString().equals("100003")) {
                cherryLayout.visibility = View.VISIBLE
            } else {
                cherryLayout.visibility = View.GONE
            }
        }
        followCropAdapter?.notifyDataSetChanged()
        // Loading the areas is what eventually ends the HUD shown in getFollowCrop; with no crops
        // there is nothing to index, so the HUD is dismissed directly.
        if (result.size >= 1) {
            val farmName = result[catchIndex].farmName
            getRural(farmName)
        } else {
            SimpleHUD.dismiss(this)
        }
    }


    // 刷新庄元列表
    private fun getRural(cropName: String) {

        // Requests every planting area of the user, with only the user id sent, and groups them
        // locally by farmName. cropName then picks which group fills the spinner. A null response,
        // a code other than 1, an empty list or no group for cropName all hide the spinner through
        // showNoZhuangYuanMessage.
        val indicatornet = RetrofitU.create()
            .create(indicatorNet::class.java)
        val map = HashMap<String, String>()
        map.put("userId", MyApp.Userid)
        indicatornet.selectRural(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RuralEnt> {

                override fun onError(e: Throwable) {
                    Utils.showError()
                    SimpleHUD.dismiss(this@ActivityCountTableActivity)
                    localhostSpinner.visibility = View.GONE
                }

                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {
                    requestDisposable.add(d)
                }

                override fun onNext(value: RuralEnt?) {
                    if (value != null) {
                        if (value.e == 1) {
                            if ((value.o != null) && (value.o.size >= 1)) {
                                followMap = HashMap()
                                // Grouping example: areas A (crop X), B (crop Y), C (crop X) give
                                // {X: [A, C], Y: [B]}, so choosing crop X offers A and C in that
                                // order.
                                for (item in value.o) {
                                    val farmName = item.farmProduct.farmName
                                    if (followMap!!.containsKey(farmName.toString())) {
                                        val list = followMap?.get(farmName)
                                        list?.add(item)
                                        followMap?.put(farmName.toString(), list!!)
                                    } else {
                                        val list = ArrayList<RuralEnt.OBean>()
                                        list.add(item)
                                        followMap?.put(farmName, list)
                                    }
                                }
                                localhostSpinner.visibility = View.VISIBLE
                                val checkCropList = followMap?.get(cropName)
                                if (checkCropList != null && checkCropList.size >= 1) {
                                    // Spinner labels are the areas' manorName values, in the same
                                    // order as checkCropList.
                                    val typeList = ArrayList<String>()
                                    for (index in 0..checkCropList.size - 1) {
                                        typeList.add(checkCropList[index].manorName)
                                    }
                                    val productAdapter = ArrayAdapter<String>(
                                        this@ActivityCountTableActivity,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        typeList
                                    )
                                    productAdapter.setDropDownViewResource(
                                        android.R.layout.simple_spinner_dropdown_item
                                    )
                                    localhostSpinner.adapter = productAdapter
                                    // Selecting an area is the only path shown into
                                    // getAroundPeople, so the nearby and activity statistics load
                                    // once a spinner position is selected.
                                    localhostSpinner
                                        .setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                                            override fun onItemSelected(
                                                parent: AdapterView<*>,
                                                view: View, position: Int, id: Long
                                            ) {
                                                // position indexes checkCropList directly because
                                                // typeList was filled from it in the same order.
                                                val selectRural = checkCropList.get(position)
                                                selectRuralId = selectRural.id.toString()
                                                getAroundPeople(selectRural.lng, selectRural.lat)

                                            }

                                            override fun onNothingSelected(parent: AdapterView<*>) {

                                            }
                                        })
                                } else {
                                    showNoZhuangYuanMessage(cropName)
                                }
                            } else {
                                showNoZhuangYuanMessage(cropName)
                            }
                        } else {
                            showNoZhuangYuanMessage(cropName)
                        }
                    } else {
                        showNoZhuangYuanMessage(cropName)
                    }
                }

            })

    }

    // Hides the area spinner and resets both summary texts to "-" so no numbers from a previous
    // crop stay visible. It uses the framework AlertDialog and does not keep a reference to it.
    fun showNoZhuangYuanMessage(cropName: String) {
        SimpleHUD.dismiss(this)
        localhostSpinner.visibility = View.GONE
        aroundCropNumTv.text = "-"
        timeActivityCount.text = "-"
        val alertDialog = android.app.AlertDialog.Builder(this)
        alertDialog.setTitle("提示")
        alertDialog.setMessage("${cropName}没有添加种植区,无法查看")
        alertDialog.setCancelable(true)
        alertDialog.setPositiveButton("确定") { dialog, which ->

        }
        alertDialog.show()
    }

    // Linear search comparing the string form of each crop id. It returns 0 when nothing matches,
    // so a non-empty list always yields a usable index. Example: "7" in ids [5, 7] gives 1.
    fun getCropIndex(selectCropId: String, cropList: List<CropTypeEnt.OBean>): Int {
        for (index in 0..cropList.size - 1) {
            if (cropList[index].id.toString() == selectCropId) {
                return index
            }
        }
        return 0
    }

    //周边人种植农作物
    fun getAroundPeople(lng: Double, lat: Double) {
        // Clearing first cancels any around-people or diary request still pending for a previously
        // selected area, so its late result cannot overwrite the new texts.
        sDisposable.clear()
        SimpleHUD.showLoadingMessage(this, "正在查询..", true)
        if (followCropAdapter != null) {

            // The crop comes from the adapter's current checkPoint, so the query always uses the
            // crop highlighted in the list.
            val clickItem = cropList?.get(followCropAdapter?.checkPoint!!)
            val retrofit = RetrofitU.create()
            val main = retrofit.create(UserNet::class.java)
            // Sends longitude, latitude, radius, user id and crop id, all as strings.
            main.getAroundPeople(lng.toString(), lat.toString(), (radiusInt).toString(), MyApp.Userid, clickItem?.id.toString())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AroundPeopleModel> {
                    // A failed request shows the same "nobody grows it within the radius" text as
                    // an empty response.
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@ActivityCountTableActivity)
                        aroundCropNumTv.text = "种植区方圆${radiusInt}公里无人种植${clickItem?.farmName}"
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registered so the next getAroundPeople call or onDestroy can cancel this
                        // request.
                        sDisposable.add(d)
                    }

                    override fun onNext(fore: AroundPeopleModel) {
                        // Only e equal to 1 with a non-null list moves on to counting; every other
                        // case ends here with the empty-result text and closes the HUD.
                        if (fore.e === 1) {
                            if (fore.o != null) {

                                getCropCount(fore.o)

                            } else {
                                aroundCropNumTv.text = "种植区方圆${radiusInt}公里无人种植${clickItem?.farmName}"
                                SimpleHUD.dismiss(this@ActivityCountTableActivity)
                            }
                        } else {
                            aroundCropNumTv.text = "种植区方圆${radiusInt}公里无人种植${clickItem?.farmName}"
                            SimpleHUD.dismiss(this@ActivityCountTableActivity)
                        }

                    }

                })
        } else {
            SimpleHUD.dismiss(this)
        }
    }

    // 种植农作物数据统计
    fun getCropCount(newo: MutableList<AroundPeopleModel.OBean>) {
        // The around-people loading ends here; getLastDayActivity shows its own HUD next.
        SimpleHUD.dismiss(this)
        val bean = cropList?.get(followCropAdapter?.checkPoint!!)
        if (bean != null) {
            val peopleMap = HashMap<String, AroundPeopleModel.OBean>()
            for (item in newo) {
                if (peopleMap[item.userId.toString()] == null) {
                    peopleMap.put(item.userId.toString(), item)
                }
            }
            val o = ArrayList<AroundPeopleModel.OBean>()
            for (item in peopleMap.keys) {
                o.add(peopleMap[item]!!)

            }
            // 种植农作物
            if (o.size == 0) {
                aroundCropNumTv.text = "种植区方圆${radiusInt}公里无人种植${bean.farmName}"
            } else {
                aroundCropNumTv.text = "种植区方圆${radiusInt}公里有${o.size}人种植了${bean.farmName}"
            }
            getLastDayActivity(
                bean.id.toString(), getClickTime()
            )
        }
    }

    // Returns "start,end" as two yyyy-MM-dd dates for the highlighted button. The year option ends
    // today, and last year runs from getLstYearTime to the start of the current year. An unknown
    // id leaves ",", which getLastDayActivity splits into two empty strings, so indexing [0] and
    // [1] still works.
    fun getClickTime(): String {
        val shortSdf = SimpleDateFormat("yyyy-MM-dd")
        var timeStr = ","
        if (clickIndex == R.id.weekTv) {
            val startDate = DateUtil.getNowWeekStartTime(Date())
            val endDate = DateUtil.getNowWeekEndTime(Date())
            timeStr = shortSdf.format(startDate) + "," + shortSdf.format(endDate)
        } else if (clickIndex == R.id.tenTv) {
            val startDate = DateUtil.getTenDayStartTime(Date())
            val endDate = DateUtil.getTenDayEndTime(Date())
            timeStr = shortSdf.format(startDate) + "," + shortSdf.format(endDate)
        } else if (clickIndex == R.id.monthTv) {
            val startDate = DateUtil.getNowMonthStartTime(Date())
            val endDate = DateUtil.getNowMonthEndTime(Date())
            timeStr = shortSdf.format(startDate) + "," + shortSdf.format(endDate)
        } else if (clickIndex == R.id.seasonTv) {
            val startDate = DateUtil.getQuarterStartTime(Date())
            val endDate = DateUtil.getQuarterEndTime(Date())
            timeStr = shortSdf.format(startDate) + "," + shortSdf.format(endDate)
        } else if (clickIndex == R.id.yearTv) {
            val startDate = DateUtil.getNowYearTime(Date())
            val endDate = Date()
            timeStr = shortSdf.format(startDate) + "," + shortSdf.format(endDate)
        } else if (clickIndex == R.id.lastYearTv) {
            val startDate = DateUtil.getLstYearTime(Date())
            val endDate = DateUtil.getNowYearTime(Date())
            timeStr = shortSdf.format(startDate) + "," + shortSdf.format(endDate)
        }
        return timeStr
    }

    //选择时间点击
    fun initTimeClick() {
        weekTv.setOnClickListener {
            clickIndex = R.id.weekTv
            setTextColor(weekTv)
            val bean = cropList?.get(followCropAdapter?.checkPoint!!)
            if (bean != null) {
                getLastDayActivity(
                    bean.id.toString(), getClickTime()
                )

            }

        }
        tenTv.setOnClickListener {
            clickIndex = R.id.tenTv
            setTextColor(tenTv)
            val bean = cropList?.get(followCropAdapter?.checkPoint!!)
            if (bean != null) {
                getLastDayActivity(
                    bean.id.toString(), getClickTime()
                )

            }

        }
        monthTv.setOnClickListener {
            clickIndex = R.id.monthTv
            setTextColor(monthTv)
            val bean = cropList?.get(followCropAdapter?.checkPoint!!)
            if (bean != null) {
                getLastDayActivity(
                    bean.id.toString(), getClickTime()
                )

            }

        }
        seasonTv.setOnClickListener {
            clickIndex = R.id.seasonTv
            setTextColor(seasonTv)
            val bean = cropList?.get(followCropAdapter?.checkPoint!!)
            if (bean != null) {
                getLastDayActivity(
                    bean.id.toString(), getClickTime()
                )

            }

        }
        yearTv.setOnClickListener {
            clickIndex = R.id.yearTv
            setTextColor(yearTv)
            val bean = cropList?.get(followCropAdapter?.checkPoint!!)
            if (bean != null) {
                getLastDayActivity(
                    bean.id.toString(), getClickTime()
                )

            }

        }

        lastYearTv.setOnClickListener {
            clickIndex = R.id.lastYearTv
            setTextColor(lastYearTv)
            val bean = cropList?.get(followCropAdapter?.checkPoint!!)
            if (bean != null) {
                getLastDayActivity(
                    bean.id.toString(), getClickTime()
                )

            }
        }
    }

    // Resets all six time buttons to black and then colours the chosen one blue, so exactly one is
    // highlighted.
    fun setTextColor(tv: TextView) {
        weekTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        tenTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        monthTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        seasonTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        yearTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        lastYearTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        tv.setTextColor(ContextCompat.getColor(this, R.color.blue))
    }

    // Queries diary records for the crop id passed as farmId within the time window. It counts
    // farm activities per user, ranks users by count in descending order, and reports the top
    // count together with the current user's count and rank.
    fun getLastDayActivity(farmId: String, time: String) {
        SimpleHUD.showLoadingMessage(this, "正在查询", true)
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // time must contain a comma; getClickTime always supplies one.
        var timeArray = time.split(",")
        weatherNet.selectNewDiaryByTime(
            "",
            timeArray[0],
            timeArray[1],
            "",
            farmId
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseMyObser<DiaryEnt>() {
                override fun onNext(value: DiaryEnt?) {
                    SimpleHUD.dismiss(this@ActivityCountTableActivity)
                    SimpleHUD.dismiss(this@ActivityCountTableActivity)
                    if (value != null) {
                        if (value.e === 1) {
                            if (value.o != null) {
                                //count people
                                val activityMap = HashMap<String, ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>>()
                                for (item in value.o) {
                                    // Records missing userInfo, farmAvtivities or regionId are
                                    // ignored. Other users' records count from any region, but the
                                    // current user's count only when regionId matches
                                    // selectRuralId. Example: 2 own records in the selected area
                                    // plus 1 elsewhere give a count of 2.
                                    if (item.userInfo != null && item.farmAvtivities != null && item.regionId != null) {
                                        if (activityMap[item.userInfo.userId.toString()] != null) {
                                            if (item.userInfo.userId.toString() == MyApp.Userid) {
                                                if (item.regionId.toString() == selectRuralId) {
                                                    var list = activityMap[item.userInfo.userId.toString()]
                                                    list?.add(item.farmAvtivities)
                                                    activityMap.put(item.userInfo.userId.toString(), list!!)
                                                }
                                            } else {
                                                var list = activityMap[item.userInfo.userId.toString()]
                                                list?.add(item.farmAvtivities)
                                                activityMap.put(item.userInfo.userId.toString(), list!!)
                                            }

                                        } else {
                                            if (item.userInfo.userId.toString() == MyApp.Userid) {
                                                if (item.regionId.toString() == selectRuralId) {
                                                    val list = ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>()
                                                    list.add(item.farmAvtivities)
                                                    activityMap.put(item.userInfo.userId.toString(), list)
                                                }
                                            } else {
                                                val list = ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>()
                                                list.add(item.farmAvtivities)
                                                activityMap.put(item.userInfo.userId.toString(), list)
                                            }

                                        }
                                    }

                                }
                                // Each entry has the form "userId-count", for example "42-3"; the
                                // comparator and the rank lookup split on "-".
                                val countList = ArrayList<String>()
                                for (item in activityMap.keys) {
                                    val list = activityMap[item]
                                    countList.add(item + "-" + list?.size)
                                }

                                if (countList.size >= 1) {
                                    // The comparator returns 1 when p1's count is smaller, so
                                    // larger counts come first. Example: ["4-1", "9-5", "2-3"]
                                    // becomes ["9-5", "2-3", "4-1"]. Equal counts keep their
                                    // insertion order because Collections.sort is stable.
                                    Collections.sort(countList,
                                        object : Comparator<String> {
                                            override fun compare(p1: String, p2: String): Int {

                                                val last = p1.split("-")[1]
                                                val now = p2.split("-")[1]
                                                var flag = 0
                                                if (last.toFloat() < now.toFloat()) {// 最后一项比较大
                                                    flag = 1
                                                } else if (last.toFloat() == now.toFloat()) {
                                                    flag = 0
                                                } else {
                                                    flag = -1
                                                }
                                                return flag

                                            }

                                        })
                                    // countList[0] holds the highest count. The user is reported
                                    // as inactive when no record of theirs passed the region
                                    // filter.
                                    if (activityMap[MyApp.Userid] == null) {
                                        timeActivityCount.text =
                                                    "农事活动最多的人共进行了${countList[0].split("-")[1]}次农事活动,您未进行农事活动。"
                                    } else {
                                        // index ends at the user's position in the sorted list and
                                        // is shown one-based; in the example above, user "2" is
                                        // shown as rank 2.
                                        var index = -1
                                        for (index1 in 0..countList.size - 1) {
                                            if (countList[index1].split("-")[0] == MyApp.Userid) {
                                                index = index1
                                            }
                                        }
                                        val myCount = activityMap[MyApp.Userid.toString()]
                                        timeActivityCount.text =
                                                    "农事活动最多的人共进行了${countList[0].split("-")[1]}次农事活动,您共进行农事活动${myCount!!.size}次,您的管理水平排在${index + 1}名。"


                                    }

                                    // The extra sowing and market statistics run only for crop id
                                    // "100003", over the unfiltered diary list.
                                    if (farmId == "100003") {
                                        getCherryNowYearCount(value.o)
                                    }


                                } else {
                                    // An empty count list, like any failed response below, falls
                                    // back to the default texts.
                                    setDefaultTv()
                                }
                            } else {
                                setDefaultTv()
                            }
                        } else {
                            setDefaultTv()
                        }

                    } else {
                        setDefaultTv()
                    }

                }

                override fun onSubscribe(d: Disposable?) {
                    // Added so the next getAroundPeople call or onDestroy can cancel this request.
                    sDisposable.add(d)
                }

                // On failure the HUD is closed and all summary texts fall back to their defaults.
                override fun onError(e: Throwable?) {
                    SimpleHUD.dismiss(this@ActivityCountTableActivity)
                    setDefaultTv()
                }

            })


    }


    // Writes the fallback text into the activity summary and into koupengTv, shangshiTv,
    // timeProposalTv and chillingTv, so no stale figures remain from an earlier query.
    fun setDefaultTv() {
        timeActivityCount.text = "周围无种植区进行农事活动记录"
        koupengTv.text = "周围无种植区扣棚"
        shangshiTv.text = "周围无种植区上市"
        timeProposalTv.text = "无"
        chillingTv.text = "无"

    }

    //扣棚时间
    fun getCherryNowYearCount(yearList: List<DiaryEnt.OBean>) {
        val koupengMap = LinkedHashMap<String, DiaryEnt.OBean>()
        val shangshiMap = LinkedHashMap<String, DiaryEnt.OBean>()
        val koupengList = ArrayList<DiaryEnt.OBean>()
        val shangshiList = ArrayList<DiaryEnt.OBean>()
        for (item in yearList) {
            if (item.farmAvtivities != null && item.userInfo != null && item.regionId != null) {
                if (item.farmAvtivities.name == "扣棚") {
                    koupengMap.put(item.userInfo.userId.toString(), item)
                    if (item.regionId.toString() == selectRuralId) {
                        koupengList.add(item)
                    }
                    // 上市
                } else if (item.farmAvtivities.name == "上市") {
                    shangshiMap.put(item.userInfo.userId.toString(), item)
                    if (item.regionId.toString() == selectRuralId) {
                        shangshiList.add(item)
                    }

                }
            }

            // The rank is only shown when the current user has a record for this activity;
            // otherwise just the area count is reported.
            if (koupengList.size >= 1) {

                if (koupengMap[MyApp.Userid] != null) {
                    // Sorting by saveTime ascending makes getIndex report how early the user's
                    // first record falls among the collected records.
                    sortActivityList(koupengList)
                    koupengTv.text = "周围共${koupengList.size}个种植区扣棚,您的扣棚时间排第${getIndex(koupengList)}名。"
                } else {
                    koupengTv.text = "周围共${koupengList.size}种植区扣棚"
                }
            } else {
                koupengTv.text = "周围无人扣棚"
            }
            if (shangshiList.size >= 1) {
                if (shangshiMap[MyApp.Userid] != null) {
                    sortActivityList(shangshiList)
                    shangshiTv.text = "周围共${shangshiList.size}个种植区上市,您的上市时间排第${getIndex(shangshiList)}名。"
                } else {
                    shangshiTv.text = "周围共${shangshiList.size}种植区上市"
                }
            } else {
                shangshiTv.text = "周围无种植区上市"
            }
        }

    }

    // Returns the one-based position of the first record belonging to the current user, or -1 when
    // there is none. Example: users [8, 5, 5] with current user 5 give 2.
    fun getIndex(koupengList: ArrayList<DiaryEnt.OBean>): Int {
        for (index in 0..koupengList.size - 1) {
            if (koupengList[index].userInfo.userId.toString() == MyApp.Userid) {
                return index + 1
            }
        }
        return -1
    }

    // Shared date pattern for sortActivityList; each saveTime must begin with a yyyy-MM-dd date,
    // or parse throws ParseException.
    val daySim = SimpleDateFormat("yyyy-MM-dd")
    // Sorts in place by the day part of saveTime, earliest first. Records on the same day keep
    // their order because Collections.sort is stable.
    fun sortActivityList(list: ArrayList<DiaryEnt.OBean>) {
        Collections.sort(list,
            object : Comparator<DiaryEnt.OBean> {
                override fun compare(p1: DiaryEnt.OBean, p2: DiaryEnt.OBean): Int {
                    val startData = daySim.parse(p1.saveTime)
                    val endData = daySim.parse(p2.saveTime)
                    var flag = 0
                    if (startData.time < endData.time) {// 最后一项比较大
                        flag = -1
                    } else if (startData.time == endData.time) {
                        flag = 0
                    } else {
                        flag = 1
                    }
                    return flag

                }

            })

    }

    // 按农事活动名称统计次数
    fun getNowDayActivityCount(nowDayList: ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>): String {
        val activityMap = HashMap<String, ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>>()
        for (item in nowDayList) {
            if (item.name != null) {
                if (activityMap[item.name] != null) {
                    val list = activityMap[item.name]
                    list?.add(item)
                    activityMap.put(item.name, list!!)
                } else {
                    val list = ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>()
                    list.add(item)
                    activityMap.put(item.name, list)
                }
            }

        }
        var activityCount = "共进行了农事活动："
        if (activityMap.keys.size == 0) {
            activityCount = "无人进行农事活动"
        } else {
            for (item in activityMap.keys) {
                if (activityMap[item] != null) {
                    activityCount = activityCount + item + activityMap[item]?.size + "次,"
                }
            }
        }
        return activityCount
    }

    // Clearing the disposables cancels pending around-people and diary requests, so their
    // callbacks do not update views after destruction.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        requestDisposable.clear()

    }

    // Sets up the title bar, where the left button closes the screen, and wires the six time
    // buttons before any data arrives.
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("决策服务")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                }

            }

        })
        initTimeClick()
        showOpenEyes("61")
    }

    // Required override; the clicks on this screen are handled by the listeners set in
    // initTimeClick and the title bar callback.
    override fun onClick(v: View) {

    }
}
