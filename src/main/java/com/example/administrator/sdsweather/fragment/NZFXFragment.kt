/*
 * Shows crop disaster forecasts on a Baidu map. On start it centers the map, requests the disaster
 * list for the saved farm id and region, and, when a user id is set, requests the user's rural
 * sites and draws them as markers. Disaster entries are grouped by name into a flow-layout list;
 * the selected name fills a horizontal list of forecast times, and the selected time loads a
 * forecast image laid over a fixed area of the map as one semi-transparent ground overlay.
 * Selection flows through adapter callbacks: binding the selected row invokes the callback, so a
 * click only stores the new position and refreshes the adapter. The fragment forwards pause,
 * resume and destroy to the map view, and the disaster request is disposed with the view.
 */
package com.example.administrator.sdsweather.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.support.v4.app.Fragment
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
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.map.UiSettings
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.requireView
import com.example.administrator.sdsweather.model.DisasterYbModel
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.library.flowlayout.FlowLayoutManager
import com.qmuiteam.qmui.layout.QMUILinearLayout
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

/**
 * Holds the map, the current forecast image and the site markers between requests. Most view
 * lookups go through requireView, so those methods must run only while the fragment has a view.
 */
class NZFXFragment : Fragment() {


    /**
     * Set in initView from the map view; map calls in addSpoit and setBaiDuMap are skipped while
     * it is null.
     */
    var mBaiduMap: BaiduMap? = null

    /**
     * The forecast ground image now on the map; setBaiDuMap removes it before adding the next, so
     * at most one forecast image is shown.
     */
    var mapOverlay: Overlay? = null

    /**
     * Markers added by addSpoit, kept so the next addSpot can remove them before drawing the new
     * set.
     */
    private val spotOverlays = ArrayList<Overlay>()

    /**
     * Subscription of the disaster-list request, stored in onSubscribe and disposed in
     * onDestroyView so a late response is not delivered after the view is gone.
     */
    private var disasterDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_disaster, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // initView must run before the requests, since it sets mBaiduMap and the name list
        // decoration that the response handlers use.
        this.initView()
        // The farm id is turned into a string here; getAllDisaster sends no request when that
        // string is empty.
        getAllDisaster("" + MyApp.getSaveFarmId())

