/*
 * Builds three tabbed pagers on the main screen: disaster forecasts, indicator pages from a server
 * list, and minute and hourly rainfall. Each builder fills a Fragment list and a title list, hands
 * them to a PagerAdapter, links the ViewPager and TabLayout, gives each tab a custom view, and
 * registers a listener that restyles tabs on selection. The selected tab is black and bold, the
 * others dark grey and normal. Rain data is fetched with Retrofit and RxJava. When it fails or is
 * not "ok", the rain block is hidden and a 20-second poll retries until a response succeeds.
 */
package com.example.administrator.sdsweather

import android.graphics.Color
import android.support.annotation.NonNull
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.custom.ViewPagerSlide
import com.example.administrator.sdsweather.customview.ViewPagerFragment
import com.example.administrator.sdsweather.fragment.HourRainFragment
import com.example.administrator.sdsweather.fragment.MinuteFragment
import com.example.administrator.sdsweather.fragment.NQZHFragment
import com.example.administrator.sdsweather.fragment.SYDHFragment
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.IndicatorElementModel
import com.example.administrator.sdsweather.model.MinuteRainModel
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.ServiNet
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Also acts as the swipe-refresh listener. Every builder reaches its widgets through view!!, so it
 * must run while the fragment's view exists.
 */
class SimpleMainFragment : ViewPagerFragment() ,SwipyRefreshLayout.OnRefreshListener{
    var myCropList: List<CropTypeEnt.OBean>? = null

