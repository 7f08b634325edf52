/*
 * Displays an animated weather-radar image over a Baidu map, together with a place search. On
 * create, it requests the radar frames for roughly the last 101 minutes and saves the response's
 * bounding box. It then builds a horizontal strip of time labels and draws the newest frame
 * through addImage. Tapping a label, or each one-second tick of the play loop, swaps the ground
 * overlay to another frame; the loop's subscription lives in playDisposable and is disposed when
 * playback stops and in onDestroy. Search results from Baidu suggestion search recentre the map
 * and keep a single marker in overlay.
 */
package com.example.administrator.sdsweather.main.three.LeidaAndYun

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ZoomControls

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.cirsearchview.SearchViewUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.RaderMapAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity__radat_chart.*

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Retrofit

/**
 * 雷达图
 */
class Activity_RadatChartN : BaseActivity() {

    var ivback: ImageView? = null
    var baiduMap: BaiduMap? = null
    var mapOverlay: Overlay? = null

    /**搜索类*/
    var mSuggestionSearch: SuggestionSearch? = null
    /**
     * Holds the search-result marker, so a new selection can remove the previous one before adding
     * its own.
     */
    var overlay: Overlay? = null
    var lat:Double?=null  //纬度
    var lon:Double?=null    //经度
    var chengshi:String = ""    //城市
    var addrInfo:String = ""    //位置详细信息



    var playDisposable: Disposable? = null  //播放雷达图
    private var latestImagePath: String? = null
    /**
     * Filled together in getApiBefor, so entry i of rederTimeList labels the image at entry i of
     * rederPathList.
     */
    var rederPathList: MutableList<String>? = null
    var rederTimeList: MutableList<String>? = null

