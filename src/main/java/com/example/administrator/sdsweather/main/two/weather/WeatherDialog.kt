/*
 * Keeps the fetched frame URLs, their time labels and the image bounds in public fields, which
 * LeidaRunnable and the seek listener reach through the instance passed to them. onCreateView
 * wires the views, seeds depthChecked and starts a radar fetch. getLeidaByTime and getYunTuByTime
 * both go through load, which parses the answer, stops any running loop and posts a new one on
 * leidahandler. onDestroyView clears both handlers before it destroys the MapView.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.SeekBar
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The weather-conditions dialog of the weather tab: radar or cloud images of the last hours loop
 * on a map (LeidaRunnable, one frame a second; the seek bar picks a frame), the cloud type is
 * chosen with Dialog_TypeSelect, the soil depths in a check list, and the share button takes a
 * snapshot of the map and shares the dialog as an image.
 */
class WeatherDialog : DialogFragment() {
    /**
     * Set by setFragmentManagers and null until then.
     */
    private var managers: FragmentManager? = null
    var ldbaiduMap: BaiduMap? = null
    var map_leidaRadatChart: MapView? = null
    var img_tihuanMap: ImageView? = null
    var sb_leidaradat: SeekBar? = null
    var ldmapOverlay: Overlay? = null
    /**
     * Corners of the image area, written only by load from the answer's bbox.
     */
    var northeast: LatLng? = null
    var southwest: LatLng? = null
    /** 1-based index of the frame shown. */
    var imageIndex: Int = 0
    /**
     * Frame URLs; leidamyTime holds the time label for the same index.
     */
    var myData: MutableList<String>? = null
    var leidamyTime: MutableList<String>? = null
    var bigTypeName: String = "fy2g"
    var littleTypeName: String = "IR2"
    /**
     * One handler carries the frame loop, and load and onDestroyView clear it, so a new answer or
     * a destroyed view stops the old loop.
     */
    val leidahandler = LeidaHandler()
    /**
     * Index 0 belongs to the header row and index i to depths[i - 1], as DepthAdapter reads it.
     */
    var depthChecked: MutableList<Boolean> = ArrayList()
    /**
     * Starts as the first depth alone, matching the one flag that onCreateView sets true.
     */
    var depthList: String = "10cm,"
    val depths = arrayOf("10cm", "20cm", "30cm", "40cm", "50cm")

    fun setFragmentManagers(manager: FragmentManager) {
        managers = manager
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // inflater!! throws if no inflater is passed in.
        val view = inflater!!.inflate(R.layout.dialog_weather, container, false)
        map_leidaRadatChart = view.findViewById(R.id.map_leidaRadatChart) as MapView
        img_tihuanMap = view.findViewById(R.id.img_tihuanMap) as ImageView
        sb_leidaradat = view.findViewById(R.id.sb_leidaradat) as SeekBar
        ldbaiduMap = map_leidaRadatChart?.map
        // The map starts at this fixed centre and zoom 6, set before any frame arrives.
        val status = MapStatus.Builder().target(LatLng(36.652116, 117.152414)).zoom(6f).build()
        ldbaiduMap?.setMapStatus(MapStatusUpdateFactory.newMapStatus(status))
        sb_leidaradat?.setOnSeekBarChangeListener(WeatherImageSeekListener(this))
        view.findViewById<View>(R.id.leidaBtn).setOnClickListener { getLeidaByTime() }
        view.findViewById<View>(R.id.yuntuBtn).setOnClickListener(TypeSelectClickListener(this))
        view.findViewById<View>(R.id.shareBtn).setOnClickListener(WeatherDialogSnapshotListener(this))
        view.findViewById<View>(R.id.closeBtn).setOnClickListener { dismiss() }
        // Cleared because onCreateView runs again on the same instance when the view is rebuilt.
        // Without this the flags would double and no longer match depths.
        depthChecked.clear()
        // 0..depths.size includes both ends, so five depths give six flags: index 0 (header) is
        // false, index 1 (10cm) is true, and the rest are false.
        for (i in 0..depths.size) {
            depthChecked.add(i == 1)
        }
        (view.findViewById(R.id.depthLv) as ListView).adapter = DepthAdapter(this, depths)
        // Radar frames are requested as soon as the view exists.
        getLeidaByTime()
        return view
    }

    /** Radar images of the last two hours. */
    fun getLeidaByTime() {
        val weatherNet = RetrofitU.createApi().create(WeatherNet::class.java)
        load(weatherNet.getRaderMapPath(timeRange(2), MyApp.getSaveToken()), "暂无雷达数据")
    }