    /**
     * Builds the disaster pager with one NQZHFragment and one title, then styles its tabs the same
     * way as the other builders.
     */
    fun ititDisasterPapger(){
        var mFragmentList = ArrayList<Fragment>()
        var titleArray = ArrayList<String>()

        mFragmentList.add(NQZHFragment())
        titleArray.add("气象灾害预报")

        // The adapter takes the activity's supportFragmentManager and the activity itself, so
        // activity!! throws if the fragment is detached.
        val mPagerAdapter = PagerAdapter(activity!!.supportFragmentManager, activity!!, mFragmentList, titleArray)
        view!!.findViewById<ViewPager>(R.id.disasterViewpager).adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()
        // The page-change listener moves the tab indicator on swipes. setupWithViewPager then
        // creates one tab per adapter page, so tabCount matches the number of titles.
        view!!.findViewById<ViewPager>(R.id.disasterViewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.disasterTablayout)))
        view!!.findViewById<TabLayout>(R.id.disasterTablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.disasterViewpager))
        // The range is inclusive, so tabCount - 1 is the last index. With zero tabs the range is
        // empty and nothing is styled.
        for (i in 0..(view!!.findViewById<TabLayout>(R.id.disasterTablayout).tabCount - 1)) {
            val tab = view!!.findViewById<TabLayout>(R.id.disasterTablayout).getTabAt(i)
            // The tag keeps the title, so a tab's title can be read back without reaching into its
            // custom view.
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray.get(i)

            // Only index 0 starts as selected, matching the pager's first page. Tab 0 is black and
            // bold, and tab 1 onward is #3F3F3F and not bold.
            var selected: Boolean = i == 0
            try {
                val customView = tab?.customView
                if (customView != null) {
                    val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                    if (selected) {
                        textView.setTextColor(Color.parseColor("#000000"))
                        val tp = textView.paint
                        tp.isFakeBoldText = true
                    } else {
                        textView.setTextColor(Color.parseColor("#3F3F3F"))
                        val tp = textView.paint
                        tp.isFakeBoldText = false
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:"+e.message)
            }

        }
        // Registered only after the initial styling, so later selections are restyled by
        // changeTabStatus. The listener always moves R.id.viewpager, whichever TabLayout it is
        // registered on.
        view!!.findViewById<TabLayout>(R.id.disasterTablayout).addOnTabSelectedListener(abSelectedListener)
    }

    /**
     * Asks the indicator service for the element list of the saved farm and region. When the
     * answer has e == 1 and a non-null list, it builds the indicator pager on the main thread.
     */
    fun getElement(){
        var regionId = SharedPreferencesUtils.getSharedPreferences(activity, "regionid", "regionid")
        var SYQName = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "SYQID", "SYQName")



        var userid = MyApp.Userid
        // A null or empty Userid falls back to MyApp.defaultUserid, so the request always carries
        // a user id.
        if(MyApp.Userid == null || "" == MyApp.Userid ){
            userid = MyApp.defaultUserid
        }



        val retrofit = RetrofitU.create()
        val userInfoNet = retrofit.create(indicatorNet::class.java)
        // The farm id is sent as a string. Network work runs on the io scheduler, and the
        // callbacks run on the main thread because they touch views.
        userInfoNet.getElement(MyApp.getSaveFarmId().toString(), userid, regionId,SYQName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<IndicatorElementModel> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: IndicatorElementModel) {

                        // Any answer that is not e == 1 with a non-null list is dropped without a
                        // message. Only onError reports a failure.
                        if(value.e == 1 && value.o != null){
                            initSYDPapger(value.o)
                        }
                    }

                    override fun onError(e: Throwable) {

                        // A failed request only shows the shared error message. The indicator
                        // pager stays unchanged.
                        Utils.showError()
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Builds one SYDHFragment per element, in list order, and initializes it with that element.
     * For example, three elements give three tabs titled by each element's name and an offscreen
     * limit of 3, so every page stays alive. An empty list builds nothing and shows a toast.
     */
    private fun initSYDPapger(dataList:List<IndicatorElementModel.OBean>){
        if(dataList.size >= 1) {
            var mFragmentList = ArrayList<Fragment>()
            var titleArray = ArrayList<String>()


            for (i in dataList) {
                titleArray.add(i.name)
                val syn = SYDHFragment()
                syn.init(i)
                mFragmentList.add(syn)
            }

            val mPagerAdapter = PagerAdapter(activity!!.supportFragmentManager, activity!!, mFragmentList, titleArray)
            view!!.findViewById<ViewPager>(R.id.viewpager).adapter = mPagerAdapter
            mPagerAdapter.notifyDataSetChanged()

            //设置 viewpager缓存页面个数为整个页面个数
            view!!.findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = titleArray.size

            view!!.findViewById<ViewPager>(R.id.viewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.tablayout)))
            view!!.findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewpager))

            for (i in 0..(view!!.findViewById<TabLayout>(R.id.tablayout).tabCount - 1)) {
                val tab = view!!.findViewById<TabLayout>(R.id.tablayout).getTabAt(i)
                tab?.customView = mPagerAdapter.getView(i)
                tab?.tag = titleArray.get(i)

                var selected: Boolean = i == 0
                try {
                    val customView = tab?.customView
                    if (customView != null) {
                        val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                        if (selected) {
                            textView.setTextColor(Color.parseColor("#000000"))
                            val tp = textView.paint
                            tp.isFakeBoldText = true
                        } else {
                            textView.setTextColor(Color.parseColor("#3F3F3F"))
                            val tp = textView.paint
                            tp.isFakeBoldText = false
                        }
                    }
                } catch (e: Exception) {
                    Log.e("dxq", "e:" + e.message)
                }

            }
            view!!.findViewById<TabLayout>(R.id.tablayout).addOnTabSelectedListener(abSelectedListener)
        }else{
            // Reached only for an empty list, so the pager keeps whatever adapter it had before.
            Utils.showToast("无法分析")
        }

    }

    /************
     * 分钟实况降雨量
     **************/
    var rainCompositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * 查询降雨量
     */
    private fun getMinuteRain() {


        // Longitude and latitude are read from the stored location preferences. Whatever values
        // are stored are sent as they are.
        var lon = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "longitude")
        var lat = SharedPreferencesUtils.getSharedPreferences(activity, "Location_value", "latitude")

        val retrofit = RetrofitU.createMinute()
        val userInfoNet = retrofit.create(ServiNet::class.java)
        // The query is "lon,lat", longitude first. For example, longitude 117.0 and latitude 36.6
        // give "117.0,36.6".
        var param = "$lon,$lat"
        userInfoNet.getMinuteRain(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MinuteRainModel> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable?) {
                        // This request joins compositeDisposable, not rainCompositeDisposable, so
                        // clearing the poll container does not cancel a request in flight.
                        compositeDisposable.add(d)

                    }

                    override fun onNext(value: MinuteRainModel?) {
                        // Only a non-null model with status "ok" shows the rain block and builds
                        // its pager. Any other answer hides the block and starts polling.
                        if (value != null && value.status.equals("ok")) {
                            view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility = View.VISIBLE
                            initRainTablelayout(value)
                        } else {
                            //不显示降雨量
                            view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility = View.GONE
                            // Hiding the block first matters, because each poll tick retries only
                            // while the block is GONE.
                            intervalGetRain()
                        }
                    }

                    override fun onError(e: Throwable?) {
                        //不显示降雨量
                        view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility = View.GONE
                        // A network error is treated like an empty answer: the block is hidden and
                        // polling restarts.
                        intervalGetRain()
                    }
                })
    }
    /**
     * 没有数据时轮询查探
     */
    private fun intervalGetRain() {
        //间隔20 秒，查探一次
        Observable.interval(20000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<Long> {
            override fun onComplete() {}

            override fun onSubscribe(@NonNull disposable: Disposable) {
                // Holding the interval here lets a tick cancel it through clear().
                rainCompositeDisposable.add(disposable)
            }

            override fun onNext(@NonNull number: Long?) {
                //降雨量未显示时再查询一次
                if(view!!.findViewById<RelativeLayout>(R.id.tableMainLayout).visibility == View.GONE){
                    // The retry runs first. clear() then disposes the interval, so each poll fires
                    // at most once. For example, a failure at 0 s polls at 20 s. If that request
                    // fails too, its error handler starts a new 20-second poll, and a success ends
                    // the cycle. If the block is already visible at a tick, nothing is fetched and
                    // the interval keeps running.
                    getMinuteRain()
                    rainCompositeDisposable.clear()
                }
            }

            override fun onError(@NonNull e: Throwable) {

            }
        })
    }

    /**
     * 初始化降雨量 TableLayout
     */
    private fun initRainTablelayout(value: MinuteRainModel) {


        // Both rain fragments get the same MinuteRainModel. The first tab shows minutes and the
        // second shows hours.
        var minuteFragment = MinuteFragment()
        minuteFragment.minuteRainModel = value

        var hourFrament = HourRainFragment()
        hourFrament.minuteRainModel = value
        val mFragmentList = ArrayList<Fragment>()
        val titleArray = ArrayList<String>()


        mFragmentList.add(minuteFragment)
        mFragmentList.add(hourFrament)
        titleArray.add("分钟降水")
        titleArray.add("小时降水")
        val mPagerAdapter = PagerAdapter(activity!!.supportFragmentManager, activity!!, mFragmentList, titleArray)
        // The rain pager is a ViewPagerSlide. Its offscreen limit equals the page count, 2, so
        // both rain pages stay loaded.
        view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()

        //设置 viewpager缓存页面个数为整个页面个数
        view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).offscreenPageLimit = titleArray.size

        // These two calls link the pager and tabs in both directions, as in the other pagers.
        view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(view!!.findViewById<TabLayout>(R.id.rainTablayout)))
        view!!.findViewById<TabLayout>(R.id.rainTablayout).setupWithViewPager(view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager))

        for (i in 0..(view!!.findViewById<TabLayout>(R.id.rainTablayout).tabCount - 1)) {
            val tab = view!!.findViewById<TabLayout>(R.id.rainTablayout).getTabAt(i)
            //修改tablayout 的样式

            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray.get(i)


            var selected: Boolean = i == 0
            try {
                val customView = tab?.customView
                if (customView != null) {
                    val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                    if (selected) {
                        textView.setTextColor(Color.parseColor("#000000"))
                        val tp = textView.paint
                        tp.isFakeBoldText = true
                        // Unlike the other two pagers, the rain tabs also change size, 15 when
                        // selected and 14 otherwise. This matches what suichangeTabStatus applies
                        // later.
                        textView.setTextSize(15f);
                    } else {
                        textView.setTextColor(Color.parseColor("#3F3F3F"))
                        val tp = textView.paint
                        tp.isFakeBoldText = false
                        textView.setTextSize(14f);
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:" + e.message)
            }

        }

        // Uses the rain-specific listener, so selecting a rain tab moves rainViewpager rather than
        // the indicator pager.
        view!!.findViewById<TabLayout>(R.id.rainTablayout).addOnTabSelectedListener(abSuiSelectedListener)
    }

    /**
     * Restyles the newly selected and deselected rain tabs, then scrolls rainViewpager with
     * animation to the selected tab. Reselecting does nothing.
     */
    var abSuiSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            suichangeTabStatus(tab, true)
            view!!.findViewById<ViewPagerSlide>(R.id.rainViewpager).setCurrentItem(tab.position, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            suichangeTabStatus(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Sets the selected style: black, bold and size 15. The unselected style is #3F3F3F, normal
     * weight and size 14. A custom view without txt_title is caught and logged rather than thrown.
     */
    private fun suichangeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            val customView = tab.customView
            if (customView != null) {
                val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    textView.setTextColor(Color.parseColor("#000000"))
                    val tp = textView.paint
                    textView.setTextSize(15f);
                    tp.isFakeBoldText = true
                } else {
                    textView.setTextSize(14f);
                    textView.setTextColor(Color.parseColor("#3F3F3F"))
                    val tp = textView.paint
                    tp.isFakeBoldText = false
                }
            }
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }

    }

    /**
     * Same behaviour as the rain listener, but it scrolls R.id.viewpager. It is attached to both
     * the indicator and disaster tab bars.
     */
    var abSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStatus(tab, true)
            view!!.findViewById<ViewPager>(R.id.viewpager).setCurrentItem(tab.position, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Selection also sets the text size to 15 or 14, which the initial styling of these tab bars
     * does not. Their size therefore changes only after the first selection event.
     */
    private fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            val customView = tab.customView
            if (customView != null) {
                val textView = customView.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    textView.setTextColor(Color.parseColor("#000000"))
                    val tp = textView.paint
                    textView.setTextSize(15f);

                    tp.isFakeBoldText = true
                } else {
                    textView.setTextSize(14f);
                    textView.setTextColor(Color.parseColor("#3F3F3F"))
                    val tp = textView.paint
                    tp.isFakeBoldText = false
                }
            }
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }

    }

}
