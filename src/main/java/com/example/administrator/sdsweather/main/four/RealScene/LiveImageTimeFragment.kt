/*
 * Shows one vertical feed that first lists the latest real-scene photo for up to ten stations,
 * then pages of user-uploaded agriculture records, with pull-down to reload and pull-up to load
 * the next page. On activity creation the fragment runs a chain of requests. It fetches the
 * station list and keeps the first ten stations in siteValue. It fetches every station's photos
 * from the past 24 hours and keeps the first photo of each kept station in liveImageDataList. It
 * then requests page pageNum of records and merges them into rvDataList. After initLiveImageRv,
 * rvDataList is the same list object the adapter draws, so changing it needs notifyDataSetChanged.
 * Every request adds its Disposable to sDisposable, which onDestroy clears, and the loading HUD
 * shown in getAllSite stays up until the step that ends the chain dismisses it.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.baidu.mapapi.map.BaiduMap
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureInfoActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureMapRecordActivity
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureRecordActivity
import com.example.administrator.sdsweather.main.three.LiveImage.Activity_LiveImageInfo
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
import com.example.administrator.sdsweather.model.LiveImageModel
import com.example.administrator.sdsweather.model.LiveImageSiteModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.google.gson.Gson
import com.nightonke.boommenu.BoomButtons.BoomButton
import com.nightonke.boommenu.BoomButtons.HamButton
import com.nightonke.boommenu.OnBoomListenerAdapter
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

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

import kotlinx.android.synthetic.main.fragment_live_image.*

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * The fragment is its own SwipyRefreshLayout listener; addSwipeRefreshLayout registers it for both
 * edges.
 */
class LiveImageTimeFragment : Fragment(), SwipyRefreshLayout.OnRefreshListener {


    /**
     * A top pull rebuilds the feed from the cached photos without asking for new photos, then
     * reloads records from page 1. A bottom pull only asks for the next page; getAgricultrueRecord
     * rolls pageNum back if that request fails.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            //顶部刷新
            pageNum = 1
            // rvDataList is cleared in place, and because the adapter holds this same list object,
            // its rows empty too until the cached photos are added back.
            rvDataList?.clear()
            if (liveImageDataList != null) {
                rvDataList!!.addAll(liveImageDataList!!)
            }
            // Redraws a photos-only list at once, before the page-1 records arrive and are merged
            // in.
            adapter?.notifyDataSetChanged()
            getAgricultrueRecord() //列表
            // The spinner is stopped right after the request starts, not when it ends; refreshes
            // show no HUD either.
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            //底部刷新
            pageNum += 1
            // For example, after the first load pageNum is 1, so a pull-up asks for page 2; if
            // that fails, onError lowers it back to 1.
            getAgricultrueRecord() //列表
            warningWwipeRefresh.isRefreshing = false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_live_image, container, false)
    }

    /**
     * initTransition and initView use the synthetic view references of the layout inflated in
     * onCreateView, so they run here, before getAllSite starts the request chain.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTransition()
        initView()
        getAllSite()
    }

    /**
     * Opens the request chain: shows the loading HUD, then asks for the station list with fixed
     * query values. On success the HUD is left up for the following steps.
     */
    fun getAllSite() {
        SimpleHUD.showLoadingMessage(activity, "正在查询...", true)
        var retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val map = HashMap<String, String>()
        // All three query values are constants, so every call asks for the same station set.
        map["adminCode"] = "370000"
        map["realimage"] = "1"
        map["cliobservation"] = "1"
        weatherNet.getAllLiveImageSite(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<LiveImageSiteModel> {
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onComplete() {

                    }

                    override fun onNext(data: LiveImageSiteModel) {

                        val e = data!!.e
                        // Only code 1 with at least one station continues to initSiteSpinner and
                        // keeps the HUD showing; any other answer or an error ends the chain here.
                        if (e != null && e!! == 1 && data.o.size >= 1) {
                            initSiteSpinner(data)
                        } else {
                            SimpleHUD.dismiss(activity)
                        }
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                    }
                })
    }

    /**
     * Maps stationId to station. It is filled by initSiteSpinner, filters photos in getLiveimage
     * and is shared with the adapter for station labels.
     */
    var siteValue: HashMap<String, LiveImageSiteModel.OBean>? = null
    /**
     * Reuses and clears the existing map, keeps only the first ten stations in response order,
     * then requests photos. Index counts every item, so with 25 stations only items 0 to 9 are
     * stored; a repeated stationId overwrites the earlier entry, so the map can end with fewer
     * than ten.
     */
    fun initSiteSpinner(value: LiveImageSiteModel) {

        if (value.o.size >= 1) {
            siteValue = siteValue ?: HashMap<String, LiveImageSiteModel.OBean>()
            siteValue!!.clear()
            var index = 0
            value.o.forEach {
                if (index < 10) {
                    (siteValue as HashMap<String, LiveImageSiteModel.OBean>).put(it.stationId, it)
                }
                index += 1
            }
            // An empty id leaves stationId out of the request, so photos for all stations come
            // back and are filtered against siteValue afterwards.
            getLiveimage("")
        }


    }

