/*
 * Builds a crop-disaster map screen: a crop-type spinner feeds a crop-name spinner, and each
 * chosen crop name triggers a disaster query for the stored region. The query result is grouped by
 * disaster name into flowing chips (ActivityRecAdapter), and the chosen chip's entries become a
 * horizontal date strip (disasterTimeRecAdapter). The chosen date's image is laid over the Baidu
 * map as a ground overlay, and its counts are shown as text. Both adapters fire their click
 * callback while binding the highlighted row, so each step of the chain runs on first display
 * without a tap. A separate request puts named markers on the map, and crop and disaster
 * subscriptions are kept in one CompositeDisposable that is cleared on destroy.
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
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.district.DistrictResult
import com.baidu.mapapi.search.district.DistrictSearch
import com.baidu.mapapi.search.district.DistrictSearchOption
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener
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

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_disaster.*

class DisasterYbActivity : BaseActivity() {
    // The ground overlay now showing a disaster image; setBaiDuMap removes it before adding the
    // next, so only one image stays on the map at a time.
    var mapOverlay:Overlay?=null
    var groundOptions:GroundOverlayOptions?=null
    var groundTarget:SimpleTarget<Bitmap>?=null
    override fun onClick(v: View) {
    }
    // Taken from the layout's MapView in initView; callers use ?. because it is null until then.
    var mBaiduMap:BaiduMap?=null
    // The custom style file is applied before setContentView, so it is already set when the
    // layout's map view is created; the two requests then run in parallel.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_disaster)
        initView()

        getAllCrop_2()
        getEmployNum("42")
    }
    // Holds the crop and disaster subscriptions so onDestroy can dispose them together.
    internal val sDisposable = CompositeDisposable()
    // Last crop response whose e was 1; getAllDisaster scans it to turn a crop name back into its
    // id.
    var allCrop: TzCropEnt? = null
    // Requests crops for MyApp.Userid on the IO scheduler and handles the result on the main
    // thread; only e == 1 fills the spinners, -1 and 0 toast, and other values or null only
    // dismiss the HUD.
    fun getAllCrop_2(){
        val retrofit = RetrofitU.create()
        val jianCeNet = retrofit.create(indicatorNet::class.java)
        jianCeNet.getAllCrop(MyApp.Userid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<TzCropEnt>{
                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }
                    override fun onNext(value: TzCropEnt?) {
                        SimpleHUD.dismiss(this@DisasterYbActivity)
                        if (value != null) {
                            if (value.e == 1){
                                allCrop = value
                                initCropTypeSpinner(value)
                            }else if (value.e == -1){
                                Utils.showToast("系统异常")
                            }else if (value.e == 0){
                                Utils.showToast("无作物")
                            }
                        }
                    }
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@DisasterYbActivity)
                        Utils.showToast("系统异常")
                    }
                    override fun onComplete() {
                    }
                })
    }
    // Groups the o entries by farmType, and the keys become the first spinner; e.g. (A, grain),
    // (B, grain), (C, fruit) gives keys grain and fruit with grain -> [A, B]. Key order follows
    // HashMap iteration, not response order, and any exception is swallowed, which leaves the
    // spinner unchanged.
    fun initCropTypeSpinner(value: TzCropEnt?) {
        try {
            val cropMap = HashMap<String, MutableList<TzCropEnt.OBean>>()
            value?.o?.forEach { item ->
                if (cropMap[item.farmType] == null) {
                    val cropList = ArrayList<TzCropEnt.OBean>()
                    cropList.add(item)
                    cropMap[item.farmType] = cropList
                } else {
                    val cropList = cropMap[item.farmType]
                    cropList?.add(item)
                }
            }
            val cropTypeCList = ArrayList<String>()
            cropMap.keys.forEach { item ->
                cropTypeCList.add(item)
            }
            val croptypeAdapter = ArrayAdapter<String>(
                    this@DisasterYbActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    cropTypeCList)
            croptypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            cropTypeSpinner.adapter = croptypeAdapter
            // With two or more types the second entry is preselected; with one, the spinner keeps
            // index 0. Either way the listener set below receives the selection and loads that
            // type's crop names.
            if (cropTypeCList.size >= 2) {
                cropTypeSpinner.setSelection(1)
            }
            cropTypeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                // Looks the type up by position in the same list the adapter was built from, so
                // both stay in step.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val key = cropTypeCList[position]
                    initCropSpinner(cropMap[key])
                    (view as TextView).setTextColor(Color.WHITE)    //设置颜色
                }
            }
        } catch (e: Exception) {
        }
    }

    // A null list leaves the name spinner as it was; otherwise the names keep the order of the
    // grouped list.
    fun initCropSpinner(cropList: MutableList<TzCropEnt.OBean>?) {
        if (cropList != null) {
            val cropNameCList = ArrayList<String>()
            cropList.forEach { item ->
                cropNameCList.add(item.farmName)
            }
            val croptypeAdapter = ArrayAdapter<String>(
                    this@DisasterYbActivity,
                    android.R.layout.simple_spinner_dropdown_item,
                    cropNameCList)
            croptypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            cropNameSpinner.adapter = croptypeAdapter
            // Same default as the type spinner: the second name is chosen when there are at least
            // two.
            if (cropNameCList.size >= 2) {
                cropNameSpinner.setSelection(1)
            }
            cropNameSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                // Every selection, including the initial one, sends a new disaster query for that
                // crop name.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    val cropName = cropNameCList[position]
                    (view as TextView).setTextColor(Color.WHITE)    //设置颜色
                    getAllDisaster(cropName)
                }
            }
        }
    }
    // Turns the name into an id by scanning allCrop.o, and when names repeat the last match wins.
    // If allCrop is null or nothing matches, cropId stays "" and no request is sent.
    fun getAllDisaster(cropName: String){
        SimpleHUD.showLoadingMessage(this@DisasterYbActivity, "正在查询...", true)
        // The previous crop's image and figures go, so a crop without data shows none.
        groundTarget?.let { Glide.clear(it) }
        mapOverlay?.remove()
        mapOverlay = null
        groundOptions = null
        validUserTv.text = ""
        var cropId = ""
        if (allCrop != null){
            allCrop?.o!!.forEach { item ->
                if (cropName == item.farmName){
                    cropId = item.id.toString()
                }
            }
        }
        if (cropId != ""){
            // The region id comes from shared preferences under the key "regionid", with
            // "regionid" as the default.
            val regionId = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext,
                    "regionid", "regionid")
            val retrofit = RetrofitU.create()
            val jianCeNet = retrofit.create(indicatorNet::class.java)
            jianCeNet.getAllDisaster(cropId,regionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object :Observer<DisasterYbModel>{
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }
                        // Only e == 1 with a non-null o and disaster list shows the chips and the
                        // date row. Every other outcome hides the chips, date row and arrows and
                        // shows the low-probability toast.
                        override fun onNext(value: DisasterYbModel?) {
                            SimpleHUD.dismiss(this@DisasterYbActivity)
                            if (value != null){
                                if (value.e  == 1){
                                    if (value.o != null && value.o.disaster != null){
                                        setDisasterRvView(value.o.disaster)
                                        disasterNameRv.visibility = View.VISIBLE
                                        timeLayout.visibility = View.VISIBLE
                                    }else{
                                        Utils.showToast("农业气象灾害发生几率小")
                                        disasterNameRv.visibility = View.GONE
                                        timeLayout.visibility = View.GONE
                                        leftArrowImage.visibility = View.GONE
                                        rightArrowImage.visibility = View.GONE
                                    }
                                }else{
                                    Utils.showToast("农业气象灾害发生几率小")
                                    disasterNameRv.visibility = View.GONE
                                    timeLayout.visibility = View.GONE
                                    leftArrowImage.visibility = View.GONE
                                    rightArrowImage.visibility = View.GONE
                                }
                            }else{
                                disasterNameRv.visibility = View.GONE
                                timeLayout.visibility = View.GONE
                                leftArrowImage.visibility = View.GONE
                                rightArrowImage.visibility = View.GONE
                                Utils.showToast("农业气象灾害发生几率小")
                            }
                        }
                        // A failed request hides the same views, so no stale dates or arrows
                        // remain from an earlier crop.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@DisasterYbActivity)
                            Utils.showToast("系统异常")
                            disasterNameRv.visibility = View.GONE
                            timeLayout.visibility = View.GONE
                            leftArrowImage.visibility = View.GONE
                            rightArrowImage.visibility = View.GONE
                        }
                        override fun onComplete() {
                        }
                    })
        }

    }
    // Groups entries by disasterName; e.g. (Frost, d1), (Frost, d2), (Drought, d1) gives two
    // chips, with Frost holding two entries. A chip's callback passes its list on to
    // initDisasterTime.
    fun setDisasterRvView(value:MutableList<DisasterYbModel.OBean.DisasterBean>){
        val disasterMap = HashMap<String,MutableList<DisasterYbModel.OBean.DisasterBean>>()
        value.forEach { item ->
            if (disasterMap[item.disasterName] == null){
                val disasterList = ArrayList<DisasterYbModel.OBean.DisasterBean>()
                disasterList.add(item)
                disasterMap[item.disasterName] = disasterList
            } else{
                val disasterList = disasterMap[item.disasterName]
                disasterList?.add(item)
                disasterMap[item.disasterName] = disasterList!!
            }
        }
        val cropNameAdapter = ActivityRecAdapter(disasterMap)
        cropNameAdapter.itemClickUnit{
            list -> initDisasterTime(list)
        }
        // FlowLayoutManager wraps the chips onto new rows instead of scrolling one line.
        val flowLayoutManager = FlowLayoutManager()
        disasterNameRv.layoutManager = flowLayoutManager
        disasterNameRv.adapter = cropNameAdapter
        cropNameAdapter.notifyDataSetChanged()
    }

    // Builds the horizontal date strip for one disaster and wires the arrows, then shows the first
    // entry's image right away. An empty list throws at index 0, and the catch leaves the strip
    // set up with no image change.
    fun initDisasterTime(disasterList: List<DisasterYbModel.OBean.DisasterBean>){
        try {
            val adapter = disasterTimeRecAdapter(disasterList)
            val timeLinerMan = LinearLayoutManager(this@DisasterYbActivity)
            timeLinerMan.orientation = LinearLayoutManager.HORIZONTAL
            disasterTimeRv.adapter = adapter
            disasterTimeRv.layoutManager = timeLinerMan
            // Tapping a date rebinds the strip, and the highlighted row's bind calls this with its
            // entry.
            adapter.itemClickUnit { item ->
                setBaiDuMap(item.path,item.validUserNum.toString(),item.miaoshu)
            }
            adapter.notifyDataSetChanged()
            leftArrowImage.visibility = View.VISIBLE
            rightArrowImage.visibility = View.VISIBLE

            leftArrowImage.setOnClickListener(object : View.OnClickListener{
                override fun onClick(it: View?) {
                    // The left arrow steps back only while scrollPosition is above 1; e.g. from 3
                    // it scrolls to 2 and stores 2, and at 1 it does nothing.
                    if (adapter.scrollPosition > 1){
                        disasterTimeRv.scrollToPosition(adapter.scrollPosition - 1)
                        adapter.scrollPosition = (adapter.scrollPosition -1)
                    }
                }
            })
            rightArrowImage.setOnClickListener(object :View.OnClickListener{
                override fun onClick(it: View?) {
                    // The right arrow stops once scrollPosition reaches size - 1; e.g. with 4
                    // dates and a start of 1, two presses reach 3 and further presses do nothing.
                    if (adapter.scrollPosition < adapter.disasterMap.size - 1){
                        disasterTimeRv.scrollToPosition(adapter.scrollPosition + 1)
                        adapter.scrollPosition = (adapter.scrollPosition + 1)
                    }
                }
            })

            setBaiDuMap(disasterList[0].path,disasterList[0].validUserNum.toString(),disasterList[0].miaoshu)
        } catch (e: Exception) {

        }
    }

    // Adapter for the date strip. clickPosition marks the highlighted row, and scrollPosition is
    // the arrows' counter, starting at 1. Each entry's proTime is read as yyyyMMdd and shown as
    // yyyy-MM-dd.
    class disasterTimeRecAdapter(mList: List<DisasterYbModel.OBean.DisasterBean>): RecyclerView.Adapter<disasterTimeRecAdapter.MHolder>(){
        var disasterMap = mList
        var clickPosition = 0
        var scrollPosition = 1
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val toSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        /**
         * Defaults to a no-op, so binding before a callback is registered still works.
         */
        var itemClickUnit:(item:DisasterYbModel.OBean.DisasterBean)->Unit = {}

        fun itemClickUnit(itemClickDoing:(item:DisasterYbModel.OBean.DisasterBean)->Unit = {}){
            this.itemClickUnit = itemClickDoing
        }
        /**
         * Binding the highlighted row invokes the callback with its entry, so the first bind of
         * position 0 and every rebind after a tap both update the map.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            if (position == clickPosition){
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                itemClickUnit.invoke(disasterMap[position])
                holder?.itemTv?.setTextColor(Color.WHITE)
            }else{
                holder?.itemTv?.setTextColor(Color.BLACK)
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
            }
            // A proTime that does not match yyyyMMdd makes parse throw a ParseException out of the
            // bind.
            val data = simpleDateFormat.parse(disasterMap[position].proTime)
            holder?.itemTv?.text = toSimpleDateFormat.format(data)
            holder?.zaihailuoquLay?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(it: View?) {
                    // Stores the position captured at bind time and rebinds every row, so the
                    // highlight moves and the callback fires for the new row.
                    clickPosition = position
                    notifyDataSetChanged()
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_changguitime,parent,false))
        }

        override fun getItemCount(): Int = disasterMap.size

        /**
         * Looks up the background layout and the label once per holder.
         */
        class MHolder(itemView: View?): RecyclerView.ViewHolder(itemView){
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView

        }
    }
    // Writes the user count (人) and the area (亩), then loads the image as a bitmap from
    // DISASTERYBPATH plus the path, with backslashes turned into forward slashes.
    fun setBaiDuMap(imagePath:String,validUser:String,validMJ:String){
        validUserTv.text = "影响用户："+ validUser + "人    影响面积：" + validMJ + "亩"
        // An image still loading for an earlier date is cancelled, so it cannot replace this one.
        groundTarget?.let { Glide.clear(it) }
        groundTarget = Glide.with(this)
                .load(SharedPreferencesUtils.DISASTERYBPATH + imagePath.replace("\\","/"))
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                        val bdGround =  BitmapDescriptorFactory.fromBitmap(resource);
                        val southwest =  LatLng(38.550000, 122.800000);
                        val northeast =  LatLng(34.250000, 114.650000);
                        // The builder spans every point included, so the image covers latitude
                        // 34.25 to 38.55 and longitude 114.65 to 122.8.
                        val bounds =   LatLngBounds.Builder().include(northeast).include(southwest).build();
                        // Drawn at zIndex 10 with transparency 0.8f, which keeps the map beneath
                        // visible.
                        val ooGround =   GroundOverlayOptions().positionFromBounds(bounds).image(bdGround).zIndex(10).transparency(0.8f);
                         mapOverlay?.remove()
                        groundOptions = ooGround
                        mapOverlay = mBaiduMap?.addOverlay(ooGround)
                    }
                })
    }
    // Adapter for the disaster-name chips. A position is matched to a key by walking the map's
    // keys in iteration order, which stays the same while the map is unchanged.
    class ActivityRecAdapter(mList: HashMap<String, MutableList<DisasterYbModel.OBean.DisasterBean>>): RecyclerView.Adapter<ActivityRecAdapter.MHolder>(){
        var disasterMap = mList
        var clickPosition = 0
        var itemClickUnit:(List<DisasterYbModel.OBean.DisasterBean>)->Unit = {}

        fun itemClickUnit(itemClickDoing:(List<DisasterYbModel.OBean.DisasterBean>)->Unit = {}){
            this.itemClickUnit = itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // e.g. keys [Frost, Drought] and position 1: Frost is skipped at 0, and Drought is
            // taken at 1.
            var mPosition = 0
            var key = ""
            for (item in disasterMap.keys) {
                if (mPosition == position){
                    key = item
                    break
                }
                mPosition ++
            }
            // The highlighted chip's bind passes its list on, so the first key's dates load
            // automatically, and tapping another chip rebinds and loads that chip's dates.
            if (position == clickPosition){
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                itemClickUnit.invoke(disasterMap[key]!!)
                holder?.itemTv?.setTextColor(Color.WHITE)
            }else{
                holder?.itemTv?.setTextColor(Color.BLACK)
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
            }
            holder?.itemTv?.text = key
            holder?.zaihailuoquLay?.setOnClickListener(object :View.OnClickListener{
                override fun onClick(it: View?) {
                    clickPosition = position
                    notifyDataSetChanged()
                }
            })


        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.item_changguiyb,parent,false))
        }

        /**
         * One chip per distinct disaster name.
         */
        override fun getItemCount(): Int = disasterMap.keys.size

        class MHolder(itemView: View?): RecyclerView.ViewHolder(itemView){
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView

        }
    }
    // Sets up the title bar, where the left button finishes the screen and the right button opens
    // a one-item share dialog. It then styles the legend, spaces the chips and starts the map
    // centred at zoom 7 with scale, zoom and compass controls off, and finally requests the
    // markers.
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("农灾分析")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == BaseActivity.LEFT_BTN_FLAG) { // 左边按钮点击
                    finish()
                } else if (it == BaseActivity.OTHER_BTN_FLAG) { // 右边按钮点击
                    val choice = arrayOf<CharSequence>(resources
                            .getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@DisasterYbActivity)
                    builder.setItems(choice) { _, _ -> ScreenShoot.showPopupMenuScroll(MyApp.AppContext, yubaoScrollView, yubaoScrollView, "disasterYb.png") }
                    builder.show()
                }
            }
        })
        showOpenEyes("50")
        lineViewOne.alpha = 0.3f
        lineViewTwo.alpha = 0.3f
        // Rounded corners of radius 10, with a shadow of 5dp converted to pixels for this screen.
        disasterBDMapTuliLayout.setRadiusAndShadow(10,QMUIDisplayHelper.dp2px(this@DisasterYbActivity,5),1f)
        disasterBDMapTuliLayout.visibility = View.VISIBLE
        birthBDMapTuliLayout.visibility = View.GONE
        // Five pixels on every side of each chip puts ten pixels between neighbours.
        disasterNameRv.addItemDecoration(SpacesItemDecoration(5))
        //获取百度地图对象
        mBaiduMap = yubaoBaiDuMap.map

       //隐藏logo
        val child = yubaoBaiDuMap.getChildAt(1)
        // Child 1 of the map view is hidden only if it is an ImageView or ZoomControls, so a
        // different layout leaves it alone.
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        //隐藏比例尺控件
        yubaoBaiDuMap.showScaleControl(false)

        //隐藏缩放控件
        yubaoBaiDuMap.showZoomControls(false)

        //初始化地图中心
        val center = LatLng(36.652116,119.152414)
        //定义地图状态(设置地图级别)
        val mMapStatus = MapStatus.Builder().target(center).zoom(7f).build()
        //定义MapStatusUpdate对象
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        /**变更地图状态 */
        mBaiduMap?.setMapStatus(mMapStatusUpdate)

        //关闭指南针
        val uiSettings = mBaiduMap?.uiSettings
        uiSettings?.setCompassEnabled(false)

        // While a finger is on the map, the enclosing scroll view is told not to take over the
        // gesture, so drags pan the map; ACTION_UP hands control back. Returning false lets the
        // map still handle the event.
        yubaoBaiDuMap?.getChildAt(0)?.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    yubaoScrollView.requestDisallowInterceptTouchEvent(false)
                } else {
                    yubaoScrollView.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
        getRural()//在地图上添加标注数据点
    }

    // The MapView has no lifecycle hooks of its own, so the activity passes on pause, resume and
    // destroy.
    override fun onPause() {
        super.onPause()
        yubaoBaiDuMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        yubaoBaiDuMap.onResume()
    }

    // Turns off the map style that onCreate enabled through a static MapView call and disposes the
    // pending request subscriptions.
    override fun onDestroy() {
        super.onDestroy()
        yubaoBaiDuMap.onDestroy()
        MapView.setMapCustomEnable(false);
        sDisposable.clear()
    }

    // Runs only with a non-empty Userid and adds markers only when e == 1 and o has at least one
    // entry; errors are ignored.
    private fun getRural() {
        if (null != MyApp.Userid && "" != MyApp.Userid) {
            val retrofit = RetrofitU.create()
            val indicatornet = retrofit.create(indicatorNet::class.java)
            val map = HashMap<String, String>()
            map["userId"] = MyApp.Userid
            indicatornet.selectRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RuralEnt> {
                override fun onSubscribe(d: Disposable) { sDisposable.add(d) }
                override fun onNext(value: RuralEnt?) {
                    if (null != value && value.e == 1 && value.o != null && value.o.size >= 1) {
                        addSpot(value.o)
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        }
    }
    // Clears everything on the map, adds the ground image again, and then adds one marker per
    // entry from its lat and lng.
    fun addSpot(mlist: MutableList<RuralEnt.OBean>) {
        mBaiduMap?.clear()
        groundOptions?.let { mapOverlay = mBaiduMap?.addOverlay(it) }
        for (i in 0 until mlist.size) {
            val latLng = LatLng(mlist.get(i).lat.toDouble(), mlist.get(i).lng.toDouble())
            addSpoit(latLng, mlist.get(i).manorName)
        }
    }
    // Inflates the name layout and turns it into the marker bitmap with fromView. The title joins
    // the name, latitude and longitude with "-", and the marker is draggable and grows in.
    fun addSpoit(latlng: LatLng, name: String) {
        val spotView =LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item, null, false)
        var cityNameTv = spotView.findViewById<View>(R.id.cityNameTv) as TextView
        cityNameTv.text = name
        // A MapStatus built with no settings is applied before each marker is added.
        val mMapStatus = MapStatus.Builder().build()
        //定义MapStatusUpdate对象
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        val bitmap = BitmapDescriptorFactory.fromView(spotView)
        //定义Maker坐标点
        val markerOptions = MarkerOptions()
                .position(latlng)
                .icon(bitmap)
                .title(name+"-"+latlng.latitude+"-"+latlng.longitude)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        //设置使用动画生长
        /**变更地图状态 */
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        //在地图上添加Marker，并显示
        mBaiduMap?.addOverlay(markerOptions)
    }
    // Asks the district search for 山东省 with an empty district name. The listener draws only the
    // first boundary ring, in #009CFF at width 5, and only when that ring has at least two points.
    fun addCityBorder(){
        val mDistrictSearch = DistrictSearch.newInstance();
        mDistrictSearch.setOnDistrictSearchListener(object :OnGetDistricSearchResultListener{
            override fun onGetDistrictResult(result: DistrictResult?) {
                result?.centerPt
                result?.cityName

                // Get the polygonal boundary of the city
                val polylines = result?.polylines
                if (polylines != null && polylines[0].size >= 2) {
                    val ooPolyline = PolylineOptions().width(5).color(Color.parseColor("#009CFF")).points(polylines[0])
                    mBaiduMap?.addOverlay(ooPolyline)
                }
            }
        })

        val districtSearchOption = DistrictSearchOption()
        districtSearchOption.cityName("山东省")
        districtSearchOption.districtName("")    // 区县可不填
        mDistrictSearch.searchDistrict(districtSearchOption)
    }
    // Gives each item the same space in pixels on all four sides.
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.left = space
                outRect.right = space
                outRect.bottom = space
                outRect.top = space
                if (parent.getChildPosition(view) == 0) {
                    outRect.top = space
                }
        }
    }
}
