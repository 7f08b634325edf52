/*
 * Shows a ten-day weather-disaster outlook for the user's stored location. Once the activity
 * exists, the stored latitude and longitude go to a reverse geocode. The first POI's city in the
 * result picks a region id, which drives a network request. The response fills six hazard columns
 * and a date column, each in its own RecyclerView. The geocode listener calls getChangeGuiZaiHai
 * on both its normal and its catch path, so a default id is used when no city matches. The
 * fragment keeps one GeoCoder for its whole life and one live request subscription, released in
 * onDestroy and onDestroyView.
 */
package com.example.administrator.sdsweather.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.two.changguiZaiHai.changguiZaiHaiActivity
import com.example.administrator.sdsweather.model.ChangGuiZaiHaiModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * The order is fixed by the callbacks: onActivityCreated starts the geocode, its callback starts
 * the request, and the request's onNext draws the lists; onDestroyView and onDestroy release the
 * last two.
 */
class NQZHFragment : Fragment() {


    /**
     * Set to true just before a usable response is drawn, and back to false when the response has
     * no data or when drawing throws.
     */
    var lodined = false

    /**
     * Created with the fragment instance rather than with its view, so it survives view
     * re-creation and is released only in onDestroy.
     */
    val geoCoder = GeoCoder.newInstance()

