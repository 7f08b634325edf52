/*
 * Shows a styled Baidu map and lets the user pick a crop by type and then by name through two
 * linked spinners. Picking a name fetches that crop's birth entries for the stored region and
 * groups them by birthName into a flow-laid-out chip list. Picking a chip fills a horizontal date
 * list, and the selected date's image is loaded with Glide and drawn on the map as one ground
 * overlay. allCrop links the crop response to the later id lookup, mapOverlay tracks the single
 * overlay, and sDisposable collects subscriptions until onDestroy. initView must run before any
 * response arrives, because it sets mBaiduMap and prepares the views.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

import android.app.AlertDialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.DisasterYbModel
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.library.flowlayout.FlowLayoutManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_disaster.*

import java.text.SimpleDateFormat

class BirthYbActivity : BaseActivity() {
    /**
     * Overrides the base click callback with no action; this screen's clicks go through the
     * separate listeners set in initView and in the adapters.
     */
    override fun onClick(v: View) {
    }

    /**
     * Set from the layout's MapView in initView and null before that, so the safe calls in
     * addSpot, addSpoit and setBaiDuMap do nothing until initView has run.
     */
    var mBaiduMap: BaiduMap? = null
    /**
     * The one ground overlay on screen; setBaiDuMap removes it before adding a new one, so image
     * overlays never pile up.
     */
    var mapOverlay: Overlay? = null
    var groundOptions: GroundOverlayOptions? = null
    var groundTarget: SimpleTarget<Bitmap>? = null

    /**
     * Last crop response whose e was 1; getAllDisaster searches it to turn a selected farmName
     * back into an id, so it has to be set before the name spinner reports a selection.
     */
    var allCrop: TzCropEnt? = null
    /**
     * onSubscribe adds each subscription here, and onDestroy clears them all together.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * The map style file is applied before the layout holding the map is inflated, and initView
     * runs before the requests so the map and spinners exist when results arrive on the main
     * thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_disaster)
        initView()
        getAllCrop_2()
        getEmployNum("43")
        getRural()
    }

    /**
     * Sends a request only when MyApp.Userid is neither null nor empty. The work runs on the io
     * scheduler and the result is delivered on the main thread.
     */
    private fun getRural() {
        if (MyApp.Userid != null && MyApp.Userid != "") {
            RetrofitU.create().create(indicatorNet::class.java)
                    .selectRural(HashMap<String, String>().apply {
                        put("userId", MyApp.Userid)
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<RuralEnt> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        // Markers are drawn only when e is 1 and o holds at least one entry; any
                        // other response, and any error, leaves the map unchanged.
                        override fun onNext(t: RuralEnt?) {
                            if (t != null) {
                                if (t.e == 1) {
                                    if (t.o != null && t.o.size >= 1) {
                                        addSpot(t.o)
                                    }
                                }
                            }
                        }

                        override fun onError(e: Throwable) {

                        }

                    })
        }
    }

    /**
     * clear() removes every overlay on the map, the ground image drawn earlier by setBaiDuMap is
     * added again, and then one marker is added for each entry in list order.
     */
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        mBaiduMap?.clear()
        groundOptions?.let { mapOverlay = mBaiduMap?.addOverlay(it) }
        for (item in mlist) {
            val latLng = LatLng(item.lat, item.lng)
            val name = item.manorName
            addSpoit(latLng, name)
        }
    }

    /**
     * The marker title joins the name, latitude and longitude with hyphens, so a name "A" at 36.6,
     * 119.1 gives "A-36.6-119.1". A map status built from an empty MapStatus.Builder is applied
     * again for every marker.
     */
    fun addSpoit(latlng: LatLng, name: String) {
        val spotView = LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = spotView.findViewById<View>(R.id.cityNameTv) as TextView
        cityNameTv.text = name
        val mMapStatus = MapStatus.Builder().build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)

        // fromView takes a snapshot of the inflated view as the marker image, so later changes to
        // spotView do not appear on the marker.
        val bitmap = BitmapDescriptorFactory.fromView(spotView)
        val markerOptions = MarkerOptions().position(latlng).icon(bitmap)
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
                .draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay(markerOptions)
    }

    /**
     * Requests all crops for MyApp.Userid and dismisses the HUD on both success and error. When e
     * is 1 it stores the response and builds the type spinner; -1 and 0 each show their own toast,
     * and any other value does nothing.
     */
    fun getAllCrop_2() {
        val retrofit = RetrofitU.create()
        val jianCeNet = retrofit.create(indicatorNet::class.java)
        jianCeNet.getAllCrop(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzCropEnt> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(t: TzCropEnt?) {
                        SimpleHUD.dismiss(this@BirthYbActivity)
                        if (t != null) {
                            if (t.e == 1) {
                                allCrop = t
                                initCropTypeSpinner(t)
                            } else if (t.e == -1) {
                                Utils.showToast("系统异常")
                            } else if (t.e == 0) {
                                Utils.showToast("无作物")
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@BirthYbActivity)
                        Utils.showToast("系统异常")
                    }

                })
    }

    /**
     * Groups the crops by farmType, so entries with the same type share one list. For example, (A,
     * t1), (B, t2), (C, t1) gives t1 → [A, C] and t2 → [B]. The spinner lists the HashMap's keys,
     * so their order follows the map's iteration order, not the server's order.
     */
    fun initCropTypeSpinner(value: TzCropEnt?) {
        try {
            val cropMap = HashMap<String, MutableList<TzCropEnt.OBean>>()
            if (value?.o != null) {
                for (item in value.o) {
                    // A null lookup means this farmType appears for the first time, so a new list
                    // is started with this item.
                    if (cropMap.get(item.farmType) == null) {
                        val cropList = ArrayList<TzCropEnt.OBean>()
                        cropList.add(item)
                        cropMap.put(item.farmType, cropList)
                    } else {
                        cropMap.get(item.farmType)?.let {
                            it.add(item)
                        }
                    }

                }
            }
            val cropTypeCList = ArrayList<String>()
            for (item in cropMap.keys) {
                cropTypeCList.add(item)
            }

            val croptypeAdapter = ArrayAdapter<String>(this@BirthYbActivity,
                    android.R.layout.simple_spinner_dropdown_item, cropTypeCList)
            croptypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            cropTypeSpinner.adapter = croptypeAdapter
            // With two or more types the second entry is preselected; with one type the first
            // entry stays selected. Spinner reports the current selection after layout, so the
            // listener below still runs for the initial entry.
            if (cropTypeCList.size >= 2) {
                cropTypeSpinner.setSelection(1)
            }
            cropTypeSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                // Rebuilds the name spinner from the chosen type's crops, then colors the selected
                // row white. cropTypeCList and cropMap are captured from this call and stay in use
                // until the method runs again.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val key = cropTypeCList[position]
                    initCropSpinner(cropMap.get(key))
                    (view as TextView).setTextColor(Color.WHITE)
                }

            }
        } catch (e: Exception) {
        }
    }

    /**
     * A null list does nothing. Names keep the order of the type's list, and the same rule
     * preselects the second name when there are at least two.
     */
    fun initCropSpinner(cropList: MutableList<TzCropEnt.OBean>?) {
        try {
            if (cropList != null) {
                val cropNameCList = ArrayList<String>()
                for (item in cropList) {
                    cropNameCList.add(item.farmName)
                }
                val croptypeAdapter = ArrayAdapter<String>(this@BirthYbActivity,
                        android.R.layout.simple_spinner_dropdown_item, cropNameCList)
                croptypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                cropNameSpinner?.adapter = croptypeAdapter
                if (cropNameCList.size >= 2) {
                    cropNameSpinner.setSelection(1)
                }

                cropNameSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }

                    // Every name selection, including the first one reported after layout, calls
                    // getAllDisaster, so each change sends a new request.
                    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        val cropName = cropNameCList[position]
                        (view as TextView).setTextColor(Color.WHITE)
                        getAllDisaster(cropName)
                    }

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Shows the loading HUD first, then scans allCrop for crops whose farmName equals the
     * selection. If several crops share that name, the last match's id is used. With no match,
     * cropId stays empty and no request is sent.
     */
    fun getAllDisaster(cropName: String) {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // The previous crop's image goes, so a crop without birth entries shows none.
        groundTarget?.let { Glide.clear(it) }
        mapOverlay?.remove()
        mapOverlay = null
        groundOptions = null
        var cropId = ""
        if (allCrop != null) {
            for (item in allCrop?.o!!) {
                if (cropName == item.farmName) {
                    cropId = item.id.toString()
                }
            }
        }
        if (cropId != "") {
            val area = MyApp.AppContext
            // The region id comes from shared preferences through the application context and is
            // sent along with the crop id.
            val id = SharedPreferencesUtils.getSharedPreferences(area.applicationContext, "regionid", "regionid")
            val retrofit = RetrofitU.create()
            val jianCeNet = retrofit.create(indicatorNet::class.java)
            jianCeNet.getAllDisaster(cropId, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterYbModel> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(t: DisasterYbModel?) {
                            SimpleHUD.dismiss(this@BirthYbActivity)
                            if (t != null) {
                                if (t.e == 1) {
                                    // The chips and the time layout are shown only when birth is
                                    // present. Every other path, including a null response and
                                    // onError, hides the chips, the time layout and both arrows,
                                    // so dates from an earlier crop are not left on screen.
                                    if (t.o != null && t.o?.birth != null) {
                                        setDisasterRvView(t.o!!.birth)
                                        disasterNameRv?.visibility = View.VISIBLE
                                        timeLayout?.visibility = View.VISIBLE
                                    } else {
                                        Utils.showToast("无生育期信息")
                                        disasterNameRv?.visibility = View.GONE
                                        timeLayout?.visibility = View.GONE
                                        leftArrowImage.visibility = View.GONE
                                        rightArrowImage.visibility = View.GONE
                                    }
                                } else {
                                    Utils.showToast("无生育期信息")
                                    disasterNameRv?.visibility = View.GONE
                                    timeLayout?.visibility = View.GONE
                                    leftArrowImage.visibility = View.GONE
                                    rightArrowImage.visibility = View.GONE
                                }
                            } else {
                                disasterNameRv?.visibility = View.GONE
                                timeLayout?.visibility = View.GONE
                                leftArrowImage.visibility = View.GONE
                                rightArrowImage.visibility = View.GONE
                                Utils.showToast("无生育期信息")
                            }
                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@BirthYbActivity)
                            Utils.showToast("系统异常")
                            disasterNameRv?.visibility = View.GONE
                            timeLayout?.visibility = View.GONE
                            leftArrowImage.visibility = View.GONE
                            rightArrowImage.visibility = View.GONE
                        }

                    })
        }
    }

    /**
     * Groups birth entries by birthName the same way crops are grouped, so every list in the map
     * holds at least one entry. For example, names n1, n2, n1 give n1 → two entries and n2 → one
     * entry.
     */
    fun setDisasterRvView(value: MutableList<DisasterYbModel.OBean.BirthBean>) {
        val disasterMap = HashMap<String, MutableList<DisasterYbModel.OBean.BirthBean>>()
        for (item in value) {
            if (disasterMap.get(item.birthName) == null) {
                //              第一次添加
                val disasterList = ArrayList<DisasterYbModel.OBean.BirthBean>()
                disasterList.add(item)
                disasterMap.put(item.birthName, disasterList)
            } else {
                val disasterList = disasterMap.get(item.birthName)
                disasterList?.let {
                    it.add(item)
                }
                disasterMap.put(item.birthName, disasterList!!)
            }
        }
        // The adapter calls its callback while binding the highlighted chip, position 0 at first,
        // so the first group's date list opens as soon as the RecyclerView binds.
        val cropNameAdapter = ActivityRecAdapter(disasterMap)
        cropNameAdapter.itemClickUnit { initDisasterTime(it) }
        val flowLayoutManager = FlowLayoutManager()
        disasterNameRv?.layoutManager = flowLayoutManager
        disasterNameRv?.adapter = cropNameAdapter
        cropNameAdapter.notifyDataSetChanged()
    }

    /**
     * Builds the horizontal date list, wires the arrow buttons and shows the first entry's image
     * at once. Index 0 exists because every group built in setDisasterRvView contains at least one
     * entry.
     */
    fun initDisasterTime(disasterList: List<DisasterYbModel.OBean.BirthBean>) {
        val adapter = disasterTimeRecAdapter(disasterList)
        val timeLinerMan = LinearLayoutManager(this)
        timeLinerMan.orientation = LinearLayoutManager.HORIZONTAL
        disasterTimeRv.adapter = adapter
        disasterTimeRv.layoutManager = timeLinerMan
        adapter.itemClickUnit { setBaiDuMap(it.path) }
        adapter.notifyDataSetChanged()

        leftArrowImage.visibility = View.VISIBLE
        rightArrowImage.visibility = View.VISIBLE
        leftArrowImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // scrollPosition starts at 1, and the left arrow moves only while it is above 1.
                // With five dates, right presses move it 1→2→3→4 and stop at size−1; left presses
                // move it back 4→3→2→1. scrollToPosition only brings a date into view and does not
                // change which date is selected.
                if (adapter.scrollPosition > 1) {
                    disasterTimeRv.scrollToPosition(adapter.scrollPosition - 1)
                    adapter.scrollPosition = adapter.scrollPosition - 1
                }
            }

        })
        rightArrowImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (adapter.scrollPosition < adapter.disasterMap.size - 1) {
                    disasterTimeRv.scrollToPosition(adapter.scrollPosition + 1)
                    adapter.scrollPosition = adapter.scrollPosition + 1
                }
            }
        })
        // The adapter also calls back for position 0 when it binds, so the same image path can be
        // requested twice right after the list opens.
        setBaiDuMap(disasterList[0].path)
    }

    /**
     * The URL is DISASTERYBPATH followed by the path with backslashes changed to forward slashes,
     * so a\b.png becomes a/b.png. The image is decoded as a bitmap, and when it is ready it is
     * placed at zIndex 10 with transparency 0.8 inside fixed bounds.
     */
    fun setBaiDuMap(imagePath: String) {
        // An image still loading for an earlier date is cancelled, so it cannot replace this one.
        groundTarget?.let { Glide.clear(it) }
        groundTarget = Glide.with(this)
                .load(SharedPreferencesUtils.DISASTERYBPATH + imagePath.replace("\\", "/"))
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                        val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                        val southwest = LatLng(38.55, 122.8)
                        val northeast = LatLng(34.25, 114.65)
                        // LatLngBounds.Builder grows the box to cover every included point, so the
                        // overlay spans the rectangle between the two fixed corners.
                        val bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()
                        val ooGround = GroundOverlayOptions().positionFromBounds(bounds).image(bdGround).zIndex(10).transparency(0.8f)
                        // The previous overlay is removed before the new one is added, and
                        // mapOverlay is then updated to point at the new one.
                        mapOverlay?.remove()
                        groundOptions = ooGround
                        mapOverlay = mBaiduMap?.addOverlay(ooGround)
                    }
                })

    }


    /**
     * Sets up the title bar: the left button finishes the activity, and the other button opens a
     * dialog listing the share string. It shows the birth legend and hides the disaster legend,
     * then sets up the map: it hides controls, fixes the starting center and zoom, and handles
     * touches inside the scroll view.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("适宜度")
        typeTitleTv.text = "作物生育期"
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    finish()
                } else if (it == OTHER_BTN_FLAG) {
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@BirthYbActivity)
                    builder.setItems(choice)  // add a list
                    { _, _ -> ScreenShoot.showPopupMenuScroll(MyApp.AppContext, yubaoScrollView, yubaoScrollView, "birthYb.png")
                    }
                    builder.show()
                }
            }
        })
        showOpenEyes("49")
        lineViewOne.alpha=0.3f
        lineViewTwo.alpha=0.3f
        lineViewTwo.visibility=View.GONE
        birthBDMapTuliLayout.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(this, 5), 1f)
        birthBDMapTuliLayout?.visibility = View.VISIBLE
        disasterBDMapTuliLayout?.visibility = View.GONE

        // Puts a 5-pixel gap on every side of each chip in the flow layout.
        disasterNameRv?.addItemDecoration(SpacesItemDecoration(5))
        //           地图
        mBaiduMap = yubaoBaiDuMap.map
        // Child 1 of the MapView is hidden only when it is an ImageView or a ZoomControls; any
        // other view at that index is left as it is.
        val baiduMapChild = yubaoBaiDuMap.getChildAt(1)
        if (baiduMapChild != null && (baiduMapChild is ImageView || baiduMapChild is ZoomControls)) {
            baiduMapChild.visibility = View.INVISIBLE
        }
        yubaoBaiDuMap?.showScaleControl(false)
        yubaoBaiDuMap?.showZoomControls(false)
        validUserTv.visibility = View.GONE
        // The camera opens centered on this fixed point at zoom level 7.
        val centerPoint = LatLng(36.652116, 119.152414)
        var mMapStatus = MapStatus.Builder()
                .target(centerPoint)
                .zoom(7f)
                .build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        val mUiSettings = mBaiduMap?.uiSettings
        mUiSettings?.setCompassEnabled(false)
        // While a finger is down or moving on the map's first child, the scroll view is told not
        // to intercept, so the map can pan. ACTION_UP allows interception again. Returning false
        // lets the map still handle every event.
        val mGestureDetector = yubaoBaiDuMap?.getChildAt(0)
        if (mGestureDetector != null) {
            mGestureDetector.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    when (event?.action) {
                        MotionEvent.ACTION_UP -> {
                            yubaoScrollView.requestDisallowInterceptTouchEvent(false)
                        }
                        else -> {
                            yubaoScrollView.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    return false
                }

            })
        }
    }

    /**
     * Passes the pause and resume lifecycle events on to the MapView, as the Baidu map view
     * requires.
     */
    override fun onPause() {
        super.onPause()
        yubaoBaiDuMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        yubaoBaiDuMap.onResume()
    }

    /**
     * Destroys the map, disposes the pending requests so their callbacks no longer touch views,
     * and turns off the custom style through the static MapView switch, which applies beyond this
     * screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        yubaoBaiDuMap.onDestroy()
        sDisposable.clear()
        MapView.setMapCustomEnable(false)
    }

    /**
     * Adds the same space on all four sides. The first-item branch sets top to that same value, so
     * every item gets identical spacing.
     */
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View,
                                    parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            outRect.top = space
            if (parent.getChildPosition(view) == 0)
                outRect.top = space
        }
    }


    /**
     * Date list adapter that keeps the list order. clickPosition marks the highlighted date.
     * scrollPosition is the arrow cursor and is changed only from initDisasterTime. An eight-digit
     * yyyyMMdd proTime is shown reformatted as yyyy-MM-dd.
     */
    class disasterTimeRecAdapter(mList: List<DisasterYbModel.OBean.BirthBean>) : RecyclerView.Adapter<disasterTimeRecAdapter.MHolder>() {

        var disasterMap = mList
        var clickPosition = 0
        var scrollPosition = 1
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val toSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var itemClickUnit: (DisasterYbModel.OBean.BirthBean) -> Unit = {}
        /**
         * Binding the clicked position also fires itemClickUnit, so the highlight and the map
         * image change together. A click stores its position and rebinds every row. If parsing
         * fails, the exception is discarded, and the row keeps whatever text and listener were set
         * before the failure.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            try {
                if (position == clickPosition) {
                    holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                    itemClickUnit(disasterMap[position])
                    holder?.itemTv?.setTextColor(Color.WHITE)
                } else {
                    holder?.itemTv?.setTextColor(Color.BLACK)
                    holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
                }
                val data = simpleDateFormat.parse(disasterMap[position].proTime)
                holder?.itemTv?.text = toSimpleDateFormat.format(data)
                holder?.zaihailuoquLay?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        clickPosition = position
                        notifyDataSetChanged()
                    }
                })
            } catch (e: Exception) {

            }
        }

        /**
         * Replaces the callback; calling it with no argument installs a no-op.
         */
        fun itemClickUnit(itemClickDoing: (DisasterYbModel.OBean.BirthBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_changguitime, parent, false))

        }

        override fun getItemCount(): Int {
            return disasterMap.size
        }

        /**
         * itemView must not be null, because both views are looked up and cast as soon as the
         * holder is built.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView
        }
    }


    /**
     * Chip adapter over a HashMap keyed by birthName. Position n means the n-th key in the map's
     * iteration order, and the item count is the number of keys.
     */
    class ActivityRecAdapter(mList: HashMap<String, MutableList<DisasterYbModel.OBean.BirthBean>>) : RecyclerView.Adapter<ActivityRecAdapter.MHolder>() {

        var disasterMap = mList
        var clickPosition = 0
        var itemClickUnit: (List<DisasterYbModel.OBean.BirthBean>) -> Unit = {}
        fun itemClickUnit(itemClickDoing: (List<DisasterYbModel.OBean.BirthBean>) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * Walks the keys until the count reaches the position. For example, with keys iterated as
         * X, Y, Z, position 2 picks Z. A position outside the key count would leave key empty.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var mPosition: Int = 0
            var key: String = ""
            for (item in disasterMap.keys) {
                if (mPosition == position) {
                    key = item
                    break
                }
                mPosition++
            }
            if (position == clickPosition) {
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                // Fires for the highlighted chip on every bind, so rebinding it, for example after
                // recycling, reopens its date list and resets the map image to that group's first
                // date.
                itemClickUnit(disasterMap[key]!!)
                holder?.itemTv?.setTextColor(Color.WHITE)
            } else {
                holder?.itemTv?.setTextColor(Color.BLACK)
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
            }
            holder?.itemTv?.text = key
            // A click stores the position and rebinds every chip, which moves the highlight and
            // fires the callback for the new chip.
            holder?.zaihailuoquLay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    clickPosition = position
                    notifyDataSetChanged()
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_changguiyb, parent, false))

        }

        override fun getItemCount(): Int {
            return disasterMap.keys.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView
        }
    }


}
