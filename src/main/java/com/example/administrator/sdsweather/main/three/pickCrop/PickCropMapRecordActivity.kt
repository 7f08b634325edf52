/*
 * Shows every uploaded picking record as a clustered marker on a Baidu map and lets the user open
 * a record's details or a whole cluster. onCreate sets up the map, then getFeedback fetches all
 * records, and addPeopleToMap turns them into MyItem markers handled by a ClusterManager. Tapping
 * a single marker fills the info card through myItemClick, which also fires saveRecord and
 * getAllRecord. Tapping a cluster opens PickCropAllInfoActivity with the records it holds. The
 * MapView lifecycle is forwarded from this activity's own lifecycle methods.
 */
package com.example.administrator.sdsweather.main.three.pickCrop

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v7.app.ActionBar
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
import com.example.administrator.sdsweather.model.AgicuitureMergeEnt
import com.example.administrator.sdsweather.model.ImgRecordModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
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

class PickCropMapRecordActivity : BaseActivity() {

    /**
     * Stays null until initView runs; every later use goes through a safe call, so map calls made
     * before that are skipped.
     */
    var mBaiduMap: BaiduMap? = null

    /**
     * Each view gets its own listener instead, so this override does nothing.
     */
    override fun onClick(v: View?) {}

    /**
     * Holds the subscriptions of the feedback and viewer queries so that onDestroy can dispose them.
     */
    internal val sDisposable: CompositeDisposable = CompositeDisposable()


    /**
     * initView must run before getFeedback, because the result handler draws markers on mBaiduMap,
     * which initView assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_pickcrop_map)
        var re: ActionBar? = supportActionBar
        re?.hide()
        com.gyf.barlibrary.ImmersionBar.with(this)
                .statusBarView(findViewById(R.id.top))
                .init()
        initView()
        getFeedback()
    }

    fun initView(){

        var recordMap:MapView = findViewById(R.id.recordMap)
        mBaiduMap= recordMap.map


        var tile:TextView = findViewById(R.id.tv_title)
        tile.text = "采摘地图"

        var top:ImageView = findViewById<View>(R.id.setting_setting_activity_top_return) as ImageView
        top.setOnClickListener(object : View.OnClickListener{
            override fun onClick(it: View?) {
                this@PickCropMapRecordActivity.finish()
            }
        })



        //去掉地图的比例尺
        findViewById<MapView>(R.id.recordMap).showScaleControl(false)
        //去掉地图的缩放控件
        findViewById<MapView>(R.id.recordMap).showZoomControls(false)
        // Whatever child sits at index 1 of the MapView is hidden only if it is an ImageView or
        // ZoomControls; any other kind of child is left visible.
        val child = findViewById<MapView>(R.id.recordMap).getChildAt(1)
        if (child != null && (child is ImageView || child is ZoomControls)) {
            child.visibility = View.INVISIBLE
        }
        // Users can zoom between level 9 and level 21; the zoom 12 used to center the map later
        // falls inside this range.
        mBaiduMap?.setMaxAndMinZoomLevel(21.0f,9.0f)
        mBaiduMap?.setOnMapClickListener(object :BaiduMap.OnMapClickListener{
            override fun onMapPoiClick(p0: MapPoi?) {
                Log.e("dxq","Xxx")
            }

            override fun onMapClick(p0: LatLng) {

                // A tap anywhere on the map outside a marker hides the info card that myItemClick
                // shows.
                findViewById<CardView>(R.id.card_info).visibility = View.GONE
            }
        })
    }



    fun getFeedback(){
        // The loading overlay is dismissed again on every path: no network, a result, completion
        // or an error.
        SimpleHUD.showLoadingMessage(this,"正在查询...",true)
        // With no network the request is never made, so no markers are drawn.
        if (!NetWorkAndGpsUtil.netState()){
            Toast.makeText(this,"联网失败!请检查网络!",Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this)
        }
        else {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)

            weatherNet.allAllPickAll
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<AgicuitureMergeEnt>{
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@PickCropMapRecordActivity)
                        }

                        override fun onNext(value: AgicuitureMergeEnt) {
                            SimpleHUD.dismiss(this@PickCropMapRecordActivity)
                            // Markers are drawn only when the flag e equals 1 and the list o is
                            // present; any other response just shows a toast.
                            if (value.e == 1 && value.o != null) {
                                addPeopleToMap(value.o)
                            }else{
                                Utils.showToast("尚无采摘上传记录")
                            }
                        }

                        override fun onSubscribe(d: Disposable?) {
                            // Registering the subscription here lets onDestroy stop a request that
                            // is still running.
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@PickCropMapRecordActivity)
                            Utils.showToast("查询失败,请稍后重试")
                        }
                    })
        }
    }


    /**
     * Returns 0 or 1 with equal odds; addPeopleToMap uses it to choose the sign of each offset.
     */
    fun getSymbol():Int{
        return Random.nextInt(2)
    }

    /**
     * Returns a value from 0.002 up to, but not including, 0.005. As degrees of latitude this is
     * about 222 to 555 metres.
     */
    fun getRandomDouble():Double{
        return Random.nextDouble(0.002,0.005)
    }