    /**
     * Holds the subscription of the most recent disaster request, so a newer request or view
     * teardown can cancel it.
     */
    private var zaiHaiDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_nqzh, container, false)
    }

    override fun onDestroyView() {
        // Cancelling here stops a late response from reaching setZaiHaiView after the layout it
        // writes into has been torn down.
        zaiHaiDisposable?.dispose()
        zaiHaiDisposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Releases the geocoder; reverseGeoCode must not be called on it after this.
        geoCoder.destroy()
        super.onDestroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
        val latDouble = lat.toDouble()
        val lonDouble = lon.toDouble()
        val latlng = LatLng(latDouble, lonDouble)
        //经纬度转地址
        latlngToAddress(latlng)
    }

    /**
     * 经纬度反解析为地址
     */
    fun latlngToAddress(latlng: LatLng) {
        // A missing or empty stored id falls back to "1". The listener below captures this var, so
        // a city match overwrites it and no match leaves it as is.
        var regionId = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext, "regionid", "regionid") //  地区 id
        if (regionId == null || regionId == "") {
            regionId = "1"
        }

        // The listener is installed before the request is made so the result has somewhere to go,
        // and it replaces any earlier listener on this geocoder. Only the reverse-geocode callback
        // is used.
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
            }

            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                try {
                    if (result != null) {
                        if (result.poiList != null) {
                            if (result.poiList.size >= 1) {
                                //取第一个 POI 所在城市
                                val cityName = result.poiList[0].city
                                // The city is tested against a fixed list of city-name substrings
                                // in order, and the first hit sets regionId; with no hit the
                                // stored or default id stays.
                                if (cityName.contains("济南")) {
                                    regionId = "2"
                                } else if (cityName.contains("青岛")) {
                                    regionId = "14"
                                } else if (cityName.contains("淄博")) {
                                    regionId = "26"
                                } else if (cityName.contains("枣庄")) {
                                    regionId = "36"
                                } else if (cityName.contains("东营")) {
                                    regionId = "44"
                                } else if (cityName.contains("烟台")) {
                                    regionId = "51"
                                } else if (cityName.contains("潍坊")) {
                                    regionId = "65"
                                } else if (cityName.contains("济宁")) {
                                    regionId = "79"
                                } else if (cityName.contains("泰安")) {
                                    regionId = "92"
                                } else if (cityName.contains("威海")) {
                                    regionId = "100"
                                } else if (cityName.contains("日照")) {
                                    regionId = "106"
                                } else if (cityName.contains("临沂")) {
                                    regionId = "116"
                                } else if (cityName.contains("德州")) {
                                    regionId = "130"
                                } else if (cityName.contains("聊城")) {
                                    regionId = "143"
                                } else if (cityName.contains("滨州")) {
                                    regionId = "153"
                                } else if (cityName.contains("菏泽")) {
                                    regionId = "162"
                                }

                            }
                        }
                    }
                    // Reached whether or not a city matched, so a request is made with whatever
                    // regionId holds at this point.
                    getChangeGuiZaiHai(regionId)


                } catch (e: Exception) {
                    Log.e("dxq", "e:" + e.message)
                    // Any failure while reading the result, such as a null city name, still sends
                    // the request with the id set so far.
                    getChangeGuiZaiHai(regionId)
                }

            }
        })

        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(latlng))

    }


    fun getChangeGuiZaiHai(regionId: String) {


        // A fresh service is built on each call. The request runs on the io scheduler and results
        // arrive on the main thread, which the view updates in setZaiHaiView need.
        val retrofit = RetrofitU.create()
        val main = retrofit.create(UserNet::class.java)
        main.getChangGuiZaiHai(regionId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ChangGuiZaiHaiModel> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        // Disposing the previous subscription first means only the newest request
                        // can deliver; a slower, older response is dropped.
                        zaiHaiDisposable?.dispose()
                        zaiHaiDisposable = d

                    }

                    override fun onNext(fore: ChangGuiZaiHaiModel) {
                        // Drawing happens only when e equals 1 and o is present. Every other reply
                        // shows the same low-likelihood toast and clears lodined.
                        if (fore.e == 1) {
                            if (fore.o != null) {
                                lodined = true
                                setZaiHaiView(fore)

                            } else {
                                Utils.showToast("未来十天气象灾害发生几率较小")
                                lodined = false
                            }
                        } else {
                            Utils.showToast("未来十天气象灾害发生几率较小")
                            lodined = false
                        }


                    }

                    // A network or parse error shows a failure message. lodined
                    // is left as it was.
                    override fun onError(t: Throwable) {
                        Utils.showToast("获取气象灾害数据失败")
                    }

                })

    }


    /**
     * Builds one column of strings per hazard plus a date column. Each is bound to its own
     * vertical RecyclerView through the adapter nested in changguiZaiHaiActivity, with the second
     * argument as the column label. Sections run in order, so if one throws, those before it stay
     * bound and the later ones are skipped.
     */
    fun setZaiHaiView(fore: ChangGuiZaiHaiModel) {
        try {

            var dayuList = mutableListOf<String>()
            // Each item's baifenNum becomes one row. The baoxue and lianyin lists are padded with
            // "0": with 3 items addSize is 6, and 0..6 adds 7 rows, giving 10. With 10 or more
            // items the range is empty and nothing is added.
            if (fore.o.baoxue != null && fore.o.baoxue.size >= 1) {
                for (item in fore.o.baoxue) {
                    dayuList.add(item.baifenNum)
                }
                var addSize = 10 - dayuList.size - 1
                for (i in 0..addSize) {
                    dayuList.add("0")
                }
            } else {
                // With no items, 0..10 is inclusive and adds eleven "0" rows.
                for (i in 0..10) {
                    dayuList.add("0")
                }
            }

            val dayuAdapter = changguiZaiHaiActivity.ActivityRecAdapter(dayuList, "暴雪")
            val dayuLinerMan = LinearLayoutManager(activity)
            dayuLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiDayuRv).layoutManager = dayuLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiDayuRv).adapter = dayuAdapter
            dayuAdapter.notifyDataSetChanged()


            var baoyuList = mutableListOf<String>()
            // A non-empty baoyu list is used as it comes, with no padding; the same holds for
            // dafeng, gaowen and qiangjiangwen below.
            if (fore.o.baoyu != null && fore.o.baoyu.size >= 1) {
                for (item in fore.o.baoyu) {
                    baoyuList.add(item.baifenNum)
                }
            } else {
                for (i in 0..10) {
                    baoyuList.add("0")
                }
            }
            val baoyuAdapter = changguiZaiHaiActivity.ActivityRecAdapter(baoyuList, "暴雨")
            val baoyuLinerMan = LinearLayoutManager(activity)
            baoyuLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiBaoYuRv).layoutManager = baoyuLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiBaoYuRv).adapter = baoyuAdapter
            baoyuAdapter.notifyDataSetChanged()


            var lianyinyuyuList = mutableListOf<String>()
            if (fore.o.lianyin != null && fore.o.lianyin.size >= 1) {
                for (item in fore.o.lianyin) {
                    lianyinyuyuList.add(item.baifenNum)
                }

                var addSize = 10 - lianyinyuyuList.size - 1
                for (i in 0..addSize) {
                    lianyinyuyuList.add("0")
                }
            } else {
                for (i in 0..10) {
                    lianyinyuyuList.add("0")
                }
            }
            val lianyinyuAdapter = changguiZaiHaiActivity.ActivityRecAdapter(lianyinyuyuList, "连阴雨")
            val dabaoyuLinerMan = LinearLayoutManager(activity)
            dabaoyuLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiDaBaoYuRv).layoutManager = dabaoyuLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiDaBaoYuRv).adapter = lianyinyuAdapter
            lianyinyuAdapter.notifyDataSetChanged()


            var dafengList = mutableListOf<String>()
            if (fore.o.dafeng != null && fore.o.dafeng.size >= 1) {
                for (item in fore.o.dafeng) {
                    dafengList.add(item.baifenNum)
                }
            } else {
                for (i in 0..10) {
                    dafengList.add("0")
                }
            }
            val dafengAdapter = changguiZaiHaiActivity.ActivityRecAdapter(dafengList, "大风")
            val dafengLinerMan = LinearLayoutManager(activity)
            dafengLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiDaFengRv).layoutManager = dafengLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiDaFengRv).adapter = dafengAdapter
            dafengAdapter.notifyDataSetChanged()


            var gaowenList = mutableListOf<String>()
            if (fore.o.gaowen != null && fore.o.gaowen.size >= 1) {
                for (item in fore.o.gaowen) {
                    gaowenList.add(item.baifenNum)
                }

            } else {
                for (i in 0..10) {
                    gaowenList.add("0")
                }
            }
            val gaowenAdapter = changguiZaiHaiActivity.ActivityRecAdapter(gaowenList, "高温")
            val gaowenLinerMan = LinearLayoutManager(activity)
            gaowenLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiGaowenRv).layoutManager = gaowenLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiGaowenRv).adapter = gaowenAdapter
            gaowenAdapter.notifyDataSetChanged()


            var qiangjiangwenList = mutableListOf<String>()
            if (fore.o.qiangjiangwen != null && fore.o.qiangjiangwen.size >= 1) {
                for (item in fore.o.qiangjiangwen) {
                    qiangjiangwenList.add(item.baifenNum)
                }

            } else {
                for (i in 0..10) {
                    qiangjiangwenList.add("0")
                }
            }
            val qiangjiangwenAdapter = changguiZaiHaiActivity.ActivityRecAdapter(qiangjiangwenList, "强降温")
            val qiangjiangwenLinerMan = LinearLayoutManager(activity)
            qiangjiangwenLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiQiangJiangWenRv).layoutManager = qiangjiangwenLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiQiangJiangWenRv).adapter = qiangjiangwenAdapter
            qiangjiangwenAdapter.notifyDataSetChanged()


            // Server dates arrive in yyyyMMdd form and are shown as MM-dd.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
            val toSimpleDateFormat = SimpleDateFormat("MM-dd")
            var timeList = mutableListOf<String>()
            // The date column follows the dafeng list only: one row per dafeng item, in the same
            // order, taken from its zaiHaiLuoQu.date.
            if (fore.o.dafeng != null && fore.o.dafeng.size >= 1) {
                for (item in fore.o.dafeng) {

                    val zaiHaiLuoQu = item.zaiHaiLuoQu
                    // parse throws on text not in yyyyMMdd form, which drops into the catch below
                    // while the hazard columns stay bound.
                    val parse = simpleDateFormat.parse(zaiHaiLuoQu.date)
                    val date = toSimpleDateFormat.format(parse)
                    timeList.add(date)

                }
            } else {
                // Without dafeng data the column counts forward from today: eleven dates, today
                // and the next ten, one calendar day per row.
                val nowDate = Date()
                val cal = Calendar.getInstance()
                cal.time = nowDate
                for (i in 0..10) {
                    val date = toSimpleDateFormat.format(cal.time)
                    timeList.add(date)
                    cal.add(Calendar.DATE, 1)
                }

            }
            val timeAdapter = changguiZaiHaiActivity.ActivityRecAdapter(timeList, "时间")
            val timeLinerMan = LinearLayoutManager(activity)
            timeLinerMan.orientation = LinearLayoutManager.VERTICAL
            view!!.findViewById<RecyclerView>(R.id.zaihaiTimeRv).layoutManager = timeLinerMan
            view!!.findViewById<RecyclerView>(R.id.zaihaiTimeRv).adapter = timeAdapter
            timeAdapter.notifyDataSetChanged()


        } catch (e: Exception) {
            // Any failure while building the columns, including a null view after the view is
            // gone, marks the data as not loaded. Whatever was bound before the failure stays on
            // screen.
            lodined = false
        }
    }
}
