/*
 * Shows a recent animated radar image sequence on a Baidu map inside a fragment. getRadatChart
 * locks the map in place and calls initReaderMap, which requests image paths for roughly the last
 * 101 minutes. It then builds a horizontal time strip with initRaderRv and draws the newest frame
 * through addImage. A play button toggles between playRederMap, which advances one frame per
 * second, and pauseReaderMap. The button's view tag holds the play state, and the last requested
 * frame is kept in readerMark so each new frame replaces the old one.
 */
package com.example.administrator.sdsweather

import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ZoomControls
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.adapter.RaderMapAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Every request and playback subscription is added to compositeDisposable, so all of them are
 * disposed through that one container.
 */
class SimpleMainFragment: ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {




    /**
     * Stays null until getRadatChart runs, and every map call uses a safe call, so nothing is
     * drawn before that point.
     */
    private var baiduMap: BaiduMap? = null

     /**
      * Holds the running playback ticker so that pauseReaderMap can stop it. Each call to
      * playRederMap replaces it.
      */
     var playDisposable: Disposable? = null

    private var size: Int = 0

    /**
     * Must run after the fragment's view exists, because every lookup uses getView()!!.
     */
    private fun getRadatChart() {
        this.baiduMap = getView()!!.findViewById<MapView>(R.id.RadatChartMap)!!.getMap()
        getView()!!.findViewById<MapView>(R.id.RadatChartMap).showScaleControl(false)
        // Scroll, zoom and rotate gestures are turned off, so the map stays at the center and zoom
        // that initReaderMap sets.
        baiduMap?.getUiSettings()?.setScrollGesturesEnabled(false)
        baiduMap?.getUiSettings()?.setZoomGesturesEnabled(false)
        baiduMap?.getUiSettings()?.setRotateGesturesEnabled(false)
        baiduMap?.getUiSettings()?.setZoomGesturesEnabled(false)
        getView()!!.findViewById<MapView>(R.id.RadatChartMap).showScaleControl(false)
        getView()!!.findViewById<MapView>(R.id.RadatChartMap).showZoomControls(false)
        // The map view's child at index 1 is hidden only when it is an ImageView or ZoomControls.
        // Any other child at that index stays visible.
        val child = getView()!!.findViewById<MapView>(R.id.RadatChartMap).getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.setVisibility(View.INVISIBLE)
        }
        initReaderMap()
    }

    /**
     * 初始化覆盖物
     */
    var pointMark: Overlay? = null
    /**
     * The ground overlay for the radar frame now on screen. addImage removes it before drawing the
     * next frame.
     */
    var readerMark: Overlay? = null
    fun initReaderMap() {
        val core = LatLng(36.658239, 117.004212)
        // Fixed center at zoom 9. This center is applied before the radar bounds are known.
        val mMapStatus = MapStatus.Builder().target(core).zoom(9f).build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setMapStatus(mMapStatusUpdate)
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")

        // 获取当前系统时间
        val endTime = simpleDateFormat.format(Date())
// 当前时间解析为calendar
        val calendar = Calendar.getInstance()
        calendar.time = Date()

// 开始时间为101分钟前
        calendar.add(Calendar.MINUTE, -101)
        val startTime = simpleDateFormat.format(calendar.time)
        val timeRange = startTime + "," + endTime

        // The request runs on the IO scheduler and is handled on the main thread, because the
        // callbacks change views.
        weatherNet.getRaderMapPath(timeRange, MyApp.saveToken)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(e: Throwable) {
                        // On any request failure, the whole radar section is hidden.
                        getView()!!.findViewById<RelativeLayout>(R.id.leidaSimpLayout).visibility = View.GONE
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            val bs = befor.bytes()
                            val json = String(bs)
                            // An empty body or an empty JSON object means there is no radar data,
                            // so the section is hidden instead of parsed.
                            if ("" == json || "{}" == json) {
                                getView()!!.findViewById<RelativeLayout>(R.id.leidaSimpLayout).visibility = View.GONE
                            } else {
                                getView()!!.findViewById<RelativeLayout>(R.id.leidaSimpLayout).visibility = View.VISIBLE
                                val jsonObject = JSONObject(json)
                                val pathList = ArrayList<String>()
                                val timeList = ArrayList<String>()
                                val ipStr = jsonObject.getString("host")
                                val pathObj = jsonObject.getJSONObject("series")

                                //地理位置解析
                                val borderArray = jsonObject.getJSONArray("bbox")
                                southwest = LatLng(borderArray.getDouble(3), borderArray.getDouble(2))
                                northeast = LatLng(borderArray.getDouble(1), borderArray.getDouble(0))

                                // The frame order follows the order of the series keys. Each value
                                // is joined to host with "/" to form a full image path.
                                val key = pathObj.keys()
                                while (key.hasNext()) {
                                    val itemKey = key.next()
                                    pathList.add(ipStr + "/" + pathObj.getString(itemKey))

                                    // 键名中的小时和分钟拼成 HH:mm
                                    val timeJiequFour = itemKey?.substring(8, 10) + ":"
                                    val timeJiequFive = itemKey?.substring(10, 12) + ""
                                    val times = timeJiequFour + timeJiequFive
                                    timeList.add(times)
                                }

                                // With an empty series, the section stays visible but no strip or
                                // image is shown.
                                if (pathList.size >= 1) {
                                    rederPathList = pathList
                                    rederTimeList = timeList
                                    // The newest frame is taken to be the last key in the series.
                                    val path = pathList[pathList.size - 1]
                                    initRaderRv(timeList, pathList)
                                    addImage(path)
                                }

                            }

                        } catch (e: Exception) {
                            e.printStackTrace()

                            getView()!!.findViewById<RelativeLayout>(R.id.leidaSimpLayout).visibility = View.GONE
                        }
                    }
                })

    }


    /**
     * 普通分钟预报初始化
     */
    fun initRaderRv(value: List<String>, imagePath: List<String>) {


        // Tag 1 means paused and tag 2 means playing. The click handler checks this value, and
        // pauseReaderMap sets it back.
        getView()!!.findViewById<ImageView>(R.id.mainLeidaPlay).tag = 1;

        // The highlight starts on the last label, which matches the frame that addImage draws
        // first.
        val index = value.size - 1

        val adapter = RaderMapAdapter(value, activity as Activity, index, R.layout.rader_time_item)
        val linearLayoutManager2 = LinearLayoutManager(context)
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL)
        getView()!!.findViewById<RecyclerView>(R.id.leidaTimeRv).layoutManager = linearLayoutManager2
        getView()!!.findViewById<RecyclerView>(R.id.leidaTimeRv).adapter = adapter

        adapter.notifyDataSetChanged()

        getView()!!.findViewById<RecyclerView>(R.id.leidaTimeRv).scrollToPosition(index)

        // The index captured here is the last position. It is passed on as the wrap limit for
        // playback, not as the starting frame.
        getView()!!.findViewById<ImageView>(R.id.mainLeidaPlay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // The tag is boxed, so comparing it with 1 is a value check, and any tag other
                // than 1 leads to a pause.
                if (it!!.getTag() == 1) {
                    it!!.tag = 2
                    getView()!!.findViewById<ImageView>(R.id.mainLeidaPlay).setBackgroundResource(R.drawable.leida_bofang)
                    playRederMap(index, adapter, imagePath)
                } else {
                    pauseReaderMap(getView()!!.findViewById<ImageView>(R.id.mainLeidaPlay))
                }

            }
        })

    }

    /**
     * This only disposes the ticker. The frame now on screen and the adapter's highlight stay as
     * they are.
     */
    fun pauseReaderMap(it: ImageView) {
        it.tag = 1
        getView()!!.findViewById<ImageView>(R.id.mainLeidaPlay).setBackgroundResource(R.drawable.leida_zanting)
        playDisposable?.dispose()
    }


    /**
     * count is the highest valid index. Playback resumes from whatever frame the adapter
     * highlights now.
     */
    fun playRederMap(count: Int, adapter: RaderMapAdapter, imagePath: List<String>) {
        var index = adapter.getMInex()
        // interval ticks off the main thread, so each tick is moved to the main thread before it
        // touches views.
        Observable.interval(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {

                    override fun onNext(number: Long?) {
                        index++
                        if (index > count) {
                            index = 0
                        }
                        addImage(imagePath[index])
                        // The adapter highlight moves together with the image, so the strip shows
                        // the time of the frame on screen.
                        adapter.setMInex(index)
                        adapter.notifyDataSetChanged()
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Keeping this handle lets a later pause stop only this ticker, while the
                        // container still disposes it with everything else.
                        playDisposable = d
                        compositeDisposable.add(d)
                    }
                })
    }

    /**
     * 增加水滴覆盖物
     */
    fun addSpoit(latlng: LatLng, name: String) {
        // Only one place marker exists at a time, because any earlier marker is removed first.
        pointMark?.remove()
        val spotView = LayoutInflater.from(activity).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = spotView.findViewById<TextView>(R.id.cityNameTv)
        cityNameTv.setText(name)
        // The inflated layout, with the name filled in, is turned into the marker icon.
        val bitmap = BitmapDescriptorFactory.fromView(spotView)
        val markerOptions = MarkerOptions()
                .position(latlng)
                .icon(bitmap)
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        pointMark = baiduMap?.addOverlay(markerOptions)
    }

    /**
     * 增加图片覆盖物
     */
    fun addImage(Path: String) {
        // The old frame is removed at once, while the new image loads asynchronously. Until the
        // load finishes, no radar frame is shown.
        readerMark?.remove()

        try {
            // The image is loaded as a 480 by 300 bitmap and drawn only once loading has finished.
            Glide.with(this as Fragment).load(Path).asBitmap().override(480, 300).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                    val core = LatLng(36.658239, 117.004212)
                    // The image is stretched over the bbox corners parsed in initReaderMap, so
                    // those corners must be set before any frame loads.
                    val bounds = LatLngBounds.Builder()
                            .include(northeast)
                            .include(southwest)
                            .build()
                    val ooGround = GroundOverlayOptions()
                            .positionFromBounds(bounds)
                            .image(bdGround)
                            .transparency(0.8f)
                    readerMark = baiduMap?.addOverlay(ooGround)
                }
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
