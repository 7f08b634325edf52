/*
 * Shows other farmers near the user on a map: it draws a 20 km circle around a stored or default
 * location, loads nearby users, and places them as clustered markers. Tapping a marker opens an
 * info window that loads that user's crops and today's farm activities. The RxJava requests run on
 * the io scheduler and deliver results on the main thread. getAroundPeople and selectAllDiary add
 * their subscriptions to sDisposable, which onDestroy clears. A second request puts named spot
 * markers from selectRural on the same map; addSpot removes only the spot markers it drew before,
 * so the circle and the farmer markers stay whichever response arrives first.
 */
package com.example.administrator.sdsweather.main.three.AroundPeople

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.CircleOptions
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseMyObser
import com.example.administrator.sdsweather.model.AroundPeopleModel
import com.example.administrator.sdsweather.model.DiaryEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.clusterutil.clustering.Cluster
import com.example.administrator.sdsweather.util.clusterutil.clustering.ClusterItem
import com.example.administrator.sdsweather.util.clusterutil.clustering.ClusterManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.random.Random

class AroundPeopleActivity : BaseActivity() {


    /**
     * Set in initView from the layout's MapView; every later map call goes through ?. so it does
     * nothing while this is null.
     */
    var mBaiduMap: BaiduMap? =null
    /** The spot markers addSpoit has put on the map, so that addSpot can take them off again. */
    val spotOverlays = ArrayList<Overlay>()
    /**
     * Search radius in kilometres: it is sent to the server as "20", multiplied into 20000 metres
     * for the circle, and repeated in the summary message.
     */
    val radiusInt=20
    /**
     * Fallback longitude and latitude, kept as strings because the stored location values are read
     * back as strings.
     */
    var LON="117.152414"
    var LAT="36.652116"
    /**
     * The custom map style is set before setContentView, so it is already configured when the
     * layout's MapView is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMapCustomFile(this,"custom_map_config.json")
        setContentView(R.layout.activity_aroundpeople)
        initView()
        getAroundPeople()

        getEmployNum("45")
        getRural()

    }

    /**
     * Runs only when a user id is present; a missing or empty MyApp.Userid skips the request.
     */
    private fun getRural() {
        if(MyApp.Userid != null && !("".equals(MyApp.Userid))){
            var indicatornet = RetrofitU.create().create(indicatorNet::class.java)
            var hashMap = HashMap<String, String>()
            hashMap["userId"] = MyApp.Userid
            indicatornet.selectRural(hashMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object:Observer<RuralEnt>{
                        override fun onSubscribe(d: Disposable) {

                        }

                        override fun onNext(value: RuralEnt?) {
                            // Markers are added only for a successful response (e == 1) with at
                            // least one entry; errors and empty results are ignored.
                            if(value!=null&&value.e ==1&&value.o!=null &&value.o.size >=1 ) {
                                    addSpot(value.o)
                            }
                        }

                        override fun onError(e: Throwable) {
                        }

                        override fun onComplete() {
                        }

                    })
        }


    }


    /**
     * Removes the spot markers drawn before, leaving the circle and the cluster markers, then adds
     * one named marker per entry.
     */
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        mBaiduMap?.let {
            spotOverlays.forEach { spot -> spot.remove() }
            spotOverlays.clear()
        }

