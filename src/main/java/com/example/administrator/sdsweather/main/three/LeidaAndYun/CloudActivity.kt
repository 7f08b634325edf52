/*
 * Shows cloud images on a Baidu map, one per time step over the last twelve hours, for a chosen
 * big and little image type. On create it styles and centres the map, sends a usage request, and
 * then asks the weather service for a series. The response holds a host, a time-to-path object and
 * a bounding box. The paths and hour-minute labels fill a horizontal time strip, and the newest
 * image is drawn as a semi-transparent ground overlay. Item taps and a one-second playback timer
 * both go through addImage, and the timer's Disposable in playDisposable is disposed on pause, on
 * item tap and in onDestroy.
 */
package com.example.administrator.sdsweather.main.three.LeidaAndYun

import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.ZoomControls

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.RaderMapAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_cloud.*

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

import retrofit2.Retrofit

/**
 * Owns the map view, the time strip and the playback state; the corner fields must be filled by a
 * parsed response before any overlay can be placed.
 */
class CloudActivity : BaseActivity() {
    var ivback: ImageView? = null
    var mapOverlay: Overlay? = null
    var baiduMap: BaiduMap? = null
    var imageIndex: Int = 0
    var lat: Double? = null
    var lon: Double? = null
    /**
     * When true, the back arrow and the type button refuse to act and show a toast instead.
     */
    var showIng: Boolean = false

    /**
     * After parsing, this holds the series key that the loop read last.
     */
    var cutputTime: String? = null

    /**
     * Filled from the response bbox before addImage runs; addImage reads them only when the bitmap
     * arrives.
     */
    var northeast: LatLng? = null //地图范围经纬度
    var southwest: LatLng? = null

    /**
     * Request parameters for the series; the type dialog replaces them with the names mapped from
     * its radio ids.
     */
    var bigTypeName: String = "fy2g"
    var littleTypeName: String = "IR2"

    override fun onClick(p0: View?) {
        TODO("not implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so the style file is applied before the layout's map view is
        // created.
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_cloud)
        // Needs lin_readMain, which exists only after setContentView; the same holds for initView.
        initTransition()
        initView()
        getEmployNum()
        getLoad()
    }

