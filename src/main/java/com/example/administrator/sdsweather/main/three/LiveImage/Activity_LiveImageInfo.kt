/*
 * Shows one station's live camera images from the last 24 hours in a horizontal cycling pager,
 * each paired with the observation record taken at the same time. initView reads the station id
 * and name from the launching intent, builds hour-aligned start and end times, and calls
 * getLiveimage. getLiveimage fetches the images grouped by station key and then passes that map to
 * getLiveData. getLiveData fetches observation records for the same window, joins them to the
 * images by datatime, sorts the timestamps newest first and gives them to HorizontalPagerAdapter.
 * Both requests add their subscriptions to sDisposable, which onDestroy clears.
 */
package com.example.administrator.sdsweather.main.three.LiveImage

import android.animation.LayoutTransition
import android.os.Build
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.customview.CycleViewPager.HorizontalPagerAdapter
import com.example.administrator.sdsweather.model.LiveImageDataModel
import com.example.administrator.sdsweather.model.LiveImageModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.gigamole.infinitecycleviewpager.HorizontalInfiniteCycleViewPager
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Date
import java.util.HashMap

import okhttp3.ResponseBody

import org.json.JSONArray
import org.json.JSONObject

class Activity_LiveImageInfo : BaseActivity() {
    override fun onClick(v: View?) {
        TODO("not implemented")
    }