    /**
     * Builds a new ClusterManager on each call and makes it the map's status-change and
     * marker-click listener. The records in o have their lat and lng strings rewritten in place.
     */
    fun addPeopleToMap(o:List<AgicuitureMergeEnt.OBean>){
        val mClusterManager = ClusterManager<MyItem>(this, mBaiduMap)
        var items = ArrayList<MyItem>()

        //相距不足100米的点随机偏移，避免标记重叠
        for (i in 0..o.size-1){
            for (j in i+1..o.size-1){
                if (o[i].lat == null || o[i].lng == null || o[j].lat == null || o[j].lng == null) continue
                val one1Lat = LatLng(o[i].lat.toDouble(), o[i].lng.toDouble())
                var two1Lat = LatLng(o[j].lat.toDouble(), o[j].lng.toDouble())
                val distance = DistanceUtil.getDistance(one1Lat, two1Lat)
                // Every pair is compared once, and only the earlier record o[i] is moved. It is
                // measured using coordinates that earlier pairs may already have shifted, so it
                // can move once per close neighbour. For example, with two points 50 m apart, o[i]
                // moves by 0.002 to 0.005 degrees on each axis.
                if (distance < 100){
                    // The sign for latitude and the sign for longitude are drawn independently, so
                    // the point can move toward any of the four diagonal quadrants.
                    if (getSymbol()==1)
                        o[i].lat = (o[i].lat.toDouble() + getRandomDouble()).toString()
                    else
                        o[i].lat = (o[i].lat.toDouble() - getRandomDouble()).toString()

                    if (getSymbol()==1)
                        o[i].lng = (o[i].lng.toDouble() + getRandomDouble()).toString()
                    else
                        o[i].lng = (o[i].lng.toDouble() - getRandomDouble()).toString()
                }

            }
        }
        for (item in o) {
            // Records without coordinates get no marker, but they stay in the list o.
            if (item.lat==null || item.lng ==null) continue
            var itemLat = LatLng(item.lat.toDouble(),item.lng.toDouble())
            items.add(MyItem(itemLat,item,this))
        }
        mClusterManager.addItems(items)
        // The ClusterManager needs both listeners: map status changes trigger re-clustering and
        // marker taps are routed to the callbacks below.
        mBaiduMap?.setOnMapStatusChangeListener(mClusterManager)
        mBaiduMap?.setOnMarkerClickListener(mClusterManager)

        //点击群集回掉

        mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MyItem> {
            // Collects the data of every record in the tapped cluster and opens the list screen
            // for all of them.
            override fun onClusterClick(cluster: Cluster<MyItem>): Boolean {
                var list = ArrayList<AgicuitureMergeEnt.OBean>()
                for (item in cluster.items){
                    list.add(item.myData)
                }
                startAllImageInfo(list)

                return false
            }

        })

