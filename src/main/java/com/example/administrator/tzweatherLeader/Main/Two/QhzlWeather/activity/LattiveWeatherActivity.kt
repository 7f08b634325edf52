/*
 * Shows a map-based gridded weather forecast: the map is centred on a stored or default location,
 * and time-sliced forecast data for that point is loaded into swipeable pages and a
 * semi-transparent image overlay. onCreate calls initView, which sets up the map, the centre point
 * (mLat/mLon), the search field and the fragment list; the network calls that follow read those
 * values. getLattiveWeatherTime builds a time range and calls getLattiveWeather. That response is
 * sliced into pages by getPageList and shown by initFragment. Choosing a page, a spinner entry or
 * a search suggestion ends in addImageToMap, which keeps a single ground overlay in mapOverlay and
 * a single location marker in overlay.
 */
package com.example.administrator.tzweatherLeader.Main.Two.QhzlWeather.activity

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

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
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.cirsearchview.SearchViewUtils
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.LattiveAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.base.BaseRxObser
import com.example.administrator.sdsweather.main.two.LatticeWeather.Fragment_LatticeItem
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.model.LattLiveImageTypeModel
import com.example.administrator.sdsweather.model.LattiveWeatherModel
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class LattiveWeatherActivity : BaseActivity() {
    override fun onClick(v: View) {
    }

    /**
     * Default longitude used when the stored one is missing, matches the special string checked in
     * initView, or falls outside the accepted box; LAT below plays the same role for latitude.
     */
    var LON = "117.152414"
    var LAT = "36.652116"
    var mSuggestionSearch: SuggestionSearch? = null
    /** The search box's suggestion watcher (initView's, then each pick's); a pick's text is set without it. */
    var keywordWatcher: TextWatcher? = null
    var baiduMap: BaiduMap? = null
    var fragmentList: MutableList<Fragment_LatticeItem>? = null
    var mapOverlay: Overlay? = null
    /**
     * Holds the subscription of the current forecast request; getLattiveWeatherTime clears it
     * before each new request, so an older in-flight response is disposed and never overwrites a
     * newer one.
     */
    internal var compositeDisposable = CompositeDisposable()
    var clickLattImageModel: LattLiveImageTypeModel? = null
    /**
     * Receives message 1, which is posted 2500 ms after a map snapshot is shown. It then opens the
     * share popup for the rl_jxhweather layout with the file name "jxhweather.png" and hides the
     * loading HUD started by the share menu.
     */
    var screenShootHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rl_jxhweather),
                            findViewById<RelativeLayout>(R.id.rl_jxhweather), "jxhweather.png")
                    SimpleHUD.dismiss(this@LattiveWeatherActivity)
                }
            }
            super.handleMessage(msg)
        }
    }
    /**
     * A single reverse geocoder reused by latlngToAddress, which replaces its listener on every
     * call.
     */
    val geoCoder = GeoCoder.newInstance()
    /**
     * Coordinates sent with every forecast request; initView sets them, and a search suggestion
     * picked in InitRecyData replaces them.
     */
    var mLon: Double? = null
    var mLat: Double? = null
    var overlay: Overlay? = null
    /**
     * True until the first non-empty forecast response, so initSpinner is set up only once per
     * activity.
     */
    var ifFirst = true
    /**
     * Format of the forecast item time strings, for example "yyyyMMddHHmm" gives twelve digits; it
     * is shared by getLattiveWeather, getPageList and getImagePathByTime.
     */
    val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmm");
    /**
     * Shared Calendar that only getImagePathByTime uses to split the run date into year, month and
     * day.
     */
    val calendar = Calendar.getInstance()


    /**
     * The map style file must be set before setContentView inflates the MapView. initView must run
     * before the requests, because getLattiveWeather reads mLon/mLat and fragmentList, which
     * initView sets.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMapCustomFile(this, "custom_map_config.json");
        setContentView(R.layout.activity_lattiveweather)
        MapView.setMapCustomEnable(true)
        initView()
        getEmployNum()
        getLattiveWeatherTime()
        getRural()
    }

    /*
    * 农用
    * */
    private fun getRural() {
        // Without a user id no request is made and the map keeps only what initView put on it.
        if (MyApp.Userid==null||""==MyApp.Userid){
            return
        }
        val indicatornet = RetrofitU.create().create<indicatorNet>(indicatorNet::class.java)
        val map = HashMap<String, String>()
        map.put("userId", MyApp.Userid!!)
        // The request runs on the io scheduler and the result is handled on the main thread.
        // Errors and empty results are ignored silently.
        indicatornet.selectRural(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RuralEnt> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {

            }

            // Markers are drawn only when the response code e equals 1 and the list o has at least
            // one entry.
            override fun onNext(value: RuralEnt?) {
                if (null != value && value.e == 1) {
                    if (null != value.o && value.o!!.size >= 1) {
                        var o = value.o;
                        addSpot(o!!)
                    }
                }
            }

            override fun onError(e: Throwable) {

            }

        })
    }

    /**
     * Clears every overlay on the map first, puts the location marker and the chosen forecast
     * layer back, then adds one labelled marker per entry through addSpoit in list order.
     */
    fun addSpot(mlist: List<RuralEnt.OBean>) {
        baiduMap?.clear()
        overlay = null
        mapOverlay = null
        mLat?.let { lat -> mLon?.let { lon -> addClickSpot(LatLng(lat, lon)) } }
        clickLattImageModel?.let { addImageToMap(it) }
        for (i in 0 until mlist.size) {
            val item = mlist.get(i)
            val latLng = LatLng(item.lat, item.lng)
            val manorName = item.manorName
            addSpoit(latLng, manorName)
        }
    }

    /**
     * Turns an inflated maozhuangyuan_item view, with its name text, into the marker bitmap. The
     * title joins name, latitude and longitude with "-", for example "A-36.6-117.1".
     */
    fun addSpoit(latlng: LatLng, name: String) {
        val spotView = LayoutInflater.from(this).inflate(R.layout.maozhuangyuan_item, null, false)
        val cityNameTv: TextView = spotView.findViewById(R.id.cityNameTv)
        cityNameTv.setText(name)
        val mMapStatus = MapStatus.Builder()
                .build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        val bitmap = BitmapDescriptorFactory.fromView(spotView)
        // The marker is draggable and grows in when added. No zIndex is set, unlike the location
        // markers that use 90 or 100.
        val markerOptions = MarkerOptions()
                .position(latlng)
                .icon(bitmap)
                .title(name + "-" + latlng.latitude + "-" + latlng.longitude)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        baiduMap?.setMapStatus(mMapStatusUpdate)
        baiduMap?.addOverlay(markerOptions)
    }

    /**
     * Created once in initFragment and reused. Later calls refill the same fragmentList that the
     * adapter already holds.
     */
    var vpAdapter: LattiveAdapter? = null
    /**
     * Sets up the title bar and share action, the map centre and marker, and the suggestion
     * search. Both the keyword watcher and the suggestion listener are wired here, so typing a
     * keyword ends in InitRecyData.
     */
    fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("网格预报")
        setOhterImage()
        // Left button closes the screen. The other button opens a one-item dialog whose only entry
        // starts the snapshot-then-share sequence.
        myRightClickInter = object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {//左边按钮
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    val topChoiceLists = arrayOf(resources.getString(R.string.shareR))
                    val builder = AlertDialog.Builder(this@LattiveWeatherActivity)
                    builder.setItems(topChoiceLists) { dialog, which ->
                        when (which) {
                            0 -> {
                                SimpleHUD.showLoadingMessage(this@LattiveWeatherActivity, "正在截屏,请稍等", true)
                                // The snapshot arrives asynchronously. The handler message is
                                // posted only from inside this callback, so the popup always
                                // follows a finished snapshot.
                                baiduMap?.snapshot(object : BaiduMap.SnapshotReadyCallback {
                                    override fun onSnapshotReady(bitmap: Bitmap?) {
                                        // The live MapView is hidden and the snapshot bitmap is
                                        // shown in its place in img_tihuanMap for the popup.
                                        // onResume swaps them back.
                                        findViewById<MapView>(R.id.lattiveWeatherMap).visibility = View.GONE
                                        findViewById<ImageView>(R.id.img_tihuanMap).visibility = View.VISIBLE
                                        findViewById<ImageView>(R.id.img_tihuanMap).setImageBitmap(bitmap)
                                        val msg = Message()
                                        msg.what = 1
                                        screenShootHandler.sendMessageDelayed(msg, 2500)
                                    }
                                })
                            }
                        }
                    }
                    builder.show()
                }
            }
        }
        showOpenEyes("20")

        fragmentList = ArrayList()
        // The MapView must already exist in the inflated layout, so this line throws if the id is
        // missing.
        baiduMap = findViewById<MapView>(R.id.lattiveWeatherMap)!!.map
        // Stored coordinates are strings under "Location_value". A null value falls back to the
        // defaults, and so does one equal to "4.9E-324".
        var lon = SharedPreferencesUtils.getSharedPreferences(this@LattiveWeatherActivity, "Location_value", "longitude")
        if (null == lon) {
            lon = LON
        } else {
            if ("4.9E-324" == lon) {
                lon = LON
            }
        }
        var lat = SharedPreferencesUtils.getSharedPreferences(this@LattiveWeatherActivity, "Location_value", "latitude")
        if (null == lat) {
            lat = LAT
        } else {
            if ("4.9E-324" == lat) {
                lat = LAT
            }
        }

        // Latitude outside 34.25–38.55 resets both coordinates to the defaults. The same box is
        // used for the longitude check below, for search results and for the ground overlay, so
        // the marker and data request always stay inside it. For example, a stored latitude of
        // 40.1 gives LAT and LON.
        if (lat.toDouble()<34.25||lat.toDouble()>38.55)
        {
            lat=LAT
            lon = LON
        }

        if (lon.toDouble()>122.8||lon.toDouble()<114.65)
        {
            lat=LAT
            lon = LON
        }

        // Saved here for getLattiveWeather, which sends them as strings.
        mLat = lat.toDouble()
        mLon = lon.toDouble()
        val point = LatLng(lat.toDouble(), lon.toDouble())
        val mMapStatus = MapStatus.Builder()
                .target(point).zoom(8f)
                .build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setMapStatus(mMapStatusUpdate)
        // Places the location marker at the start point. It becomes the first value of overlay,
        // which later markers replace.
        addClickSpot(point)

        keywordWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.e("dxq", "xxxx")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Log.e("dxq", "xxxx")
            }

            // Every text change sends a suggestion request limited to the fixed province string.
            // An empty keyword only shows a toast. Because city is a constant, its empty branch is
            // never taken. Exceptions are swallowed.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                try {
                    val city = "山东省"
                    val keyword = findViewById<EditText>(R.id.edit_keywork).text.toString()
                    if (city == "") {
                        Utils.showToast("请填入省/市")
                    } else if (keyword == "") {
                        Utils.showToast("请填入关键字")
                    } else {
                        mSuggestionSearch?.requestSuggestion(object : SuggestionSearchOption() {}
                                .keyword(keyword).city(city))
                    }
                } catch (e: Exception) {
                }
            }

        }
        findViewById<EditText>(R.id.edit_keywork).addTextChangedListener(keywordWatcher)
        // Created after the watcher is attached, but typing can only happen once initView has
        // returned, so mSuggestionSearch is set by then. The ?. calls skip the request if it is
        // null.
        mSuggestionSearch = SuggestionSearch.newInstance()
        mSuggestionSearch?.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            // Each result set rebuilds the suggestion list through InitRecyData and opens the
            // search card. A null suggestion list throws inside the try and is ignored.
            override fun onGetSuggestionResult(result: SuggestionResult) {
                try {
                    val resl = result.allSuggestions
                    InitRecyData(resl)
                    SearchViewUtils.handleToolBar(applicationContext, findViewById<CardView>(R.id.card_search))
                } catch (e: Exception) {
                }
            }
        })
    }


    /**
     * Fills the layer spinner with three choices; position 0 is temperature, 1 wind and 2
     * three-hour precipitation. addImageToMap uses the same positions to choose a path.
     */
    fun initSpinner(timeStr: String) {
        val nameList: MutableList<String> = ArrayList()
        nameList.add("温度")
        nameList.add("风速")
        nameList.add("3h降水")
        val arr_adapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, nameList);
        //第三步：为适配器设置下拉列表下拉时的菜单样式。
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //第四步：将适配器添加到下拉列表上
        findViewById<Spinner>(R.id.spinner_SKType)?.setAdapter(arr_adapter);

        // The spinner calls this for the initial selection as well. So the first call to
        // initSpinner, made from the first forecast response, already puts timeStr's image on the
        // map.
        findViewById<Spinner>(R.id.spinner_SKType)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            // The image path is derived from timeStr, the slot found at setup, and not from the
            // page being shown. The legend in img_tuli switches to match the chosen layer.
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                val imgagePath = getImagePathByTime(timeStr)
                addImageToMap(imgagePath)
                when (position) {
                    0 -> {
                        Glide.with(this@LattiveWeatherActivity)
                                .load(R.drawable.ic_gediantem)
                                .error(R.drawable.ic_gediantem)
                                .into(findViewById<ImageView>(R.id.img_tuli))
                    }
                    1 -> {
                        Glide.with(this@LattiveWeatherActivity)
                                .load(R.drawable.ic_gedianfs)
                                .error(R.drawable.ic_gedianfs)
                                .into(findViewById<ImageView>(R.id.img_tuli))
                    }
                    2 -> {
                        Glide.with(this@LattiveWeatherActivity)
                                .load(R.drawable.ic_gedianjs)
                                .error(R.drawable.ic_gedianjs)
                                .into(findViewById<ImageView>(R.id.img_tuli))
                    }
                }
            }

        }

    }

    /**
     * Remembers the chosen time slot, picks its URL for the current spinner layer and replaces the
     * single ground overlay with the downloaded bitmap.
     */
    fun addImageToMap(value: LattLiveImageTypeModel) {
        clickLattImageModel = value
        var imagePath = ""
        // A missing URL for the selected layer throws here. Position 1 reads the uv field, which
        // getImagePathByTime builds with an "s.png" suffix.
        when (findViewById<Spinner>(R.id.spinner_SKType).selectedItemPosition) {
            0 -> {
                imagePath = value.temp!!
            }
            1 -> {
                imagePath = value.uv!!
            }
            2 -> {
                imagePath = value.pre_3h!!
            }
        }
        // The old overlay is removed before the download starts, so the map shows no layer until
        // Glide delivers the new bitmap.
        mapOverlay?.remove()
        //加载圖片
        Glide.with(this@LattiveWeatherActivity)
                .load(imagePath)
                .asBitmap()
                .into(object : SimpleTarget<Bitmap>() {

                    override fun onResourceReady(resource: Bitmap,
                                                 glideAnimation: GlideAnimation<in Bitmap>) {
                        // Runs on the main thread once the bitmap is loaded. The image is
                        // stretched over the box spanned by the two corner points, the same box
                        // used for the location checks.
                        val bdGround = BitmapDescriptorFactory
                                .fromBitmap(resource)
                        val southwest = LatLng(38.55, 122.8)
                        val northeast = LatLng(34.25, 114.65)
                        val bounds = LatLngBounds.Builder().include(northeast).include(southwest).build()
                        // zIndex -1 keeps the image under the location markers, which use 90 and
                        // 100. A transparency of 0.8 lets the base map show through.
                        val ooGround = GroundOverlayOptions()
                                .positionFromBounds(bounds)
                                .image(bdGround).zIndex(-1).transparency(0.8f)
                        if (mapOverlay != null) {
                            mapOverlay?.remove()
                        }
                        // Only the most recent overlay is kept in mapOverlay, so the next call can
                        // remove it.
                        mapOverlay = baiduMap?.addOverlay(ooGround)
                        mapOverlay?.zIndex = -1
                    }
                })
    }

    /**
     * Shows search suggestions in the recycler. Picking one moves the forecast point there,
     * provided it is inside the accepted box.
     */
    fun InitRecyData(list: List<SuggestionResult.SuggestionInfo>) {
        val adapter = SearchRecAdapter(list)
        // Suggestions without coordinates only show a toast. Points on the box edge are rejected
        // too, because every comparison is strict. For example, longitude 114.65 counts as
        // outside.
        adapter.itemClickUnit {
            if (null != it.pt) {
                if (it.pt!!.longitude > 114.65 && it.pt!!.longitude < 122.800000 && it.pt!!.latitude > 34.250000 && it.pt!!.latitude < 38.550000) {
                    try {
                        // The new point becomes the coordinates for the forecast request made
                        // below by getLattiveWeatherTime.
                        mLon = it?.pt!!.longitude
                        mLat = it?.pt!!.latitude
                        SearchViewUtils.hideRV(this@LattiveWeatherActivity, findViewById<CardView>(R.id.card_search))
                        val mMapStatus = MapStatus.Builder()
                                .target(it?.pt).zoom(15f)
                                .build()
                        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
                        val bitmap = BitmapDescriptorFactory
                                .fromResource(R.drawable.ludian)
                        //构建MarkerOption，用于在地图上添加Marker
                        val markerOptions = MarkerOptions()
                                .position(it?.pt)
                                .icon(bitmap).zIndex(90).draggable(true)
                        // The map zooms in to 15 and the previous location marker is replaced by
                        // one with zIndex 90.
                        baiduMap?.animateMapStatus(mMapStatusUpdate)
                        overlay?.remove()
                        overlay = baiduMap?.addOverlay(markerOptions)

                        // The box's watcher is taken off while the field is filled with city,
                        // district and key joined without separators, for example
                        // "cityAdistrictBkey", so the pick starts no search of its own.
                        findViewById<EditText>(R.id.edit_keywork).removeTextChangedListener(keywordWatcher)
                        findViewById<EditText>(R.id.edit_keywork).setText(it.city + it.district + it.key)
                        // This watcher then becomes the box's watcher: it hides the old suggestion
                        // list and asks for suggestions of the current text on each change, again
                        // limited to the fixed province string.
                        keywordWatcher = object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                Log.e("dxq", "xxxx")
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                                Log.e("dxq", "xxxx")
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                                try {
                                    findViewById<RecyclerView>(R.id.recycleview).visibility = View.GONE
                                    val keyword = findViewById<EditText>(R.id.edit_keywork).text.toString()
                                    mSuggestionSearch?.requestSuggestion(object : SuggestionSearchOption() {}
                                            .keyword(keyword).city("山东省"))
                                } catch (e: Exception) {
                                }
                            }

                        }
                        findViewById<EditText>(R.id.edit_keywork).addTextChangedListener(keywordWatcher)

                    } catch (e: Exception) {
                    }
                    // Refetches the forecast for the new point. It runs even if a step in the try
                    // block above failed, because it sits outside the try.
                    getLattiveWeatherTime()
                } else {
                    Utils.showToast("经纬度不在区间范围")
                }
            } else {
                Utils.showToast("位置获取失败,请重新选择位置")
            }
        }
        // Sets a new adapter for every result set; the click handler is attached before the
        // adapter is shown.
        findViewById<RecyclerView>(R.id.recycleview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycleview).adapter = adapter
        findViewById<RecyclerView>(R.id.recycleview).visibility = View.VISIBLE
        adapter.notifyDataSetChanged()
    }

    //重写dispatchTouchEvent
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is examined. Other actions, and any down inside the search card or its
        // three input views, are dispatched normally.
        if (ev != null) {
            //判断当前事件是否为手指 按下事件
            if (ev.action == MotionEvent.ACTION_DOWN) {
                //定义一个数组，用来装 某个view的左上角在屏幕中 的位置信息
                val location = IntArray(2)

                // The same location array is reused for each view, so every pair of coordinates is
                // copied out right after its getLocationOnScreen call.
                findViewById<CardView>(R.id.card_search).getLocationOnScreen(location)
                //定义了一个 变量 左 用来等于 location数组中的 第一个值
                val x = location[0]
                val y = location[1]
                // Compares raw event coordinates with on-screen view positions. This holds only
                // while the activity window starts at the screen origin.
                if (ev.x > x && ev.x < (x + findViewById<CardView>(R.id.card_search).width) && ev.y > y && ev.y < (y + findViewById<CardView>(R.id.card_search).height)) {
                    return super.dispatchTouchEvent(ev)
                }

                // The city field, keyword field and search icon are each checked with the same
                // strict inside-rectangle test as the card.
                findViewById<EditText>(R.id.edit_city).getLocationOnScreen(location)
                //定义了一个 变量 左 用来等于 location数组中的 第一个值
                val x1 = location[0]
                val y1 = location[1]

                findViewById<EditText>(R.id.edit_keywork).getLocationOnScreen(location)
                //定义了一个 变量 左 用来等于 location数组中的 第一个值
                val worx1 = location[0]
                val worky1 = location[1]

                findViewById<ImageView>(R.id.img_serch).getLocationOnScreen(location)
                //定义了一个 变量 左 用来等于 location数组中的 第一个值
                val serchx1 = location[0]
                val serchy1 = location[1]

                if (ev.x > x1 && ev.x < (x1 + findViewById<EditText>(R.id.edit_city).width) && ev.y > y1 && ev.y < (y1 + findViewById<EditText>(R.id.edit_city).height)) {
                    return super.dispatchTouchEvent(ev)
                } else if (ev.x > worx1 && ev.x < (worx1 + findViewById<EditText>(R.id.edit_keywork).width) && ev.y > worky1 && ev.y < (worky1 + findViewById<EditText>(R.id.edit_keywork).height)) {
                    return super.dispatchTouchEvent(ev)
                } else if (ev.x > serchx1 && ev.x < (serchx1 + findViewById<ImageView>(R.id.img_serch).width) && ev.y > serchy1 && ev.y < (serchy1 + findViewById<ImageView>(R.id.img_serch).height)) {
                    return super.dispatchTouchEvent(ev)
                } else if (findViewById<CardView>(R.id.card_search).visibility == View.VISIBLE) {
                    // A down outside all of these, while the card is visible, closes the
                    // suggestion card. Returning false stops this touch from reaching the map or
                    // other views.
                    SearchViewUtils.hideRV(this, findViewById<CardView>(R.id.card_search))
                    return false
                }

            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /*
    * 经纬度转地址
    * */
    fun latlngToAddress(latlng: LatLng) {
        // Each call installs a fresh listener. The address is written only when the result has
        // both a POI list and an address. Writing into the keyword field triggers its watchers,
        // and so a suggestion search.
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
            }

            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {

                if (null != p0?.poiList) {
                    if (null != p0?.address && null != findViewById<EditText>(R.id.edit_keywork)) {
                        LogUtils.e("dxq", "p0.address:" + p0.address)
                        findViewById<EditText>(R.id.edit_keywork).setText(p0.address)
                    } else {
                        Utils.showToast("百度地图未收录此经纬度标志建筑")
                    }
                }
            }
        })
        // The reverse geocode is asynchronous, and the result arrives in the listener set above.
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng));
    }

    /*
   * 地图点击地址
   * */
    fun addClickSpot(latlng: LatLng) {
        // Puts the location marker at the given point with zIndex 100, above the ground overlay
        // and suggestion markers, and replaces the previous marker held in overlay.
        val bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ludian)
        //构建MarkerOption，用于在地图上添加Marker
        val markerOptions = MarkerOptions()
                .position(latlng)
                .icon(bitmap)
                .title("")
                .animateType(MarkerOptions.MarkerAnimateType.grow)
                .zIndex(100)
                .draggable(true)
                .animateType(MarkerOptions.MarkerAnimateType.grow)
        val mMapStatus = MapStatus.Builder()
                .build()
        val mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus)
        baiduMap?.setMapStatus(mMapStatusUpdate)

        // Only one location marker exists at a time, because the previous one is removed before
        // the new one is stored.
        overlay?.remove()
        overlay = baiduMap?.addOverlay(markerOptions)
    }

    /**
     * Chooses a forecast run from the current hour and requests roughly ten days from it. From
     * 08:00 to 19:59 it starts at today's 0800. Before 08:00 it starts at yesterday's 2000. From
     * 20:00 on it starts at today's 2000. The end is the same clock time ten days later.
     */
    fun getLattiveWeatherTime() {
        // Clearing disposes the previous forecast request, so a slow earlier answer cannot
        // overwrite this one.
        compositeDisposable.clear()
        SimpleHUD.dismiss(this)
        val hourFormat = SimpleDateFormat("HH")
        val hour = hourFormat.format(Date())
        if (hour.toInt() >= 8 && hour.toInt() < 20) {
            val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd0800")
            val startTime = simpleDateFormat2.format(Date())

            val c = Calendar.getInstance()
            // Setting DAY_OF_MONTH past the month end relies on the lenient default Calendar to
            // roll over. For example, day 25 + 10 in a 30-day month becomes the 5th of the next
            // month.
            val day = c.get(Calendar.DAY_OF_MONTH) + 10
            c.set(Calendar.DAY_OF_MONTH, day)
            val endTime = simpleDateFormat2.format(c.getTime())

            val timeRange = startTime + "," + endTime
            getLattiveWeather(timeRange)
        } else if (hour.toInt() < 8) {
            // Before 08:00 the start is yesterday at 2000, but the end is ten days after today at
            // 2000. For example, at 05:00 on day 12 the range is day 11 2000 to day 22 2000.
            val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd2000")
            val c = Calendar.getInstance()
            c.setTime(Date())
            c.add(Calendar.DATE, -1)
            var startTime = simpleDateFormat2.format(c.getTime())

            val endc = Calendar.getInstance()
            val day = endc.get(Calendar.DAY_OF_MONTH) + 10
            endc.set(Calendar.DAY_OF_MONTH, day)
            val endTime = simpleDateFormat2.format(endc.getTime())

            val timeRange = startTime + "," + endTime
            getLattiveWeather(timeRange)
        } else {
            // From 20:00 on, the start is today at 2000 and the end is ten days later at 2000.
            val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd2000")
            var startTime = simpleDateFormat2.format(Date())

            val c = Calendar.getInstance()
            val day = c.get(Calendar.DAY_OF_MONTH) + 10
            c.set(Calendar.DAY_OF_MONTH, day)
            val endTime = simpleDateFormat2.format(c.getTime())

            val timeRange = startTime + "," + endTime
            getLattiveWeather(timeRange)
        }
    }

    /**
     * Requests u, v, pre_3h and temp for the given "start,end" range at the current coordinates.
     * It then rebuilds the pages from the response.
     */
    fun getLattiveWeather(time: String) {
        val retrofit = RetrofitU.createApi()
        val weatherNet = retrofit.create(WeatherNet::class.java)
        // A null mLon or mLat would be sent as the text "null". The token comes from MyApp at the
        // time of each call.
        weatherNet.getLattive(time, mLon.toString(), mLat.toString(), "u,v,pre_3h,temp", MyApp.getSaveToken())?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : BaseRxObser<List<LattiveWeatherModel>>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                SimpleHUD.dismiss(this@LattiveWeatherActivity)
            }

            override fun onComplete() {
                super.onComplete()
            }

            // Registering the subscription lets the next getLattiveWeatherTime cancel this
            // request.
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                compositeDisposable.add(d)
            }

            override fun onNext(beforTimes: List<LattiveWeatherModel>?) {
                super.onNext(beforTimes)
                SimpleHUD.dismiss(this@LattiveWeatherActivity)
                try {
                    // An empty or null response leaves the existing pages unchanged, and any
                    // exception while building pages is swallowed.
                    if (null != beforTimes && beforTimes.size != 0) {
                        // Every key maps to the same uList object holding all items in response
                        // order. The repeated puts in the loop only overwrite that same reference.
                        var mMap = HashMap<String, ArrayList<LattiveWeatherModel>>()
                        var uList = ArrayList<LattiveWeatherModel>()
                        for (itemData in beforTimes) {
                            uList.add(itemData)
                            mMap.put("time", uList)
                            mMap.put("u", uList)
                            mMap.put("v", uList)
                            mMap.put("pre_3h", uList)
                            mMap.put("temp", uList)
                        }
                        fragmentList?.clear()
                        // On the first response only, the spinner starts from the first of the
                        // first eight items whose time is later than now. If none is, the spinner
                        // is never set up.
                        if (ifFirst) {
                            ifFirst = false;
                            val dateIng = Date()
                            for (i in 0 until 8) {
                                val date = simpleDateFormat.parse(mMap["time"]!![i].time)
                                if (dateIng.time < date.time) {
                                    initSpinner(mMap["time"]!![i].time!!)
                                    break
                                }
                            }
                        }
                        // Up to ten pages of eight items each. Because all four lists are one
                        // object, each getPageList call that drops the first eight items also
                        // advances the others. A call with fewer than eight items left fails
                        // inside its own try and adds no page.
                        for (i in 0 until 10) {
                            getPageList(mMap["u"]!!, mMap["v"]!!, mMap["pre_3h"]!!, mMap["temp"]!!, mMap)
                        }
                        // Builds or refreshes the pager only after all pages are in fragmentList.
                        initFragment()
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /*  接口调用
  * */
    private fun getEmployNum() {
        // Sends the user id, the fixed value "9" and the user's stored region fields from the
        // "city" preferences. The response and any error are ignored.
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        // 1.获取retrofit的api
        val retrofit = RetrofitU.create()
        // 2.创建访问接口的类
        val homeNet = retrofit.create<HomeNet>(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "9", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(value: Return?) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /*
   * 新的张数
   * */
    fun getPageList(uList: ArrayList<LattiveWeatherModel>, vList: ArrayList<LattiveWeatherModel>, windList: ArrayList<LattiveWeatherModel>, tempList: ArrayList<LattiveWeatherModel>, mMap: HashMap<String, ArrayList<LattiveWeatherModel>>) {
        // Builds one pager page from the first eight entries of the lists passed in, keeping only
        // those later than now, and then removes those eight entries so that the next call starts
        // at the following eight.
        try {
            var mUList = ArrayList<LattiveWeatherModel>()
            var mVList = ArrayList<LattiveWeatherModel>()
            var mWindList = ArrayList<LattiveWeatherModel>()
            var mTempList = ArrayList<LattiveWeatherModel>()
            var imgPathList = ArrayList<LattLiveImageTypeModel>()

            val lattFragmentItem = Fragment_LatticeItem()
            val dateIng = Date()
            // Entries at or before the current time are left out. A page may therefore hold fewer
            // than eight slots, or none, and is still added.
            for (i in 0 until 8) {
                val date = simpleDateFormat.parse(uList[i].time)
                if (dateIng.time < date.time) {
                    mUList.add(uList[i])
                    mVList.add(vList[i])
                    mWindList.add(windList[i])
                    mTempList.add(tempList[i])
                    imgPathList.add(getImagePathByTime(uList[i].time!!))
                }
            }
            // Removal happens only after all eight reads succeed. With fewer than eight items, the
            // read throws first, nothing is removed and no page is added.
            for (i in 0 until 8) {
                uList.removeAt(0)
            }
            // Stores the lists back under their keys. Since they are the same object as uList, the
            // caller's map sees the shortened list as well.
            mMap.put("u", uList)
            mMap.put("v", vList)
            mMap.put("pre_3h", windList)
            mMap.put("temp", tempList)
            lattFragmentItem.windList = mWindList
            lattFragmentItem.uList = mUList
            lattFragmentItem.vList = mVList
            lattFragmentItem.tempList = mTempList
            lattFragmentItem.imgPathList = imgPathList
            // Clicking a slot inside the page puts that slot's image on the map.
            lattFragmentItem.itemClickUnit { addImageToMap(it) }
            fragmentList?.add(lattFragmentItem);
        } catch (e: Exception) {
        }
    }


    /*
    * 根据时间获取path
    * */
    fun getImagePathByTime(time: String): LattLiveImageTypeModel {
        // Builds the temperature, precipitation and wind image URLs for a slot time. The directory
        // comes from the current run (08 or 20 by the current hour), and the file name comes from
        // the slot time.
        var timeDate: String
        val date = simpleDateFormat.parse(time)
        var simpleDateTime = SimpleDateFormat("yyyyMMddHH00")
        var hourFormat = SimpleDateFormat("HH")
        var hour = hourFormat.format(Date())
        // The same hour split as getLattiveWeatherTime, so the image directory matches the run the
        // data was requested from.
        if (hour.toInt() >= 8 && hour.toInt() < 20) {
            hour = "08"
            val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd0800")
            timeDate = simpleDateFormat2.format(Date())
        } else if (hour.toInt() < 8) {
            hour = "20"
            val c = Calendar.getInstance()
            c.setTime(Date())
            c.add(Calendar.DATE, -1)
            timeDate = simpleDateTime.format(c.getTime())
        } else {
            hour = "20"
            val simpleDateFormat2 = SimpleDateFormat("yyyyMMdd2000")
            timeDate = simpleDateFormat2.format(Date())
        }
        // The run date is parsed with the twelve-digit pattern and split into year, month and day.
        // Calendar.MONTH is zero-based, hence the +1.
        calendar.setTime(simpleDateFormat.parse(timeDate))
        val year = calendar.get(Calendar.YEAR)
        var month: String = calendar.get(Calendar.MONTH).toString()
        // Month and day are padded to two digits. For example, MONTH 0 becomes "01" and day 7
        // becomes "07".
        month = (month.toInt() + 1).toString()
        if (month.length == 1) {
            month = "0" + month
        }
        var day: String = calendar.get(Calendar.DAY_OF_MONTH).toString()
        var imageTypeInfo = LattLiveImageTypeModel()
        if (day.length == 1) {
            day = "0" + day
        }
        if (hour.toInt() < 8) {
            val cc = Calendar.getInstance()
            cc.setTime(date)
            cc.add(Calendar.DATE, -1)
            val dateFormat = SimpleDateFormat("yyyyMMddHH00")
            val time_ershi = dateFormat.format(cc.getTime())
            imageTypeInfo.temp = SharedPreferencesUtils.LATTYBIMGAGEPATH + year + "/" + month + "/" + day + "/temp/" + hour + "/" + time_ershi + ".png"
            imageTypeInfo.pre_3h = SharedPreferencesUtils.LATTYBIMGAGEPATH + year + "/" + month + "/" + day + "/pre_3h/" + hour + "/" + time_ershi + ".png"
            imageTypeInfo.uv = SharedPreferencesUtils.LATTYBIMGAGEPATH + year + "/" + month + "/" + day + "/uv/" + hour + "/" + time_ershi + "s.png"
        } else {
            // URL shape: base + year/MM/dd/<layer>/<run hour>/<slot time>.png, where the uv
            // layer's file ends in "s.png". For example, with run hour "20", temp is base +
            // "yyyy/MM/dd/temp/20/" + time + ".png".
            imageTypeInfo.temp = SharedPreferencesUtils.LATTYBIMGAGEPATH + year + "/" + month + "/" + day + "/temp/" + hour + "/" + time + ".png"
            imageTypeInfo.pre_3h = SharedPreferencesUtils.LATTYBIMGAGEPATH + year + "/" + month + "/" + day + "/pre_3h/" + hour + "/" + time + ".png"
            imageTypeInfo.uv = SharedPreferencesUtils.LATTYBIMGAGEPATH + year + "/" + month + "/" + day + "/uv/" + hour + "/" + time + "s.png"
        }
        return imageTypeInfo
    }

    /*
    * 初始化碎片
    * */
    fun initFragment() {
        // The adapter is created once around fragmentList. Later responses clear and refill that
        // same list and call notifyDataSetChanged.
        if (vpAdapter == null) {
            vpAdapter = LattiveAdapter(supportFragmentManager, fragmentList)
        }
        // Assigning the adapter again each time resets the pager to its first page.
        findViewById<ViewPager>(R.id.vp_YB).adapter = vpAdapter
        // Selecting a page shows the first slot image of that page. Pages with no future slots
        // leave the map unchanged.
        findViewById<ViewPager>(R.id.vp_YB).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                if (fragmentList?.get(position)?.imgPathList != null && fragmentList?.get(position)?.imgPathList!!.size >= 1) {
                    addImageToMap(fragmentList?.get(position)?.imgPathList!![0])
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                Log.e("dxq", "xx")
            }

            override fun onPageScrollStateChanged(state: Int) {
                Log.e("dxq", "xx")
            }
        })
        vpAdapter?.notifyDataSetChanged()
    }

    /**
     * Cancels the forecast request, releases both searches, forwards destruction to the MapView
     * and turns the custom map style back off, after enabling it in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        mSuggestionSearch?.destroy()
        MapView.setMapCustomEnable(false);
        findViewById<MapView>(R.id.lattiveWeatherMap).onDestroy()
        geoCoder.destroy()
    }

    /**
     * The MapView needs the activity's pause and resume calls passed on.
     */
    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.lattiveWeatherMap).onPause()
    }

    /**
     * Also undoes the snapshot swap made for sharing, so the live map is shown again when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.lattiveWeatherMap).onResume()
        findViewById<MapView>(R.id.lattiveWeatherMap).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.img_tihuanMap).visibility = View.GONE
    }

    /**
     * Lists search suggestions. Each row shows city, district and key, and a tap passes that
     * suggestion to the handler that InitRecyData set.
     */
    class SearchRecAdapter(mlist: List<SuggestionResult.SuggestionInfo>) : RecyclerView.Adapter<SearchRecAdapter.MHolder>() {
        var list: List<SuggestionResult.SuggestionInfo> = mlist
        /**
         * Defaults to a no-op, so taps do nothing until itemClickUnit is called.
         */
        var itemClickUnit: (v: SuggestionResult.SuggestionInfo) -> Unit = {}

        fun itemClickUnit(itemClickDoing: (v: SuggestionResult.SuggestionInfo) -> Unit = {}) {
            itemClickUnit = itemClickDoing
        }

        override fun onBindViewHolder(p0: MHolder?, p1: Int) {
            p0?.tvContent?.setText(list.get(p1).city + list.get(p1).district + list.get(p1).key)
            // The listener captures p1, the position when the row was bound, and passes the
            // suggestion at that index.
            p0?.tvContent?.setOnClickListener {
                itemClickUnit(list.get(p1))
            }
        }

        override fun onCreateViewHolder(p0: ViewGroup?, p1: Int): MHolder {
            return MHolder(LayoutInflater.from(p0?.context).inflate(R.layout.serchitem, p0, false))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            /**
             * Requires a non-null item view and throws if the layout lacks a view with this id.
             */
            var tvContent: TextView = itemView!!.findViewById(com.qmuiteam.qmui.R.id.content)

        }
    }
}
