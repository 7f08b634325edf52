/*
 * Runs a weather home screen: it builds a two-page forecast pager with styled tabs, fetches unread
 * notice counts, region info and air quality over Retrofit with RxJava, and fills crop lists used
 * to pick a crop id. Every request subscribes on the io scheduler, delivers on the main thread and
 * registers its Disposable in compositeDisposable. The notice total is built by two chained
 * requests: getNoLook resets noLookNumberAll and then always triggers getZhuanBaoNumber, which
 * adds to the same field. Crop data flows from initCropSpinner into cList, cropIdList and
 * zuowuValueMap, and getSYQByName then picks one id from those and the shown crop name. Views are
 * found through requireView, which throws when no view exists, so these methods and callbacks must
 * run only while the fragment's view is alive.
 */
package com.example.administrator.sdsweather

import android.content.Intent
import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.fragment.HourFragment
import com.example.administrator.sdsweather.fragment.SevenWeatherFragment
import com.example.administrator.sdsweather.model.AirqualityEnt
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.RegionIdEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.google.gson.Gson
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Also registers as a SwipyRefreshLayout refresh listener, so it must provide onRefresh for
 * pull-to-refresh.
 */
class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {
    /**
     * Running unread total: zeroed by getNoLook, then increased first by the getNoLook response
     * and afterwards by the getZhuanBaoNumber response.
     */
    var noLookNumberAll: Int = 0
    /**
     * Set to the cList reference in initCropSpinner, so it aliases that list rather than holding a
     * copy.
     */
    private var cropCList: MutableList<String>? = null
    /**
     * Crop names in the order of mCrop.o; index i here matches index i in cropIdList.
     */
    val cList: ArrayList<String> = ArrayList<String>()
    /**
     * Crop ids as strings, parallel to cList; getSYQByName falls back to its first element.
     */
    val cropIdList: ArrayList<String> = ArrayList<String>()
    /**
     * Keyed by farmName, so of two crops sharing a name only the later one is kept; it is never
     * cleared, so names from earlier initCropSpinner calls remain.
     */
    var zuowuValueMap: HashMap<String, CropTypeEnt.OBean> = HashMap()
    /**
     * Used by the notice and region requests; getAirquality builds its own instance with
     * RetrofitU.createApi instead.
     */
    private val retrofit = RetrofitU.create()
    /**
     * initCropSpinner declares a local of the same name, so its loop does not touch this field.
     */
    var size: Int = 0
    var cropValueMap = HashMap<String, TzRearEnt.OBean>()

