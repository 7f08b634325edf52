/*
 * Shows a minute-by-minute rain forecast for one point next to an animated radar map on a Baidu
 * map. On create, the screen reads the saved location, drops a marker there, asks for the rain
 * series of that point and fetches the list of radar frames for the last few minutes. The radar
 * frames become ground overlays kept in overlayMap by frame index, and only the overlay at
 * lastIndex is visible. The time strip, the play button and the playback timer all move through
 * that same index. Tapping the map, or picking a search suggestion, moves the marker and runs the
 * rain query again for the new point.
 */
package com.example.administrator.sdsweather.main.two.beforweather.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ZoomControls
import android.app.AlertDialog

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.RaderMapAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.TwoFragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter
import com.example.administrator.sdsweather.model.MinuteModel
import com.example.administrator.sdsweather.model.MinuteRainModel
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.utils.ValueFormatter
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_minuterain.*

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

/**
 * 分钟级预报
 */
class MinuteWeatherActivity : BaseActivity() {
    /**
     * Set from the map view in initView, which onCreate runs before any overlay or marker is
     * added; every map call goes through a safe call on it.
     */
    var baiduMap: BaiduMap?=null
    /**
     * Subscription of the running playback timer; disposing it is how pause, a tap on a time item
     * and onDestroy stop the animation.
     */
    var playDisposable: Disposable?=null
    /**
     * Frame index to ground overlay, replaced with an empty map on each radar response; addImage,
     * setOverVisible and the download callbacks all use it with !!, so they must not run before
     * the first response.
     */
    var overlayMap: HashMap<Int, Overlay>?=null
    /**
     * Full image URLs of the radar frames, in the key order of the response's series object;
     * rederTimeList holds the matching "HH:mm" label at the same index.
     */
    var rederPathList:MutableList<String> = arrayListOf()
    var rederTimeList:MutableList<String> = arrayListOf()
    /**
     * -1 means no frame shown yet; setOverVisible skips this value, so the first addImage has
     * nothing to hide.
     */
    var lastIndex = -1//上一个显示的图层
    /**
     * Corners of the radar bounds, both filled from the response's bbox before any frame is drawn;
     * every ground overlay is placed between them.
     */
    var northeast:LatLng?=null
    var southwest:LatLng?=null

    /**
     * Holds the most recent series key while the keys are read, so after the loop it is the last
     * frame's key.
     */
    var cutputTime:String?=null
    var mSuggestionSearch:SuggestionSearch?=null
    /**
     * The one location marker on the map; addSpoit removes it before it adds a new one, so at most
     * one exists.
     */
    var pointMark:Overlay?=null

    /**
     * One reverse geocoder for the whole screen; latlngToAddress sets its listener again on each
     * map tap.
     */
    val geoCoder = GeoCoder.newInstance()

