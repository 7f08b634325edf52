/*
 * Fetches the device location once through the Baidu location client, stores a position under the
 * "Location_value" preferences, and then loads page data through getAllType. If the fix falls
 * outside a fixed longitude/latitude box, or GPS is off, it stores fixed defaults instead.
 * initPermission is the entry point: it asks for permissions and then either reuses a stored
 * position or calls positioning. Network subscriptions go into compositeDisposable, which is
 * cleared when the view is destroyed. A FragmentStatePagerAdapter supplies the pages and builds
 * their tab views.
 */
package com.example.administrator.sdsweather

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.location.LocationManager
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.location.BDLocation
import com.baidu.location.BDLocationListener
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.MapView
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.main.two.weather.DangQianWeatherDialog
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.MainImageUtils
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import retrofit2.Retrofit

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    // 定位
    private var mLocationClient: LocationClient? = null
    /**
     * Rebuilt with each new client and handed to it through setLocOption.
     */
    private var option: LocationClientOption? = null

    /**
     * Stops and drops any earlier client before building a new one, so listeners from earlier
     * calls are not left running. The client is started and then asked for a fix straight away,
     * and the listener stops it after the first result.
     */
    fun positioning() {
        mLocationClient?.stop()
        mLocationClient = null
        mLocationClient = LocationClient(activity)
        option = LocationClientOption()
        option?.setOpenGps(true)
        option?.setCoorType("bd09ll")
        option?.setProdName("locSDKDemo")
        option?.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        option?.disableCache(true)
        // A span of 0 goes with the stop in onReceiveLocation: only one fix is wanted, not
        // periodic updates.
        option?.setScanSpan(0)
        option?.setIsNeedAddress(true)
        option?.setNeedDeviceDirect(true)
        mLocationClient?.setLocOption(option)
        mLocationClient?.registerLocationListener(object : BDLocationListener {
            override fun onConnectHotSpotMessage(p0: String?, p1: Int) {
                TODO("not implemented")
            }

            override fun onReceiveLocation(p0: BDLocation?) {
                if (p0 != null) {
                    var sb: StringBuffer = StringBuffer(256)
                    sb.append("time : ")
                    sb.append(p0.time)
                    sb.append("\nerror code : ")
                    sb.append(p0.locType)
                    sb.append("\nlatitude : ")
                    sb.append(p0.latitude)
                    sb.append("\nlontitude : ")
                    sb.append(p0.longitude) //经度
                    sb.append("\nradius : ")
                    sb.append(p0.radius)
                    if (p0.locType == BDLocation.TypeGpsLocation) {
                        sb.append("\nspeed : ")
                        sb.append(p0.speed)
                        sb.append("\nsatellite : ")
                        sb.append(p0.satelliteNumber)
                    } else if (p0.locType == BDLocation.TypeNetWorkLocation) {
                        sb.append("\naddr : ")
                        sb.append(p0.addrStr)
                    }
                    // Nothing is saved and getAllType is not called unless the fix has both city
                    // and district. The client is still stopped, so a fix without an address ends
                    // this attempt.
                    if (p0.city != null && p0.district != null) {
                        val lon = p0.longitude.toString()
                        val lat = p0.latitude.toString()
                        // Example: lon 117.0 and lat 36.5 fall inside the box, so the real fix is
                        // saved. Lon 116.4 and lat 39.9 fail because lat is above 37.93, so the
                        // defaults are written instead.
                        if (lon.toDouble() > 115.10 && lon.toDouble() < 122.68 && lat.toDouble() > 34.57 &&
                                lat.toDouble() < 37.93) {
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", p0.longitude.toString())
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", p0.latitude.toString())
                            // The district key holds city and district joined with no separator,
                            // whereas the default branch stores the city name alone.
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", p0.city + p0.district)

                        } else {   //当定位的城市为山东时，走保存经纬度，否则直接给一个默认的值。
                            setLocaAddrTv("济南市市中区")
                            setAddrTv("济南市市中区")
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", "117.152414")
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", "36.652116")
                            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", "济南市")
                        }
                        // Runs only after the preference writes above, so getAllType can read
                        // whichever position was just stored.
                        getAllType()
                    }
                    mLocationClient?.stop()
                }
            }
        })
        mLocationClient?.start()
        mLocationClient?.requestLocation()
    }

    /**
     * Writes the same address to two labels. The view must already exist, or the non-null
     * assertion throws.
     */
    private fun setAddrTv(addr: String) {
        view!!.findViewById<TextView>(R.id.activitySYQAddrTv).text = addr
        view!!.findViewById<TextView>(R.id.suitSYQAddrTv).text = addr
    }

    /**
     * Reads the user's region level and names from the "city" preferences and sends them, with the
     * user id, to HomeNet.getEmployNum. The request runs on the IO scheduler and is observed on
     * the main thread.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        retrofit.create(HomeNet::class.java).getEmployNum(
                MyApp.Userid, "30", userProvince, userCity, userCounty, userLevel
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Return> {

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Adding the subscription here lets onDestroyView cancel it when the view
                        // goes away.
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: Return?) {
                    }


                    override fun onError(e: Throwable) {
                    }
                })
    }

    // 开启定位
    private fun openGPS() {
        // With GPS on, a non-cancelable dialog is shown, and its item callback ends the animation
        // through endChuxingAnition. With GPS off, default coordinates and the default city are
        // stored, the selected district is cleared, and the user is asked to turn GPS on.
        val locationManager = (activity!!.getSystemService(Context.LOCATION_SERVICE)) as LocationManager
        val gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
        if (gps) {
            val dangQianWeatherDialog = DangQianWeatherDialog()
            dangQianWeatherDialog.isCancelable = false
            dangQianWeatherDialog.show(activity!!.supportFragmentManager, "DangQianWeatherDialog")
            dangQianWeatherDialog.itemClickUnit {
                endChuxingAnition()
            }
        } else {
            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "longitude", "117.152414")
            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "latitude", "36.652116")
            SharedPreferencesUtils.SavaSharedPreferences(activity, "Location_value", "district", "济南市市中区")
            // Clearing the selected district together with the cached county keeps the city choice
            // consistent with the default location.
            SharedPreferencesUtils.SavaSharedPreferences(activity, "select_city", "select_district", "")
            MyApp.saveCacheCity("济南市市中区")
            MyApp.saveCachexian("")
            val alertDialog = AlertDialog.Builder(activity)
            alertDialog.setTitle("提示")
            alertDialog.setMessage("请开启GPS")
            alertDialog.setCancelable(true)
            alertDialog.setPositiveButton("确定", object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    Utils.isopenGPS(activity)
                }
            })
            alertDialog.show()
        }
    }

    // 获取权限
    fun initPermission() {
        // Requests all listed permissions in one dialog. The callback's granted flag is not read,
        // so only the stored data decides what happens next.
        val rxPermissions = RxPermissions(activity!!)
        rxPermissions.request(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_SETTINGS
        )
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean?) {
                        val loca_lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
                        // Example: with no stored longitude and a null or empty Userid, a fresh
                        // fix is taken. If either one is present, getAllType runs directly.
                        if (loca_lon != null || (MyApp.Userid != null && "" != MyApp.Userid)) {
                            getAllType()
                        } else {
                            positioning()
                        }
                    }

                })
    }

    /**
     * The MapView is paused only when the layout contains it. pauseReaderMap is then given the
     * mainLeidaPlay view.
     */
    override fun onPause() {
        super.onPause()
        if (view!!.findViewById<MapView>(R.id.RadatChartMap) != null)
            view!!.findViewById<MapView>(R.id.RadatChartMap).onPause()
        pauseReaderMap(view!!.findViewById(R.id.mainLeidaPlay))
    }

    /**
     * clear() disposes every held subscription but leaves the container usable, so requests made
     * after the view is recreated can still be added.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    /**
     * Built once, when the fragment is constructed, and shared by every request it makes.
     */
    private val retrofit: Retrofit = RetrofitU.create()
    /**
     * Passes the weather string, the home background image view and the activity to
     * MainImageUtils. It needs both the view and the activity to exist.
     */
    fun getAnimaterweather(weather: String) {
        MainImageUtils.getInstance.getAnimaterweather(weather, view!!.findViewById(R.id.image_homebg), activity!!)
    }

    /**
     * Holds one menu item: a label and two resource ids, one for the icon and one for the
     * background.
     */
    data class menuEntity(val name: String, val imgSrc: Int, val bgSrc: Int)

    /**
     * Inner class, so each adapter keeps a reference to its fragment. Page count comes from the
     * fragment list, and the title list must be at least as long for getView to work.
     */
    inner class PagerAdapter(fm: FragmentManager, val context: Context, fragmentList: ArrayList<Fragment>,
                             titleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
        var mFragmentList: ArrayList<Fragment> = fragmentList
        var mTitleArray: ArrayList<String> = titleArray

        override fun getItem(position: Int): Fragment {
            return mFragmentList.get(position)
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        // 标签视图，第一项高亮
        fun getView(position: Int): View {
            // Inflated with no parent, so the tab layout parameters come from whatever container
            // it is added to.
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)
            val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
            txtTitle.text = mTitleArray.get(position)
            // The color is fixed at creation: tab 0 is blue and the rest are black. Nothing here
            // recolors tabs when the selection changes.
            if (position == 0) {
                txtTitle.setTextColor(Color.parseColor("#009CFF"))
            } else {
                txtTitle.setTextColor(Color.parseColor("#000000"))
            }
            return view
        }
    }

}
