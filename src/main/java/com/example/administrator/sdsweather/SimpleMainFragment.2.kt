/*
 * Drives a main-screen fragment that shows a horizontal menu of feature entries, looks up a region
 * for the saved device location, and plays pulsing ring animations before revealing a result card.
 * Menu taps are routed by each entry's display name to an activity intent, which is passed through
 * MyApp.checkToRegister. The region path starts in getProductRecordRv. It seeds a region id from
 * preferences, reverse-geocodes the stored coordinates with the shared GeoCoder and, once a city
 * is known, hands the id to getProjectByRegion for a network request. The two animation methods
 * animate separate wave images, and when either one finishes it swaps the placeholder layout for
 * the card. Every view lookup goes through view!!, so these methods may only run while the
 * fragment's view exists.
 */
package com.example.administrator.sdsweather

import android.content.Intent
import android.support.v7.widget.CardView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.example.administrator.sdsweather.adapter.MenuAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.four.RealScene.RealSceneMainActivity
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity
import com.example.administrator.sdsweather.main.three.Gaojing.GaoJingSetActivity
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity
import com.example.administrator.sdsweather.main.three.jiaoliu.Activity_communication_main
import com.example.administrator.sdsweather.main.three.marvelFlowers.marvelFlowersRecordActivity
import com.example.administrator.sdsweather.main.three.pickCrop.PickCropRecordActivity
import com.example.administrator.sdsweather.main.two.LatticeWeather.LiveMapActivity
import com.example.administrator.sdsweather.main.two.indicator.addIndicatorMainActivity
import com.example.administrator.sdsweather.main.two.mydiary.activity.newDiaryActivity
import com.example.administrator.sdsweather.main.two.zizhu.activity_changeshengyu_new
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Also acts as the SwipyRefreshLayout refresh listener. The menu's scroll listener below switches
 * that same refresh layout on and off, so the refresh gesture and the horizontal menu scroll do
 * not compete.
 */
class SimpleMainFragment: ViewPagerFragment() , SwipyRefreshLayout.OnRefreshListener {
    var rederPathList:MutableList<String>? = null
    var rederTimeList:MutableList<String>? = null
    //西南
    var southwest:LatLng? = null
    //东北
    var northeast:LatLng? = null

