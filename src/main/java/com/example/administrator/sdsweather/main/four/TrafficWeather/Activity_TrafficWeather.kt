/*
 * Plans a driving trip on a Baidu map and lays weather along it. Three route requests (types "0",
 * "3" and "1") run side by side, started from positioning() or a tab click. Each fills its own
 * summary row. Only the one whose type matches clickIndex draws the line, animates the car, fills
 * the step list and fetches endpoint weather. Every route is sampled by getAvgPoint,
 * reverse-geocoded to cities, and passed through getAvgRegionStr and getAvgNearestCode into
 * addAvgPoint markers. addCount tallies warnings per route and marks the route with the fewest.
 * The counters, oldList, OverlayList and compositeDisposable are shared, so getBaiDuLine must
 * start each round.
 */
package com.example.administrator.sdsweather.main.four.TrafficWeather

import android.animation.LayoutTransition
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ZoomControls

import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.Transformation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.BaiDuLineModel
import com.example.administrator.sdsweather.model.QGWarning
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.ChanPinNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.DateUtil
import com.example.administrator.sdsweather.util.MapUtils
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
import java.util.Date

import kotlinx.android.synthetic.main.activity_trafficweather.*

class Activity_TrafficWeather : BaseActivity() {
    // Rebuilt on every positioning() call, after any previous client has been stopped.
    private var mLocationClient: LocationClient? = null
    var baiduMap: BaiduMap? = null
    // Selected route type as an Int: 0, 3 or 1, the same values as minTimeLineType,
    // minDistanceLineType and noHightLineType. Responses compare it with those strings through
    // toString() or toInt(), so the two sets of values must stay in step.
    var clickIndex = 0
    private var option: LocationClientOption? = null
    // Car marker from the latest markerMove call. Its animation is cancelled before a new marker
    // is added.
    var mMarker: Marker? = null

    // These strings are both the route type sent to getBaiduLine and the lineType key that selects
    // which counter pair addCount updates.
    val minDistanceLineType = "3"
    val noHightLineType = "1"
    val minTimeLineType = "0"
    // Set from a location fix as "latitude,longitude". It is empty until then, and cleared again
    // when the destination is under 500 m away.
    var originLatLng: String = ""
    // Built in initView from the intent extras as "lat,lon". positioning() splits it on the comma
    // and reads index 0 as latitude.
    var destinationLatLng: String = ""
    var startCity: String = ""
    var endCity: String = ""
    // Holds every route, warning and forecast subscription. getBaiDuLine and onDestroy clear it,
    // which drops replies still in flight.
    var compositeDisposable = CompositeDisposable()
    // Per route, WarningCount is the number of sampled points whose city had a warning, and
    // EndCount is the number of sampled points fully handled. getAvgPoint resets both and addCount
    // raises them.
    var minDistanceLineWarningCount = 0
    var minDistanceWarningEndCount = 0

    var minTimeLineWarningCount = 0
    var minTimeLineWarningEndCount = 0

    var noHightLineWarningCount = 0
    var noHightLineWarningEndCount = 0
    // Intent extra keys for a preset destination. initView uses them only when all three are
    // present.
    object param {
        val lat: String = "lat"
        val lon: String = "lon"
        val addr: String = "addr"
    }

    override fun onClick(p0: View?) {
        TODO("not implemented")
    }

