/*
 * Shows a disaster forecast screen: a map with a translucent forecast image over a fixed
 * rectangle, a wrapped list of disaster names, a horizontal list of forecast times, and name
 * markers for the user's sites. Once the view exists, onActivityCreated sets up the map and then
 * starts two requests: one for the disasters of the saved farm id and one for the user's sites.
 * Disaster records are grouped by name, and the selected name passes its records to the time list.
 * The selected time then passes its image path to setBaiDuMap. mBaiduMap, mapOverlay and
 * groundOptions are shared so that drawing markers, which clears the map, can put the current
 * image back.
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
import java.util.Date

class TQZHFragment : Fragment() {

    /**
     * Ground overlay currently shown; the next image removes it first, so at most one forecast
     * image stays on the map.
     */
    var mapOverlay: Overlay? = null

    /**
     * Taken from the map view in initView and null before that; every use goes through ?., so
     * drawing calls made earlier do nothing.
     */
    var mBaiduMap: BaiduMap? = null

    /**
     * Options of the most recently drawn image, kept so addSpot can add the image again after
     * clearing the map.
     */
    private var groundOptions: GroundOverlayOptions? = null

    //创建RecyclerView.ItemDecoration,定义space即可
    inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Gives every item space pixels on all four sides, so with 5 two neighbouring items end up
         * 10 px apart.
         */
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView, state: RecyclerView.State
        ) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space
            outRect.top = space

            if (parent.getChildPosition(view) == 0)
                outRect.top = space
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_disaster, container, false)
    }

    /**
     * initView must run before the requests because it sets mBaiduMap; both requests are
     * asynchronous and either can finish first, and addSpot restores the image when it clears the
     * map.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        getAllDisaster(MyApp.getSaveFarmId().toString())
        getRural()
    }

    private fun getRural() {

        // No user id, or an empty one, means no request and no markers.
        if (MyApp.Userid != null && MyApp.Userid != "") {
            val retrofit = RetrofitU.create()
            val indicatornet: indicatorNet =
                retrofit.create(indicatorNet::class.java)

            var map: HashMap<String, String> = hashMapOf()
            map["userId"] = MyApp.Userid

            // The request runs on the IO scheduler and its result arrives on the main thread,
            // where the map may be touched; errors are ignored, so the map simply shows no
            // markers.
            indicatornet.selectRural(map)
                ?.subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RuralEnt> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: RuralEnt?) {
                        if (value != null) {
                            // Markers are drawn only when e is 1 and the list has at least one
                            // entry; an empty list skips addSpot, so nothing on the map is
                            // cleared.
                            if (value.e == 1) {
                                if (value.o != null && value.o.size >= 1)
                                    addSpot(value.o)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {

                    }
                })
        }

    }

    /**
     * Clears the map, puts back the last forecast image if one was drawn, then adds one named
     * marker per entry in list order.
     */
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        // clear() removes every overlay on the map before the markers are redrawn; the current
        // ground image is then added again from groundOptions.
        mBaiduMap?.clear()
        groundOptions?.let { mapOverlay = mBaiduMap?.addOverlay(it) }
        for (i in 0..mlist.size - 1) {
            val mb = mlist[i]
            val p = LatLng(mb.lat, mb.lng)
            val title = mb.manorName
            addSpoit(p, title)
        }
    }

    /**
     * The item layout holding the name is turned into the marker bitmap, and the title joins name,
     * latitude and longitude with dashes, for example "Farm-36.5-119.2".
     */
    fun addSpoit(latlng: LatLng, name: String) {
        val mapsearchspot =
            LayoutInflater.from(activity).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = mapsearchspot.findViewById<TextView>(R.id.cityNameTv)
        cityNameTv.text = name

        val mMapStatus = MapStatus.Builder()
            .build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)

        //构建BitmapDescriptor
        val bitmap = BitmapDescriptorFactory.fromView(mapsearchspot)
        //构建MarkerOption，用于在地图上添加Marker
        val options = MarkerOptions()
            .position(latlng)
            .icon(bitmap)
            .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
            .draggable(true)
            .animateType(MarkerOptions.MarkerAnimateType.grow)
        //在地图上添加Marker，并显示
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay(options)
    }

    fun initView() {
        // Of the two legend layouts, the birth one is shown and the disaster one is hidden.
        view!!.findViewById<QMUILinearLayout>(R.id.birthBDMapTuliLayout).visibility = View.VISIBLE
        view!!.findViewById<QMUILinearLayout>(R.id.disasterBDMapTuliLayout).visibility = View.GONE

        //设置item间距
        view!!.findViewById<RecyclerView>(R.id.disasterNameRv)
            .addItemDecoration(
                SpacesItemDecoration(
                    5
                )
            )
        // Styles the hidden legend with a corner radius of 10, a 5 dp shadow converted to pixels
        // for the current screen, and shadow alpha 1.
        view!!.findViewById<QMUILinearLayout>(R.id.disasterBDMapTuliLayout)
            .setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(activity, 5), 1f)

        //地图控制
        mBaiduMap = view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap).map
        // The map view's second child is hidden only when it is an ImageView or ZoomControls; any
        // other kind of child stays visible.
        val child = view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap).getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        //设置比例尺不可见
        view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap)
            .showScaleControl(false)
        //设置缩放不可见
        view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap)
            .showZoomControls(false)
        view!!.findViewById<TextView>(R.id.validUserTv).visibility = View.GONE
        // Starting view before any data arrives: this point at zoom level 7.
        val mLatLng = LatLng(36.652116, 119.152414)
        val mMapStatus = MapStatus.Builder().target(mLatLng)
            .zoom(7f)
            .build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)

        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        val mUiSettings: UiSettings? = mBaiduMap?.uiSettings
        mUiSettings?.setCompassEnabled(false)
    }

    //根据cropId获取所有的灾害全部
    fun getAllDisaster(cropId: String) {
        // An empty id skips the request and leaves the list area as the layout defines it.
        if ("" != cropId) {
            // The region id stored under "regionid" is sent with the crop id.
            val regionId =
                SharedPreferencesUtils.getSharedPreferences(
                    MyApp.AppContext.applicationContext,
                    "regionid",
                    "regionid"
                )
            val retrofit = RetrofitU.create()
            val jianCeNet = retrofit.create(indicatorNet::class.java)
            jianCeNet.getAllDisaster(
                cropId,
                regionId
            ).subscribeOn(Schedulers.io())!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DisasterYbModel> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // A null response, an e other than 1, a null o or a null birth list all hide
                    // the name list, the time bar and both arrows. Any exception in here is caught
                    // and dropped, including the one view!! throws when the view is already gone.
                    override fun onNext(value: DisasterYbModel?) {
                        try {
                            if (value != null) {
                                if (value.e == 1) {
                                    if (value.o != null) {
                                        if (value.o.birth != null) {
                                            val disasterList: List<DisasterYbModel.OBean.BirthBean> =
                                                value.o.birth

                                            //设置灾害田间预报列表
                                            setDisasterRvView(disasterList)

                                            // The list and time bar are made visible only after
                                            // setDisasterRvView has installed the adapter.
                                            view!!.findViewById<RecyclerView>(R.id.disasterNameRv).visibility =
                                                View.VISIBLE
                                            view!!.findViewById<RelativeLayout>(R.id.timeLayout).visibility =
                                                View.VISIBLE
                                        } else {
                                            view!!.findViewById<RecyclerView>(R.id.disasterNameRv).visibility =
                                                View.GONE
                                            view!!.findViewById<RelativeLayout>(R.id.timeLayout).visibility =
                                                View.GONE
                                            view!!.findViewById<ImageView>(R.id.leftArrowImage).visibility =
                                                View.GONE
                                            view!!.findViewById<ImageView>(R.id.rightArrowImage).visibility =
                                                View.GONE
                                        }
                                    } else {
                                        view!!.findViewById<RecyclerView>(R.id.disasterNameRv).visibility =
                                            View.GONE
                                        view!!.findViewById<RelativeLayout>(R.id.timeLayout).visibility =
                                            View.GONE
                                        view!!.findViewById<ImageView>(R.id.leftArrowImage).visibility =
                                            View.GONE
                                        view!!.findViewById<ImageView>(R.id.rightArrowImage).visibility =
                                            View.GONE
                                    }
                                } else {
                                    view!!.findViewById<RecyclerView>(R.id.disasterNameRv).visibility =
                                        View.GONE
                                    view!!.findViewById<RelativeLayout>(R.id.timeLayout).visibility =
                                        View.GONE
                                    view!!.findViewById<ImageView>(R.id.leftArrowImage).visibility =
                                        View.GONE
                                    view!!.findViewById<ImageView>(R.id.rightArrowImage).visibility =
                                        View.GONE
                                }
                            } else {
                                view!!.findViewById<RecyclerView>(R.id.disasterNameRv).visibility =
                                    View.GONE
                                view!!.findViewById<RelativeLayout>(R.id.timeLayout).visibility =
                                    View.GONE
                                view!!.findViewById<ImageView>(R.id.leftArrowImage).visibility =
                                    View.GONE
                                view!!.findViewById<ImageView>(R.id.rightArrowImage).visibility =
                                    View.GONE
                            }
                        } catch (e: Exception) {

                        }
                    }

                    // Returns early when the view no longer exists, because onError has no try
                    // block to absorb the exception from view!!.
                    override fun onError(e: Throwable) {
                        if (view == null) return
                        view!!.findViewById<RecyclerView>(R.id.disasterNameRv).visibility =
                            View.GONE
                        view!!.findViewById<RelativeLayout>(R.id.timeLayout).visibility =
                            View.GONE
                        view!!.findViewById<ImageView>(R.id.leftArrowImage).visibility =
                            View.GONE
                        view!!.findViewById<ImageView>(R.id.rightArrowImage).visibility =
                            View.GONE
                    }
                })
        }
    }

    //设置灾害田间预报列表
    fun setDisasterRvView(value: List<DisasterYbModel.OBean.BirthBean>) {
        // Groups the records by birthName and keeps server order inside each group; names A, B, A
        // give {A: [first A, second A], B: [B]}.
        var disasterMap = HashMap<String, List<DisasterYbModel.OBean.BirthBean>>()
        for (item in value) {
            if (disasterMap.get(item.birthName) == null) {
                val disasterList = ArrayList<DisasterYbModel.OBean.BirthBean>()
                disasterList.add(item)
                disasterMap.put(item.birthName, disasterList)
            } else {
                // The cast holds because every list put into the map is created as an ArrayList in
                // the branch above.
                disasterMap.get(item.birthName)?.let {
                    (it as MutableList<DisasterYbModel.OBean.BirthBean>).add(item)
                    disasterMap.put(item.birthName, it)
                }
            }
        }
        // The adapter calls initDisasterTime whenever it binds the selected name, so the first
        // layout pass already loads the times of that name. Name order follows HashMap iteration,
        // not server order.
        val cropNameAdapter = ActivityRecAdapter(disasterMap)
        cropNameAdapter.itemClickUnit {
            initDisasterTime(it)
        }
        val flowLayoutManager = FlowLayoutManager()
        view!!.findViewById<RecyclerView>(R.id.disasterNameRv).layoutManager =
            flowLayoutManager
        view!!.findViewById<RecyclerView>(R.id.disasterNameRv).adapter = cropNameAdapter
        cropNameAdapter.notifyDataSetChanged()
    }

    //初始化灾害预报T时间列表
    fun initDisasterTime(disasterList: List<DisasterYbModel.OBean.BirthBean>) {
        // A new adapter is made for each name, so selection and scroll state start again at the
        // first time.
        val adapter = disasterTimeRecAdapter(disasterList)
        val timeLinerMan = LinearLayoutManager(activity)
        timeLinerMan.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.disasterTimeRv).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.disasterTimeRv).layoutManager = timeLinerMan
        adapter.itemClickUnit {
            setBaiDuMap(it.path)
        }
        adapter.notifyDataSetChanged()
        view!!.findViewById<ImageView>(R.id.leftArrowImage).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.rightArrowImage).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.leftArrowImage).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // scrollPosition stays between 1 and size - 1: with 5 times, right moves it
                // 1→2→3→4 and stops, and left moves it back down to 1.
                if (adapter.scrollPosition > 1) {
                    view!!.findViewById<RecyclerView>(R.id.disasterTimeRv).scrollToPosition(adapter.scrollPosition - 1)
                    adapter.scrollPosition = adapter.scrollPosition - 1
                }
            }
        })
        view!!.findViewById<ImageView>(R.id.rightArrowImage).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (adapter.scrollPosition < adapter.disasterMap.size - 1) {
                    view!!.findViewById<RecyclerView>(R.id.disasterTimeRv).scrollToPosition(adapter.scrollPosition + 1)
                    adapter.scrollPosition = adapter.scrollPosition+1
                }
            }
        })
        // The first time's image is drawn at once; binding row 0, which starts out selected,
        // requests the same image again.
        setBaiDuMap(disasterList[0].path)
    }

    /**
     * Backslashes in the path become forward slashes before the base is prepended, so "a\b.png"
     * loads base + "a/b.png". The bitmap arrives through Glide's target callback and only then
     * becomes the overlay.
     */
    fun setBaiDuMap(imagePath: String) {
        Glide.with(activity)
            .load(
                SharedPreferencesUtils.DISASTERYBPATH
                        + imagePath.replace("\\", "/")
            ).asBitmap().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    glideAnimation: GlideAnimation<in Bitmap>
                ) {
                    val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                    // The builder only includes the two points, so the rectangle spans latitude
                    // 34.25–38.55 and longitude 114.65–122.8 whichever point is named southwest.
                    val southwest = LatLng(38.55, 122.8)
                    val northeast = LatLng(34.25, 114.65)
                    val bounds =
                        LatLngBounds.Builder().include(northeast).include(southwest).build()
                    //LatLngBounds.Builder().include(坐标点1).include（坐标点2）
                    //        .include（坐标点3）……由包含的坐标点确定一个矩形的范围

                    //创建OverlayOptions属性
                    val ooGround =
                        GroundOverlayOptions().positionFromBounds(bounds).image(bdGround).zIndex(10)
                            .transparency(0.8f)

                    // Removes the previous image first so images from earlier selections do not
                    // pile up.
                    mapOverlay?.remove()
                    // This handle is what lets the next image replace this one. addSpot calls
                    // clear() and then adds the image again from groundOptions.
                    groundOptions = ooGround
                    mapOverlay = mBaiduMap?.addOverlay(ooGround)
                }
            })
    }

    //横向清单适配器
    class ActivityRecAdapter constructor(mList: HashMap<String, List<DisasterYbModel.OBean.BirthBean>>) :
        RecyclerView.Adapter<ActivityRecAdapter.MHolder>() {
        /**
         * Disaster name mapped to all records with that name; one row per key.
         */
        var disasterMap: HashMap<String, List<DisasterYbModel.OBean.BirthBean>> = mList
        /**
         * Index of the highlighted name; 0 selects the first key when the list first appears.
         */
        var clickPosition = 0
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay: RelativeLayout =
                itemView!!.findViewById(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById(R.id.itemTv) as TextView

        }

        /**
         * Callback run while the selected row is bound; the default does nothing until a caller
         * installs one through the setter below.
         */
        var itemClickUnit = fun(_: List<DisasterYbModel.OBean.BirthBean>) {}

        fun itemClickUnit(itemClickDoing: (List<DisasterYbModel.OBean.BirthBean>) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * HashMap has no index access, so the key is found by walking the entries until the count
         * matches position; position is always below the key count, so a key is always found.
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            var mPosition = 0
            var key: String = ""
            loop@ for ((key1, _) in disasterMap) {
                if (mPosition == position) {
                    key = key1
                    break@loop
                }
                mPosition++
            }
            // Binding the selected row fires the callback with that key's records, and that is how
            // the time list gets refreshed.
            if (position == clickPosition) {
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_clickbg)
                itemClickUnit(disasterMap[key]!!)
                holder?.itemTv?.setTextColor(Color.WHITE)
            } else {
                holder?.itemTv?.setTextColor(Color.BLACK)
                holder?.zaihailuoquLay?.setBackgroundResource(R.drawable.disaster_bg)
            }
            holder?.itemTv?.text = key
            //点击事件
            holder?.zaihailuoquLay?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // position is the value captured when the row was bound; notifyDataSetChanged
                    // rebinds every row, which moves the highlight and fires the callback for the
                    // new selection.
                    clickPosition = position
                    notifyDataSetChanged()
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.item_changguiyb,
                    parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            // One row per distinct name, not per record.
            return disasterMap.keys.size
        }
    }

    //T时间列表
    class disasterTimeRecAdapter constructor(mList: List<DisasterYbModel.OBean.BirthBean>) : RecyclerView.Adapter<disasterTimeRecAdapter.MHolder>() {
        /**
         * Forecast records in server order, one row each.
         */
        var disasterMap: List<DisasterYbModel.OBean.BirthBean> = mList
        /**
         * Parses proTime as eight digits for year, month and day.
         */
        val simpleDateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyyMMdd")
        /**
         * Display form of the same date with dashes between the parts.
         */
        val toSimpleDateFormat: SimpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd")
        /**
         * Highlighted row; its binding triggers the map image load.
         */
        var clickPosition = 0
        /**
         * Arrow cursor read and moved by the left and right click listeners in initDisasterTime;
         * it starts at 1, not 0.
         */
        var scrollPosition = 1
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var zaihailuoquLay: RelativeLayout =
                itemView!!.findViewById(R.id.zaihailuoquLay) as RelativeLayout
            var itemTv: TextView = itemView!!.findViewById(R.id.itemTv) as TextView

        }

        var itemClickUnit = fun(_: DisasterYbModel.OBean.BirthBean) {}

        fun itemClickUnit(itemClickDoing: (DisasterYbModel.OBean.BirthBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        /**
         * The highlight and the callback come before the date parse, so a record with an
         * unparsable proTime still loads its image. That row then keeps whatever text its recycled
         * holder had before, since the exception is swallowed.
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
                // An eight-digit year-month-day value is shown with dashes, for example 8 digits
                // become the 10-character yyyy-MM-dd form.
                val data: Date = simpleDateFormat.parse(disasterMap[position].proTime)
                holder?.itemTv?.text = toSimpleDateFormat.format(data)
                //点击事件
                holder?.zaihailuoquLay?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        clickPosition = position
                        notifyDataSetChanged()
                    }
                })
            } catch (e: Exception) {
                
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(
                LayoutInflater.from(parent?.context).inflate(
                    R.layout.item_changguitime,
                    parent, false
                )
            )
        }

        override fun getItemCount(): Int {
            return disasterMap.size
        }
    }

    /**
     * Forwards the pause to the map view so it stops rendering; view!! throws if the fragment has
     * no view at this point.
     */
    override fun onPause() {
        super.onPause()
        if (view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap) != null) {
            view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap).onPause()
        }
    }

    /**
     * Forwards the resume to the map view, which restarts its rendering.
     */
    override fun onResume() {
        super.onResume()
        if (view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap) != null) {
            view!!.findViewById<TextureMapView>(R.id.yubaoBaiDuMap).onResume()
        }
    }

    /**
     * The map is destroyed before super.onDestroyView while the view can still be found.
     */
    override fun onDestroyView() {
        view?.findViewById<TextureMapView>(R.id.yubaoBaiDuMap)?.onDestroy()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // the fragment's view is already gone once onDestroy runs
        if (view?.findViewById<TextureMapView>(R.id.yubaoBaiDuMap) != null) {
            view?.findViewById<TextureMapView>(R.id.yubaoBaiDuMap)?.onDestroy()
        }
    }
}