    var baiduMap: BaiduMap? = null
    /**
     * Created once along with the fragment and reused after that. Each getProductRecordRv call
     * replaces its result listener before it issues a new reverse geocode, so only the latest
     * listener receives results.
     */
    private val geoCoder: GeoCoder = GeoCoder.newInstance()
    private var size: Int = 0
    /**
     * Builds the top menu's data, layout manager, click routing and scroll handling. It reads the
     * RecyclerView through view!!, so it must run after the view has been created.
     */
    private fun addTopMentuRv(){
        val dataList = mutableListOf<menuEntity> ()
        // Eight entries appear in this order. Their backgrounds alternate between the two
        // drawables, starting with xml_main_menubg. The title text doubles as the key that the
        // click handler matches on.
        dataList.add(menuEntity("生育期调整",R.drawable.ic_main_zhibiao,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("指标配置",R.drawable.ic_main_setting,
                R.drawable.xml_main_zaiqing_menubg))
        dataList.add(menuEntity("时景",R.drawable.ic_menu_liveimg,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("种植交流",R.drawable.ic_main_jiaoliu,
                R.drawable.xml_main_zaiqing_menubg))
        dataList.add(menuEntity("种植日记",R.drawable.ic_main_riji,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("告警设置",R.drawable.ic_main_gaojing,
                R.drawable.xml_main_zaiqing_menubg))
        dataList.add(menuEntity("气象导航",R.drawable.ic_main_navigation,
                R.drawable.xml_main_menubg))
        dataList.add(menuEntity("实况地图",R.drawable.ic_main_map,
                R.drawable.xml_main_zaiqing_menubg))
        val menuAdapter = MenuAdapter(dataList)

        // A horizontal layout makes the menu scroll sideways, which is why the scroll listener
        // below has to manage the vertical refresh gesture.
        val layoutManager= LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        view!!.findViewById<RecyclerView>(R.id.topMenuRv).layoutManager = layoutManager
        // Routing compares the tapped entry's name with literal titles, so a title edited in the
        // list above must be edited here too. A name with no matching branch falls through the
        // when without doing anything.
        menuAdapter.itemClickUnit{
            when {
                it.name == "种植日记" -> {
                    val intent = Intent(activity, newDiaryActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)

                }
                it.name == "灾情直报" -> {
                    val intent = Intent(activity, DisasterRecordActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "种植交流" -> {
                    val intent = Intent(activity, Activity_communication_main::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "告警设置" -> {
                    val intent = Intent(activity, GaoJingSetActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "生育期调整" -> {
                    val intent = Intent(activity, activity_changeshengyu_new::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                // This is the only branch that passes true to checkToRegister; every other branch
                // passes false.
                it.name == "种植区域" -> {
                    val intent = Intent(activity, CropManagerActivity::class.java)
                    MyApp.checkToRegister(true, activity, intent)
                }
                it.name == "气象导航" -> {
                    val intent = Intent(activity, Activity_TrafficWeather::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "实况地图" -> {
                    val intent = Intent(activity, LiveMapActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "赏花" -> {
                    val intent = Intent(activity, marvelFlowersRecordActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "采摘" -> {
                    val intent = Intent(activity, PickCropRecordActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "时景" -> {
                    val intent = Intent(activity, RealSceneMainActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
                it.name == "指标配置" -> {
                    val intent = Intent(activity, addIndicatorMainActivity::class.java)
                    MyApp.checkToRegister(false, activity, intent)
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.topMenuRv).adapter = menuAdapter
        menuAdapter.notifyDataSetChanged()
        // Keeps the pull-to-refresh layout disabled while the menu is being scrolled sideways, and
        // turns it back on when the scroll state changes.
        view!!.findViewById<RecyclerView>(R.id.topMenuRv).addOnScrollListener(object :
                RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // When touchMenu is false, every scroll step disables the refresh layout. When it
                // is true, that one step leaves the layout alone and clears the flag, so only the
                // next step disables it.
                if (!touchMenu) {
                    view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = false
                } else {
                    touchMenu = false
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change, including a return to idle, re-enables refresh, so the
                // layout never stays disabled after the menu stops.
                view!!.findViewById<SwipyRefreshLayout>(R.id.swipeRefreshLayout_main).isEnabled = true
            }
        })
    }
    /**
     * Works out a region id and starts the region request. The id begins as the stored preference,
     * and the first POI city from a reverse geocode of the saved coordinates can replace it.
     * getProjectByRegion runs from inside the asynchronous geocode callback, not from this method.
     */
    private fun getProductRecordRv() {
        var regionid = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext.applicationContext, "regionid", "regionid")
        // A missing or empty stored id falls back to "1", so a value is always available even when
        // geocoding finds no city.
        if (null == regionid || "" == regionid) {
            regionid = "1"
        }
        val longitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude").toDouble()
        val latitude = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude").toDouble()
        val item = LatLng(latitude, longitude)
        // The listener is attached before reverseGeoCode is called so that the asynchronous result
        // has a handler when it arrives. The callback writes to the captured regionid variable.
        geoCoder!!.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult?) {
                // 获取地理编码结果
            }

            override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult?) {
                try {
                    if (reverseGeoCodeResult != null) {
                        // Only the first POI is used. A null or empty POI list leaves regionid at
                        // its stored or default value.
                        if (reverseGeoCodeResult.poiList != null && reverseGeoCodeResult.poiList.size >= 1) {
                            val poiInfo = reverseGeoCodeResult.poiList[0]
                            val city = poiInfo.city
                            // Substring tests run in order and the first match wins. For example,
                            // a city "青岛市" contains "青岛", so regionid becomes "14". A city that
                            // matches none of the tests keeps the earlier value.
                            if (city.contains("济南")) {
                                regionid = "2"
                            } else if (city.contains("青岛")) {
                                regionid = "14"
                            } else if (city.contains("淄博")) {
                                regionid = "26"
                            } else if (city.contains("枣庄")) {
                                regionid = "36"
                            } else if (city.contains("东营")) {
                                regionid = "44"
                            } else if (city.contains("烟台")) {
                                regionid = "51"
                            } else if (city.contains("潍坊")) {
                                regionid = "65"
                            } else if (city.contains("济宁")) {
                                regionid = "79"
                            } else if (city.contains("泰安")) {
                                regionid = "92"
                            } else if (city.contains("威海")) {
                                regionid = "100"
                            } else if (city.contains("日照")) {
                                regionid = "106"
                            } else if (city.contains("临沂")) {
                                regionid = "116"
                            } else if (city.contains("德州")) {
                                regionid = "130"
                            } else if (city.contains("聊城")) {
                                regionid = "143"
                            } else if (city.contains("滨州")) {
                                regionid = "153"
                            } else if (city.contains("菏泽")) {
                                regionid = "162"
                            }
                        }
                    }
                    // Runs after every non-throwing callback, whether or not a city matched, so
                    // each geocode result leads to exactly one request.
                    getProjectByRegion(regionid)
                } catch (e: Exception) {
                    // Any exception, such as a null city reaching contains, is logged. The request
                    // then still goes out with whatever regionid held when the exception occurred.
                    Log.e("dxq", "e:" + e.message)
                    getProjectByRegion(regionid)
                }

            }
        })
        // 反Geo搜索
        geoCoder!!.reverseGeoCode(ReverseGeoCodeOption()
                .location(item))

    }

    /**
     * Sends groupByCityApp with the given region id and a fixed second argument of "1". The call
     * is subscribed on the io scheduler and observed on the Android main thread, so the observer
     * callbacks run on the UI thread.
     */
    private fun getProjectByRegion(regionid:String){
        val retrofit = RetrofitU.create()
        retrofit.create(WeatherNet::class.java)
                .groupByCityApp(regionid, "1")
                .subscribeOn(Schedulers.io())
                //订阅者所运行的线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅者
                .subscribe(object : Observer<Any> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: Any) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }
    /**
     * First pulse ring: iv_wave_1 grows from full size to 1.4x while fading from opaque to half
     * alpha. Its end listener reveals the result card.
     */
    private fun setAnim1(){
        val animationSet = AnimationSet(true)
        // Pivots of 0.5 relative to the view itself make the scaling grow outward from the image's
        // centre instead of from its top-left corner.
        val scaleAnimation = ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alphaAnimation = AlphaAnimation(1f, 0.5f)
        scaleAnimation.duration = 800
        scaleAnimation.repeatCount = Animation.INFINITE
        //重复次数
        alphaAnimation.repeatCount = Animation.INFINITE
        // AnimationSet(true) gives both children the set's interpolator, and this duration is
        // applied to the children as well, so scale and fade stay in step over 800 ms.
        animationSet.duration = 800
        animationSet.addAnimation(scaleAnimation)
        //向AnimationSet中添加动画效果
        animationSet.addAnimation(alphaAnimation)
        // These assignments come after the INFINITE ones, so the values in force are 7 for both
        // the scale and the alpha child.
        scaleAnimation.repeatCount = 7
        //重复次数
        alphaAnimation.repeatCount = 7

        view!!.findViewById<ImageView>(R.id.iv_wave_1).startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
                Log.e("dxq","onAnimationRepeat")
            }

            // The end swap hides this wave and the placeholder layout and shows the
            // anitiomEndLayout card. setAnim2's listener performs the same swap, so whichever set
            // ends first reveals the card.
            override fun onAnimationEnd(animation: Animation?) {
                view!!.findViewById<ImageView>(R.id.iv_wave_1).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.anitiomBeforLayout).visibility = View.GONE
                view!!.findViewById<CardView>(R.id.anitiomEndLayout).visibility = View.VISIBLE

            }

            override fun onAnimationStart(animation: Animation?) {
                Log.e("dxq","onAnimationStart")
            }

        })
    }

    /**
     * Second pulse ring: it starts where setAnim1 stops, at 1.4x scale and 0.5 alpha, and
     * continues to 1.8x and 0.1 alpha on iv_wave_2. Run together, the two sets look like a wider,
     * fainter outer ring.
     */
    private fun setAnim2() {
        val animationSet = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(1.4f, 1.8f, 1.4f, 1.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val alphaAnimation = AlphaAnimation(0.5f, 0.1f)
        scaleAnimation.duration = 800
        scaleAnimation.repeatCount = Animation.INFINITE
        //重复次数
        alphaAnimation.repeatCount = Animation.INFINITE
        animationSet.duration = 800
        animationSet.addAnimation(scaleAnimation)
        //向AnimationSet中添加动画效果
        animationSet.addAnimation(alphaAnimation)
        // As in setAnim1, these later assignments replace the INFINITE repeat counts with 7 for
        // both children.
        scaleAnimation.repeatCount = 7
        //重复次数
        alphaAnimation.repeatCount = 7

        view!!.findViewById<ImageView>(R.id.iv_wave_2).startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
                Log.e("dxq","onAnimationRepeat")
            }

            // Hides iv_wave_2 and makes the same placeholder-to-card swap as setAnim1. Repeating
            // those visibility settings changes nothing if the other set has already ended.
            override fun onAnimationEnd(animation: Animation?) {
                view!!.findViewById<ImageView>(R.id.iv_wave_2).visibility = View.GONE
                view!!.findViewById<RelativeLayout>(R.id.anitiomBeforLayout).visibility = View.GONE
                view!!.findViewById<CardView>(R.id.anitiomEndLayout).visibility = View.VISIBLE

            }

            override fun onAnimationStart(animation: Animation?) {
                Log.e("dxq","onAnimationStart")
            }

        })
    }
}
