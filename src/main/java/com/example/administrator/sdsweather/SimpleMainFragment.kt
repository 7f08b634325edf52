/*
 * Main screen fragment that lives in a view pager and runs its setup after the layout is inflated.
 * onViewCreated first measures the display into dm, then shows the privacy prompt or asks for
 * permissions, then builds the views and loads data in a fixed order. Touches on the arc progress
 * bar turn off pull-to-refresh while the finger is down and pass the bar's scroll-adjusted
 * position to it on every down, move and up event. A top pull-to-refresh calls getAllType and
 * getSolarTerms again. The many fields are shared state that these setup and reload calls read and
 * fill.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCoder
import com.example.administrator.sdsweather.MoveRecycler.MyAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ColorArcProgressBar
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog
import com.example.administrator.sdsweather.model.ColorTimeData
import com.example.administrator.sdsweather.model.CropLevel
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import android.content.Intent
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.example.administrator.sdsweather.adapter.MenuAdapter
import com.example.administrator.sdsweather.main.four.RealScene.RealSceneMainActivity
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.main.three.Gaojing.GaoJingSetActivity
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity
import com.example.administrator.sdsweather.main.three.jiaoliu.Activity_communication_main
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersRecordActivity
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropRecordActivity
import com.example.administrator.sdsweather.main.two.LatticeWeather.LiveMapActivity
import com.example.administrator.sdsweather.main.two.indicator.addIndicatorMainActivity
import com.example.administrator.sdsweather.main.two.mydiary.activity.newDiaryActivity
import com.example.administrator.sdsweather.main.two.zizhu.activity_changeshengyu_new
import com.example.administrator.sdsweather.net.WeatherNet
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.app.Activity
import android.graphics.Bitmap
import android.support.v4.app.Fragment
import android.widget.TextView
import android.widget.ZoomControls
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLngBounds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.adapter.RaderMapAdapter
import io.reactivex.Observable
import okhttp3.ResponseBody
import org.json.JSONObject
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import android.graphics.Color
import com.example.administrator.sdsweather.adapter.ActivityAdapter
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.ActivitySYDModel
import com.example.administrator.sdsweather.model.PlantCountModel
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.Utils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ValueFormatter
import kotlinx.android.synthetic.main.fragment_simple_main.*
import android.support.annotation.NonNull
import android.support.v4.view.ViewPager
import com.example.administrator.sdsweather.custom.ViewPagerSlide
import com.example.administrator.sdsweather.fragment.HourRainFragment
import com.example.administrator.sdsweather.fragment.MinuteFragment
import com.example.administrator.sdsweather.fragment.NQZHFragment
import com.example.administrator.sdsweather.fragment.SYDHFragment
import com.example.administrator.sdsweather.model.IndicatorElementModel
import com.example.administrator.sdsweather.model.MinuteRainModel
import com.example.administrator.sdsweather.net.ServiNet
import java.util.ArrayList
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.main.one.main.cropLocalhostDialog
import com.example.administrator.sdsweather.main.one.main.followCropDialog
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.userinfo.activity.Dialog_ProductType
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import java.util.HashMap
import com.example.administrator.sdsweather.main.three.news.entity.news
import com.example.administrator.sdsweather.main.three.tongzhi.TongzhiInfoAcitivy
import com.example.administrator.sdsweather.model.SuitSYDModel
import com.example.administrator.sdsweather.model.TokenEnt
import com.example.administrator.sdsweather.model.UserEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.fragment.HourFragment
import com.example.administrator.sdsweather.fragment.SevenWeatherFragment
import com.example.administrator.sdsweather.model.AirqualityEnt
import com.example.administrator.sdsweather.model.RegionIdEnt
import com.example.administrator.sdsweather.util.SimpleHUD
import com.google.gson.Gson
import android.support.v4.content.ContextCompat
import com.example.administrator.sdsweather.customview.RangeSeekBar.OnRangeChangedListener
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar
import com.example.administrator.sdsweather.customview.pickerview.data.Type
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener
import com.example.administrator.sdsweather.model.Warning
import java.text.ParseException
import java.util.Locale
import retrofit2.Retrofit
import android.content.Context
import com.example.administrator.sdsweather.adapter.WarningAdapter
import com.example.administrator.sdsweather.model.SiteEnt
import android.annotation.SuppressLint
import com.example.administrator.sdsweather.customview.RainView.DynamicWeatherView
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.LiveApiModel
import java.text.DecimalFormat
import java.util.Collections
import org.json.JSONArray
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.support.annotation.RequiresApi
import com.example.administrator.sdsweather.adapter.ColorListAdapter
import com.example.administrator.sdsweather.model.ColorListModel
import com.example.administrator.sdsweather.model.TzInfoEnt
import com.example.administrator.sdsweather.util.MainImageUtils
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import java.net.URLEncoder
import android.os.Handler
import android.support.v4.widget.DrawerLayout
import android.view.Gravity
import com.example.administrator.sdsweather.customview.RainView.RainTypeImpl
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_selectAddr
import com.example.administrator.sdsweather.main.one.main.Dialog_crop
import com.example.administrator.sdsweather.main.one.main.MenuSettingActivity
import com.example.administrator.sdsweather.main.one.warning.activity.ServiceInfoActivity
import com.example.administrator.sdsweather.main.one.warning.activity.YujingMainActivity
import com.example.administrator.sdsweather.main.three.LeidaAndYun.Activity_RadatChartN
import com.example.administrator.sdsweather.main.two.beforweather.activity.MinuteWeatherActivity
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity
import com.example.administrator.sdsweather.main.two.changguiZaiHai.changguiZaiHaiActivity
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.main.two.nongqichanp.ZhuiZongActivity
import com.example.administrator.sdsweather.util.ViewClickUtils
import pl.droidsonroids.gif.GifImageView
import android.animation.ValueAnimator
import android.os.Vibrator
import android.support.v7.widget.GridLayoutManager
import com.example.administrator.sdsweather.MoveRecycler.OnRecyclerItemClickListener
import com.example.administrator.sdsweather.util.popupwindow.BubblePopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.Manifest
import android.content.DialogInterface
import android.location.LocationManager
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.example.administrator.sdsweather.main.two.weather.DangQianWeatherDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

/**
 * Registers itself as the SwipyRefreshLayout listener, so onRefresh receives pulls from both edges
 * and must check the direction.
 */
class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {
    /** The home's view by id, for the helpers written against the Activity form of this screen. */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    private var activityMax = 0
    private var activityMin = 0
    var baiduMap: BaiduMap? = null
    private var cropCList: List<String>? = null
    var cropLevelValue: CropLevel? = null
    private var headImg: String? = null
    var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null
    var mLeftValue = 0f
    private var mLocationClient: LocationClient? = null
    var mMoveLeftValue = 0f
    var mMoveRightValue = 0f
    var mRightValue = 0f
    var myCropList: List<CropTypeEnt.OBean>? = null
    private var noLookNumberAll = 0
    var northeast: LatLng? = null
    var onStart = false
    private var option: LocationClientOption? = null
    var playDisposable: Disposable? = null
    var pointMark: Overlay? = null
    var readerMark: Overlay? = null
    var rederPathList: List<String>? = null
    var rederTimeList: List<String>? = null
    private var size = 0
    var southwest: LatLng? = null

    var playText: String = ""
    var touchMenu = true
    var firstLoding = true
    var firstInit = true
    var mMainActivity: MainActivity? = null

