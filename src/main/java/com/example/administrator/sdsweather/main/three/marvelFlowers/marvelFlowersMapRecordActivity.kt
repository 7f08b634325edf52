/*
 * Shows flower-viewing records on a Baidu map, lets the user open the records in a group or one at
 * a time, and shows the chosen record in an info card. onCreate sets up the map, then getFeedback
 * fetches every record. addPeopleToMap spreads apart points that sit too close together, wraps
 * each record in a MyItem and gives the markers to a ClusterManager. That manager sends cluster
 * taps to startAllImageInfo and single-marker taps to myItemClick. myItemClick fills the card and
 * starts the getAllRecord and saveRecord requests, while the lifecycle overrides pass pause,
 * resume and destroy on to the MapView.
 */
package com.example.administrator.sdsweather.main.three.marvelFlowers

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.ZoomControls

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.DisasterMergeEnt
import com.example.administrator.sdsweather.model.DisasterMergeEnt.OBean
import com.example.administrator.sdsweather.model.ImgRecordModel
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

import java.io.Serializable

import kotlin.random.Random

import retrofit2.Retrofit

/**
 * All view lookups go through findViewById on each use, so no view references are kept between
 * calls.
 */
class marvelFlowersMapRecordActivity:BaseActivity() {
    override fun onClick(v: View?) {

    }
    /**
     * Stays null until initView runs, which is why later uses go through safe calls.
     */
    var mBaiduMap: BaiduMap? = null
    /**
     * Holds the subscriptions from getFeedback and getAllRecord, and onDestroy clears them.
     */
    internal val sDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_flowers_map)
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.top))
            .init()
        // initView must run before getFeedback, because addPeopleToMap uses mBaiduMap when the
        // response arrives.
        initView()
        getFeedback()
    }
    fun initView(){

        mBaiduMap = findViewById<MapView>(R.id.recordMap).map
        val title = findViewById<TextView>(R.id.tv_title)
        title.text = "赏花地图"
        findViewById<ImageView>(R.id.setting_setting_activity_top_return).setOnClickListener { finish() }
        findViewById<MapView>(R.id.recordMap).showScaleControl(false)
        findViewById<MapView>(R.id.recordMap).showZoomControls(false)
        //移除缩放按钮
             val child = findViewById<MapView>(R.id.recordMap).getChildAt(1)
             if (child != null) {
                 if (child is ImageView || child is ZoomControls) {
                     child.visibility = View.INVISIBLE
                 }
             }
        // Zoom is limited to the range 9 to 21, so the level 12 used later always falls inside it.
        mBaiduMap?.setMaxAndMinZoomLevel(21f, 9f)
        mBaiduMap?.setOnMapClickListener (object:BaiduMap.OnMapClickListener{
            override fun onMapPoiClick(p0: MapPoi?) {
                Log.e("dxq","Xxx")
            }

            // Tapping empty map space hides the info card that myItemClick made visible.
            override fun onMapClick(p0: LatLng) {
                findViewById<CardView>(R.id.card_info).visibility = View.GONE
            }
        })
    }
    fun getFeedback(){
        // The loading overlay is dismissed on every exit path: the offline return, onNext,
        // onComplete and onError.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // With no network, the request is never made, so no markers are added.
        if(! NetWorkAndGpsUtil.netState()){
            Toast.makeText(this, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this)
            return
        }
        val retrofit: Retrofit =RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllMarvelFlower()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<DisasterMergeEnt>{
                override fun onNext(t: DisasterMergeEnt) {
                    SimpleHUD.dismiss(this@marvelFlowersMapRecordActivity)
                    // Markers are placed only when e equals 1 and o is non-null. Any other
                    // response shows a toast instead.
                    if(t.e==1 && t.o!=null){
                        addPeopleToMap(t.o)
                    }else{
                        Utils.showToast("尚无采摘上传记录")
                    }
                }

                override fun onComplete() {
                    SimpleHUD.dismiss(this@marvelFlowersMapRecordActivity)
                }

                override fun onSubscribe(d: Disposable?) {
                    sDisposable.add(d)
                }

                // A failed request closes the overlay and tells the user.
                override fun onError(e: Throwable?) {
                    SimpleHUD.dismiss(this@marvelFlowersMapRecordActivity)
                    Utils.showToast("查询失败,请稍后重试")
                }
            })
    }
    /**
     * Returns 0 or 1 with equal chance, and the caller uses it as the sign of each offset.
     */
    fun getSymbol() : Int{
        return Random.nextInt(2)
    }
    /**
     * Returns a value from 0.002 up to but not including 0.005 degrees, which is about 220 to 550
     * metres of latitude.
     */
    fun getRandomDouble():Double{
        return Random.nextDouble(0.002,0.005)
    }

    /**
     * Changes lat and lng on the OBean objects it receives, so the shifted coordinates stay in the
     * records passed on to other screens.
     */
    fun addPeopleToMap(o: List<OBean>) {
        val mClusterManager = ClusterManager<MyItem>(this, mBaiduMap)
        val items = ArrayList<MyItem>()
        // 距离过近的点随机偏移，避免重叠
        var out = 0
        // Compares every pair once, which is n*(n-1)/2 distance checks. With 4 records that is 6
        // checks.
        while (out < o.size){
            var inIndex = out +1
            while (inIndex < o.size){
                if (o[out].lat == null || o[out].lng == null || o[inIndex].lat == null || o[inIndex].lng == null) {
                    inIndex++
                    continue
                }
                val oneItemLat = LatLng(o[out].lat.toDouble(),o[out].lng.toDouble())
                val twoItemLat = LatLng(o[inIndex].lat.toDouble(),o[inIndex].lng.toDouble())
                val distance = DistanceUtil.getDistance(oneItemLat, twoItemLat)
                // Only the earlier record of a close pair is moved. If it is close to k later
                // records, it is shifted k times, each time from its already-shifted position. The
                // last record is never moved.
                if(distance<100){
                    val bean = o[out]
                    if(getSymbol()==1){
                        // The direction is chosen separately for latitude and longitude, so a
                        // point can move to any of four diagonal quadrants.
                        bean.lat = (bean.lat.toDouble() + getRandomDouble()).toString()
                    }else{
                        bean.lat = (bean.lat.toDouble() - getRandomDouble()).toString()
                    }
                    if(getSymbol()==1){
                        bean.lng = (bean.lng.toDouble() + getRandomDouble()).toString()
                    }else{
                        bean.lng = (bean.lng.toDouble() - getRandomDouble()).toString()
                    }
                }
                inIndex++
            }
            out++
        }


        // Records with a null coordinate are left off the map; the jitter loop above skips them.
        for (item in o) {
            if(item.lat!=null && item.lng!=null){
                val itemLat = LatLng(item.lat!!.toDouble(), item.lng!!.toDouble())
                items.add(MyItem(itemLat,item,this))
            }
        }
        mClusterManager.addItems(items)
        // The manager receives map status changes and marker taps, so it handles both clustering
        // and click routing.
        mBaiduMap?.setOnMapStatusChangeListener(mClusterManager)
        mBaiduMap?.setOnMarkerClickListener(mClusterManager )
        mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MyItem> {
            override fun onClusterClick(cluster: Cluster<MyItem>): Boolean {
                val list = ArrayList<OBean>()
                for (element in cluster.items) {
                    list.add(element.myData)
                }
                startAllImageInfo(list)
                // Returning false means the click is not reported as consumed to the
                // ClusterManager.
                return false
            }
        })

        mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MyItem> {
            override fun onClusterItemClick(item: MyItem): Boolean {
                myItemClick(item.myData,this@marvelFlowersMapRecordActivity)
                return false
            }
        })

        // parseDouble throws NumberFormatException if the stored value is not numeric text.
        val lng = java.lang.Double.parseDouble(SharedPreferencesUtils.getSharedPreferences(this@marvelFlowersMapRecordActivity, "Location_value", "longitude"))
        val lat = java.lang.Double.parseDouble(SharedPreferencesUtils.getSharedPreferences(this@marvelFlowersMapRecordActivity, "Location_value", "latitude"))
        // The map centres on the stored user location at zoom 12, not on the markers.
        val center = LatLng(lat, lng)
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(
            MapStatus.Builder()
                .target(center)
                .zoom(12.0f)
                .build()
        )
        mBaiduMap?.animateMapStatus(mMapStatusUpdate)

    }
    /**
     * The list is copied into an ArrayList so it can be cast to Serializable and put in the Intent
     * under the key "data".
     */
    fun startAllImageInfo(list: List<OBean>){
        val mIntent = Intent(this@marvelFlowersMapRecordActivity, marvelFlowerAllInfoActivity::class.java)
        val arrayList=  ArrayList<OBean>()
        arrayList.addAll(list)
        mIntent.putExtra("data",arrayList as Serializable)
        startActivity(mIntent)
    }

    /**
     * Holds one record, its map position and a Context used to inflate and load the marker image.
     */
    class MyItem (internal var mPosition: LatLng,val myData: OBean,val myContext: Context) :ClusterItem{

        override fun getPosition(): LatLng = mPosition

        /**
         * Inflates a new marker view on each call. Glide loads the image asynchronously and sets
         * it on the ImageView when it arrives, while the descriptor is built from the view at
         * return time.
         */
        override fun getBitmapDescriptor(): BitmapDescriptor {
            val spotView = LayoutInflater.from(myContext).inflate(R.layout.agricuiture_map_item, null, false)
            val agricuitureImg = spotView.findViewById<View>(R.id.agricuitureImg) as ImageView
            Glide.with(myContext).load(SharedPreferencesUtils.PATH +myData.prefix+ myData.imgs).asBitmap().into(object : SimpleTarget<Bitmap>() {
                @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                    agricuitureImg.setImageBitmap(resource)
                }
            })

            return BitmapDescriptorFactory.fromView(spotView)
        }
        /**
         * Uses the same path as the marker image: PATH + prefix + imgs.
         */
        override fun getUrl(): String {
            return SharedPreferencesUtils.PATH+myData.prefix+ myData.imgs
        }
    }


     /**
      * Reads info.lat and info.lng without a null check. Markers are only made for records where
      * both are non-null.
      */
     fun myItemClick(info:OBean, context: Context) {
         findViewById<CardView>(R.id.card_info).visibility = View.VISIBLE
         val center = LatLng(
             info.lat.toDouble(),
             info.lng.toDouble()
         )
         val mMapStatus = MapStatus.Builder()
             .target(center)
             .zoom(12.0f)
             .build()
         val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
         mBaiduMap?.animateMapStatus(mMapStatusUpdate)

         // Fills the horizontal record list and the count label for this record's id.
         getAllRecord(
             info.id.toString()
         )

         //记录数据
         saveRecord(
             info.id.toString(),
             info.userInfo.userId.toString()
         )


         // A literal "null" string and a real null both clear tv_con.
         if(info.content!=null){
             if(info.content!="null"){
                 findViewById<TextView>(R.id.tv_con).setText(info.content)

             }else{
                 findViewById<TextView>(R.id.tv_con).setText("")
             }
         }else{
             findViewById<TextView>(R.id.tv_con).setText("")

         }
         // Styles the address text as a blue, underlined link.
         findViewById<TextView>(R.id.tv_gotoAddr).setTextColor(Color.BLUE)
         findViewById<TextView>(R.id.tv_gotoAddr).getPaint().flags = Paint.UNDERLINE_TEXT_FLAG
         findViewById<ImageView>(R.id.addressImg).visibility = View.VISIBLE

         // Passes lat, lng and addr as they are stored in the record to the traffic-weather
         // screen.
         findViewById<TextView>(R.id.tv_gotoAddr).setOnClickListener(View.OnClickListener {

             val mIntent = Intent(
                 this@marvelFlowersMapRecordActivity,
                 Activity_TrafficWeather::class.java
             )
             mIntent.putExtra(Activity_TrafficWeather.param.lat, info.lat)
             mIntent.putExtra(Activity_TrafficWeather.param.lon, info.lng)
             mIntent.putExtra(Activity_TrafficWeather.param.addr, info.addr)
             this@marvelFlowersMapRecordActivity.startActivity(mIntent)

         })


         // tip is split on commas, and at most three parts are shown. For example, "a,b,c,d" fills
         // the three tip views with a, b and c and drops d.
         findViewById<TextView>(R.id.tipsOne).visibility = View.GONE
         findViewById<TextView>(R.id.tipsTwo).visibility = View.GONE
         findViewById<TextView>(R.id.tipsThree).visibility = View.GONE
         if (info.tip !=null && info.tip !="") {
             val tip = info.tip
             val array = tip.split(",")
             if (array.size >= 1 ) {
                 findViewById<TextView>(R.id.tipsOne).visibility = View.VISIBLE
                 findViewById<TextView>(R.id.tipsOne).text = array[0]
             }
             if (array.size >= 2 ) {
                 findViewById<TextView>(R.id.tipsTwo).visibility = View.VISIBLE
                 findViewById<TextView>(R.id.tipsTwo).text = array[1]
             }
             if (array.size >= 3) {
                 findViewById<TextView>(R.id.tipsThree).visibility = View.VISIBLE
                 findViewById<TextView>(R.id.tipsThree).text = array[2]
             }

         }

         // Time and address are set as they are, with no null or "null" handling.
         findViewById<TextView>(R.id.tv_time).setText(info.saveTime)
         findViewById<TextView>(R.id.tv_address).setText(info.addr)



    }

    /**
     * Sends the record only when UserId differs from MyApp.Userid, passing type "3" together with
     * the current MyApp.Userid. The response and any error are ignored.
     */
    fun saveRecord(recordId:String,UserId:String){
        if(UserId != MyApp.Userid){
            val retrofit: Retrofit =RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.saveRecordEntity(recordId,MyApp.Userid,"3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Observer<Return>{
                    override fun onSubscribe(p0: Disposable?) {

                    }

                    override fun onNext(t: Return) {

                    }

                    override fun onError(p0: Throwable?) {

                    }

                    override fun onComplete() {

                    }
                })
        }
    }

    /**
     * Fetches the records for this id with type "3". The list and label change only when e equals
     * 1 and o is non-null, and an error clears them.
     */
    fun getAllRecord(recordId:String) {
        val retrofit: Retrofit =RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        weatherNet.getAllRecordByUserIdAndType(recordId,"3")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :Observer<ImgRecordModel>{
                override fun onNext(t: ImgRecordModel) {
                    if(t.e==1 && t.o!=null){
                        // Reuses the adapter from marvelFlowersInfoActivity, and its item click
                        // handler does nothing.
                        val feeabackAdapter = marvelFlowersInfoActivity.KotlinRecAdapter(t.o)
                        feeabackAdapter.itemClickUnit {

                        }

                        val linerMan = LinearLayoutManager(this@marvelFlowersMapRecordActivity)
                        // Lays the records out horizontally, replacing any manager and adapter set
                        // by an earlier marker tap.
                        linerMan.orientation = LinearLayoutManager.HORIZONTAL
                        findViewById<RecyclerView>(R.id.recordList).layoutManager = linerMan
                        findViewById<RecyclerView>(R.id.recordList).adapter = feeabackAdapter
                        feeabackAdapter.notifyDataSetChanged()
                        // The label shows the number of returned records, for example "浏览 5" for
                        // five records.
                        findViewById<TextView>(R.id.recordCountTv).setText("浏览 "+t.o.size)
                    }

                }
                override fun onSubscribe(d: Disposable?) {
                    sDisposable.add(d)
                }

                override fun onError(e: Throwable?) {
                    findViewById<RecyclerView>(R.id.recordList).adapter = null
                    findViewById<TextView>(R.id.recordCountTv).setText("")
                }

                override fun onComplete() {

                }
            })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the feedback and record subscriptions, so their callbacks stop
        // reaching this destroyed activity.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
        // The MapView is not a lifecycle observer, so each activity lifecycle step is passed on to
        // it by hand.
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