    // initMap runs before initView because initView calls positioning(), whose fix can start route
    // requests that draw on baiduMap.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trafficweather)
        initMap()
        initView()
        getEmployNum("69")
    }

    // Requests the route of type "3". When clickIndex is 3 this response owns the map: car
    // animation, polyline, step list, endpoint weather and both distance/time rows. Otherwise it
    // only fills its own row and samples the route, so the recommendation can still compare all
    // three routes.
    fun getButtonBaiDuTime() {
        var retrofit = RetrofitU.createBarDu()
        var permissionNet = retrofit.create(ChanPinNet::class.java)
        // Work runs on the io scheduler and results arrive on the main thread. onSubscribe
        // registers the Disposable so that getBaiDuLine can cancel a stale request.
        permissionNet.getBaiduLine(originLatLng, destinationLatLng, "3", "YOUR_BAIDU_AK").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaiDuLineModel> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable?) {
                compositeDisposable.add(d)
            }

            override fun onNext(value: BaiDuLineModel?) {
                // The button is shown and the loading HUD dismissed for any reply, before status
                // is checked.
                buttonMain.visibility = View.VISIBLE
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
                if (value != null) {
                    // Status 0 is handled as a usable route. Status 7 hides this row and, when
                    // this route is selected, clears the whole map and hides the info panel. Any
                    // other status changes nothing further.
                    if (value.status == 0) {
                        minDistanceLayout.visibility = View.VISIBLE
                        if (clickIndex == 3) {
                            if (value.result != null && value.result.routes != null && value.result.routes != null && value.result.routes.size >= 1) {
                                // Only the first returned route is used.
                                var routeBean = value.result.routes[0]
                                routeBean.steps?.let {
                                    var stepList = ArrayList<String>()
                                    var latList = ArrayList<LatLng>()

                                    // Each step adds its instruction to the step list and its path
                                    // points to latList. A path is "a,b;a,b;…": field 1 becomes
                                    // latitude and field 0 longitude, so "117.1,36.6" gives
                                    // LatLng(36.6, 117.1). A point without a comma throws at [1].
                                    for (item in it) {
                                        val msg = item.instruction
                                        stepList.add(msg)
                                        if (item.path != null) {
                                            var str = item.path
                                            var array = str.split(";")
                                            for (item in array) {
                                                var itemLng = item.split(",")[1].toDouble()
                                                var itemLat = item.split(",")[0].toDouble()
                                                var itemLatLng = LatLng(itemLng, itemLat)
                                                latList.add(itemLatLng)
                                            }
                                        }
                                    }
                                    // Expects latList to hold at least one point. The car starts
                                    // at the first point and follows every point.
                                    markerMove(latList[0], MapUtils.getLatArrayByList(latList))
                                    // Starts the warning and weather sampling chain for this route
                                    // type.
                                    getAvgPoint(latList, minDistanceLineType)
                                    initStepRv(stepList)

                                    // Route line: width 8, opaque colour. The type "0" route uses
                                    // a wider, translucent line.
                                    var mOverlayOptions = PolylineOptions().width(8).color(Color.parseColor("#009CFF")).points(latList)

                                    baiduMap?.addOverlay(mOverlayOptions)


                                    // The last path point is the trip's end, and its forecast
                                    // fills tempTv and weatherImage.
                                    if (latList.size >= 1) {
                                        getButtonNearest(latList[latList.size - 1])
                                    }

                                    // The distance is divided by 1000 and shown with 公里. With an
                                    // integer distance, 152340 reads as 152公里.
                                    minDistanLengTv.text = (routeBean.distance / 1000).toString() + "公里"

                                    distanceCountTv.text = (routeBean.distance / 1000).toString() + "公里"

                                    // Integer seconds are split into hours and the remainder in
                                    // minutes. 5400 gives 1 h 30 min, 3600 gives "1小时 ", and 1800
                                    // gives "30分钟". Left-over seconds are dropped, so 3659 also
                                    // gives "1小时 " and anything under 60 shows "0分钟".
                                    var second = routeBean.duration
                                    var houre = second / 60 / 60
                                    var minute = second / 60 % 60
                                    if (houre == 0) {
                                        minDistanTimeCountTv.text = minute.toString() + "分钟"

                                        timeCountTv.text = minute.toString() + "分钟"

                                    } else if (minute == 0) {
                                        minDistanTimeCountTv.text = houre.toString() + "小时 "
                                        timeCountTv.text = houre.toString() + "小时 "
                                    } else {
                                        minDistanTimeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                        timeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                    }
                                }
                            }
                        } else {
                            // Unselected route: the path is still parsed so that getAvgPoint can
                            // count warnings, but getAvgNearestCode draws no markers for it.
                            if (value.result != null && value.result.routes != null && value.result.routes != null && value.result.routes.size >= 1) {
                                var routeBean = value.result.routes[0]

                                routeBean.steps?.let {
                                    var stepList = ArrayList<String>()
                                    var latList = ArrayList<LatLng>()

                                    for (item in it) {
                                        val msg = item.instruction
                                        stepList.add(msg)

                                        if (item.path != null) {
                                            var str = item.path
                                            var array = str.split(";")
                                            for (item in array) {
                                                var itemLng = item.split(",")[1].toDouble()
                                                var itemLat = item.split(",")[0].toDouble()
                                                var itemLatLng = LatLng(itemLng, itemLat)
                                                latList.add(itemLatLng)
                                            }
                                        }
                                    }
                                    getAvgPoint(latList, minDistanceLineType)
                                }
                                minDistanLengTv.text = (routeBean.distance / 1000).toString() + "公里"
                                var second = routeBean.duration
                                var houre = second / 60 / 60
                                var minute = second / 60 % 60
                                if (houre == 0) {
                                    minDistanTimeCountTv.text = minute.toString() + "分钟"
                                } else if (minute == 0) {
                                    minDistanTimeCountTv.text = houre.toString() + "小时 "
                                } else {
                                    minDistanTimeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                }
                            }
                        }
                    } else if (value.status == 7) {
                        // The map is cleared only when this route is selected, because
                        // baiduMap.clear() removes every overlay.
                        minDistanceLayout.visibility = View.GONE
                        Utils.showToast("无可用导航路线")
                        if (clickIndex == 3) {
                            baiduMap?.clear()
                            topWeatherInfoLay.visibility = View.GONE
                        }
                    }
                }
            }

            // On failure only the HUD is dismissed. The row keeps its previous text and no
            // sampling starts, so this route's EndCount never reaches 6.
            override fun onError(e: Throwable?) {
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
            }
        })
    }


    // Same flow as getButtonBaiDuTime, but for route type "1". It is tied to clickIndex 1 and
    // writes to the noHighSpeed views.
    fun getButtonBaiDuTime1() {
        var retrofit = RetrofitU.createBarDu()
        var permissionNet = retrofit.create(ChanPinNet::class.java)
        permissionNet.getBaiduLine(originLatLng, destinationLatLng, "1", "YOUR_BAIDU_AK").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaiDuLineModel> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable?) {
                compositeDisposable.add(d)
            }

            override fun onNext(value: BaiDuLineModel?) {
                buttonMain.visibility = View.VISIBLE
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
                if (value != null) {
                    if (value.status == 0) {
                        noHighSpeedLayout.visibility = View.VISIBLE
                        if (clickIndex == 1) {
                            if (value.result != null && value.result.routes != null && value.result.routes != null && value.result.routes.size >= 1) {
                                var routeBean = value.result.routes[0]
                                routeBean.steps?.let {
                                    var stepList = ArrayList<String>()
                                    var latList = ArrayList<LatLng>()

                                    for (item in it) {
                                        val msg = item.instruction
                                        stepList.add(msg)
                                        if (item.path != null) {
                                            var str = item.path
                                            var array = str.split(";")
                                            for (item in array) {
                                                var itemLng = item.split(",")[1].toDouble()
                                                var itemLat = item.split(",")[0].toDouble()
                                                var itemLatLng = LatLng(itemLng, itemLat)
                                                latList.add(itemLatLng)
                                            }
                                        }
                                    }
                                    markerMove(latList[0], MapUtils.getLatArrayByList(latList))
                                    getAvgPoint(latList, noHightLineType)
                                    initStepRv(stepList)

                                    var mOverlayOptions = PolylineOptions().width(8).color(Color.parseColor("#009CFF")).points(latList)

                                    baiduMap?.addOverlay(mOverlayOptions)
                                    if (latList.size >= 1) {
                                        getButtonNearest(latList[latList.size - 1])
                                    }
                                    noHighSpeedTimeCountDisitTv.text = (routeBean.distance / 1000).toString() + "公里"

                                    distanceCountTv.text = (routeBean.distance / 1000).toString() + "公里"

                                    var second = routeBean.duration
                                    var houre = second / 60 / 60
                                    var minute = second / 60 % 60
                                    if (houre == 0) {
                                        noHighSpeedTimeCountTv.text = minute.toString() + "分钟"

                                        timeCountTv.text = minute.toString() + "分钟"

                                    } else if (minute == 0) {
                                        noHighSpeedTimeCountTv.text = houre.toString() + "小时 "
                                        timeCountTv.text = houre.toString() + "小时 "
                                    } else {
                                        noHighSpeedTimeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                        timeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                    }
                                }
                            }
                        } else {
                            // The unselected branch writes the row text before parsing steps. The
                            // selected branch writes it after drawing.
                            if (value.result != null && value.result.routes != null && value.result.routes != null && value.result.routes.size >= 1) {
                                var routeBean = value.result.routes[0]

                                noHighSpeedTimeCountDisitTv.text = (routeBean.distance / 1000).toString() + "公里"
                                var second = routeBean.duration
                                var houre = second / 60 / 60
                                var minute = second / 60 % 60
                                if (houre == 0) {
                                    noHighSpeedTimeCountTv.text = minute.toString() + "分钟"
                                } else if (minute == 0) {
                                    noHighSpeedTimeCountTv.text = houre.toString() + "小时 "
                                } else {
                                    noHighSpeedTimeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                }
                                routeBean.steps?.let {
                                    var stepList = ArrayList<String>()
                                    var latList = ArrayList<LatLng>()

                                    for (item in it) {
                                        val msg = item.instruction
                                        stepList.add(msg)
                                        if (item.path != null) {
                                            var str = item.path
                                            var array = str.split(";")
                                            for (item in array) {
                                                var itemLng = item.split(",")[1].toDouble()
                                                var itemLat = item.split(",")[0].toDouble()
                                                var itemLatLng = LatLng(itemLng, itemLat)
                                                latList.add(itemLatLng)
                                            }
                                        }
                                    }
                                    getAvgPoint(latList, noHightLineType)
                                }
                            }
                        }
                    } else if (value.status == 7) {
                        noHighSpeedLayout.visibility = View.GONE
                        Utils.showToast("无可用导航路线")
                        if (clickIndex == 1) {
                            baiduMap?.clear()
                            topWeatherInfoLay.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onError(e: Throwable?) {
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
            }
        })
    }

    // Sets up the map once: buildings on, scale and zoom controls hidden, and a fixed start view.
    fun initMap() {
        baiduMap = trafficMap.getMap()
        // The map view's second child is hidden when it is an ImageView or ZoomControls. Other
        // child types are left visible.
        val child = trafficMap.getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        // Zoom 10 around this point is the view until markerMove animates to a route's bounds.
        val mapCenter = LatLng(36.663110, 117.127268) //地图初始中心点
        val mMapStatus = MapStatus.Builder().target(mapCenter).zoom(10f).build()
        var mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setBuildingsEnabled(true)
        baiduMap?.setMapStatus(mMapStatusUpdate)
        trafficMap.showScaleControl(false)
        trafficMap.showZoomControls(false)
    }

    // Requests the route of type "0" and resets the screen for a new round. Callers run it before
    // getButtonBaiDuTime and getButtonBaiDuTime1.
    fun getBaiDuLine() {
        // Clearing here cancels every pending reply from the previous round. If this ran after the
        // other two requests, it would cancel them as well.
        compositeDisposable.clear()
        // Removes lines, the car and weather markers. OverlayList entries stay until the next
        // getAvgPoint removes them again.
        baiduMap?.clear()
        topWeatherInfoLay.visibility = View.GONE
        SimpleHUD.showLoadingMessage(this@Activity_TrafficWeather, "正在计算行程...", true)
        var retrofit = RetrofitU.createBarDu()
        var permissionNet = retrofit.create(ChanPinNet::class.java)
        permissionNet.getBaiduLine(originLatLng, destinationLatLng, "0", "YOUR_BAIDU_AK").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaiDuLineModel> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable?) {
                compositeDisposable.add(d)
            }

            override fun onNext(value: BaiDuLineModel?) {
                buttonMain.visibility = View.VISIBLE
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
                if (value != null) {
                    if (value.status == 0) {
                        minTimeLayout.visibility = View.VISIBLE
                        if (clickIndex == 0) {
                            if (value.result != null && value.result.routes != null && value.result.routes != null && value.result.routes.size >= 1) {
                                var routeBean = value.result.routes[0]
                                routeBean.steps?.let {
                                    var stepList = ArrayList<String>()
                                    var latList = ArrayList<LatLng>()

                                    for (item in it) {
                                        val msg = item.instruction
                                        stepList.add(msg)
                                        if (item.path != null) {
                                            var str = item.path
                                            var array = str.split(";")
                                            for (item in array) {
                                                var itemLng = item.split(",")[1].toDouble()
                                                var itemLat = item.split(",")[0].toDouble()
                                                var itemLatLng = LatLng(itemLng, itemLat)
                                                latList.add(itemLatLng)
                                            }
                                        }
                                    }
                                    markerMove(latList[0], MapUtils.getLatArrayByList(latList))
                                    getAvgPoint(latList, minTimeLineType)
                                    initStepRv(stepList)


                                    // The type "0" line is width 9 with a translucent colour,
                                    // unlike the width 8 opaque lines of the other types.
                                    var mOverlayOptions = PolylineOptions().width(9).color(Color.parseColor("#B3009CFF")).points(latList)

                                    baiduMap?.addOverlay(mOverlayOptions)
                                    if (latList.size >= 1) {
                                        getButtonNearest(latList[latList.size - 1])
                                    }
                                    minTimeDistanceCountTv.text = (routeBean.distance / 1000).toString() + "公里"

                                    var second = routeBean.duration
                                    var houre = second / 60 / 60
                                    var minute = second / 60 % 60
                                    if (houre == 0) {
                                        minTimeCountTv.text = minute.toString() + "分钟"

                                        timeCountTv.text = minute.toString() + "分钟"

                                    } else if (minute == 0) {
                                        minTimeCountTv.text = houre.toString() + "小时 "
                                        timeCountTv.text = houre.toString() + "小时 "
                                    } else {
                                        minTimeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                        timeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                    }
                                }
                            }
                        } else {
                            // Unselected branch: the row is updated and sampling runs, but nothing
                            // is drawn.
                            if (value.result != null && value.result.routes != null && value.result.routes != null && value.result.routes.size >= 1) {
                                var routeBean = value.result.routes[0]

                                minTimeDistanceCountTv.text = (routeBean.distance / 1000).toString() + "公里"
                                var second = routeBean.duration
                                var houre = second / 60 / 60
                                var minute = second / 60 % 60
                                if (houre == 0) {
                                    minTimeCountTv.text = minute.toString() + "分钟"
                                } else if (minute == 0) {
                                    minTimeCountTv.text = houre.toString() + "小时 "
                                } else {
                                    minTimeCountTv.text = houre.toString() + "小时 " + minute.toString() + "分钟"
                                }
                                routeBean.steps?.let {
                                    var stepList = ArrayList<String>()
                                    var latList = ArrayList<LatLng>()

                                    for (item in it) {
                                        val msg = item.instruction
                                        stepList.add(msg)

                                        if (item.path != null) {
                                            var str = item.path
                                            var array = str.split(";")
                                            for (item in array) {
                                                var itemLng = item.split(",")[1].toDouble()
                                                var itemLat = item.split(",")[0].toDouble()
                                                var itemLatLng = LatLng(itemLng, itemLat)
                                                latList.add(itemLatLng)
                                            }
                                        }
                                    }
                                    getAvgPoint(latList, minTimeLineType)

                                }
                            }
                        }
                    } else if (value.status == 7) {
                        minTimeLayout.visibility = View.GONE
                        Utils.showToast("无可用导航路线")
                        if (clickIndex == 0) {
                            baiduMap?.clear()
                            topWeatherInfoLay.visibility = View.GONE
                        }

                    }
                }
            }

            override fun onError(e: Throwable?) {
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
            }
        })
    }


    // Weather markers from addAvgPoint. They are removed and the list emptied at the start of each
    // getAvgPoint for the selected route. Entries are null when baiduMap was null.
    var OverlayList: MutableList<Overlay?> = mutableListOf()
    // Cities already handled for the selected route. It stops repeat warning and weather requests
    // for a city that several sample points fall in.
    var oldList = mutableListOf<String>()
    // Samples a route at evenly spaced indices plus its start and end, then reverse-geocodes each
    // one. Each point ends in exactly one addCount call, whether through a warning reply, an
    // error, a repeated city or a null result.
    fun getAvgPoint(mList: MutableList<LatLng>, lineType: String) {
        if (lineType.equals(clickIndex.toString())) {
            for (item in OverlayList) {
                item?.let {
                    it.remove()
                }
            }
            OverlayList.clear()
            oldList.clear()
        }
        val pointNum = 5//沿路线等分取点，另加起点和终点
        // Step between samples. With 23 points the step is 4, giving indices 4, 8, 12, 16, 20 plus
        // 0 and 22, so 7 points.
        val size = mList.size / pointNum
        var pointIndex = mutableListOf<String>()
        if (size >= 1) {
            for (i in 1..pointNum) {
                // Skips an index equal to the list size. That happens only when the size divides
                // evenly: 20 points give 4, 8, 12, 16 plus 0 and 19, so 6 points.
                if (size * i != mList.size) {
                    pointIndex.add((i * size).toString())
                }
            }
        }
        // Start and end are always added. Under 5 points the step is 0 and only these two remain,
        // and a one-point list samples index 0 twice.
        pointIndex.add(0.toString())
        pointIndex.add((mList.size - 1).toString())
        // Resets only the counters for this route type, so the other routes' running tallies
        // survive.
        if (lineType == minDistanceLineType) {
            minDistanceLineWarningCount = 0
            minDistanceWarningEndCount = 0
        } else if (lineType == minTimeLineType) {
            minTimeLineWarningCount = 0
            minTimeLineWarningEndCount = 0
        } else if (lineType == noHightLineType) {
            noHightLineWarningCount = 0
            noHightLineWarningEndCount = 0
        }
        // Each call has its own GeoCoder, so each route's replies reach the listener of its lineType.
        // It is destroyed once every sampled point has replied.
        val geoCoder_yujing = GeoCoder.newInstance()
        var replyCount = 0
        geoCoder_yujing.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
                replyCount++
                if (replyCount == pointIndex.size) {
                    geoCoder_yujing.destroy()
                }
                if (p0 != null) {
                    // A new city goes on to the warning lookup. Only the selected route checks
                    // and records cities in oldList, so unselected routes may query the same
                    // city more than once.
                    if (!lineType.equals(clickIndex.toString()) || !oldList.contains(p0.addressDetail.city)) {
                        if (lineType.equals(clickIndex.toString())) {
                            oldList.add(p0.addressDetail.city)
                        }
                        this@Activity_TrafficWeather.getAvgRegionStr(p0.addressDetail.city, p0.location, lineType)
                    } else {
                        // Repeated cities and null results count as handled with no warning, so
                        // EndCount still advances.
                        addCount(lineType, 0)
                    }
                } else {
                    addCount(lineType, 0)
                }
            }

            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {

            }
        })

        // Indices are stored as strings and parsed back here. Each reply comes through the
        // listener set above.
        pointIndex.forEach {
            var itemLatLng = mList[it.toInt()]
            geoCoder_yujing.reverseGeoCode(ReverseGeoCodeOption().location(itemLatLng))
        }
    }


    // Adds count (0 or 1) to a route's warning total and advances its handled-point count. When
    // all three routes have at least 6 handled points, it shows the recommendation label on the
    // route or routes with the fewest warnings.
    fun addCount(lineType: String, count: Int) {
        if (lineType == minDistanceLineType) {
            minDistanceLineWarningCount += count
            minDistanceWarningEndCount += 1
        } else if (lineType == minTimeLineType) {
            minTimeLineWarningCount += count
            minTimeLineWarningEndCount += 1
        } else if (lineType == noHightLineType) {
            noHightLineWarningCount += count
            noHightLineWarningEndCount += 1
        }



        // The empty listener is overwritten by addClick, which attaches the same explanatory
        // dialog to all three labels on every call.
        mindistanceTuiJianTv.setOnClickListener { }
        ViewClickUtils.addClick(View.OnClickListener {
            var mBuilder = AlertDialog.Builder(this@Activity_TrafficWeather)
            mBuilder.setCancelable(false)
            mBuilder.setTitle("提示")
            mBuilder.setMessage("此路线途径城市正在发生的预警数量较少。").setCancelable(false).setPositiveButton("确定") { _, _ -> }.show()
        }, minTimeTuiJianTv, mindistanceTuiJianTv, noHighSpeedTuiJianTv)

        // 6 matches the minimum points getAvgPoint samples for a route of 5 or more points. A
        // route with fewer points samples only 2, so its labels are never updated.
        if (minDistanceWarningEndCount >= 6 && minTimeLineWarningEndCount >= 6 && noHightLineWarningEndCount >= 6) {
            // Equal warning totals mark all three routes.
            if (minDistanceLineWarningCount == minTimeLineWarningCount && minTimeLineWarningCount == noHightLineWarningCount) {
                minTimeTuiJianTv.visibility = View.VISIBLE
                mindistanceTuiJianTv.visibility = View.VISIBLE
                noHighSpeedTuiJianTv.visibility = View.VISIBLE
            } else {
                // Finds the smallest total, then shows every route that ties with it. Totals 2, 1,
                // 1 for distance, time and type "1" show the time and type "1" labels.
                var minNumer = minDistanceLineWarningCount
                if (minTimeLineWarningCount < minNumer) {
                    minNumer = minTimeLineWarningCount
                }
                if (noHightLineWarningCount < minNumer) {
                    minNumer = noHightLineWarningCount
                }
                minTimeTuiJianTv.visibility = View.GONE
                mindistanceTuiJianTv.visibility = View.GONE
                noHighSpeedTuiJianTv.visibility = View.GONE
                if (minNumer == minDistanceLineWarningCount) {
                    mindistanceTuiJianTv.visibility = View.VISIBLE
                }
                if (minNumer == minTimeLineWarningCount) {
                    minTimeTuiJianTv.visibility = View.VISIBLE
                }
                if (minNumer == noHightLineWarningCount) {
                    noHighSpeedTuiJianTv.visibility = View.VISIBLE
                }
            }
        }
    }

    // Asks for warnings in city over the last two days, then always chains to the forecast lookup
    // and adds one to the route's handled count.
    fun getAvgRegionStr(city: String, lat: LatLng, lineType: String) {
        var retrofit = RetrofitU.createApi()
        var weatherNet = retrofit.create(WeatherNet::class.java)
        // Both ends of the window use this 12-digit pattern. They are joined as "start,end", with
        // start two days before now.
        var mFormatter = SimpleDateFormat("yyyyMMddHHmm")
        var endTime = mFormatter.format(Date())
        val c = Calendar.getInstance()
        c.time = Date()
        c.add(Calendar.DAY_OF_MONTH, -2)//往前推两天
        val date = c.time
        var startTime = mFormatter.format(date)
        var time = startTime + "," + endTime
        weatherNet.getQGWarning(time, city, MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<QGWarning>> {

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(beforTimes: List<QGWarning>) {
                // Any warning counts as 1 no matter how many came back. The first warning supplies
                // the marker's headline.
                if (beforTimes.size >= 1) {
                    this@Activity_TrafficWeather.getAvgNearestCode(lat, beforTimes[0], city, lineType)
                    addCount(lineType, 1)
                } else {
                    addCount(lineType, 0)
                    getAvgNearestCode(lat, null, city, lineType)
                }
            }

            // On error the forecast is still fetched, with no warning and an empty city, and the
            // point is counted with no warning.
            override fun onError(t: Throwable) {
                SimpleHUD.dismiss(this@Activity_TrafficWeather)
                getAvgNearestCode(lat, null, "", lineType)
                addCount(lineType, 0)
            }
        })
    }

    // Fetches the forecast at the point and, for the selected route only, adds a weather marker
    // there.
    fun getAvgNearestCode(lat: LatLng, warning: QGWarning?, city: String, lineType: String) {
        var retrofit = RetrofitU.createApi()
        var weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getQGWeather(lat.longitude.toString(), lat.latitude.toString(), "1", MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<WeatherApi>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(value: List<WeatherApi>) {
                // Uses the first entry whose ybtime has "0800" at characters 8–11. ybtime must be
                // at least 12 characters long. If no entry matches, no marker is added.
                if (value.size >= 1) {
                    var firstTime: WeatherApi? = null
                    for (item in value) {
                        val ybtime = item.ybtime
                        var str = ybtime.substring(8, 12)
                        if (str.equals("0800")) {
                            firstTime = item
                            break
                        }
                    }
                    if (firstTime != null) {
                        // The icon code is "0" plus the integer part of wep_12h's text. 1.0 gives
                        // "01", and 12.0 gives "012".
                        var state = "0" + firstTime.wep_12h.toString().substring(0, firstTime.wep_12h.toString().lastIndexOf("."))
                        val hour = DateUtil.getNowHour()
                        var imgPath = SharedPreferencesUtils.QITIANYUBAO_NIGHT + state + ".png"
                        // The day icon set is used only when 8 < hour < 20. Hours 8 and 20 use the
                        // night set.
                        if (hour.toInt() < 20) {
                            val hour = DateUtil.getNowHour()
                            if (hour.toInt() > 8) {//白天
                                imgPath = SharedPreferencesUtils.QITIANYUBAO_DAY + state + ".png"
                            }
                        }

                        var tmpMax = " - "
                        var tmpMin = " - "
                        // Values of 999 or more are shown as " - ".
                        if (firstTime.tem_max < 999) {
                            tmpMax = firstTime.tem_max.toString()
                        }

                        if (firstTime.tem_min < 999) {
                            tmpMin = firstTime.tem_min.toString()
                        }

                        // Wind direction and speed use the integer parts of their texts, mapped by
                        // Utils to display words and joined with a space.
                        var fx = firstTime.win_d_avg_12h.toString().substring(0, firstTime.win_d_avg_12h.toString().lastIndexOf("."))
                        if (fx == null) {
                            fx = "静风"
                        }
                        fx = Utils.getFX(fx!!)
                        var fs = firstTime.win_s_avg_12h.toString().substring(0, firstTime.win_s_avg_12h.toString().lastIndexOf("."))
                        fs = Utils.getWindLevelForNum(fs ?: "—")
                        var wind = fx + " " + fs

                        var temTimeOne = firstTime.qbtime



                        // lineType is "0", "1" or "3", so toInt() lines up with clickIndex.
                        // Unselected routes finish their lookups without drawing.
                        if (clickIndex == lineType.toInt()) {
                            addAvgPoint(tmpMax, tmpMin, imgPath, warning, lat, wind, city, temTimeOne)
                        }
                    }

                } else {
                    // An empty forecast only dismisses the HUD, and no marker is added.
                    SimpleHUD.dismiss(this@Activity_TrafficWeather)
                }
            }

            override fun onError(t: Throwable) {
            }
        })
    }

    // Builds a weather marker from the traffic_point layout. The marker is added only in
    // onResourceReady, once Glide has delivered the icon bitmap. The warning state picks the
    // background.
    fun addAvgPoint(maxTmp: String, minTmp: String, weatherImagePath: String, warning: QGWarning?, lat: LatLng, fengxiang: String, city: String, time: String) {
        var spotView = LayoutInflater.from(this).inflate(R.layout.traffic_point, null, false)
        var weatherImage = spotView.findViewById(R.id.weatherImage) as ImageView
        var bgImage = spotView.findViewById(R.id.bgImage) as ImageView
        Glide.with(this).load(weatherImagePath).asBitmap().into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                val mapTitle: String
                if (warning != null) {//有预警
                    bgImage.setImageResource(R.drawable.ic_tarllwarning)
                    // The title packs nine "--"-separated fields that Marklistener reads by
                    // position: max, min, longitude, latitude, icon path, wind, city, time,
                    // headline. No field may contain "--".
                    mapTitle = maxTmp + "--" + minTmp + "--" + lat.longitude + "--" + lat.latitude + "--" + weatherImagePath + "--" + fengxiang + "--" + city + "--" + time + "--" + warning.headline
                } else {
                    bgImage.setImageResource(R.drawable.ic_traffics)
                    mapTitle = maxTmp + "--" + minTmp + "--" + lat.longitude + "--" + lat.latitude + "--" + weatherImagePath + "--" + fengxiang + "--" + city + "--" + time + "--"
                }
                weatherImage.setImageBitmap(resource)
                // fromView snapshots the inflated view, so the bitmap and background have to be
                // set first.
                val icon = BitmapDescriptorFactory.fromView(spotView)
                val option: OverlayOptions

                // zIndex 9 keeps weather markers under the car marker, which uses 999.
                option = MarkerOptions().position(lat).title(mapTitle).icon(icon).zIndex(9).draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)

                if (warning != null) {
                    OverlayList.add(baiduMap?.addOverlay(option))
                } else {
                    OverlayList.add(baiduMap?.addOverlay(option))
                }
            }
        })
        // The same listener instance is set on every call, so repeated calls leave one handler.
        baiduMap?.setOnMarkerClickListener(Marklistener)
    }
    // Shows the forecast for the trip's end point in the summary header. The text is blanked and
    // the image cleared first, so a failed lookup leaves them empty.
    fun getButtonNearest(lat: LatLng) {
        tempTv.text = ""
        Glide.with(MyApp.AppContext).load("").into(weatherImage)

        var retrofit = RetrofitU.createApi()
        var permissionNet = retrofit.create(WeatherNet::class.java)
        permissionNet.getQGWeather(lat.longitude.toString(), lat.latitude.toString(), "1", MyApp.getSaveToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<List<WeatherApi>> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(befor: List<WeatherApi>) {
                var firstTime: WeatherApi? = null
                for (item in befor) {
                    val ybtime = item.ybtime
                    var str = ybtime.substring(8, 12)
                    if (str.equals("0800")) {
                        firstTime = item
                        break
                    }
                }
                if (firstTime != null) {
                    // Both limits must be under 900. toInt() truncates, so 12.7 shows as 12.
                    // Otherwise nothing is shown.
                    if (firstTime.tem_max < 900 && firstTime.tem_min < 900) {
                        val maxTem = firstTime.tem_max.toInt().toString()
                        val minTem = firstTime.tem_min.toInt().toString()
                        tempTv.text = endCity + "天气:" + minTem + "~" + maxTem + "℃"
                        var state = "0" + firstTime.wep_12h.toString().substring(0, firstTime.wep_12h.toString().lastIndexOf("."))
                        val hour = DateUtil.getNowHour()
                        // Day icon when 8 < hour < 20, after which return skips the night icon
                        // below.
                        if (hour.toInt() < 20) {
                            val hour = DateUtil.getNowHour()
                            if (hour.toInt() > 8) {//白天
                                var imgPath = SharedPreferencesUtils.QITIANYUBAO_DAY + state + ".png"
                                Glide.with(this@Activity_TrafficWeather).load(imgPath).into(weatherImage)
                                return
                            }
                        }
                        var imgPath = SharedPreferencesUtils.QITIANYUBAO_NIGHT + state + ".png"
                        Glide.with(this@Activity_TrafficWeather).load(imgPath).into(weatherImage)
                    }
                } else {
                    // No "0800" entry counts as no forecast.
                    SimpleHUD.dismiss(this@Activity_TrafficWeather)
                    Utils.showToast("暂无预报")
                }
            }

            override fun onError(t: Throwable) {
                Utils.showToast("暂无预报")

            }
        })
    }


    // City of the last tapped marker, used to decide whether a tap shows or hides the panel.
    var lastClickTitle: String = ""
    // Decodes the tapped marker's title into the top info panel. Markers without a title are
    // ignored.
    val Marklistener = BaiduMap.OnMarkerClickListener {
        if (it.title != null) {
            // Kotlin's split keeps trailing empty parts, so a title ending in "--" still yields
            // index 8 as "". The car marker has no title and is skipped.
            var sitename = it.title.toString().split("--")
            val maxTem = sitename[0]
            val minTem = sitename[1]
            val image = sitename[4]
            val feng = sitename[5]
            val city = sitename[6]
            val time = sitename[7]
            val warning = sitename[8]

            // A hidden panel always opens. An open panel closes only when the same city is tapped
            // twice: A then A hides it, A then B keeps it open.
            if (topWeatherInfoLay.visibility == View.GONE) {
                topWeatherInfoLay.visibility = View.VISIBLE
            } else {
                if (!(lastClickTitle).equals(city)) {//点了一个新的就显示
                    topWeatherInfoLay.visibility = View.VISIBLE
                } else {//两次点击同一个就 隐藏
                    topWeatherInfoLay.visibility = View.GONE
                }
            }
            lastClickTitle = city
            cityTv.text = city
            val formatterOne = SimpleDateFormat("yyyyMMddHHmm")
            val formatterTwo = SimpleDateFormat("dd日")
            // time is the qbtime value in yyyyMMddHHmm form and is shown as the day of month. Text
            // that does not parse throws here.
            val date = formatterOne.parse(time)
            weatherTv.text = formatterTwo.format(date) + ":" + minTem + "~" + maxTem + "℃  " + feng

            Glide.with(this@Activity_TrafficWeather).load(image).into(dialogWarningImage)



            if (warning.equals("")) {
                warningLayout.visibility = View.GONE
            } else {
                warningLayout.visibility = View.VISIBLE
                warningTv.text = warning
            }
        }
        // Returning false leaves the tap unconsumed by this handler.
        false
    }

    // Fills the step list with a new adapter each time. The adapter keeps a reference to stepList
    // rather than a copy.
    fun initStepRv(stepList: MutableList<String>) {
        val adapter = IssuecntRecAdapter(stepList)
        var linerMan = LinearLayoutManager(this)
        linerMan.orientation = LinearLayoutManager.VERTICAL
        stepRv.layoutManager = linerMan
        adapter.itemClickUnit { }
        stepRv.adapter = adapter

        adapter.notifyDataSetChanged()
    }

    // Numbered list of route instructions rendered as HTML. list is the caller's own collection,
    // so clearData also empties it.
    class IssuecntRecAdapter(mList: MutableList<String>) : RecyclerView.Adapter<IssuecntRecAdapter.MHolder>() {

        var list: MutableList<String> = mList

        var itemClickUnit: (data: String) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (data: String) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        fun clearData() {
            list.clear()
            notifyDataSetChanged()
        }

        /**
         * Does not notify the view, so callers must call notifyDataSetChanged afterwards.
         */
        fun addDate(data: MutableList<String>) {
            list.addAll(data)
        }

        /**
         * Rows are numbered from 1, and the text passes through Html.fromHtml so markup in
         * instructions is rendered.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            val date = list.get(position)
            if (holder != null) {
                holder.stepIndex.text = (position + 1).toString()
            }
            if (holder != null) {
                holder.stepMsg.text = Html.fromHtml(date)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): IssuecntRecAdapter.MHolder {
            return IssuecntRecAdapter.MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_step, parent, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Both views are looked up once per holder. A null itemView throws.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var stepIndex: TextView = itemView!!.findViewById(R.id.stepIndex) as TextView
            var stepMsg: TextView = itemView!!.findViewById(R.id.stepMsg) as TextView
        }
    }

    // Takes a single location fix and, when a destination is already set, starts all three route
    // requests from there.
    fun positioning() {
        if (mLocationClient != null) {
            mLocationClient!!.stop()
        }
        mLocationClient = null
        mLocationClient = LocationClient(this)
        option = LocationClientOption()
        //打开GPS定位
        option?.setOpenGps(true)
        //设置返回坐标系类型
        option?.setCoorType("bd09ll")
        //设置产品线名称
        option?.setProdName("locSDKDemo")
        //设置定位模式为高精度
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        //禁用缓存定位
        option?.disableCache(true)
        //只定位一次
        option?.setScanSpan(0)
        //设置是否需要返回地址信息
        option?.setIsNeedAddress(true)
        //设置是否需要返回设备方向
        option?.setNeedDeviceDirect(true)
        // Options must be set before start() for this fix to use them.
        mLocationClient?.setLocOption(option);
        //注册监听函数
        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onConnectHotSpotMessage(p0: String?, p1: Int) {
                TODO("not implemented")
            }

            override fun onReceiveLocation(arg0: BDLocation?) {
                if (null != arg0) {
                    val sb = StringBuffer(256)
                    sb.append("time : ")
                    sb.append(arg0.time)
                    sb.append("\nerror code : ")
                    sb.append(arg0.locType)
                    sb.append("\nlatitude : ")
                    sb.append(arg0.latitude)
                    sb.append("\nlontitude : ")
                    sb.append(arg0.longitude)
                    sb.append("\nradius : ")
                    sb.append(arg0.radius)
                    if (arg0.locType == 61) {// GPS定位结果
                        sb.append("\nspeed : ")
                        sb.append(arg0.speed)
                        sb.append("\nsatellite : ")
                        sb.append(arg0.satelliteNumber)
                    } else if (arg0.locType == 161) {// 网络定位结果
                        sb.append("\naddr : ")
                        sb.append(arg0.addrStr)
                    }

                    // A coordinate whose text equals "4.9E-324" counts as no fix and leads to the
                    // failure dialog.
                    if (!"4.9E-324".equals(arg0.latitude.toString()) && !"4.9E-324".equals(arg0.longitude.toString())) {
                        // The origin is stored as "latitude,longitude" for the route requests. The
                        // displayed start is city plus district.
                        originLatLng = arg0.latitude.toString() + "," + arg0.longitude.toString()
                        startCity = arg0.city
                        contentEdit.text = arg0.city + arg0.district
                        route()
                    } else {
                        val mBuilder = android.app.AlertDialog.Builder(this@Activity_TrafficWeather)
                        mBuilder.setCancelable(true)
                        mBuilder.setTitle("提示")
                        mBuilder.setPositiveButton("确定") { _, _ -> }
                        mBuilder.setMessage("定位失败!请选择开始位置。")
                        mBuilder.show()
                    }
                }
            }
        })
        //开始定位
        mLocationClient?.start()
        // start() begins the client and requestLocation() asks for the fix.
        mLocationClient?.requestLocation()
    }

    // Routes once both ends are set, from a location fix or a picked place.
    fun route() {
        // Routing starts only when the destination text is no longer its
        // placeholder.
        if (!contentEdit.text.equals("点击选择起点")) {
            if (!toContentEdit.text.equals("点击选择终点")) {
                val start = LatLng(originLatLng.split(",")[0].toDouble(), originLatLng.split(",")[1].toDouble())
                val destination = LatLng(destinationLatLng.toString().split(",")[0].toDouble(), destinationLatLng.toString().split(",")[1].toDouble())// 计算距离
                // Under 500 m, the origin is cleared and a dialog is shown instead
                // of routing. Origin, text and startCity are all reset, so no
                // request runs.
                if (DistanceUtil.getDistance(start, destination) < 500) {
                    contentEdit.text = "点击选择起点"
                    startCity = ""
                    originLatLng = ""
                    val mBuilder = android.app.AlertDialog.Builder(this@Activity_TrafficWeather)
                    mBuilder.setCancelable(true)
                    mBuilder.setTitle("提示")
                    mBuilder.setPositiveButton("确定") { _, _ -> }
                    mBuilder.setMessage("目的地就在您的附近。")
                    mBuilder.show()
                } else {
                    // getBaiDuLine goes first because its
                    // compositeDisposable.clear() would otherwise cancel the other
                    // two.
                    getBaiDuLine()
                    getButtonBaiDuTime()
                    getButtonBaiDuTime1()
                }
            }
        }
    }

    // Activity_selectAddr's answer: with state "true", the place picked becomes the start
    // (request 1) or the destination (request 2).
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null || data.getStringExtra("state") != "true") return
        if (requestCode == 1) {
            originLatLng = data.getStringExtra("lat") + "," + data.getStringExtra("lon")
            startCity = data.getStringExtra("city")
            contentEdit.text = data.getStringExtra("addr")
        } else {
            destinationLatLng = data.getStringExtra("lat") + "," + data.getStringExtra("lon")
            endCity = data.getStringExtra("city")
            toContentEdit.text = data.getStringExtra("addr")
        }
        route()
    }

    // Sets the title bar, reads a preset destination, starts locating and wires the route tabs.
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("气象导航")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(clickFlag: Int) {
                if (clickFlag == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                }
            }
        })
        // All three extras are needed. Otherwise the destination keeps its placeholder and
        // positioning() will not route.
        if (intent.getStringExtra(param.lat) != null && intent.getStringExtra(param.lon) != null && intent.getStringExtra(param.addr) != null) {
            toContentEdit.text = intent.getStringExtra(param.addr)
            destinationLatLng = intent.getStringExtra(param.lat) + "," + intent.getStringExtra(param.lon)
        }

        positioning()
        showOpenEyes("62")

        // CHANGING transitions animate the layout when rows or the step list change visibility.
        trafficMain.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        // Toggles the step list and the button label between "详细" and "收起".
        msgInfoTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (msgInfoTv.text.equals("详细")) {
                    msgInfoTv.text = "收起"
                    stepRv.visibility = View.VISIBLE

                } else {
                    msgInfoTv.text = "详细"
                    stepRv.visibility = View.GONE

                }

            }
        })

        // Each of the nine tab views sets clickIndex first, so the replies know which route to
        // draw, recolors, and then starts all three requests in the same order.
        minTimeTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 0
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        minTimeCountTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 0
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        minTimeDistanceCountTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 0
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        mindistance.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 3
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        minDistanTimeCountTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 3
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        minDistanLengTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 3
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        noHighSpeed.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 1
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        noHighSpeedTimeCountTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 1
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        noHighSpeedTimeCountDisitTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickIndex = 1
                setTvColor()
                getBaiDuLine()
                getButtonBaiDuTime()
                getButtonBaiDuTime1()
            }
        })
        // Initial colors for clickIndex 0.
        setTvColor()
        contentEdit.setOnClickListener { startActivityForResult(Intent(this, Activity_selectAddr::class.java), 1) }
        toContentEdit.setOnClickListener { startActivityForResult(Intent(this, Activity_selectAddr::class.java), 2) }
        // Runs only the type "0" request. It clears the map, so the other two rows and their
        // sampling are not refreshed.
        searchBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getBaiDuLine()
            }
        })
        lineThree.alpha = 0.2f
        lineView.alpha = 0.2f


    }

    // Resets all tab texts to black, then highlights the three views of the selected route.
    fun setTvColor() {
        minTimeTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        mindistance.setTextColor(ContextCompat.getColor(this, R.color.black))
        noHighSpeed.setTextColor(ContextCompat.getColor(this, R.color.black))
        minTimeCountTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        minTimeDistanceCountTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        mindistance.setTextColor(ContextCompat.getColor(this, R.color.black))
        minDistanTimeCountTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        minDistanLengTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        noHighSpeedTimeCountTv.setTextColor(ContextCompat.getColor(this, R.color.black))
        noHighSpeedTimeCountDisitTv.setTextColor(ContextCompat.getColor(this, R.color.black))

        when (clickIndex) {
            0 -> {
                minTimeTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
                minTimeCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
                minTimeDistanceCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
            }
            3 -> {
                mindistance.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
                minDistanTimeCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
                minDistanLengTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
            }
            1 -> {
                noHighSpeed.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
                noHighSpeedTimeCountTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
                noHighSpeedTimeCountDisitTv.setTextColor(ContextCompat.getColor(this, R.color.colorTop))
            }
        }
    }


    // Fits the camera to the route's ends and animates a car marker along it. array must be
    // non-empty.
    fun markerMove(center: LatLng, array: Array<LatLng>) {

        var bound = LatLngBounds.Builder();             //可放入多个点，自动处理中心点及缩放级别

        // Only the first and last points set the bounds, so a route that bulges outside them can
        // be partly off screen.
        bound.include(array[0]);                        //路线起点
        bound.include(array[array.size - 1]);
        var u = MapStatusUpdateFactory.newLatLngBounds(bound.build());//放在参数里面的点在视图中居中
        baiduMap?.animateMapStatus(u);

        // Stops the old car's animation. The old marker itself was already removed by
        // getBaiDuLine's map clear.
        if (mMarker != null) {
            mMarker!!.cancelAnimation();
        }
        val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_car);
        var option = MarkerOptions().position(center).zIndex(999).icon(bitmap)
        // The cast assumes addOverlay returned a Marker. A null baiduMap throws here.
        mMarker = baiduMap?.addOverlay(option) as Marker;
        // The path starts at the marker's own position, which is array[0] as called, and then runs
        // through every route point.
        var transformation = Transformation(arrayOf(mMarker!!.position, *array));                   //设置路线
        // Travel always takes 15000 ms, whatever the route's length.
        transformation.setDuration(15000);                             //设置动画轨迹运动时间（毫秒）

        transformation.setAnimationListener(object : Animation.AnimationListener {                 //动画监听
            override fun onAnimationStart() {
            }

            override fun onAnimationEnd() {
            }

            override fun onAnimationCancel() {
            }

            override fun onAnimationRepeat() {
            }
        });
        mMarker!!.setAnimation(transformation as Animation?);
        mMarker!!.startAnimation();

    }

    // The map view must follow the activity lifecycle, so pause and resume are forwarded.
    override fun onPause() {
        super.onPause()
        trafficMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        trafficMap.onResume()
    }

    // Destroys the map view, stops the location client and cancels every pending request, so no
    // reply touches the destroyed views.
    override fun onDestroy() {
        super.onDestroy()
        mLocationClient?.stop()
        trafficMap.onDestroy()
        compositeDisposable.clear()
    }
}
