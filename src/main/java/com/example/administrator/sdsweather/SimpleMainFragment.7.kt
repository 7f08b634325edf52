/*
 * Loads the home screen's data over Retrofit with RxJava and writes the results into this
 * fragment's views and into SharedPreferences. Every request subscribes on the IO scheduler and
 * delivers on the main thread, so its handlers may touch views, which they reach through view!!
 * and so only while the fragment's view exists. The flow starts in getToken: only a successful
 * token response saves the token and starts the other loaders, and getData among them starts the
 * per-location loaders. Most observers register their Disposable in the shared
 * compositeDisposable, which getData clears before it starts its own requests.
 */
package com.example.administrator.sdsweather

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.example.administrator.sdsweather.adapter.ActivityAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.customview.MarqueeTextView
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.main.three.news.entity.news
import com.example.administrator.sdsweather.main.three.tongzhi.TongzhiInfoAcitivy
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.model.SuitSYDModel
import com.example.administrator.sdsweather.model.TokenEnt
import com.example.administrator.sdsweather.model.UserEnt
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

class SimpleMainFragment : ViewPagerFragment(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Public flag that no method in this class reads or writes.
     */
    var onStart = false

    private var size: Int = 0

    /**
     * Holds the subscriptions of most requests here; getSuitByCrop's is never added.
     */
    var compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Shared client for most requests; getSuitByCrop and getLoginTime build their own with
     * RetrofitU.create(), and getAlmanacInfo uses the separate RetrofitU.createRL().
     */
    private val retrofit= RetrofitU.create()


    /**
     * 访问token接口
     */
    private fun getToken() {
        val homeNet = retrofit.create(HomeNet::class.java)
        // Entry point of the load: the other loaders run only after this response arrives, and
        // only in the order listed in onNext.
        homeNet.getToten()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<TokenEnt>{
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(value: TokenEnt?) {
                    try {
                        if (value != null) {
                            //请求所有数据
                            if (value.e==1){
                                MyApp.saveToken(value.o)
                                getData()
                                getApiSite()
                                getYujingCity()
                                getAirquality()
                                getTopTongZhi()
                                getProductRecordRv()
                                getActivityNumber()
                                ititDisasterPapger()
                            }
                        }
                    } catch (e: Exception) {
                    }

                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }

            })
    }

    /**
     * Shows or hides the crop suitability block. The crop comes from MyApp.getSaveFarmId and the
     * other parameters come from SharedPreferences, read by file and key.
     */
    fun getSuitByCrop() {

        val cropId = MyApp.getSaveFarmId()
        val syqID = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "SYQID", "SYQID")
        // An empty SYQID hides the block and sends no request.
        if ("" == syqID) {
            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.VISIBLE
            val lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
            val lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")
            val regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
            val retrofit = RetrofitU.create()
            val userInfoNet = retrofit.create(indicatorNet::class.java)
            userInfoNet.getSuitSyd(cropId.toString(), lon, lat, syqID, MyApp.Userid, regionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<SuitSYDModel> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: SuitSYDModel) {
                        // The table is built only for e == 1 with at least one item, so an empty
                        // or null list hides the block just like a failed response.
                        if (value.e == 1 && value.o != null && value.o.size >= 1) {
                            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.VISIBLE

                            val map = HashMap<String, Any>()

                            val timeList = ArrayList<Any>()
                            // 0..6 is inclusive, so the date column gets seven empty strings.
                            for (i in 0..6) {
                                timeList.add("")
                            }
                            map["日期"] = timeList

                            // The date key is put first on purpose, because HashMap key order is
                            // not fixed. The loop then adds the other keys, which here is only the
                            // suitability key, giving the list ["日期", "总适\n宜度"].
                            val keyList = arrayListOf<String>("日期")
                            map["总适\n宜度"] = value.o

                            for (item in map.keys) {
                                if ("日期" != item) {
                                    keyList.add(item)
                                }
                            }
                            // The adapter gets the map and the key list, with the keys giving the
                            // row order.
                            val adapter = ActivityAdapter(
                                map,
                                requireActivity() as Activity,
                                keyList,
                                requireFragmentManager()
                            )
                            val linearLayoutManager = LinearLayoutManager(activity)
                            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
                            view!!.findViewById<RecyclerView>(R.id.cropSuitRv).layoutManager = linearLayoutManager
                            view!!.findViewById<RecyclerView>(R.id.cropSuitRv).adapter = adapter
                            adapter.notifyDataSetChanged()


                        } else {
                            view!!.findViewById<LinearLayout>(R.id.syqLevelAllLayout).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        // An error shows a generic message but leaves the block's visibility as
                        // the SYQID check set it.
                        Utils.showError()
                    }

                    override fun onComplete() {
                    }

                })
        }
    }
    /**
     * 获取最新通知
     *
     */
    private fun getTopTongZhi() {
        // Without a network, a message is shown and the notice bar keeps whatever visibility it
        // had.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val net = retrofit.create(ServiNet::class.java)
            // The three string arguments are sent exactly as the endpoint expects them; only the
            // first notice in the result is ever looked at.
            net.getNoticeInfo(MyApp.Userid, "1", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<news> {
                    override fun onNext(value: news?) {
                        if (value != null && value.e == 1) {
                            if (value.o != null && value.o.size >= 1) {
                                // The first notice is shown only if its isRead is not 1. Any other
                                // value, including unset, puts its title in the marquee and hands
                                // the notice to tongzhiClick. A read notice, an empty list, a
                                // failed response or an error all hide the bar.
                                if (value.o[0].isRead != 1) {
                                    // noticeInfo!! throws if the first notice has no noticeInfo.
                                    view!!.findViewById<MarqueeTextView>(R.id.tongzhi_info).setText(value.o[0].noticeInfo!!.title)
                                    view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.VISIBLE
                                    tongzhiClick(value.o[0])
                                } else {
                                    view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                                }
                            } else {
                                view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                            }
                        } else {
                            view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                        }

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {
                        view!!.findViewById<LinearLayout>(R.id.tongzhiLayout).visibility = View.GONE
                    }

                })
        }
    }

    /**
     * 首页的通知
     */
    private fun tongzhiClick(info: news.OBean) {
        // Puts title, content and send time into an Intent for TongzhiInfoAcitivy, then passes the
        // notice id to readTongZhi. As a result, a notice shown here is marked read in the same
        // step.
        val intent = Intent(activity, TongzhiInfoAcitivy::class.java)
        intent.putExtra("title", info.noticeInfo!!.title)
        intent.putExtra("content", info.noticeInfo!!.content)
        intent.putExtra("time", info.sendTime)
        readTongZhi(info.id.toString())
    }
    /**
     * 设置通知已读
     */
    fun readTongZhi(dataId: String) {
        // Sends the id through getReadTzInfo when the network is up; the response does not change
        // anything on screen.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
        } else {
            val net = retrofit.create(ServiNet::class.java)
            net.getReadTzInfo(dataId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<news> {
                    override fun onNext(value: news?) {
                        if (value != null && value.e == 1) {

                        }

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onError(e: Throwable?) {

                    }

                })
        }
    }

    /**
     * 获取登陆信息
     */
    private fun getLoginTime() {
        val retrofit = RetrofitU.create()
        val loginNet = retrofit.create(HomeNet::class.java)
        // Requests with MyApp.Userid. Unlike the other responses, this one's e is compared as the
        // string "1", and a match changes nothing.
        loginNet.getLoginTime(MyApp.Userid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<LoginEnt> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(value: LoginEnt?) {
                    if (value != null) {
                        if (value.e == "1") {

                        }
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {


                }

            })

    }

    /**
     * 获取个人信息
     */
    private fun getUserInfo() {
        // Runs only when a user id is set; a null or empty id sends no request.
        if (null == MyApp.Userid || "" == MyApp.Userid) {
        } else {
            val netUser = retrofit.create(UserInfoNet::class.java)
            netUser.getUserinfo(MyApp.Userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<UserEnt> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    // The response overwrites MyApp.Userid with the returned userId. Each field is
                    // then written to its own preferences file, where the file name and the key
                    // are the same string. An exception partway through is only printed, so the
                    // values already written stay and the rest are skipped.
                    override fun onNext(loginEnt: UserEnt?) {
                        if (loginEnt != null) {
                            try {
                                //写入SharedPreferences
                                MyApp.Userid = loginEnt.userId.toString()
                                //性别
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "gender",
                                    "gender",
                                    loginEnt.gender
                                )
                                //保存roleid
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "roleid",
                                    "roleid",
                                    loginEnt.roleId.toString()
                                )
                                //电话
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "Phone",
                                    "Phone",
                                    loginEnt.phoneNum
                                )
                                //昵称
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "userming",
                                    "userming",
                                    loginEnt.userName
                                )
                                //获取regionid
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    MyApp.AppContext.applicationContext,
                                    "regionid",
                                    "regionid",
                                    loginEnt.regionId.toString()
                                )
                                //标记处于登录状态
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "USERLOGINTYPE",
                                    "USERLOGINTYPE",
                                    "true"
                                )
                                //用户纬度
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "userlat", "userlat", loginEnt.lat.toString()
                                )
                                //用户经度
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "userlng", "userlng", loginEnt.lng.toString()
                                )
                                //用户地址
                                SharedPreferencesUtils.SavaSharedPreferences(
                                    activity,
                                    "useraddr", "useraddr", loginEnt.addr.toString()
                                )

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }


                })
        }


    }

    /***
     * 获取黄历信息
     */
    private fun getAlmanacInfo() {
        // The almanac request takes today as eight digits, year, month and day with no separators.
        val sdfTw = SimpleDateFormat("yyyyMMdd")
        val dateTw = Date(System.currentTimeMillis())
        val almanacDate = sdfTw.format(dateTw)

        //获取当前的时间
        val sdf = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
        // The time label is filled right away from the device clock, before the almanac response
        // arrives.
        view!!.findViewById<TextView>(R.id.nowTimeTv).text = sdf.format(Date())
        //获取黄历信息
        val retrofits = RetrofitU.createRL()
        val almanacInfoNet = retrofits.create(WeatherNet::class.java)
        // SimpleMainFragmentGetAlmanacInfo1 receives this fragment and handles the response.
        almanacInfoNet.getAlmanacTwo(almanacDate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SimpleMainFragmentGetAlmanacInfo1(this))
    }


    /**
     * 获取黄历一的数据
     */
    private fun getAlmanacInfoOne() {
        // Unlike getAlmanacInfo, this variant sends the date with dashes and uses the shared
        // client; SimpleMainFragmentGetAlmanacInfoOne1 handles its response.
        val sdfOne = SimpleDateFormat("yyyy-MM-dd")
        val dateOne = Date(System.currentTimeMillis())
        val almanaDateOne = sdfOne.format(dateOne)
        val almanacNetOne = retrofit.create(WeatherNet::class.java)
        almanacNetOne.getAlmanacOne(almanaDateOne)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(SimpleMainFragmentGetAlmanacInfoOne1(this))


    }

    /**
     * Reloads the location-based part of the screen. The order is: the address labels, setView,
     * then the user info, region, almanac and minute-rain requests.
     */
    fun getData() {
        // clear() disposes every subscription added so far. That includes the token request whose
        // onNext calls this method, so only requests started after this point stay tracked.
        compositeDisposable.clear()
        //得到当前定位地址
        if (MyApp.getsaveCachexian() != null) {
            setLocaAddrTv(MyApp.getsaveCacheCity())
            view!!.findViewById<MarqueeTextView>(R.id.indetail).setText(MyApp.getsaveCachexian())
            setAddrTv(MyApp.getsaveCacheCity())
        } else {
            setLocaAddrTv("济南市市中区")
            setAddrTv("济南市市中区")
        }
        //获取首页数据
        setView()
        //获得用户信息
        getUserInfo()

        //获取地域信息
        getRegionInfoById()

        //黄历信息
        getAlmanacInfo()

        //分钟降水
        getMinuteRain()
    }
}