    /**
     * 初始化天气预报View
     */
    private fun initWeatherViewPapager() {
        // Fragments and titles are parallel lists: page 0 is the seven-day forecast, page 1 the
        // hourly one, and tab i later gets title i.
        val mFragmentList = ArrayList<Fragment>()
        val titleArray = ArrayList<String>()
        mFragmentList.add(SevenWeatherFragment())
        mFragmentList.add(HourFragment())
        titleArray.add("七天预报")
        titleArray.add("小时预报")

        val mPagerAdapter = PagerAdapter(requireActivity().supportFragmentManager,
                requireActivity(), mFragmentList, titleArray)
        requireView().findViewById<ViewPager>(R.id.weatherViewpager).adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()
        // The limit equals the page count (2), so both forecast pages stay instantiated while
        // swiping.
        requireView().findViewById<ViewPager>(R.id.weatherViewpager).setOffscreenPageLimit(titleArray.size)
        requireView().findViewById<ViewPager>(R.id.weatherViewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.weatherTablayout)))
        // setupWithViewPager creates the tabs from the adapter, so the loop below must come after
        // it; tabCount then equals the page count.
        requireView().findViewById<TabLayout>(R.id.weatherTablayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.weatherViewpager))
        for (i in 0..requireView().findViewById<TabLayout>(R.id.weatherTablayout).tabCount - 1) {
            val tab = requireView().findViewById<TabLayout>(R.id.weatherTablayout).getTabAt(i)
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray.get(i)
            // Only tab 0 is styled as selected, matching the pager's starting page.
            var selected = i == 0

            try {
                val customView = tab?.customView
                if (customView != null) {
                    // The custom view must contain txt_title as a TextView; a missing view or
                    // failed cast is caught below and logged, leaving that tab unstyled.
                    val txtTitle = customView.findViewById<View>(R.id.txt_title) as TextView
                    if (selected) {
                        // Selected tab gets black bold text, the others #3F3F3F without fake bold.
                        txtTitle.setTextColor(Color.parseColor("#000000"))
                        txtTitle.getPaint().setFakeBoldText(true)
                    } else {
                        txtTitle.setTextColor(Color.parseColor("#3F3F3F"))
                        txtTitle.getPaint().setFakeBoldText(false)
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:" + e.message)

            }
        }
        // Added after the initial styling, so later selection changes are restyled by
        // abSelectedListener.
        requireView().findViewById<TabLayout>(R.id.weatherTablayout).addOnTabSelectedListener(abSelectedListener)
    }


    /*获取通知查看次数*/
    private fun getNoLook() {
        // Reset before the request so repeated refreshes start from zero instead of adding to the
        // previous total.
        noLookNumberAll = 0
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getServiceAllNoLookNumber(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registered so the subscription can be disposed with the others.
                        compositeDisposable.add(d)

                    }

                    override fun onNext(value: String?) {
                        if (value != null) {
                            try {
                                // The body is expected to be a plain integer string, e.g. "3" adds
                                // 3; a non-numeric body throws NumberFormatException, which is
                                // swallowed and leaves the total unchanged.
                                noLookNumberAll += Integer.parseInt(value)
                                val endNo = Integer.parseInt(value)

                            } catch (e: Exception) {

                            }
                        }

                        // Called both here and in onError, so the second count request always
                        // runs, and only after the first result has been added.
                        getZhuanBaoNumber()
                    }

                    override fun onError(e: Throwable) {
                        getZhuanBaoNumber()
                    }


                })

    }

    /*获转播通知查看次数*/
    private fun getZhuanBaoNumber() {
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getChanPingNoLookNumber(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // A failed request adds nothing, leaving the total as getNoLook set it.
                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(value: ResponseBody?) {
                        try {
                            if (value != null) {
                                val bs = value.bytes()
                                // Kotlin's String(ByteArray) decodes as UTF-8.
                                val json = String(bs)
                                // An empty body or "{}" leaves the total unchanged.
                                if ("" == json || "{}" == json) {
                                    //没有数据
                                } else {
                                    val jsonObject = JSONObject(json)
                                    val eStr = jsonObject.getString("e")
                                    // Only when "e" is "1" are the values under "o" summed, e.g.
                                    // {"e":"1","o":{"a":"2","b":"5"}} adds 7. The sum is added
                                    // only after the loop, so one non-numeric value makes the
                                    // whole response add nothing.
                                    if ("1" == eStr) {
                                        val pathObj = jsonObject.getJSONObject("o")
                                        var chanPinNumber = 0
                                        val key = pathObj.keys()
                                        while (key.hasNext()) {
                                            val itemKey = key.next()
                                            val itemObj = pathObj.getString(itemKey)
                                            chanPinNumber += Integer.parseInt(itemObj)
                                        }
                                        noLookNumberAll += chanPinNumber
                                    }
                                }
                            }
                        } catch (e: Exception) {
                        }

                    }

                })

    }

    /*获取区域信息*/
    private fun getRegionInfoById() {
        // The region id is read from the "regionid" preferences file under the key "regionid".
        val regionId =
                SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getRegionInfoId(regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RegionIdEnt> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onNext(value: RegionIdEnt?) {
                        // The region is saved only when e equals 1; other codes and errors are
                        // ignored.
                        if (value != null && value.e == 1) {
                            Utils.saveRegion(value)

                        }
                    }
                })
    }

    /*获取空气质量*/
    fun getAirquality() {
        // Builds a 24-hour window ending at the current hour: the start is the same hour one day
        // earlier, both in yyyyMMddHH with the default time zone, joined by a comma.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHH")
        val endTime = simpleDateFormat.format(Date())
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        calendar.add(Calendar.HOUR_OF_DAY, -24)
        val startTime = simpleDateFormat.format(calendar.time)
        val timeRange = "$startTime,$endTime"
        val levelNum =
                SharedPreferencesUtils.getSharedPreferences(activity, "city", "REGIONLEVEL")
        val cityNum =
                SharedPreferencesUtils.getSharedPreferences(activity, "city", "mecode")
        val mecode: String
        // With no cached code, or with level "1", the fixed code is used; otherwise the first four
        // characters plus "00" are sent, e.g. "370212" becomes "370200". A cached code must
        // therefore have at least four characters.
        if (cityNum != null) {
            if (levelNum == "1") {
                mecode = "370100"
            } else {
                val aa = cityNum.substring(0, 4)
                mecode = aa + "00"
            }
        } else {
            mecode = "370100"
        }
        val retrofit = RetrofitU.createApi()
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getAirquality(timeRange, mecode, MyApp.getSaveToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ResponseBody> {
                    override fun onError(t: Throwable) {
                        // A failed request shows a dash.
                        requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(befor: ResponseBody?) {
                        // The HUD is dismissed only when a response arrives.
                        SimpleHUD.dismiss(activity)
                        try {
                            if (befor != null) {
                                val beforList = ArrayList<AirqualityEnt>()
                                val bs = befor.bytes()
                                val json = String(bs)
                                // "{}" means no data and shows a dash.
                                if ("{}" == json) {
                                    requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                } else {
                                    // The body is a two-level object; every inner value is parsed
                                    // by Gson into an AirqualityEnt and appended in key iteration
                                    // order, so "latest" means the last value appended.
                                    val jsonObject = JSONObject(json)
                                    val keysOne = jsonObject.keys()
                                    while (keysOne.hasNext()) {
                                        val havaKey_one = keysOne.next().toString()
                                        val value_One = jsonObject.getJSONObject(havaKey_one)
                                        val keysTwo = value_One.keys()
                                        while (keysTwo.hasNext()) {
                                            val havaKey_two = keysTwo.next().toString()
                                            val gon = Gson()
                                            val data = gon.fromJson(
                                                    value_One.getString(havaKey_two),
                                                    AirqualityEnt::class.java
                                            )
                                            beforList.add(data)
                                        }
                                    }

                                    if (beforList.size >= 1) {
                                        // only the latest entry is shown
                                        val o = beforList[beforList.size - 1]
                                        val cutOut = o.aqi
                                        if (cutOut != null) {
                                            // A non-numeric aqi throws here and is caught below,
                                            // showing a dash.
                                            val num = Integer.parseInt(cutOut)//空气质量值，用于计算空气质量等级和指数等级

                                            // -99999 is treated as no reading and shows a dash.
                                            if (num != -99999) {
                                                var state = ""//空气质量
                                                // Bands: up to 50, 51–100, 101–150, 151–200, 201–300
                                                // and above 300; e.g. 135 gives 轻度污染. Negative
                                                // values other than -99999 fall into the first band.
                                                if (num <= 50) {
                                                    state = "优"
                                                } else if (num <= 100) {
                                                    state = "良"
                                                } else if (num <= 150) {
                                                    state = "轻度污染"
                                                } else if (num <= 200) {
                                                    state = "中度污染"
                                                } else if (num <= 300) {
                                                    state = "重度污染"
                                                } else if (num > 300) {
                                                    state = "严重污染"
                                                }
                                                requireView().findViewById<TextView>(R.id.tv_quality).text = state//空气质量
                                                // Appends a comma and the level, so repeated calls
                                                // keep growing playText.
                                                playText += "," + state
                                            } else {
                                                requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                            }

                                        } else {
                                            requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                        }
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_quality).text = "—"
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Any read, JSON or Gson failure ends with a dash in the quality view.
                            e.printStackTrace()
                            requireView().findViewById<TextView>(R.id.tv_quality).text = "—"

                        }

                    }

                })
    }


    fun initIndicatorTypeAndCrop() {
    }

    /**
     * 初始化种植信息-作物品种
     */
    fun initCropSpinner(mCrop: CropTypeEnt) {
        try {
            //            调转到作物选择
            requireView().findViewById<ImageView>(R.id.cropSpinnerImg).setOnClickListener {
                val intent = Intent(activity, SelectCropActivity::class.java)
                startActivity(intent)
            }

            this.cropCList = ArrayList()
            // Both lists are cleared before refilling, so repeated calls replace their contents
            // instead of appending.
            this.cList.clear()
            this.cropIdList.clear()
            var i = 0
            val size = mCrop.o.size
            while (i < size) {
                this.cropIdList.add(mCrop.o[i].id.toString())
                this.cList.add(mCrop.o[i].farmName)
                this.zuowuValueMap[mCrop.o[i].farmName.toString()] = mCrop.o[i]
                i++
            }
            this.cropCList = this.cList
            // Runs only when the loop finished; an exception inside it skips this call and may
            // leave the lists partly filled.
            getSYQByName()
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }
    }

    /**
     * 根据作物类型名称查询生育期信息
     */
    fun getSYQByName() {
        // When the shown crop name is known, the saved farm id is used unless it is -1, in which
        // case the id of the first listed crop is used. When the name is unknown, the first id in
        // cropIdList is used, e.g. ["12","15"] gives getSYQ("12"), and an empty list requests
        // nothing.
        val cropId = MyApp.getSaveFarmId()
        val bean = zuowuValueMap.get(requireView().findViewById<TextView>(R.id.cropNameTv).text.toString())
        if (bean != null) {
            if (cropId != -1) {
                getSYQ(cropId.toString())
            } else {
                getSYQ(zuowuValueMap.get(cList.get(0))?.id?.toString()!!)
            }

        } else {
            if (cropIdList.size > 0) {
                getSYQ(cropIdList[0])
            }
        }
    }

    fun setCropText(name: String, image: String) {
        // The URL is CROP_IMAGE_PATH plus image, loaded into both image views through Glide with
        // the application context, so the loads are not tied to the fragment's lifecycle.
        Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + image).into(requireView().findViewById<ImageView>(R.id.cropSpinnerImg))
        Glide.with(MyApp.AppContext).load(SharedPreferencesUtils.CROP_IMAGE_PATH + image).into(requireView().findViewById<ImageView>(R.id.cropImage))
        requireView().findViewById<TextView>(R.id.cropNameTv).text = name
        // Persists name and image through MyApp along with updating the three name views.
        MyApp.saveCropType(name)
        MyApp.saveCropTypeImage(image)
        requireView().findViewById<TextView>(R.id.activityCropNameTv).text = name

        requireView().findViewById<TextView>(R.id.suitCropNameTv).text = name

    }

    /**
     * Overload without an image: updates the same three text views and the saved name, leaving
     * both images and the saved image unchanged.
     */
    fun setCropText(name: String) {
        requireView().findViewById<TextView>(R.id.cropNameTv).text = name
        MyApp.saveCropType(name)
        requireView().findViewById<TextView>(R.id.activityCropNameTv).text = name

        requireView().findViewById<TextView>(R.id.suitCropNameTv).text = name
    }


}
