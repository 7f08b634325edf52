/*
 * Lets the user pick a farm crop and then a birth-date (disaster) entry for it, and then shows
 * four indicator-configuration fragment pages for that pair. Control runs as a chain: onCreate
 * loads all crops, building the crop spinner fires getAllRearTime, that fills the disaster
 * spinner, and a selection there builds the tabbed pager through initBeforPapger. The spinners
 * write farmProductId, farmProductName and birthName, which later steps read, so each step depends
 * on the one before it. The loading HUD is shown in getAllCrop and is dismissed further down the
 * chain.
 */
package com.example.administrator.sdsweather.main.two.indicator

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.indicatorNew.addIndicatorNewFragment
import com.example.administrator.sdsweather.model.TzCropEnt
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.indicatorNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_add_indicator_main.*

class addIndicatorMainActivity : BaseActivity() {

    // Crop names shown in the crop spinner, kept in step with cropIdList so that one spinner
    // position indexes both lists.
    private var cropCList: MutableList<String>? = null
    private var cropIdList: MutableList<String>? = null
    private var cropAdapter: ArrayAdapter<String>? = null
    private var rearAdapter: ArrayAdapter<String>? = null
    // Crops from the last successful load, deduplicated by id; initCropSpinner builds both crop
    // lists from it.
    var cropList: MutableList<TzCropEnt.OBean> = mutableListOf()
    // Id of the chosen crop, empty until initCropSpinner takes the first entry; sent with the
    // disaster-list request and passed to every page.
    var farmProductId: String = ""
    var birthName: String? = null // 灾害名（出生日期名）
    var farmProductName: String? = null
    // Last disaster-list response whose e was 1; initRearTimeSpinner reads its o list.
    private var tzRearEnt: TzRearEnt? = null
    // Disaster ids and names, kept in step by position like the crop lists.
    private var rearIdList: MutableList<String>? = null
    private var rearCList: MutableList<String>? = null
    private val disposables = CompositeDisposable()

    override fun onClick(v: View?) {
        TODO("Not yet implemented")
    }