    /**
     * Sends the user id and the four region values stored under "city", together with "15". The
     * observer's callbacks are all empty, so nothing on screen depends on the reply.
     */
    private fun getEmployNum() {
        val REGIONLEVEL = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val meprovince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val mecity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val mecounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")

        val retrofit: Retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "15", meprovince, mecity, mecounty, REGIONLEVEL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
            override fun onComplete() {
            }

            override fun onSubscribe(subscription: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(model: Return?) {
            }
        })
    }

    /**
     * Requests the series only when isOpenNetWork returns non-null; otherwise it shows a toast
     * asking the user to check the network.
     */
    fun getLoad() {
        var ww = NetWorkAndGpsUtil(this@CloudActivity.applicationContext)
        var ff = ww.isOpenNetWork()
        if (ff != null) {
            getYunTuByTime(bigTypeName, littleTypeName)
        } else {
            Utils.showToast(this@CloudActivity.applicationContext, "网络出现异常，请及时检查")
        }
    }

    fun getYunTuByTime(bigType: String, type: String) {
        // The loading HUD is dismissed in onError and at the end of onNext, including when parsing
        // throws.
        SimpleHUD.showLoadingMessage(this@CloudActivity, "正在加载...", true)
        val retrofit: Retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // Both ends of the window use this 12-character pattern and are joined by a comma, from
        // twelve hours ago up to now.
        var sdf = SimpleDateFormat("yyyyMMddHHmm")
        var endDate = sdf.format(Date()) // 当期那时间

        val instance = Calendar.getInstance()
        instance.time = Date()
        // Calendar.add with a negative hour crosses midnight, so 08:00 becomes 20:00 on the
        // previous day.
        instance.add(Calendar.HOUR_OF_DAY, -12) // 12小时前时间
        var beforDate = sdf.format(instance.time)

        var times: String = beforDate + "," + endDate

        weatherNet.getYunTuPath(times, bigType, type, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseRxObser<ResponseBody>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                SimpleHUD.dismiss(this@CloudActivity)

            }

            override fun onComplete() {
                super.onComplete()
            }

            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            // Turns the raw body into the path and label lists, the map corners and the first
            // overlay.
            override fun onNext(befor: ResponseBody) {
                super.onNext(befor)
                try {

                    // bytes() reads the whole body at once, and the text is decoded as UTF-8.
                    val bs = befor.bytes()
                    var temp2 = String(bs, Charsets.UTF_8)
                    if ("" == temp2 && "{}" == temp2) {
                        return
                    }
                    val jsonObject = JSONObject(temp2)
                    var myData: MutableList<String> = ArrayList()
                    var myTime: MutableList<String> = ArrayList()
                    var ipStr: String = jsonObject.getString("host")
                    var obj: JSONObject = jsonObject.getJSONObject("series")
                    var jsonObect: JSONArray = jsonObject.getJSONArray("bbox")//经纬度范围
                    // The code reads bbox as [east lon, north lat, west lon, south lat]; LatLng
                    // takes latitude first. A bbox with fewer than four numbers throws and ends in
                    // the no-data toast.
                    southwest = LatLng(jsonObect.getDouble(3), jsonObect.getDouble(2))
                    northeast = LatLng(jsonObect.getDouble(1), jsonObect.getDouble(0))
                    // Each key is a time and its value is a path relative to host, so every full
                    // URL is host + "/" + path. The two lists grow in step, so the same index
                    // selects a label and its image.
                    var key: Iterator<String> = obj.keys() as Iterator<String>
                    while (key.hasNext()) {
                        var keyNext: String = key.next() //时间
                        var strNext: String = obj.getString(keyNext) //路径
                        myData.add(ipStr + "/" + strNext)
                        cutputTime = keyNext
                        // Expects keys of at least 12 characters in yyyyMMddHHmm form; a shorter
                        // key throws and is caught below. The year, month and day pieces are built
                        // but only hour and minute reach the label, so a key ending "0930" gives
                        // "09时30分".
                        var timeJiequOne: String? = cutputTime?.substring(0, 4)
                        timeJiequOne = timeJiequOne + "年"
                        var timeJiequTwo: String? = cutputTime?.substring(4, 6)
                        timeJiequTwo = timeJiequTwo + "月"
                        var timeJiequThree: String? = cutputTime?.substring(6, 8)
                        timeJiequThree = timeJiequThree + "日"
                        var timeJiequFour: String? = cutputTime?.substring(8, 10)
                        timeJiequFour = timeJiequFour + "时"
                        var timeJiequFive: String? = cutputTime?.substring(10, 12)
                        timeJiequFive = timeJiequFive + "分"
                        var timesz: String = timeJiequFour + timeJiequFive

                        myTime.add(timesz) //时间

                    }
                    // At least two entries are needed; one entry or none shows the no-data toast
                    // and leaves the previous strip and fields unchanged.
                    if (myData.size > 1) {
                        // The play button reads these fields to decide whether there is anything
                        // to play.
                        this@CloudActivity.myData = myData
                        this@CloudActivity.myTime = myTime
                        // Showing the last entry matches indexNumber = size - 1 in initRaderRv, so
                        // the highlighted item and the drawn image agree.
                        var Path: String = myData[myData.size - 1]//路径
                        initRaderRv(myTime, myData)
                        addImage(Path)
                    } else {
                        Utils.showToast("暂无该类型云图数据")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Utils.showToast("暂无该类型云图数据")
                }
                // Runs after both the success path and the caught exception, so the HUD never
                // stays up after a response.
                SimpleHUD.dismiss(this@CloudActivity)

            }
        })
    }

    var myData: MutableList<String>? = null
    var myTime: MutableList<String>? = null
    /**
     * 添加雷达类型 时间
     */
    fun initRaderRv(value: MutableList<String>, imagePath: MutableList<String>) {
        // Resets to the idle state (next click plays) each time a new series is bound.
        mainLeidaPlay.tag = 1 //播放为1 暂停为2
        playDisposable?.dispose()
        var indexNumber: Int = value.size - 1
        // indexNumber starts the adapter highlighting the last, newest-loaded item.
        val leidaAdapter = RaderMapAdapter(value, this@CloudActivity, indexNumber, R.layout.raderinfo_time_item)
        // The adapter passes the tapped position; the tap stops playback and resets the button
        // before drawing that image, so the timer cannot overwrite the choice a second later.
        leidaAdapter.itemClickUnit {
            mainLeidaPlay.tag = 1 //播放为1 暂停为2
            mainLeidaPlay.setBackgroundResource(R.drawable.leida_zanting) //播放时显示暂停，暂停时显示播放设置停止
            playDisposable?.dispose()
            addImage(imagePath[it.toInt()])
            leidaAdapter.mInex = it.toInt()
            leidaAdapter.notifyDataSetChanged()
            leidaTimeRv.scrollToPosition(it.toInt()) //移动到位置
        }
        val lm = LinearLayoutManager(context)
        lm.orientation = LinearLayoutManager.HORIZONTAL
        leidaTimeRv.layoutManager = lm
        leidaTimeRv.adapter = leidaAdapter
        leidaAdapter.notifyDataSetChanged()
        leidaTimeRv.scrollToPosition(indexNumber) //移动到位置
        // Rebound on every successful load, so the listener always closes over the current adapter
        // and path list.
        mainLeidaPlay.setOnClickListener {
            if (myData != null && myData!!.size > 0) {
                if (it.tag == 1) { //如果为播放时候 点击
                    it.tag = 2 //标志为暂停
                    mainLeidaPlay.setBackgroundResource(R.drawable.leida_bofang)
                    // indexNumber is the wrap-around limit; playback continues from the adapter's
                    // current mInex rather than from zero.
                    playRederMap(indexNumber, leidaAdapter, imagePath)
                } else { //暂停时点击
                    it.tag = 1 //播放状态
                    mainLeidaPlay.setBackgroundResource(R.drawable.leida_zanting) //播放时显示暂停，暂停时显示播放设置停止
                    playDisposable?.dispose()
                }
            } else {
                Utils.showToast("暂无云图数据")
            }
        }

    }

    //RecyclerView及时间条的隐藏与显示
    fun initTransition() {
        // 得到ViewGroup的布局动画layoutTransition对象
        val layoutTransition = lin_readMain.layoutTransition
        // 需要android4.1以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // 启用CHANGING动画效果，对应布局变化时的效果
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    var playDisposable: Disposable? = null
    /**
     * Advances one frame per tick through dataPath and keeps the adapter highlight and strip
     * scroll in step with the drawn image.
     */
    fun playRederMap(count: Int, leidaAdapter: RaderMapAdapter, dataPath: MutableList<String>) {
        var index = leidaAdapter.mInex
        // interval first emits after one second; observeOn moves each tick to the main thread,
        // where addImage and the adapter updates touch views.
        Observable.interval(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        // Kept so the item tap, the play button and onDestroy can stop the timer.
                        playDisposable = disposable
                    }

                    override fun onNext(number: Long?) {
                        //进度条显示时间设置
                        index = index + 1 //每次加1
                        // Wraps past the last index: with five frames count is 4, so the index
                        // goes 3, 4, 0, 1 and so on.
                        if (index > count) {
                            index = 0
                        }
                        addImage(dataPath[index])

                        leidaAdapter.mInex = index
                        leidaAdapter.notifyDataSetChanged()
                        leidaTimeRv.scrollToPosition(index) //移动到位置
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * 添加云图覆盖物
     */
    fun addImage(Path: String) {
        // Clearing first leaves only one image on the map; because it happens before the bitmap
        // loads, the map is briefly bare between frames.
        baiduMap?.clear()

        try {
            // Glide loads the URL as a Bitmap asynchronously and delivers it to onResourceReady on
            // the main thread.
            Glide.with(this).load(Path).asBitmap().into(object : SimpleTarget<Bitmap>() {

                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    val bdGround: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(resource)
                    // Builds the overlay's extent from the two parsed corners; both must already
                    // be set.
                    val bounds: LatLngBounds = LatLngBounds.Builder().include(northeast).include(southwest).build()

                    val ooGround: GroundOverlayOptions = GroundOverlayOptions()
                            .positionFromBounds(bounds) //图片范围（东北，西南）
                            .image(bdGround).transparency(0.8f)//透明度
                    mapOverlay?.remove()
                    mapOverlay = baiduMap?.addOverlay(ooGround)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the timer stops ticks that would otherwise keep calling addImage and updating
        // views after the activity is gone.
        Map_RadatChart.onDestroy()
        playDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        Map_RadatChart.onPause()
    }

    override fun onResume() {
        super.onResume()
        Map_RadatChart.onResume()
        // Undoes the share flow's swap by showing the live map again and hiding the static
        // snapshot image.
        Map_RadatChart.visibility = View.VISIBLE
        img_tihuanMap.visibility = View.GONE
    }

    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("云图")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                if (it === LEFT_BTN_FLAG) {
                    finish()
                } else if (it === OTHER_BTN_FLAG) {
                    // A one-item menu; position 0 is the share entry.
                    val choice = arrayOf(this@CloudActivity.resources.getString(R.string.shareR))
                    var builder = AlertDialog.Builder(this@CloudActivity)
                    builder.setItems(choice) { dialog, which ->
                        when (which) {
                            0 -> {
                                SimpleHUD.showLoadingMessage(this@CloudActivity, "正在截屏,请稍等", true)
                                // The snapshot arrives asynchronously. The callback replaces the
                                // live map with the captured bitmap so the capture target shows a
                                // static image, then posts message 1 after 2500 ms.
                                baiduMap?.snapshot(object : BaiduMap.SnapshotReadyCallback {
                                    override fun onSnapshotReady(value: Bitmap?) {
                                        Map_RadatChart.visibility = View.GONE
                                        img_tihuanMap.visibility = View.VISIBLE
                                        img_tihuanMap.setImageBitmap(value)
                                        var myHandle: Message = Message()
                                        myHandle.what = 1
                                        screenShootHandler.sendMessageDelayed(myHandle, 2500)
                                    }
                                })
                            }

                        }

                    }
                    builder.show()
                }
            }
        })
        showOpenEyes("25")
        ivback = findViewById(R.id.toolbar_ivLeft) as ImageView
        // Same guard as the type button: while showIng is true the toolbar arrow only shows a
        // toast.
        ivback?.setOnClickListener {
            if (showIng) {
                Utils.showToast(this@CloudActivity.context, "请暂停后再退出")
            } else {
                finish()
            }
        }

        baiduMap = Map_RadatChart.map
        // Hides the map view's second child when it is an image or a zoom control.
        val child = Map_RadatChart.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        // The camera starts at this point at zoom 9 and animates there.
        val core = LatLng(36.652116, 117.152414)
        val mMapStatus = MapStatus.Builder()
                //地图缩放倍数,范围【3,21】
                .zoom(9f)
                .target(core)
                .build()
        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        val mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus)
        baiduMap?.animateMapStatus(mMapStatusUpdate)
        Map_RadatChart.showScaleControl(false)
        Map_RadatChart.showZoomControls(false)
        typeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                if (showIng) {
                    Utils.showToast(this@CloudActivity.context, "请暂停后再选择类型")
                } else {
                    val fm = this@CloudActivity.supportFragmentManager
                    val dialogTypeSelect = Dialog_TypeSelect()
                    dialogTypeSelect.show(fm, "dialogTypeSelect")
                    dialogTypeSelect.setMyClick(object : Dialog_TypeSelect.clicOk {
                        // A radio id that matches none of the branches leaves the previous name in
                        // place, so only recognised choices change the request.
                        override fun clicOkListener(bigType: Int, littleType: Int) {
                            if (bigType == R.id.bigOneRadio) {
                                bigTypeName = "fy2e"
                            } else if (bigType == R.id.bigTwoRadio) {
                                bigTypeName = "fy2g"
                            }
                            if (littleType == R.id.littleOneRadio) {
                                littleTypeName = "IR1"
                            } else if (littleType == R.id.littleTwoRadio) {
                                littleTypeName = "IR2"
                            } else if (littleType == R.id.littleThreeRadio) {
                                littleTypeName = "IR3"
                            } else if (littleType == R.id.littleFourRadio) {
                                littleTypeName = "IR4"
                            } else if (littleType == R.id.littleFiveRadio) {
                                littleTypeName = "VIS"
                            }
                            // Reloads the series with the new names, which rebinds the strip and
                            // redraws the overlay.
                            getLoad() //网络请求
                        }
                    })
                    dialogTypeSelect.setBigAndLittle(bigTypeName, littleTypeName)
                    dialogTypeSelect.initRadio()

                }
            }

        })
    }

    @SuppressLint("HandlerLeak")
    var screenShootHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    ScreenShoot.showPopupMenu(MyApp.AppContext, lin_readMain, lin_readMain, "lin_readMain.png")
                    SimpleHUD.dismiss(this@CloudActivity)
                }
            }
            super.handleMessage(msg)
        }
    }
    /**
     * Handles no message values beyond the default behaviour of Handler.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {

            }
            super.handleMessage(msg)
        }
    }
}
