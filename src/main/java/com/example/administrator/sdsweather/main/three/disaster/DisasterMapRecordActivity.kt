/*
 * Shows every uploaded disaster report as a clustered marker on a Baidu map and opens detail
 * screens when markers are tapped. onCreate builds the screen, initView sets up the map, and
 * getFeedback fetches all reports through Retrofit and RxJava. On success, addPeopleToMap spreads
 * out reports that sit too close together, wraps each one in MyItem, hands them to a
 * ClusterManager and centres the map on the stored location. mBaiduMap must be set by initView
 * before addPeopleToMap runs, and sDisposable holds the request so onDestroy can dispose of it.
 * Tapping a cluster sends all its reports to a list screen, and tapping a single marker sends one
 * report's fields to a detail screen.
 */
package com.example.administrator.sdsweather.main.three.disaster

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ZoomControls
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.DisasterMergeEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.clusterutil.clustering.Cluster
import com.example.administrator.sdsweather.util.clusterutil.clustering.ClusterItem
import com.example.administrator.sdsweather.util.clusterutil.clustering.ClusterManager
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.random.Random
import retrofit2.Retrofit

class DisasterMapRecordActivity : BaseActivity() {

    /**
     * Collects the subscription from getFeedback; onDestroy clears it so a response that arrives
     * late does not call back into a destroyed screen.
     */
    internal val sDisposable = CompositeDisposable()

    /**
     * Set only in initView; every later use is a null-safe call, so map work is quietly skipped
     * while this is null.
     */
    var mBaiduMap: BaiduMap? = null

