/*
 * Shows weather warnings in a horizontal list and picks a weather station for the saved location.
 * getApiSite reads the stored coordinates and uses a fixed default point when they are missing or
 * fall outside a bounding box. It then requests sites for those coordinates, passing "500" and the
 * saved token. On the main thread, the first station whose ID starts with 5 drives the live-data
 * request and is cached in MyApp. After that the weather pager is built and the progress HUD is
 * dismissed.
 */
package com.example.administrator.sdsweather

import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.example.administrator.sdsweather.adapter.WarningAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.model.SiteEnt
import com.example.administrator.sdsweather.model.Warning
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {
    private var size: Int = 0

    /**
     * The fragment's view must already exist, because both lookups use view!!. Null data throws
     * before any view is touched.
     */
    fun initWarningRv(data: List<Warning>?) {
        if (data == null)
            throw NullPointerException()
//天气预警信息
        val adapater = WarningAdapter(data, this.activity as Activity)
        val warningManager = LinearLayoutManager(this.activity as Context)
        warningManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.warningimg).layoutManager = warningManager
        view!!.findViewById<RecyclerView>(R.id.warningimg).adapter = adapater
        adapater.notifyDataSetChanged()

    }

    fun getApiSite() {
        val retrofit = RetrofitU.createApi()
        val load = retrofit.create(indicatorNet::class.java)
        // The stored values are strings. A missing value and the literal "4.9E-324" both fall back
        // to the default coordinate.
        var longitude = SharedPreferencesUtils.getSharedPreferences(this.activity as Context, "Location_value", "longitude")
        if (longitude == null) {
            longitude = "117.152414"
        } else if (("4.9E-324") == longitude) {
            longitude = "117.152414"
        }
        var latitude = SharedPreferencesUtils.getSharedPreferences(this.activity as Context, "Location_value", "latitude")
        if (latitude == null) {
            latitude = "36.652116"
        } else if (("4.9E-324") == latitude) {
            latitude = "36.652116"
        }
        //超出范围时使用默认坐标
        if (java.lang.Double.parseDouble(latitude) < 34.4397 || java.lang.Double.parseDouble(latitude) > 38.3911) {
            latitude = "36.652116"
            longitude = "117.152414"
        }
        // Longitude is checked afterwards against 114.9436 to 122.7, and a failure also resets
        // both values.
        if (java.lang.Double.parseDouble(longitude) < 114.9436 || java.lang.Double.parseDouble(longitude) > 122.7) {
            latitude = "36.652116"
            longitude = "117.152414"
        }

        val observable = load.getSite(latitude, longitude, "500", MyApp.getSaveToken())
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can touch the UI and the HUD.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<SiteEnt>> {
                    override fun onSubscribe(d: Disposable) {
                        // Adding the disposable to the fragment's composite lets it be cancelled
                        // together with the fragment's other subscriptions.
                        getCompositeDisposable().add(d)
                    }

                    override fun onNext(value: List<SiteEnt>) {
                        val siteList = ArrayList<SiteEnt>()
                        try {
                            val size = value.size
                            // Only stations whose ID starts with "5" are kept. An empty ID makes
                            // substring throw, which ends the handler through the catch.
                            for (i in 0 until size) {
                                if (value[i].station_id_c != null) {
                                    val siteTrimString = value[i].station_id_c
                                    if ("5" == siteTrimString.substring(0, 1))//只保存以5开头的站点
                                        siteList.add(value[i])
                                }

                            }
                            // Only the first kept station is used. If none were kept, siteList[0]
                            // throws and the catch skips caching, building the pager and
                            // dismissing the HUD.
                            getApiLive(siteList[0].station_id_c)
                            MyApp.saveCacheCiTySite(siteList[0].station_id_c)
                            initWeatherViewPapager()
                            SimpleHUD.dismiss(this@SimpleMainFragment.activity as Context)
                        } catch (e: Exception) {
                        }
                    }

                    // Errors and completion are ignored, so a failed request leaves the screen as
                    // it was.
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })

    }


}
