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

/**
 * Registers itself as the SwipyRefreshLayout listener, so onRefresh receives pulls from both edges
 * and must check the direction.
 */
class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {
    private var activityMax = 0
    private var activityMin = 0
    var baiduMap: BaiduMap? = null
    private var cropCList: List<String>? = null
    var cropLevelValue: CropLevel? = null
    private var headImg: String? = null
    var mDialogYearMonthDayBegin: TimePickerDialog.Builder? = null
    private var mLeftValue = 0f
    private var mLocationClient: LocationClient? = null
    private var mMoveLeftValue = 0f
    private var mMoveRightValue = 0f
    private var mRightValue = 0f
    var myCropList: List<CropTypeEnt.OBean>? = null
    private var noLookNumberAll = 0
    var northeast: LatLng? = null
    private var onStart = false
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
     * Selection goes to suichangeTabStatus but unselection goes to changeTabStatus, so one
     * TabLayout can use two styling paths. Reselecting a tab does nothing.
     */
    var abSuiSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            suichangeTabStatus(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
    /**
     * Uses changeTabStatus for both states and passes true when a tab is selected and false when
     * it is unselected.
     */
    var abSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStatus(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }
    /**
     * Read once, when the fragment instance is constructed. Later changes stored in MyApp are not
     * picked up here unless the code assigns this field again.
     */
    private var selectCropId = MyApp.getSaveFarmId()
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
                    } else if (event.action == MotionEvent.ACTION_UP) {
                        // ACTION_UP sends the same three values again before swipe refresh is
                        // turned back on.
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
                        // Turns swipe refresh back on. Only ACTION_UP reaches this line.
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

}