    /**
     * X-axis labels of the rain chart, rebuilt by getBarDatayuliang and handed to BarData and to
     * showChart.
     */
    val jylxValues: MutableList<String> = ArrayList()


    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    /**
     * initView has to run first: it sets baiduMap and the first marker, which the later calls
     * need.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_minuterain)
        initView()
        getEmployNum()

        // All three values come from the "Location_value" preferences as strings and are passed to
        // the rain query unchanged.
        val lonDoub = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        val latDoub = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")
        val cityStr = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "district")
        getRainMsg(lonDoub,latDoub,cityStr)
        getApiBefor()
    }



    /**
     * Asks for the radar frames in a window that ends now and starts 11 minutes earlier. It then
     * builds the time strip, starts downloading every frame and shows the newest one.
     */
    public fun getApiBefor() {

        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // The service takes times as minute-precision strings, joined as "start,end".
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm")
        val endTime = simpleDateFormat.format(Date())
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        // -(24 - 13) is -11 minutes, so at 12:30 the range runs from 12:19 to 12:30.
        calendar.add(Calendar.MINUTE, -(24 - 13))
        val start = calendar.getTime()
        val startTime = simpleDateFormat.format(start)
        val timeRange = startTime + "," + endTime

        weatherNet.getRaderMapPath(timeRange, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    // A failed request only closes the loading indicator, which getRainMsg may
                    // have opened; the map keeps its previous frames.
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(this@MinuteWeatherActivity)
                    }

                    override fun onNext(befor: ResponseBody) {
                        try {
                            val bs = befor.bytes()
                            val json = String(bs)

                            // An empty body or "{}" leaves the lists and overlays from the
                            // previous response untouched.
                            if ("" != json && "{}" != json) {
                                val jsonObject = JSONObject(json)
                                rederPathList.clear()
                                rederTimeList.clear()
                                // Clears the overlay index; overlays that were already added stay
                                // on the map but are no longer reachable by index.
                                overlayMap=HashMap()

                                val ipStr = jsonObject.getString("host")
                                val pathObj = jsonObject.getJSONObject("series")
                                val borderArray = jsonObject.getJSONArray("bbox")
                                // bbox is read as [northeast lon, northeast lat, southwest lon,
                                // southwest lat]; LatLng takes latitude first, which is why the
                                // pairs are swapped.
                                southwest= LatLng(borderArray.getDouble(3),borderArray.getDouble(2))
                                northeast= LatLng(borderArray.getDouble(1),borderArray.getDouble(0))
                                val key = pathObj.keys()
                                // Each key gives one frame: the value is a path joined to host
                                // with "/", and the key itself supplies the time label.
                                while (key.hasNext()) {
                                    val itemKey = key.next()
                                    rederPathList.add(ipStr + "/" + pathObj.getString(itemKey))
                                    cutputTime = itemKey
                                    // Characters 8–11 of the key become the label, so a key whose
                                    // characters 8–11 are "1230" shows as "12:30". A key with
                                    // fewer than 12 characters throws
                                    // StringIndexOutOfBoundsException, which the two catches below
                                    // do not handle.
                                    val timeJiequFour = cutputTime?.substring(8, 10)+":"
                                    val timeJiequFive = cutputTime?.substring(10, 12)
                                    val times = timeJiequFour+timeJiequFive
                                    rederTimeList.add(times)
                                }


                                // With no frames nothing is drawn and the strip is not rebuilt.
                                if(rederPathList.size>=1){
                                    val path = rederPathList[rederPathList.size-1]
                                    initRaderRv(rederTimeList,rederPathList)
                                    // The background downloads and the direct load of the newest
                                    // frame in addImage race each other. Whichever finishes first
                                    // fills overlayMap at that index, and later hidden copies are
                                    // not stored.
                                    downAllPath(rederPathList)
                                    addImage(path,rederPathList.size-1)
                                }

                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                })
    }
    /**
     * 下载所有的雷达图
     */
    fun downAllPath(pathList:List<String>){
        // For 10 paths the range is 0..9; an empty list gives 0..-1, so nothing loads. Each pass
        // keeps its own index, so each callback stores its bitmap under the right slot even when
        // downloads finish out of order.
        for(index in 0..(pathList.size-1)){
            val path = pathList[index]
            Glide.with(this).load(path).asBitmap()
                    .into(object : SimpleTarget<Bitmap>(){
                        override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                            val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                            downloadImgToMap(bdGround,index)
                        }
                    })

        }
    }
    /**
     * 下载的图片作为隐藏图层添加到地图
     */
    fun downloadImgToMap(bdGround: BitmapDescriptor,index: Int){
        // Needs northeast and southwest to be set already; getApiBefor sets both before any
        // download starts.
        val bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()
        // Added hidden, so a preloaded frame does not show until setOverVisible turns it on.
        val ooGround: OverlayOptions =
                GroundOverlayOptions().visible(false)
                        .positionFromBounds(bounds).image(bdGround)
                        .transparency(1f)

        val overlay = baiduMap?.addOverlay(ooGround)
        if(overlay!=null){
            // Keeps the first overlay stored for an index; if addBitMapToBaiduMap has already
            // added the visible frame for this slot, this hidden copy stays on the map but is not
            // tracked.
            if(!overlayMap!!.containsKey(index)){
                overlayMap?.put(index,overlay)
            }
        }
    }
    /**
     * 根据最新的雷达图生成播放表
     * */
    fun initRaderRv(value:List<String>,imagePath:List<String>){
        mainLeidaPlay.setTag(1)
        // Index of the newest frame; it is the selected item, and playRederMap wraps back to 0
        // after it.
        val index = value.size - 1
        val adapter=RaderMapAdapter(value,this,index,R.layout.raderinfo_time_item)
        // Tapping a time stops playback, puts the button back to paused and jumps straight to that
        // frame. The item id arrives as a number that is turned to Int for the list index.
        adapter.itemClickUnit {
            mainLeidaPlay.setTag(1)
            mainLeidaPlay.setBackgroundResource(R.drawable.leida_zanting)
            playDisposable?.dispose()
            addImage(imagePath[it.toInt()],it.toInt())
            adapter.mInex = it.toInt()
            adapter?.notifyDataSetChanged()
            leidaTimeRv.scrollToPosition(it.toInt())
        }
        val linearLayoutManager2= LinearLayoutManager(context)
        linearLayoutManager2.orientation= LinearLayoutManager.HORIZONTAL
        leidaTimeRv.layoutManager=linearLayoutManager2
        leidaTimeRv.adapter=adapter
        adapter?.notifyDataSetChanged()
        leidaTimeRv.scrollToPosition(index)

        mainLeidaPlay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                // getTag returns Any, so == compares the boxed Int with 1.
                if(it.getTag()==1){
                    it.setTag(2)
                    mainLeidaPlay.setBackgroundResource(R.drawable.leida_bofang)
                    // Playback starts from whatever frame the adapter has selected, not from the
                    // first one.
                    playRederMap(index,adapter,imagePath)
                }else{
                    it.setTag(1)
                    mainLeidaPlay.setBackgroundResource(R.drawable.leida_zanting)
                    if (playDisposable != null) {
                        playDisposable?.dispose()
                    }
                }

            }

        })
    }
    /**
     * 雷达Api播放雷达动画
     * */
    fun playRederMap(count:Int,adapter:RaderMapAdapter,imagePath:List<String>){
        var index=adapter.mInex
        // interval runs on RxJava's computation scheduler, so observeOn moves every tick to the
        // main thread before the map and adapter are touched.
        Observable.interval(500,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onSubscribe(disposable: Disposable) {
                        // Keeping the disposable here is what lets pause, item taps and onDestroy
                        // stop this timer.
                        playDisposable=disposable
                    }

                    override fun onNext(number: Long?) {
                        index++
                        if(index>count){
                            index=0
                        }
                        // imagePath must have at least count+1 entries; initRaderRv passes the
                        // same list that count was taken from.
                        addImage(imagePath[index],index)
                        adapter.mInex = index
                        adapter?.notifyDataSetChanged()
                        leidaTimeRv.scrollToPosition(index)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                })
    }
    /**
     * 将下载的图片作为一个图层添加到地图
     */
    fun addImage(path: Any, index: Int) {
        try {
            // Fails with a NullPointerException before the first radar response creates
            // overlayMap; the catch below only prints it.
            val b = overlayMap!!.containsKey(index)
            if(b){
                setOverVisible(index,true)
                // Order matters: the new frame is shown before the old one is hidden, and
                // lastIndex moves only after both.
                if(lastIndex!=index){
                    setOverVisible(lastIndex,false)
                }
                lastIndex = index
            }else{
                if (path is String){
                    // When the frame is not cached yet, it loads asynchronously. lastIndex then
                    // changes only when the bitmap arrives, so during playback a slow frame can
                    // show up after later ones.
                    Glide.with(this).load(path).asBitmap()
                            .into(object : SimpleTarget<Bitmap>(){
                                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                                    val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                                    addBitMapToBaiduMap(bdGround,index)
                                }
                            })
                }else if(path is BitmapDescriptor){
                    addBitMapToBaiduMap(path,index)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * 将Bitmap加载到地图并且管理显示隐藏
     */
    fun addBitMapToBaiduMap(bdGround:BitmapDescriptor,index: Int) {
        val bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()
        // Unlike downloadImgToMap, this overlay is visible from the start.
        val ooGround:OverlayOptions = GroundOverlayOptions().positionFromBounds(bounds).image(bdGround).transparency(1.toFloat())
        val overlay: Overlay? = baiduMap?.addOverlay(ooGround)

        // A null from addOverlay, which also happens when baiduMap is null, throws here.
        overlayMap!![index] = overlay!!
        setOverVisible(lastIndex,false)
        lastIndex = index
    }

    /**
     * 设置图层的显示与隐藏
     */
    fun setOverVisible(index: Int,visible:Boolean) {
        if(overlayMap!!.containsKey(index)&& -1!=index){
            val overlay = overlayMap!![index]
            overlay?.isVisible=(visible)
        }
    }


    /**
     * Sets up the title bar, the share menu, the chart toggle, keyword search and the map. It
     * places the first marker at the saved location and sends map taps to reverse geocoding.
     */
    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("分钟预报")
        //隐藏显示
        ViewClickUtils.addClick(View.OnClickListener {
            val jrBarchart=findViewById<BarChart>(R.id.activityBarChart) as BarChart
            if(jrBarchart.visibility==View.VISIBLE){
                jrBarchart.visibility=View.GONE
                lay_hide.rotation = 180f
            }else{
                lay_hide.rotation = 0f
                jrBarchart.visibility=View.VISIBLE
            }

        },lay_hide,img_hide)

        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG){
                    finish()
                }else if(it==OTHER_BTN_FLAG){
                    val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@MinuteWeatherActivity)

                    builder.setItems(choice
                    ) { dialog, which -> when (which) {
                        // The only choice, index 0, shares a screenshot of rl_tfjc saved as
                        // "minuteweather.png".
                        0-> ScreenShoot.showPopupMenu(MyApp.AppContext,findViewById<LinearLayout>(R.id.rl_tfjc), findViewById<LinearLayout>(R.id.rl_tfjc),"minuteweather.png")
                    }
                    }
                    //   显示创建出来的AlertDialog对象
                    builder.show()
                }
            }
        })
        showOpenEyes("53")

        //sug检索
        mSuggestionSearch = SuggestionSearch.newInstance()
        // A result with suggestions opens the result card and fills the list; a null list shows a
        // "no results" toast and the card stays hidden.
        mSuggestionSearch?.setOnGetSuggestionResultListener { result ->
            val resl = result.allSuggestions
            if (result.allSuggestions != null) {
                editCard.visibility=View.VISIBLE
                InitRecyData(resl)
            } else {
                Utils.showToast("未搜寻到结果")
            }
        }

        edit_keywork.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                Log.e("dxq","xxxx")
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                Log.e("dxq","xxxx")
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Every keystroke hides the old results and, for non-empty text, sends a new
                // suggestion request across the whole country; an emptied field sends nothing.
                try {
                    editCard.visibility=View.GONE
                    val keyword: String = edit_keywork.text.toString()
                    if (!keyword.equals("")) { //sug检索

                        mSuggestionSearch?.requestSuggestion(SuggestionSearchOption()
                                .keyword(keyword).city("中国"))
                    }
                }catch (e:Exception){}
            }
        })
        baiduMap = Map_RadatChart.map
        // Hides the map view's second child when it is an ImageView or ZoomControls; any other
        // type stays as it is.
        val childAt = Map_RadatChart.getChildAt(1)
        if (null!= childAt&&(childAt is ImageView|| childAt is ZoomControls)){
            childAt.visibility=View.INVISIBLE
        }
        Map_RadatChart.showScaleControl(false)
        Map_RadatChart.showZoomControls(false)

        val lonDoub = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude")
        val latDoub = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude")


        val latlng = LatLng(latDoub.toDouble(), lonDoub.toDouble())
        val cityStr = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "district")
        addSpoit(latlng,cityStr)
        baiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapPoiClick(poi: MapPoi?) {
                Log.e("dxq","onMapPoiClick")
            }

            override fun onMapClick(point: LatLng) {
                // addSpoit removes the marker again after geocoding, so this just clears it while
                // the lookup runs.
                if(pointMark!=null){
                    pointMark?.remove()
                }
                latlngToAddress(point)
            }
        })

    }


    /**
     * 经纬度转地址
     */
    fun latlngToAddress(point:LatLng){
        geoCoder.setOnGetGeoCodeResultListener(object :OnGetGeoCoderResultListener{
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                val at = result?.location ?: point
                if (result != null
                        && result.poiList != null) {
                    // An empty POI list is handled like a null result: a toast, a marker without a
                    // label and a rain query without a label.
                    if(result.poiList.size>=1){

                        addSpoit(at,result.poiList.get(0).address + result.poiList.get(0).name)
                        getRainMsg(at.longitude.toString(),at.latitude.toString(),result.poiList.get(0).address + result.poiList.get(0).name)
                    }else{
                        Utils.showToast("百度地图未收录此经纬度标志建筑")
                        addSpoit(at,"")
                        getRainMsg(at.longitude.toString(),at.latitude.toString(),"")
                    }
                } else {
                    Utils.showToast("百度地图未收录此经纬度标志建筑")
                    addSpoit(at,"")
                    getRainMsg(at.longitude.toString(),at.latitude.toString(),"")
                }


            }
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
            }
        })
        // The callback uses the location carried by the result, so each result stays with the
        // point it was requested for.
        geoCoder.reverseGeoCode(ReverseGeoCodeOption()
                .location(point));


    }


    //sug检索适配器
    fun InitRecyData(list: MutableList<SuggestionResult.SuggestionInfo>){
        var list_todo = ArrayList<SuggestionResult.SuggestionInfo>()

        var count = 0
        for (t in list){//只保留有坐标的前8项
            if (t.pt!=null&&count<8){
                list_todo.add(t)
                count++
            }
        }
        val adapter = TwoFragment.SearchRecAdapter(list_todo)
        adapter.itemClickUnit {
            editCard.visibility=View.GONE
            edit_keywork.setText("")
            // The picked place's city followed by its district becomes the hint, the marker label
            // and the rain query label.
            val addr =it.city+it.district
            edit_keywork.hint=addr
            getRainMsg(it.pt.longitude.toString(),it.pt.latitude.toString(),addr)
            addSpoit(it.pt,addr)
        }
        recycleview!!.layoutManager = LinearLayoutManager(this)
        recycleview!!.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    /**
     * Replaces the single location marker with one at latlng that shows name, then centers the map
     * there at zoom 8. The marker title joins name, latitude and longitude with "-".
     */
    fun addSpoit(latlng: LatLng,name:String){
        if(pointMark!=null){
            pointMark?.remove()
        }
        // The marker icon is a snapshot of an inflated layout, so the text has to be set before
        // fromView renders it.
        val spotView= LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item,null,false)
        val cityNameTv = spotView.findViewById<View>(R.id.cityNameTv) as TextView
        cityNameTv.text=name
        val bitmap = BitmapDescriptorFactory.fromView(spotView)
        //构建MarkerOption，用于在地图上添加Marker
        val markerOptions: OverlayOptions = MarkerOptions().position(latlng).icon(bitmap).title(name+"-"+latlng.latitude+"-"+latlng.longitude).draggable(true).animateType(MarkerOptions.MarkerAnimateType.grow)
        //在地图上添加Marker，并显示
        pointMark= baiduMap?.addOverlay(markerOptions)
        val mMapStatus = MapStatus.Builder()
                .target(latlng)
                .zoom(8f)
                .build()

        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setMapStatus(mMapStatusUpdate)
    }


    /**
     * Sends the user's saved region level, province, city and county with the user id and code
     * "56" to the home service. All the observer callbacks are empty.
     */
    private fun getEmployNum(){
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city","mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city", "mecounty")

        val retrofit = RetrofitU.create()
        val homeNet = retrofit.create(HomeNet::class.java)

        homeNet.getEmployNum(MyApp.Userid,"56",userProvince, userCity,userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return>{
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(t: Return?) {

                    }
                })

    }

    /**
     * Disposing the playback timer here stops ticks from reaching the map after the map view has
     * been destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy()

        Map_RadatChart.onDestroy()
        playDisposable?.dispose()
        geoCoder.destroy()
        mSuggestionSearch?.destroy()
    }

    /**
     * The map view gets the activity's pause and resume calls so it follows the screen's
     * lifecycle.
     */
    override fun onPause() {
        super.onPause()
        Map_RadatChart.onPause()
    }

    override fun onResume() {
        super.onResume()
        Map_RadatChart.onResume()
    }

    //根据经纬度获取分钟级降水
    fun getRainMsg(lon:String,lat:String,addr:String){
        SimpleHUD.showLoadingMessage(this, "正在查询,请稍等", true)
        locaAddtTv.text=addr
        val retrofit = RetrofitU.createMinute()
        val serviNet = retrofit.create(ServiNet::class.java)
        serviNet.getMinuteRain(lon+","+lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object:Observer<MinuteRainModel>{
                    override fun onNext(value: MinuteRainModel?) {
                        try {
                            // Any other status, or a null body, only sets the chart's empty text;
                            // an earlier chart already drawn stays on screen.
                            if(value!=null&&value.status.equals("ok")){
                                //获取服务器响应时间
                                val seconds = value.server_time!!.toLong()
                                // Date reads the number as milliseconds since the epoch.
                                val date = Date(seconds)
                                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                val showTime = format.format(date)

                                if(value?.result!=null&&value.result.minutely!=null&&value.result.minutely.status!=null&&value.result.minutely.status.equals("ok")){
                                    if(value.result.minutely.description!=null){
                                        // The service's description is shown with "小彩云" replaced
                                        // by "我".
                                        titleTv.text= value.result.minutely.description.replace("小彩云","我", false)
                                    }
                                    if(value.result.minutely.precipitation_2h!=null){

                                        var list= arrayListOf<MinuteModel.OBean>()

                                        val rainArray = value.result.minutely.precipitation_2h
                                        // Every value is charted. For 120 values i runs 0..119,
                                        // and only points 29, 59, 89 and 119 get labels (30
                                        // minutes, one hour, 90 minutes, two hours). With no
                                        // values the range is empty, and the chart is not updated.
                                        for (i in 0..(rainArray.size-1)){
                                            var item=MinuteModel.OBean()
                                            item.count=(rainArray[i])
                                            item.name=("")
                                            if (i==29){
                                                item.name=("30分钟")
                                            }else if(i==59){
                                                item.name=("一小时")
                                            }else if(i==89){
                                                item.name=("90分钟")
                                            }else if(i==119){
                                                item.name=("两小时")
                                            }
                                            list.add(item)
                                        }

                                        initMinuteChart(list)

                                    }

                                }


                            }else{
                                activityBarChart.setNoDataText("无分钟级降水")
                                activityBarChart.animateX(1000)
                            }
                        }catch (e:Exception){
                            activityBarChart.setNoDataText("无分钟级降水")
                            activityBarChart.animateX(1000)
                        }

                        SimpleHUD.dismiss(this@MinuteWeatherActivity)
                    }
                    override fun onComplete() {
                    }
                    override fun onSubscribe(d: Disposable?) {
                    }

                    override fun onError(e: Throwable?) {
                        SimpleHUD.dismiss(this@MinuteWeatherActivity)
                    }

                })
    }

    /**
     * activityMax is raised in getBarDatayuliang and never lowered, so it holds the largest rain
     * value of any query on this screen; showChart sets the left axis to end 20 above it.
     */
    var activityMax= 0.0
    var activityMin= 0.0


    /**
     * Draws the bars only when getBarDatayuliang returns data; an empty list leaves the chart as
     * it was.
     */
    fun initMinuteChart( list: List<MinuteModel.OBean>){
        val mBarData = getBarDatayuliang(list,
                Color.rgb(3, 169, 244))

        if (mBarData != null) {
            val activityBarChart = findViewById<BarChart>(R.id.activityBarChart) as BarChart
            showChart(activityBarChart, mBarData, jylxValues)
        }
    }

    /**
     * Turns the points into one bar data set in a single color. Each point's name becomes its x
     * label, its count becomes a bar at the same index, and activityMax is raised along the way.
     * Returns null when there are no points.
     */
    private fun getBarDatayuliang(value: List<MinuteModel.OBean>, color: Int): BarData? {
        jylxValues.clear()


        // There is one color per bar; the loop below fills each of them with the same color.
        val colors = IntArray(value.size)

        val yValues = ArrayList<BarEntry>()

        for (i in 0..(value.size - 1)) {
            val name = value.get(i).name
            jylxValues.add(name)
            yValues.add(BarEntry(value.get(i).count.toFloat(), i))
            if (value.get(i).count > activityMax)
                activityMax = value.get(i).count
        }

        for (i in jylxValues.indices) {
            colors[i] = color//单独设置颜色
        }

        val mBarDataSet = BarDataSet(yValues, "分钟级降水")
        mBarDataSet.setBarSpacePercent(50f)
        mBarDataSet.setColors(colors)
        mBarDataSet.valueTextSize = 12f
        mBarDataSet.valueTextColor = resources.getColor(R.color.black)
        mBarDataSet.setDrawValues(true)

        val mBarDataSets = ArrayList<BarDataSet>()
        mBarDataSets.add(mBarDataSet)

        val data = BarData(jylxValues, mBarDataSets)
        mBarDataSet.setValueFormatter(object : ValueFormatter {
            override fun getFormattedValue(value: Float): String {
                var str: String

                // Bar labels keep only the integer part of the value, and 0 shows as nothing, so
                // 3.7 shows "3" and 0.4 shows blank.
                val split = value.toString().split(".")[0].toInt()
                str = split.toString()
                if (str.isEmpty() || "0" == str) {
                    str = ""
                }
                return str
            }
        })

        return if (yValues.size == 0) {
            null
        } else data
    }


    //赋值和格式设置
    private fun showChart(chart: BarChart, data: BarData, xValues: List<String>) {
        try {
            chart.setDrawBorders(false)///是否在折线图上添加边框

            chart.setDescription("")// 数据描述

            // 如果没有数据的时候，会显示这个，类似listview的emtpyview
            chart.setNoDataText("无分钟级降水")
            chart.setDrawGridBackground(false) // 是否显示表格颜色

            // 不显示X Y 网格线
            chart.xAxis.setDrawGridLines(false)

            chart.axisRight.setDrawGridLines(false)

            chart.axisLeft.setDrawGridLines(false)
            chart.setBackgroundColor(Color.WHITE)// 设置背景

            chart.setDrawBorders(false) //在折线图上添加边框
            chart.setTouchEnabled(false) //触摸

            chart.setScaleEnabled(false)// 设置是否可以缩放图表。
            chart.setDragEnabled(false)

            // The dashed lines at 10, 25 and 50 are labeled light, moderate and heavy rain, and
            // all three go on the left axis.
            val ll1 = LimitLine(10f, "小雨")
            ll1.lineColor = Color.GRAY
            ll1.lineWidth = 1f
            ll1.textColor = Color.BLACK
            ll1.textSize = 11f
            //设置虚线样式
            ll1.enableDashedLine(10f, 5f, 0f)
            val leftAxis = chart.axisLeft
            leftAxis.addLimitLine(ll1)//添加限制线

            val ll2 = LimitLine(25f, "中雨")
            ll2.lineColor = Color.GRAY
            ll2.lineWidth = 1f
            ll2.textColor = Color.BLACK
            ll2.textSize = 11f
            ll2.enableDashedLine(10f, 5f, 0f)
            val leftAxis2 = chart.axisLeft
            leftAxis2.addLimitLine(ll2)


            val ll3 = LimitLine(50f, "大雨")
            ll3.lineColor = Color.GRAY
            ll3.lineWidth = 1f
            ll3.textColor = Color.BLACK
            ll3.textSize = 11f
            ll3.enableDashedLine(10f, 5f, 0f)
            val leftAxis3 = chart.axisLeft
            leftAxis3.addLimitLine(ll3)

            chart.axisLeft.setDrawAxisLine(true)
            chart.axisRight.setDrawAxisLine(false)
            chart.xAxis.setDrawAxisLine(true)

            chart.axisRight.setDrawLabels(false)
            chart.axisLeft.setDrawLabels(false)
            val xAxis = chart.xAxis
            xAxis.position = XAxis.XAxisPosition.BOTTOM// 设置X轴的位置 (默认是在顶部)

            chart.axisLeft.textColor = resources.getColor(R.color.black)
            // Together with axisMinValue 0, this pins the left axis at zero; its top depends on
            // activityMax, so with a peak of 12 it spans 0–32.
            chart.axisLeft.setStartAtZero(false)
            chart.axisLeft.axisMinValue = 0f
            chart.axisLeft.axisMaxValue = activityMax.toFloat() + 20
            chart.axisRight.textColor = resources.getColor(R.color.black)
            chart.axisRight.setStartAtZero(false)
            chart.axisRight.axisMinValue = 0f
            // activityMin stays 0.0 in this class, so the right axis, whose labels are hidden,
            // spans 0–10.
            chart.axisRight.axisMaxValue = activityMin.toFloat() + 10
            xAxis.textSize = 12f

            val xAxis1 = chart.xAxis
            xAxis1.textSize = 12f
            xAxis1.textColor = resources.getColor(R.color.black)
            // Skipping 0 labels draws every x label; most are empty strings, so only the four
            // named points show text.
            chart.xAxis.setLabelsToSkip(0)

            chart.setPinchZoom(false)// 设置X轴和Y轴能否同时缩放。默认是否

            chart.setBackgroundColor(Color.TRANSPARENT)// 设置背景颜色
            chart.data = data//设置数据
            val yl = chart.axisLeft
            yl.valueFormatter = MyValueFormatter()
            val yr = chart.axisRight
            yr.valueFormatter = MyValueFormatter()

            // Showing as many x values as there are labels fits all the bars into the view without
            // scrolling.
            chart.setVisibleXRange(xValues.size.toFloat())
            // 不显示图例
            val l = chart.legend
            l.isEnabled = false
            chart.animateX(1000)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

}