        for (i in 0..mlist.size -1){
            //定义Maker坐标点
            val item = mlist.get(i)
            val point = LatLng(item.lat, item.lng)
            val manorName = item.manorName
            addSpoit(point, manorName)

        }

    }

    /**
     * Inflates a fresh label view for each spot and turns it into the marker bitmap; the title
     * packs the name and coordinates as "name-lat-lng".
     */
    fun addSpoit(latlng: LatLng, name: String) {

        val spotView = LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = spotView.findViewById<TextView>(R.id.cityNameTv)
        cityNameTv.setText(name)
        val mMapStatus = MapStatus.Builder()
                .build()

        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)

        //构建Marker图标
        val bitmap = BitmapDescriptorFactory
                .fromView(spotView)

        //构建MarkerOption，用于在地图上添加Marker
        val markerOptions = MarkerOptions()
                .position(latlng)
                .icon(bitmap)
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)

        //在地图上添加Marker，并显示
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay(markerOptions)?.let { spotOverlays.add(it) }
    }

    /**
     * 获取周围的人
     */
    fun getAroundPeople() {
        // The loading HUD opened here is dismissed on every branch of onNext and in onError below.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        // A missing value or the string "4.9E-324" counts as no location. That string is how
        // Double.MIN_VALUE prints, so it is treated like a null reading and the default is used.
        var lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        if(lon==null){
            lon=LON
        }else if("4.9E-324"==lon){
            lon=LON
        }

        var lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        if(lat==null){
            lat=LAT
        }else if("4.9E-324"==lat){
            lat=LAT
        }
        // Coordinates outside latitude 34.25–38.55 or longitude 114.65–122.80 replace both values
        // with the defaults, so a pair is never mixed. For example, lat 40.1 with a valid lon
        // still resets both.
        if(lat.toDouble() <34.25||lat.toDouble() >38.55){
            lat=LAT
            lon=LON
        }
        if(lon.toDouble() >122.80 ||lon.toDouble() <114.65){
            lat=LAT
            lon=LON
        }
        val mLat=lat.toDouble()
        val mLon=lon.toDouble()

        //定义Maker坐标点
        val point = LatLng(mLat, mLon)
        //构建圆形覆盖物
        var mCircleOptions = CircleOptions().center(point)
                .radius(radiusInt * 1000)
                .fillColor(resources.getColor(R.color.bantou))
                .stroke(Stroke(3,Color.parseColor("#009CFF")))

        // The circle is added before the request is sent, so it appears even if the request fails.
        mBaiduMap?.addOverlay(mCircleOptions)


        val retrofit= RetrofitU.create()
        val main = retrofit.create(UserNet::class.java)
        // Longitude is passed before latitude, with the radius in kilometres as a string and an
        // empty final argument.
        main.getAroundPeople(mLon.toString(), mLat.toString(), radiusInt.toString(),MyApp.Userid,"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AroundPeopleModel> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@AroundPeopleActivity)
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Tracked in sDisposable so onDestroy can cancel a request that is still
                        // in flight.
                        sDisposable!!.add(d)
                    }

                    override fun onNext(fore: AroundPeopleModel) {
                        // Markers are added and the camera zooms to 19 on the search centre only
                        // when e == 1 and the list is non-null; the HUD closes in every case.
                        if (fore.e == 1){
                            if(fore.o!=null){
                                addPeopleToMap(fore.o)
                                val center=LatLng(mLat,mLon)
                                val mMapStatus = MapStatus.Builder().target(
                                        center)
                                        .zoom(19f)
                                        .build()
                                val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                                mBaiduMap?.let {
                                    it.animateMapStatus(mMapStatusUpdate)
                                }

                                SimpleHUD.dismiss(this@AroundPeopleActivity)
                            }else{
                                SimpleHUD.dismiss(this@AroundPeopleActivity)
                            }

                        }else{
                            SimpleHUD.dismiss(this@AroundPeopleActivity)
                        }
                    }
                })
    }



    /**
     * Removes duplicate users, builds a text summary of crop area per farm name, spreads out
     * markers that sit too close together, and hands the result to a new ClusterManager that takes
     * over the map's status-change and marker-click listeners.
     */
    fun addPeopleToMap(newo: List<AroundPeopleModel.OBean>){
        // 添加Marker点
        val mClusterManager = ClusterManager<MyItem>(this, mBaiduMap)
        val items = ArrayList<MyItem>()
        val peopleMap=HashMap<String,AroundPeopleModel.OBean>()
        var mianjiMap=HashMap<String,Double>()
        for (item in newo){
            // Keeps the first entry for each userId, so a user who appears several times gets one
            // marker.
            if(peopleMap.get(item.userId.toString())==null){
                peopleMap.put(item.userId!!.toString(),item)
            }

            // Area is summed over every entry, duplicates included, grouped by farmName. For
            // example, entries of 3.5 and 2.5 for the same name give 6.0.
            if(item.mushu !=null){
                if(mianjiMap.get(item.farmName)==null){
                    mianjiMap.put(item.farmName,item.mushu.toString().toDouble())
                }else{
                    mianjiMap.put(item.farmName,item.mushu.toString().toDouble()+mianjiMap.get(item.farmName)!!)
                }
            }
        }
        val o=ArrayList<AroundPeopleModel.OBean>()
        for (item in peopleMap.keys){
            o.add(peopleMap.get(item)!!)
        }

        //汇总周边种植户数量和各作物种植面积
        var message="周围"+radiusInt+"公里内共有"+o.size+"位种植户和您种植作物相同"

        for (item in mianjiMap.keys){
            val mianji = mianjiMap.get(item)
            val s = mianji.toString()
            // Takes the digits after the decimal point. If they are exactly "0", only the integer
            // part is printed, so 6.0 shows as "6" while 6.5 stays "6.5".
            val indexOf = mianji.toString().indexOf(".")+1
            val length = mianji.toString().length
            var houst = s.substring(indexOf,length)
            if(houst=="0"){
                message +=",总共"+mianji.toString().substring(0,mianji.toString().indexOf("."))+"亩田园种植"+item
            }else{
                message +=",总共"+mianji+"亩田园种植"+item
            }

        }
            message +="。"
        // The summary is captured in the click listener, so the dialog shows the text from the
        // most recent load.
        findViewById<ImageView>(R.id.cropCountImage).setOnClickListener {
            var AroundDialog = AlertDialog.Builder(this@AroundPeopleActivity)
            AroundDialog.setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
            AroundDialog!!.setMessage(message)
            AroundDialog!!.setTitle("周边信息")
            AroundDialog!!.setCancelable(true)
            AroundDialog!!.create().show()
        }

        // 距离过近的农户随机偏移位置，避免标记重叠
        for (i in 0..o.size-1){
            for (j in (i+1)..o.size-1){
                var oneItemLat=LatLng(o[i].lat.toDouble(),o[i].lng.toDouble())
                var twoItemLat=LatLng(o[j].lat.toDouble(),o[j].lng.toDouble())
                val distance = DistanceUtil.getDistance(oneItemLat, twoItemLat)
                if(distance <100){
                    if(getSymbol() ==1){
                        o[i].lat=((o[i].lat.toDouble() +getRandomDouble()).toString())
                    }else{
                        o[i].lat=((o[i].lat.toDouble() -getRandomDouble()).toString())
                    }

                    if(getSymbol() ==1){

                        o[i].lng=((o[i].lng.toDouble() +getRandomDouble()).toString())
                    }else{

                        o[i].lng=(o[i].lng.toDouble()  -getRandomDouble()).toString()
                    }


                }
            }
        }
        for (item in o){

            // Entries whose lat or lng is null get no marker.
            if(item!!.lat!=null && item.lng!=null){


                var itemLat=LatLng(item.lat.toDouble(),item.lng.toDouble())
                items.add(MyItem(itemLat,item,this))
            }
        }

        // 将聚合覆盖物添加到地图上
        mClusterManager.addItems(items)
        //设置地图监听，当地图状态发生改变时，进行点聚合运算
        mBaiduMap?.setOnMapStatusChangeListener(mClusterManager)
        //设置maker点击时的响应
        mBaiduMap?.setOnMarkerClickListener(mClusterManager)

        // Returning false leaves a cluster tap to the ClusterManager's default handling.
        mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<MyItem> {
            override fun onClusterClick(cluster: Cluster<MyItem>): Boolean {
                return false


            }
        })

        // A single-marker tap opens the farmer's info window. Returning false leaves the
        // ClusterManager's default handling in place.
        mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<MyItem>{
            override fun onClusterItemClick(item: MyItem): Boolean {
                //显示该农户信息
                myItemClick(item.myData,this@AroundPeopleActivity)
                return false
            }
        })

    }

    /**
     * Only one info window is open at a time: any existing one is hidden before the new view is
     * built.
     */
    fun myItemClick(data: AroundPeopleModel.OBean, context: Context) {
        mBaiduMap?.let {
            it.hideInfoWindow()
        }
        val itemLat=LatLng(data.lat.toDouble(),data.lng.toDouble())
        //加载自定义信息窗口View
        val UserInfoView = LayoutInflater.from(this@AroundPeopleActivity).inflate(R.layout.item_map_tower, null, false)
        val userNameTv = UserInfoView.findViewById<TextView>(R.id.userNameTv)
        val huodongTv = UserInfoView.findViewById<TextView>(R.id.huodongTv)
        userNameTv.setText("真实姓名:" + data.trueName)
        val phoneTv = UserInfoView.findViewById<TextView>(R.id.phoneTv)
        val saveTimeTv = UserInfoView.findViewById<TextView>(R.id.saveTimeTv)
        // Keeps the first three characters and everything from index 8 onward, with six asterisks
        // in between. For example, "13812345678" becomes "138******678".
        phoneTv.setText("手机号:" + data.phoneNum.substring(0, 3) + "******" + data.phoneNum.substring(8, data.phoneNum.length))
        saveTimeTv.setText("注册时间:" + data.saveTime)
        val distanMeTv = UserInfoView.findViewById<TextView>(R.id.distanMeTv)
        // The distance is multiplied by 1000 and then floored. For example, a distan of 2.7 gives
        // 2700 and shows as "2700.0米".
        distanMeTv.setText("距离我" + Math.floor(data.distan*1000) + "米")
        // The distance row is hidden when the tapped marker is the current user.
        if (data.userId.toString() == MyApp.Userid) {
            distanMeTv.visibility = View.GONE
        } else {
            distanMeTv.visibility = View.VISIBLE
        }
//                                获得当前农户种植作物
        val cropRv = UserInfoView.findViewById<RecyclerView>(R.id.cropRv)
        // The crop row fills in later, when the request returns; until then the RecyclerView has
        // no adapter.
        getCropByUserId(cropRv, data.userId.toString(), context!!)

        // The window is anchored 50 pixels above the marker position, with a negative y offset.
        val checkUserInfoWindow = InfoWindow(UserInfoView, itemLat, -50)
        mBaiduMap?.let {
            it.showInfoWindow(checkUserInfoWindow)
        }

        // Recentres on the tapped user while keeping the current zoom level.
        var builder = MapStatus.Builder().target(itemLat)
        val mMapStatus = builder.zoom(mBaiduMap?.mapStatus?.zoom!!).build()

        var mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        mBaiduMap?.let {
            it.animateMapStatus(mMapStatusUpdate)
        }
        selectAllDiary(data.userId.toString(),huodongTv)
    }
    /**
     * Requests today's diary entries for the user, with the date formatted as yyyy-MM-dd, and
     * writes the activity names into the info window.
     */
    fun selectAllDiary(userid: String, huodongTv: TextView) {

        val format = SimpleDateFormat("yyyy-MM-dd")
        val retrofit = RetrofitU.create()
        val instance = retrofit.create(WeatherNet::class.java)
        instance.selectNewDiary(userid,format.format(Date()),"","")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object: BaseMyObser<DiaryEnt>() {
                    override fun onNext(value: DiaryEnt?) {
                        if(value!=null){
                            if(value.o!=null){
                                var huodongStr = "今日农事活动:"

                                for (item in value.o) {
                                    if (null != item.farmAvtivities) {
                                        // The text still being equal to the bare prefix marks the
                                        // first name, so commas go only between names. An empty
                                        // but non-null list leaves just the prefix.
                                        if ("今日农事活动:".equals(huodongStr)) {
                                            huodongStr += item.farmAvtivities.name
                                        } else {
                                            huodongStr += "," + item.farmAvtivities.name
                                        }
                                    }
                                }
                                huodongTv.text = huodongStr
                            }else{
                                huodongTv.text = "今日暂无农事活动"
                            }
                        }else{
                            huodongTv.text = "今日暂无农事活动"
                        }

                        // Closes any HUD still open, even though this request does not open one
                        // itself.
                        SimpleHUD.dismiss(this@AroundPeopleActivity)
                    }

                    override fun onSubscribe(d: Disposable?) {
                        sDisposable!!.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@AroundPeopleActivity)
                    }
                })

    }

    /**
     * Cluster item holding a user's position, the user record, and a Context used to inflate the
     * marker view.
     */
    class MyItem(internal var mPosition: LatLng,val myData: AroundPeopleModel.OBean,
                 val myContext:Context) : ClusterItem {
        override fun getPosition(): LatLng
            = mPosition
        /**
         * A new view is inflated and converted every time this property is read, so the icon
         * always reflects the current data.
         */
        override fun getBitmapDescriptor(): BitmapDescriptor
            {
                val spotView = LayoutInflater.from(myContext).inflate(R.layout.around_people_map_item, null, false)
                val NameText = spotView.findViewById<TextView>(R.id.userNameTv)
                val itemLayout = spotView.findViewById<RelativeLayout>(R.id.itemLayout)

                // The name label is left unset when trueName is "未填写".
                if (!"未填写".equals(myData.trueName))
                    NameText.setText(myData.trueName)
                // The current user's marker uses the globalmapme_item background; everyone else
                // uses globalmap_item.
                if (myData.userId.toString() != MyApp.Userid) {
                    itemLayout.setBackgroundResource(R.drawable.globalmap_item)
                } else {
                    itemLayout.setBackgroundResource(R.drawable.globalmapme_item)
                }
                // 为 bitmap 通过 view 生成的图标设置 icon
                return  BitmapDescriptorFactory.fromView(spotView)
            }

        override fun getUrl(): String
            = ""
    }

    /**
     * Horizontal list of crop images. Image paths are appended to
     * SharedPreferencesUtils.CROP_IMAGE_PATH and loaded with Glide.
     */
    class cropImageRecAdapter(mlist: List<TzCropEnt.OBean>): RecyclerView.Adapter<cropImageRecAdapter.MHolder>(){

        var list =mlist
        /**
         * The click callback does nothing until itemClickUnit(...) installs one.
         */
        var itemClickUnit:(TzCropEnt.OBean) -> Unit = {}
        fun itemClickUnit(itemClickDoing:(TzCropEnt.OBean) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }
        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            holder?.cropDialogImg?.let {
                it.setOnClickListener {
                    // The click handler uses the position from the time of binding.
                    itemClickUnit.invoke(list.get(position))
                }
            }
            var itemData = list.get(position)
            Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH+itemData.imagePath).into(holder?.cropDialogImg)
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            return MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.around_crop_item,parent,false))
        }

        override fun getItemCount(): Int {
            return list.size
        }
        class MHolder(itemView: View?): RecyclerView.ViewHolder(itemView){
            var cropDialogImg: ImageView = itemView!!.findViewById(R.id.cropDialogImg) as ImageView
        }
    }

    /**
     * 获得当前农户种植作物
     * @param cropRv
     * @param userId
     * @param context
     */
    fun getCropByUserId(cropRv: RecyclerView, userId:String ,context: Context ) {
        // Uses the activity's shared retrofit field rather than creating a new client.
        var jianCeNet = retrofit.create(indicatorNet::class.java)
        jianCeNet.getAllCrop(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TzCropEnt> {
                    override fun onSubscribe(d: Disposable) {
                        sDisposable!!.add(d)
                    }

                    override fun onNext(value: TzCropEnt?) {
                      // On success a fresh horizontal LinearLayoutManager and adapter are attached
                      // each time; failures and e != 1 leave the row empty.
                      if(value!=null && value.e ==1){
                          var linearLayoutManager = LinearLayoutManager(context)
                          linearLayoutManager.orientation =  LinearLayoutManager.HORIZONTAL
                          cropRv.setLayoutManager(linearLayoutManager)
                          var o = value.o
                          val mAdapter = cropImageRecAdapter(o)
                          cropRv.setAdapter(mAdapter)
                          mAdapter.notifyDataSetChanged()
                      }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

    }

    /**
     * Returns 0 or 1 with equal chance; 1 means the offset is added.
     */
    fun getSymbol(): Int{
        return Random.nextInt(2)
    }
    /**
     * Offset in degrees, at least 0.0002 and below 0.0005.
     */
    fun getRandomDouble(): Double{
        return Random.nextDouble(0.0002, 0.0005)
    }

    override fun onClick(v: View) {

    }

    /**
     * Cancels the tracked requests, destroys the MapView, and turns the custom map style off
     * again.
     */
    override fun onDestroy() {
        super.onDestroy()
        sDisposable!!.clear()
        findViewById<MapView>(R.id.AroundPeopleMap).onDestroy()
        MapView.setMapCustomEnable(false);
    }

    /**
     * Forwards the pause and resume lifecycle events to the MapView.
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.AroundPeopleMap).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.AroundPeopleMap).onResume()
    }
    /**
     * Property initialisers run while the object is constructed, before onCreate, so this is ready
     * even though it is declared after the methods that use it.
     */
    internal val sDisposable = CompositeDisposable()
    val retrofit = RetrofitU.create()
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("周围的人")
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                // Only the left title button is handled, and it closes the screen.
                if (it == BaseActivity.LEFT_BTN_FLAG) {
                    finish()
                }
            }

        })
        showOpenEyes("45")
        // The BaiduMap instance is taken from the layout's MapView and reused by every overlay and
        // listener call.
        mBaiduMap = findViewById<MapView>(R.id.AroundPeopleMap).getMap();
        findViewById<MapView>(R.id.AroundPeopleMap).showScaleControl(false)
        findViewById<MapView>(R.id.AroundPeopleMap).showZoomControls(false);

        mBaiduMap?.let {
            // The object also implements OnPolylineClickListener, but it is registered only as the
            // map click listener.
            it.setOnMapClickListener(object : BaiduMap.OnPolylineClickListener, BaiduMap.OnMapClickListener {
                override fun onMapPoiClick(mapPoi: MapPoi?) {
                    Log.e("AroundPeople","onMapPoiClick")
                }

                override fun onPolylineClick(polyline: Polyline?): Boolean {
                    Log.e("AroundPeople","Xxx")
                    return false
                }

                // Tapping empty map area closes the farmer info window.
                override fun onMapClick(latlng: LatLng?) {
                    //隐藏个人信息弹框
                    mBaiduMap?.let {
                        it.hideInfoWindow()
                    }
                }


            })
        }
    }

}
