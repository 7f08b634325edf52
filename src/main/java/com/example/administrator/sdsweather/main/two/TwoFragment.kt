/*
 * Shows a Baidu map of weather markers next to a grid of tiles, and each tile opens another screen
 * through MyApp.checkToRegister. When the view is created, initView sets up the map, the search
 * box and the zoom listener; addOnClick wires the tiles; getRural and getAllSite then fill the
 * map. getAllSite fetches station ids, and getApiBeforBySite fetches forecasts for those ids and
 * draws one marker per station through addSpoit. Typed text goes to SuggestionSearch; its results
 * fill the RecyclerView, and picking a row runs getSearchApiBefor and addSearchSpoit, which keep a
 * single search marker. The network callbacks share compositeDisposable, the station maps,
 * citySites and the search fields, and all of them run on the main thread.
 */
package com.example.administrator.sdsweather.main.two

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.one.warning.activity.SolartermActivity
import com.example.administrator.sdsweather.main.one.warning.activity.YujingMainActivity
import com.example.administrator.sdsweather.main.three.LeidaAndYun.Activity_RadatChartN
import com.example.administrator.sdsweather.main.three.LeidaAndYun.CloudActivity
import com.example.administrator.sdsweather.main.two.LatticeWeather.LiveMapActivity
import com.example.administrator.sdsweather.main.two.beforweather.activity.HourWeatherAcitivity
import com.example.administrator.sdsweather.main.two.beforweather.activity.MinuteWeatherActivity
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity
import com.example.administrator.sdsweather.main.two.changguiZaiHai.DisasterYbActivity
import com.example.administrator.sdsweather.main.two.changguiZaiHai.changguiZaiHaiActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinTwoMain
import com.example.administrator.sdsweather.main.two.kongqizhiliang.AirActivity
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity
import com.example.administrator.sdsweather.main.two.nongqichanp.NongQiChanPinTypeActivity
import com.example.administrator.sdsweather.main.two.nongqichanp.ZhuiZongActivity
import com.example.administrator.sdsweather.main.two.taifeng.TyphoonActivity
import com.example.administrator.sdsweather.main.two.weather.WeatherDialog
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.model.SiteLiveModel
import com.example.administrator.sdsweather.model.WeatherApi
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.KeyBoardUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils
import com.example.administrator.tzweatherLeader.Main.Two.QhzlWeather.activity.LattiveWeatherActivity
import com.qmuiteam.qmui.util.QMUIDisplayHelper

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar

import kotlinx.android.synthetic.main.activity_main_two.*