    /**
     * Clicks here are handled by lambda listeners and by the cluster manager, so this override
     * does nothing.
     */
    override fun onClick(v: View?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_disaster_map)
        if (supportActionBar != null) {
            supportActionBar?.hide()
        }
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top)).init()
        // initView must run before getFeedback, because the response handler draws on mBaiduMap.
        initView()
        getFeedback()
    }

    fun initView(){
        val mMapView = findViewById<MapView>(R.id.recordMap)
        mBaiduMap = mMapView.map
        findViewById<TextView>(R.id.tv_title).text = "灾情地图"
        findViewById<ImageView>(R.id.setting_setting_activity_top_return)
                .setOnClickListener { view -> finish() }
        findViewById<MapView>(R.id.recordMap).showScaleControl(false)
        findViewById<MapView>(R.id.recordMap).showZoomControls(false)
        // Hides the map's child at index 1 only when it is an ImageView or ZoomControls; INVISIBLE
        // keeps the space it takes in the layout.
        val child = findViewById<MapView>(R.id.recordMap).getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls))
        {
            child.setVisibility(View.INVISIBLE)
        }
        // Keeps zoom between level 9 and level 21; the zoom of 12 used later in addPeopleToMap
        // lies inside this range.
        mBaiduMap?.setMaxAndMinZoomLevel(21f,9f)
    }

    //获取用户发送消息
    fun getFeedback(){
        // Every exit path dismisses this loading dialog: the offline branch, onNext, onComplete
        // and onError.
        SimpleHUD.showLoadingMessage(this as Context, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(this as Context, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this as Context)
        } else {
            val tFactory: Retrofit = RetrofitU.create()
            var weatherApi = tFactory.create(WeatherNet::class.java)
            // The request runs on the io scheduler, and the callbacks are moved to the main thread
            // so they can touch views and the map.
            weatherApi.getAllDisaster().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DisasterMergeEnt> {
                        override fun onNext(value: DisasterMergeEnt) {
                            SimpleHUD.dismiss(this@DisasterMapRecordActivity as Context)
                            // Only e == 1 with a non-null o counts as data; any other reply shows
                            // the "no records uploaded yet" toast.
                            if (value.e == 1 && value.o != null){
                                addPeopleToMap(value.o!!)
                            }
                            else{
                                Utils.showToast("尚无灾情上传记录")
                            }

                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@DisasterMapRecordActivity as Context)
                        }

                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@DisasterMapRecordActivity as Context)
                            Utils.showToast("查询失败,请稍后重试")
                        }
                    })
        }
    }

    /**
     * Returns 0 or 1; callers add the offset on 1 and subtract it otherwise, so each direction is
     * equally likely.
     */
    fun getSymbol():Int{
        return Random.nextInt(2)
    }

    /**
     * Offset in degrees, at least 0.002 and below 0.005.
     */
    fun getRandomDouble():Double{
        return Random.nextDouble(0.002,0.005)
    }
    fun addPeopleToMap(list: List<DisasterMergeEnt.OBean>){
        //*********************创建集合用于添加Marker********************************
        val mClusterManager = ClusterManager<MyItem>(this as Context,mBaiduMap)
        val myItemList = ArrayList<MyItem>()
        //***********************使距离相近的Marker不完全重叠****************************
        for (i in 0 until list.size){
            for (j in i + 1 until list.size){
                if (list[i].lat == null || list[i].lng == null || list[j].lat == null || list[j].lng == null) continue
                val oneItemLat = LatLng(list[i].lat.toDouble(),list[i].lng.toDouble())
                val twoItemLat = LatLng(list[j].lat.toDouble(),list[j].lng.toDouble())
                val distance: Double = DistanceUtil.getDistance(oneItemLat, twoItemLat)
                if (distance < 100) {
                    if (getSymbol() != 1){
                        list[i].lat = (list[i].lat.toDouble() - getRandomDouble()).toString()
                    }
                    else{
                        list[i].lat = (list[i].lat.toDouble() + getRandomDouble()).toString()
                    }
                    if (getSymbol() != 1){
                        list[i].lng = (list[i].lng.toDouble() - getRandomDouble()).toString()
                    }
                    else{
                        list[i].lng = (list[i].lng.toDouble() + getRandomDouble()).toString()
                    }
                }
            }
        }
        //*********************添加Marker************************************
        for (info in list){
            // Reports without coordinates get no marker.
            if (info.lat != null && info.lng != null){
                val mOneItem = MyItem(LatLng(info.lat.toDouble(),info.lng.toDouble()),info,this as Context)
                myItemList.add(mOneItem)
            }
        }
        mClusterManager.addItems(myItemList)
        // The cluster manager receives map status changes so it can regroup markers when the zoom
        // changes, and it receives marker clicks so it can route them to the two listeners below.
        mBaiduMap?.setOnMapStatusChangeListener(mClusterManager)
        mBaiduMap?.setOnMarkerClickListener(mClusterManager)
        //*********************添加点击监听器**********************************
        mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MyItem>{
            override fun onClusterClick(cluster: Cluster<MyItem>): Boolean {
               // Gathers the reports behind every marker merged into this cluster, so the next
               // screen can list them all.
               val mSet : ArrayList<DisasterMergeEnt.OBean> = ArrayList()
               for (oneItem in cluster.items){
                   mSet.add(oneItem.myData)
               }
                //点击之后跳转到一个新的界面,弹出列表(一列)
                startAllImageInfo(mSet)
                return false
            }
        })
        mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MyItem>{
            override fun onClusterItemClick(item: MyItem): Boolean {
                // A marker that stands alone opens the detail screen for its single report.
                myItemClick(item.myData,this@DisasterMapRecordActivity as Context)
                return false
            }
        })
        //************************定到定位的位置******************************************
        val lng = SharedPreferencesUtils.getSharedPreferences(this,"Location_value","longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(this,"Location_value","latitude")
        val latLng = LatLng(lat.toDouble(), lng.toDouble())
        // Centres the map on the saved location at zoom 12.
        val  mMapStatusUpdate : MapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(latLng).zoom(12f).build())
        mBaiduMap?.animateMapStatus(mMapStatusUpdate)
    }

    fun startAllImageInfo(list:List<DisasterMergeEnt.OBean>){
        val mIntent =  Intent(this,DisasterAllInfoActivity::class.java)
        // The reports are copied into an ArrayList and passed to DisasterAllInfoActivity under the
        // key "data".
        val mArrayList = ArrayList<DisasterMergeEnt.OBean>()
        mArrayList.addAll(list)
        mIntent.putExtra("data",mArrayList)
        startActivity(mIntent)
    }

    fun myItemClick(info:DisasterMergeEnt.OBean,context: Context){
        // Each field goes across as its own extra; id and the uploader's userId are turned into
        // strings first.
        val mIntent = android.content.Intent(this, VideoInfoActivity::class.java)
        mIntent.putExtra("time", info.saveTime)
        mIntent.putExtra("lat", info.lat)
        mIntent.putExtra("lng", info.lng)
        mIntent.putExtra("addr", info.addr)
        mIntent.putExtra("content", info.content)
        mIntent.putExtra("prefix", info.prefix)
        mIntent.putExtra("imgs", info.imgs)
        mIntent.putExtra("audios", info.audios)
        mIntent.putExtra("videos", info.videos)
        mIntent.putExtra("tips", info.tip)
        mIntent.putExtra("id", info.id.toString())
        mIntent.putExtra("saveUserId", info.userInfo.userId.toString())
        startActivity(mIntent)
    }


    /**
     * A cluster item that ties one report to its map position and to the Context used to build its
     * marker view.
     */
    class MyItem(mPosition: LatLng,
                 mData: DisasterMergeEnt.OBean,
                 mContext: Context
    ): ClusterItem {
        /**
         * Fixed at construction from the report's possibly shifted lat and lng.
         */
        internal var mPosition: LatLng = mPosition
        val myData:DisasterMergeEnt.OBean = mData
        val myContext: Context = mContext

        override fun getPosition(): LatLng {
            return mPosition
        }
        override fun getBitmapDescriptor(): BitmapDescriptor {
            // The marker view is inflated from agricuiture_map_item; its image slot is filled from
            // the report's picture.
            val spotView = LayoutInflater.from(myContext).inflate(R.layout.agricuiture_map_item, null, false)
            val agricuitureImg = spotView.findViewById<View>(R.id.agricuitureImg) as ImageView
            // Glide loads the image asynchronously, and onResourceReady puts the bitmap into
            // agricuitureImg once it arrives.
            Glide.with(myContext).load(SharedPreferencesUtils.PATH + myData.prefix + myData.imgs)
                    .asBitmap().into(object : SimpleTarget<Bitmap>() {
                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    agricuitureImg.setImageBitmap(resource)
                }
            })
            // This runs right after the load starts, so the descriptor is built from the view as
            // it stands at that moment.
            return BitmapDescriptorFactory.fromView(spotView)
        }

        override fun getUrl(): String {
            // The same PATH + prefix + imgs string that the marker image is loaded from.
            return SharedPreferencesUtils.PATH + myData.prefix + myData.imgs
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes of the pending request without finishing the container.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        // MapView needs the host's destroy, pause and resume calls passed on to it, which is why
        // this method, onPause and onResume forward them.
        findViewById<MapView>(R.id.recordMap).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.recordMap).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.recordMap).onResume()
    }
}