        getRural()
    }

    /**
     * Requests the user's rural sites only when a user id is set. A response with e equal to 1 and
     * at least one entry is passed to addSpot on the main thread; any other response, or an error,
     * leaves the markers as they were.
     */
    private fun getRural() {
        if (MyApp.Userid != null && "" != MyApp.Userid) {
            val indicatornet = RetrofitU.create().create(indicatorNet::class.java)
            val map = HashMap<String, String>()
            map.put("userId", MyApp.Userid)
            indicatornet.selectRural(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<RuralEnt> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: RuralEnt?) {
                            if (value != null) {
                                if (value.e == 1) {
                                    if (value.o != null && value.o.size >= 1) {
                                        addSpot(value.o)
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
     * Replaces the site markers. The old ones are removed and forgotten only when the map exists;
     * then each entry becomes a marker at its lat and lng, labelled with its manor name. An empty
     * list just clears the markers.
     */
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        if (mBaiduMap != null) {
            // Only the previous spot markers are removed before the spots are redrawn; the ground
            // image added by setBaiDuMap stays.
            for (overlay in spotOverlays) {
                overlay.remove()
            }
            spotOverlays.clear()
        }
        for (i in 0 until mlist.size) {
            val ruralEnt: RuralEnt.OBean = mlist.get(i)
            val latLng: LatLng = LatLng(ruralEnt.lat, ruralEnt.lng)
            val farNmae: String = ruralEnt.manorName
            addSpoit(latLng, farNmae)
        }
    }

    /**
     * Draws one marker whose icon is the inflated item layout, so the name shows on the map. The
     * title joins name, latitude and longitude with dashes: a site named A at 36.6, 119.1 gets the
     * title A-36.6-119.1.
     */
    fun addSpoit(latlng: LatLng, name: String) {
        val selectLy = LayoutInflater.from(activity).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = selectLy.findViewById<View>(R.id.cityNameTv) as TextView
        cityNameTv.text = name

        val builder = MapStatus.Builder()
        val mMapStatus = builder.build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        //构建Marker图标
        val bitmap = BitmapDescriptorFactory.fromView(selectLy)
        //构建MarkerOption，用于在地图上添加Marker
        val option = MarkerOptions()
                .position(latlng)
                .icon(bitmap)
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
                .draggable(true)  //设置手势拖拽
                .animateType(MarkerOptions.MarkerAnimateType.grow)  //设置marker覆盖物动画效果为生长
        // Without a map no marker is added and nothing is recorded in spotOverlays.
        if (mBaiduMap != null) {
            mBaiduMap?.setMapStatus(mMapStatusUpdate)
            mBaiduMap?.addOverlay(option)?.let { spotOverlays.add(it) }
        }

    }

    fun initView() {

        // Adds a 5 pixel gap on every side of each disaster name chip.
        requireView().findViewById<RecyclerView>(R.id.disasterNameRv).addItemDecoration(
                SpacesItemDecoration(5)
        )

        //百度地图相关设置
        val mapView: TextureMapView = requireView().findViewById(R.id.yubaoBaiDuMap)
        mBaiduMap = mapView.getMap()

        // The map view's child at index 1 is hidden only when it is an ImageView or a
        // ZoomControls; any other child there is left visible.
        val child = requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap).getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }


        // The disaster legend gets rounded corners of radius 10 and a 5 dp shadow at full alpha
        // and is shown, while the birth legend is hidden.
        requireView().findViewById<QMUILinearLayout>(R.id.disasterBDMapTuliLayout).setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(activity, 5), 1f)
        requireView().findViewById<QMUILinearLayout>(R.id.disasterBDMapTuliLayout).visibility = View.VISIBLE
        requireView().findViewById<QMUILinearLayout>(R.id.birthBDMapTuliLayout).visibility = View.GONE
        requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap).showScaleControl(false)
        requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap).showZoomControls(false)


        // Hidden at start; setBaiDuMap sets its text for each forecast shown.
        val validUserTv: TextView = requireView().findViewById(R.id.validUserTv)
        validUserTv.visibility = View.GONE

        // Initial camera target; it lies inside the box that setBaiDuMap covers with the forecast
        // image.
        val center = LatLng(36.652116, 119.152414)

        val builder = MapStatus.Builder();
        //7代表地图倍数
        builder.target(center).zoom(7f);

        val mMapStatus = builder.build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.setMapStatus(mMapStatusUpdate)

        var uiSettings: UiSettings? = mBaiduMap?.uiSettings
        uiSettings?.setCompassEnabled(false)


    }

    /***
     * 获取所有的灾害测报
     */
    fun getAllDisaster(cropId: String) {

        // An empty id sends no request and leaves the lists, time bar and arrows as the layout
        // defines them.
        if ("" == cropId) {
            return
        }

        // The region id read through SharedPreferencesUtils is sent with the crop id.
        val regionId = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext, "regionid", "regionid")

        val retrofit = RetrofitU.create()
        retrofit.create(indicatorNet::class.java)
                .getAllDisaster(cropId, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DisasterYbModel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        disasterDisposable = d
                    }

                    // A response with e equal to 1 and a non-null disaster list fills the name
                    // list and shows it with the time bar. Any other response hides the name list,
                    // the time bar and both arrows, as onError does. Exceptions are caught, so a
                    // failure part-way stops the update without crashing.
                    override fun onNext(value: DisasterYbModel?) {
                        try {

                            if (value != null) {
                                if (value.e == 1) {
                                    if (value.o != null && value.o.disaster != null) {
                                        setDisasterRvView(value.o.disaster)
                                        requireView().findViewById<RecyclerView>(R.id.disasterNameRv).visibility = View.VISIBLE
                                        requireView().findViewById<RelativeLayout>(R.id.timeLayout).visibility = View.VISIBLE

                                    } else {
                                        requireView().findViewById<RecyclerView>(R.id.disasterNameRv).visibility = View.GONE
                                        requireView().findViewById<RelativeLayout>(R.id.timeLayout).visibility = View.GONE
                                        requireView().findViewById<ImageView>(R.id.leftArrowImage).visibility = View.GONE
                                        requireView().findViewById<ImageView>(R.id.rightArrowImage).visibility = View.GONE
                                    }
                                } else {
                                    requireView().findViewById<RecyclerView>(R.id.disasterNameRv).visibility = View.GONE
                                    requireView().findViewById<RelativeLayout>(R.id.timeLayout).visibility = View.GONE
                                    requireView().findViewById<ImageView>(R.id.leftArrowImage).visibility = View.GONE
                                    requireView().findViewById<ImageView>(R.id.rightArrowImage).visibility = View.GONE
                                }
                            } else {
                                requireView().findViewById<RecyclerView>(R.id.disasterNameRv).visibility = View.GONE
                                requireView().findViewById<RelativeLayout>(R.id.timeLayout).visibility = View.GONE
                                requireView().findViewById<ImageView>(R.id.leftArrowImage).visibility = View.GONE
                                requireView().findViewById<ImageView>(R.id.rightArrowImage).visibility = View.GONE
                            }

                        } catch (e: Exception) {
                        }
                    }

                    // A failed request hides the same four views as an unusable response.
                    override fun onError(e: Throwable) {
                        requireView().findViewById<RecyclerView>(R.id.disasterNameRv).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.timeLayout).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.leftArrowImage).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.rightArrowImage).visibility = View.GONE
                    }
                })


    }


    /***
     * 灾害名称列表适配器
     */
    class ActivityRecAdapter(mList: HashMap<String, MutableList<DisasterYbModel.OBean.DisasterBean>>) : RecyclerView.Adapter<ActivityRecAdapter.MHolder>() {

        /**
         * Disaster name mapped to its entries; row order follows the HashMap's key iteration
         * order, not the order the server sent.
         */
        var disasterMap: HashMap<String, MutableList<DisasterYbModel.OBean.DisasterBean>> = mList

        /**
         * Row drawn as selected; it starts at 0, so the first key is selected without a click.
         */
        var clickPosition: Int = 0

        /**
         * Called with the selected name's entries each time the selected row is bound.
         */
        var itemClickUnit: (MutableList<DisasterYbModel.OBean.DisasterBean>) -> Unit = {}


        fun itemClickUnit(itemClickDoing: (value: MutableList<DisasterYbModel.OBean.DisasterBean>) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Finds this row's key by walking the keys up to position, so each bind costs up to the
         * number of names. Binding the selected row also fires itemClickUnit, which is how a click
         * reaches initDisasterTime: with keys walked as A, B, C, clicking the second row sets
         * clickPosition to 1, and the refresh rebinds it and hands on B's entries.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            //获取HashMap中position位置的key
            var mPosition = 0
            var key = ""
            for (key1 in disasterMap.keys) {
                if (mPosition == position) {
                    key = key1
                    break
                }
                ++mPosition
            }

            if (position == clickPosition) {
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                // Any valid position finds a key, since getItemCount is the key count, so this
                // lookup is not null.
                itemClickUnit.invoke(disasterMap[key]!!)
                holder?.itemTv?.setTextColor(Color.WHITE)
            } else {
                holder?.itemTv?.setTextColor(Color.BLACK)
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
            }
            holder?.itemTv?.text = key
            holder?.zaihailuoquLay?.setOnClickListener {
                clickPosition = position
                notifyDataSetChanged()
            }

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

    /***
     * 灾害名称选择下对应的时间适配器
     */
    class disasterTimeRecAdapter(mList: List<DisasterYbModel.OBean.DisasterBean>) : RecyclerView.Adapter<disasterTimeRecAdapter.MHolder>() {

        /**
         * Entries of one disaster name, in the order they were grouped from the response.
         */
        var disasterMap: List<DisasterYbModel.OBean.DisasterBean> = mList

        /**
         * Row the arrows scroll to; starts at 1, and the arrow handlers keep it between 1 and size
         * minus 1.
         */
        var scrollPosition: Int = 1

        /**
         * Selected row; 0 by default, so the first time is selected when the list first binds.
         */
        var clickPosition: Int = 0

        var itemClickUnit: (DisasterYbModel.OBean.DisasterBean) -> Unit = {}


        /**
         * proTime arrives as yyyyMMdd text and is shown as yyyy-MM-dd; a proTime in another form
         * makes parse throw during binding.
         */
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
        val toSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")

        fun itemClickUnit(itemClickDoing: (value: DisasterYbModel.OBean.DisasterBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * Binding the selected row fires itemClickUnit with that entry, so both a click and the
         * first bind of row 0 update the map through setBaiDuMap.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            if (position == clickPosition) {
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                itemClickUnit.invoke(disasterMap[position])
                holder?.itemTv?.setTextColor(Color.WHITE)
            } else {
                holder?.itemTv?.setTextColor(Color.BLACK)
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
            }

            val data = simpleDateFormat.parse(disasterMap[position].proTime)


            holder?.itemTv?.text = "" + toSimpleDateFormat.format(data)


            holder?.zaihailuoquLay?.setOnClickListener {
                clickPosition = position
                notifyDataSetChanged()
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_changguitime, parent, false))
        }

        override fun getItemCount(): Int {
            return disasterMap.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay: RelativeLayout = itemView!!.findViewById<View>(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById<View>(R.id.itemTv) as TextView
        }

    }

    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Offsets are in pixels; every item, the first included, gets space on all four sides.
         */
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

    /**
     * 灾害名称的改变
     */
    fun setDisasterRvView(value: List<DisasterYbModel.OBean.DisasterBean>) {
        // Groups the entries by disasterName, keeping each group's entries in response order:
        // entries named X, Y, X give X with two entries and Y with one. Since row 0 of the name
        // list starts selected, its first bind opens that name's times without a click.
        val disasterMap: HashMap<String, MutableList<DisasterYbModel.OBean.DisasterBean>> = HashMap();
        for (i in value) {
            if (disasterMap.get(i.disasterName) == null) {
                val disasterList = ArrayList<DisasterYbModel.OBean.DisasterBean>()
                disasterList.add(i)
                disasterMap.put(i.disasterName, disasterList)
            } else {
                var storedList: MutableList<DisasterYbModel.OBean.DisasterBean>? = disasterMap.get(i.disasterName)
                storedList?.add(i)
                // storedList is the list already stored for this name, so this put re-stores the same list
                // after adding to it.
                disasterMap.put(i.disasterName, storedList!!)
            }
        }
        val cropNameAdapter = ActivityRecAdapter(disasterMap)
        cropNameAdapter.itemClickUnit {
            initDisasterTime(it)
        }
        val flowLayoutManager = FlowLayoutManager()
        requireView().findViewById<RecyclerView>(R.id.disasterNameRv).layoutManager = flowLayoutManager
        requireView().findViewById<RecyclerView>(R.id.disasterNameRv).adapter = cropNameAdapter
        cropNameAdapter.notifyDataSetChanged()
    }

    /***
     * 根据名称适配时间，初始化数据
     */
    fun initDisasterTime(disasterList: List<DisasterYbModel.OBean.DisasterBean>) {

        // The setup sits in a try, so an empty list, which makes disasterList[0] throw, only skips
        // the default map load; by then the arrows are already shown.
        try {

            val adapter = disasterTimeRecAdapter(disasterList)
            val timeLinerMan = LinearLayoutManager(activity)

            timeLinerMan.orientation = LinearLayoutManager.HORIZONTAL
            requireView().findViewById<RecyclerView>(R.id.disasterTimeRv).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.disasterTimeRv).layoutManager = timeLinerMan
            //点击item 刷新地图
            adapter.itemClickUnit {
                setBaiDuMap(it.path, "" + it.validUserNum, it.miaoshu)
            }
            adapter.notifyDataSetChanged()
            requireView().findViewById<ImageView>(R.id.leftArrowImage).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.rightArrowImage).visibility = View.VISIBLE
            //左箭头
            requireView().findViewById<ImageView>(R.id.leftArrowImage).setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // The left arrow stops at 1, so it never scrolls to row 0: with 5 entries,
                    // clicks from 4 go to 3, 2, 1 and stop. Scrolling only brings a row into view
                    // and does not change the selection.
                    if (adapter.scrollPosition > 1) {
                        requireView().findViewById<RecyclerView>(R.id.disasterTimeRv).scrollToPosition(adapter.scrollPosition - 1)
                        adapter.scrollPosition = adapter.scrollPosition - 1
                    }
                }
            })
            //右箭头
            requireView().findViewById<ImageView>(R.id.rightArrowImage).setOnClickListener(object : View.OnClickListener {
                override fun onClick(it: View) {
                    // The right arrow moves while scrollPosition is below size minus 1: with 5
                    // entries it goes 2, 3, 4 and stops, and with 2 or fewer entries it never
                    // moves.
                    if (adapter.scrollPosition < (adapter.disasterMap.size - 1)) {
                        requireView().findViewById<RecyclerView>(R.id.disasterTimeRv).scrollToPosition(adapter.scrollPosition + 1)
                        adapter.scrollPosition = adapter.scrollPosition + 1
                    }
                }
            })
            //设置默认第一个
            setBaiDuMap(disasterList[0].path, "" + disasterList[0].validUserNum, disasterList[0].miaoshu)
        } catch (e: Exception) {

        }

    }

    /***
     * 地图请求
     */
    fun setBaiDuMap(imagePath: String, validUser: String, validMJ: String) {
        // Shows the affected users and area: validUser 12 and validMJ 3.5 give 影响用户：12人
        // 影响面积：3.5亩.
        requireView().findViewById<TextView>(R.id.validUserTv).text = "影响用户：$validUser" + "人    影响面积：$validMJ" + "亩"
        // The image path is appended to DISASTERYBPATH with backslashes turned into forward
        // slashes, so a\b.png is requested as a/b.png.
        Glide.with(activity)
                .load(SharedPreferencesUtils.DISASTERYBPATH + imagePath.replace("\\", "/"))
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                        //用图片构造地面覆盖物
                        val bdGround = BitmapDescriptorFactory.fromBitmap(resource)

                        // The builder grows the box to include both points, so the image spans
                        // latitudes 34.25 to 38.55 and longitudes 114.65 to 122.8.
                        val southwest = LatLng(38.550000, 122.800000)
                        val northeast = LatLng(34.250000, 114.650000)

                        val bounds = LatLngBounds.Builder()
                                .include(northeast)
                                .include(southwest)
                                .build()

                        // Drawn at zIndex 10 with transparency 0.8, so the map stays visible under
                        // the forecast image.
                        val ooGround = GroundOverlayOptions()
                                .positionFromBounds(bounds)
                                .image(bdGround)
                                .zIndex(10)
                                .transparency(0.8f)
                        // Each loaded image removes the previous one before being added, so
                        // switching times replaces images instead of stacking them; if loads
                        // finish out of order, the last to arrive stays.
                        if (mapOverlay != null) {
                            mapOverlay?.remove()
                        }
                        mapOverlay = mBaiduMap?.addOverlay(ooGround)
                    }
                })

    }


    /**
     * 生命周期
     */

    override fun onPause() {
        super.onPause()
        // Keeps the map view's pause and resume in step with the fragment's.
        if (requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap) != null) {
            requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap).onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap) != null) {
            requireView().findViewById<TextureMapView>(R.id.yubaoBaiDuMap).onResume()
        }
    }

    override fun onDestroyView() {
        // The disaster request is disposed first, so no response is delivered while the view is
        // being torn down.
        disasterDisposable?.dispose()
        view?.findViewById<TextureMapView>(R.id.yubaoBaiDuMap)?.onDestroy()
        super.onDestroyView()
    }

    /**
     * The map is released in onDestroyView, while its view still exists, so that it does not keep
     * its resources after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 此时视图可能已被销毁
        if (view?.findViewById<TextureMapView>(R.id.yubaoBaiDuMap) != null) {
            view?.findViewById<TextureMapView>(R.id.yubaoBaiDuMap)?.onDestroy()
        }
    }

}