    var mBaiduMap: BaiduMap? = null

    /**
     * Without a network it shows a toast, hides the HUD and stops the chain. Otherwise it asks for
     * photos taken between 24 hours ago and now, parses a JSON object keyed by station, keeps the
     * first photo of each station found in siteValue, then hands off to getAgricultrueRecord.
     */
    fun getLiveimage(stationId: String) {
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(activity, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(activity)
        } else {
            // Digits are not pattern letters in SimpleDateFormat, so "0000" is copied literally
            // and both ends are rounded down to the hour: at 14:37 the end string ends in 140000
            // and the start is the same hour one day earlier.
            val toSf = SimpleDateFormat("yyyyMMddHH0000")

            val nowDate = Date()
            val c = Calendar.getInstance()
            c.time = nowDate// 如果不需要调整时间，则执行到这里就可以了。
            // Calendar.add carries over day, month and year boundaries, so the window is always a
            // full 24 hours.
            c.add(Calendar.HOUR_OF_DAY, -24)// 时间+-

            val startTime = toSf.format(c.time)
            val endTime = toSf.format(nowDate)

            var retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)

            val map = HashMap<String, String>()
            if (!stationId.equals("")) {
                map["stationId"] = stationId
            }
            map["startTimeStr"] = startTime
            map["endTimeStr"] = endTime
            weatherNet.getLiveImageBySite(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onComplete() {
                            SimpleHUD.dismiss(activity)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: ResponseBody) {
                            // The whole body is read into memory and decoded with the platform
                            // default charset.
                            var bs = value.bytes()
                            var json = String(bs)

                            // An empty body or an empty JSON object counts as no records and ends
                            // the chain without loading the record list.
                            if ("" == json || "{}" == json) {
                                SimpleHUD.dismiss(activity)
                                Utils.showToast("暂无记录")
                            } else {
                                var jsonObject = JSONObject(json)
                                // getString turns a numeric value into text, so both 1 and "1"
                                // from the server pass the check below.
                                var eStr = jsonObject.getString("e")

                                var siteImageMap = HashMap<String, ArrayList<LiveImageModel>>()
                                if ("1".equals(eStr)) {

                                    // Each key of "o" is compared with siteValue's station ids
                                    // below. Each element of its array is taken back out as a JSON
                                    // string and parsed by Gson into a LiveImageModel.
                                    var pathObj = jsonObject.getJSONObject("o")
                                    var key = pathObj.keys()

                                    var gson = Gson()
                                    while (key.hasNext()) {
                                        val itemKey = key.next()
                                        var itemArray = pathObj.getJSONArray(itemKey)
                                        var siteInfoList = ArrayList<LiveImageModel>()
                                        // For a zero-length array the range is 0..-1 and runs no
                                        // times, so an empty list is stored and then skipped at
                                        // the size check.
                                        for (i in 0..(itemArray.length() - 1)) {
                                            var data = gson.fromJson(itemArray.getString(i), LiveImageModel::class.java)
                                            siteInfoList.add(data)
                                        }

                                        siteImageMap.put(itemKey, siteInfoList)
                                    }


                                    // Both lists become new objects, so the adapter keeps drawing
                                    // its old list until initLiveImageRv hands it the new
                                    // rvDataList.
                                    liveImageDataList = ArrayList()
                                    rvDataList = ArrayList()
                                    // HashMap keys come out in no defined order, so station order
                                    // in the feed does not follow the server's order. Only
                                    // list[0], whichever photo the server put first, is kept for
                                    // each station.
                                    for (key in siteImageMap.keys) {
                                        var list = siteImageMap[key]
                                        if (list != null && list.size >= 1) {
                                            if (siteValue!![key] != null) {
                                                liveImageDataList!!.add(list[0])
                                            }
                                        }
                                    }
                                    // Photos are placed first and records are appended afterwards,
                                    // so photos always come before records in rvDataList.
                                    rvDataList!!.addAll(liveImageDataList!!)

                                    getAgricultrueRecord() //列表
                                } else {
                                    SimpleHUD.dismiss(activity)
                                }
                            }
                        }

                        // A failed request shows the same "no records" toast as an empty answer.
                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(activity)
                            Utils.showToast("暂无记录")
                        }

                    })
        }
    }

    /**
     * pageSize is kept as text because it goes straight into the request; pageNum starts at 1 and
     * is changed only by onRefresh and by the error rollback.
     */
    val pageSize = "20"
    var pageNum = 1
    /**
     * Requests page pageNum of 20 records, with an empty first argument. On code 1 with a
     * non-empty page, it appends the records whose id is not yet in rvDataList and calls
     * initLiveImageRv. An empty page or any other code leaves the list and adapter as they were.
     * The HUD is hidden in onComplete or onError.
     */
    fun getAgricultrueRecord() {

        var retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAgricultureInfo("", pageNum.toString(), pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AgicuitureMergeEnt> {
                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: AgicuitureMergeEnt) {

                        if (value.e == 1) {
                            if (value.o != null && value.o.size != 0) {
                                if (rvDataList == null) {
                                    rvDataList = ArrayList()
                                }
                                if (value.o != null && value.o.size >= 1) {
                                    // Compares every incoming record with every record already in
                                    // the list; LiveImageModel rows are skipped by the type check.
                                    var findData = false
                                    rvDataList!!.forEach {
                                        value.o.forEach { uploadItem ->
                                            if (it is AgicuitureMergeEnt.OBean) {
                                                var id1 = it.id
                                                if (id1 == uploadItem.id) {
                                                    findData = true
                                                }
                                            }
                                        }
                                    }

                                    // If any id in the page is already in the list, only the
                                    // records not yet in the list are added.
                                    if (!findData) {
                                        rvDataList!!.addAll(value.o)
                                        initLiveImageRv(rvDataList!!)
                                    } else {
                                        // For example, if the list already holds ids 5 and 6 and
                                        // the page brings 6 and 7, only 7 is added.
                                        rvDataList!!.addAll(value.o.filter { u -> rvDataList!!.none { it is AgicuitureMergeEnt.OBean && it.id == u.id } })
                                        initLiveImageRv(rvDataList!!)
                                    }
                                }

                            }
                        }
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(activity)
                        // The rollback makes the next pull-up retry the same page; page 1 is never
                        // lowered.
                        if (pageNum > 1) pageNum--
                    }

                })
    }

    /**
     * Created on first use by initLiveImageRv and reused afterwards.
     */
    var adapter: liveImageAdapter? = null
    /**
     * The cached photo rows; a top refresh copies them back into rvDataList.
     */
    var liveImageDataList: MutableList<LiveImageModel>? = null
    /**
     * Mixed rows of LiveImageModel and AgicuitureMergeEnt.OBean, in display order.
     */
    var rvDataList: MutableList<Any>? = null
    /**
     * The first call builds the adapter and sets up the RecyclerView; later calls only swap the
     * adapter's list. If siteValue is still null, an empty map is created and stored in siteValue,
     * so the fragment and adapter share one map. Each call redraws the whole list and hides the
     * HUD.
     */
    fun initLiveImageRv(imageList: List<Any>) {
        if (adapter == null) {
            adapter = liveImageAdapter(imageList, activity, siteValue ?: HashMap<String, LiveImageSiteModel.OBean>().also { siteValue = it })

            var linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            // With every duration at zero, the list changes appear at once, without item
            // animations.
            liveImageRv.itemAnimator.addDuration = 0
            liveImageRv.itemAnimator.changeDuration = 0
            liveImageRv.itemAnimator.moveDuration = 0
            liveImageRv.itemAnimator.removeDuration = 0
            liveImageRv.layoutManager = linearLayoutManager
            liveImageRv.adapter = adapter

        } else {
            adapter?.dataList = imageList
        }

        adapter?.notifyDataSetChanged()
        SimpleHUD.dismiss(activity)
    }


    /**
     * enableTransitionType exists only from API 16, hence the version check. CHANGING animates
     * size and position changes in lin_readMain that are not caused by adding or removing
     * children.
     */
    fun initTransition() {
        val mTransition = lin_readMain.layoutTransition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }


    /**
     * Every Observer in the fragment adds its subscription here in onSubscribe.
     */
    internal val sDisposable = CompositeDisposable()
    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops response callbacks from touching the activity and views after
        // destruction; clear keeps the container usable.
        sDisposable.clear()
    }

    override fun onPause() {
        super.onPause()
    }

    fun initView() {

        // The floating menu is hidden, so its buttons cannot be reached.
        boomMenuFloat.setVisibility(View.GONE)
        addSwipeRefreshLayout()

    }

    private fun addSwipeRefreshLayout() {
        warningWwipeRefresh.setDistanceToTriggerSync(200)// in dp
        // BOTH enables pulls from both edges; onRefresh handles the top and bottom cases.
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    /**
     * The click index follows the order of the addBuilder calls: 0 opens the map, 1 the upload
     * screen, and 2 the record list. The record list receives MyApp.Userid under the key from
     * AgricultureRecordActivity.paramsObj.params.
     */
    private fun initBoomMenu() {
        boomMenuFloat.addBuilder(HamButton.Builder().shadowColor(resources.getColor(R.color.red)).normalImageRes(R.drawable.ic_menumap).normalText("农情地图"))
        boomMenuFloat.addBuilder(HamButton.Builder().normalImageRes(R.drawable.ic_menu_upload).normalText("农情信息分享"))
        boomMenuFloat.addBuilder(HamButton.Builder().normalImageRes(R.drawable.ic_menulist).normalText("上传记录"))
        boomMenuFloat.setOnBoomListener(object : OnBoomListenerAdapter() {
            override fun onClicked(index: Int, boomButton: BoomButton?) {
                super.onClicked(index, boomButton)
                when (index) {
                    0 -> {
                        val mIntent = Intent(activity, AgricultureMapRecordActivity::class.java)
                        startActivity(mIntent)
                    }
                    1 -> {
                        Utils.toNextActivity(activity, AgricultureActivity::class.java)
                    }
                    2 -> {
                        //跳到记录
                        val mIntent = Intent(activity, AgricultureRecordActivity::class.java)
                        mIntent.putExtra(AgricultureRecordActivity.paramsObj.params, MyApp.Userid)
                        startActivity(mIntent)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Draws the mixed feed with one row layout, showing the photo card or the record card
     * according to each item's type. siteValue supplies station names for photo rows.
     */
    class liveImageAdapter(mDdataList: List<Any>, val mContext: Context
                           , val siteValue: HashMap<String, LiveImageSiteModel.OBean>)
        : RecyclerView.Adapter<liveImageAdapter.MHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            // 给ViewHolder设置布局文件
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_grid_live_time_image, parent, false))
        }

        /**
         * The fragment replaces this list directly and then calls notifyDataSetChanged itself.
         */
        var dataList = mDdataList
        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * The first row hides its connecting line and top spacer, and every other row shows them.
         * All binding runs inside one try block, so any exception silently skips the rest of that
         * row and leaves a recycled holder showing some values from its previous row.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                if (position == 0) {
                    holder?.view_firstLine?.visibility = View.GONE
                    holder?.view_time_margintop?.visibility = View.GONE
                } else {
                    holder?.view_firstLine?.visibility = View.VISIBLE
                    holder?.view_time_margintop?.visibility = View.VISIBLE
                }

                val item = dataList.get(position)
                if (item is LiveImageModel) {

                    holder?.card_liveImage?.visibility = View.VISIBLE
                    holder?.card_userUpload?.visibility = View.GONE

                    var siteMap: LiveImageSiteModel.OBean? = null
                    // A station missing from siteValue gets a blank label, and its "more" click
                    // then sends null extras.
                    siteMap = siteValue!![item.stationId]
                    if (siteMap != null) {
                        holder?.addrTv?.text = "${siteMap.stationName}(${siteMap.stationId})"
                    } else {
                        holder?.addrTv?.text = ""
                    }


                    // The URL is SharedPreferencesUtils.PATH, then filePrefix, then fileName.
                    // Glide is given the application context, so the load is not tied to the
                    // activity.
                    var path = "${SharedPreferencesUtils.PATH}${item.filePrefix}${item.fileName}"
                    Glide.with(MyApp.AppContext).load(path).into(holder?.liveImageView)

                    // A null or empty datatime hides the time view.
                    if (StringUtils.isEmpty(item.datatime)) {
                        holder?.imageTimeTv?.text = "-"
                        holder?.imageTimeTv?.visibility = View.GONE
                    } else {
                        // datatime 以 yyyyMMddHH 开头
                        val timeJiequOne = item.datatime.substring(0, 4)
                        val timeJiequTwo = item.datatime.substring(4, 6)
                        val timeJiequThree = item.datatime.substring(6, 8)
                        val timeJiequFour = "${item.datatime.substring(8, 10)}时"

                        // yyyyMMddHH becomes yyyy-MM-dd HH时. A datatime shorter than 10 characters
                        // makes substring throw, and the outer catch swallows the exception.
                        holder?.imageTimeTv?.text = "$timeJiequOne-${timeJiequTwo}-${timeJiequThree} ${timeJiequFour}"
                        holder?.imageTimeTv?.visibility = View.VISIBLE
                    }
                    // A new listener is set on every bind, so a recycled holder opens the station
                    // of its current row. The extra key is "sitenName".
                    holder?.moreTv?.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            val mIntent = Intent(mContext, Activity_LiveImageInfo::class.java)
                            mIntent.putExtra("stationId", siteMap?.stationId)
                            mIntent.putExtra("sitenName", siteMap?.stationName)
                            mContext.startActivity(mIntent)
                        }
                    })
                } else if (item is AgicuitureMergeEnt.OBean) {
                    // Record rows show the upload card and force the title colour back to black.
                    holder?.card_userUpload?.visibility = View.VISIBLE
                    holder?.card_liveImage?.visibility = View.GONE
                    holder?.new_title?.setTextColor(Color.BLACK)
                    // Null fields clear the view's text, so a recycled holder does not keep
                    // another record's values.
                    if (item.addr != null) {
                        holder?.new_title?.setText(item.addr)
                    } else {
                        holder?.new_title?.setText("")
                    }
                    if (item.saveTime != null) {
                        holder?.new_time?.setText(item.saveTime)
                    } else {
                        holder?.new_time?.setText("")
                    }

                    if (item.cropName != null) {
                        holder?.tipTv?.setText(item.cropName)
                    } else {
                        holder?.tipTv?.setText("")
                    }

                    // One listener is registered for the title, the layout and the image. Every
                    // field is sent as an extra, with id and userId converted to strings first.
                    ViewClickUtils.addClick(object : View.OnClickListener {
                        override fun onClick(v: View?) {

                            var intent = Intent(mContext, AgricultureInfoActivity::class.java)
                            intent.putExtra("time", item.saveTime)
                            intent.putExtra("lat", item.lat)
                            intent.putExtra("lng", item.lng)
                            intent.putExtra("addr", item.addr)
                            intent.putExtra("content", item.content)
                            intent.putExtra("prefix", item.prefix)
                            intent.putExtra("imgs", item.imgs)
                            intent.putExtra("audios", item.audios)
                            intent.putExtra("videos", item.videos)
                            intent.putExtra("tips", item.tip)
                            intent.putExtra("birthName", item.birthName)
                            intent.putExtra("cropName", item.cropName)
                            intent.putExtra("id", item.id.toString())
                            var userInfo = item.userInfo
                            intent.putExtra("saveUserId", userInfo.userId.toString())
                            mContext.startActivity(intent)
                        }
                    }, holder?.new_title, holder?.news_lay, holder?.imageImage)

                    //图片
                    Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.PATH + item.prefix + item.imgs)
                            .error(R.drawable.icon_error).into(holder?.imageImage)
                }
            } catch (e: Exception) {

            }

        }


        // 点击事件
        var itemClickUnit = { stationList: ArrayList<LiveImageModel> ->
        }

        val whList = HashMap<String, HashMap<String, String>>()

        /**
         * Replaces the stored callback; the default argument does nothing.
         */
        fun itemClickUnit(itemClickDoing: (ArrayList<LiveImageModel>) -> Unit = { stationList: ArrayList<LiveImageModel> -> }) {
            this.itemClickUnit = itemClickDoing
        }

        // ViewHolder
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Every view is looked up once when the holder is created. The as casts throw at that
             * moment if a layout id refers to a view of another type.
             */
            var liveImageView = itemView!!.findViewById(R.id.liveImageView) as ImageView
            var addrTv = itemView!!.findViewById(R.id.addrTv) as TextView
            var imageTimeTv = itemView!!.findViewById(R.id.imageTimeTv) as TextView
            var card_liveImage = itemView!!.findViewById(R.id.card_liveImage) as LinearLayout
            var moreTv = itemView!!.findViewById(R.id.moreTv) as TextView
            var new_title = itemView!!.findViewById(R.id.new_title) as TextView
            var new_time = itemView!!.findViewById(R.id.new_time) as TextView
            var news_lay = itemView!!.findViewById(R.id.news_lay) as RelativeLayout
            var imageImage = itemView!!.findViewById(R.id.imageImage) as ImageView
            var tipTv = itemView!!.findViewById(R.id.tipTv) as TextView
            var card_userUpload = itemView!!.findViewById(R.id.card_userUpload) as LinearLayout
            var view_firstLine: View = itemView!!.findViewById(R.id.view_firstLine)
            var view_time_margintop: View = itemView!!.findViewById(R.id.view_time_margintop)


        }
    }
}
