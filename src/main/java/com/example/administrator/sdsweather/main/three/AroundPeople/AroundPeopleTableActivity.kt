/*
 * Shows, for the crop picked in a horizontal strip, how many distinct nearby users grow it and
 * which farm activities were logged today and yesterday, plus yearly cherry statistics for one
 * crop id. onCreate calls getFollowCrop, whose response goes to initFollowCropRv, which builds the
 * adapter and then calls getAroundPeople. getAroundPeople leads to getCropCount, then
 * getLastDayActivity, and finally getCherryNowYearCount. The adapter's checkPointV is the shared
 * selection state: getAroundPeople, getCropCount and the price click all use it to index cropList.
 * Subscriptions from the around-people and diary requests are kept in sDisposable, which is
 * cleared before each new lookup and in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.AroundPeople

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.OrientationHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity.Activity_ZhandianShiKuang
import com.example.administrator.sdsweather.model.AroundPeopleModel
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.model.ProducteEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_aroundtablepeople.*

class AroundPeopleTableActivity : BaseActivity() {
    // Set in initFollowCropRv to the same list the adapter shows, so the adapter's checkPointV can
    // index it directly.
    var cropList: List<ProducteEnt.OBean>? = null
    var followCropAdapter: KotlinRecAdapter? = null
    var otherTipDialog: AlertDialog? = null
    // Sent as a string in the nearby-people request and also written into every result label, so
    // changing it changes both.
    val radiusInt = 30 // 周围多少公里的人
    // Fallback coordinates used by getAroundPeople when the saved location is missing, equals
    // "4.9E-324", or lies outside the accepted latitude/longitude bounds.
    var LON = "117.152414"
    var LAT = "36.652116"

    // Holds the around-people and diary subscriptions; clearing it drops responses still pending
    // for an earlier crop selection.
    internal val sDisposable = CompositeDisposable()//控制内存泄露

    var cropArray = mutableListOf<ProducteEnt.OBean>()//关注作物列表数据
    // Shared by getAvgTime and sortActivityList, so every saveTime they handle must parse as
    // yyyy-MM-dd.
    val daySim = SimpleDateFormat("yyyy-MM-dd")

    // Overrides BaseActivity's click hook with no action; this screen wires its listeners in
    // initView and in the adapter instead.
    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置自定义样式
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_aroundtablepeople)
        // Runs after setContentView because initView touches synthetic view properties from that
        // layout.
        initView()
        getEmployNum("45")//吃瓜群众
        // Starts the loading chain; the nearby-people and activity lookups only begin once this
        // response arrives.
        getFollowCrop()//加载关注作物
    }

    /**加载目前关注的作物  注意顺序  1、关注作物*/
    fun getFollowCrop() {
        // When netState() is false, nothing is requested and no loading dialog is shown, so the
        // crop strip stays empty.
        if (NetWorkAndGpsUtil.netState()) {
            // This dialog is dismissed further along the chain: in onError here, in
            // initFollowCropRv for an empty list, or by the later nearby-people and diary
            // callbacks.
            SimpleHUD.showLoadingMessage(this, "正在查询", true)
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(UserInfoNet::class.java)
            userInfoNet.findAllProducte()//所有的农作物
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ProducteEnt> {
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }
                        override fun onNext(value: ProducteEnt) {
                            // Only e == 1 with a non-empty list builds the strip; any other code,
                            // or an empty or null list, shows the no-crop dialog instead.
                            if (value.e == 1) {
                                if (value.o != null && value.o.size >= 1) {
                                    cropArray.clear()
                                    this@AroundPeopleTableActivity.cropArray = value.o as MutableList<ProducteEnt.OBean>
                                    initFollowCropRv(value.o)
                                } else {
                                    showNoCrop()//请关注作物
                                }
                            } else {
                                showNoCrop()//请关注作物
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                            SimpleHUD.dismiss(this@AroundPeopleTableActivity)
                        }

                        override fun onComplete() {}
                    })
        }
    }

    /**显示无作物*/
    fun showNoCrop() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("提示")
        alertDialog.setMessage("您还未关注作物！")
        alertDialog.setCancelable(true)
        // The button closes the dialog through otherTipDialog, which holds the dialog returned by
        // show() just below.
        alertDialog.setPositiveButton("确定") { dialog, which -> otherTipDialog?.dismiss() }
        otherTipDialog = alertDialog.show()
    }

    /** 初始化关注作物列表*/
    fun initFollowCropRv(result: List<ProducteEnt.OBean>) {
        this.cropList = result//关注作物列表
        val gridManager = LinearLayoutManager(this@AroundPeopleTableActivity)
        gridManager.orientation = OrientationHelper.HORIZONTAL
        myFollowCropRv?.layoutManager = gridManager
        myFollowCropRv.itemAnimator = DefaultItemAnimator()

        //返回参数:当前选中项 的位置    作物列表 -》选中
        val catchIndex = getCropIndex(MyApp.getSaveFarmId().toString(), result)
        followCropAdapter = KotlinRecAdapter(result, catchIndex)//关注作物 适配器
        myFollowCropRv?.adapter = followCropAdapter//关注作物 适配器

        // The adapter sets checkPointV to the clicked position before invoking this block, so
        // getAroundPeople reads the new selection.
        followCropAdapter?.itemClickUnit {
            // Compares the id as a string; only this id shows the cherry section, and every other
            // crop hides it.
            if (it.id.toString()=="100003"){
                cherryLayout.visibility = View.VISIBLE
            }else{
                cherryLayout.visibility = View.GONE
            }

            getAroundPeople()//3、 此处

        }

        followCropAdapter?.notifyDataSetChanged()
        // Brings the preselected crop into view when it sits beyond the visible part of the strip.
        myFollowCropRv.scrollToPosition(catchIndex)//滚动到指定位置

        // getFollowCrop only passes lists of size 1 or more, but an empty list is still handled by
        // closing the loading dialog.
        if (result.size >= 1) {
            getAroundPeople()//3、 此处
        } else {
            SimpleHUD.dismiss(this@AroundPeopleTableActivity)
        }
    }

    /**获取作物角标位置*/
    fun getCropIndex(selectCropId: String, cropList: List<ProducteEnt.OBean>): Int {
        // Stays 0 if no crop id matches selectCropId, and the loop stops at the first match.
        var index = 0
        for (x in 0..cropList.size - 1) {
            if (cropList[x].id.toString() == selectCropId) {
                index = x
                break
            }
        }
        return index
    }


    /**获取吃瓜群众以及作物   注意顺序  3、*/
    fun getAroundPeople() {
        // Disposes requests started for a previous selection, so a slow older reply cannot
        // overwrite the labels for the crop just picked.
        sDisposable.clear()

        var savedLong = SharedPreferencesUtils.getSharedPreferences(this@AroundPeopleTableActivity, "Location_value", "longitude")//经度
        // A null saved value or the string "4.9E-324" falls back to LON; LAT is chosen the same
        // way just below.
        var mLon = if (savedLong == null || savedLong == "4.9E-324") LON else savedLong//1、经度
        var savedLat = SharedPreferencesUtils.getSharedPreferences(this@AroundPeopleTableActivity, "Location_value", "latitude")//纬度
        var mLat = if (savedLat == null || savedLat == "4.9E-324") LAT else savedLat//1、纬度

        // If latitude is outside 34.25–38.55, or longitude is outside 114.65–122.8, both are reset
        // together. For example, a saved latitude of 39.0 sends both coordinates back to the
        // defaults.
        if (mLat.toDouble() < 34.25 || mLat.toDouble() > 38.55) {//根据经纬度确定地区
            mLat = LAT
            mLon = LON
        }
        if (mLon.toDouble() > 122.8 || mLon.toDouble() < 114.65) {//根据经纬度确定地区
            mLat = LAT
            mLon = LON
        }
        // Round-trips through Double so the request gets a normalised number string; for example,
        // "36.60" becomes "36.6".
        mLat = mLat.toDouble().toString()
        mLon = mLon.toDouble().toString()

        // A null adapter means the crop list never loaded, so no request is sent and only the
        // loading dialog is closed.
        if (followCropAdapter != null) {
            var targetCrop: ProducteEnt.OBean? = null
            // Uses the selection index against cropList; both come from the same list passed to
            // initFollowCropRv.
            if (cropList != null) targetCrop = cropList?.get(followCropAdapter?.checkPointV!!)//额外获取
            //发送附近的人请求
            val retrofit = RetrofitU.create()
            val main = retrofit.create(UserNet::class.java)
            main.getAroundPeople(mLon, mLat, radiusInt.toString(), MyApp.Userid, targetCrop?.id.toString())//获取周围的人
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<AroundPeopleModel> {
                        override fun onError(t: Throwable) {//报错关闭加载框
                            SimpleHUD.dismiss(this@AroundPeopleTableActivity)
                            aroundCropNumTv.text = "您方圆" + radiusInt + "公里无人种植" + targetCrop?.farmName
                        }

                        override fun onComplete() {}

                        // Registered so the next getAroundPeople call or onDestroy can cancel this
                        // request.
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        // Only e == 1 with a non-null record list moves on to getCropCount; every
                        // other reply shows the "nobody grows" text and closes the dialog.
                        override fun onNext(fore: AroundPeopleModel) {
                            if (fore.e == 1) {//加载成功
                                if (fore.o != null) {//有记录
                                    getCropCount(fore.o)
                                } else {//无记录
                                    aroundCropNumTv.text = "您方圆" + radiusInt + "公里无人种植" + targetCrop?.farmName
                                    SimpleHUD.dismiss(this@AroundPeopleTableActivity)//3、 此处
                                }
                            } else {
                                aroundCropNumTv.text = "您方圆" + radiusInt + "公里无人种植" + targetCrop?.farmName
                                SimpleHUD.dismiss(this@AroundPeopleTableActivity)//3、 此处
                            }
                        }
                    })
        } else {
            SimpleHUD.dismiss(this)
        }
    }

    /**4、获取作物数目*/
    fun getCropCount(newo: MutableList<AroundPeopleModel.OBean>) {
        SimpleHUD.dismiss(this)//3、去除加载框
        var targetCrop: ProducteEnt.OBean? = null
        if (cropList != null) targetCrop = cropList?.get(followCropAdapter?.checkPointV!!)//额外获取
        if (targetCrop != null) {
            // Keeps one record per userId, namely the first one with a non-null mushu. If a user
            // appears three times, first with null mushu and then twice with values, the second
            // record is kept and the user counts once.
            val peopleMap = HashMap<String, AroundPeopleModel.OBean>()//  过滤userid过同意努名人员
            for (item in newo) {
                val idV = item.userId
                if (peopleMap[idV.toString()] == null) {
                    if (item.mushu != null) {
                        peopleMap[idV.toString()] = item
                    }
                }
            }
            // The size of o is the number of distinct growers shown in the label.
            val o = ArrayList<AroundPeopleModel.OBean>()
            for (item in peopleMap.keys) {
                o.add(peopleMap[item]!!)
            }
            if (o.size == 0) {//为吃瓜群众
                aroundCropNumTv.text = "您方圆" + radiusInt + "公里无人种植" + targetCrop?.farmName
            } else {//有人
                aroundCropNumTv.text = "您方圆" + radiusInt + "公里有" + o.size + "人种植了" + targetCrop?.farmName
            }
            //获取周围农事
            getLastDayActivity(targetCrop?.id.toString())
        }
    }

    /**又获取上一天周围农事活动    5*/
    fun getLastDayActivity(farmId: String) {
        val retrofit = RetrofitU.create()
        val main = retrofit.create(WeatherNet::class.java)
        val simpleDateFormatone = SimpleDateFormat("yyyy")
        val year = simpleDateFormatone.format(Date())

        // Filters only by the current four-digit year and the crop id; the other two arguments are
        // sent as empty strings.
        main.selectNewDiary("", year, "", farmId)//农事活动
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DiaryEnt> {
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d!!)
                    }

                    override fun onNext(value: DiaryEnt?) {//给出日记信息列表
                        SimpleHUD.dismiss(this@AroundPeopleTableActivity)
                        if (value != null && value.e == 1 && value.o != null) {
                            // Groups each record's single activity under its saveTime string. A
                            // record is therefore found only when its saveTime exactly matches the
                            // yyyy-MM-dd key built below.
                            val activityMap = HashMap<String, ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>>()//按日期归类农事活动
                            for (item in value.o) {
                                if (activityMap[item.saveTime] != null) {
                                    val list = activityMap[item.saveTime]
                                    list?.add(item.farmAvtivities)
                                    activityMap[item.saveTime] = list!!
                                } else {
                                    val list = ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>()
                                    list.add(item.farmAvtivities)
                                    activityMap[item.saveTime] = list
                                }
                            }
                            //6
                            val daySim = SimpleDateFormat("yyyy-MM-dd")
                            val dayStr = daySim.format(Date())

                            //今天周围活动
                            val nowDayList = activityMap[dayStr]
                            if (nowDayList != null && nowDayList.size >= 1) {
                                // Yields the prefix followed by name+count pairs, or "无人进行农事活动" if
                                // every activity name in the day is null.
                                val count = getNowDayActivityCount(nowDayList)
                                todayActivityTv.text = "今天周围"+count
                            } else {
                                todayActivityTv.text = "今天周围无人进行农事活动"
                            }

                            //昨天周围活动
                            val calendar = Calendar.getInstance()
                            // Subtracting one DAY_OF_YEAR through Calendar rolls back across month
                            // and year boundaries, so the key is always the previous calendar day.
                            calendar.setTime(Date())
                            calendar.add(Calendar.DAY_OF_YEAR, -1)
                            val lastTimeStr = daySim.format(calendar.getTime())
                            val lastDayList = activityMap[lastTimeStr]
                            if (lastDayList != null && lastDayList.size >= 1) {
                                val lastCount = getNowDayActivityCount(lastDayList)
                                lastDayActivityTv.text = "昨天周围"+lastCount
                            } else {
                                lastDayActivityTv.text = "昨天周围无人进行农事活动"
                            }

                            //查找樱桃今年上市日期以及扣棚日期
                             if (farmId=="100003"){
                                 getCherryNowYearCount(value.o)
                             }

                        } else {
                            // Reached when the reply is null, has e other than 1, or has no list.
                            setDefaultTv()//无数据显示
                        }

                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@AroundPeopleTableActivity)
                    }

                    override fun onComplete() {
                    }
                })
    }

    // Resets both daily labels and all eight cherry labels to their "none" texts.
    fun setDefaultTv(){
        todayActivityTv.text = "今天周围无人进行农事活动"
        lastDayActivityTv.text = "昨天周围无人进行农事活动"

        zaoShangShiTv.text = "今年暂无樱桃上市"
        wanShangTv.text = "今年暂无樱桃上市"
        shangShiNumberTv.text = "今年暂无樱桃上市"
        avgShangTv.text = "今年暂无樱桃上市"

        zaoKouTv.text = "今年暂无樱桃扣棚"
        wanKouTv.text = "今年暂无樱桃扣棚"
        avgKouTv.text = "今年暂无樱桃扣棚"
        kouNbumberTv.text ="今年暂无樱桃扣棚"
    }

    /**统计樱桃今年扣棚与上市 7*/
    fun getCherryNowYearCount(yearList: MutableList<DiaryEnt.OBean>) {
        // Groups whole diary records by activity name, so the cherry stats can read dates from
        // saveTime; records whose activity name is null are skipped.
        val activityMap = HashMap<String, ArrayList<DiaryEnt.OBean>>()
        //过滤相同活动
        for (item in yearList) {
            if (item.farmAvtivities.name != null) {
                if (activityMap[item.farmAvtivities.name] != null) {
                    val list = activityMap[item.farmAvtivities.name]
                    list?.add(item)
                    activityMap[item.farmAvtivities.name] = list!!
                } else {
                    val list = ArrayList<DiaryEnt.OBean>()
                    list.add(item)
                    activityMap[item.farmAvtivities.name] = list
                }
            }
        }
        //获取扣棚
        val kouList = activityMap["扣棚"]
        if (kouList != null && kouList.size >= 1) {
            // Sorted ascending by date, so index 0 is the earliest record and the last index is
            // the latest.
            sortActivityList(kouList)
            val fistSaveTime = kouList[0].saveTime
            val lastSaveTime = kouList[kouList.size - 1].saveTime
            // Counts records, not distinct users, so one user logging twice adds 2.
            kouNbumberTv.text = kouList.size.toString() + "次"
            zaoKouTv.text = fistSaveTime
            wanKouTv.text = lastSaveTime

            // The list is non-empty here, so the average never divides by zero.
            val avgKouTime = getAvgTime(kouList)
            avgKouTv.text = avgKouTime

        } else {
            zaoKouTv.text = "今年暂无樱桃扣棚"
            wanKouTv.text = "今年暂无樱桃扣棚"
            avgKouTv.text = "今年暂无樱桃扣棚"
            kouNbumberTv.text ="今年暂无樱桃扣棚"
        }

        val shangList = activityMap["上市"]
        if (shangList != null && shangList.size >= 1) {
            sortActivityList(shangList)
            val fistSaveTime = shangList[0].saveTime
            val lastSaveTime = shangList[shangList.size - 1].saveTime

            shangShiNumberTv.text = shangList.size.toString() + "次"
            zaoShangShiTv.text = fistSaveTime
            wanShangTv.text = lastSaveTime

            val avgShangTime = getAvgTime(shangList)
            avgShangTv.text = avgShangTime
        } else {
            zaoShangShiTv.text = "今年暂无樱桃上市"
            wanShangTv.text = "今年暂无樱桃上市"
            shangShiNumberTv.text = "今年暂无樱桃上市"
            avgShangTv.text = "今年暂无樱桃上市"
        }

    }

    //获取平均时间
    fun getAvgTime(list: ArrayList<DiaryEnt.OBean>): String {
        // Sums the epoch milliseconds of each parsed date, divides by the count with integer
        // division, and formats the result back as a day. For example, dates two days apart
        // average to midnight of the day between them.
        var countTimeLong = 0L
        for (item in list) {
            val sateData = daySim.parse(item.saveTime)
            countTimeLong += sateData.time
        }
        val avgTime = countTimeLong / list.size
        return daySim.format(Date(avgTime))
    }

    fun sortActivityList(list: ArrayList<DiaryEnt.OBean>) {
        // Sorts in place in ascending date order; Collections.sort is stable, so records with
        // equal dates keep their relative order.
        Collections.sort(list, object : Comparator<DiaryEnt.OBean> {
            override fun compare(s: DiaryEnt.OBean, t1: DiaryEnt.OBean): Int {
                val startData = daySim.parse(s.saveTime)
                val endData = daySim.parse(t1.saveTime)
                return if (startData.time < endData.time) {
                    -1
                } else if (startData.time == endData.time) {
                    0
                } else {
                    1
                }
            }
        })
    }


    /**获取每个活动数目*/
    fun getNowDayActivityCount(nowDayList: ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>): String {

        // Buckets the day's activities by name and skips null names, so each name is reported once
        // with its count.
        val activityMap = HashMap<String, ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>>()
        //过滤相同活动
        for (item in nowDayList) {
            if (item.name != null) {
                if (activityMap[item.name] != null) {
                    val list = activityMap[item.name]
                    list?.add(item)
                    activityMap[item.name] = list!!
                } else {
                    val list = ArrayList<DiaryEnt.OBean.FarmAvtivitiesBean>()
                    list.add(item)
                    activityMap[item.name] = list
                }
            }
        }
        // For two "A" activities and one "B" activity, the result is the prefix plus "A2次,B1次,".
        // The order follows HashMap iteration, and the text ends with a comma.
        var activityCount = "共进行了农事活动："
        if (activityMap.keys.size == 0) {
            activityCount = "无人进行农事活动"
        } else {
            for (item in
            activityMap.keys) {
                if (activityMap[item] != null) {
                    val size = activityMap[item]!!.size
                    activityCount += item + size + "次,"
                }
            }
        }
        return activityCount
    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes the pending requests, so their callbacks no longer run after the screen is
        // destroyed.
        sDisposable.clear()//控制内存泄露
    }

    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("周围的人")
        // Only the left-button flag is handled, and it closes the screen; other flags are ignored.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                when (it) {
                    BaseActivity.LEFT_BTN_FLAG -> {//返回键
                        finish()
                    }
                }
            }
        })
        showOpenEyes("45")

        /**查询详情  跳转到站点逻辑*/
        priceTv.setOnClickListener {
            // Shows a prompt instead of navigating when no crops are loaded yet, so checkPointV is
            // never used on an empty list.
            if (followCropAdapter == null || cropList == null || cropList?.size!! <= 0) {
                Utils.showToast("请先关注作物!")
            } else {
                val targetCrop: ProducteEnt.OBean? = cropList?.get(followCropAdapter!!.checkPointV)//额外获取
                if (targetCrop != null) {
                    val mIntent = Intent(this, Activity_ZhandianShiKuang::class.java)
                    // The station screen receives the crop's farmName under the "cropType" key,
                    // not its id.
                    mIntent.putExtra("cropType", targetCrop.farmName)
                    startActivity(mIntent)
                }
            }
        }
    }

    // Single-selection adapter: one position, checkPointV, is highlighted. A click moves the
    // highlight, rebinds every row, and passes the clicked crop to the activity's callback.
    class KotlinRecAdapter(mList: List<ProducteEnt.OBean>, checkPoint: Int) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        var list: List<ProducteEnt.OBean> = mList

        //回调  类似于  block实现
        var itemClickUnit: (ProducteEnt.OBean) -> Unit = {}
        /**
         * A function sharing the property's name assigns the click callback; calling it with no
         * argument resets the callback to a no-op.
         */
        fun itemClickUnit(itemClickDoing: (ProducteEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Starts at the index from getCropIndex and changes only when an item is clicked.
         */
        var checkPointV = checkPoint//选中位置

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val itemData = list[position]

            // Rows are recycled, so the unselected branch must clear the highlight background and
            // restore black text.
            if (checkPointV == position) {//选中
                holder?.flollowMainLay?.setBackgroundResource(R.drawable.frame_follow_solidblue)
                holder?.cropDialogTv?.setTextColor(Color.WHITE)
            } else {//未选中
                holder?.flollowMainLay?.setBackgroundColor(Color.TRANSPARENT)
                holder?.cropDialogTv?.setBackgroundResource(0)
                holder?.cropDialogTv?.setTextColor(Color.BLACK)
            }
            //点击事件
            ViewClickUtils.addClick(View.OnClickListener {
                // position is captured at bind time; notifyDataSetChanged rebinds every row, which
                // refreshes both the captured positions and the highlight.
                checkPointV = position
                itemClickUnit.invoke(itemData)
                notifyDataSetChanged()
            }
                    , holder?.cropDialogImg
                    , holder?.cropDialogTv
            )

            holder?.cropDialogTv?.text = itemData.farmName
            //加载图片
            Glide.with(MyApp.AppContext)
                    .load(SharedPreferencesUtils.CROP_IMAGE_PATH + itemData.imagePath)
                    .into(holder?.cropDialogImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            val mInflater = LayoutInflater.from(parent?.context)
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = mInflater.inflate(R.layout.follow_type_item, parent, false)
            return MHolder(view)
        }

        interface OnItemClickListener {
            fun onItemClick(view: View, position: Int)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Looks up the three row views once when the holder is created, so binding does not search
         * the view tree again.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var cropDialogImg: ImageView = itemView!!.findViewById<View>(R.id.cropDialogImg) as ImageView
            var cropDialogTv: TextView = itemView!!.findViewById<View>(R.id.cropDialogTv) as TextView
            var flollowMainLay: RelativeLayout = itemView!!.findViewById<View>(R.id.flollowMainLay) as RelativeLayout
        }
    }
}