        //点击每一项回掉
        mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MyItem> {
            // A single marker opens that record in the info card on this screen instead of leaving
            // the map.
            override fun onClusterItemClick(clusterItem: MyItem): Boolean {
                myItemClick(clusterItem.myData,this@PickCropMapRecordActivity)
                return false
            }

        })


        // The map centers on the last stored device location. Both values come back as strings and
        // are parsed to doubles.
        var lng = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        var lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")

        val mapCenter = LatLng(lat.toDouble(), lng.toDouble())

        // The map animates to that location at zoom 12 after the markers have been added.
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().target(mapCenter).zoom(12.0f).build())
        mBaiduMap?.animateMapStatus(mMapStatusUpdate)
    }




    fun startAllImageInfo(list:List<AgicuitureMergeEnt.OBean>){
        val mIntent = Intent(this, PickCropAllInfoActivity::class.java)
        var arrayList = ArrayList<AgicuitureMergeEnt.OBean>()
        arrayList.addAll(list)
        // Copying into an ArrayList makes the extra go through the Serializable overload of
        // putExtra; the receiving screen reads it under the key "data".
        mIntent.putExtra("data", arrayList)
        startActivity(mIntent)
    }

    /**
     * Shows the card and fills it from info. It registers the current user as a viewer and reloads
     * the viewer list, and it wires the address link to the traffic weather screen using the
     * record's lat, lng and addr.
     */
    public fun myItemClick(info:AgicuitureMergeEnt.OBean,context:Context){
        findViewById<CardView>(R.id.card_info).visibility = View.VISIBLE


        // The viewer is recorded before the viewer list is loaded, though the two requests run on
        // their own and may finish in either order.
        saveRecord(info.id.toString(),info.userInfo.userId.toString())
        getAllRecord(info.id.toString())

        findViewById<TextView>(R.id.cropNameTv).text = info.cropName
        findViewById<TextView>(R.id.birthNameTv).text = info.birthName

        findViewById<ImageView>(R.id.addressImg).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_gotoAddr).setTextColor(Color.BLUE)
        findViewById<TextView>(R.id.tv_gotoAddr).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ViewClickUtils.addClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val mIntent = Intent(this@PickCropMapRecordActivity, Activity_TrafficWeather::class.java)
                mIntent.putExtra(Activity_TrafficWeather.param.lat, info.lat)
                mIntent.putExtra(Activity_TrafficWeather.param.lon, info.lng)
                mIntent.putExtra(Activity_TrafficWeather.param.addr, info.addr)
                startActivity(mIntent)
            }

        },findViewById<TextView>(R.id.tv_gotoAddr))

        // A null content and the literal string "null" both show as empty text.
        if (info.content!=null) {
            if (info.content != "null")
                 findViewById<TextView>(R.id.tv_con).text = info.content
            else
                 findViewById<TextView>(R.id.tv_con).text = ""
        } else
            findViewById<TextView>(R.id.tv_con).text = ""
        findViewById<TextView>(R.id.tv_time).text = info.saveTime

        findViewById<TextView>(R.id.tv_address).text = info.addr

    }



    fun getAllRecord(recordId:String){
        val retrofit = RetrofitU.create()
        val weatherNet = retrofit.create(WeatherNet::class.java)

        findViewById<RecyclerView>(R.id.recordList).adapter = null
        findViewById<TextView>(R.id.recordCountTv).text = ""
        // Loads the records for this record id with type "4" and shows them as a horizontal list
        // with a count.
        weatherNet.getAllRecordByUserIdAndType(recordId, "4")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImgRecordModel>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: ImgRecordModel) {
                        if (value.e == 1 && value.o != null) {
                            // Each tap creates a new adapter and layout manager, so the list from
                            // the previous record is replaced, not extended.
                            val feeabackAdapter = PickCropInfoActivity.KotlinRecAdapter(value.o)
                            feeabackAdapter.itemClickUnit {

                            }
                            val linerMan = LinearLayoutManager(this@PickCropMapRecordActivity)
                            linerMan.setOrientation(LinearLayoutManager.HORIZONTAL)
                            findViewById<RecyclerView>(R.id.recordList).layoutManager = linerMan
                            findViewById<RecyclerView>(R.id.recordList).adapter = feeabackAdapter
                            feeabackAdapter.notifyDataSetChanged()
                            // The count shown is the number of entries returned, for example "浏览
                            // 3" for three entries.
                            findViewById<TextView>(R.id.recordCountTv).text = "浏览 "+value.o.size.toString()
                        }
                    }

                    override fun onError(e: Throwable?) {
                    }

                })

    }

    fun saveRecord(recordId:String,UserId:String){
        // Views of one's own record are not saved: the request is sent only when the record's
        // owner differs from the signed-in MyApp.Userid.
        if (UserId!=MyApp.Userid){
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)

            weatherNet.saveRecordEntity(recordId, MyApp.Userid, "4")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<Return>{
                        override fun onNext(value: Return) {
                        }

                        override fun onComplete() {

                        }

                        override fun onSubscribe(d: Disposable?) {
                        }

                        override fun onError(e: Throwable?) {

                        }

                    })
        }
    }


    /**
     * Cluster item that carries a record's position, its data for the click callbacks, and a
     * Context used to inflate its marker view.
     */
    class MyItem(internal var mPosition: LatLng,val myData:AgicuitureMergeEnt.OBean,val myContext: Context) : ClusterItem {


        override fun getPosition(): LatLng = mPosition

        /**
         * Inflates the marker layout and starts an asynchronous Glide load that puts the image
         * into its ImageView when ready. It then renders the view into a descriptor straight away.
         */
        override fun getBitmapDescriptor(): BitmapDescriptor {

            val spotView = LayoutInflater.from(myContext).inflate(R.layout.agricuiture_map_item, null, false)
            var agricuitureImg: ImageView = spotView.findViewById<View>(R.id.agricuitureImg) as ImageView

            Glide.with(myContext)
                    .load(SharedPreferencesUtils.PATH + myData.prefix + myData.imgs)
                    .asBitmap()
                    .into(object : SimpleTarget<Bitmap>(){
                        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
                        override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                            agricuitureImg.setImageBitmap(resource)
                        }
                    })

            // fromView captures the view as it is at this moment; the Glide callback changes the
            // inflated view whenever the load finishes.
            return BitmapDescriptorFactory.fromView(spotView)
        }

        /**
         * Builds the same image address as getBitmapDescriptor: the base PATH, then the record's
         * prefix, then the image name.
         */
        override fun getUrl():String{
            return SharedPreferencesUtils.PATH + myData.prefix + myData.imgs
        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the feedback and viewer subscriptions if they are still pending, so
        // their callbacks no longer touch the finished screen.
        sDisposable.clear()
        com.gyf.barlibrary.ImmersionBar.with(this).destroy()
        // Baidu's MapView must receive the host's lifecycle calls; destroying it here frees its
        // map resources.
        findViewById<MapView>(R.id.recordMap).onDestroy()
    }

    /**
     * Pauses map rendering along with the activity.
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.recordMap).onPause()

    }

    /**
     * Resumes map rendering that onPause stopped.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.recordMap).onResume()

    }
}