    /**
     * Stores the host activity. mMainActivity stays null until this is called.
     */
    fun init(main: MainActivity) {
        this.mMainActivity = main
    }

    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        // Only a pull from the top reloads. A bottom pull skips the reload but still clears the
        // spinner below.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            getAllType()
            getSolarTerms()
        }
        // The spinner is switched off as soon as the reload calls return, whatever the direction.
        // It does not wait for any results those calls deliver later.
        this.requireView().findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).setRefreshing(false)
    }

    var dialog: AlertDialog? = null
    var myAdapter: MyAdapter? = null
    var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Starts with two entries. The list is mutable, so other code can add tabs.
     */
    val titles: MutableList<String> = mutableListOf("12", "18")
    internal var sizeOne = 0
    private var address = ""
    private var cityAddress = ""
    val dm: DisplayMetrics = DisplayMetrics()

    // dm is only filled in onViewCreated, so the width is read when asked for
    val mScreenWidth: Int
        get() = dm.widthPixels
    var weatherType: String = "晴"
    val retrofit = RetrofitU.create()
    val geoCoder = GeoCoder.newInstance()
    val geoCoder_yujing = GeoCoder.newInstance()
    val jylxValues: MutableList<String> = ArrayList()
    var rainCompositeDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * Read once, when the fragment instance is constructed. Later changes stored in MyApp are not
     * picked up here unless the code assigns this field again.
     */
    var selectCropId = MyApp.getSaveFarmId()
    var checkCropList: MutableList<RuralEnt.OBean> = ArrayList()
    /**
     * Also read once, at construction, like selectCropId.
     */
    private var localhostClickId = MyApp.getLocalId()
    var cropValueMap: HashMap<String, TzRearEnt.OBean> = HashMap()
    var zuowuValueMap: HashMap<String, CropTypeEnt.OBean> = HashMap()
    val cList: ArrayList<String> = ArrayList()
    val cropIdList: ArrayList<String> = ArrayList()
    /**
     * Keeps only month and day with zero padding, so March 5 becomes "0305" and the year is
     * dropped.
     */
    var sf: SimpleDateFormat = SimpleDateFormat("MMdd")
    var colorDataList: MutableList<ColorTimeData> = ArrayList()
    private var firstCome = true
    val LON: String = "117.152414"
    val LAT: String = "36.652116"

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // inflater!! throws if the framework passes a null inflater.
        val view = inflater!!.inflate(R.layout.activity_simplemain, container, false)
        super.onCreate(savedInstanceState)
        return view
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fills dm before any other setup step runs, so mScreenWidth returns the real width only
        // after this line.
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        getEmployNum()
        // Runs before initView, so the privacy dialog or the permission request starts before the
        // views are set up.
        showPrivacyDialog()
        initView()
        // The listener has to be attached after initView and before setView. Each handled event
        // looks up the views again through requireView, so it needs the fragment's view to exist.
        this.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
            .setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent): Boolean {
                    // ACTION_DOWN turns off swipe refresh, so a drag on the bar is not read as a
                    // pull on the outer layout.
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        this@SimpleMainFragment.requireView().findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main)
                            .setEnabled(false)
                        // The first argument is the bar's top minus the scroll offset plus
                        // syqLay's top. For example, with a bar top of 40, scrollY of 100 and
                        // syqLay top of 300, it passes 240. The second argument is the bar's left
                        // edge, and the third is syqLay's top plus sydParLay's top.
                        this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                            .initLeft(
                                this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                                    .getTop()!! - this@SimpleMainFragment.requireView()
                                    .findViewById<NestedScrollView>(R.id.includeScroll)
                                    .getScrollY() + this@SimpleMainFragment.requireView()
                                    .findViewById<RelativeLayout>(R.id.syqLay).top,
                                this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                                    .getLeft()!!,
                                this@SimpleMainFragment.requireView().findViewById<RelativeLayout>(R.id.syqLay).top + this@SimpleMainFragment.requireView()
                                    .findViewById<LinearLayout>(R.id.sydParLay).top
                            )
                    } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                        // ACTION_UP and ACTION_CANCEL send the same three values again before
                        // swipe refresh is turned back on.
                        this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                            .initLeft(
                                this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                                    .getTop()!! - this@SimpleMainFragment.requireView()
                                    .findViewById<NestedScrollView>(R.id.includeScroll)
                                    .getScrollY() + this@SimpleMainFragment.requireView()
                                    .findViewById<RelativeLayout>(R.id.syqLay).top,
                                this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                                    .getLeft()!!,
                                this@SimpleMainFragment.requireView().findViewById<RelativeLayout>(R.id.syqLay).top + this@SimpleMainFragment.requireView()
                                    .findViewById<LinearLayout>(R.id.sydParLay).top
                            )
                        // Turns swipe refresh back on. Only ACTION_UP and ACTION_CANCEL reach this line.
                        this@SimpleMainFragment.requireView().findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main)
                            .setEnabled(true)
                    } else if (event.action == MotionEvent.ACTION_MOVE) {
                        // Each ACTION_MOVE recomputes the offsets, so a scroll during the drag is
                        // reflected in the values sent to the bar.
                        this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                            .initLeft(
                                this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                                    .getTop()!! - this@SimpleMainFragment.requireView()
                                    .findViewById<NestedScrollView>(R.id.includeScroll)
                                    .getScrollY() + this@SimpleMainFragment.requireView()
                                    .findViewById<RelativeLayout>(R.id.syqLay).top,
                                this@SimpleMainFragment.requireView().findViewById<ColorArcProgressBar>(R.id.colorBar)
                                    .getLeft()!!,
                                this@SimpleMainFragment.requireView().findViewById<RelativeLayout>(R.id.syqLay).top + this@SimpleMainFragment.requireView()
                                    .findViewById<LinearLayout>(R.id.sydParLay).top
                            )
                    }
                    // Returning false leaves the event unconsumed, so ColorArcProgressBar still
                    // gets its own onTouchEvent after these offsets are set.
                    return false
                }

            })
        // The rest of the setup runs in this order. The animated weather view starts with the
        // default weatherType, and then the solar terms and the top menu list are loaded.
        setView()
        addSwipeRefreshLayout()
        getLoginTime()
        getAnimaterweather(weatherType)
        getSolarTerms()
        addTopMentuRv()
    }

    /**
     * A null value for the "YINSI" key under "select_city" means nothing has been stored yet. In
     * that case the prompt is shown; any stored value skips it and asks for permissions at once.
     */
    private fun showPrivacyDialog() {
        var YINSI =
            SharedPreferencesUtils.getSharedPreferences(requireActivity(), "select_city", "YINSI")
        if (YINSI == null) {
            val fragment = PrivacyTipsDialog()
            // The dialog cannot be cancelled, so the user must choose an option before the
            // callback can run.
            fragment.setCancelable(false)
            // permissions are asked for once the privacy tips have been answered
            fragment.itemClickUnit { initPermission() }
            // Shown through the activity's platform fragmentManager rather than a support child
            // manager, so the dialog belongs to the activity and not to this fragment.
            fragment.show(requireActivity().fragmentManager, "PrivacyTipsDialog")
        } else {
            initPermission()
        }
    }


    /*
     * Drives a main-screen fragment that shows a horizontal menu of feature entries, looks up a region
     * for the saved device location, and plays pulsing ring animations before revealing a result card.
     * Menu taps are routed by each entry's display name to an activity intent, which is passed through
     * MyApp.checkToRegister. The region path starts in getProductRecordRv. It seeds a region id from
     * preferences, reverse-geocodes the stored coordinates with the shared GeoCoder and, once a city
     * is known, hands the id to getProjectByRegion for a network request. The two animation methods
     * animate separate wave images, and when either one finishes it swaps the placeholder layout for
     * the card. Every view lookup goes through view!!, so these methods may only run while the
     * fragment's view exists.
     */
    /**
     * Also acts as the SwipyRefreshLayout refresh listener. The menu's scroll listener below switches
     * that same refresh layout on and off, so the refresh gesture and the horizontal menu scroll do
     * not compete.
     */
    //西南
    //东北

    /**
     * Builds the top menu's data, layout manager, click routing and scroll handling. It reads the
     * RecyclerView through view!!, so it must run after the view has been created.
     */
    private fun addTopMentuRv(){
        val dataList = arrayListOf<menuEntity> ()
        // Eight entries appear in this order. Their backgrounds alternate between the two
        // drawables, starting with xml_main_menubg. The title text doubles as the key that the
        // click handler matches on.
        dataList.add(menuEntity("生育期调整",R.drawable.ic_main_zhibiao,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("指标配置",R.drawable.ic_main_setting,
                R.drawable.xml_main_zaiqing_menubg))
        dataList.add(menuEntity("时景",R.drawable.ic_menu_liveimg,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("种植交流",R.drawable.ic_main_jiaoliu,
                R.drawable.xml_main_zaiqing_menubg))
        dataList.add(menuEntity("种植日记",R.drawable.ic_main_riji,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("告警设置",R.drawable.ic_main_gaojing,
                R.drawable.xml_main_zaiqing_menubg))
        dataList.add(menuEntity("气象导航",R.drawable.ic_main_navigation,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("实况地图",R.drawable.ic_main_map,
                R.drawable.xml_main_zaiqing_menubg))
        val menuAdapter = MenuAdapter(dataList)

        // A horizontal layout makes the menu scroll sideways, which is why the scroll listener
        // below has to manage the vertical refresh gesture.
        val layoutManager= LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.topMenuRv).layoutManager = layoutManager
        // Routing compares the tapped entry's name with literal titles, so a title edited in the
        // list above must be edited here too. A name with no matching branch falls through the
        // when without doing anything.
        menuAdapter.itemClickUnit{
            when {
                it.name == "种植日记" -> {
                    val intent = Intent(activity, newDiaryActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)

                }
                it.name == "灾情直报" -> {
                    val intent = Intent(activity, DisasterRecordActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "种植交流" -> {
                    val intent = Intent(activity, Activity_communication_main::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "告警设置" -> {
                    val intent = Intent(activity, GaoJingSetActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "生育期调整" -> {
                    val intent = Intent(activity, activity_changeshengyu_new::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                // This is the only branch that passes true to checkToRegister; every other branch
                // passes false.
                it.name == "种植区域" -> {
                    val intent = Intent(activity, CropManagerActivity::class.java)
                    MyApp.checkToRegister(true, activity, intent)
                }
                it.name == "气象导航" -> {
                    val intent = Intent(activity, Activity_TrafficWeather::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "实况地图" -> {
                    val intent = Intent(activity, LiveMapActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "赏花" -> {
                    val intent = Intent(activity, marvelFlowersRecordActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "采摘" -> {
                    val intent = Intent(activity, PickCropRecordActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "时景" -> {
                    val intent = Intent(activity, RealSceneMainActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "指标配置" -> {
                    val intent = Intent(activity, addIndicatorMainActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.topMenuRv).adapter = menuAdapter
        menuAdapter.notifyDataSetChanged()
        // Keeps the pull-to-refresh layout disabled while the menu is being scrolled sideways, and
        // turns it back on when the scroll state changes.
        view!!.findViewById<RecyclerView>(R.id.topMenuRv).addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When touchMenu is false, every scroll step disables the refresh layout. When it
                // is true, that one step leaves the layout alone and clears the flag, so only the
                // next step disables it.
                if (!touchMenu) {
                    view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = false
                } else {
                    touchMenu = false
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change, including a return to idle, re-enables refresh, so the
                // layout never stays disabled after the menu stops.
                view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = true
            }
        })
    }
    /**
     * Works out a region id and starts the region request. The id begins as the stored preference,
     * and the first POI city from a reverse geocode of the saved coordinates can replace it.
     * getProjectByRegion runs from inside the asynchronous geocode callback, not from this method.
     */
    private fun getProductRecordRv() {
        var regionid = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext, "regionid", "regionid")
        // A missing or empty stored id falls back to "1", so a value is always available even when
        // geocoding finds no city.
        if (null == regionid || "" == regionid) {
            regionid = "1"
        }
        val longitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude").toDouble()
        val latitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude").toDouble()
        val item = LatLng(latitude, longitude)
        // The listener is attached before reverseGeoCode is called so that the asynchronous result
        // has a handler when it arrives. The callback writes to the captured regionid variable.
        geoCoder!!.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
                // 获取地理编码结果
            }

            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                try {
                    if (reverseGeoCodeResult != null) {
                        // Only the first POI is used. A null or empty POI list leaves regionid at
                        // its stored or default value.
                        if (reverseGeoCodeResult.poiList != null && reverseGeoCodeResult.poiList.size >= 1) {
                            val poiInfo = reverseGeoCodeResult.poiList[0]
                            val city = poiInfo.city
                            // Substring tests run in order and the first match wins. For example,
                            // a city "青岛市" contains "青岛", so regionid becomes "14". A city that
                            // matches none of the tests keeps the earlier value.
                            if (city.contains("济南")) {
                                regionid = "2"
                            } else if (city.contains("青岛")) {
                                regionid = "14"
                            } else if (city.contains("淄博")) {
                                regionid = "26"
                            } else if (city.contains("枣庄")) {
                                regionid = "36"
                            } else if (city.contains("东营")) {
                                regionid = "44"
                            } else if (city.contains("烟台")) {
                                regionid = "51"
                            } else if (city.contains("潍坊")) {
                                regionid = "65"
                            } else if (city.contains("济宁")) {
                                regionid = "79"
                            } else if (city.contains("泰安")) {
                                regionid = "92"
                            } else if (city.contains("威海")) {
                                regionid = "100"
                            } else if (city.contains("日照")) {
                                regionid = "106"
                            } else if (city.contains("临沂")) {
                                regionid = "116"
                            } else if (city.contains("德州")) {
                                regionid = "130"
                            } else if (city.contains("聊城")) {
                                regionid = "143"
                            } else if (city.contains("滨州")) {
                                regionid = "153"
                            } else if (city.contains("菏泽")) {
                                regionid = "162"
                            }
                        }
                    }
                    // Runs after every non-throwing callback, whether or not a city matched, so
                    // each geocode result leads to exactly one request.
                    getProjectByRegion(regionid)
                } catch (e: Exception) {
                    // Any exception, such as a null city reaching contains, is logged. The request
                    // then still goes out with whatever regionid held when the exception occurred.
                    Log.e("dxq", "e:" + e.message)
                    getProjectByRegion(regionid)
                }

            }
        })
        // 反Geo搜索
        geoCoder!!.reverseGeoCode(ReverseGeoCodeOption()
                .location(item))

    }

    /**
     * Sends groupByCityApp with the given region id and a fixed second argument of "1". The call
     * is subscribed on the io scheduler and observed on the Android main thread, so the observer
     * callbacks run on the UI thread.
     */
    private fun getProjectByRegion(regionid:String){
        val retrofit = RetrofitU.create()
        retrofit.create(WeatherNet::class.java)
                .groupByCityApp(regionid, "1")
                .subscribeOn(Schedulers.io())
                //订阅者所运行的线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅者
                .subscribe(ProjectByRegionObserver(this))
    }
    /**
     * First pulse ring: iv_wave_1 grows from full size to 1.4x while fading from opaque to half
     * alpha. Its end listener reveals the result card.
     */
    private fun setAnim1(){
        val animationSet = AnimationSet(true)
        // Pivots of 0.5 relative to the view itself make the scaling grow outward from the image's
        // centre instead of from its top-left corner.
        val scaleAnimation = ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alphaAnimation = AlphaAnimation(1f, 0.5f)
        scaleAnimation.duration = 800
        scaleAnimation.repeatCount = Animation.INFINITE
        //重复次数
        alphaAnimation.repeatCount = Animation.INFINITE
        // AnimationSet(true) gives both children the set's interpolator, and this duration is
        // applied to the children as well, so scale and fade stay in step over 800 ms.
        animationSet.duration = 800
        animationSet.addAnimation(scaleAnimation)
        //向AnimationSet中添加动画效果
        animationSet.addAnimation(alphaAnimation)
        // These assignments come after the INFINITE ones, so the values in force are 7 for both
        // the scale and the alpha child.
        scaleAnimation.repeatCount = 7
        //重复次数
        alphaAnimation.repeatCount = 7

        view!!.findViewById<ImageView>(R.id.iv_wave_1).startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
                Log.e("dxq","onAnimationRepeat")
            }

            // The end swap hides this wave and the placeholder layout and shows the
            // anitiomEndLayout card. setAnim2's listener performs the same swap, so whichever set
            // ends first reveals the card.
            override fun onAnimationEnd(animation: Animation?) {
                view!!.findViewById<ImageView>(R.id.iv_wave_1).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.anitiomBeforLayout).visibility = View.GONE
                view!!.findViewById<CardView>(R.id.anitiomEndLayout).visibility = View.VISIBLE

            }

            override fun onAnimationStart(animation: Animation?) {
                Log.e("dxq","onAnimationStart")
            }

        })
    }

    /**
     * Second pulse ring: it starts where setAnim1 stops, at 1.4x scale and 0.5 alpha, and
     * continues to 1.8x and 0.1 alpha on iv_wave_2. Run together, the two sets look like a wider,
     * fainter outer ring.
     */
    private fun setAnim2() {
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alphaAnimation = AlphaAnimation(0.5f, 0.1f)
        scaleAnimation.duration = 800
        scaleAnimation.repeatCount = Animation.INFINITE
        //重复次数
        alphaAnimation.repeatCount = Animation.INFINITE
        animationSet.duration = 800
        animationSet.addAnimation(scaleAnimation)
        //向AnimationSet中添加动画效果
        animationSet.addAnimation(alphaAnimation)
        // As in setAnim1, these later assignments replace the INFINITE repeat counts with 7 for
        // both children.
        scaleAnimation.repeatCount = 7
        //重复次数
        alphaAnimation.repeatCount = 7

        view!!.findViewById<ImageView>(R.id.iv_wave_2).startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
                Log.e("dxq","onAnimationRepeat")
            }

            // Hides iv_wave_2 and makes the same placeholder-to-card swap as setAnim1. Repeating
            // those visibility settings changes nothing if the other set has already ended.
            override fun onAnimationEnd(animation: Animation?) {
                view!!.findViewById<ImageView>(R.id.iv_wave_2).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.anitiomBeforLayout).visibility = View.GONE
                view!!.findViewById<CardView>(R.id.anitiomEndLayout).visibility = View.VISIBLE

            }

            override fun onAnimationStart(animation: Animation?) {
                Log.e("dxq","onAnimationStart")
            }

        })
    }

    /*
     * Shows a recent animated radar image sequence on a Baidu map inside a fragment. getRadatChart
     * locks the map in place and calls initReaderMap, which requests image paths for roughly the last
     * 101 minutes. It then builds a horizontal time strip with initRaderRv and draws the newest frame
     * through addImage. A play button toggles between playRederMap, which advances one frame per
     * second, and pauseReaderMap. The button's view tag holds the play state, and the last requested
     * frame is kept in readerMark so each new frame replaces the old one.
     */
    /**
     * Every request and playback subscription is added to compositeDisposable, so all of them are
     * disposed through that one container.
     */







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
        var index = adapter.mInex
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
                        adapter.mInex = index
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


    /*
     * Loads farm-activity data for the saved farm and shows it in two views: per-activity lists in a
     * RecyclerView and total counts per activity in a bar chart. getActivityNumber sends the saved
     * farm id and the stored longitude and latitude. It shows the section only when at least one
     * activity list holds a real entry, then hands the lists to initActivityViewPapger.
     * initActivityBar() fetches counts by name and passes them to the initActivityBar(list) overload,
     * which builds the chart data with getBarDatayuliang and draws it with showChart.
     * getBarDatayuliang must run before showChart, because it fills jylxValues and raises activityMax,
     * and showChart reads both for the labels and the axis ceiling.
     */

    // X-axis labels for the bar chart, one per bar, in the same order as the bar entries;
    // getBarDatayuliang clears and refills this list on every call.

    // Highest bar value seen so far; getBarDatayuliang only ever raises it, and showChart uses
    // activityMax + 10 as the left axis ceiling.

    // Used only for the right axis ceiling, as activityMin + 10; showChart hides the right axis
    // labels.

    // 农事活动
    fun getActivityNumber() {
        val retrofitUtil = RetrofitU.create()
        val userInfoNet = retrofitUtil.create(indicatorNet::class.java)
        val plotId = MyApp.getSaveFarmId()
        val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        // The section starts hidden and becomes visible again only in onNext, and only when a list
        // holds a real entry.
        lay_activitymain.visibility = View.GONE
        val observable = userInfoNet.getActivitySyd(plotId.toString(),lat,lon)
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ActivitySYDModel> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is added to compositeDisposable, the same container the
                        // count request uses.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: ActivitySYDModel) {
                        // A response counts as success only when e is 1 and o is non-null. If e is
                        // 2 the section is hidden explicitly; any other e leaves it hidden from
                        // the earlier call.
                        if (value.e == 1 && value.o != null) {
                            var list = value.o
                            // finValue becomes true at the first entry in any of the six lists
                            // that is non-null and not "-9999". Each break exits only its own
                            // loop, so later lists are still scanned without changing the result.
                            // For example, if the first list is all "-9999" and the second is
                            // ["-9999","3"], finValue is true.
                            var finValue = false
                            if (list.喷药 != null) {
                                for (i in list.喷药) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.灌溉 != null) {
                                for (i in list.灌溉) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.施肥 != null) {
                                for (i in list.施肥) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.晾晒 != null) {
                                for (i in list.晾晒) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.播种 != null) {
                                for (i in list.播种) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            if (list.收获 != null) {
                                for (i in list.收获) {
                                    if (i != null && i != "-9999") {
                                        finValue = true
                                        break
                                    }
                                }
                            }
                            // 设置显示
                            if (finValue) {
                                // The lists are bound to the RecyclerView before the section is
                                // made visible.
                                initActivityViewPapger(value.o)
                                lay_activitymain.visibility = View.VISIBLE
                            }else{
                                lay_activitymain.visibility = View.GONE
                            }

                        }else if(value.e == 2) {
                            lay_activitymain.visibility=View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        // On a network or parsing error, a generic error is shown and the activity
                        // section stays hidden.
                        Utils.showError()
                        lay_activitymain.visibility = View.GONE
                    }

                    override fun onComplete() {
                    }
                })

    }

    // 农事活动
    fun initActivityBar() {

        val retrofitUtil = RetrofitU.create()

        val userInfoNet = retrofitUtil.create(indicatorNet::class.java)
        val observable = userInfoNet.getPlantByName()

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<PlantCountModel> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: PlantCountModel) {
                        if (value.e == 1 && value.o != null) {
                            // The non-null o list goes to the initActivityBar(list) overload, not
                            // to this no-argument method.
                            initActivityBar(value.o)
                            value.s?.let {
                                try {
                                    // s is parsed as a float and rounded, so "12.6" shows as 13.
                                    // If parsing fails, the raw text is shown instead.
                                    activeCountNumberTv.text = "活跃\n人数\n" + Math.round(value.s.toString().toFloat()) + "(人)"
                                } catch (e: Exception) {
                                    activeCountNumberTv.text = "活跃\n人数\n" + value.s.toString() + "(人)"
                                }
                            }
                        } else {
                            // An empty list still draws a chart, because getBarDatayuliang seeds
                            // all six activities with zero.
                            initActivityBar(ArrayList<PlantCountModel.OBean>())
                            activeCountNumberTv.text = "活跃\n人数\n0(人)"
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showError()
                        initActivityBar(ArrayList<PlantCountModel.OBean>())
                        activeCountNumberTv.text = "活跃\n人数\n0(人)"
                    }

                    override fun onComplete() {
                    }
                })


    }

    // 初始化农事活动
    fun initActivityViewPapger(list: ActivitySYDModel.OBean) {
        // Only non-null activity lists go into the map, so the adapter never sees a key whose list
        // is null.
        var saveMap = HashMap<String, List<String>>()
        if (list.喷药 != null) {
            saveMap["喷药"] = list.喷药
        }
        if (list.灌溉 != null) {
            saveMap["灌溉"] = list.灌溉
        }
        if (list.施肥 != null) {
            saveMap["施肥"] = list.施肥
        }
        if (list.晾晒 != null) {
            saveMap["晾晒"] = list.晾晒
        }
        if (list.播种 != null) {
            saveMap["播种"] = list.播种
        }
        if (list.收获 != null) {
            saveMap["收获"] = list.收获
        }

        // Seven empty strings are stored under the 日期 key as its list.
        var timeList = ArrayList<String>()
        for (i in 0..6) {
            timeList.add("")
        }
        saveMap["日期"] = timeList

        // 日期 is always placed first in keysList. The other keys follow in HashMap iteration order,
        // not in the order they were inserted.
        var keysList = ArrayList<String>()
        keysList.add("日期")
        for (it in saveMap.keys) {
            if ("日期" != it)
                keysList.add(it)
        }
        var adapter = ActivityAdapter(saveMap, activity, keysList, fragmentManager)
        val mManager = LinearLayoutManager(activity)
        mManager.orientation = LinearLayoutManager.VERTICAL
        activityRecycler.layoutManager = mManager
        activityRecycler.adapter = adapter
        // The adapter is created fresh on every call and replaces any previous one on
        // activityRecycler.
        adapter.notifyDataSetChanged()
    }
    // 初始化农事活动图表
    fun initActivityBar(value: List<PlantCountModel.OBean>) {
        // Every bar gets the same fixed colour, rgb(3, 169, 244).
        val mBarData = getBarDatayuliang(value, Color.rgb(3, 169, 244))
        if (mBarData != null) {
            showChart(activityBarChart, mBarData, jylxValues)
        }
    }
    private fun getBarDatayuliang(list: List<PlantCountModel.OBean>, color: Int): BarData? {
        // Clearing the labels first stops repeated calls from adding extra labels beyond the six
        // bars.
        jylxValues.clear()
        val yValues = ArrayList<BarEntry>()
        val saveMap = hashMapOf<String, String>()
        // All six activities are seeded with "0", so each one gets a bar even when the response
        // omits it.
        saveMap["喷药"] = "0"
        saveMap["灌溉"] = "0"
        saveMap["施肥"] = "0"
        saveMap["晾晒"] = "0"
        saveMap["播种"] = "0"
        saveMap["收获"] = "0"
        val colors = IntArray(saveMap.keys.size)
        for (i in 0 until list.size) {
            // Names outside the six seeded keys are ignored. If a name appears twice, the last
            // count wins. Example: [{灌溉, 5}, {other, 3}] gives 灌溉 the value "5", leaves the other
            // five at "0", and drops "other".
            if (saveMap.keys.contains(list[i].name)) {
                saveMap[list[i].name] = list[i].count.toString()
            }
        }
        var i = 0
        for (it in saveMap.keys) {
            jylxValues.add(it)
            // The x index i matches the label's position in jylxValues, so each bar lines up with
            // its label.
            yValues.add(BarEntry(saveMap[it]!!.toFloat(), i))
            if (saveMap[it]!!.toFloat() > activityMax) {
                // With the example counts, activityMax rises to 5 if it was lower, so the left
                // axis later spans 0 to 15.
                activityMax = saveMap[it]!!.toInt()
            }
            i += 1
        }
        for (i in 0 until jylxValues.size)
            // colors has one slot per seeded key, six in all, and every slot gets the same colour.
            colors[i] = color

        //设置属性
        val mBarDataSet = BarDataSet(yValues, "农事活动")
        mBarDataSet.barSpacePercent = 50f
        mBarDataSet.setColors(*colors)//设置多种颜色
        mBarDataSet.valueTextSize = 12f
        mBarDataSet.valueTextColor = resources.getColor(R.color.black)
        mBarDataSet.setDrawValues(true)
        //作为DataSet 传入
        val mBarDataSets = ArrayList<BarDataSet>()
        mBarDataSets.add(mBarDataSet)
        val mBarData = BarData(jylxValues, mBarDataSets)
        // Bar values are truncated to whole numbers, so 4.0 is drawn as "4".
        mBarDataSet.valueFormatter = ValueFormatter { value -> value.toInt().toString() }
        // yValues always holds one entry per seeded key, so this returns null only if the seed map
        // is empty.
        return if (yValues.size == 0) {
            null
        } else {
            mBarData
        }
    }

    private fun showChart(barChart: BarChart, barData: BarData, ArcValues: List<String>) {
        // Any exception while configuring the chart is only printed, which can leave the chart
        // partly set up.
        try {
            barChart.setDrawBorders(false)
            barChart.setDescription("")
            barChart.setNoDataText("无农事活动记录")
            barChart.setDrawGridBackground(false)
            //  去掉横纵坐标线
            barChart.xAxis.setDrawGridLines(false)
            barChart.axisRight.setDrawGridLines(false)
            barChart.axisLeft.setDrawGridLines(false)
            barChart.setBackgroundColor(Color.WHITE)

            barChart.setDrawBorders(false)

            // Touch, scaling and dragging are all disabled, so the chart is display-only.
            barChart.setTouchEnabled(false)
            barChart.setScaleEnabled(false)
            barChart.setDragEnabled(false)

            //  去掉坐标轴
            barChart.axisLeft.setDrawAxisLine(false)
            barChart.axisRight.setDrawAxisLine(false)
            barChart.xAxis.setDrawAxisLine(true)

            //  去右边文字
            barChart.axisRight.setDrawLabels(false)
            barChart.axisLeft.setDrawLabels(false)
            val xAxis = barChart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM

            val leftAxis = barChart.axisLeft
            leftAxis.setTextColor(resources.getColor(R.color.black))
            leftAxis.setStartAtZero(false)

            //影响左侧Y轴坐标轴的显示
            leftAxis.axisMinValue = 0f
            // The 10-unit headroom keeps the tallest bar and its value label below the top of the
            // chart. Example: activityMax 5 gives an axis from 0 to 15.
            leftAxis.axisMaxValue = (activityMax + 10).toFloat()

            val rightAxis = barChart.axisRight
            rightAxis.setTextColor(resources.getColor(R.color.black))
            //影响右侧Y轴坐标轴的显示
            rightAxis.setStartAtZero(false)
            rightAxis.axisMinValue = 0f
            rightAxis.axisMaxValue = (activityMin + 10).toFloat()
            //设置横坐标文字大小
            barChart.xAxis.textSize = 12f
            xAxis.textSize = 12f

            //设置横坐标文字颜色
            barChart.xAxis.textColor = resources.getColor(R.color.black)

            //控制 X坐标横坐标是否全部显示
            barChart.xAxis.setLabelsToSkip(0)

            barChart.setPinchZoom(false)
            // This setting runs after the white background set earlier, so the chart ends up
            // transparent.
            barChart.setBackgroundColor(Color.TRANSPARENT)
            barChart.data = barData
            //  设置坐标轴数值格式
            leftAxis.valueFormatter = MyValueFormatter()
            rightAxis.valueFormatter = MyValueFormatter()
            // A visible range of 9 is wider than the six bars, so all of them fit without
            // scrolling.
            barChart.setVisibleXRange(9f)
            val legend = barChart.legend
            legend.isEnabled = false
            // The view is moved to the x position equal to the number of labels, and then the bars
            // are animated in over 1000 ms.
            barChart.moveViewToX(ArcValues.size.toFloat())
            barChart.animateX(1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /*
     * Builds three tabbed pagers on the main screen: disaster forecasts, indicator pages from a server
     * list, and minute and hourly rainfall. Each builder fills a Fragment list and a title list, hands
     * them to a PagerAdapter, links the ViewPager and TabLayout, gives each tab a custom view, and
     * registers a listener that restyles tabs on selection. The selected tab is black and bold, the
     * others dark grey and normal. Rain data is fetched with Retrofit and RxJava. When it fails or is
     * not "ok", the rain block is hidden and a 20-second poll retries until a response succeeds.
     */
    /**
     * Also acts as the swipe-refresh listener. Every builder reaches its widgets through view!!, so it
     * must run while the fragment's view exists.
     */

    /**
     * Builds the disaster pager with one NQZHFragment and one title, then styles its tabs the same
     * way as the other builders.
     */
    fun ititDisasterPapger(){
        var mFragmentList = ArrayList<Fragment>()
        var titleArray = ArrayList<String>()

        mFragmentList.add(NQZHFragment())
        titleArray.add("气象灾害预报")

        // The adapter takes the activity's supportFragmentManager and the activity itself, so
        // activity!! throws if the fragment is detached.
        val mPagerAdapter = PagerAdapter(activity!!.supportFragmentManager, activity!!, mFragmentList, titleArray)
        view!!.findViewById<ViewPager>(R.id.disasterViewpager).adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()
        // The page-change listener moves the tab indicator on swipes. setupWithViewPager then
        // creates one tab per adapter page, so tabCount matches the number of titles.
        view!!.findViewById<ViewPager>(R.id.disasterViewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.disasterTablayout)))
        view!!.findViewById<TabLayout>(R.id.disasterTablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.disasterViewpager))
        // The range is inclusive, so tabCount - 1 is the last index. With zero tabs the range is
        // empty and nothing is styled.
        for (i in 0..(view!!.findViewById<TabLayout>(R.id.disasterTablayout).tabCount - 1)) {
            val tab = view!!.findViewById<TabLayout>(R.id.disasterTablayout).getTabAt(i)
            // The tag keeps the title, so a tab's title can be read back without reaching into its
            // custom view.
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray.get(i)

            // Only index 0 starts as selected, matching the pager's first page. Tab 0 is black and
            // bold, and tab 1 onward is #3F3F3F and not bold.
            var selected: Boolean = i == 0
            try {
                val customView = tab?.customView
                if (customView != null) {
                    val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                    if (selected) {
                        textView.setTextColor(Color.parseColor("#000000"))
                        val tp = textView.paint
                        tp.isFakeBoldText = true
                    } else {
                        textView.setTextColor(Color.parseColor("#3F3F3F"))
                        val tp = textView.paint
                        tp.isFakeBoldText = false
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:"+e.message)
            }

        }
        // Registered only after the initial styling, so later selections are restyled by
        // changeTabStatus. The listener moves R.id.viewpager only for tabs of the indicator tab
        // bar.
        view!!.findViewById<TabLayout>(R.id.disasterTablayout).addOnTabSelectedListener(abSelectedListener)
    }

    /**
     * Asks the indicator service for the element list of the saved farm and region. When the
     * answer has e == 1 and a non-null list, it builds the indicator pager on the main thread.
     */
    fun getElement(){
        var regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        var SYQName = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "SYQID", "SYQName")



        var userid = MyApp.Userid
        // A null or empty Userid falls back to MyApp.defaultUserid, so the request always carries
        // a user id.
        if(MyApp.Userid == null || "" == MyApp.Userid ){
            userid = MyApp.defaultUserid
        }



        val retrofit = RetrofitU.create()
        val userInfoNet = retrofit.create(indicatorNet::class.java)
        // The farm id is sent as a string. Network work runs on the io scheduler, and the
        // callbacks run on the main thread because they touch views.
        userInfoNet.getElement(MyApp.getSaveFarmId().toString(), userid, regionId,SYQName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<IndicatorElementModel> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: IndicatorElementModel) {

                        // Any answer that is not e == 1 with a non-null list is dropped without a
                        // message. Only onError reports a failure. Not in compositeDisposable,
                        // which getData clears, so an answer after the view is gone is dropped here.
                        if(value.e == 1 && value.o != null && view != null){
                            initSYDPapger(value.o)
                        }
                    }

                    override fun onError(e: Throwable) {

                        // A failed request only shows the shared error message. The indicator
                        // pager stays unchanged.
                        Utils.showError()
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Builds one SYDHFragment per element, in list order, and initializes it with that element.
     * For example, three elements give three tabs titled by each element's name and an offscreen
     * limit of 3, so every page stays alive. An empty list builds nothing and shows a toast.
     */
    private fun initSYDPapger(dataList:List<IndicatorElementModel.OBean>){
        if(dataList.size >= 1) {
            var mFragmentList = ArrayList<Fragment>()
            var titleArray = ArrayList<String>()


            for (i in dataList) {
                titleArray.add(i.name)
                val syn = SYDHFragment()
                syn.init(i)
                mFragmentList.add(syn)
            }

            val mPagerAdapter = PagerAdapter(activity!!.supportFragmentManager, activity!!, mFragmentList, titleArray)
            view!!.findViewById<ViewPager>(R.id.viewpager).adapter = mPagerAdapter
            mPagerAdapter.notifyDataSetChanged()

            //设置 viewpager缓存页面个数为整个页面个数
            view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = titleArray.size

            view!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.tablayout)))
            view!!.findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))

            for (i in 0..(view!!.findViewById<TabLayout>(R.id.tablayout).tabCount - 1)) {
                val tab = view!!.findViewById<TabLayout>(R.id.tablayout).getTabAt(i)
                tab?.customView = mPagerAdapter.getView(i)
                tab?.tag = titleArray.get(i)

                var selected: Boolean = i == 0
                try {
                    val customView = tab?.customView
                    if (customView != null) {
                        val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                        if (selected) {
                            textView.setTextColor(Color.parseColor("#000000"))
                            val tp = textView.paint
                            tp.isFakeBoldText = true
                        } else {
                            textView.setTextColor(Color.parseColor("#3F3F3F"))
                            val tp = textView.paint
                            tp.isFakeBoldText = false
                        }
                    }
                } catch (e: Exception) {
                    Log.e("dxq", "e:" + e.message)
                }

            }
            view!!.findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(abSelectedListener)
        }else{
            // Reached only for an empty list, so the pager keeps whatever adapter it had before.
            Utils.showToast("无法分析")
        }

    }


    /**
     * 查询降雨量
     */
    private fun getMinuteRain() {


        // Longitude and latitude are read from the stored location preferences. Whatever values
        // are stored are sent as they are.
        var lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        var lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")

        val retrofit = RetrofitU.createMinute()
        val userInfoNet = retrofit.create(ServiNet::class.java)
        // The query is "lon,lat", longitude first. For example, longitude 117.0 and latitude 36.6
        // give "117.0,36.6".
        var param = "$lon,$lat"
        userInfoNet.getMinuteRain(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MinuteRainModel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // This request joins compositeDisposable, not rainCompositeDisposable, so
                        // clearing the poll container does not cancel a request in flight.
                        compositeDisposable.add(d)

                    }

                    override fun onNext(value: MinuteRainModel?) {
                        // Only a non-null model with status "ok" shows the rain block and builds
                        // its pager. Any other answer hides the block and starts polling.
                        if (value != null && value.status.equals("ok")) {
                            view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility = View.VISIBLE
                            initRainTablelayout(value)
                        } else {
                            //不显示降雨量
                            view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility = View.GONE
                            // Hiding the block first matters, because each poll tick retries only
                            // while the block is GONE.
                            intervalGetRain()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        //不显示降雨量
                        view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility = View.GONE
                        // A network error is treated like an empty answer: the block is hidden and
                        // polling restarts.
                        intervalGetRain()
                    }
                })
    }
    /**
     * 没有数据时轮询查探
     */
    private fun intervalGetRain() {
        //间隔20 秒，查探一次
        Observable.interval(20000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onComplete() {}

            override fun onSubscribe(@NonNull disposable: Disposable) {
                // Holding the interval here lets a tick cancel it through clear().
                rainCompositeDisposable.add(disposable)
            }

            override fun onNext(@NonNull number: Long?) {
                //降雨量未显示时再查询一次
                if(view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility == View.GONE){
                    // The retry runs first. clear() then disposes the interval, so each poll fires
                    // at most once. For example, a failure at 0 s polls at 20 s. If that request
                    // fails too, its error handler starts a new 20-second poll, and a success ends
                    // the cycle. If the block is already visible at a tick, nothing is fetched and
                    // the interval keeps running.
                    getMinuteRain()
                    rainCompositeDisposable.clear()
                }
            }

            override fun onError(@NonNull e: Throwable) {

            }
        })
    }

    /**
     * 初始化降雨量 TableLayout
     */
    private fun initRainTablelayout(value: MinuteRainModel) {


        // Both rain fragments get the same MinuteRainModel. The first tab shows minutes and the
        // second shows hours.
        var minuteFragment = MinuteFragment()
        minuteFragment.setMinuteRainModel(value)

        var hourFrament = HourRainFragment()
        hourFrament.setMinuteRainModel(value)
        val mFragmentList = ArrayList<Fragment>()
        val titleArray = ArrayList<String>()


        mFragmentList.add(minuteFragment)
        mFragmentList.add(hourFrament)
        titleArray.add("分钟降水")
        titleArray.add("小时降水")
        val mPagerAdapter = PagerAdapter(activity!!.supportFragmentManager, activity!!, mFragmentList, titleArray)
        // The rain pager is a ViewPagerSlide. Its offscreen limit equals the page count, 2, so
        // both rain pages stay loaded.
        view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()

        //设置 viewpager缓存页面个数为整个页面个数
        view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).offscreenPageLimit = titleArray.size

        // These two calls link the pager and tabs in both directions, as in the other pagers.
        view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.rainTablayout)))
        view!!.findViewById<TabLayout>(R.id.rainTablayout).setupWithViewPager(view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager))

        for (i in 0..(view!!.findViewById<TabLayout>(R.id.rainTablayout).tabCount - 1)) {
            val tab = view!!.findViewById<TabLayout>(R.id.rainTablayout).getTabAt(i)
            //修改tablayout 的样式

            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray.get(i)


            var selected: Boolean = i == 0
            try {
                val customView = tab?.customView
                if (customView != null) {
                    val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                    if (selected) {
                        textView.setTextColor(Color.parseColor("#000000"))
                        val tp = textView.paint
                        tp.isFakeBoldText = true
                        // Unlike the other two pagers, the rain tabs also change size, 15 when
                        // selected and 14 otherwise. This matches what suichangeTabStatus applies
                        // later.
                        textView.setTextSize(15f);
                    } else {
                        textView.setTextColor(Color.parseColor("#3F3F3F"))
                        val tp = textView.paint
                        tp.isFakeBoldText = false
                        textView.setTextSize(14f);
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:" + e.message)
            }

        }

        // Uses the rain-specific listener, so selecting a rain tab moves rainViewpager rather than
        // the indicator pager.
        view!!.findViewById<TabLayout>(R.id.rainTablayout).addOnTabSelectedListener(abSuiSelectedListener)
    }

    /**
     * Restyles the newly selected and deselected rain tabs, then scrolls rainViewpager with
     * animation to the selected tab. Reselecting does nothing.
     */
    var abSuiSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            suichangeTabStatus(tab, true)
            view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).setCurrentItem(tab.position, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            suichangeTabStatus(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Sets the selected style: black, bold and size 15. The unselected style is #3F3F3F, normal
     * weight and size 14. A custom view without txt_title is caught and logged rather than thrown.
     */
    private fun suichangeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            val customView = tab.customView
            if (customView != null) {
                val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    textView.setTextColor(Color.parseColor("#000000"))
                    val tp = textView.paint
                    textView.setTextSize(15f);
                    tp.isFakeBoldText = true
                } else {
                    textView.setTextSize(14f);
                    textView.setTextColor(Color.parseColor("#3F3F3F"))
                    val tp = textView.paint
                    tp.isFakeBoldText = false
                }
            }
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }

    }

    /**
     * Same behaviour as the rain listener, but it scrolls R.id.viewpager, and only for tabs of the
     * indicator tab bar. It is attached to both the indicator and disaster tab bars.
     */
    var abSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStatus(tab, true)
            if (view!!.findViewById<TabLayout>(R.id.tablayout).getTabAt(tab.position) == tab) {
                view!!.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, true)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Selection also sets the text size to 15 or 14, which the initial styling of these tab bars
     * does not. Their size therefore changes only after the first selection event.
     */
    private fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            val customView = tab.customView
            if (customView != null) {
                val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    textView.setTextColor(Color.parseColor("#000000"))
                    val tp = textView.paint
                    textView.setTextSize(15f);

                    tp.isFakeBoldText = true
                } else {
                    textView.setTextSize(14f);
                    textView.setTextColor(Color.parseColor("#3F3F3F"))
                    val tp = textView.paint
                    tp.isFakeBoldText = false
                }
            }
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }

    }






    /**
     * Fetches every crop type and opens the follow-crop dialog with that list and the current
     * selectCropId checked. Picking a crop runs getRural() with its name, then getSYQByName().
     * Without a network nothing happens, and request errors are ignored.
     */
    fun getAllType() {

        firstInit = false
        selectCropId = MyApp.getSaveFarmId()
        if (NetWorkAndGpsUtil.netState()) {
            val create = RetrofitU.create()
            val userInfoNet = create.create(UserInfoNet::class.java)
            userInfoNet.findAllProducteC()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<CropTypeEnt> {
                        override fun onSubscribe(d: Disposable) {
                            // Each subscription is added to compositeDisposable, as in the other
                            // requests of this fragment.
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: CropTypeEnt) {
                            val followCropDialog = followCropDialog()
                            followCropDialog.checkCropId = selectCropId
                            followCropDialog.list = t.o
                            // requireActivity() throws if the fragment is no longer attached when
                            // the response arrives.
                            followCropDialog.show(requireActivity().fragmentManager, "xxxx")
                            // The click handler is set after show(), and it only fires later when
                            // the user picks an item.
                            followCropDialog.itemClickUnit {
                                switchCrop(it)
                                getRural(it.farmName)
                                getSYQByName()
                            }
                        }

                        override fun onError(e: Throwable) {}
                        override fun onComplete() {}
                    })
            // The followed crops: CropTypeObserver shows the current one and its growth periods.
            userInfoNet.getAllType(hashMapOf("userId" to MyApp.Userid)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(CropTypeObserver(this))

        }


    }


    /**
     * 跳转到选择作物dialog
     */
    fun cropClick() {
        // Same dialog and pick handling as getAllType(), but no crop list is fetched or passed in.
        val followCropDialog = followCropDialog()
        followCropDialog.checkCropId = selectCropId
        followCropDialog.show(requireActivity().fragmentManager, "xxxx")
        followCropDialog.itemClickUnit {
            switchCrop(it)
            getRural(it.farmName)
            getSYQByName()
        }
    }

    /** The crop picked in the follow-crop dialog becomes the current one. */
    private fun switchCrop(crop: CropTypeEnt.OBean) {
        selectCropId = crop.id
        MyApp.saveFarmId("${crop.id}")
        setCropText(crop.farmName, crop.imagePath ?: "")
    }


    /**
     * 跳转添加种养区页面
     */
    fun showNoCropAndToAddCropActivity() {
        // Resets to -1 and clears the crop label so no crop shows as chosen while the type dialog
        // is open.
        selectCropId = -1
        view!!.findViewById<TextView>(R.id.cropNameTv).text = ""
        val cropDialog = Dialog_ProductType()
        cropDialog.itemClickUnit {
            // The string chosen in Dialog_ProductType is passed on unchanged as farmProductIds.
            updateType(it)
        }
        cropDialog.show(requireActivity().fragmentManager, "cropDialog")
    }


    /**
     * Saves the user's followed crop types. A reply code "1" reruns getAllType(), so the
     * follow-crop dialog reopens with the fresh list. Any other code shows a toast, a failed
     * request calls Utils.showError(), and without a network nothing is sent.
     */
    fun updateType(typeid: String) {
        if (NetWorkAndGpsUtil.netState()) {
            val create = RetrofitU.create()
            val userInfoNet = create.create(UserInfoNet::class.java)
            val map = HashMap<String, String>()
            map["userId"] = MyApp.Userid
            map["farmProductIds"] = typeid

            userInfoNet.alterType(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<LoginEnt> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        // A null reply is ignored with no message.
                        override fun onNext(value: LoginEnt?) {
                            if (value != null) {
                                if ("1" == value.e) {
                                    getAllType()
                                } else {
                                    Utils.showToast("关注作物失败")
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            Utils.showError()
                        }

                        override fun onComplete() {}
                    })
        }
    }


    /**
     * 提示品种没有种植区，选择是否添加
     */
    private fun showNoZhuangYuanMessage(cropName: String) {

        // Only logged-in users, meaning a non-null and non-empty Userid, get the prompt. Guests
        // see no change at all.
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            // Clears the selected manor and both address labels, so the screen no longer shows a
            // manor of the previous crop.
            localhostClickId = -1//重置
            view!!.findViewById<MarqueeTextView>(R.id.localhostText).text = ""
            setAddrTv("")
            try {
                val builder = AlertDialog.Builder(activity)
                // The dialog can't be dismissed outside its buttons, so the user must choose
                // either confirm or cancel.
                builder.setCancelable(false)
                builder.setTitle("种植区提示")
                        .setMessage("$cropName" + "暂无种植区,是否前往添加")
                        .setCancelable(false)
                builder.setPositiveButton("确定") { dialog, id ->
                    val intent = Intent(activity, CropManagerActivity::class.java)
                    // Confirm opens CropManagerActivity through MyApp.checkToRegister with the
                    // flag true.
                    MyApp.checkToRegister(true, activity, intent)
                }
                builder.setNegativeButton("取消") { dialog, _ -> dialog.cancel() }
                builder.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 获取用户的种养区列表，没有种养区时提示添加
     */
    fun getRural(cropName: String) {

        // Loads the user's manor list and picks one to drive the location. A null reply, a code
        // other than 1, or an empty list all end in showNoZhuangYuanMessage(cropName). When logged
        // out, a fixed user id is sent instead of Userid.
        val indicatornet = RetrofitU.create().create(indicatorNet::class.java)
        val map = HashMap<String, String>()
        map["userId"] = if (MyApp.Userid != null && "" != MyApp.Userid) {
            MyApp.Userid
        } else {
            "100239"
        }

        indicatornet.selectRural(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RuralEnt> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: RuralEnt?) {
                        if (value != null) {

                            if (value.e == 1) {
                                if (value.o != null && value.o.isNotEmpty() && value.o.size >= 1) {
                                    checkCropList.clear()
                                    checkCropList.addAll(value.o)

                                    if (checkCropList.size >= 1) {
                                        // The three values come from the last saved location and
                                        // may be null.
                                        var loaLon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
                                        var loaLat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
                                        var loaCity = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "district")
                                        // If either coordinate is missing or equals the string
                                        // form of Double.MIN_VALUE ("4.9E-324"), fixed default
                                        // coordinates and district are used instead.
                                        if (loaLon == null || loaLat == null || loaLat == "${Double.MIN_VALUE}" || loaLon == "${Double.MIN_VALUE}") {
                                            loaLat = "36.652116"
                                            loaLon = "117.152414"
                                            loaCity = "济南市市中区"
                                        }
                                        // A logged-in user gets the coordinates of a manor. A
                                        // guest gets the saved device location, or the defaults,
                                        // written back unchanged.
                                        if (MyApp.Userid != null && "" != MyApp.Userid) {//登陆
                                            val loaZhuanyuan = SharedPreferencesUtils.getSharedPreferences(activity, "select_city", "zhuangyuan")
                                            //查看当前的localhostClickId作物种养区id，没有就默认选中第一个，有就选中
                                            var canFindLocaIndex = 0
                                            // Linear search for the current localhostClickId. For
                                            // example, with ids [7, 9, 12] and localhostClickId 9,
                                            // the index is 1. With -1, or an id not in the list,
                                            // the index stays 0 and the first manor wins.
                                            for (i in checkCropList.indices) {
                                                if (checkCropList[i].id == localhostClickId) {
                                                    canFindLocaIndex = i
                                                    break
                                                }
                                            }
                                            var topRural = checkCropList[canFindLocaIndex]
                                            // localhostClickId takes the id from the index search,
                                            // before the saved-preference check below. It keeps
                                            // that id even if topRural is replaced there.
                                            localhostClickId = topRural.id

                                            // If no manor id is saved yet, the chosen one is
                                            // stored. Otherwise the manor whose id string matches
                                            // the saved value is used. If none matches, topRural
                                            // stays the index-search result.
                                            if (loaZhuanyuan == null || "" == loaZhuanyuan) {
                                                //保存本地,用于比较
                                                SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "zhuangyuan", topRural.id.toString())
                                            } else {//选择上次保存的种养区
                                                for (rural in value.o) {
                                                    if (loaZhuanyuan == "${rural.id}") {
                                                        topRural = rural
                                                        break
                                                    }
                                                }
                                            }

                                            // These writes overwrite the saved location with the
                                            // manor's coordinates and name and empty
                                            // select_district, so later reads of these keys get
                                            // the manor.
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", topRural.lng.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", topRural.lat.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", topRural.manorName)
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "select_district", "")
                                            MyApp.saveCacheCity(topRural.manorName)
                                            MyApp.saveCachexian("")
                                            view!!.findViewById<RelativeLayout>(R.id.dangqianLay).visibility = View.VISIBLE
                                            // cityAddress and address are set before getToken()
                                            // runs.
                                            cityAddress = topRural.manorName
                                            address = ""
                                            getToken()
                                            setLocaAddrTv(topRural.manorName)
                                            view!!.findViewById<MarqueeTextView>(R.id.indetail).text = ""
                                            setAddrTv(topRural.manorName)
                                        } else {
                                            // loaLon and loaLat are non-null here, because the
                                            // null case was replaced by defaults above.
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", loaLon.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", loaLat.toString())
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", loaCity)
                                            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "select_district", "")
                                            MyApp.saveCacheCity(loaCity)
                                            MyApp.saveCachexian("")
                                            view!!.findViewById<RelativeLayout>(R.id.dangqianLay).visibility = View.VISIBLE
                                            cityAddress = loaCity
                                            address = ""
                                            getToken()
                                            setLocaAddrTv(loaCity)
                                            setAddrTv(loaCity)
                                            view!!.findViewById<MarqueeTextView>(R.id.indetail).text = ""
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
                        } else {
                            showNoZhuangYuanMessage(cropName)
                        }

                    }

                    // On failure, checkCropList and the labels keep their previous values.
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                })
    }


    /**
     * 设置当前地址
     */
    fun setLocaAddrTv(content: String) {
        // Tourists get a fixed suffix added to the name. Other users see the name as given.
        if (Utils.isTourist()) {
            view!!.findViewById<MarqueeTextView>(R.id.localhostText).text = "${content}大田"
        } else {
            view!!.findViewById<MarqueeTextView>(R.id.localhostText).text = content
        }
    }


    /**
     * Stores the chosen manor's city and its latitude, longitude and address. Each value goes in
     * its own preference file under a key of the same name. It then updates both address labels
     * and clears the detail text.
     */
    fun setLocaMsg(it: RuralEnt.OBean) {
        MyApp.saveCacheCity(it.manorName)
        MyApp.saveCachexian("")
        SharedPreferencesUtils.SavaSharedPreferences(activity, "userlat", "userlat", it.lat.toString())
        SharedPreferencesUtils.SavaSharedPreferences(activity, "userlng", "userlng", it.lng.toString())
        SharedPreferencesUtils.SavaSharedPreferences(activity, "useraddr", "useraddr", it.addr.toString())
        setLocaAddrTv(it.manorName)
        view!!.findViewById<MarqueeTextView>(R.id.indetail).text = ""
        setAddrTv(it.manorName)
    }

    /**
     * 选择当前品种的当前庄园,有的话以选择的庄园为定位参数
     */
    fun startManorSelect() {
        // A copy is passed so the dialog's list doesn't change when getRural() later clears and
        // refills checkCropList.
        val list = ArrayList<RuralEnt.OBean>()
        list.addAll(checkCropList)
        if (checkCropList.size >= 1) {
            val followCropDialog = cropLocalhostDialog()
            followCropDialog.cropLocahostList = list
            // Passes the selected manor id, not a list position.
            followCropDialog.checkIndex = localhostClickId

            followCropDialog.itemClickUnit {
                SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "zhuangyuan", "${it.id}")
                setLocaMsg(it)
                // localhostClickId is assigned right after this call but before the response is
                // handled. The result is observed on the main thread, which is busy running this
                // handler, so the index search in getRural() finds the manor just picked.
                getRural(it.farmProduct.farmName)
                getSYQByName()
                localhostClickId = (it.id)
                // Persisted so the field's initial value from MyApp.getLocalId() restores this
                // choice.
                MyApp.saveLocalId("$localhostClickId")
            }
            followCropDialog.cropName = view!!.findViewById<TextView>(R.id.cropNameTv).text.toString()
            followCropDialog.show(requireActivity().fragmentManager, "xxxx")
        } else {
            // With no manors, the prompt uses the crop name currently shown in the label.
            showNoZhuangYuanMessage(view!!.findViewById<TextView>(R.id.cropNameTv).text.toString())
        }
    }



    /*
     * Loads the home screen's data over Retrofit with RxJava and writes the results into this
     * fragment's views and into SharedPreferences. Every request subscribes on the IO scheduler and
     * delivers on the main thread, so its handlers may touch views, which they reach through view!!
     * and so only while the fragment's view exists. The flow starts in getToken: only a successful
     * token response saves the token and starts the other loaders, and getData among them starts the
     * per-location loaders. Most observers register their Disposable in the shared
     * compositeDisposable, which getData clears before it starts its own requests.
     */






    /**
     * 访问token接口
     */
    private fun getToken() {
        val homeNet = retrofit.create(HomeNet::class.java)
        // Entry point of the load: the other loaders run only after this response arrives, and
        // only in the order listed in onNext.
        homeNet.getToten()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TokenEnt>{
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(value: TokenEnt?) {
                    try {
                        if (value != null) {
                            //请求所有数据
                            if (value.e==1){
                                MyApp.saveToken(value.o)
                                getData()
                                getApiSite()
                                getYujingCity()
                                getAirquality()
                                getTopTongZhi()
                                getProductRecordRv()
                                getRadatChart()
                                getActivityNumber()
                                ititDisasterPapger()
                            }
                        }
                    } catch (e: Exception) {
                    }

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Shows or hides the crop suitability block. The crop comes from MyApp.getSaveFarmId and the
     * other parameters come from SharedPreferences, read by file and key.
     */
    fun getSuitByCrop() {

        val cropId = MyApp.getSaveFarmId()
        val syqID = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "SYQID", "SYQID")
        // An empty SYQID hides the block and sends no request.
        if ("" == syqID) {
            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.VISIBLE
            val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
            val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
            val regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(indicatorNet::class.java)
            userInfoNet.getSuitSyd(cropId.toString(), lon, lat, syqID, MyApp.Userid, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SuitSYDModel> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: SuitSYDModel) {
                        // The table is built only for e == 1 with at least one item, so an empty
                        // or null list hides the block just like a failed response.
                        if (value.e == 1 && value.o != null && value.o.size >= 1) {
                            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.VISIBLE

                            val map = HashMap<String, List<String>>()

                            val timeList = ArrayList<String>()
                            // 0..6 is inclusive, so the date column gets seven empty strings.
                            for (i in 0..6) {
                                timeList.add("")
                            }
                            map["日期"] = timeList

                            // The date key is put first on purpose, because HashMap key order is
                            // not fixed. The loop then adds the other keys, which here is only the
                            // suitability key, giving the list ["日期", "总适\n宜度"].
                            val keyList = arrayListOf<String>("日期")
                            map["总适\n宜度"] = value.o

                            for (item in map.keys) {
                                if ("日期" != item) {
                                    keyList.add(item)
                                }
                            }
                            // The adapter gets the map and the key list, with the keys giving the
                            // row order.
                            val adapter = ActivityAdapter(
                                map,
                                requireActivity() as Activity,
                                keyList,
                                requireFragmentManager()
                            )
                            val linearLayoutManager = LinearLayoutManager(activity)
                            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            view!!.findViewById<RecyclerView>(R.id.cropSuitRv).layoutManager = linearLayoutManager
                            view!!.findViewById<RecyclerView>(R.id.cropSuitRv).adapter = adapter
                            adapter.notifyDataSetChanged()


                        } else {
                            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        // An error shows a generic message but leaves the block's visibility as
                        // the SYQID check set it.
                        Utils.showError()
                    }

                    override fun onComplete() {
                    }

                })
        }
    }
    /**
     * 获取最新通知
     *
     */
    private fun getTopTongZhi() {
        // Without a network, a message is shown and the notice bar keeps whatever visibility it
        // had.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val net = retrofit.create(ServiNet::class.java)
            // The three string arguments are sent exactly as the endpoint expects them; only the
            // first notice in the result is ever looked at.
            net.getNoticeInfo(MyApp.Userid, "1", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<news> {
                    override fun onNext(value: news?) {
                        if (value != null && value.e == 1) {
                            if (value.o != null && value.o.size >= 1) {
                                // The first notice is shown only if its isRead is not 1. Any other
                                // value, including unset, puts its title in the marquee and hands
                                // the notice to tongzhiClick. A read notice, an empty list, a
                                // failed response or an error all hide the bar.
                                if (value.o[0].isRead != 1) {
                                    // noticeInfo!! throws if the first notice has no noticeInfo.
                                    view!!.findViewById<MarqueeTextView>(R.id.tongzhi_info).setText(value.o[0].noticeInfo!!.title)
                                    view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.VISIBLE
                                    tongzhiClick(value.o[0])
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                                }
                            } else {
                                view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                            }
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                        }

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                    }

                })
        }
    }

    /**
     * 首页的通知
     */
    private fun tongzhiClick(info: news.OBean) {
        // Puts title, content and send time into an Intent for TongzhiInfoAcitivy. A tap on the
        // banner opens it and passes the notice id to readTongZhi, so a notice is marked read only
        // once it is opened.
        val intent = Intent(activity, TongzhiInfoAcitivy::class.java)
        intent.putExtra("title", info.noticeInfo!!.title)
        intent.putExtra("content", info.noticeInfo!!.content)
        intent.putExtra("time", info.sendTime)
        view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).setOnClickListener {
            startActivity(intent)
            readTongZhi(info.id.toString())
        }
    }
    /**
     * 设置通知已读
     */
    fun readTongZhi(dataId: String) {
        // Sends the id through getReadTzInfo when the network is up; the response does not change
        // anything on screen.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val net = retrofit.create(ServiNet::class.java)
            net.getReadTzInfo(dataId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<news> {
                    override fun onNext(value: news?) {
                        if (value != null && value.e == 1) {

                        }

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {

                    }

                })
        }
    }

    /**
     * 获取登陆信息
     */
    private fun getLoginTime() {
        val retrofit = RetrofitU.create()
        val loginNet = retrofit.create(HomeNet::class.java)
        // Requests with MyApp.Userid. Unlike the other responses, this one's e is compared as the
        // string "1", and a match changes nothing.
        loginNet.getLoginTime(MyApp.Userid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LoginEnt> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(value: LoginEnt?) {
                    if (value != null) {
                        if (value.e == "1") {

                        }
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {


                }

            })

    }

    /**
     * 获取个人信息
     */
    private fun getUserInfo() {
        // Runs only when a user id is set; a null or empty id sends no request.
        if (null == MyApp.Userid || "" == MyApp.Userid) {
        } else {
            val netUser = retrofit.create(UserInfoNet::class.java)
            netUser.getUserinfo(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserEnt> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // The response overwrites MyApp.Userid with the returned userId. Each field is
                    // then written to its own preferences file, where the file name and the key
                    // are the same string. An exception partway through is only printed, so the
                    // values already written stay and the rest are skipped.
                    override fun onNext(loginEnt: UserEnt?) {
                        if (loginEnt != null) {
                            try {
                                //写入SharedPreferences
                                MyApp.Userid = loginEnt.userId.toString()
                                //性别
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "gender",
                                    "gender",
                                    loginEnt.gender
                                )
                                //保存roleid
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "roleid",
                                    "roleid",
                                    loginEnt.roleId.toString()
                                )
                                //电话
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "Phone",
                                    "Phone",
                                    loginEnt.phoneNum
                                )
                                //昵称
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "userming",
                                    "userming",
                                    loginEnt.userName
                                )
                                //获取regionid
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "regionid",
                                    "regionid",
                                    loginEnt.regionId.toString()
                                )
                                //标记处于登录状态
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "USERLOGINTYPE",
                                    "USERLOGINTYPE",
                                    "true"
                                )
                                //用户纬度
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "userlat", "userlat", loginEnt.lat.toString()
                                )
                                //用户经度
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "userlng", "userlng", loginEnt.lng.toString()
                                )
                                //用户地址
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "useraddr", "useraddr", loginEnt.addr.toString()
                                )

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }


                })
        }


    }

    /***
     * 获取黄历信息
     */
    private fun getAlmanacInfo() {
        // The almanac request takes today as eight digits, year, month and day with no separators.
        val sdfTw = SimpleDateFormat("yyyyMMdd")
        val dateTw = Date(System.currentTimeMillis())
        val almanacDate = sdfTw.format(dateTw)

        //获取当前的时间
        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        // The time label is filled right away from the device clock, before the almanac response
        // arrives.
        view!!.findViewById<TextView>(R.id.nowTimeTv).text = sdf.format(Date())
        //获取黄历信息
        val retrofits = RetrofitU.createRL()
        val almanacInfoNet = retrofits.create(WeatherNet::class.java)
        // LunarCalObserver receives this fragment and handles the response.
        almanacInfoNet.getAlmanacTwo(almanacDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LunarCalObserver(this))
    }


    /**
     * 获取黄历一的数据
     */
    private fun getAlmanacInfoOne() {
        // Unlike getAlmanacInfo, this variant sends the date with dashes and uses the shared
        // client; AlmanacInfoObserver handles its response.
        val sdfOne = SimpleDateFormat("yyyy-MM-dd")
        val dateOne = Date(System.currentTimeMillis())
        val almanaDateOne = sdfOne.format(dateOne)
        val almanacNetOne = retrofit.create(WeatherNet::class.java)
        almanacNetOne.getAlmanacOne(almanaDateOne)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AlmanacInfoObserver(this))


    }

    /**
     * Reloads the location-based part of the screen. The order is: the address labels, setView,
     * then the user info, region, almanac and minute-rain requests.
     */
    fun getData() {
        // clear() disposes every subscription added so far. That includes the token request whose
        // onNext calls this method, so only requests started after this point stay tracked.
        compositeDisposable.clear()
        //得到当前定位地址
        if (MyApp.getsaveCachexian() != null) {
            setLocaAddrTv(MyApp.getsaveCacheCity())
            view!!.findViewById<MarqueeTextView>(R.id.indetail).setText(MyApp.getsaveCachexian())
            setAddrTv(MyApp.getsaveCacheCity())
        } else {
            setLocaAddrTv("济南市市中区")
            setAddrTv("济南市市中区")
        }
        //获取首页数据
        setView()
        //获得用户信息
        getUserInfo()

        //获取地域信息
        getRegionInfoById()

        //黄历信息
        getAlmanacInfo()

        //分钟降水
        getMinuteRain()
    }

    /*
     * Runs a weather home screen: it builds a two-page forecast pager with styled tabs, fetches unread
     * notice counts, region info and air quality over Retrofit with RxJava, and fills crop lists used
     * to pick a crop id. Every request subscribes on the io scheduler, delivers on the main thread and
     * registers its Disposable in compositeDisposable. The notice total is built by two chained
     * requests: getNoLook resets noLookNumberAll and then always triggers getZhuanBaoNumber, which
     * adds to the same field. Crop data flows from initCropSpinner into cList, cropIdList and
     * zuowuValueMap, and getSYQByName then picks one id from those and the shown crop name. Views are
     * found through requireView, which throws when no view exists, so these methods and callbacks must
     * run only while the fragment's view is alive.
     */
    /**
     * Also registers as a SwipyRefreshLayout refresh listener, so it must provide onRefresh for
     * pull-to-refresh.
     */

    /**
     * 初始化天气预报View
     */
    private fun initWeatherViewPapager() {
        // Fragments and titles are parallel lists: page 0 is the seven-day forecast, page 1 the
        // hourly one, and tab i later gets title i.
        val mFragmentList = ArrayList<Fragment>()
        val titleArray = ArrayList<String>()
        mFragmentList.add(SevenWeatherFragment())
        mFragmentList.add(HourFragment())
        titleArray.add("七天预报")
        titleArray.add("小时预报")

        val mPagerAdapter = PagerAdapter(requireActivity().supportFragmentManager,
                requireActivity(), mFragmentList, titleArray)
        requireView().findViewById<ViewPager>(R.id.weatherViewpager).adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()
        // The limit equals the page count (2), so both forecast pages stay instantiated while
        // swiping.
        requireView().findViewById<ViewPager>(R.id.weatherViewpager).setOffscreenPageLimit(titleArray.size)
        requireView().findViewById<ViewPager>(R.id.weatherViewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.weatherTablayout)))
        // setupWithViewPager creates the tabs from the adapter, so the loop below must come after
        // it; tabCount then equals the page count.
        requireView().findViewById<TabLayout>(R.id.weatherTablayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.weatherViewpager))
        for (i in 0..requireView().findViewById<TabLayout>(R.id.weatherTablayout).tabCount - 1) {
            val tab = requireView().findViewById<TabLayout>(R.id.weatherTablayout).getTabAt(i)
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray.get(i)
            // Only tab 0 is styled as selected, matching the pager's starting page.
            var selected = i == 0

            try {
                val customView = tab?.customView
                if (customView != null) {
                    // The custom view must contain txt_title as a TextView; a missing view or
                    // failed cast is caught below and logged, leaving that tab unstyled.
                    val txtTitle = customView.findViewById<View>(R.id.txt_title) as TextView
                    if (selected) {
                        // Selected tab gets black bold text, the others #3F3F3F without fake bold.
                        txtTitle.setTextColor(Color.parseColor("#000000"))
                        txtTitle.getPaint().setFakeBoldText(true)
                    } else {
                        txtTitle.setTextColor(Color.parseColor("#3F3F3F"))
                        txtTitle.getPaint().setFakeBoldText(false)
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:" + e.message)

            }
        }
        // Added after the initial styling, so later selection changes are restyled by
        // abSelectedListener.
        requireView().findViewById<TabLayout>(R.id.weatherTablayout).addOnTabSelectedListener(abSelectedListener)
    }


    /*获取通知查看次数*/
    private fun getNoLook() {
        // Reset before the request so repeated refreshes start from zero instead of adding to the
        // previous total.
        noLookNumberAll = 0
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getServiceAllNoLookNumber(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registered so the subscription can be disposed with the others.
                        compositeDisposable.add(d)

                    }

                    override fun onNext(value: String?) {
                        if (value != null) {
                            try {
                                // The body is expected to be a plain integer string, e.g. "3" adds
                                // 3; a non-numeric body throws NumberFormatException, which is
                                // swallowed and leaves the total unchanged.
                                noLookNumberAll += Integer.parseInt(value)
                                val endNo = Integer.parseInt(value)

                            } catch (e: Exception) {

                            }
                        }

                        // Called both here and in onError, so the second count request always
                        // runs, and only after the first result has been added.
                        getZhuanBaoNumber()
                    }

                    override fun onError(e: Throwable) {
                        getZhuanBaoNumber()
                    }


                })

    }

    /*获转播通知查看次数*/
    private fun getZhuanBaoNumber() {
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getChanPingNoLookNumber(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // A failed request adds nothing, leaving the total as getNoLook set it.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(value: ResponseBody?) {
                        try {
                            if (value != null) {
                                val bs = value.bytes()
                                // Kotlin's String(ByteArray) decodes as UTF-8.
                                val json = String(bs)
                                // An empty body or "{}" leaves the total unchanged.
                                if ("" == json || "{}" == json) {
                                    //没有数据
                                } else {
                                    val jsonObject = JSONObject(json)
                                    val eStr = jsonObject.getString("e")
                                    // Only when "e" is "1" are the values under "o" summed, e.g.
                                    // {"e":"1","o":{"a":"2","b":"5"}} adds 7. The sum is added
                                    // only after the loop, so one non-numeric value makes the
                                    // whole response add nothing.
                                    if ("1" == eStr) {
                                        val pathObj = jsonObject.getJSONObject("o")
                                        var chanPinNumber = 0
                                        val key = pathObj.keys()
                                        while (key.hasNext()) {
                                            val itemKey = key.next()
                                            val itemObj = pathObj.getString(itemKey)
                                            chanPinNumber += Integer.parseInt(itemObj)
                                        }
                                        noLookNumberAll += chanPinNumber
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }

                })

    }

    /*获取区域信息*/
    private fun getRegionInfoById() {
        // The region id is read from the "regionid" preferences file under the key "regionid".
        val regionId =
                SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getRegionInfoId(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RegionIdEnt> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(value: RegionIdEnt?) {
                        // The region is saved only when e equals 1; other codes and errors are
                        // ignored.
                        if (value != null && value.e == 1) {
                            Utils.saveRegion(value)

                        }
                    }
                })
    }

    /*获取空气质量*/
    fun getAirquality() {
        // Builds a 24-hour window ending at the current hour: the start is the same hour one day
        // earlier, both in yyyyMMddHH with the default time zone, joined by a comma.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHH")
        val endTime = simpleDateFormat.format(Date())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.HOUR_OF_DAY, -24)
        val startTime = simpleDateFormat.format(calendar.time)
        val timeRange = "$startTime,$endTime"
        val levelNum =
                SharedPreferencesUtils.getSharedPreferences(activity, "city", "REGIONLEVEL")
        val cityNum =
                SharedPreferencesUtils.getSharedPreferences(activity, "city", "mecode")
        val mecode: String
        // With no cached code, or with level "1", the fixed code is used; otherwise the first four
        // characters plus "00" are sent, e.g. "370212" becomes "370200". A cached code must
        // therefore have at least four characters.
        if (cityNum != null) {
            if (levelNum == "1") {
                mecode = "370100"
            } else {
                val aa = cityNum.substring(0, 4)
                mecode = aa + "00"
            }
        } else {
            mecode = "370100"
        }
        val retrofit = RetrofitU.createApi()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getAirquality(timeRange, mecode, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        // A failed request shows a dash.
                        requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody?) {
                        // The HUD is dismissed only when a response arrives.
                        SimpleHUD.dismiss(activity)
                        try {
                            if (befor != null) {
                                val beforList = ArrayList<AirqualityEnt>()
                                val bs = befor.bytes()
                                val json = String(bs)
                                // "{}" means no data and shows a dash.
                                if ("{}" == json) {
                                    requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                } else {
                                    // The body is a two-level object; every inner value is parsed
                                    // by Gson into an AirqualityEnt and appended in key iteration
                                    // order, so "latest" means the last value appended.
                                    val jsonObject = JSONObject(json)
                                    val keysOne = jsonObject.keys()
                                    while (keysOne.hasNext()) {
                                        val havaKey_one = keysOne.next().toString()
                                        val value_One = jsonObject.getJSONObject(havaKey_one)
                                        val keysTwo = value_One.keys()
                                        while (keysTwo.hasNext()) {
                                            val havaKey_two = keysTwo.next().toString()
                                            val gon = Gson()
                                            val data = gon.fromJson(
                                                    value_One.getString(havaKey_two),
                                                    AirqualityEnt::class.java
                                            )
                                            beforList.add(data)
                                        }
                                    }

                                    if (beforList.size >= 1) {
                                        // only the latest entry is shown
                                        val o = beforList[beforList.size - 1]
                                        val cutOut = o.aqi
                                        if (cutOut != null) {
                                            // A non-numeric aqi throws here and is caught below,
                                            // showing a dash.
                                            val num = Integer.parseInt(cutOut)//空气质量值，用于计算空气质量等级和指数等级

                                            // -99999 is treated as no reading and shows a dash.
                                            if (num != -99999) {
                                                var state = ""//空气质量
                                                // Bands: up to 50, 51–100, 101–150, 151–200, 201–300
                                                // and above 300; e.g. 135 gives 轻度污染. Negative
                                                // values other than -99999 fall into the first band.
                                                if (num <= 50) {
                                                    state = "优"
                                                } else if (num <= 100) {
                                                    state = "良"
                                                } else if (num <= 150) {
                                                    state = "轻度污染"
                                                } else if (num <= 200) {
                                                    state = "中度污染"
                                                } else if (num <= 300) {
                                                    state = "重度污染"
                                                } else if (num > 300) {
                                                    state = "严重污染"
                                                }
                                                requireView().findViewById<TextView>(R.id.tv_quality).text = state//空气质量
                                                // Appends a comma and the level, so repeated calls
                                                // keep growing playText.
                                                playText += "," + state
                                            } else {
                                                requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                            }

                                        } else {
                                            requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                        }
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any read, JSON or Gson failure ends with a dash in the quality view.
                            e.printStackTrace()
                            requireView().findViewById<TextView>(R.id.tv_quality).text = "—"

                        }

                    }

                })
    }


    fun initIndicatorTypeAndCrop() {
    }

    /**
     * 初始化种植信息-作物品种
     */
    fun initCropSpinner(mCrop: CropTypeEnt) {
        try {
            //            调转到作物选择
            requireView().findViewById<ImageView>(R.id.cropSpinnerImg).setOnClickListener {
                val intent = Intent(activity, SelectCropActivity::class.java)
                startActivity(intent)
            }

            this.cropCList = ArrayList()
            // Both lists are cleared before refilling, so repeated calls replace their contents
            // instead of appending.
            this.cList.clear()
            this.cropIdList.clear()
            var i = 0
            val size = mCrop.o.size
            while (i < size) {
                this.cropIdList.add(mCrop.o[i].id.toString())
                this.cList.add(mCrop.o[i].farmName)
                this.zuowuValueMap[mCrop.o[i].farmName.toString()] = mCrop.o[i]
                i++
            }
            this.cropCList = this.cList
            // Runs only when the loop finished; an exception inside it skips this call and may
            // leave the lists partly filled.
            getSYQByName()
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }
    }

    /**
     * 根据作物类型名称查询生育期信息
     */
    fun getSYQByName() {
        // When the shown crop name is known, the saved farm id is used unless it is -1, in which
        // case the id of the first listed crop is used. When the name is unknown, the first id in
        // cropIdList is used, e.g. ["12","15"] gives getSYQ("12"), and an empty list requests
        // nothing.
        val cropId = MyApp.getSaveFarmId()
        val bean = zuowuValueMap.get(requireView().findViewById<TextView>(R.id.cropNameTv).text.toString())
        if (bean != null) {
            if (cropId != -1) {
                getSYQ(cropId.toString())
            } else {
                getSYQ(zuowuValueMap.get(cList.get(0))?.id?.toString()!!)
            }

        } else {
            if (cropIdList.size > 0) {
                getSYQ(cropIdList[0])
            }
        }
    }

    fun setCropText(name: String, image: String) {
        // The URL is CROP_IMAGE_PATH plus image, loaded into both image views through Glide with
        // the application context, so the loads are not tied to the fragment's lifecycle.
        Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + image).into(requireView().findViewById<ImageView>(R.id.cropSpinnerImg))
        Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + image).into(requireView().findViewById<ImageView>(R.id.cropImage))
        requireView().findViewById<TextView>(R.id.cropNameTv).text = name
        // Persists name and image through MyApp along with updating the three name views.
        MyApp.saveCropType(name)
        MyApp.saveCropTypeImage(image)
        requireView().findViewById<TextView>(R.id.activityCropNameTv).text = name

        requireView().findViewById<TextView>(R.id.suitCropNameTv).text = name

    }

    /**
     * Overload without an image: updates the same three text views and the saved name, leaving
     * both images and the saved image unchanged.
     */
    fun setCropText(name: String) {
        requireView().findViewById<TextView>(R.id.cropNameTv).text = name
        MyApp.saveCropType(name)
        requireView().findViewById<TextView>(R.id.activityCropNameTv).text = name

        requireView().findViewById<TextView>(R.id.suitCropNameTv).text = name
    }



    /*
     * Drives the crop growth-period and warning parts of a swipe-refresh fragment. getSYQ fetches the
     * period list for a crop and region. Complete date ranges go straight to initColorBar; if any date
     * is missing, the user picks a start date, and settingBirthTime fills every range before feeding
     * initColorBar the same way. initSYQLine turns the first period into day numbers for colorDataList
     * and the range seek bar, and tracks thumb drags in the mLeftValue and mMoveLeftValue field pairs.
     * Separately, getYujingCity reverse-geocodes the stored location and getTopOneWarring loads the
     * last three days of warnings into the warning list.
     */
    /**
     * Listens for pull-to-refresh through SwipyRefreshLayout.OnRefreshListener. Every view lookup
     * below goes through view!!, so these methods expect the fragment's view to exist when they run.
     */






    /**
     * Loads the crop's period list for the stored region and user. A result code e of 1 with at
     * least one period either opens the date picker or draws the bar; any other code stores 无 as
     * the growth-period type.
     */
    fun getSYQ(farmProductId: String) //耕种期

    {
        // The region id is read from the "regionid" preferences file under the key "regionid".
        val regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")

        // When offline, this shows the network error, closes the progress HUD and makes no
        // request.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(activity)
            return
        }
        if (!onStart) {
        }

        val retrofit: Retrofit = RetrofitU.create()
        val indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java)
        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // view updates below need no thread switch.
        indicatornet.getAllRearTime(farmProductId, MyApp.Userid, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzRearEnt> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is tracked so it can be disposed together with the
                        // fragment's other subscriptions.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: TzRearEnt?) {

                        // The HUD is closed before any checks, so a null or unexpected response
                        // still dismisses it.
                        SimpleHUD.dismiss(activity)
                        if (value == null) return
                        try {
                            if (value!!.e == 1) {
                                if (value!!.o == null) return
                                // Example: with three periods where the second has an empty
                                // endDate, findNullTime becomes true and the picker opens titled
                                // with the first period's birthName. If all six dates are present,
                                // the list goes to initColorBar, as does a single period. An empty
                                // list shows 不在生育期内.
                                if (value!!.o.size >= 1) {
                                    var findNullTime = false
                                    for (warmTime in value!!.o) {
                                        // 没有生育期,选择时间
                                        if (warmTime.startDate == null || warmTime.startDate.equals("")
                                                || warmTime.endDate == null || warmTime.endDate.equals("")) {
                                            findNullTime = true
                                            break
                                        }
                                    }
                                    if (findNullTime) {
                                        showSelectTimeDialog(value!!.o.get(0).birthName, value!!.o)
                                    } else {
                                        initColorBar(value)
                                    }
                                } else if (value!!.o.size != 1) {
                                    (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "不在生育期内"
                                }
                            } else if (value!!.e == 2) {
                                // Both e == 2 and every other code store 无 as the growth-period
                                // type and show 不在生育期内.
                                MyApp.saveGrowthPeriodType("无")
                                (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "不在生育期内"
                            } else {
                                MyApp.saveGrowthPeriodType("无")
                                (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "不在生育期内"
                            }
                        } catch (e: Exception) {
                            // Any exception while reading the response, including one from the
                            // view casts, stores 无 and shows 无 instead of the out-of-period text.
                            MyApp.saveGrowthPeriodType("无")
                            (view!!.findViewById(R.id.cropSpinner1) as TextView).text = "无"
                        }

                    }

                    // On a failed request, the bar, reset image and seek bar are hidden and their
                    // labels blanked, so no stale period stays visible.
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(activity)
                        (view!!.findViewById(R.id.colorBar) as ColorArcProgressBar).setUnit("")
                        (view!!.findViewById(R.id.arrowCropTv) as TextView).setText("")
                        MyApp.saveGrowthPeriodType("无")
                        onStart = false
                        (view!!.findViewById(R.id.colorBar) as ColorArcProgressBar).setVisibility(View.GONE)
                        (view!!.findViewById(R.id.resetImg) as ImageView).setVisibility(View.GONE)
                        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setVisibility(View.GONE)
                        Utils.showToast("系统错误")
                    }

                    override fun onComplete() {

                    }
                })
    }


    /**
     * Formats epoch milliseconds as month and day only, e.g. month 3, day 1 becomes "0301"; the
     * year is dropped.
     */
    fun getDateToString(time: Long): String {
        val d = Date(time)
        return sf.format(d)
    }


    /**
     * Builds a month-and-day picker titled with the saved crop type, the period name and 开始时间. The
     * picked date, as MMdd, is passed together with the same list to settingBirthTime.
     */
    fun showSelectTimeDialog(birthName: String, list: List<TzRearEnt.OBean>) {
        // The cancel text is empty, the wheels do not wrap because setCyclic is false, and the
        // picker starts at the current time.
        mDialogYearMonthDayBegin = TimePickerDialog.Builder()
                .setCallBack(object : OnDateSetListener {
                    override fun onDateSet(timePickerView: TimePickerDialog?, millseconds: Long) {
                        val time = getDateToString(millseconds)
                        settingBirthTime(time, list)
                    }
                }).setCancelStringId("")
                .setSureStringId("确定")
                .setTitleStringId(MyApp.getSaveCropType() + birthName + "开始时间")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(ContextCompat.getColor(MyApp.AppContext, R.color.topHoutClickBg))
                .setType(Type.MONTH_DAY)
                .setWheelItemTextNormalColor(ContextCompat.getColor(MyApp.AppContext, R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(ContextCompat.getColor(MyApp.AppContext, R.color.mediumblue))
                .setWheelItemTextSize(12)

        // The dialog is shown through the activity's support fragment manager, so the fragment
        // must be attached when this runs.
        mDialogYearMonthDayBegin?.build()?.show(this@SimpleMainFragment.getActivity().getSupportFragmentManager(), "")
    }

    //保存每期时间
    fun settingBirthTime(startTime: String, list: List<TzRearEnt.OBean>) {
        // Chains the periods end to end from the chosen start. The first period starts on
        // startTime, each later one starts the day after the previous end, and each ends
        // birthDayCount days after its own start. Example: startTime "0301" with counts 10 and 5
        // gives 0301–0311 and 0312–0317. The dates are written back into the list's beans as MMdd.
        var index = 0
        val simpleParseFormat = SimpleDateFormat("yyyy", Locale.CHINA)
        val dateNowStr = simpleParseFormat.format(Date())
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val simpleFormat = SimpleDateFormat("MMdd", Locale.CHINA)
        // The current year is prefixed so the MMdd string parses to a full date, which keeps month
        // lengths and leap days right when days are added.
        val date = sdf.parse(dateNowStr + startTime)
        var calendar = Calendar.getInstance()
        calendar.setTime(date)

        for (bean in list) {
            if (index == 0) {
                bean.startDate = simpleFormat.format(calendar!!.time)
            } else {
                calendar!!.add(Calendar.DAY_OF_MONTH, 1)//向后推进
                bean.startDate = simpleFormat.format(calendar!!.time)
            }


            // birthDayCount is read through Integer.valueOf, so it must hold a whole number.
            calendar!!.add(Calendar.DAY_OF_MONTH, Integer.valueOf(bean.birthDayCount))//向后推进
            bean.endDate = simpleFormat.format(calendar!!.time)

            index++
        }

        // The filled list is wrapped as a success response (e = 1) so initColorBar receives the
        // same shape getSYQ passes it; updateCropNet runs after that.
        val value = TzRearEnt()
        value.e = 1
        value.o = list
        initColorBar(value)
        //刷新品种
        updateCropNet()

    }




    /**
     * Shows only the first period, o[0], on the range seek bar instead of the arc bar, saves its
     * name and id in MyApp, and calls getCropLevel. Both dates are read as the current year plus
     * MMdd, so a missing or malformed date raises ParseException, and an empty list throws before
     * anything is drawn.
     */
    @Throws(ParseException::class)
    fun initSYQLine(value: TzRearEnt?) //耕种期

    {
        // colorDataList is rebuilt from scratch, so afterwards it holds exactly one entry.
        colorDataList.clear()

        val simpleDateFormat1 = SimpleDateFormat("yyyyMMdd") //设置了打印年月日的规则
        val yearsimpleDateFormat1 = SimpleDateFormat("yyyy")
        val year1 = yearsimpleDateFormat1.format(Date())

        val item1: TzRearEnt.OBean? = value?.o?.get(0)
        val startDate1 = simpleDateFormat1.parse(year1 + item1?.startDate)
        val endDate1 = simpleDateFormat1.parse(year1 + item1?.endDate)
        var startInt1 = Utils.getDayed(startDate1)
        var endInt1 = Utils.getDayed(endDate1)

        val itemColor: ColorTimeData = ColorTimeData()
        // The day numbers stored in colorDataList are capped at 360, e.g. 365 is stored as 360.
        // The seek bar further down uses the uncapped values.
        if (startInt1 > 360)
            startInt1 = 360;
        if (endInt1 > 360)
            endInt1 = 360
        itemColor.startTime = startInt1
        itemColor.endTime = endInt1
        itemColor.id = item1?.let { it.id.toString() }
        itemColor.name = item1?.birthName
        colorDataList.add(itemColor)

        (view!!.findViewById(R.id.colorBar) as ColorArcProgressBar).setVisibility(View.GONE)
        (view!!.findViewById(R.id.resetImg) as ImageView).setVisibility(View.GONE)
        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setVisibility(View.VISIBLE)
        (view!!.findViewById(R.id.cropLineTv) as TextView).setVisibility(View.VISIBLE)

        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setOnRangeChangedListener(object : OnRangeChangedListener {
            // The "left" and "right" tags both record the new values, "all" ignores them, and any
            // other tag throws IllegalStateException through check(false).
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                when (view.getTag()) {
                    "left" -> {
                        mLeftValue = leftValue
                        mRightValue = rightValue
                    }
                    "right" -> {
                        mLeftValue = leftValue
                        mRightValue = rightValue
                    }
                    "all" -> {
                    }

                    else ->
                        check(false)
                }
            }

            // Starting a drag changes nothing for any tag.
            override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                when (view.getTag()) {
                    "left" -> {
                    }
                    "right" -> {
                    }
                    "all" -> {

                    }
                    else -> {
                    }
                }
            }

            // When a drag ends, the thumb named by isLeft copies its live value into
            // mMoveLeftValue or mMoveRightValue. With the "all" tag both values are copied
            // whatever isLeft is, and other tags are ignored.
            override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                when (view.getTag()) {
                    "left" -> if (isLeft) {
                        Log.e("TAG", "左滑动，values=" + mLeftValue)
                        Log.e("onStartTrackingTouch", " :\nleft.stopleft=" + mLeftValue + "\n")
                        mMoveLeftValue = mLeftValue
                    } else {
                        Log.e("TAG", "右滑动，values=" + mRightValue)
                        Log.e("onStartTrackingTouch", " :\nleft.stopright=" + mRightValue + "\n")
                        mMoveRightValue = mRightValue
                    }
                    "right" -> if (isLeft) {
                        Log.e("TAG", "左滑动，values=" + mLeftValue)
                        Log.e("onStartTrackingTouch", " :\nright.stopleft=" + mLeftValue + "\n")
                        mMoveLeftValue = mLeftValue
                    } else {
                        Log.e("TAG", "右滑动，values=" + mRightValue)
                        Log.e("onStartTrackingTouch", " :\nright.stopright=" + mRightValue + "\n")
                        mMoveRightValue = mRightValue
                    }
                    "all" -> {
                        Log.e("TAG", "左滑动，values=" + mLeftValue)
                        Log.e("TAG", "右滑动，values=" + mRightValue)
                        Log.e("onStartTrackingTouch", " :\nall.stopleft=" + mLeftValue + "\nall.right=" + mRightValue + "\n")
                        mMoveLeftValue = mLeftValue
                        mMoveRightValue = mRightValue
                    }
                    else -> {
                    }
                }
            }
        })
        val item = value?.o?.get(0)
        (view!!.findViewById(R.id.arrowCropTv) as TextView).setText(item?.birthName)
        // The first period's name becomes the saved growth-period type and also labels
        // arrowCropTv.
        MyApp.saveGrowthPeriodType(item?.birthName)

        val simpleDateFormat = SimpleDateFormat("yyyyMMdd") //设置了打印年月日的规则
        val yearsimpleDateFormat = SimpleDateFormat("yyyy")
        val year = yearsimpleDateFormat.format(Date())
        val startDate = simpleDateFormat.parse(year + item?.startDate)
        val endDate = simpleDateFormat.parse(year + item?.endDate)
        val startInt = Utils.getDayed(startDate)
        val endInt = Utils.getDayed(endDate)
        // getCropLevel and the saved growth-period id both use the first period's id turned into a
        // string.
        getCropLevel(item?.id.toString())
        MyApp.saveGrowthPeriodId(item?.id.toString())

        // Day numbers are shifted down by 183 before reaching the slider, e.g. a start of day 200
        // and an end of day 250 become 17 and 67. The live and committed value pairs both start
        // from these numbers.
        mLeftValue = (Math.floor(startInt.toDouble()) - 183).toFloat()
        mRightValue = (Math.floor(endInt.toDouble()) - 183).toFloat()
        mMoveLeftValue = mLeftValue;
        mMoveRightValue = mRightValue;

        (view!!.findViewById(R.id.syqSeekbar) as RangeSeekBar).setValue((startInt - 183).toFloat(), (endInt - 183).toFloat())
    }


    /**
     * Reverse-geocodes the stored location and, once the city and district come back, asks
     * getTopOneWarring for warnings there. The work finishes asynchronously in the listener.
     */
    fun getYujingCity()
    {
        var wordDesc: String = ""
        var cityDesc: String = ""
        var distDesc: String = ""

        var lng:String? = SharedPreferencesUtils.getSharedPreferences(getActivity(), "Location_value", "longitude")
        var lat = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "Location_value", "latitude")
        // Only a missing longitude triggers the fixed fallback pair, and the latitude is replaced
        // along with it.
        if (lng==null)
        {
            lng = "117.152414"
            lat = "36.652116"
        }
        // LatLng takes the latitude first, then the longitude.
        val llYujing = LatLng(lat.toDouble(), lng.toDouble())

        val retrofit: Retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        geoCoder_yujing.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) { }

            // Results with no address detail are dropped, so no warning request is made for them.
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result != null && result.getAddressDetail() != null) {
                    wordDesc = result.getAddressDetail().city
                    cityDesc = result.getAddressDetail().city
                    distDesc = result.getAddressDetail().district
                    getTopOneWarring(cityDesc, distDesc)
                }


            }
        })
        geoCoder_yujing.reverseGeoCode(ReverseGeoCodeOption().location(llYujing))
    }

    /**
     * Requests warnings for the city over the last three days with the saved token, then passes
     * the list to getWarning.
     */
    fun getTopOneWarring(city: String, county: String) {
        val retrofit: Retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)

        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(Date())
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date()
        // The range is sent as "start,end" in yyyyMMddHHmm form, where start is the same minute
        // three calendar days before end.
        calendar.add(Calendar.DAY_OF_MONTH,-3)
        val startTime = simpleDateFormat.format(calendar.time)
        val timeRange = startTime+","+endTime
        val paramMap: MutableMap<String, String> = HashMap()
        paramMap["timeRange"] = timeRange
        paramMap["city"] = city
        paramMap["token"] = MyApp.getSaveToken()
        // The county key is left out of the parameters when its value is "1".
        if (!county.equals("1"))
            paramMap["county"] = county

        weatherNet.getWarning(paramMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<Warning>> {
                    override fun onSubscribe(d: Disposable) {
                       compositeDisposable.add(d)
                    }

                    override fun onNext(beforTimes: List<Warning>) {
                        val sum = beforTimes.size
                        getWarning(beforTimes, sum)
                    }

                    // Request failures are ignored, so the warning list keeps its previous state.
                    override fun onError(t: Throwable) { }

                    override fun onComplete() { }


                })

    }


    /**
     * Hides the warning RecyclerView for a null or empty list; otherwise it shows the list and
     * hands it to initWarningRv.
     */
    fun getWarning(warningList: List<Warning>?, sum: Int) {
        if (warningList == null || warningList.size < 1) {
            (view!!.findViewById(R.id.warningimg) as RecyclerView).setVisibility(View.GONE)
        } else {
            (view!!.findViewById(R.id.warningimg) as RecyclerView).setVisibility(View.VISIBLE)
            initWarningRv(warningList)
        }
    }




    /*
     * Shows weather warnings in a horizontal list and picks a weather station for the saved location.
     * getApiSite reads the stored coordinates and uses a fixed default point when they are missing or
     * fall outside a bounding box. It then requests sites for those coordinates, passing "500" and the
     * saved token. On the main thread, the first station whose ID starts with 5 drives the live-data
     * request and is cached in MyApp. After that the weather pager is built and the progress HUD is
     * dismissed.
     */

    /**
     * The fragment's view must already exist, because both lookups use view!!. Null data throws
     * before any view is touched.
     */
    fun initWarningRv(data: List<Warning>?) {
        if (data == null)
            throw NullPointerException()
//天气预警信息
        val adapater = WarningAdapter(data, this.activity as Activity)
        val warningManager = LinearLayoutManager(this.activity as Context)
        warningManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.warningimg).layoutManager = warningManager
        view!!.findViewById<RecyclerView>(R.id.warningimg).adapter = adapater
        adapater.notifyDataSetChanged()

    }

    fun getApiSite() {
        val retrofit = RetrofitU.createApi()
        val load = retrofit.create(indicatorNet::class.java)
        // The stored values are strings. A missing value and the literal "4.9E-324" both fall back
        // to the default coordinate.
        var longitude = SharedPreferencesUtils.getSharedPreferences(this.activity as Context, "Location_value", "longitude")
        if (longitude == null) {
            longitude = "117.152414"
        } else if (("4.9E-324") == longitude) {
            longitude = "117.152414"
        }
        var latitude = SharedPreferencesUtils.getSharedPreferences(this.activity as Context, "Location_value", "latitude")
        if (latitude == null) {
            latitude = "36.652116"
        } else if (("4.9E-324") == latitude) {
            latitude = "36.652116"
        }
        //超出范围时使用默认坐标
        if (java.lang.Double.parseDouble(latitude) < 34.4397 || java.lang.Double.parseDouble(latitude) > 38.3911) {
            latitude = "36.652116"
            longitude = "117.152414"
        }
        // Longitude is checked afterwards against 114.9436 to 122.7, and a failure also resets
        // both values.
        if (java.lang.Double.parseDouble(longitude) < 114.9436 || java.lang.Double.parseDouble(longitude) > 122.7) {
            latitude = "36.652116"
            longitude = "117.152414"
        }

        val observable = load.getSite(latitude, longitude, "500", MyApp.getSaveToken())
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch the UI and the HUD.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteEnt>> {
                    override fun onSubscribe(d: Disposable) {
                        // Adding the disposable to the fragment's composite lets it be cancelled
                        // together with the fragment's other subscriptions.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: List<SiteEnt>) {
                        val siteList = ArrayList<SiteEnt>()
                        try {
                            val size = value.size
                            // Only stations whose ID starts with "5" are kept; an empty ID is
                            // skipped.
                            for (i in 0 until size) {
                                if (value[i].station_id_c != null) {
                                    val siteTrimString = value[i].station_id_c
                                    if (siteTrimString.startsWith("5"))//只保存以5开头的站点
                                        siteList.add(value[i])
                                }

                            }
                            // Only the first kept station is used. If none were kept, siteList[0]
                            // throws and the catch skips caching and building the pager, and
                            // dismisses the HUD.
                            getApiLive(siteList[0].station_id_c)
                            MyApp.saveCacheCiTySite(siteList[0].station_id_c)
                            initWeatherViewPapager()
                            SimpleHUD.dismiss(this@SimpleMainFragment.activity as Context)
                        } catch (e: Exception) {
                            SimpleHUD.dismiss(this@SimpleMainFragment.activity as Context)
                        }
                    }

                    // Errors and completion are ignored, so a failed request leaves the screen as
                    // it was.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

    }



    /*
     * Requests the last hour of live observations for one station, parses the JSON reply into
     * LiveApiModel records and writes the newest usable record into the fragment's views. getApiLive
     * builds a one-hour time window, makes the network call on the io scheduler and handles the reply
     * on the main thread. onNext flattens every JSON array in the reply and drops records marked as
     * having no data. It then fills the date, temperature, wind, humidity, visibility and rainfall
     * views in that order, building playText as a spoken-style summary alongside. It calls liveEmpty
     * whenever no usable record exists or any step throws.
     */



    /**
     * 实况接口，获取站点最近一小时的实况数据并更新界面
     */
    @SuppressLint("SetTextI18n")
    fun getApiLive(site: String) {
        // Each call builds a new Retrofit service. getLiveStation receives the time window, the
        // station code and the token saved in MyApp.
        var apuRetrofit = RetrofitU.createApi()
        var weatherNet = apuRetrofit.create(WeatherNet::class.java)
        var nowData = Date() //当前时间
        // Both ends of the window use the same yyyyMMddHHmm pattern, so the request string has the
        // form start,end with minute-precision stamps, and start is exactly one hour before now.
        val simpdata = SimpleDateFormat("yyyyMMddHHmm")
        var endTime = simpdata.format(nowData)//现在时间
        val c = Calendar.getInstance()
        c.time = nowData
        c.add(Calendar.HOUR_OF_DAY, -1)//小时减一
        var theTimeMinusHour = simpdata.format(c.time)//小时相减后的时间
        var timeRange = "$theTimeMinusHour,$endTime"
        var LiveStation = weatherNet.getLiveStation(timeRange, site, MyApp.getSaveToken())
        // The request runs on the io scheduler, and every callback below runs on the main thread,
        // which is needed because they all write to views.
        LiveStation.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {
                        // The subscription is registered in compositeDisposable, so disposing that
                        // container also cancels this request.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            // The body is read fully as one string. A literal "{}" means the
                            // station returned nothing, so the empty state is shown and the play
                            // layout is hidden.
                            var json = String(befor.bytes())
                            if ("{}" == json) {
                                liveEmpty()
                                view!!.findViewById<RelativeLayout>(R.id.playVideoLay).visibility = View.GONE
                            } else {
                                playText = ""
                                view!!.findViewById<RelativeLayout>(R.id.playVideoLay).visibility = View.VISIBLE
                                var jsonObject_data = JSONObject(json)
                                var jsonArray: JSONArray
                                var beforList = ArrayList<LiveApiModel>()
                                var liveApiModel: LiveApiModel
                                // The reply is an object whose values are arrays. Every non-empty
                                // key is read, and all of its array entries are parsed by Gson
                                // into one flat list, whatever key they came from.
                                var iterator = jsonObject_data.keys()//可以遍历json中所有的字段
                                while (iterator.hasNext()) {
                                    var havaKey = iterator.next().toString()
                                    if ("" != havaKey) {
                                        jsonArray = jsonObject_data.getJSONArray(havaKey)//获取字段内所有参数
                                        var gson = Gson()
                                        // getString keeps each element as raw JSON text for Gson
                                        // to parse. An empty array gives the range 0..-1, which
                                        // runs no iterations.
                                        for (i in 0..(jsonArray.length() - 1)) {
                                            var jsonObject = jsonArray.getString(i)
                                            liveApiModel = gson.fromJson(jsonObject, LiveApiModel::class.java)
                                            beforList.add(liveApiModel)
                                        }
                                    }
                                }
                                var shujuList = ArrayList<LiveApiModel>()
                                if (beforList.size >= 1) {
                                    // Reversing puts the last appended record first, and the
                                    // filter below keeps that order, so shujuList[0] is the last
                                    // valid record in the reply. Example: records A,B,C, with C
                                    // marked 999.9, give shujuList [B,A].
                                    Collections.reverse(beforList)//倒序取值
                                    for (i in 0..beforList.size - 1) {
                                        //999.9表示无数据
                                        if (999.9 != beforList[i].tem && 99.9 > beforList[i].tem) {
                                            if ("" != beforList[i].tem.toString()) {
                                                shujuList.add(beforList[i])
                                            }
                                        }
                                    }
                                }
                                /**
                                 * 判断接口返回值，无数据就清空显示
                                 */
                                if (shujuList.size >= 1) {
                                    // These checks repeat the filter on the chosen record. A
                                    // failure at either level falls through to liveEmpty.
                                    if (999.9 != shujuList[0].tem && 99.9 > shujuList[0].tem) {
                                        if ("" != shujuList[0].tem.toString()) {
                                            /**
                                             * 时间
                                             */
                                            if (null != shujuList[0].datetime) {
                                                // datetime is read by fixed positions in a
                                                // yyyyMMddHHmm string: characters 4-6 are the month,
                                                // 6-8 the day, 8-10 the hour and 10-12 the minute.
                                                // The result is text like "MM/dd HH:mm更新". A shorter
                                                // string throws, and the exception is caught below.
                                                var timeStr = shujuList[0].datetime.substring(4, 6) + "/" + shujuList[0].datetime.substring(6, 8) + " "
                                                var timestwo = shujuList[0].datetime.substring(8, 10) + ":"
                                                var timesthree = shujuList[0].datetime.substring(10, 12) + ""
                                                view!!.findViewById<TextView>(R.id.tv_date).text = timeStr + timestwo + timesthree + "更新"
                                            }
                                            /**
                                             * 温度，无数据就赋值为—
                                             */
                                            MyApp.saveCacheCiTyName(shujuList[0].station_name)
                                            var tem = "—"
                                            if (999.9 != shujuList[0].tem) {
                                                tem = shujuList[0].tem.toString()
                                            } else if (999.9 != shujuList[0].tem_max) {
                                                tem = shujuList[0].tem_max.toString()
                                            }
                                            // For tourists, "大田" is removed from the location text
                                            // and the saved crop type is added. Other users get
                                            // the location text unchanged. Either way, this text
                                            // starts playText.
                                            if (Utils.isTourist()) {//游客
                                                playText += view!!.findViewById<MarqueeTextView>(R.id.localhostText).text.toString().replace("大田", "") +
                                                        ",种植作物是" + MyApp.getSaveCropType() + ","
                                            } else {//非游客
                                                playText += view!!.findViewById<MarqueeTextView>(R.id.localhostText).text.toString()
                                            }
                                            if ("" != tem) {
                                                // The temperature is cut at its last dot rather than
                                                // rounded, so 23.6 shows as "23" and -3.8 as "-3".
                                                val lastIndexOf = tem.lastIndexOf(".")
                                                tem = tem.substring(0, lastIndexOf)
                                                view!!.findViewById<TextView>(R.id.homeBeforTem).text = tem
                                                view!!.findViewById<TextView>(R.id.temSheshidu).text = "℃"
                                                playText += "当前温度" + tem + "℃,"
                                            }

                                            // 风向，风速，无数据就赋值为—
                                            val temfengxiang = shujuList[0].win_d_avg_2mi.toString()
                                            // The wind direction comes from Utils.fengXing applied
                                            // to the two-minute average direction. It is "—" when
                                            // that value is the 999.9 marker.
                                            var fengxiang: String? = when {
                                                999.9 == shujuList[0].win_d_avg_2mi -> "—"
                                                else -> "" + Utils.fengXing(temfengxiang)
                                            }
                                            val temfengsu = shujuList[0].win_s_avg_2mi.toString()

                                            // 风级，为0时就赋值静风
                                            if ("0级" == Utils.getFengSu(temfengsu)) {
                                                view!!.findViewById<TextView>(R.id.fengsu).text = "静风"
                                                playText += "静风,"
                                            } else {
                                                view!!.findViewById<TextView>(R.id.fengsu).text = fengxiang
                                                view!!.findViewById<TextView>(R.id.dengji).text = Utils.getFengSu(temfengsu)
                                                // The spoken text leaves out the level when it is
                                                // "-" or "0级". Otherwise the level comes first, so
                                                // "3级" plus a direction text gives "3级" followed by
                                                // that direction.
                                                if (view!!.findViewById<TextView>(R.id.dengji).text.equals("-") || view!!.findViewById<TextView>(R.id.dengji).text.equals("0级")) {
                                                    playText += fengxiang + ","
                                                } else {
                                                    playText += view!!.findViewById<TextView>(R.id.dengji).text.toString() + fengxiang + ","
                                                }
                                            }

                                            /******
                                             * 湿度
                                             */
                                            var temshidu: String?
                                            temshidu = when {
                                                // Humidity is truncated the same way as temperature,
                                                // so 85.0 becomes "85". A truncated value of "0" is
                                                // shown as "—" and left out of playText.
                                                shujuList[0].rhu == 999.9 -> "—"
                                                else -> "" + shujuList[0].rhu.toString()
                                            }
                                            if (shujuList[0].rhu != 999.9 && "" != shujuList[0].rhu.toString()) {
                                                var lastIndexOf = temshidu!!.lastIndexOf(".")
                                                temshidu = temshidu.substring(0, lastIndexOf)
                                                if (temshidu == "0") {
                                                    view!!.findViewById<TextView>(R.id.shidu).text = "—"
                                                } else {
                                                    view!!.findViewById<TextView>(R.id.shidu).text = temshidu + "%"
                                                    playText += "相对湿度" + temshidu + "%"
                                                }
                                            }

                                            //label显示能见度信息
                                            if (999.9 != shujuList[0].vis_hor_1mi) {
                                                view!!.findViewById<LinearLayout>(R.id.visLayout).visibility = View.VISIBLE
                                                // vis_hor_1mi is divided by 1000 without rounding,
                                                // so 12500.0 shows as "12.5" and is spoken as
                                                // 12.5千米. When the value is the marker, the layout
                                                // is hidden and the text is set to "-".
                                                view!!.findViewById<TextView>(R.id.vis).text = (shujuList[0].vis_hor_1mi / 1000).toString()
                                                playText += "能见度" + (shujuList[0].vis_hor_1mi / 1000).toString() + "千米。"
                                            } else {
                                                view!!.findViewById<LinearLayout>(R.id.visLayout).visibility = View.GONE
                                                view!!.findViewById<TextView>(R.id.vis).text = "-"
                                            }

                                            //降水量
                                            val simpdata = SimpleDateFormat("yyyyMMddHHmm")
                                            // The rainfall window comes from the record's own
                                            // datetime, not from the current clock. A record
                                            // stamped at 14:00 gives "13时00分至\n14时00分总降水量".
                                            var time = shujuList[0].datetime
                                            var date = simpdata.parse(time)
                                            val c = Calendar.getInstance()
                                            c.time = date//接口获取
                                            val toSimpdata = SimpleDateFormat("HH时mm分")
                                            val endTime = toSimpdata.format(c.time)//结束时间
                                            c.add(Calendar.HOUR_OF_DAY, -1)//小时减一
                                            var theTimeMinusHour = toSimpdata.format(c.time)//小时相减后的时间
                                            if ("" != shujuList[0].pre_1h.toString()) {
                                                //显示时间
                                                view!!.findViewById<TextView>(R.id.rainTimeTv).text = "$theTimeMinusHour" + "至\n" + endTime + "总降水量"
                                                //显示降水
                                                val myformat = DecimalFormat("0.0")
                                                // DecimalFormat("0.0") keeps one decimal place, so
                                                // 1.26 shows as "1.3mm ".
                                                val pre_1h = myformat.format(shujuList[0].pre_1h.toDouble())
                                                view!!.findViewById<TextView>(R.id.wendu).text = pre_1h.toString() + "mm "
                                                // Exactly zero rainfall hides the rain animation
                                                // view and passes "晴" to getAnimaterweather. Any
                                                // other amount shows the view and passes "雨".
                                                if (0.0 == shujuList[0].pre_1h) {
                                                    playText += "," + "过去一小时无降水。"
                                                    view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).visibility = View.GONE
                                                    getAnimaterweather("晴")
                                                } else {
                                                    playText += "," + "过去一小时降水量达到" + pre_1h + "毫米."
                                                    view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).visibility = View.VISIBLE
                                                    getAnimaterweather("雨")
                                                }
                                            } else {
                                                view!!.findViewById<TextView>(R.id.wendu).text = "—"
                                            }
                                        } else {
                                            liveEmpty()
                                        }
                                    } else {
                                        liveEmpty()
                                    }
                                    // The progress HUD is dismissed here only when shujuList holds
                                    // at least one record.
                                    SimpleHUD.dismiss(activity)
                                    // On first load a Return is constructed. firstLoding is
                                    // cleared only once playText has content, so a reply that
                                    // produced no summary leaves the first-load step in place for
                                    // the next reply.
                                    if (firstLoding) {
                                        Return()
                                        if ("" != playText) {
                                            firstLoding = false
                                        }
                                    }
                                } else {
                                    liveEmpty()
                                }
                            }
                        } catch (e: Exception) {
                            // Any parsing, indexing or view error in the block above ends here and
                            // shows the empty state.
                            e.printStackTrace()
                            liveEmpty()
                        }
                    }

                    // A failed request also hides the play layout, the same as the "{}" reply.
                    override fun onError(t: Throwable) {
                        liveEmpty()
                        view!!.findViewById<RelativeLayout>(R.id.playVideoLay).visibility = View.GONE
                    }

                    override fun onComplete() {
                    }
                })
    }

    /*
     * Drives a weather home page fragment: it fills or clears weather text fields, plays a spoken
     * greeting with an animated icon, and draws an arc of growth-period segments. initColorBar builds
     * colorDataList from server entries and picks the segment containing today.
     * initColorByColorTimeData sorts colorDataList and pushes names and start positions into the
     * ColorArcProgressBar. updateColorList edits the same list after an arrow drag, then sends it to
     * the backend and redraws. cropValueMap links segment names back to their server entries so the
     * bar's callbacks can find ids.
     */


    /**
     * Wraps the fixed greeting text in a Return object's o field and hands it to the host
     * activity's synthesizer, with the icon animating until the speech callback reports
     * completion.
     */
    fun oldManVoicePlay() {
        var playT = "尊敬的用户您好，欢迎您使用锄禾问天APP，我们将根据您的田地位置和所选作物提供精细化气象服务。"

        val r = Return()
        r.o = playT
        // The animation resource must be set as the background first, because the next line casts
        // that background to AnimationDrawable.
        view!!.findViewById<ImageView>(R.id.yuyinVideoImg)!!.setBackgroundResource(R.drawable.xml_oldman_play_animation)
        val unitVideoImage = view!!.findViewById<ImageView>(R.id.yuyinVideoImg).background as AnimationDrawable
        unitVideoImage.start()

        mMainActivity?.justPlayText(r, object : SynthesizerListener {
            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            }

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            }

            override fun onSpeakBegin() {
                Log.e("dxq", "onSpeakBegin")
            }

            override fun onSpeakPaused() {
                Log.e("dxq", "onSpeakPaused")
            }

            override fun onSpeakResumed() {
                Log.e("dxq", "onSpeakResumed")
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            }

            // Called with an error argument too, so the icon is restored whether speech finished
            // or failed.
            override fun onCompleted(p0: SpeechError?) {
                unitVideoImage.stop()
                view!!.findViewById<ImageView>(R.id.yuyinVideoImg)!!.setBackgroundResource(R.drawable.ic_video)

            }

        })
    }


    /**
     * Puts a dash in every live weather field and hides the rain animation view, for when no live
     * data is available.
     */
    fun liveEmpty() {
        //当前温度
        view!!.findViewById<TextView>(R.id.homeBeforTem).text = "—"
        //温度体感
        view!!.findViewById<TextView>(R.id.temSheshidu).text = "—"
        //湿度
        view!!.findViewById<TextView>(R.id.shidu).text = "—"
        //风
        view!!.findViewById<TextView>(R.id.dengji).text = "—"
        //温度
        view!!.findViewById<TextView>(R.id.wendu).text = "—"
        //雨水页面
        view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).visibility =
                View.GONE
    }

    /**
     * Shows the cached city name from MyApp in the location label.
     */
    fun setView() {
        view!!.findViewById<TextView>(R.id.home_locationText).text = MyApp.getCacheCiTyName()

    }

    /**
     * Loads a drawable resource id through Glide as a Bitmap and, once it is ready, makes it the
     * background of the root layout.
     */
    fun BitmapFactorys(id: Int) {
        Glide.with(activity).load(id).asBitmap().into(object : SimpleTarget<Bitmap>() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                val bigBitmap = BitmapDrawable(resources, resource)

                view!!.findViewById<RelativeLayout>(R.id.rlRoot).background = bigBitmap
            }

        })
    }

    //初始化色条
    /**
     * Rebuilds colorDataList from the server periods, then chooses the first sorted period that
     * contains today, saves its id and name and loads data for it, and hands the periods to the
     * dial; a date string that will not parse throws ParseException.
     */
    @Throws(ParseException::class)
    fun initColorBar(value: TzRearEnt) {
        var findSYQ = false
        colorDataList.clear()
        // Each startDate and endDate is treated as a month-day string and gets the current year
        // prefixed, so it parses as yyyyMMdd.
        var simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        var yearsimpleDateFormat = SimpleDateFormat("yyyy")
        val year = yearsimpleDateFormat.format(Date())
        for (item in value.o) {
            // Entries without both dates are dropped entirely: they get no segment and no
            // cropValueMap entry.
            if (item.startDate == null || item.endDate == null) {
                continue
            }
            val startDate = simpleDateFormat.parse(year + item.startDate)
            val endDate = simpleDateFormat.parse(year + item.endDate)
            var startInt = Utils.getDayed(startDate)
            var endInt = Utils.getDayed(endDate)
            var itemColor = ColorTimeData()
            // Positions from Utils.getDayed above 360 are capped at 360, so no segment reaches
            // past the bar's 360 scale.
            if (startInt > 360) {
                startInt = 360
            }
            if (endInt > 360) {
                endInt = 360
            }
            itemColor.startTime = startInt
            itemColor.endTime = endInt
            itemColor.name = item.birthName
            itemColor.id = item.id.toString()
            colorDataList.add(itemColor)
            cropValueMap[item.birthName] = item
        }
        // getBuQuanColorTime may return a new list, so the result replaces colorDataList before
        // the ascending startTime sort.
        colorDataList = getBuQuanColorTime(colorDataList)
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(p0: ColorTimeData?, p1: ColorTimeData?): Int {

                // Sorts ascending by startTime; the subtraction cannot overflow because positions
                // are capped at 360.
                return p0!!.startTime - p1!!.startTime
            }

        })

        for (item in colorDataList) {
            // Example: a cross-year period with startTime 330 and endTime 20 is selected when
            // nowData is 10 or 345 and skipped when nowData is 100; a normal period 60..120 is
            // selected only when nowData is between 60 and 120.
            val nowData = Utils.getDayed(Date())
            // 跨年的生育期 (startTime > endTime) 在 endTime..startTime 之外才算当前
            if ((item.startTime <= item.endTime || nowData in item.endTime..item.startTime) &&
                    (nowData !in item.startTime..item.endTime)) {
                continue
            }

            //选中当前生育期   下拉加载
            view!!.findViewById<TextView>(R.id.cropSpinner1).text = item.name
            //农事生育期(推荐)item   文字
            view!!.findViewById<TextView>(R.id.activitySYQNameTv).text = item.name
            view!!.findViewById<TextView>(R.id.suitSYQNameTv).text = item.name
            findSYQ = true
            // A period named "无" counts as found, but it saves empty id and name strings instead
            // of its own values.
            if ("无" == item.name) {
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQID", "")
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQName", "")
                MyApp.saveGrowthPeriodType("")
            } else {
                //把农事生育期的id和文字保存下来
                //             保存生育期Id
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQID", item.id.toString())
                SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                        "SYQID",
                        "SYQName", item.name.toString());
                MyApp.saveGrowthPeriodType(item.name.toString());
            }
            // Runs only for the selected period, and the break means only the first match in
            // sorted order is used.
            getSuitByCrop()
            getElement()
            break
        }
        // When no period covers today, the saved id, name and growth period type are cleared, so
        // nothing from an earlier selection is left.
        if (!findSYQ) {
            SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                    "SYQID",
                    "SYQID", "")
            SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext,
                    "SYQID",
                    "SYQName", "")
            MyApp.saveGrowthPeriodType("")

        }
        initColorByColorTimeData()
    }

    /**
     * Hands the solar term image, name and layout views to MainImageUtils, which fills them.
     */
    fun getSolarTerms() {
        MainImageUtils.getInstance.getSolarTerms(requireActivity(), view!!.findViewById(R.id.jieqiImg),
                view!!.findViewById(R.id.jieqiName), view!!.findViewById(R.id.jieqiLayout))
    }

    //根据ColorTimeData 显示色条
    fun initColorByColorTimeData() {
        // Resets the bar and firstCome, re-sorts colorDataList, and sends the bar one label and
        // one start position per segment in the same order.
        firstCome = true
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).resumePare()
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(p0: ColorTimeData?, p1: ColorTimeData?): Int {

                return p0!!.startTime - p1!!.startTime
            }

        })
        val list = mutableListOf<String>()
        val proportionList = mutableListOf<Float>()
        for ((i, v) in colorDataList.withIndex()) {
            list.add(v.name)
            // Only startTime is passed as the proportion; each segment's end is implied by where
            // the next one starts.
            proportionList.add(v.startTime.toFloat())
        }
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).list = list
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).proportionList = proportionList
        // Uses fixed values of 100 for both arguments regardless of the list.
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).setCurrentValues(100f, 100f)
        view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).setCropChangeInterface(object : ColorArcProgressBar.CropChangeInterface {

            override fun getColorList(colorList: List<ColorListModel>?) {
            }

            override fun unitClick(unitStr: String) {
                showLevelMessage()
            }

            override fun cenClick(cenStr: String) {
                showLevelMessage()
            }

            override fun changeCrop(cropName: String?) {

            }

            // For a real period the id is looked up by name in cropValueMap and saved with the
            // name; "无" saves "无" as both type and level id.
            override fun changeCropDay(lastOneName: String?, cropName: String?, days: Float, arrowIndex: Int, lastTimePoint: Int) {
                if ("无" != cropName) {

                    // If cropName has no entry in cropValueMap, the safe call gives null and
                    // toString turns it into the string "null", which is what gets passed and
                    // saved.
                    getCropLevel(cropValueMap[cropName]?.id.toString())
                    val growthPeriodId = cropValueMap[cropName]?.id.toString()

                    //记录下是哪个分期
                    MyApp.saveGrowthPeriodId(growthPeriodId)
                    MyApp.saveGrowthPeriodType(cropName)
                    view!!.findViewById<TextView>(R.id.cropSpinner1).text = cropName
                } else {
                    MyApp.saveGrowthPeriodType("无")
                    MyApp.saveGrowthPeriodLevelId("无")
                    view!!.findViewById<TextView>(R.id.cropSpinner1).text = "无"
                }
                firstCome = false
            }

            override fun back(cropName: String?) {

            }

        })
    }

    /**
     * Shows the legend list in the vertical colorRV; the item animator is removed so refreshed
     * rows appear without change animation.
     */
    fun initBarColorList(colorL: List<ColorListModel>?) {
        val adapter = ColorListAdapter(activity, colorL)
        view!!.findViewById<RecyclerView>(R.id.colorRV).adapter = adapter
        val gridLayoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.colorRV).itemAnimator = null
        gridLayoutManager.orientation = RecyclerView.VERTICAL //设置为纵向滑动
        view!!.findViewById<RecyclerView>(R.id.colorRV)?.layoutManager = gridLayoutManager
        adapter.notifyDataSetChanged()
    }

    /** 拉动箭头，
     * arrowIndex 移动的箭头的index
     * lastTimePoint 上次移动的箭头的index
     * day 移动的天数
     */
    fun updateColorList(arrowIndex: Int, lastTimePoint: Int, day: Double) {
        // Dragging the same arrow again moves only the boundary between this segment and the next
        // one, wrapping to index 0 after the last; arrowIndex must be a valid index in a non-empty
        // colorDataList.
        if (arrowIndex == lastTimePoint) {
            if (day > 0) {
                if (arrowIndex == colorDataList.size - 1) {
                    // Example: with day 5 and endTime 100, the end becomes numberCount(95.0), and
                    // the next segment's start moves back by the same 5.
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[0].startTime = numberCount(colorDataList[0].startTime - day)
                } else {
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[arrowIndex + 1].startTime = numberCount(colorDataList[arrowIndex + 1].startTime - day)
                }
            } else {
                if (arrowIndex == colorDataList.size - 1) {
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[0].startTime = numberCount(colorDataList[0].startTime - day)
                } else {
                    colorDataList[arrowIndex].endTime = numberCount(colorDataList[arrowIndex].endTime - day)
                    colorDataList[arrowIndex + 1].startTime = numberCount(colorDataList[arrowIndex + 1].startTime - day)
                }
            }

        } else {
            // Dragging a different arrow shifts every segment by the same amount cha instead of
            // moving one boundary.
            if (day > 0) {
                val todayTime = Utils.getDayed()
                val oldStart = colorDataList[arrowIndex].startTime
                // Example: today 100, oldStart 50, day 10 gives numberCount(320.0), which is
                // subtracted from every start and end.
                val cha = numberCount((360 - todayTime) + oldStart + day)
                for (i in 0..(colorDataList.size - 1)) {
                    colorDataList[i].startTime = numberCount((colorDataList[i].startTime - cha).toDouble())
                    colorDataList[i].endTime = numberCount((colorDataList[i].endTime - cha).toDouble())
                }
            } else {
                val todayTime = Utils.getDayed()
                val oldStart = colorDataList[arrowIndex].endTime
                val cha = numberCount((360 - todayTime) + oldStart - Math.abs(day))
                for (i in 0..(colorDataList.size - 1)) {
                    colorDataList[i].startTime = numberCount((colorDataList[i].startTime - cha).toDouble())
                    colorDataList[i].endTime = numberCount((colorDataList[i].endTime - cha).toDouble())
                }
            }
        }
        // The list is re-sorted before it is sent to the backend and redrawn, because shifted
        // positions can change their order.
        Collections.sort(colorDataList, object : Comparator<ColorTimeData> {
            override fun compare(p0: ColorTimeData?, p1: ColorTimeData?): Int {

                return p0!!.startTime - p1!!.startTime
            }

        })
        //更新后端
        updateCropNet()
        //更新前段
        initColorByColorTimeData()
    }

    /**
     * Asks the server to remove the user's own periods for a farm product; with no network it
     * shows the offline error and dismisses the progress HUD without making the request.
     */
    fun resetBirthByCropId(farmProductId: String) {
            if (!NetWorkAndGpsUtil.netState()) {
                Utils.showOnlinError()
                SimpleHUD.dismiss(activity)
            } else {
                val indicatornet = retrofit.create(indicatorNet::class.java)
                val map = HashMap<String, String>()
                map["userId"] = MyApp.Userid
                map["farmProductId"] = farmProductId
                indicatornet.removeOwnBirth(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<TzInfoEnt> {
                            override fun onSubscribe(d: Disposable?) {
                                // Registered so the request can be disposed along with the
                                // fragment's other subscriptions.
                                compositeDisposable.add(d)
                            }

                            override fun onNext(value: TzInfoEnt?) {
                                // Only a response with e equal to 1 reloads the indicator type and
                                // crop data; other responses and errors change nothing.
                                if (value != null && value.e == 1) {
                                    initIndicatorTypeAndCrop()

                                }
                            }

                            override fun onError(e: Throwable) {

                            }

                            override fun onComplete() {

                            }

                        })
            }

    }



    /*
     * Drives a home-screen fragment where a user turns an arc dial to set crop growth periods and sees
     * advice for the period under the pointer. Growth periods are ColorTimeData spans on a 0–360 day
     * ring, looked up by name in cropValueMap. Crops are looked up in zuowuValueMap by the text of
     * cropNameTv. showUpdateDialog confirms a pointer move and then calls getCropLevel, which stores
     * the reply in cropLevelValue for showLevelMessage. updateCropNet uploads the edited spans. All
     * network calls run on the io scheduler, report back on the main thread, and put their Disposable
     * into compositeDisposable.
     */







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
                            onStart = false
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
                            onStart = false
                            cropLevelValue = null
                        }
                    })
        }
    }

    /**
     * 填补时间段之间的空缺，空缺项的名称为"无"
     */
    fun getBuQuanColorTime(colorDataList: MutableList<ColorTimeData>): MutableList<ColorTimeData> {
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

    /*
     * Wires up the home page's controls once the fragment's view exists. Most taps build an Intent and
     * pass it to MyApp.checkToRegister. A few call startActivity directly, send a broadcast, toggle
     * views in place or open a dialog. Every lookup uses view!! and activity!!, both in initView and
     * later inside each listener, so the code runs only while the view is inflated and attached; a
     * click after detach would throw. mMainActivity is the state shared by the voice buttons: each
     * checks isSpeaking and calls stopPlay before doing anything else.
     */
    /**
     * Acts as a ViewPagerFragment page and implements SwipyRefreshLayout.OnRefreshListener, so it must
     * provide the refresh callback that interface declares.
     */




    /**
     * Call only after the view is created and while the activity is attached. A second call
     * replaces every listener set with setOnClickListener.
     */
    fun initView() {
        // Loading-man GIF: if the host is speaking, playback stops first. It then sends the same
        // broadcast as the voice entry further down.
        ViewClickUtils.addClick(View.OnClickListener {
            if (null != mMainActivity) {
                if (mMainActivity!!.isSpeaking) {
                    // The icon reset targets yuyinVideoImg, not the tapped GIF, so that button
                    // shows its idle ic_video icon once speech stops.
                    view!!.findViewById<ImageView>(R.id.yuyinVideoImg).setBackgroundResource(R.drawable.ic_video)
                    mMainActivity!!.stopPlay()
                }
            }
            // Implicit broadcast carrying only the action and "type" = "1". Any receiver
            // registered for that action gets it.
            val intent = Intent()
            intent.action = "com.example.dengxiaoqing.sdsweather.distinguish"
            intent.putExtra("type", "1")
            activity!!.sendBroadcast(intent)
        }, view!!.findViewById<GifImageView>(R.id.loadmanImage))
        // Single view with its own listener, routed through checkToRegister with false like most
        // entries here.
        view!!.findViewById<ImageView>(R.id.productOhterImg).setOnClickListener {
            val mIntent = Intent(activity, ZhuiZongActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        // Three views share one handler, so the arrow, the layout and the text all open
        // MenuSettingActivity the same way.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(activity, MenuSettingActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }, view!!.findViewById(R.id.gzArrowImg),
                view!!.findViewById(R.id.gzMenuLayout),
                view!!.findViewById(R.id.menuSettingTv))

        // The rain title, its arrow and the radar title all lead to MinuteWeatherActivity through
        // one shared listener.
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(activity, MinuteWeatherActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }, view!!.findViewById(R.id.RainTitletv),
                view!!.findViewById(R.id.RainArrowImg),
                view!!.findViewById(R.id.RainRadatTitletv))
        //禁止RecycleView滑动
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler).isNestedScrollingEnabled = false
        // Runs after nested scrolling is turned off on swipeRecycler, and before the head-image
        // flag and the remaining listeners are set.
        getMenuList()
        headImg = SharedPreferencesUtils.getSharedPreferences(activity!!, "headimg", "headimg")  //获取头像的标志
        view!!.findViewById<RelativeLayout>(R.id.rightnavLayout).setOnClickListener { view!!.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(Gravity.RIGHT) }
        // If Userid is non-null and non-empty, the tap goes to startManorSelect. If it is null or
        // "", Activity_selectAddr opens with mainInto = "main" through a direct startActivity,
        // without checkToRegister.
        ViewClickUtils.addClick(View.OnClickListener {
            if (MyApp.Userid != null && "" != MyApp.Userid) {
                startManorSelect()
            } else {
                val intent = Intent(activity, Activity_selectAddr::class.java)
                intent.putExtra(Activity_selectAddr.IntoParameter.mainInto, "main")
                startActivity(intent)
            }
        }, view!!.findViewById<TextView>(R.id.home_locationText), view!!.findViewById<MarqueeTextView>(R.id.localhostText),
                view!!.findViewById<LinearLayout>(R.id.indetailLayout), view!!.findViewById<ImageView>(R.id.lieveDingWeiImg))

        //点击跳转到实况的方法
        view!!.findViewById<RelativeLayout>(R.id.temDropimg).setOnClickListener(View.OnClickListener {
            // The text is read at tap time, so LiveActivity gets whatever the marquee shows then,
            // not what it showed during initView.
            val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
            val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
            val mIntent = Intent(activity, LiveActivity::class.java)
            mIntent.putExtra("site", MyApp.getCacheCiTySite())
            mIntent.putExtra("siteName", MyApp.getCacheCiTyName())
            mIntent.putExtra("localhostText", tvlocalhostText)
            mIntent.putExtra("indetail", tvindetail)
            MyApp.checkToRegister(false, activity, mIntent)
        })
        // findViewById returns null when the layout lacks homeBeforTem, so this listener is
        // attached only if the view exists. The other lookups have no such guard and would crash
        // instead.
        if (view!!.findViewById<TextView>(R.id.homeBeforTem) != null) {
            view!!.findViewById<TextView>(R.id.homeBeforTem).setOnClickListener(View.OnClickListener {
                val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
                val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
                val mIntent = Intent(activity, LiveActivity::class.java)
                mIntent.putExtra("site", MyApp.getCacheCiTySite())
                mIntent.putExtra("siteName", MyApp.getCacheCiTyName())
                mIntent.putExtra("localhostText", tvlocalhostText)
                mIntent.putExtra("indetail", tvindetail)
                MyApp.checkToRegister(false, activity, mIntent)
            })
        }
        // Same extras as the temDropimg handler, plus "lon" and "lat" read from the
        // "Location_value" preferences at tap time.
        view!!.findViewById<LinearLayout>(R.id.phenomenon).setOnClickListener(View.OnClickListener {
            val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
            val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
            val mIntent = Intent(activity, LiveActivity::class.java)
            mIntent.putExtra("site", MyApp.getCacheCiTySite())
            mIntent.putExtra("siteName", MyApp.getCacheCiTyName())
            mIntent.putExtra("localhostText", tvlocalhostText)
            mIntent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "longitude"))
            mIntent.putExtra("lat", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "latitude"))
            mIntent.putExtra("indetail", tvindetail)
            MyApp.checkToRegister(false, activity, mIntent)
        })
        view!!.findViewById<RelativeLayout>(R.id.bangLayout).setOnClickListener {
            val mIntent = Intent(activity, ServiceInfoActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }
        //跳转七天天气
        view!!.findViewById<RelativeLayout>(R.id.qidayWeatherLayout).setOnClickListener(View.OnClickListener {
            // The seven-day page gets the two location texts and the coordinates, but not the
            // cached site or siteName that LiveActivity gets.
            val tvlocalhostText = view!!.findViewById<MarqueeTextView>(R.id.localhostText).getText()
            val tvindetail = view!!.findViewById<MarqueeTextView>(R.id.indetail).getText()
            val mIntent = Intent(activity, beforNewAcitivity::class.java)
            mIntent.putExtra("localhostText", tvlocalhostText)
            mIntent.putExtra("indetail", tvindetail)
            mIntent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "longitude"))
            mIntent.putExtra("lat", SharedPreferencesUtils.getSharedPreferences(activity!!, "Location_value", "latitude"))
            MyApp.checkToRegister(false, activity, mIntent)
        })
        //雷达图
        view!!.findViewById<RelativeLayout>(R.id.leidaMainLayout).setOnClickListener {
            val mIntent = Intent(activity, Activity_RadatChartN::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //预警
        view!!.findViewById<LinearLayout>(R.id.layout_warning).setOnClickListener {
            val mIntent = Intent(activity, YujingMainActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //日记
        view!!.findViewById<LinearLayout>(R.id.rijiLayout).setOnClickListener {
            val mIntent = Intent(activity, newDiaryActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //语音入口
        ViewClickUtils.addClick(View.OnClickListener {
            val intent = Intent()
            intent.action = "com.example.dengxiaoqing.sdsweather.distinguish"
            intent.putExtra("type", "1")
            activity!!.sendBroadcast(intent)
        }, view!!.findViewById<RelativeLayout>(R.id.anitiomBeforLayout), view!!.findViewById<CardView>(R.id.anitiomEndLayout))

        //灾情
        view!!.findViewById<LinearLayout>(R.id.zaiqingLayout).setOnClickListener {
            val mIntent = Intent(activity, DisasterRecordActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //高精度产品
        view!!.findViewById<LinearLayout>(R.id.gaojingLayout).setOnClickListener {
            val mIntent = Intent(activity, GaoJingSetActivity::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //交流
        view!!.findViewById<LinearLayout>(R.id.jiaoliuLayout).setOnClickListener {
            val mIntent = Intent(activity, Activity_communication_main::class.java)
            MyApp.checkToRegister(false, activity, mIntent)
        }

        //自定义农事账本
        view!!.findViewById<LinearLayout>(R.id.notepad).setOnClickListener {
            // Formats the current date as yyyy-MM-dd, a ten-character string, as the dialog's
            // activityTime. The farm id is passed through toString, so a numeric id arrives as its
            // decimal text.
            val day = Date()
            val simpleDateFormatone = SimpleDateFormat("yyyy-MM-dd")
            val time = simpleDateFormatone.format(day)
            val checkDialog = Dialog_crop()
            checkDialog.activityTime = time
            checkDialog.farmId = MyApp.getSaveFarmId().toString()
            checkDialog.farmName = MyApp.getSaveCropType()
            // Shown with the activity's framework fragmentManager under the tag "cropDialog".
            checkDialog.show(activity!!.fragmentManager, "cropDialog")
        }

        //重置农事的空间
        view!!.findViewById<RelativeLayout>(R.id.resetImgLayout).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // Nothing runs if the fragment has no activity. Otherwise a Handler on the click
                // thread's looper schedules the re-enable 30 * 1000 = 30000 ms later.
                if (null != activity) {
                    val handler = Handler()

                    // 延时后重新启用重置按钮
                    handler.postDelayed({
                        // The runnable can fire after the user has left, so it touches the view
                        // only if the activity is non-null, not destroyed and not finishing.
                        if (activity != null
                                && !activity!!.isDestroyed()
                                && !activity!!.isFinishing) {
                            view!!.findViewById<RelativeLayout>(R.id.resetImgLayout).isEnabled = true
                        }
                    }, 30 * 1000)
                }
            }
        })

        //视力保护
        view!!.findViewById<RelativeLayout>(R.id.eyesImgLayout).setOnClickListener {
            // Toggle: a VISIBLE colorRV hides it and colorTishi and shows the closed-eye icon. Any
            // other state, including INVISIBLE, shows both and the open-eye icon.
            if (view!!.findViewById<RecyclerView>(R.id.colorRV)!!.visibility == View.VISIBLE) {
                view!!.findViewById<RecyclerView>(R.id.colorRV)!!.visibility = View.GONE
                view!!.findViewById<TextView>(R.id.colorTishi)!!.visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.main_eyesImg)!!.setImageResource(R.drawable.main_close_eyes)

            } else {
                view!!.findViewById<RecyclerView>(R.id.colorRV)!!.visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.colorTishi)!!.visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.main_eyesImg)!!.setImageResource(R.drawable.main_open_eyes)
            }

        }

        //出行
        view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).setOnClickListener {
            // openGPS runs before startChuxingAnition on every tap.
            openGPS()
            startChuxingAnition()
        }

        //作物设置
        view!!.findViewById<ImageView>(R.id.cropSettingImage).setOnClickListener {
            val mIntent = Intent(activity, CropManagerActivity::class.java)
            // The only entry in initView that passes true to checkToRegister; every other call
            // passes false.
            MyApp.checkToRegister(true, activity, mIntent)
        }
        //新老人语音
        view!!.findViewById<ImageView>(R.id.playVideoImage).setOnClickListener {
            // While the host is speaking, a tap stops playback and restores ic_play_one. Otherwise
            // the animation starts and the text is played.
            if (null != mMainActivity && mMainActivity!!.isSpeaking) {
                mMainActivity?.stopPlay()
                view!!.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.ic_play_one)

            } else {
                view!!.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(R.drawable.xml_play_animation)
                // The cast assumes xml_play_animation inflates to an AnimationDrawable. If it does
                // not, the tap throws ClassCastException.
                val animationDrawable = view!!.findViewById<ImageView>(R.id.playVideoImage).getBackground() as AnimationDrawable
                animationDrawable.start()
                val r = Return()
                // An empty play text is replaced by a fixed placeholder, so r.o is never empty.
                // getPlayText is called again in the else branch, so the value checked and the
                // value stored come from separate calls.
                if ("" == playText) {
                    r.o = "暂无气象信息"
                } else {
                    r.o = playText
                }
                // Passes the running drawable and the idle icon id along with r.
                playVoice(r, animationDrawable, R.drawable.ic_play_one)
            }

        }
        //降雨弹框

        view!!.findViewById<TextView>(R.id.rainTitleTv).setOnClickListener { v -> if (view!!.findViewById<TextView>(R.id.rainTimeTv)!!.text.toString() != "") showRainTimeDialog(v) }
        // Same guard as the title: the rain dialog opens only if rainTimeTv holds non-empty text,
        // so an empty text means a tap does nothing.
        view!!.findViewById<ImageView>(R.id.rainImg).setOnClickListener { v -> if (view!!.findViewById<TextView>(R.id.rainTimeTv)!!.text.toString() != "") showRainTimeDialog(v) }
        view!!.findViewById<ImageView>(R.id.rainMsgImage).setOnClickListener { v -> if (view!!.findViewById<TextView>(R.id.rainTimeTv)!!.text.toString() != "") showRainTimeDialog(v) }
        //常规灾害具体信息
        view!!.findViewById<ImageView>(R.id.nqzhRightImg).setOnClickListener {
            val intent = Intent(activity, changguiZaiHaiActivity::class.java)
            // Started directly with startActivity, bypassing checkToRegister, unlike most entries.
            startActivity(intent)
        }
        // RainTypeImpl gets the same dynamic_weather_view it is then installed on. The explicit
        // cast to WeatherType throws if RainTypeImpl does not implement it.
        view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view).setType(RainTypeImpl(activity, view!!.findViewById<DynamicWeatherView>(R.id.dynamic_weather_view)) as DynamicWeatherView.WeatherType)
        //新老人语音
        view!!.findViewById<ImageView>(R.id.yuyinVideoImg).setOnClickListener(View.OnClickListener {
            // Toggle: while speaking, reset to ic_video and stop playback; otherwise start
            // oldManVoicePlay. Unlike the GIF handler, this button sends no broadcast.
            if (null != mMainActivity && mMainActivity!!.isSpeaking) {
                view!!.findViewById<ImageView>(R.id.yuyinVideoImg)!!.setBackgroundResource(R.drawable.ic_video)
                mMainActivity!!.stopPlay()
            } else {
                oldManVoicePlay()
            }
        })

    }



    /*
     * A weather home page that keeps a grid of menu entries the user can reorder, speaks a broadcast
     * at most once a day, shows a bubble with the rain-time text, and passes lifecycle calls on to a
     * map view. The menu order lives in two places: in titles, and in shared preferences as a
     * comma-joined string. getMenuList loads or seeds that string, builds the grid adapter over titles
     * and attaches an ItemTouchHelper whose drags reorder titles and save the string again. A drag
     * starts from a long click or from a ViewHolder posted on EventBus.
     */

    /**
     * Formats today as yyyyMMdd and compares it with the date saved at the last broadcast; when
     * none is saved or it differs, it saves today before calling oldManVoicePlay, so a second call
     * on the same day does nothing.
     */
    fun FormalPlayVoice() {
        // 每天只播报一次
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val nowTime = simpleDateFormat.format(Date())
        val time = MyApp.getFormalPlayVoiceTime()
        if (time == null || time != nowTime) {
            MyApp.saveFormalPlayVoiceTime(nowTime)
            oldManVoicePlay()
        }
    }

    /**
     * Hands r to the activity's speech player with a listener where only onCompleted acts and the
     * other callbacks only log; when mMainActivity is null nothing is spoken and the listener
     * never fires.
     */
    fun playVoice(r: Return, animationDrawable: AnimationDrawable, stopImg: Int) {
        mMainActivity?.justPlayText(r, object : SynthesizerListener {

            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            }

            override fun onSpeakBegin() {
                Log.e("dxq", "onSpeakBegin")
            }

            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
                Log.e("dxq", "onSpeakProgress")
            }

            override fun onEvent(eventType: Int, value1: Int, value2: Int, extras: Bundle?) {
                Log.e("dxq", "onSpeakProgress")
            }

            override fun onSpeakPaused() {
                Log.e("dxq", "onSpeakPaused")
            }

            override fun onSpeakResumed() {
                Log.e("dxq", "onSpeakResumed")
            }

            override fun onCompleted(error: SpeechError?) {
                //播放结束
                animationDrawable.stop()
                // error is not checked, so the animation stops and the idle image stopImg is
                // restored both after normal completion and after a synthesis error.
                view!!.findViewById<ImageView>(R.id.playVideoImage).setBackgroundResource(stopImg)
            }

        })
    }

    /**
     * Opens a bubble popup anchored to viee that holds a copy of rainTimeTv's current text; when
     * that text is empty no popup is shown.
     */
    private fun showRainTimeDialog(viee: View) {
        val view = this.view!!.findViewById<TextView>(R.id.rainTimeTv)
        if ("" != view.text.toString()) {
            val centerWindow = BubblePopupWindow(activity)
            val bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_popup_view, null)
            val tvContent = bubbleView.findViewById<View>(R.id.tvContent) as TextView
            tvContent.text = this.view!!.findViewById<TextView>(R.id.rainTimeTv).text.toString()
            centerWindow.setBubbleView(bubbleView)
            centerWindow.show(viee, Gravity.LEFT, (0).toFloat())
        }

    }





    /**
     * Widens chuxingLayout from its current width to 50 px more over 500 ms, writing each frame's
     * value into layoutParams and requesting layout, e.g. 300 to 350; endChuxingAnition runs the
     * same steps 50 px narrower.
     */
    private fun startChuxingAnition() {
        val valueAnimator = ValueAnimator.ofInt(view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width,
                view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width + 50).setDuration(500)
        valueAnimator.addUpdateListener { animation ->
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).layoutParams.width = animation?.animatedValue.toString().toInt()
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).requestLayout()
        }
        valueAnimator.start()
    }

    private fun endChuxingAnition() {
        val valueAnimator = ValueAnimator.ofInt(view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width,
                view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).width - 50).setDuration(500)
        valueAnimator.addUpdateListener { animation ->
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).layoutParams.width = animation?.animatedValue.toString().toInt()
            view!!.findViewById<RelativeLayout>(R.id.chuxingLayout).requestLayout()
        }
        valueAnimator.start()
    }

    private fun getMenuList() {
        val menuStr = MyApp.getMenuStr()
        // A stored string replaces titles entirely, e.g. "18,12" gives [18, 12]; with none stored,
        // the current defaults are written so later reads find a value.
        if ("" != menuStr && "" != menuStr) {
            titles.clear()
            titles.addAll(menuStr.split(","))
        } else {
            // titles.toString() gives "[12, 18]"; dropping the brackets and spaces gives "12,18",
            // the same comma form that split(",") reads back.
            val menStr = titles.toString().substring(1, titles.toString().length - 1).replace(" ", "")
            SharedPreferencesUtils.SavaSharedPreferences(activity, "MENULISTKEY", "MENULISTVALUE", menStr)
        }
        val gridLayoutManager = GridLayoutManager(activity, 2)
        // With no item animator, moves and rebinds show at once instead of animating.
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler).itemAnimator = null
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler)?.layoutManager = gridLayoutManager
        myAdapter = MyAdapter(titles, activity)
        //设置适配器
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler)?.adapter = myAdapter
        myAdapter?.notifyDataSetChanged()
        //点击事件
        view!!.findViewById<RecyclerView>(R.id.swipeRecycler)?.addOnItemTouchListener(object : OnRecyclerItemClickListener(view!!.findViewById<RecyclerView>(R.id.swipeRecycler)) {
            override fun onItemClick(vh: RecyclerView.ViewHolder) {

            }

            override fun onItemLongClick(vh: RecyclerView.ViewHolder) {
                mItemTouchHelper?.startDrag(vh)
            }
        })

        // 拖动排序的Touch帮助类
        mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {

            // 返回可拖动和滑动的方向
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // The grid allows drags in all four directions and a list only up and down; the
                // swipe flags are zero in both, so the helper never starts a swipe.
                if (recyclerView.layoutManager is GridLayoutManager) {
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
                    val swipeFlags = 0
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags)
                } else {
                    val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
                    return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
                }
            }

            override fun onMove(recyclerView: RecyclerView,
                                viewHolder: RecyclerView.ViewHolder,
                                target: RecyclerView.ViewHolder): Boolean {

                //得到当拖拽的viewHolder的Position
                val fromPosition = viewHolder.adapterPosition
                //拿到当前拖拽到的item的Position
                val toPosition = target.adapterPosition
                // Moves the item one slot at a time with adjacent swaps, so the items in between
                // shift by one, as notifyItemMoved expects; e.g. from 0 to 2 in [a, b, c] swaps
                // (0,1) then (1,2), giving [b, c, a].
                if (fromPosition < toPosition) {
                    //向下拖动交换数据
                    for (i in fromPosition until toPosition) {
                        Collections.swap(titles, i, i + 1)
                    }
                } else {
                    //向上拖动交换数据
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(titles, i, i - 1)
                    }
                }

                //通知Adapter移动并保存新的顺序
                myAdapter?.notifyItemMoved(fromPosition, toPosition)
                // The whole order is saved after every move step, so the stored string matches
                // titles at each step of the drag.
                val menStr = titles.toString().substring(1, titles.toString().length - 1).replace(" ", "")
                SharedPreferencesUtils.SavaSharedPreferences(activity, "MENULISTKEY", "MENULISTVALUE", menStr)
                return true
            }

            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                myAdapter?.notifyItemRemoved(position)
                titles.removeAt(position)
            }

            // item选中的回调
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                // Pull-to-refresh is turned off on every selection change, including the change
                // back to idle, and clearView turns it back on after release, so a vertical drag
                // is not taken for a refresh.
                view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = false
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    // Get the Vibrator service from the Activity.
                    val vibrator = activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // Vibrate for 100 milliseconds
                    vibrator.vibrate(100)
                    // ItemTouchHelper passes a non-null viewHolder for any state other than idle,
                    // which is the only case that reaches this line.
                    viewHolder!!.itemView.setBackgroundColor(ContextCompat.getColor(MyApp.AppContext!!, R.color.cc_dark_fade))
                }
                super.onSelectedChanged(viewHolder, actionState)
            }

            // 手指放开之后调用的方法
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                // Hands the fragment's own RecyclerView to the default cleanup, turns refresh back
                // on and sets the item's background to transparent.
                val view = this@SimpleMainFragment.view!!.findViewById<RecyclerView>(R.id.swipeRecycler)
                super.clearView(view!!, viewHolder)
                this@SimpleMainFragment.view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = true
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT)
            }
        })
        /** 和我们的RecyclerView关联  */
        mItemTouchHelper?.attachToRecyclerView(view!!.findViewById<RecyclerView>(R.id.swipeRecycler))
    }


    override fun onResume() {
        super.onResume()
        // Forwards the resume to the radar map only when the layout holds one.
        if (view!!.findViewById<MapView>(R.id.RadatChartMap) != null) {
            view!!.findViewById<MapView>(R.id.RadatChartMap).onResume()
        }
        onStart = true
        if (!firstInit) {
            getAllType()
        }
        // Splits the in-memory menu into the same comma form; when titles is empty its text is
        // "[]", which yields an empty array instead of one blank entry.
        val menStr = titles.toString().substring(1, titles.toString().length - 1).replace(" ", "")
        val menuStr = if ("[]" != titles.toString()) {
            menStr.split(",").toTypedArray()
        } else emptyArray<String>()
        // An empty stored string empties the grid; otherwise only the counts are compared, e.g.
        // stored "12,18,20" against [12, 18] gives 3 against 2 and rebuilds the grid, while a
        // reorder of the same length is not picked up here.
        if (MyApp.getMenuStr().equals("")) {
            titles.clear()
            myAdapter?.notifyDataSetChanged()
        } else {
            val locaMenuStr = MyApp.getMenuStr().split(",").toTypedArray()
            if (locaMenuStr.isEmpty()) {
                titles.clear()
                myAdapter?.notifyDataSetChanged()
            } else {
                if (menuStr.size != locaMenuStr.size) {
                    getMenuList()
                }
            }
        }

    }




    /**
     * A ViewHolder posted on EventBus starts a drag on the main thread; it arrives only while this
     * object is registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RecyclerView.ViewHolder) { //在主线程执行,接收其他线程post或者postSticky的消息
        mItemTouchHelper?.startDrag(event)
    }

    /**
     * Clears the subscriptions, destroys the map view if present, and stops speech only when the
     * activity reports it is speaking.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear();//取消订阅
        if (view?.findViewById<MapView>(R.id.RadatChartMap) != null) {
            view?.findViewById<MapView>(R.id.RadatChartMap)?.onDestroy()
        }
        if (mMainActivity != null) {
            if (mMainActivity?.isSpeaking()!!) {
                mMainActivity?.stopPlay()
            }
        }
        geoCoder.destroy()
        geoCoder_yujing.destroy()
        EventBus.getDefault().unregister(activity)
    }

    /*
     * Fetches the device location once through the Baidu location client, stores a position under the
     * "Location_value" preferences, and then loads page data through getAllType. If the fix falls
     * outside a fixed longitude/latitude box, or GPS is off, it stores fixed defaults instead.
     * initPermission is the entry point: it asks for permissions and then either reuses a stored
     * position or calls positioning. Network subscriptions go into compositeDisposable, which is
     * cleared when the view is destroyed. A FragmentStatePagerAdapter supplies the pages and builds
     * their tab views.
     */

    // 定位

    /**
     * Stops and drops any earlier client before building a new one, so listeners from earlier
     * calls are not left running. The client is started and then asked for a fix straight away,
     * and the listener stops it after the first result.
     */
    fun positioning() {
        mLocationClient?.stop()
        mLocationClient = null
        mLocationClient = LocationClient(activity)
        option = LocationClientOption()
        option?.setOpenGps(true)
        option?.setCoorType("bd09ll")
        option?.setProdName("locSDKDemo")
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option?.disableCache(true)
        // A span of 0 goes with the stop in onReceiveLocation: only one fix is wanted, not
        // periodic updates.
        option?.setScanSpan(0)
        option?.setIsNeedAddress(true)
        option?.setNeedDeviceDirect(true)
        mLocationClient?.setLocOption(option)
        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onConnectHotSpotMessage(p0: String?, p1: Int) {
                TODO("not implemented")
            }

            override fun onReceiveLocation(p0: BDLocation?) {
                if (p0 != null) {
                    var sb: StringBuffer = StringBuffer(256)
                    sb.append("time : ")
                    sb.append(p0.time)
                    sb.append("\nerror code : ")
                    sb.append(p0.locType)
                    sb.append("\nlatitude : ")
                    sb.append(p0.latitude)
                    sb.append("\nlontitude : ")
                    sb.append(p0.longitude) //经度
                    sb.append("\nradius : ")
                    sb.append(p0.radius)
                    if (p0.locType == BDLocation.TypeGpsLocation) {
                        sb.append("\nspeed : ")
                        sb.append(p0.speed)
                        sb.append("\nsatellite : ")
                        sb.append(p0.satelliteNumber)
                    } else if (p0.locType == BDLocation.TypeNetWorkLocation) {
                        sb.append("\naddr : ")
                        sb.append(p0.addrStr)
                    }
                    // Nothing is saved and getAllType is not called unless the fix has both city
                    // and district. The client is still stopped, so a fix without an address ends
                    // this attempt.
                    if (p0.city != null && p0.district != null) {
                        val lon = p0.longitude.toString()
                        val lat = p0.latitude.toString()
                        // Example: lon 117.0 and lat 36.5 fall inside the box, so the real fix is
                        // saved. Lon 116.4 and lat 39.9 fail because lat is above 37.93, so the
                        // defaults are written instead.
                        if (lon.toDouble() > 115.10 && lon.toDouble() < 122.68 && lat.toDouble() > 34.57 &&
                                lat.toDouble() < 37.93) {
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", p0.longitude.toString())
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", p0.latitude.toString())
                            // The district key holds city and district joined with no separator,
                            // whereas the default branch stores the city name alone.
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", p0.city + p0.district)

                        } else {   //当定位的城市为山东时，走保存经纬度，否则直接给一个默认的值。
                            setLocaAddrTv("济南市市中区")
                            setAddrTv("济南市市中区")
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", "117.152414")
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", "36.652116")
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", "济南市")
                        }
                        // Runs only after the preference writes above, so getAllType can read
                        // whichever position was just stored.
                        getAllType()
                    }
                    mLocationClient?.stop()
                }
            }
        })
        mLocationClient?.start()
        mLocationClient?.requestLocation()
    }

    /**
     * Writes the same address to two labels. The view must already exist, or the non-null
     * assertion throws.
     */
    private fun setAddrTv(addr: String) {
        view!!.findViewById<TextView>(R.id.activitySYQAddrTv).text = addr
        view!!.findViewById<TextView>(R.id.suitSYQAddrTv).text = addr
    }

    /**
     * Reads the user's region level and names from the "city" preferences and sends them, with the
     * user id, to HomeNet.getEmployNum. The request runs on the IO scheduler and is observed on
     * the main thread.
     */
    fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        retrofit.create(HomeNet::class.java).getEmployNum(
                MyApp.Userid, "30", userProvince, userCity, userCounty, userLevel
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Adding the subscription here lets onDestroyView cancel it when the view
                        // goes away.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: Return?) {
                    }


                    override fun onError(e: Throwable) {
                    }
                })
    }

    // 开启定位
    private fun openGPS() {
        // With GPS on, a non-cancelable dialog is shown, and its item callback ends the animation
        // through endChuxingAnition. With GPS off, default coordinates and the default city are
        // stored, the selected district is cleared, and the user is asked to turn GPS on.
        val locationManager = (activity!!.getSystemService(Context.LOCATION_SERVICE)) as LocationManager
        val gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
        if (gps) {
            val dangQianWeatherDialog = DangQianWeatherDialog()
            dangQianWeatherDialog.isCancelable = false
            dangQianWeatherDialog.show(activity!!.supportFragmentManager, "DangQianWeatherDialog")
            dangQianWeatherDialog.itemClickUnit {
                endChuxingAnition()
            }
        } else {
            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", "117.152414")
            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", "36.652116")
            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", "济南市市中区")
            // Clearing the selected district together with the cached county keeps the city choice
            // consistent with the default location.
            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "select_district", "")
            MyApp.saveCacheCity("济南市市中区")
            MyApp.saveCachexian("")
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle("提示")
            alertDialog.setMessage("请开启GPS")
            alertDialog.setCancelable(true)
            alertDialog.setOnDismissListener { endChuxingAnition() }
            alertDialog.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    Utils.isopenGPS(activity)
                }
            })
            alertDialog.show()
        }
    }

    // 获取权限
    fun initPermission() {
        // Requests all listed permissions in one dialog. The callback's granted flag is not read,
        // so only the stored data decides what happens next.
        val rxPermissions = RxPermissions(activity!!)
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_SETTINGS
        )
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        val loca_lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
                        // Example: with no stored longitude and a null or empty Userid, a fresh
                        // fix is taken. If either one is present, getAllType runs directly.
                        if (loca_lon != null || (MyApp.Userid != null && "" != MyApp.Userid)) {
                            getAllType()
                        } else {
                            positioning()
                        }
                    }

                })
    }

    /**
     * The MapView is paused only when the layout contains it. pauseReaderMap is then given the
     * mainLeidaPlay view.
     */
    override fun onPause() {
        super.onPause()
        if (view!!.findViewById<MapView>(R.id.RadatChartMap) != null)
            view!!.findViewById<MapView>(R.id.RadatChartMap).onPause()
        pauseReaderMap(view!!.findViewById(R.id.mainLeidaPlay))
    }

    override fun onDestroyView() {
        view?.findViewById<MapView>(R.id.RadatChartMap)?.onDestroy()
        super.onDestroyView()
        compositeDisposable.clear()
        rainCompositeDisposable.clear()
    }

    /**
     * Passes the weather string, the home background image view and the activity to
     * MainImageUtils. It needs both the view and the activity to exist.
     */
    fun getAnimaterweather(weather: String) {
        MainImageUtils.getInstance.getAnimaterweather(weather, view!!.findViewById(R.id.image_homebg), activity!!)
    }

    /**
     * Holds one menu item: a label and two resource ids, one for the icon and one for the
     * background.
     */
    data class menuEntity(val name: String, val imgSrc: Int, val bgSrc: Int)

    /**
     * Inner class, so each adapter keeps a reference to its fragment. Page count comes from the
     * fragment list, and the title list must be at least as long for getView to work.
     */
    inner class PagerAdapter(fm: FragmentManager, val context: Context, fragmentList: ArrayList<Fragment>,
                             titleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
        var mFragmentList: ArrayList<Fragment> = fragmentList
        var mTitleArray: ArrayList<String> = titleArray

        override fun getItem(position: Int): Fragment {
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        // 标签视图，第一项高亮
        fun getView(position: Int): View {
            // Inflated with no parent, so the tab layout parameters come from whatever container
            // it is added to.
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)
            val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
            txtTitle.text = mTitleArray.get(position)
            // The color is fixed at creation: tab 0 is blue and the rest are black. Nothing here
            // recolors tabs when the selection changes.
            if (position == 0) {
                txtTitle.setTextColor(Color.parseColor("#009CFF"))
            } else {
                txtTitle.setTextColor(Color.parseColor("#000000"))
            }
            return view
        }
    }

}