    /**
     * Holds the subscriptions of both requests so onDestroy can drop them; clear() disposes them
     * and keeps the container usable for later adds.
     */
    internal val sDisposable = CompositeDisposable()
    /**
     * Filled from intent extras in initView. sitenName is copied into every pager item, and an
     * empty stationId leaves the stationId parameter out of both requests.
     */
    var stationId = ""
    var sitenName = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_imageinfo)
        // The action bar is hidden; navigation back goes through iv_back, wired in initView.
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }

        // Uses the view with id top as the status bar placeholder, so the layout content starts
        // below the status bar.
        ImmersionBar.with(this)
                .statusBarView(findViewById<View>(R.id.top))
                .init()
        // Must run after setContentView, because both calls look up views in the inflated layout.
        initTransition()
        initView()
    }

    fun initTransition() {
        // getLayoutTransition is only non-null when lin_readMain has a LayoutTransition, for
        // example through animateLayoutChanges in the layout, so that layout must keep one.
        val transition = findViewById<RelativeLayout>(R.id.lin_readMain).getLayoutTransition()
        // The CHANGING transition type exists from API 16, hence the guard. It animates children
        // whose bounds change for reasons other than being added or removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            transition.enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing pending requests stops their callbacks from touching the views and HUD of a
        // destroyed activity.
        sDisposable.clear()
    }

    fun initView() {

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // The caller must supply both extras, because the fields they are assigned to are non-null
        // Strings.
        this.stationId = intent.getStringExtra("stationId")
        this.sitenName = intent.getStringExtra("sitenName")
        // The digits 0000 are literal text in the pattern, so minutes and seconds are always zero.
        // For example, at 14:37 the end time ends in 140000, which truncates it to the hour.
        val sim = SimpleDateFormat("yyyyMMddHH0000")
        val nowDate = Date()
        val endTime = sim.format(nowDate)
        val c = Calendar.getInstance()
        c.time = nowDate
        // Calendar handles day, month and year rollover, so the start is exactly 24 hours before
        // the hour-truncated end.
        c.add(Calendar.HOUR_OF_DAY, -24)  //往前推一天的时间
        val startTime = sim.format(c.time).toString()

        getLiveimage(this.stationId, startTime, endTime)
    }

    /**
     * 查询站点实景图片
     * **/
    fun getLiveimage(stationId: String, startTime: String, endTime: String) {
        // The HUD is shown before the network check, so every branch after this has to dismiss it;
        // the offline branch does so directly.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (NetWorkAndGpsUtil.netState()) {
            val retrofit = RetrofitU.create()
            val weatherNet = retrofit.create(WeatherNet::class.java)
            val map = HashMap<String, String>()
            // The time parameters are always sent as yyyyMMddHH0000 strings, while the station
            // filter is only added when an id is known.
            if (stationId != "") {
                map["stationId"] = stationId
            }
            map["startTimeStr"] = startTime
            map["endTimeStr"] = endTime

            // The HTTP call runs on the io scheduler, and results are delivered on the main
            // thread, so the callbacks can touch views, the HUD and toasts.
            weatherNet.getLiveImageBySite(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<ResponseBody> {
                        override fun onSubscribe(d: Disposable) {
                            sDisposable.add(d)
                        }

                        override fun onNext(value: ResponseBody) {
                            // bytes() reads the whole body and closes it; the bytes are decoded
                            // with the platform default charset.
                            val s = value.bytes()
                            val json = String(s)

                            // An empty body or an empty JSON object counts as no records.
                            if ("" != json && "{}" != json) {
                                val jsonObject = JSONObject(json)
                                // The response has a status string e, where "1" means success, and
                                // an object o whose keys each map to a JSON array of image
                                // records.
                                val eStr: String = jsonObject.getString("e")
                                val siteMap = hashMapOf<String, ArrayList<LiveImageModel>>()
                                // Any status other than "1" still goes on to getLiveData, with an
                                // empty siteMap, so the observation request runs either way.
                                if ("1" == eStr) {
                                    //解析数据
                                    val pathObj: JSONObject = jsonObject.getJSONObject("o")
                                    val key: MutableIterator<String> = pathObj.keys()
                                    val gson = Gson()
                                    while(key.hasNext()) {
                                        val itemKey = key.next()
                                        val itemArray: JSONArray = pathObj.getJSONArray(itemKey)
                                        val siteInfoList = arrayListOf<LiveImageModel>()
                                        // When the array is empty the range 0..-1 is empty and the
                                        // list stays empty. Each element is read back as a JSON
                                        // string and deserialized by Gson.
                                        for(i in 0..itemArray.length()-1){
                                            //对每个对象进行拼装
                                            val data = gson.fromJson(itemArray.getString(i), LiveImageModel::class.java)
                                            siteInfoList.add(data)
                                        }
                                        siteMap.put(itemKey, siteInfoList)
                                    }
                                    //查询站点数据
                                    getLiveData(siteMap, startTime, endTime, stationId)
                                } else {
                                    //查询站点数据
                                    getLiveData(siteMap, startTime, endTime, stationId)
                                    SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                                }
                            } else {
                                SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                                Utils.showToast("暂无记录")
                            }

                        }

                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                            Utils.showToast("暂无记录")
                        }

                        // Runs after onNext has returned, so the HUD closes once this response is
                        // handled.
                        override fun onComplete() {
                            SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                        }
                    })


        } else {
            Toast.makeText(this, "联网失败!请检查网络!", Toast.LENGTH_SHORT).show()
            SimpleHUD.dismiss(this)
        }
    }

    /**
     * 查询返回原始数据
     * **/
    fun getLiveData(imageMap: HashMap<String, ArrayList<LiveImageModel>>, startTime: String, endTime: String, stationId: String){
        // Sends the same parameters as getLiveimage, so images and observation records cover the
        // same station and the same time window.
        val retrofit = RetrofitU.create()
        var weatherNet = retrofit.create(WeatherNet::class.java)
        val map = HashMap<String, String>()
        if (stationId != "") {
            map["stationId"] = stationId
        }
        map["startTimeStr"] = startTime
        map["endTimeStr"] = endTime

        weatherNet.getLiveDataBySite(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {

                    override fun onSubscribe(d: Disposable) {
                        sDisposable.add(d)
                    }

                    override fun onNext(value: ResponseBody) {
                        val s = value.bytes()
                        val json = String(s)

                        if ("" != json && "{}" != json) {
                            val jsonObject = JSONObject(json)
                            val eStr: String = jsonObject.getString("e")
                            val siteDataMap = hashMapOf<String, ArrayList<LiveImageDataModel>>()
                            // Parsed the same way as the image response, except into
                            // LiveImageDataModel lists. A status other than "1" leaves siteDataMap
                            // empty.
                            if ("1" == eStr) {
                                //解析数据
                                val pathObj: JSONObject = jsonObject.getJSONObject("o")
                                val key: MutableIterator<String> = pathObj.keys()
                                val gson = Gson()
                                while(key.hasNext()) {
                                    val itemKey = key.next()
                                    val itemArray: JSONArray = pathObj.getJSONArray(itemKey)
                                    val siteInfoList = arrayListOf<LiveImageDataModel>()
                                    for(i in 0..itemArray.length()-1){
                                        //对每个对象进行拼装
                                        val data = gson.fromJson(itemArray.getString(i), LiveImageDataModel::class.java)
                                        siteInfoList.add(data)
                                    }
                                    siteDataMap.put(itemKey, siteInfoList)
                                }
                            }
                            if(imageMap.keys.size == 0 && siteDataMap.keys.size == 0){
                                Utils.showToast("暂无数据")
                            } else{
                                var siteStr = ""
                                // Uses the image keys when there are any, and otherwise the data
                                // keys. Only the first key in HashMap iteration order is used, so
                                // exactly one station's items are shown. Example: imageMap {"A":
                                // [...]} gives siteStr "A".
                                var allKey = imageMap.keys
                                if(imageMap.keys.size != 0){
                                    allKey = imageMap.keys
                                } else if(siteDataMap.keys.size != 0){
                                    allKey = siteDataMap.keys
                                }
                                if(allKey.size >= 1){
                                    for(item in allKey){
                                        siteStr = item
                                        break
                                    }

                                    val imageList = imageMap.get(siteStr)
                                    val dataList = siteDataMap.get(siteStr)

                                    // infoMap is keyed by datatime. Each value holds the image,
                                    // its time, the station name and the station id. If two images
                                    // share a datatime, the later one in the list replaces the
                                    // earlier one.
                                    val infoMap = hashMapOf<String, HashMap<String, Any>>()

                                    if(imageList != null){
                                        if(imageList!!.size >= 1){
                                            for(i in 0..imageList!!.size-1){
                                                val itemMap = hashMapOf<String, Any>()
                                                itemMap.put("image", imageList.get(i))
                                                itemMap.put("time", imageList.get(i).datatime)
                                                itemMap.put("sitenName", sitenName)
                                                itemMap.put("sitenId", stationId)
                                                infoMap.put(imageList.get(i).datatime, itemMap)
                                            }
                                        }
                                    }

                                    // A data record is attached only when an image with the same
                                    // datatime already exists. Example: images at T1 and T2 with
                                    // data at T2 and T3 give T1 with the image only and T2 with
                                    // both; T3 is dropped.
                                    if(dataList != null){
                                        if(dataList!!.size >= 1){
                                            for(i in 0..dataList!!.size-1){
                                                val item = dataList.get(i)
                                                if(infoMap.containsKey(item.datatime)){
                                                    val itemMap = infoMap.get(item.datatime)!!
                                                    itemMap.put("data", dataList.get(i))
                                                    infoMap.put(item.datatime, itemMap)
                                                }

                                            }
                                        }
                                    }

                                    // The collected time values are the same strings as the
                                    // infoMap keys, because each entry is stored under its own
                                    // time.
                                    var allInfoList = arrayListOf<String>()
                                    for (key in infoMap.keys){
                                        if(infoMap.get(key) != null){
                                            val o2 = infoMap.get(key)!!

                                            allInfoList.add(o2.get("time").toString())
                                        }

                                    }

                                    // 时间较新的排在前面
                                    Collections.sort(allInfoList, object : Comparator<String> {

                                        // Both strings are parsed as yyyyMMddHHmmss, and the
                                        // earlier time returns 1 so it sorts after the later one.
                                        // Example: p1 ending 130000 and p2 ending 140000 returns
                                        // 1, which puts p2 first.
                                        override fun compare(p1: String, p2: String): Int{
                                            var sim = SimpleDateFormat("yyyyMMddHHmmss");
                                            val p1Data = sim.parse(p1)
                                            val p2Data = sim.parse(p2)
                                            return if(p1Data.time < p2Data.time){
                                                1
                                            } else{
                                                -1
                                            }
                                        }
                                    })

                                    val pager = findViewById<HorizontalInfiniteCycleViewPager>(R.id.liveImagePapger)
                                    // The adapter gets the sorted keys for ordering and infoMap
                                    // for the content of each page.
                                    pager.adapter = HorizontalPagerAdapter(this@Activity_LiveImageInfo, false, allInfoList, infoMap)
                                    // The listener only logs scroll and selection events and has
                                    // no effect on the pager.
                                    findViewById<HorizontalInfiniteCycleViewPager>(R.id.liveImagePapger).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                                        override fun onPageScrollStateChanged(state: Int) {
                                            Log.e("LiveImageInfo", "onPageScrollStateChanged")
                                        }

                                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                            Log.e("LiveImageInfo", "onPageScrolled")
                                        }

                                        override fun onPageSelected(position: Int) {
                                            Log.e("LiveImageInfo", "onPageSelected")
                                        }
                                    })

                                } else{
                                    Utils.showToast("暂无数据")
                                }
                            }
                            // Reached after the pager is set up or a no-data toast is shown, and
                            // closes the loading HUD in both cases.
                            SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                        } else {
                            Utils.showToast("暂无记录")
                        }

                    }

                    // Dismisses the HUD and shows the no-records toast when the request fails.
                    override fun onError(e: Throwable) {
                        SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                        Utils.showToast("暂无记录")
                    }

                    override fun onComplete() {
                        SimpleHUD.dismiss(this@Activity_LiveImageInfo)
                    }
                })

    }



}