    // initView sets up the title bar before getAllCrop starts the load chain.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_indicator_main)
        initView()
        getAllCrop()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * 获取所有作物
     */
    fun getAllCrop() {
        // When offline, no request is made: an error is shown and any HUD is dismissed.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            SimpleHUD.showLoadingMessage(this, "正在加载,请稍等", true)
            val retrofit = RetrofitU.create()
            val indicatornet = retrofit.create(indicatorNet::class.java!!)
            val params = HashMap<String, String>()
            params["userId"] = MyApp.Userid
            // The request runs on the IO scheduler and delivers on the main thread, so the
            // callbacks can touch the spinners directly.
            indicatornet.findAllProducte()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<TzCropEnt> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(value: TzCropEnt?) {
                            try {
                                if (value != null) {
                                    // Only e == 1 counts as success; any other value shows the
                                    // no-land toast and leaves the spinner untouched.
                                    if (value.e == 1) {
                                        // An empty or null o list leaves cropList and the spinner
                                        // as they were.
                                        if (value.o == null || value.o!!.size < 1) {
                                            SimpleHUD.dismiss(this@addIndicatorMainActivity)
                                        } else {
                                            // Items are keyed by id string, so duplicate ids
                                            // collapse to the last one seen; for example, ids 3,
                                            // 7, 3 give two crops. cropList then follows HashMap
                                            // key order, not the order the server sent.
                                            var ruralMap: HashMap<String, TzCropEnt.OBean?> = hashMapOf()
                                            for (item in value.o!!) {
                                                ruralMap.put(item.id.toString(), item)
                                            }
                                            this@addIndicatorMainActivity.cropList.clear()
                                            for (key in ruralMap.keys) {
                                                if (ruralMap.get(key) != null) {
                                                    cropList.add(ruralMap.get(key)!!)
                                                }
                                            }
                                            initCropSpinner()
                                        }
                                    } else {
                                        Utils.showToast("暂无土地,无法配置指标信息")
                                        SimpleHUD.dismiss(this@addIndicatorMainActivity)
                                    }
                                }
                            } catch (e: Exception) {
                            }
                        }

                        // A failed request shows the same toast as an unsuccessful result.
                        override fun onError(e: Throwable) {
                            Utils.showToast("暂无土地,无法配置指标信息")
                            SimpleHUD.dismiss(this@addIndicatorMainActivity)
                        }

                        override fun onComplete() {
                        }

                    })
        }
    }

    /**
     * 初始化作物Spinner的下标
     */
    fun getCropIndex(): Int {
        // Scans cropList for the first crop whose id equals the saved farm id and returns its
        // position; for example, a match on the third crop returns 2. With no match it falls back
        // to 0, the first crop.
        var index = 0
        for (iCrop in cropList) {
            if (MyApp.getSaveFarmId() == iCrop.id) {
                return index
            }
            index++
        }
        index = 0
        return index
    }

    /**
     * 初始化作物Spinner的Item
     */
    fun initCropSpinner() {
        try {
            // Fresh lists are built together, so position i in both comes from cropList[i].
            var cList: MutableList<String> = mutableListOf<String>()
            var idList: MutableList<String> = mutableListOf<String>()
            cropCList?.clear()
            cropIdList?.clear()
            cList.clear()
            idList.clear()
            for (i in cropList) {
                cList.add(i.farmName)
                idList.add("" + i.id.toString())
            }
            this@addIndicatorMainActivity.cropIdList = idList
            this@addIndicatorMainActivity.cropCList = cList
            // The first crop becomes the default before any selection callback. An empty list
            // would throw here, and the catch below would end the setup silently.
            farmProductId = cropIdList!!.get(0)
            farmProductName = cropCList?.get(0)
            // The adapter wraps the same list object as cropCList, so the names it shows and the
            // ones onItemSelected reads stay the same.
            cropAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, cropCList)
            cropAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            cropSpinner.adapter = cropAdapter
            cropSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>) {
                }

                // Every crop choice goes through here: it updates the id and name, then reloads
                // the disaster list for that crop.
                override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    farmProductId = cropIdList?.get(position)!!
                    farmProductName = cropCList?.get(position)
                    cropAdapter?.notifyDataSetChanged()
                    getAllRearTime()

                }
            }

            // Selects the saved farm's crop. The resulting selection callback is what starts
            // getAllRearTime.
            cropSpinner.setSelection(getCropIndex())
        } catch (e: Exception) {
        }
    }

    /**
     * 获取灾害类型
     */
    fun getAllRearTime() {
        var retrofit = RetrofitU.create()
        // The region id comes from shared preferences and is sent with the crop id and user id.
        val regionid = SharedPreferencesUtils.getSharedPreferences(this@addIndicatorMainActivity, "regionid", "regionid")
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            var indicatornet: indicatorNet = retrofit.create(indicatorNet::class.java!!)
            indicatornet.getAllRearTime(farmProductId, MyApp.Userid, regionid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<TzRearEnt> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(t: TzRearEnt?) {

                            try {
                                if (t != null) {
                                    // On success, the response is stored and the disaster spinner
                                    // is rebuilt. Otherwise both disaster lists are emptied,
                                    // birthName is blanked and the old adapter is refreshed, so
                                    // the spinner shows nothing for this crop.
                                    if (t.e == 1) {
                                        tzRearEnt = t
                                        initRearTimeSpinner()
                                    } else {
                                        rearIdList?.clear()
                                        rearCList?.clear()
                                        birthName = ""
                                        rearAdapter?.notifyDataSetChanged()
                                    }
                                    // The HUD is dismissed whether or not the result was a
                                    // success.
                                    SimpleHUD.dismiss(this@addIndicatorMainActivity)
                                }
                                SimpleHUD.dismiss(this@addIndicatorMainActivity)
                            } catch (e: Exception) {
                            }
                        }

                        // A failed request only hides the HUD, and the disaster spinner keeps its
                        // previous entries.
                        override fun onError(e: Throwable) {
                            SimpleHUD.dismiss(this@addIndicatorMainActivity)
                        }

                        override fun onComplete() {

                        }

                    })
        }
    }

    /*
     *
     * 初始化出生年月Spinner的Item
     * */

    fun initRearTimeSpinner() {
        try {
            if (tzRearEnt != null) {
                rearCList = mutableListOf()
                var cList: MutableList<String> = mutableListOf<String>()
                var idList: MutableList<String> = mutableListOf<String>()
                rearIdList?.clear()
                rearCList?.clear()
                cList.clear()
                idList.clear()
                rearAdapter?.notifyDataSetChanged()
                // A null o list is treated as empty, so the spinner is rebuilt with no entries.
                for (i in tzRearEnt?.o.orEmpty()) {
                    cList.add(i.birthName)
                    idList.add("" + i.id.toString())
                }
                this@addIndicatorMainActivity.rearIdList = idList
                this@addIndicatorMainActivity.rearCList = cList
                // The first entry becomes the default birthName before any selection is made.
                birthName = rearCList?.getOrNull(0)
                rearAdapter = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, rearCList)
                rearAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                disasterSpinner.adapter = rearAdapter
                disasterSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onNothingSelected(parent: AdapterView<*>) {
                    }

                    // Choosing a disaster entry rebuilds the whole pager for the current crop and
                    // the chosen entry.
                    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                        birthName = rearCList?.get(position)
                        rearAdapter?.notifyDataSetChanged()
                        // The order of these titles sets the tab order and which type each page
                        // receives.
                        val element: MutableList<String> = mutableListOf()
                        element.add("适宜度")
                        element.add("农事活动")
                        element.add("气象灾害")
                        element.add("病虫害")
                        if (birthName != null) {
                            initBeforPapger(element, farmProductId, birthName!!)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun initView() {
        initTitleView()
        setLeftButton("")
        setTitle("指标配置")
        showOpenEyes("16")
        // The right button closes the activity.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                finish()
            }
        })
    }

    // Creates one addIndicatorNewFragment per title and maps each title to a type constant, with
    // "1" when no title matches. It then wires the pager to the tab layout and gives each tab a
    // styled custom view. A page is only added when farmProductName is set, so the pager can hold
    // fewer pages than there are titles.
    private fun initBeforPapger(
            element: List<String>,
            farmProductId: String,
            birthName: String
    ) {
        // An empty title list builds nothing, and only the HUD dismissal at the end runs.
        if (element.size < 1) {
        } else {

            val mFragmentList = ArrayList<Fragment>()
            val regionid = SharedPreferencesUtils.getSharedPreferences(this@addIndicatorMainActivity, "regionid", "regionid")
            for (e in element) {
                val befor = addIndicatorNewFragment()
                var type = "1"
                if (e == "适宜度") {
                    type = SharedPreferencesUtils.SYQTYPE
                } else if (e == "农事活动") {
                    type = SharedPreferencesUtils.ACTIVITYTYPE
                } else if (e == "气象灾害") {
                    type = SharedPreferencesUtils.WEATHERDIASASTERTYPE
                } else if (e == "病虫害") {
                    type = SharedPreferencesUtils.INSECTDISASTERTYPE
                }
                if (farmProductName != null) {
                    befor.init(
                            e,
                            this@addIndicatorMainActivity,
                            type,
                            farmProductId,
                            birthName,
                            regionid,
                            farmProductName!!
                    )
                    mFragmentList.add(befor)
                }
            }

            // The fragment list supplies the pages, and the title list supplies the tab views
            // built by getView.
            val mPagerAdapter = PagerAdapter(
                    supportFragmentManager,
                    this@addIndicatorMainActivity,
                    mFragmentList,
                    element
            )
            viewpager.adapter = mPagerAdapter
            mPagerAdapter.notifyDataSetChanged()
            // With the limit equal to the number of titles (four here), every page stays alive off
            // screen.
            viewpager.offscreenPageLimit = element.size
            viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
            // One tab is created per adapter page. Because getPageTitle is not overridden, the
            // tabs get no text of their own, and the custom views set below carry the titles.
            tablayout.setupWithViewPager(viewpager)
            // Each tab gets a custom view and is tagged with its title. Tab 0 starts styled as
            // selected (blue, bold), and the others start black and not bold; text size is not set
            // here.
            for (i in 0..tablayout.tabCount - 1) {
                val tab = tablayout.getTabAt(i)
                tab?.customView = mPagerAdapter.getView(i)
                tab?.setTag(element.get(i))
                var selected = false
                if (i == 0)
                    selected = true
                try {
                    val view = tab?.customView
                    if (view != null) {
                        val txt_title = view.findViewById<View>(R.id.txt_title) as TextView
                        if (selected) {
                            txt_title.setTextColor(android.graphics.Color.parseColor("#009CFF"))
                            val tp = txt_title.paint
                            tp.isFakeBoldText = true
                        } else {
                            txt_title.setTextColor(android.graphics.Color.parseColor("#000000"))
                            val tp = txt_title.paint
                            tp.isFakeBoldText = false
                        }
                    }
                } catch (e: Exception) {
                    Log.e("dxq", "e:" + e.message)
                }
            }
            // From here on, the listener restyles tabs as the selection moves.
            tablayout.addOnTabSelectedListener(abSelectedListener)
        }
        SimpleHUD.dismiss(this)
    }

    // Routes tab selection changes into changeTabStatus; reselecting a tab changes nothing.
    var abSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStatus(tab, true)
        }
    }

    // A selected tab's title turns blue, bold and 15; an unselected one turns black, plain and 14.
    // If the custom view has no txt_title, the cast throws, and the error is logged instead.
    private fun changeTabStatus(tag: TabLayout.Tab, selected: Boolean) {
        try {
            val view = tag.customView
            if (view != null) {
                val txt_title = view.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    txt_title.setTextColor(android.graphics.Color.parseColor("#009CFF"))
                    txt_title.paint.isFakeBoldText = true
                    txt_title.setTextSize(15F)
                } else {
                    txt_title.setTextSize(14F)
                    txt_title.setTextColor(android.graphics.Color.parseColor("#000000"))
                    txt_title.paint.isFakeBoldText = false
                }
            }
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)


        }
    }

    // Serves pages from a list built in advance; getItem returns the stored fragment at that
    // position rather than creating a new one.
    inner class PagerAdapter(
            fm: FragmentManager,
            val context: Context,
            var mFragmentList: ArrayList<Fragment>,
            var mTitleArray: List<String>
    ) :
            FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Inflates a tab view whose title comes from mTitleArray at the same position, so that
         * list must be at least as long as the page count. Position 0 starts blue to match the
         * first tab being selected.
         */
        fun getView(position: Int): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)
            val txt_title = view.findViewById<View>(R.id.txt_title) as TextView
            txt_title.setText(mTitleArray[position])
            if (position == 0) {
                txt_title.setTextColor(android.graphics.Color.parseColor("#009CFF"))
            } else {
                txt_title.setTextColor(android.graphics.Color.parseColor("#000000"))
            }
            return view
        }

    }
}
