/*
 * Shows a tabbed screen of crop-exchange pages with a consult button. onCreate sets the layout and
 * title bar, then asks the server for all crop types through Retrofit and RxJava. On success, each
 * crop becomes a Communication_Fragment page, and one more page is added and initialised with
 * null. These pages are wired into a ViewPager and a TabLayout that use custom tab views. A tab
 * listener swaps the selected and unselected styling, and every request's Disposable is gathered
 * so onDestroy can clear it.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu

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
import com.example.administrator.sdsweather.fragment.Communication_Fragment
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.UserInfoNet
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_communication_main.*

class Activity_communication_main : BaseActivity() {
    // Left empty; the screen's clicks go through the listeners set up in initView.
    override fun onClick(v: View) {

    }

    // Every request adds its Disposable here in onSubscribe, so onDestroy can dispose all of them
    // in one call.
    var compositeDisposable = CompositeDisposable()


    // setContentView must come first, because initView and the request callback use the synthetic
    // view references topbutton, communicationViewpager and communicationTablayout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communication_main)
        initView()
        getEmployNum("24")
        getAllCrop()
    }



    fun initView() {
        supportActionBar?.hide()
        setTitle("种植交流")
        ImmersionBar.with(this).statusBarView(com.necer.ndialog.R.id.top).init()
        setLeftButton("")
        // Only LEFT_BTN_FLAG closes the screen; any other flag is ignored.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    this@Activity_communication_main.finish()
                }
            }
        })
        showOpenEyes("11")
        // Tourists get the register prompt instead of the ask screen. The activity's own intent is
        // reused with a new target class, so any extras it carries are passed along.
        topbutton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(it: View?) {
                if (Utils.isTourist()) {
                    MyApp.toRegisterActivity(this@Activity_communication_main, "种植交流咨询功能需要注册用户才可以使用！")
                } else {
                    intent.setClass(this@Activity_communication_main, TecActivity_exchange_ask::class.java)
                    startActivity(intent)
                }
            }

        })
        // Tourist state is checked once at setup, so the grey label reflects the login status when
        // the screen was created.
        if (Utils.isTourist()){
            topbutton.text = "咨询(未登录)"
            topbutton.setTextColor(Color.GRAY)
        }

    }

    // Shows the loading HUD, fetches all crop types on the io scheduler and delivers them on the
    // main thread. The HUD is dismissed here only on an error or an unusable response; on success,
    // initRainTablelayout dismisses it after the tabs are built. onComplete does nothing.
    fun getAllCrop() {
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        val retrofit = RetrofitU.create()
        val UserInfoNet = retrofit.create(UserInfoNet::class.java)
        UserInfoNet.findAllProducteC()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<CropTypeEnt> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(it: CropTypeEnt) {
                        // Both checks are needed: e equal to 1 marks success, and o must be
                        // non-null to build pages from it.
                        if (it.e == 1 && it.o != null) {
                            initRainTablelayout(it.o)
                        } else {
                            SimpleHUD.dismiss(this@Activity_communication_main)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Utils.showError();
                        SimpleHUD.dismiss(this@Activity_communication_main)
                    }

                    override fun onComplete() {
                    }
                })

    }

    // getItem hands back the prebuilt fragment at that index, so getCount and the title list must
    // match the fragment list in length.
    inner class PagerAdapter constructor(fm: FragmentManager, context: Context, fragmentList: ArrayList<Fragment>, titleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
        val context: Context = context
        var mFragmentList: ArrayList<Fragment> = fragmentList
        var mTitleArray: ArrayList<String> = titleArray//标题数组
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }


        /**
         * Inflates a tab view titled with mTitleArray[position] and styles position 0 as selected.
         * initRainTablelayout then restyles every tab, so the last tab ends up looking selected
         * instead.
         */
        fun getView(position: Int):View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)
            val txtTitle =view.findViewById<TextView>(R.id.txt_title)
            txtTitle.setText(mTitleArray[position])
            val tablayItemLay = view.findViewById<RelativeLayout>(R.id.tablayItemLay)
            if(position==0){
                tablayItemLay.setBackgroundResource(R.drawable.answer_select_item)
                txtTitle.setTextColor(Color.parseColor("#ffffff"))
            }else{
                tablayItemLay.setBackgroundResource(R.drawable.answer_unselect_item)
                txtTitle.setTextColor(Color.parseColor("#000000"))
            }
            return view
        }
    }


    // Builds one page per crop, titled with farmName, and then appends the 其他 page, whose fragment
    // gets null. For example, 3 crops give 4 tabs: indices 0 to 2 are crops and 3 is 其他. The two
    // lists always stay the same length, and the tag loop relies on that.
    private fun initRainTablelayout(o: MutableList<CropTypeEnt.OBean>) {
        val mFragmentList =  ArrayList<Fragment>()
        val titleArray =  ArrayList<String>()
        for (item in o) {
            titleArray.add(item.farmName)
            val commFarm = Communication_Fragment()
            commFarm.init(this, item)
            mFragmentList.add(commFarm)
        }
        titleArray.add("其他")
        run {
            val comWXCZFragment = Communication_Fragment()
            comWXCZFragment.init(this, null)
            mFragmentList.add(comWXCZFragment)
        }
        val mPagerAdapter = PagerAdapter(supportFragmentManager, this, mFragmentList, titleArray)
        communicationViewpager.adapter = mPagerAdapter
        mPagerAdapter.notifyDataSetChanged()

        // The limit equals the page count, so every page is kept alive instead of being rebuilt on
        // swipes.
        communicationViewpager.offscreenPageLimit = titleArray.size
        communicationViewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(communicationTablayout))
        // The adapter supplies no page titles, so the tabs created here have no text until the
        // custom views below are set. Those views must be set after this call, because it rebuilds
        // the tabs.
        communicationTablayout.setupWithViewPager(communicationViewpager)


        // Custom tab views; the last tab starts out styled as selected
        for (i in 0 until communicationTablayout.tabCount) {
            val tab = communicationTablayout.getTabAt(i)
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = titleArray[i]
            // The number of tabs equals the size of mFragmentList, so this flags exactly the 其他
            // tab.
            val isLast = i == mFragmentList.size-1
            try {
                val view = tab?.customView
                if (view != null) {
                    val txtTitle = view.findViewById<TextView>(R.id.txt_title)
                    val tablayItemLay = view.findViewById<RelativeLayout>(R.id.tablayItemLay)
                    if (isLast) {
                        txtTitle.setTextColor(Color.parseColor("#ffffff"))
                        tablayItemLay.setBackgroundResource(R.drawable.answer_select_item)
                        txtTitle.setTextSize(17f)
                    } else {

                        tablayItemLay.setBackgroundResource(R.drawable.answer_unselect_item)
                        txtTitle.setTextSize(14f)
                        txtTitle.setTextColor(Color.parseColor("#000000"))
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq","e:"+e.message)
            }
        }



        // Index size-1 is never negative because the 其他 page is always present. Selecting the tab
        // also moves the pager to that page. The listener is added afterwards, so this selection
        // triggers no restyling; the loop above has already styled it.
        val tab = communicationTablayout.getTabAt(mFragmentList.size-1)
        tab!!.select()

        communicationTablayout.addOnTabSelectedListener(abSuiSelectedListener)
        SimpleHUD.dismiss(this)
    }

    // An unselected tab goes through changeTabStatus with false and a selected tab through
    // suichangeTabStatus with true. Both bodies are identical, so the styling depends only on the
    // flag. Reselecting changes nothing.
    var abSuiSelectedListener: TabLayout.OnTabSelectedListener = object :TabLayout.OnTabSelectedListener{
        override fun onTabReselected(tab: TabLayout.Tab) {
        }
        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab,false)
        }
        override fun onTabSelected(tab: TabLayout.Tab) {
            suichangeTabStatus(tab,true)
        }
    }

    // Selected means white text on the select background at 17sp; unselected means black text on
    // the unselect background at 14sp. A tab with no custom view is left untouched, and any
    // exception is only logged.
    private fun suichangeTabStatus(tab: TabLayout.Tab, isSelected: Boolean) {
        try {
            val view = tab.customView
            if (view != null) {
                val txtTitle = view.findViewById<TextView>(R.id.txt_title)
                val tablayItemLay = view.findViewById<RelativeLayout>(R.id.tablayItemLay)
                if (isSelected) {
                    txtTitle.setTextColor(Color.parseColor("#ffffff"))
                    tablayItemLay.setBackgroundResource(R.drawable.answer_select_item)
                    txtTitle.setTextSize(17f)
                } else {

                    tablayItemLay.setBackgroundResource(R.drawable.answer_unselect_item)
                    txtTitle.setTextSize(14f)
                    txtTitle.setTextColor(Color.parseColor("#000000"))
                }
            }
        } catch (e: Exception) {
            Log.e("dxq","e:"+e.message)
        }

    }

    // Applies the same styling rule as suichangeTabStatus; the listener uses it for the tab that
    // loses selection.
    private fun changeTabStatus(tab: TabLayout.Tab, isSelected: Boolean) {
        try {
            val view = tab.customView
            if (view != null) {
                val txtTitle = view.findViewById<TextView>(R.id.txt_title)
                val tablayItemLay = view.findViewById<RelativeLayout>(R.id.tablayItemLay)
                if (isSelected) {
                    txtTitle.setTextColor(Color.parseColor("#ffffff"))
                    tablayItemLay.setBackgroundResource(R.drawable.answer_select_item)
                    txtTitle.setTextSize(17f)
                } else {

                    tablayItemLay.setBackgroundResource(R.drawable.answer_unselect_item)
                    txtTitle.setTextSize(14f)
                    txtTitle.setTextColor(Color.parseColor("#000000"))
                }
            }
        } catch (e: Exception) {
            Log.e("dxq","e:"+e.message)
        }

    }


    // clear disposes every gathered subscription and empties the container, which stops results
    // from reaching callbacks after the activity is destroyed.
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

}