class TwoFragment : ViewPagerFragment() {
    // Set from GlobalWeatherMap in initView. Every drawing method calls it with ?., so anything
    // drawn before initView runs, or while it is null, is skipped without an error.
    var mBaiduMap: BaiduMap? = null
    // Created in initView and destroyed in onDestroyView. Its result listener passes the
    // suggestions to InitRecyData.
    var mSuggestionSearch: SuggestionSearch? = null  //搜索远程实例
    // Holds the subscription of every network call made here, so that onDestroy can dispose of all
    // of them with one clear().
    var compositeDisposable = CompositeDisposable()//创建管理者
    // Parallel to cityLatLngList: the name at index i belongs to the position at index i. Both are
    // filled only by getGlobalAllCityWeather, and the search button reads them.
    var cityNameList: MutableList<String>? = null
    var cityLatLngList: MutableList<LatLng>? = null
    // Position of each station, keyed by station id. getAllSite fills it and getApiBeforBySite
    // reads it to place the markers. Entries are never removed, so ids from both levels pile up
    // here.
    var cityLatlonMap = HashMap<String, LatLng>()
    // Display name of each station, keyed by the same ids as cityLatlonMap.
    var cityNameMap = HashMap<String, String>()
    // The marker last added by addSearchSpoit. It is removed before the next one is added, so this
    // field keeps at most one search marker alive.
    var overlay: Overlay? = null
    // Set at the start of getSearchApiBefor and reset to null when that request fails.
    // getGlobalAllCityWeather uses it to redraw the searched place.
    var searchLatlon: LatLng? = null
    var searchName: String = ""
    // Comma-joined station ids from the last level "12" reply. A level "13" reply appends them, so
    // the finer query still covers the coarse stations.
    var citySites: String = ""
    // Zoom level after the last finished map change. onMapStatusChangeFinish compares the new zoom
    // with it to see whether level 11 was crossed.
    var lastLevel:Float=1f
    // Rural points from getRural, redrawn after each clear in getAllSite.
    var ruralList: List<RuralEnt.OBean>? = null
    // Inflates the layout that the synthetic view properties (weatherLayout, recycleview and the
    // others) refer to. Those properties only resolve once this view exists, which is why all
    // setup waits for onViewCreated.
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater!!.inflate(R.layout.activity_main_two, container, false)
    }
    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first: it assigns mBaiduMap, and getRural and getAllSite draw through
        // it. In the other order their markers would be skipped by the null-safe calls.
        initView()
        addOnClick()
        // getAllSite clears the map and then redraws any rural points already loaded; getRural adds
        // its points without clearing the map.
        getRural()
        // Level "12" is the starting level. Zooming to 11 or more switches to "13", and zooming
        // back switches to "12" again.
        getAllSite("12")
    }

    // Each call wipes the map, redraws the rural points, shows the loading HUD and asks for the
    // station list at the given level. The reply becomes a comma list of ids, which
    // getApiBeforBySite turns into forecast markers. That method, or a failure here, dismisses the
    // HUD.
    fun getAllSite(level:String){
        // clear() also removes the search marker and the markers from getGlobalAllCityWeather.
        // After this, overlay still points at a marker that is no longer on the map.
        mBaiduMap?.clear()
        ruralList?.let { addSpot(it) }
        var siteStri=""
        SimpleHUD.showLoadingMessage(activity, "正在查询...", true);
        var retrofit =RetrofitU.createApi()
        var weatherNet=retrofit.create(WeatherNet::class.java)
        // The third argument is a fixed area code sent with every call. Observing on the main
        // thread is needed because onNext touches the map, the HUD and the views.
        weatherNet.getAllSite(level,"370000",MyApp.getSaveToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteLiveModel>> {
                    // Only this failure shows a toast. The forecast request that follows only
                    // dismisses the HUD when it fails.
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(activity)
                        Utils.showToast("查询失败")
                    }

                    override fun onComplete() {

                    }
                    override fun onSubscribe(d: Disposable) {
                        // Registering the subscription lets onDestroy cancel the request if the
                        // fragment goes away first.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: List<SiteLiveModel>) {
                        // 统计站点ID
                        if(befor.size>=1){
                            for(item in befor){
                                cityLatlonMap.put(item.stationid,LatLng(item.lat.toDouble(),item.lon.toDouble()))
                                cityNameMap.put(item.stationid,item.name)
                                // Builds the id list without a leading comma. Example: ids A then
                                // B give "A,B".
                                if(siteStri==""){
                                    siteStri=item.stationid
                                }else{
                                    siteStri=siteStri+","+item.stationid
                                }
                            }
                            // At level "13" with citySites "X,Y", the list "A,B" becomes
                            // "A,B,X,Y". Any other level sends the list as it is and leaves
                            // citySites untouched.
                            if(level=="12"){
                                citySites=siteStri
                            }else if(level=="13"&&""!=citySites){//在细化的情况下，把粗的也加进去
                                siteStri=siteStri+","+citySites
                            }
                            // All the station ids go in one request, so there is one forecast
                            // reply per getAllSite call.
                            getApiBeforBySite(siteStri)
                        }else{
                            SimpleHUD.dismiss(activity)
                        }
                    }
                })
    }
    // Gets forecast records for every listed station in one call and groups them by station id.
    // For each station it picks the records whose time is 0800 and draws a marker from the first
    // of them. The try wraps the whole loop over stations, so an exception for one station stops
    // the drawing of every station after it.
    fun getApiBeforBySite(sites: String) {
        var retrofit =RetrofitU.createApi()
        var weatherNet=retrofit.create(WeatherNet::class.java)
        weatherNet.getQGWeatherBySite(sites,MyApp.getSaveToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<WeatherApi>> {
                    // A failed forecast request leaves the map with only the rural points that
                    // getAllSite redrew.
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onComplete() {

                    }
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }
                    override fun onNext(befor: List<WeatherApi>) {
                        try {
                            // 按站点分组
                            var siteValueMap=HashMap<String,ArrayList<WeatherApi>>()
                            for(item in befor){
                                var itemData=siteValueMap.get(item.stationid)
                                if(itemData==null){
                                    var itemList=ArrayList<WeatherApi>()
                                    itemList.add(item)
                                    siteValueMap.put(item.stationid,itemList)
                                }else{
                                    itemData.add(item)
                                    siteValueMap.put(item.stationid,itemData)
                                }
                            }
                            // HashMap key order is not fixed, so the order of stations, and which
                            // ones are drawn before an exception, can vary.
                            for(item in siteValueMap.keys){
                                var maxList=ArrayList<String>()//最高
                                var minList=ArrayList<String>()//最低
                                var weekDayList=ArrayList<String>()//星期
                                var timeList=ArrayList<String>()//日期
                                var stateList=ArrayList<String>()//天气状态
                                var imgList=ArrayList<String>()//天气状态图标
                                var temList=ArrayList<String>()//气温
                                // Counts the 0800 records kept so far: the first is labelled 今天,
                                // the second 明天, and later ones get a weekday from
                                // Utils.getWeekDate.
                                var index=0
                                // Set only from a kept record. If no record of this station is at
                                // 0800, temList stays empty and temList[0] throws into the outer
                                // catch.
                                var siteStr=""
                                var list=siteValueMap.get(item)!!
                                // The range starts at 1, so the first record of each station is
                                // never read. A station with one record gives the empty range 1..0
                                // and so no marker.
                                for (i in 1..(list.size-1)) {
                                    var ybtime=list!![i].ybtime
                                    // ybtime needs at least 12 characters. Characters 0 to 7 are
                                    // parsed as yyyyMMdd, and characters 8 to 11 must equal "0800"
                                    // for the record to be kept.
                                    var s = ybtime.substring(8, 12)
                                    if(s=="0800"){
                                        siteStr=list!![i].stationid
                                        var min=""
                                        var max=""
                                        // A value equal to 999.9 is shown as "——℃" instead of a
                                        // number.
                                        if (list!![i].tem_min.toDouble() == 999.9) {
                                            min = "——℃"
                                        } else {
                                            min = list!![i].tem_min.toString()
                                        }
                                        if (list!![i].tem_max.toDouble() == 999.9) {
                                            max = "——℃"
                                        } else {
                                            max = list!![i].tem_max.toString()
                                        }
                                        // Both values are trimmed only when min has a number. If
                                        // max is "——℃", it is kept as it is. Example:
                                        // 12.0 becomes "12". A min without "." throws.
                                        if(min!="——℃"&&min.toDouble()!=999.9){
                                            var i=min.lastIndexOf(".")
                                            min=min.substring(0,i)
                                            var i1=max.lastIndexOf(".")
                                            if(i1>=0) max=max.substring(0,i1)
                                        }
                                        // The label date is the forecast day minus one day, shown
                                        // as MM/dd. A day part of 01 therefore rolls back into the
                                        // last day of the previous month.
                                        val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                                        var timeStr = list!![i].ybtime.substring(0, 8)
                                        var calendar = Calendar.getInstance();
                                        calendar.time = simpleDateFormat.parse(timeStr);
                                        calendar.add(Calendar.DATE,-1);
                                        var weekStr = calendar.time;
                                        var addTime = simpleDateFormat.format(weekStr);
                                        var timeOne = addTime.substring(4, 6) + "/" + addTime.substring(6, 8)
                                        index++
                                        var weekDay = when (index) {
                                            1 -> "今天"
                                            2 -> "明天"
                                            else -> Utils.getWeekDate(weekStr)
                                        }
                                        // Turns the weather code double into a string and cuts it
                                        // at the last ".". Example: 7.0 becomes "7" and is padded
                                        // to "07"; 12.0 stays "12". The padding matters for the
                                        // icon key, because getWeatherImage only knows two-digit
                                        // names for small codes, while toInt gives Utils.getTem
                                        // the same number either way.
                                        var state=list!![i].wep_12h.toString()
                                        var i1=state.lastIndexOf(".")
                                        var  stateOne=""
                                        var  imgOne=""
                                        state=state.substring(0,i1)
                                        if(state.length==1){
                                            var state1 =("0"+list!![i].wep_12h.toString().substring(0, list!![i].wep_12h.toString().lastIndexOf(".")))
                                            stateOne = Utils.getTem(state1.toInt())
                                            imgOne =""+state1
                                        }else{
                                            imgOne =""+state
                                            stateOne = Utils.getTem(state.toInt())
                                        }
                                        // Example: max "12" and min "3" give "12～3℃". A missing
                                        // max gives "——℃～3℃".
                                        var temOne = max + "～" + min + "℃"
                                        maxList.add(max)
                                        minList.add(min)
                                        weekDayList.add(weekDay.toString())
                                        timeList.add(timeOne)
                                        stateList.add(stateOne.toString())
                                        imgList.add(imgOne.toString())
                                        temList.add(temOne)
                                    }
                                }
                                // The marker uses the station's first kept record. The state text
                                // goes in as both fs and fx, and addSpoit displays fx. The !! on
                                // the two map lookups throws into the catch if the reply holds an
                                // id that was not in the station list.
                                addSpoit(cityLatlonMap.get(siteStr)!!, cityNameMap.get(siteStr)!!, temList[0], imgList[0], stateList[0], stateList[0])
                            }
                        }catch (e:Exception){

                        }
                        // Runs after the try, so the HUD is dismissed whether or not every station
                        // was drawn.
                        SimpleHUD.dismiss(activity)
                    }
                })
    }


    /**
     * 获取所有的农个帮点位
     */
    private fun getRural() {
        // With no user id no request is made, ruralList keeps its old value and no rural markers
        // appear.
        if (MyApp.Userid == null || "" == MyApp.Userid) {
            return
        }

        val indicatornet = RetrofitU.create().create(indicatorNet::class.java)
        val map = HashMap<String, String>()
        map["userId"] = MyApp.Userid
        indicatornet.selectRural(map).
                subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RuralEnt> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(value: RuralEnt?) {
                        // Only a reply with e equal to 1 and a non-empty o list is used. Any other
                        // reply is ignored without a message.
                        if (value != null && value.e == 1) {
                            if (value.o != null && value.o.size >= 1) {
                                val o = value.o
                                // Saved before drawing so that every later getAllSite, which
                                // clears the map, can redraw these points.
                                ruralList = o
                                addSpot(o)
                            }
                        }
                    }

                    // Failures are ignored. No HUD was shown for this request, so there is nothing
                    // to dismiss.
                    override fun onError(e: Throwable) {}

                    override fun onComplete() {}
                })

    }

    // Draws one text-only marker per rural point, keeping the markers already on the map.
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        val size = mlist.size
        for (i in 0 until size) {
            val item = mlist[i]
            //创建LatLng坐标点对象
            val latLng = LatLng(item.lat, item.lng)
            val manorName = item.manorName
            // The marker title becomes "name-lat-lng". The map has a single click listener, so
            // once Marklistener is set by the other addSpoit, tapping a rural marker also opens
            // the forecast screen.
            addSpoit(latLng, manorName)
        }
    }

    /**
     * 添加纯汉字的锚点
     * @param latlng
     * @param name
     */
    fun addSpoit(latlng: LatLng, name: String) {
        // Inflates the text-only layout and sets the name. BitmapDescriptorFactory.fromView then
        // renders the view into a bitmap, so later changes to spotView would not reach the marker.
        val spotView = LayoutInflater.from(activity).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv = spotView.findViewById(R.id.cityNameTv) as TextView
        cityNameTv.text = name
        //定义地图状态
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
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)  //这里的title设置有用
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        //在地图上添加Marker，并显示
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        // addOverlay keeps the markers already on the map. Only mBaiduMap.clear() in getAllSite
        // removes them in bulk.
        mBaiduMap?.addOverlay(markerOptions)
    }

    // Copies the named asset into the app's files directory under the same name and then points
    // MapView's custom style at that copy. The whole asset is read into one buffer sized by
    // available().
    fun setMapCustomFile(context: Context, fileName: String) {
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        var moduleName: String? = null

        try {
            inputStream = context.assets.open(fileName)
            val b = ByteArray(inputStream!!.available())
            inputStream.read(b)

            moduleName = context.filesDir.absolutePath
            val f = File(moduleName + "/" + fileName)
            // Any old copy is deleted first, so the style file always holds the current asset
            // bytes.
            if (f.exists()) {
                f.delete()
            }
            f.createNewFile()
            fileOutputStream = FileOutputStream(f)
            fileOutputStream.write(b)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // Both streams are closed here whether the copy worked or threw an IOException, which
            // is only printed.
            try {
                inputStream?.close()
                fileOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // The style path is set even when the copy failed, because the catch does not return.
        MapView.setMapCustomEnable(true)
        MapView.setCustomMapStylePath(moduleName + "/" + fileName)
        MapView.setMapCustomEnable(true)
    }

    // Attaches one handler per tile. Most handlers build an Intent and hand it to
    // MyApp.checkToRegister, which decides how to start it. The first argument is true for the
    // disaster forecast tile and for every tile that goes through startService, and false for the
    // rest.
    fun addOnClick(){
        //天气情况Dialog
        weatherLayout.setOnClickListener {
            // The dialog gets the activity's fragment manager before show is called with the same
            // manager.
            var weatherDialog=WeatherDialog()
            weatherDialog.setFragmentManagers(activity.supportFragmentManager)
            weatherDialog.show(activity.supportFragmentManager, "WeatherDialog")
        }
        //节气
        jieqiLayout.setOnClickListener {
            var intent= Intent(activity, SolartermActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //常规灾害
        changguiLayout.setOnClickListener {
            var intent= Intent(activity, changguiZaiHaiActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //灾害预报
        zaihaiLayout.setOnClickListener {
            var intent= Intent(activity, DisasterYbActivity::class.java)
            MyApp.checkToRegister(true,activity,intent)
        }
        // ViewClickUtils.addClick gives the listed views one shared listener, so tapping the
        // layout, its image, the icon or the text all load the same fixed page into webview.
        ViewClickUtils.addClick(View.OnClickListener {

            webview.loadUrl("http://w.url.cn/s/AcQ9eWN")
        },sydLayout,layout_sydImage,sydImage,tv_qsqz)
        //逐小时预报
        hourYbLayout.setOnClickListener {
            // Passes the cached city and county names plus the longitude and latitude stored in
            // the "Location_value" preferences, so the hourly screen opens for the current
            // location.
            var tvlocalhostText= MyApp.getsaveCacheCity()
            var tvindetail= MyApp.getsaveCachexian()
            var intent= Intent(activity, HourWeatherAcitivity::class.java)
            //跳转时传参数，有所属县市和具体位置
            intent.putExtra("localhostText",tvlocalhostText)
            intent.putExtra("indetail",tvindetail)
            intent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude"))
            intent.putExtra("lat",SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude"))
            MyApp.checkToRegister(false,activity,intent)
        }
        //7天预报
        sevenDayYBLayout.setOnClickListener {
            // Same extras as the hourly tile, for beforNewAcitivity, the screen that Marklistener
            // also opens, though with the marker's own coordinates.
            var tvlocalhostText= MyApp.getsaveCacheCity()
            var tvindetail= MyApp.getsaveCachexian()
            var intent= Intent(activity, beforNewAcitivity::class.java)
            //跳转时传参数，有所属县市和具体位置
            intent.putExtra("localhostText",tvlocalhostText)
            intent.putExtra("indetail",tvindetail)
            intent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude"))
            intent.putExtra("lat",SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude"))
            MyApp.checkToRegister(false,activity,intent)
        }
        //所在县实况
        quxianLayout.setOnClickListener {
            var tvlocalhostText= MyApp.getsaveCacheCity()
            var tvindetail= MyApp.getsaveCachexian()
            var intent= Intent(activity, LiveActivity::class.java)
            // The live screen also gets the cached station id and name, besides the city and
            // county texts.
            intent.putExtra("site", MyApp.getCacheCiTySite())
            intent.putExtra("siteName", MyApp.getCacheCiTyName())
            intent.putExtra("localhostText",tvlocalhostText)
            intent.putExtra("indetail",tvindetail)
            MyApp.checkToRegister(false,activity,intent)
        }
        //空气质量
        kongqiLayout.setOnClickListener {
            var intent= Intent(activity, AirActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //网格预报
        wanggeLayout.setOnClickListener {
            var intent= Intent(activity, LattiveWeatherActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //预警信号
        yujingLayout.setOnClickListener {
            var intent= Intent(activity, YujingMainActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //台风
        taifengLayout.setOnClickListener {
            var intent= Intent(activity, TyphoonActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        tenDayYBLayout.setOnClickListener {
            var intent= Intent(activity, MinuteWeatherActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //灾害预警
        zaihaiyujingLayout.setOnClickListener {
            // Each product tile goes through startService with a display name and a product type
            // string.
            startService("农业气象灾害预警", "农灾预警")
        }
        //病虫害等级预报
        bingchonghaiLayout.setOnClickListener {
            startService("病虫害等级预报", "病虫害")
        }
        //气象要素旬报
        xunbaoLayout.setOnClickListener {
            startService("农业气象旬报", "农气旬报")
        }
        yuebaoLayout.setOnClickListener {
            startService("农业气象月报", "农气月报")
        }
        nongshiLayout.setOnClickListener {
            startService("设施农用天气周报", "设施农业")
        }
        turangLayout.setOnClickListener {
            // getActivity() and activity return the same host activity here.
            var mIntent = Intent(getActivity(), NongQiChanPinTypeActivity::class.java)
            MyApp.checkToRegister(false,activity,mIntent)
        }
        //季节性气象条件农业分析
        nongqiLayout.setOnClickListener {
            startService("季农业气象条件分析", "季农业气象条件分析")
        }
        guanjianLayout.setOnClickListener {
            startService("农用天气预报", "农用天气预报")
        }
        chunxiaLayout.setOnClickListener {
            startService("夏收夏种气象服务专报", "夏收夏种气象服务专报")
        }
        //雷达资料
        leidaaLayout.setOnClickListener {
            var intent= Intent(activity, Activity_RadatChartN::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //云图
        yuntuLayout.setOnClickListener {
            val intent = Intent(activity, CloudActivity::class.java)
            intent.putExtra("type", "YunTu")
            MyApp.checkToRegister(false,activity,intent)
        }
        //实况图片
        liveMapLayout.setOnClickListener {
            val intent = Intent(activity, LiveMapActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //常规灾害
        changguiLayout.setOnClickListener {
            // This handler replaces the one set on changguiLayout above.
            val intent = Intent(activity, changguiZaiHaiActivity::class.java)
            MyApp.checkToRegister(false,activity,intent)
        }
        //追踪
        ViewClickUtils.addClick(View.OnClickListener {
            val mIntent = Intent(getActivity(), ZhuiZongActivity::class.java)
            MyApp.checkToRegister(false,activity,mIntent)
        },zhuizongLayout,layout_zhuizong,zhuizongImage)
    }
    // Starts no Service. It opens ChanPinTwoMain with the smallType and productType extras, always
    // passing true as the first argument to MyApp.checkToRegister.
    fun startService(name: String, type: String) {
        val intent = Intent(getActivity(), ChanPinTwoMain::class.java)
        intent.putExtra("smallType", name)
        intent.putExtra("productType", type)
        MyApp.checkToRegister(true,activity,intent)
    }
    // One listener is shared by every marker on the map. It splits the title built in addSpoit and
    // addSearchSpoit by "-". Example: "济南市-36.65-117.12" gives localhostText and indetail "济南市",
    // lat "36.65" and lon "117.12". A "-" inside a name or coordinate shifts these parts.
    internal var Marklistener: BaiduMap.OnMarkerClickListener=object :BaiduMap.OnMarkerClickListener{
        override fun onMarkerClick(p0: Marker): Boolean {
            val title = p0.getTitle()
            val array = title.split("-")
            var intent= Intent(activity,beforNewAcitivity::class.java)
            intent.putExtra("localhostText",array[0])
            intent.putExtra("indetail",array[0])
            intent.putExtra("lon", array[2])
            intent.putExtra("lat",array[1])
            intent.putExtra("selectcity","true")
            intent.putExtra("qg","true")
            MyApp.checkToRegister(false,activity,intent)
            // Returns false for every marker, after the intent has already been handed off.
            return false
        }
    }
    // Sets the title and the card styles, takes the map from GlobalWeatherMap, hides the compass
    // and the scale and zoom controls, centers the map at zoom 10, and then registers the zoom,
    // touch, suggestion, text and search-button listeners.
    fun initView(){
        tvAllTopTitle.text="农事问天"
        top.visibility=View.GONE
        // QMUI layouts get a corner radius of 10, a shadow elevation of 3dp converted to pixels,
        // and a shadow alpha of 0.5.
        weatherQMUILayout.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(activity, 3), 0.5f)
        ybAllLay.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(activity, 3), 0.5f)
      liveQMUILayout.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(activity, 3), 0.5f)

        zhongchouQMUILayout.setRadiusAndShadow(10, QMUIDisplayHelper.dp2px(activity, 3), 0.5f)
      mBaiduMap=GlobalWeatherMap.map
        //初始化mUiSettings
        var mUiSettings= mBaiduMap?.getUiSettings()
        //是否允许指南针
        mUiSettings?.setCompassEnabled(false)

        //是否显示比例尺控件
        GlobalWeatherMap.showScaleControl(false)
        //是否显示缩放控件
        GlobalWeatherMap.showZoomControls(false)

        // lastLevel is read after this status is applied, so the first zoom crossing is measured
        // from this starting view.
        var center = LatLng(36.663110,117.127268);
        //定义地图状态
        var mMapStatus = MapStatus.Builder()
                .target(center)
                .zoom(10f)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        var mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap?.setMapStatus(mMapStatusUpdate);

        //开启3D效果
        mBaiduMap?.setBuildingsEnabled(true)

        val mapStatus = mBaiduMap?.mapStatus
        // The !! throws here if the map view returned no map.
        lastLevel = mapStatus?.zoom!!
        mBaiduMap?.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(p0: MapStatus?, p1: Int) {
                Log.e("dxq", "onMapStatusChangeStart")
            }

            override fun onMapStatusChangeStart(p0: MapStatus?) {
                Log.d("dxq", "onMapStatusChangeStart")
            }

            override fun onMapStatusChange(p0: MapStatus?) {
                Log.d("dxq", "onMapStatusChange")
            }

            // Refetches only when the zoom crosses 11. Examples: last 10 and new 11.5 give level
            // "13"; last 11.5 and new 10 give "12"; last 11.5 and new 12 give nothing. Exactly 11
            // on both sides matches the first branch again. Search animations also end here and
            // can trigger a refetch.
            override fun onMapStatusChangeFinish(p0: MapStatus?) {
                if(p0?.zoom!!>=11&&lastLevel<=11){
                    getAllSite("13")
                }else if (p0?.zoom!!<=11&&lastLevel>=11){
                    getAllSite("12")
                }
                lastLevel=p0!!.zoom
            }
        })

        //解决scrollview中的mapview滚动和无法滚动的冲突
        GlobalWeatherMap?.getChildAt(0)?.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(p0: View?, event: MotionEvent): Boolean {
                if(event.action == MotionEvent.ACTION_UP){
                    globalmapScrollView.requestDisallowInterceptTouchEvent(false)
                }else{
                    globalmapScrollView.requestDisallowInterceptTouchEvent(true)
                }
                return false
            }
        })
        // Each result opens the list through InitRecyData. A null suggestion list only shows a
        // toast, while an empty list still makes the RecyclerView visible.
        mSuggestionSearch = SuggestionSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener(object :OnGetSuggestionResultListener{
            override fun onGetSuggestionResult(p0: SuggestionResult) {
                //处理sug检索结果
                val resl = p0.getAllSuggestions()
                if (p0.getAllSuggestions() != null) {
                    recycleview.visibility = View.VISIBLE
                    InitRecyData(resl)
                } else {
                    Utils.showToast("未搜寻到结果")
                }
            }

        })
        // Only onTextChanged acts. Each edit hides the old list and, for a non-empty keyword, asks
        // for suggestions across the city option "中国". Results arrive in the listener above.
        edit_keywork.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                Log.e("dxq","xxxx")
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                Log.e("dxq","xxxx")
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                try {
                    recycleview.visibility = View.GONE
                    val keyword = edit_keywork.getText().toString()
                    if (keyword != "") {
                        mSuggestionSearch?.requestSuggestion(
                                SuggestionSearchOption()
                                        .keyword( keyword)
                                        .city( "中国")
                        )
                    }
                } catch (e: Exception) {

                }
            }

        })
        /**
         * 天气图的点击搜索
         */
        img_serch.setOnClickListener {
            // Strips 市 and 省 from the input and takes the first entry of cityNameList that the
            // input contains once that entry's spaces and 市 are removed. Example: "山东省济南市" becomes
            // "山东济南", which contains "济南", so the map moves to the coordinates of "济南市". Both
            // lists must already be filled by getGlobalAllCityWeather, otherwise the !! throws
            // into the catch.
            try {
                recycleview.visibility = View.GONE
                val keyStr = edit_keywork.getText().toString().replace("市", "").replace("省","")
                var i=0
                for (item in cityNameList!!){
                    if(keyStr.contains(item.replace(" ","").replace("市", ""))){
                        break
                    }
                    // If nothing matches, i ends equal to the list size, it[i] throws, and the
                    // catch skips both the map move and the suggestion request.
                    i++
                }
                var searchLatlng:LatLng?=null
                cityLatLngList?.let {
                    searchLatlng = it[i]
                }
                var mMapStatus= MapStatus.Builder()
                        .target(searchLatlng)
                        .zoom(12f)
                        .build();
                //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                var mMapStatusUpdate= MapStatusUpdateFactory.newMapStatus(mMapStatus);
                //改变地图状态
                mBaiduMap?.animateMapStatus(mMapStatusUpdate);
                // The unstripped text is used for the suggestion request, so the list still opens
                // for the full place name.
                val keyword =edit_keywork.getText().toString()
                mSuggestionSearch?.requestSuggestion(
                        SuggestionSearchOption()
                                .keyword(keyword)
                                .city("中国")
                )
            }catch (e:Exception){

            }
        }
    }
    // Keeps the first 8 suggestions that have a position, in their original order. Example: with
    // 10 suggestions where the third has no point, the first eight with points are kept. Picking a
    // row moves the map to that point at zoom 12, hides the keyboard and fetches that place's
    // weather under the name city+district+key.
    fun InitRecyData(list: List<SuggestionInfo>) {
        var myData=ArrayList<SuggestionInfo>()
        var i=0
        for(item in list){
            if(item.pt!=null&&i<8){
                myData.add(item)
                i++
            }
        }
        var adapter = SearchRecAdapter(myData)
        adapter.itemClickUnit {
            recycleview.visibility = View.GONE
            if(it.pt!=null){
                try {
                    var mMapStatus = MapStatus.Builder()
                            .target(it.pt)
                            .zoom(12f)
                            .build()
                    //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                    var mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                    //改变地图状态
                    mBaiduMap?.animateMapStatus(mMapStatusUpdate)
                    //构建Marker图标
                    var bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ludian)
                    //构建MarkerOption，用于在地图上添加Marker
                    var option = MarkerOptions()
                            .position(it.pt)
                            .icon(bitmap)
                            .zIndex(9)
                            .draggable(true)

                    KeyBoardUtils.hideInputForce(activity)
                    getSearchApiBefor(it.pt,it.city+it.district+it.key)
                }catch (e:Exception){

                }
            }else{
                Utils.showToast("位置获取失败,请重新选择位置")
            }
        }
        //刷新数据
        recycleview.layoutManager = LinearLayoutManager(activity)
        // A new adapter and layout manager are set on every result, so the list always shows only
        // the latest suggestions.
        recycleview.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    // Each row shows city, district and key joined together. The item callback starts as a no-op
    // until itemClickUnit(...) replaces it.
    class SearchRecAdapter(mlist: MutableList<SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        var list: List<SuggestionInfo> = mlist
        var itemClickUnit: (SuggestionInfo) -> Unit = {}  //点击条目点击事件
        /**
         * Calling this function with a lambda overwrites the property of the same name, so only
         * the last callback set is used.
         */
        fun itemClickUnit(itemClickDoing: (SuggestionInfo) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder {
            val v = LayoutInflater.from(parent?.context).inflate(R.layout.fragment_serch_item, parent, false)
            return MHolder(v)
        }

        override fun getItemCount(): Int {
            return list.size
        }

        override fun onBindViewHolder(holder: MHolder?, position: Int) {
            // The click listener is set again on every bind and passes the item at the position
            // the row had at bind time.
            holder?.tvContent?.text = list[position].city+list[position].district+list[position].key
            holder?.tvContent?.setOnClickListener {
                itemClickUnit.invoke(list[position])
            }
        }


        /**
         * Finds the content TextView once per holder. The !! throws if no view is given.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var tvContent: TextView = itemView!!.findViewById(R.id.content) as TextView
        }

    }
    //获取全国
    fun getGlobalAllCityWeather(){
        // New lists on every call keep names and positions paired by index. Province names padded
        // with a space to three characters match again once the search button removes the spaces.
        cityNameList=ArrayList()
        cityLatLngList=ArrayList()
        cityNameList!!.add("北 京")
        cityLatLngList!!.add(LatLng(39.92,116.46))
        cityNameList!!.add("安 徽")
        cityLatLngList!!.add(LatLng(31.86,117.27))
        cityNameList!!.add("福 建")
        cityLatLngList!!.add(LatLng(26.08,119.30))
        cityNameList!!.add("甘 肃")
        cityLatLngList!!.add(LatLng(36.03,103.73))
        cityNameList!!.add("广 东")
        cityLatLngList!!.add(LatLng(23.16,113.23))
        cityNameList!!.add("广 西")
        cityLatLngList!!.add(LatLng(22.84,108.33))
        cityNameList!!.add("贵 州")
        cityLatLngList!!.add(LatLng(26.57,106.71))
        cityNameList!!.add("海 南")
        cityLatLngList!!.add(LatLng(20.02,110.35))
        cityNameList!!.add("河 北")
        cityLatLngList!!.add(LatLng(38.03,114.48))
        cityNameList!!.add("河 南")
        cityLatLngList!!.add(LatLng(34.76,113.65))
        cityNameList!!.add("黑龙江")
        cityLatLngList!!.add(LatLng(45.75,126.63))
        cityNameList!!.add("湖 北")
        cityLatLngList!!.add(LatLng(30.52,114.31))
        cityNameList!!.add("湖 南")
        cityLatLngList!!.add(LatLng(28.21,113.00))
        cityNameList!!.add("吉 林")
        cityLatLngList!!.add(LatLng(43.88,125.35))
        cityNameList!!.add("江 苏")
        cityLatLngList!!.add(LatLng(32.04,118.78))
        cityNameList!!.add("江 西")
        cityLatLngList!!.add(LatLng(28.68,115.89))
        cityNameList!!.add("辽 宁")
        cityLatLngList!!.add(LatLng(41.80,123.38))
        cityNameList!!.add("内蒙古")
        cityLatLngList!!.add(LatLng(40.82,111.65))
        cityNameList!!.add("宁 夏")
        cityLatLngList!!.add(LatLng(38.47,106.27))
        cityNameList!!.add("青 海")
        cityLatLngList!!.add(LatLng(36.56,101.74))
        cityNameList!!.add("山 西")
        cityLatLngList!!.add(LatLng(37.87,112.53))
        cityNameList!!.add("陕 西")
        cityLatLngList!!.add(LatLng(34.27,108.95))
        cityNameList!!.add("上 海")
        cityLatLngList!!.add(LatLng(31.22,121.48))
        cityNameList!!.add("四 川")
        cityLatLngList!!.add(LatLng(30.67,104.06))
        cityNameList!!.add("天 津")
        cityLatLngList!!.add(LatLng(39.13,117.20))
        cityNameList!!.add("西 藏")
        cityLatLngList!!.add(LatLng(29.97,91.11))
        cityNameList!!.add("新 疆")
        cityLatLngList!!.add(LatLng(43.77,87.68))
        cityNameList!!.add("云 南")
        cityLatLngList!!.add(LatLng(25.04,102.73))
        cityNameList!!.add("浙 江")
        cityLatLngList!!.add(LatLng(30.26,120.19))
        cityNameList!!.add("重 庆")
        cityLatLngList!!.add(LatLng(29.59,106.54))
        cityNameList!!.add("济南市")
        cityLatLngList!!.add(LatLng(36.65,117.12))
        cityNameList!!.add("德州市")
        cityLatLngList!!.add(LatLng(37.44,116.36))
        cityNameList!!.add("聊城市")
        cityLatLngList!!.add(LatLng(36.46,115.99))
        cityNameList!!.add("泰安市")
        cityLatLngList!!.add(LatLng(36.20,117.09))
        cityNameList!!.add("菏泽市")
        cityLatLngList!!.add(LatLng(35.23,115.48))
        cityNameList!!.add("冬枣庄市")
        cityLatLngList!!.add(LatLng(34.81,117.33))
        cityNameList!!.add("济宁市")
        cityLatLngList!!.add(LatLng(35.42,116.59))
        cityNameList!!.add("临沂市")
        cityLatLngList!!.add(LatLng(35.11,118.36))
        cityNameList!!.add("日照市")
        cityLatLngList!!.add(LatLng(35.42,119.53))
        cityNameList!!.add("青岛市")
        cityLatLngList!!.add(LatLng(36.07,120.38))
        cityNameList!!.add("烟台市")
        cityLatLngList!!.add(LatLng(37.47,121.45))
        cityNameList!!.add("威海市")
        cityLatLngList!!.add(LatLng(37.51,122.12))
        cityNameList!!.add("潍坊市")
        cityLatLngList!!.add(LatLng(36.71,119.16))
        cityNameList!!.add("淄博市")
        cityLatLngList!!.add(LatLng(36.81,118.06))
        cityNameList!!.add("滨州市")
        cityLatLngList!!.add(LatLng(37.38,117.97))
        cityNameList!!.add("东营市")
        cityLatLngList!!.add(LatLng(37.43,118.68))
        // One request per entry. Replies come back independently, so markers appear in arrival
        // order, and a failed reply leaves its place unmarked.
        for (i in 0..(cityNameList!!.size-1)){
            getApiBefor(cityLatLngList!![i],cityNameList!![i])
        }
        //增加查询搜索位置的  不保存在全国天气来源子集  查完显示完就直接remove
        if(null!=searchLatlon){
            getSearchApiBefor(searchLatlon!!,searchName)
        }
    }
    // Forecast for a single point, read the same way as in getApiBeforBySite: records from index 1
    // on, only the 0800 ones kept, and the first kept one drawn as a marker at the given position
    // and name. Any exception is swallowed and leaves this point without a marker.
    fun getApiBefor(latlon: LatLng, name: String) {
        var retrofit =RetrofitU.createApi()
        var weatherNet=retrofit.create(WeatherNet::class.java)
        // Longitude goes first and latitude second, with a fixed "1" as the third argument.
        weatherNet.getQGWeather(latlon.longitude.toString(),latlon.latitude.toString(),"1",MyApp.getSaveToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<WeatherApi>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(activity)
                    }

                    override fun onComplete() {

                    }
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }



                    override fun onNext(befor: List<WeatherApi>) {
                        var maxList=ArrayList<String>()//最高
                        var minList=ArrayList<String>()//最低
                        var weekDayList=ArrayList<String>()//星期
                        var timeList=ArrayList<String>()//日期
                        var stateList=ArrayList<String>()//天气状态
                        var imgList=ArrayList<String>()//天气状态图标
                        var temList=ArrayList<String>()//气温
                        var index=0
                        try{
                            for (i in 1..(befor.size-1)) {
                                var ybtime=befor!![i].ybtime
                                var s = ybtime.substring(8, 12)
                                if(s=="0800"){
                                    var min=""
                                    var max=""
                                    if (befor!![i].tem_min.toDouble() == 999.9) {
                                        min = "——℃"
                                    } else {
                                        min = befor!![i].tem_min.toString()
                                    }
                                    if (befor!![i].tem_max.toDouble() == 999.9) {
                                        max = "——℃"
                                    } else {
                                        max = befor!![i].tem_max.toString()
                                    }
                                    if(min!="——℃"&&min.toDouble()!=999.9){
                                        var i=min.lastIndexOf(".")
                                        min=min.substring(0,i)
                                        var i1=max.lastIndexOf(".")
                                        max=max.substring(0,i1)
                                    }
                                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                                    var timeStr = befor!![i].ybtime.substring(0, 8)
                                    var calendar = Calendar.getInstance();
                                    calendar.time = simpleDateFormat.parse(timeStr);
                                    calendar.add(Calendar.DATE,-1);
                                    var weekStr = calendar.time;
                                    var addTime = simpleDateFormat.format(weekStr);
                                    var timeOne = addTime.substring(4, 6) + "/" + addTime.substring(6, 8)
                                    index++
                                    var weekDay = when (index) {
                                        1 -> "今天"
                                        2 -> "明天"
                                        else -> Utils.getWeekDate(weekStr)
                                    }
                                    var state=befor!![i].wep_12h.toString()
                                    var i1=state.lastIndexOf(".")
                                    state=state.substring(0,i1)
                                    var  stateOne=""
                                    var  imgOne=""
                                    if(state.length==1){
                                        var state1 =("0"+befor!![i].wep_12h.toString().substring(0, befor!![i].wep_12h.toString().lastIndexOf(".")))
                                        stateOne = Utils.getTem(state1.toInt())
                                        imgOne =""+state1
                                    }else{
                                        imgOne =""+state
                                        stateOne = Utils.getTem(state.toInt())
                                    }
                                    var temOne = max + "～" + min + "℃"
                                    maxList.add(max)
                                    minList.add(min)
                                    weekDayList.add(weekDay.toString())
                                    timeList.add(timeOne)
                                    stateList.add(stateOne.toString())
                                    imgList.add(imgOne.toString())
                                    temList.add(temOne)
                                }
                            }
                            // The marker uses the first kept record. State text is passed as both
                            // fs and fx.
                            addSpoit(latlon,name, temList[0], imgList[0], stateList[0], stateList[0])
                        }catch (e:Exception){

                        }
                    }
                })
    }

    /**
     * 搜索地址的经纬度以及气象情况
     */
    fun getSearchApiBefor(latlon: LatLng, name: String) {
        // Works like getApiBefor, but calls getWeather, keeps the place as the current search, and
        // draws it with addSearchSpoit so that it replaces the previous search marker.
        var retrofit =RetrofitU.createApi()
        var weatherNet=retrofit.create(WeatherNet::class.java)
        // Stored before the reply arrives, so getGlobalAllCityWeather can redraw this place. A
        // failure in onError or in parsing resets both fields.
        searchLatlon=latlon
        searchName=name
        weatherNet.getWeather(latlon.longitude.toString(),latlon.latitude.toString(),"1",MyApp.getSaveToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<WeatherApi>> {
                    override fun onError(t: Throwable) {
                        SimpleHUD.dismiss(activity)
                        searchLatlon=null
                        searchName=""
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)

                    }



                    override fun onNext(befor: List<WeatherApi>) {
                        var maxList=ArrayList<String>()//最高
                        var minList=ArrayList<String>()//最低
                        var weekDayList=ArrayList<String>()//星期
                        var timeList=ArrayList<String>()//日期
                        var stateList=ArrayList<String>()//天气状态
                        var imgList=ArrayList<String>()//天气状态图标
                        var temList=ArrayList<String>()//气温
                        var index=0
                        try{
                            for (i in 1..(befor.size-1)) {
                                var ybtime=befor!![i].ybtime
                                var s = ybtime.substring(8, 12)
                                if(s=="0800"){
                                    var min=""
                                    var max=""
                                    if (befor!![i].tem_min.toDouble() == 999.9) {
                                        min = "——℃"
                                    } else {
                                        min = befor!![i].tem_min.toString()
                                    }
                                    if (befor!![i].tem_max.toDouble() == 999.9) {
                                        max = "——℃"
                                    } else {
                                        max = befor!![i].tem_max.toString()
                                    }
                                    if(min!="——℃"&&min.toDouble()!=999.9){
                                        var i=min.lastIndexOf(".")
                                        min=min.substring(0,i)
                                        var i1=max.lastIndexOf(".")
                                        max=max.substring(0,i1)
                                    }
                                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                                    var timeStr = befor!![i].ybtime.substring(0, 8)
                                    var calendar = Calendar.getInstance();
                                    calendar.time = simpleDateFormat.parse(timeStr);
                                    calendar.add(Calendar.DATE,-1);
                                    var weekStr = calendar.time;
                                    var addTime = simpleDateFormat.format(weekStr);
                                    var timeOne = addTime.substring(4, 6) + "/" + addTime.substring(6, 8)
                                    index++
                                    var weekDay = when (index) {
                                        1 -> "今天"
                                        2 -> "明天"
                                        else -> Utils.getWeekDate(weekStr)
                                    }
                                    var state=befor!![i].wep_12h.toString()
                                    var i1=state.lastIndexOf(".")
                                    state=state.substring(0,i1)
                                    var  stateOne=""
                                    var  imgOne=""
                                    if(state.length==1){
                                        var state1 =("0"+befor!![i].wep_12h.toString().substring(0, befor!![i].wep_12h.toString().lastIndexOf(".")))
                                        stateOne = Utils.getTem(state1.toInt())
                                        imgOne =""+state1
                                    }else{
                                        imgOne =""+state
                                        stateOne = Utils.getTem(state.toInt())
                                    }
                                    var temOne = max + "～" + min + "℃"
                                    maxList.add(max)
                                    minList.add(min)
                                    weekDayList.add(weekDay.toString())
                                    timeList.add(timeOne)
                                    stateList.add(stateOne.toString())
                                    imgList.add(imgOne.toString())
                                    temList.add(temOne)
                                }
                            }
                            // On success the search fields keep this place, and any earlier search
                            // marker is swapped for this one.
                            addSearchSpoit(latlon,name, temList[0], imgList[0], stateList[0], stateList[0])
                        }catch (e:Exception){
                            searchLatlon=null
                            searchName=""
                        }
                    }
                })
    }

    // Fills globalmap_item with the name, the temperature text and fx, plus an icon when the code
    // is known, and renders it into a marker whose title follows the "name-lat-lng" format that
    // Marklistener expects.
    fun addSpoit(latlng: LatLng, name: String, temp: String, imagePath: String, fs: String, fx: String) {
        val spotView = LayoutInflater.from(activity).inflate(R.layout.globalmap_item, null, false)
        val NameText = spotView.findViewById(R.id.cityNameTv) as TextView
        val tempTv = spotView.findViewById(R.id.tempTv) as TextView
        val tqxxTv = spotView.findViewById(R.id.tqxxTv) as TextView
        val tqxxImage = spotView.findViewById(R.id.tqxxImage) as ImageView
        tempTv.text = temp
        NameText.text = name
        tqxxTv.text = fx
        var image = getWeatherImage(imagePath)
        // getWeatherImage returns -1 for an unknown code, so the layout's own image stays in
        // place.
        if(image!=-1){
            tqxxImage.setImageResource(image!!)
        }
        //定义地图状态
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
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)  //这里的title设置有用
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        //在地图上添加Marker，并显示
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        mBaiduMap?.addOverlay((markerOptions))
        // Every call sets the same listener object again. The map holds one marker click listener,
        // and it serves all markers.
        mBaiduMap?.setOnMarkerClickListener(Marklistener)
    }

    // Same as the six-argument addSpoit, but with the globalmapsearch_item background so that the
    // searched place stands out.
    fun addSearchSpoit(latlng: LatLng, name: String, temp: String, imagePath: String, fs: String, fx: String) {
        val spotView = LayoutInflater.from(activity).inflate(R.layout.globalmap_item, null, false)
        val NameText = spotView.findViewById(R.id.cityNameTv) as TextView
        val tempTv = spotView.findViewById(R.id.tempTv) as TextView
        val tqxxTv = spotView.findViewById(R.id.tqxxTv) as TextView
        val tqxxImage = spotView.findViewById(R.id.tqxxImage) as ImageView
        var itemLayout = spotView.findViewById(R.id.itemLayout) as RelativeLayout
        itemLayout.setBackgroundResource(R.drawable.globalmapsearch_item)
        tempTv.text = temp
        NameText.text = name
        tqxxTv.text = fx
        var image = getWeatherImage(imagePath)
        if(image!=-1){
            tqxxImage.setImageResource(image!!)
        }
        //定义地图状态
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
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)  //这里的title设置有用
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        //在地图上添加Marker，并显示
        mBaiduMap?.setMapStatus(mMapStatusUpdate)
        /**
         * 地理位置查询 清除上个位置
         */
        overlay?.remove()
        // Remembers the new marker so that the next search can remove it.
        overlay= mBaiduMap?.addOverlay((markerOptions))
        mBaiduMap?.setOnMarkerClickListener(Marklistener)
    }
    // Maps a code string to its weather drawable. The codes listed run 00 to 32 plus some higher
    // ones; any other string, including an unpadded "7", gives -1. Although the return type is
    // Int?, it never returns null.
    private fun getWeatherImage(imageName: String): Int? {
        var drawableInt = -1
        when (imageName) {
            "00"-> drawableInt=R.drawable.weather00
            "01"->drawableInt=R.drawable.weather01
            "02"->drawableInt=R.drawable.weather02
            "03"->drawableInt=R.drawable.weather03
            "04"->drawableInt=R.drawable.weather04
            "05"->drawableInt=R.drawable.weather05
            "06"->drawableInt=R.drawable.weather06
            "07"->drawableInt=R.drawable.weather07
            "08"->drawableInt=R.drawable.weather08
            "09"->drawableInt=R.drawable.weather09
            "10"->drawableInt=R.drawable.weather10
            "11"->drawableInt=R.drawable.weather11
            "12"->drawableInt=R.drawable.weather12
            "13"->drawableInt=R.drawable.weather13
            "14"->drawableInt=R.drawable.weather14
            "15"->drawableInt=R.drawable.weather15
            "16"->drawableInt=R.drawable.weather16
            "17"->drawableInt=R.drawable.weather17
            "18"->drawableInt=R.drawable.weather18
            "19"->drawableInt=R.drawable.weather19
            "20"->drawableInt=R.drawable.weather20
            "21"->drawableInt=R.drawable.weather21
            "22"->drawableInt=R.drawable.weather22
            "23"->drawableInt=R.drawable.weather23
            "24"->drawableInt=R.drawable.weather24
            "25"->drawableInt=R.drawable.weather25
            "26"->drawableInt=R.drawable.weather26
            "27"->drawableInt=R.drawable.weather27
            "28"->drawableInt=R.drawable.weather28
            "29"->drawableInt=R.drawable.weather29
            "30"->drawableInt=R.drawable.weather30
            "31"->drawableInt=R.drawable.weather31
            "32"->drawableInt=R.drawable.weather32
            "49"->drawableInt=R.drawable.weather49
            "53"->drawableInt=R.drawable.weather53
            "54"->drawableInt=R.drawable.weather54
            "56"->drawableInt=R.drawable.weather56
            "57"->drawableInt=R.drawable.weather57
            "58"->drawableInt=R.drawable.weather58
            "301"->drawableInt=R.drawable.weather301
            "302"->drawableInt=R.drawable.weather302

        }
        return drawableInt
    }
    // The map view follows the fragment's lifecycle. Exceptions are only printed, so a missing
    // view does not crash the pause.
    override fun onPause() {
        super.onPause()
        try {
            GlobalWeatherMap.onPause()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Resumes map rendering that onPause stopped. Failures are printed and ignored.
    override fun onResume() {
        super.onResume()
        try {
            GlobalWeatherMap.onResume()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    // The map view is gone by onDestroy, so it is destroyed with the fragment's view, as is the
    // suggestion search that initView made for that view.
    override fun onDestroyView() {
        GlobalWeatherMap?.onDestroy()
        mSuggestionSearch?.destroy()
        super.onDestroyView()
    }

    // Disposes every subscription added by the request methods so that their callbacks stop.
    // clear() leaves the container usable for later additions.
    override fun onDestroy() {
        super.onDestroy()
        try {
            compositeDisposable.clear()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
