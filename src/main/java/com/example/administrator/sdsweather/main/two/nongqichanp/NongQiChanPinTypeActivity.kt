/*
 * Shows product pages in three tabs: the province, then the city and district of the user's stored
 * location. The activity reads the saved longitude and latitude and resolves them to a city and
 * district through a Retrofit call run with RxJava. When the result arrives, it builds one
 * CityProductFragment per tab. If the lookup fails or returns nulls, it uses a fixed city and
 * district. The tabs use custom views that are restyled on selection, and the request's
 * subscription is held in a CompositeDisposable that is cleared in onDestroy.
 */
package com.example.administrator.sdsweather.main.two.nongqichanp

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.fragment.CityProductFragment
import com.example.administrator.sdsweather.model.BaiduLocationEntity
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_product_main.*

class NongQiChanPinTypeActivity: BaseActivity() {
    override fun onClick(v: View) {

    }
    // The layout must be set before initView touches the title views. The pager is not built here;
    // it is built later, only once the address lookup answers.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_main)
        showOpenEyes("63")
        initView()
        getAddr()
    }

    fun  getAddr(){
        // Both values come from the "Location_value" preferences; they are passed on as lat then
        // lon.
        var lon= SharedPreferencesUtils.getSharedPreferences(this,"Location_value","longitude")
        var lat= SharedPreferencesUtils.getSharedPreferences(this,"Location_value","latitude")
        latlngToAddress(lat,lon);
    }

    fun latlngToAddress(lat:String, lon:String){
        val retrofit = RetrofitU.create()
        val userInfoNet = retrofit.create(UserInfoNet::class.java)
        // This API takes longitude first. Work runs on the io scheduler and results come back on
        // the main thread, so initViewPapger can touch views safely.
        userInfoNet.getLocationInfoByBaiDuAPI(lon,lat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BaiduLocationEntity> {
            override fun onSubscribe(d: Disposable) {
                // Keeping the Disposable lets onDestroy cancel a request still in flight.
                sDisposable.add(d)
            }
            override fun onNext(result: BaiduLocationEntity) {
                // Both fields must be present. For example, a result with a city but a null
                // district falls back to both default names, not just the missing one.
                if(result.city!=null&&result.district!=null){
                    initViewPapger(result.city,result.district)
                }else{
                    initViewPapger("济南市","市中区")
                }
            }
            // A failed lookup still builds the pager, using the default names.
            override fun onError(e: Throwable) {
                initViewPapger("济南市","市中区")
            }
            override fun onComplete() {

            }
        })
    }

    // Fragments and titles are added in matching order: province, city, county, with codes "1",
    // "2" and "3" passed to each fragment's init. The adapter's getView reads titles by the same
    // index, so both lists must stay aligned.
    fun initViewPapger(city:String,county:String){
        val mFragmentList = ArrayList<Fragment>()
        var mTitleArray = ArrayList<String>()

        val pro = "山东省"
        mTitleArray.add(pro)
        val shandongFragment = CityProductFragment()
        shandongFragment.init( pro,"1",this)
        mFragmentList.add(shandongFragment)

        mTitleArray.add(city)
        val jinanFragment = CityProductFragment()
        jinanFragment.init( city,"2",this)
        mFragmentList.add(jinanFragment)

        mTitleArray.add(county)
        val shizhongquFragment = CityProductFragment()
        shizhongquFragment.init( county,"3",this)
        mFragmentList.add(shizhongquFragment)



        val mPagerAdapter = PagerAdapter(supportFragmentManager,this, mFragmentList, mTitleArray)

        viewpager.setAdapter(mPagerAdapter)
        mPagerAdapter.notifyDataSetChanged()


        // The limit equals the tab count (3), so every page stays in memory and none is recreated
        // when swiping.
        viewpager.setOffscreenPageLimit(mTitleArray.size)
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tablayout))
        //将TabLayout和ViewPager绑定在一起
        tablayout.setupWithViewPager(viewpager)

        // Each tab gets an inflated item_tab view and its title as a tag. Tab 0 is styled selected
        // (black, bold) and the others unselected (#3F3F3F, not bold), replacing the colours set
        // in getView.
        for (tabId in 0 until tablayout.getTabCount()) {
            val tab = tablayout.getTabAt(tabId)
            if (tab != null)
                tab.setCustomView(mPagerAdapter.getView(tabId))

            if (tab != null)
                tab.setTag(mTitleArray[tabId])
            var isSelect = false
            //初始化第一个，默认选中第一个状态
            if (tabId == 0) {
                isSelect = true
            }

            // Failures while finding or casting the title view are only logged, leaving that tab
            // with getView's styling.
            try {
                var view:View? =null
                if (tab != null)
                    view = tab.customView

                if (view != null) {

                    val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
                    if (isSelect) {
                        txtTitle.setTextColor(Color.parseColor("#000000"))
                        val tp = txtTitle.getPaint()
                        tp.setFakeBoldText(true)
                    } else {
                        txtTitle.setTextColor(Color.parseColor("#3F3F3F"))

                        val tp = txtTitle.getPaint()
                        tp.setFakeBoldText(false)
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:" + e.message)
            }


        }
        // The listener is attached after the initial styling loop, so it only restyles on later
        // tab changes.
        tablayout.addOnTabSelectedListener(abSelectedListener)
    }

    // Selecting a tab makes it bold at 15sp; the tab losing selection returns to 14sp. Reselecting
    // a tab changes nothing.
    var abSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStatus(tab, true)

        }
        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }
        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    // Applies the same colours and bold state as the initial loop, and also sets text size (15f
    // when selected, 14f otherwise). A tab without a custom view is left unchanged.
    private fun changeTabStatus(tab: TabLayout.Tab, isSelect: Boolean) {
                try {

                    val view = tab.getCustomView()

                    if (view != null) {
                        val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
                        if (isSelect) {
                            txtTitle.setTextColor(Color.parseColor("#000000"))
                            val tp = txtTitle.paint
                            txtTitle.textSize = 15f;
                            tp.isFakeBoldText = true;
                        } else {
                            txtTitle.textSize = 14f;
                            txtTitle.setTextColor(Color.parseColor("#3F3F3F"))
                            val tp = txtTitle.paint
                            tp.isFakeBoldText = false;
                        }
                    }
                }catch (e:Exception){
                    Log.e("dxq","e:"+e.message)
                }
    }

    // The title-bar callback branches on the flag. The left button closes the activity. The extra
    // button opens a one-item dialog, and choosing item 0 screenshots rly_serviceTwo and shares it
    // as "serviceTwo.png".
    fun initView(){
        initTitleView()
        setLeftButton("")
        setTitle("农气产品")
        setOhterImage();

        setMyRightClickInter {
            if (it == LEFT_BTN_FLAG) {
                finish()
            }else if(it ==OTHER_BTN_FLAG){

                val choice = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                val builder = AlertDialog.Builder(this@NongQiChanPinTypeActivity)

                builder.setItems(choice) { dialog, which ->
                    when (which) {
                        0 -> ScreenShoot.showPopupMenu(MyApp.AppContext,findViewById<RelativeLayout>(R.id.rly_serviceTwo), findViewById<RelativeLayout>(R.id.rly_serviceTwo),"serviceTwo.png")

                        else -> {



                        }
                    }
                }

                builder.show()

            }
        }
    }


     // Holds every request subscription made by this activity.
     internal val sDisposable = CompositeDisposable()

    // Clearing disposes pending subscriptions, so no callback reaches the views after destruction.
    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }

    // Serves the pre-built fragments by index; the page count is the fragment list size.
    inner class PagerAdapter(fm: FragmentManager, val context: Context, var mFragmentList: ArrayList<Fragment>, var mTitleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }


        /**
         * Inflates a tab view with no parent and fills in the title for this position. Position 0
         * is drawn blue and the rest black, but initViewPapger then overrides these colours.
         */
        fun getView(position: Int): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)


            val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
            txtTitle.text = mTitleArray[position]

            if (position == 0) {
                txtTitle.setTextColor(Color.parseColor("#009CFF"))
            } else {
                txtTitle.setTextColor(Color.parseColor("#000000"))
            }


            return view
        }
    }
}
