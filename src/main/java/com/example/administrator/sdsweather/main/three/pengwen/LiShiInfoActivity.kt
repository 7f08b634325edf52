/*
 * Shows a device's history in four pages of SiteLiShiFragment, one per tab. Each page gets a
 * different initType and the deviceId taken from the launching intent. onCreate sets the layout
 * and then calls initView for the title bar. It then calls initAdapter, which fills mFragmentList
 * and titles, wires the NoScrollViewPager to the TabLayout, gives every tab a custom view from
 * PagerAdapter.getView and finally selects the last tab. The tab listener recolours the title of
 * the custom view as tabs are selected and unselected.
 */
package com.example.administrator.sdsweather.main.three.pengwen

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.customview.NoScrollViewPager

class LiShiInfoActivity : BaseActivity() {
    var mPagerAdapter: PagerAdapter? = null
    /**
     * mFragmentList and titles run in parallel: titles[i] labels the fragment at index i, and tab
     * positions index both lists, so they must stay the same length.
     */
    var mFragmentList = java.util.ArrayList<Fragment>()
    var titles = java.util.ArrayList<String>()

    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.apisite_lishiinfo)
        initView()
        initAdapter()
    }

    /**
     * This listener is attached only after every tab has its custom view. changeTabStatus casts
     * that view's txt_title to TextView, so a tab without a custom view would make the cast throw.
     */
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

    public fun initAdapter(){
        // Clearing both lists and removing existing tabs first lets initAdapter run again without
        // doubling the pages or tabs.
        titles.clear()
        mFragmentList.clear()
        findViewById<TabLayout>(R.id.sitiInfoTabLayout).removeAllTabs()
        // If the intent lacks the extra, this is null, and that null is handed to all four
        // fragments unchanged.
        val deviceId = intent.getStringExtra("deviceId")
        val liveFragment = SiteLiShiFragment()
        liveFragment.initType = "1"
        liveFragment.deviceId = deviceId
        mFragmentList.add(liveFragment)

        val zhouFragment = SiteLiShiFragment()
        zhouFragment.initType = "2"
        zhouFragment.deviceId = deviceId
        mFragmentList.add(zhouFragment)

        val shangZhouFragment = SiteLiShiFragment()
        shangZhouFragment.initType = "3"
        shangZhouFragment.deviceId = deviceId
        mFragmentList.add(shangZhouFragment)

        val yueFragment = SiteLiShiFragment()
        yueFragment.initType = "4"
        yueFragment.deviceId = deviceId
        mFragmentList.add(yueFragment)

        titles.add("实况")
        titles.add("本周")
        titles.add("上周")
        titles.add("本月")
        // The adapter reads the lists live rather than copying them, so they are filled before it
        // is created and attached.
        mPagerAdapter = PagerAdapter(supportFragmentManager, this)
        findViewById<NoScrollViewPager>(R.id.siteInfoViewPager).adapter = mPagerAdapter
        mPagerAdapter?.notifyDataSetChanged()
        // With a limit of 4 across four pages, every page stays alive once it has been created.
        findViewById<NoScrollViewPager>(R.id.siteInfoViewPager).offscreenPageLimit = titles.size
        findViewById<NoScrollViewPager>(R.id.siteInfoViewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.sitiInfoTabLayout)))
        // setupWithViewPager rebuilds the tabs from the adapter. Custom views set before this call
        // would be lost, so the loop below must follow it.
        findViewById<TabLayout>(R.id.sitiInfoTabLayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.siteInfoViewPager))
        for (i in 0..findViewById<TabLayout>(R.id.sitiInfoTabLayout).tabCount - 1) {
            val tab = findViewById<TabLayout>(R.id.sitiInfoTabLayout).getTabAt(i)

            tab?.customView = mPagerAdapter?.getView(i)
            tab?.tag = titles[i]

        }
        findViewById<TabLayout>(R.id.sitiInfoTabLayout).addOnTabSelectedListener(abSelectedListener)
        // The listener is already attached when this select runs. Tab 0, selected by
        // setupWithViewPager, receives onTabUnselected and turns black, and tab 3 receives
        // onTabSelected and turns #009CFF.
        val mtb = findViewById<TabLayout>(R.id.sitiInfoTabLayout).getTabAt(3)
        mtb?.select()
    }

    private fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        val txtTitle = tab.customView?.findViewById<View>(R.id.txt_title) as TextView
        if (selected) {
            txtTitle.setTextColor(Color.parseColor("#009CFF"))
        } else {
            txtTitle.setTextColor(Color.parseColor("#000000"))
        }
    }

    /**
     * Only the left-button flag closes the activity; any other flag from the title bar is ignored.
     */
    public fun initView() {
        initTitleView()
        setLeftButton("")
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
            }

        })
        setTitle("大棚历史数据")
    }

    /**
     * Returns the prebuilt fragments from mFragmentList by position instead of creating new ones.
     */
    inner class PagerAdapter(fm: FragmentManager, private val context: Context) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {

            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }

        /**
         * Inflates with a null parent, so item_tab's root layout params are not applied. Every
         * call also sets middle dividers on the tab strip, which is TabLayout's first child, and
         * repeating this leaves the same result.
         */
        fun getView(position: Int): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)
            val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
            txtTitle.text = titles[position]
            val mLinearLayout = findViewById<TabLayout>(R.id.sitiInfoTabLayout).getChildAt(0) as LinearLayout
            mLinearLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            return view
        }
    }
}