    /** Cloud images of the last twelve hours of one satellite (bigType) and channel (littleType). */
    fun getYunTuByTime(littleType: String, bigType: String) {
        val weatherNet = RetrofitU.createApi().create(WeatherNet::class.java)
        load(weatherNet.getYunTuPath(timeRange(12), bigType, littleType, MyApp.getSaveToken()), "暂无该类型云图数据")
    }

    /**
     * Builds the query window as start and end in yyyyMMddHHmm, joined by a comma. Called at 14:30
     * with 2 hours, it gives 12:30 and 14:30. Called at 01:00, the start rolls back to 23:00 of
     * the previous day, because Calendar.add carries into the date.
     */
    private fun timeRange(hours: Int): String {
        val sdf = SimpleDateFormat("yyyyMMddHHmm")
        val instance = Calendar.getInstance()
        instance.add(Calendar.HOUR_OF_DAY, -hours)
        return sdf.format(instance.time) + "," + sdf.format(Date())
    }

    // The answer holds "host", "series" (time → path under host) and "bbox" (east, north, west, south).
    private fun load(request: Observable<ResponseBody>, noData: String) {
        // The loading message is dismissed on both the success path and the error path.
        SimpleHUD.showLoadingMessage(context, "正在加载...", true)
        // The request runs on an IO thread, and the result is handled on the main thread, which
        // the view and handler calls below need.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<ResponseBody>() {
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(context)
                        Utils.showToast(noData)
                    }

                    override fun onNext(body: ResponseBody) {
                        SimpleHUD.dismiss(context)
                        // Results gather in local lists, so a bad or empty answer leaves the
                        // frames already playing untouched.
                        val data = ArrayList<String>()
                        val times = ArrayList<String>()
                        try {
                            val json = JSONObject(body.string())
                            val series = json.getJSONObject("series")
                            val bbox = json.getJSONArray("bbox")
                            // bbox lists east, north, west, south, and LatLng takes latitude
                            // first. For [120.0, 38.0, 115.0, 35.0], southwest is (35.0, 115.0)
                            // and northeast is (38.0, 120.0).
                            southwest = LatLng(bbox.getDouble(3), bbox.getDouble(2))
                            northeast = LatLng(bbox.getDouble(1), bbox.getDouble(0))
                            // Frames follow the iteration order of the series keys; nothing here
                            // sorts them by time.
                            val keys = series.keys()
                            while (keys.hasNext()) {
                                val time = keys.next()
                                // Each frame URL is host, a slash, then the path given for that
                                // time.
                                data.add(json.getString("host") + "/" + series.getString(time))
                                // Characters 8 to 11 of the key are taken as hour and minute, so a
                                // key ending in 1430 gives 14时30分. A key shorter than 12
                                // characters throws, and the catch below ends parsing with
                                // whatever was added before it.
                                times.add(time.substring(8, 10) + "时" + time.substring(10, 12) + "分")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // No frames gets the same message as an error, and the old loop keeps
                        // running.
                        if (data.isEmpty()) {
                            Utils.showToast(noData)
                            return
                        }
                        // Pending posts of the old loop are dropped before the lists are swapped,
                        // so the old loop stops before the new one starts.
                        leidahandler.removeCallbacksAndMessages(null)
                        myData = data
                        leidamyTime = times
                        imageIndex = 0
                        // The seek bar spans frame indices: 12 frames give 0 to 11.
                        sb_leidaradat?.max = data.size - 1
                        // The loop starts from imageIndex 0 with the new lists.
                        leidahandler.post(LeidaRunnable(this@WeatherDialog))
                    }
                })
    }

    @SuppressLint("HandlerLeak")
    val screenShootHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1 && view != null) {
                ScreenShoot.showPopupMenu(MyApp.AppContext, view, view, "weatherDialog.png")
                SimpleHUD.dismiss(context)
                map_leidaRadatChart?.visibility = View.VISIBLE
                img_tihuanMap?.visibility = View.GONE
            }
            super.handleMessage(msg)
        }
    }

    /**
     * The MapView needs the host's resume forwarded to it, and pause below likewise.
     */
    override fun onResume() {
        super.onResume()
        map_leidaRadatChart?.onResume()
    }

    override fun onPause() {
        super.onPause()
        map_leidaRadatChart?.onPause()
    }

    override fun onDestroyView() {
        // Both handlers are cleared before the map is destroyed, so no queued frame or snapshot
        // message reaches a destroyed view.
        leidahandler.removeCallbacksAndMessages(null)
        screenShootHandler.removeCallbacksAndMessages(null)
        map_leidaRadatChart?.onDestroy()
        super.onDestroyView()
    }
}