    var cutputTime: String? = null
    /**
     * Set from the response's "bbox" array before any frame is drawn; addImage reads both corners
     * to place the radar image.
     */
    var northeast //东北角坐标
            : LatLng? = null
    var southwest //西南角坐标
            : LatLng? = null
    @SuppressLint("HandlerLeak")
    var handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

            }
            super.handleMessage(msg)
        }
    }

    override fun onClick(p0: View?) {
        TODO("not implemented")
    }

    /**
     * initView runs before getApiBefor, so baiduMap is already assigned when the asynchronous
     * radar response reaches addImage.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity__radat_chart)
        supportActionBar?.hide()
        ImmersionBar.with(this).statusBarView(top).init()   //设置状态栏颜色 ,全屏参数
        initTransition()
        getBilding()
        initView()
        getApiBefor()
        getEmployNum()  //计算访问人数


    }


    /**
     * Sends a visit record with the user id, the fixed code "14" and the province, city, county
     * and level saved under the "city" preferences. The response and any error are ignored.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid,"14",userProvince,userCity,userCounty,userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                })
    }

    /**
     * Requests radar frame paths for the window "start,end" in yyyyMMddHHmm form, with start 101
     * minutes before now. For example, at 14:30 the window runs from 12:49 to 14:30. The response
     * is handled on the main thread, where it dismisses the waiting dialog and builds the frame
     * lists.
     */
    fun getApiBefor() {
        val retrofit: Retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        //取当前的时间
        val sdf = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = sdf.format(Date())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.MINUTE, -101)
        val startTime = sdf.format(calendar.time)
        val timeTwo = "$startTime,$endTime"

        weatherNet.getRaderMapPath(timeTwo, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@Activity_RadatChartN)//关闭等待弹框
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // The body is expected to be JSON with "host", "series" (time key to relative
                    // image path) and "bbox". An empty body or "{}" leaves the screen unchanged.
                    // IOException and JSONException are only printed.
                    override fun onNext(befor: ResponseBody) {
                        SimpleHUD.dismiss(this@Activity_RadatChartN)//关闭等待弹框
                        try {
                            val bs = befor.bytes()
                            val json = String(bs)
                            if ("" != json && "{}" != json) {
                                val jsonObject = JSONObject(json)
                                val pathList: MutableList<String> = arrayListOf()
                                val timeList: MutableList<String> = arrayListOf()
                                val ipStr = jsonObject.getString("host")
                                val pathObj = jsonObject.getJSONObject("series")
                                val borderArray = jsonObject.getJSONArray("bbox")
                                // The bbox array is read as [NE longitude, NE latitude, SW
                                // longitude, SW latitude], because LatLng takes latitude first.
                                southwest = LatLng(borderArray.getDouble(3), borderArray.getDouble(2))
                                northeast = LatLng(borderArray.getDouble(1), borderArray.getDouble(0))
                                val key = pathObj.keys()
                                // Frames are appended in key iteration order, and the last key is
                                // treated as the newest: its frame is drawn first and its label
                                // highlighted.
                                while (key.hasNext()) {
                                    val itemKey = key.next()
                                    // Each image URL is host + "/" + path, with exactly one slash
                                    // inserted between them.
                                    pathList.add(ipStr + "/" + pathObj.getString(itemKey))
                                    cutputTime = itemKey
                                    // Each key must be at least 12 characters in yyyyMMddHHmm
                                    // form. Only characters 8–12 reach the label, so a key ending
                                    // in "1230" is shown as "12:30".
                                    val timeJiequOne = cutputTime?.substring(0, 4)
                                    val timeJiequTwo = timeJiequOne + "年"
                                    val timeJiequThree = cutputTime?.substring(4, 6)
                                    val timeJiequFour = timeJiequThree + "月"
                                    val timeJiequFive = cutputTime?.substring(6, 8)
                                    val timeJiequSix = timeJiequFive + "日"
                                    val timeJiequSeven = cutputTime?.substring(8, 10)
                                    val timeJiequEight = timeJiequSeven + ":"
                                    val timeJiequNine = cutputTime?.substring(10, 12)
                                    val timeJiequTen = timeJiequNine + ""
                                    val timeJieque = timeJiequEight + timeJiequTen
                                    timeList.add(timeJieque)
                                }
                                // With no frames, the lists, the time strip and the map are left
                                // as they were.
                                if (pathList.size >= 1) {
                                    rederPathList = pathList
                                    rederTimeList = timeList
                                    val path = pathList[pathList.size - 1]
                                    initRaderRv(timeList, pathList)   //雷达图显示
                                    addImage(path)
                                }
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                })
    }

    /**
     * Builds the time strip with the last index highlighted and wires the play button. The
     * button's tag records its state: 1 means stopped and 2 means playing. The positions in value
     * and imagePath correspond, so a tapped label index also selects its image.
     */
    fun initRaderRv(value: MutableList<String>, imagePath: MutableList<String>) {
        mainLeidaPlay.setTag(1)   //1：未播放，2：播放中
        val index = value.size - 1
        var adapter = RaderMapAdapter(value, this@Activity_RadatChartN, index, R.layout.raderinfo_time_item)
        // Tapping a label stops playback and resets the button first, so the loop cannot overwrite
        // the chosen frame on its next tick. It then draws that frame and moves the highlight to
        // it.
        adapter.itemClickUnit { it ->
            mainLeidaPlay.setTag(1)   //1：未播放，2：播放中
            mainLeidaPlay.setBackgroundResource(R.drawable.leida_zanting)
            if (this.playDisposable != null && playDisposable != null) {
                playDisposable?.dispose()
            }
            addImage(imagePath.get(it.toInt()))
            adapter.mInex = it.toInt()
            adapter?.notifyDataSetChanged()
            leidaTimeRv.scrollToPosition(it.toInt())
        }
        var linearLayoutManager2 = LinearLayoutManager(context)
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        leidaTimeRv?.setLayoutManager(linearLayoutManager2)
        leidaTimeRv?.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        leidaTimeRv.scrollToPosition(index)

        //播放和暂停
        mainLeidaPlay?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // The tag is compared with the boxed Int set above, so this branch is taken only
                // while the button is in state 1.
                if (it.getTag() == 1) {//暂停 ---》播放
                    it.setTag(2)
                    mainLeidaPlay.setBackgroundResource(R.drawable.leida_bofang)
                    //播放
                    playRederMap(index, adapter, imagePath)

                } else {     //播放------》暂停
                    it.setTag(1)
                    mainLeidaPlay.setBackgroundResource(R.drawable.leida_zanting)
                    if (playDisposable != null && playDisposable != null) {
                        playDisposable?.dispose()
                    }
                }
            }
        })
    }

    //播放雷达图
    fun playRederMap(count: Int, adapter: RaderMapAdapter, imagePath: MutableList<String>) {
        var index = adapter.mInex

        // interval emits on a background scheduler, and observeOn moves each tick to the main
        // thread, where the views and the map are touched.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(disposable: Disposable) {
                        // Stored so that a label tap, a pause press and onDestroy can cancel the
                        // ticks.
                        playDisposable = disposable
                    }

                    override fun onNext(number: Long?) {
                        index++
                        if (index > count) {
                            index = 0
                        }

                        addImage(imagePath.get(index))
                        adapter.mInex = index
                        adapter?.notifyDataSetChanged()
                        leidaTimeRv.scrollToPosition(index)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Removes all overlays on the map, then loads the image asynchronously, scaled to 480×300.
     * When the bitmap arrives, it is stretched over the rectangle between southwest and northeast.
     * Because clear also removes the search marker, the marker does not survive a frame change.
     */
    fun addImage(path: String) {
        baiduMap?.clear()
        latestImagePath = path
        try {
            Glide.with(this).load(path).asBitmap().override(480, 300).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    if (path != latestImagePath) return
                    val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                    val bounds = LatLngBounds.Builder()
                            .include(northeast)
                            .include(southwest)
                            .build()
                    val ooGround = GroundOverlayOptions()
                            .positionFromBounds(bounds)
                            .image(bdGround)
                            .transparency(0.8f)
                    mapOverlay?.remove()
                    mapOverlay = baiduMap?.addOverlay(ooGround)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns on CHANGING transitions for lin_readMain, so children that change size animate, not
     * only children that are added or removed.
     */
    fun initTransition() {
        //初始化动画
        val layoutTransition = findViewById<RelativeLayout>(R.id.lin_readMain).layoutTransition
        // CHANGING transitions exist only from API 16, so the call is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    /**
     * 请求百度sugget
     */
    fun getBilding() {
        // The suggestion listener fills the result list each time a query answers. The search
        // button sends a query only when the keyword is non-empty, and the search is always
        // limited to the fixed province.
        mSuggestionSearch = SuggestionSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            override fun onGetSuggestionResult(result: SuggestionResult?) {
                val resl = result?.getAllSuggestions() ?: arrayListOf()
                InitRecyData(resl)
                SearchViewUtils.handleToolBar(applicationContext, card_search)

            }
        })

        img_serch.setOnClickListener {
            var city = "山东省"
            var keyword = edit_keywork.text.toString()
            if (city.equals("")) {
                Utils.showToast("请填入省/市")
            } else if (keyword.equals("")) {
                Utils.showToast("请填入关键字")
            } else {
                //请求服务器
                mSuggestionSearch?.requestSuggestion(object : SuggestionSearchOption() {}
                        .keyword(keyword)
                        .city(city))
            }
        }
    }

    /**
     * A new adapter is built for every result set. Only suggestions with a coordinate are usable;
     * choosing one stores its position, city and address text, hides the result card, centres the
     * map at zoom 9 and shows a marker.
     */
    fun InitRecyData(list: MutableList<SuggestionResult.SuggestionInfo>) {
        var adapter: SearchRecAdapter = SearchRecAdapter(list)
        adapter.itemClickUnit {
            if (it.pt != null) {
                lat = it.pt.latitude  //纬度
                lon = it.pt.longitude  //经度
                chengshi = it.city
                addrInfo = it.district.toString() + it.key.toString()

                SearchViewUtils.hideRV(this@Activity_RadatChartN, card_search)


                var mMapStatus = MapStatus.Builder()
                        .target(it.pt)
                        .zoom(9.0f)
                        .build()
                var mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)

                val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
                var markerOptions = MarkerOptions().position(it.pt).icon(bitmap)
                markerOptions = markerOptions.zIndex(9).draggable(true)
                baiduMap?.setMapStatus(mMapStatusUpdate)
                // Removing the old marker first keeps at most one search marker on the map.
                overlay?.remove()
                overlay = baiduMap?.addOverlay(markerOptions)
                // The search box is refilled with city + district + key, matching the row text the
                // user tapped.
                edit_keywork.setText(chengshi + it.district.toString() + it.key.toString())
            } else {
                Utils.showToast("位置获取失败,请重新选择位置")
            }
        }
        recycleview.layoutManager = LinearLayoutManager(this@Activity_RadatChartN)
        recycleview.adapter = adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * Each row shows a suggestion as city + district + key. A tap passes the whole suggestion to
     * the callback set by itemClickUnit, which does nothing until one is set.
     */
    class SearchRecAdapter(mlist: MutableList<SuggestionResult.SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        var list: MutableList<SuggestionResult.SuggestionInfo> = mlist
        var itemClickUnit = { _: SuggestionResult.SuggestionInfo -> }

        /**点击事件*/
        fun itemClickUnit(itemClickDoing: (SuggestionResult.SuggestionInfo) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }


        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.tvContent?.text = list.get(position).city + list.get(position).district + list.get(position).key
            //点击事件
            holder?.tvContent?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // position is the one captured at bind time. It stays correct because a new
                    // list gets a new adapter and the list is not changed in place.
                    itemClickUnit(list.get(position))
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.serchitem, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * itemView must be non-null; the !! throws otherwise. The row layout must contain a
             * TextView with id content.
             */
            var tvContent: TextView = itemView!!.findViewById<View>(R.id.content) as TextView
        }
    }

    /**
     * Along with the map view, the play loop is stopped here, so no tick touches the map or the
     * list after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        Map_RadatChart.onDestroy()
        mSuggestionSearch?.destroy()
        if (this.playDisposable != null && playDisposable != null) {
            playDisposable?.dispose()
        }
    }

    /**
     * The map view's lifecycle follows the activity's: it pauses here and resumes in onResume.
     */
    override fun onPause() {
        super.onPause()
        Map_RadatChart.onPause()
    }

    override fun onResume() {
        super.onResume()
        Map_RadatChart.onResume()
        // Makes sure the map view is shown again whenever the activity comes back to the
        // foreground.
        Map_RadatChart.setVisibility(View.VISIBLE)
    }

    /**
     * Wires the back button, takes the BaiduMap from the map view, hides the built-in controls and
     * sets the starting view.
     */
    fun initView() {
        showOpenEyes("25")

        ivback = findViewById<View>(R.id.ic_raderback) as ImageView
        if (ivback != null) {
            ivback?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    finish()
                }
            })
        }

        baiduMap = Map_RadatChart.getMap()
        // Child 1 of the map view is hidden only when it is an ImageView or a ZoomControls, so
        // other layouts of the map view are left unchanged.
        val child = Map_RadatChart.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.setVisibility(View.INVISIBLE)
        }
        Map_RadatChart.showScaleControl(false)
        Map_RadatChart.showZoomControls(false)
        // The fixed starting centre, shown at zoom 8, stays in place until a search result or a
        // later status change moves it.
        val core = LatLng(36.658239, 117.004212)
        var mMapStatus = MapStatus.Builder()
                .target(core)
                .zoom(8.0f)
                .build()
        var mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setMapStatus(mMapStatusUpdate)
    }


}
