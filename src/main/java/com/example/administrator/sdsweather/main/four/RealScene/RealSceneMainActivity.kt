/*
 * Shows a full-screen page with a back button above a two-page pager, one page a discovery list
 * and the other a history page, driven by a TabLayout with custom title views. onCreate sets the
 * layout and calls initView, which hides the action bar, hands view_topnavigation to ImmersionBar,
 * wires the back button and then calls initViewPapger. That method follows the same steps as the
 * nested list fragment: the pages go into the inner PagerAdapter, the tabs are rebuilt from it,
 * and each tab gets a styled custom view. After that, abSuiSelectedListener keeps the styling in
 * step through changeTabStatus.
 */
package com.example.administrator.sdsweather.main.four.RealScene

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
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.custom.ViewPagerSlide
import com.gyf.barlibrary.ImmersionBar

class RealSceneMainActivity : BaseActivity() {
    /**
     * Clicks are not handled by this override; the back button has its own listener in initView.
     */
    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_scene_main)
        initView()
    }

    /**
     * 初始化控件
     */
    fun initView() {
        // Hides any action bar so that the layout's own top area with iv_back serves as the
        // header.
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
        // Passes view_topnavigation to ImmersionBar as the status bar view, so the top of the
        // layout lines up with the status bar.
        ImmersionBar.with(this).statusBarView(findViewById<View>(R.id.view_topnavigation)).init()

        //返回事件
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@RealSceneMainActivity.finish()
            }

        })
        // Runs after setContentView, because the pager setup looks up its views in the activity
        // layout.
        initViewPapger()
    }

    /**
     * viewpager管理
     */
    fun initViewPapger() {
        val realSceneList: RealSceneListFragment = RealSceneListFragment()//实景列表
        val realSceneTime: RealSceneTimeFragment = RealSceneTimeFragment()//实景历史
        val mFragmentList = ArrayList<Fragment>()
        val mTitleArray = ArrayList<String>()
        mFragmentList.add(realSceneList)
        mFragmentList.add(realSceneTime)
        mTitleArray.add("发现")
        mTitleArray.add("历史")
        // supportFragmentManager is used because these pages sit directly in the activity;
        // RealSceneListFragment then nests its own pages on its child manager.
        val mPagerAdapter = PagerAdapter(supportFragmentManager, this, mFragmentList, mTitleArray)
        findViewById<ViewPagerSlide>(R.id.ViewPapger_RealSceneMain).apply {
            adapter = mPagerAdapter
            mPagerAdapter.notifyDataSetChanged()
        }
        // With two pages, a limit of 2 keeps both fragments alive while swiping, along with the
        // nested pager inside the first page.
        findViewById<ViewPagerSlide>(R.id.ViewPapger_RealSceneMain).offscreenPageLimit = mTitleArray.size
        findViewById<ViewPagerSlide>(R.id.ViewPapger_RealSceneMain)
            .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.Tab_RealSceneMain)))
        // Tabs are recreated from the adapter here, so custom views must be set afterwards. The
        // adapter supplies no page titles, leaving the custom views to show the labels.
        findViewById<TabLayout>(R.id.Tab_RealSceneMain)
            .setupWithViewPager(findViewById<ViewPagerSlide>(R.id.ViewPapger_RealSceneMain))

        // Two tabs give a count of 1, so the loop visits indices 0 and 1.
        val count = findViewById<TabLayout>(R.id.Tab_RealSceneMain).tabCount - 1
        for (i in 0..count) {
            val tab = findViewById<TabLayout>(R.id.Tab_RealSceneMain).getTabAt(i)
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = mTitleArray[i]
            // Tab 0 is styled as selected because it stays current: unlike the nested list
            // fragment, nothing selects another tab later.
            val select = i == 0
            try {
                val view = tab?.customView
                if (view != null) {
                    val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
                    if (select) {
                        txtTitle.setTextColor(Color.parseColor("#009CFF"))
                        val tp = txtTitle.paint
                        tp.isFakeBoldText = true
                        // The selected size is 17sp here against 15sp in the nested tab strip, so
                        // the outer tabs read larger.
                        txtTitle.textSize = 17.toFloat()
                    } else {
                        txtTitle.textSize = 14.toFloat()
                        txtTitle.setTextColor(Color.parseColor("#3F3F3F"))
                        val tp = txtTitle.paint
                        tp.isFakeBoldText = false
                    }
                }
            } catch (e: Exception) {
                Log.e("dxq", "e:" + e.message)
            }

        }
        // Attached after the initial styling, so it only reacts to later changes. For example,
        // choosing the history tab turns tab 0 to 14sp grey and tab 1 to 17sp bold blue.
        findViewById<TabLayout>(R.id.Tab_RealSceneMain).addOnTabSelectedListener(abSuiSelectedListener)
    }

    var abSuiSelectedListener: TabLayout.OnTabSelectedListener =
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeTabStatus(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                changeTabStatus(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }

    /**
     * Must match the setup loop's two looks (#009CFF, bold, 17sp against #3F3F3F, normal, 14sp).
     * Tabs without a custom view are skipped.
     */
    private fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            val view = tab.customView
            if (view != null) {
                val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    txtTitle.setTextColor(Color.parseColor("#009CFF"))
                    val tp = txtTitle.paint
                    txtTitle.textSize = 17.toFloat()
                    tp.isFakeBoldText = true
                } else {
                    txtTitle.textSize = 14.toFloat()
                    txtTitle.setTextColor(Color.parseColor("#3F3F3F"))
                    val tp = txtTitle.paint
                    tp.isFakeBoldText = false
                }
            }
        } catch (e: Exception) {
            Log.e("dxq", "e:" + e.message)
        }

    }

    /**
     * Serves the two prebuilt fragments by index, with the count taken from the list.
     */
    inner class PagerAdapter(fm: FragmentManager, val context: Context, var mFragmentList: ArrayList<Fragment>,
                             var mTitleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }

        override fun getCount(): Int {
            return mFragmentList.size
        }


        /**
         * Builds an unparented item_tab view that holds the title for position. The black used for
         * other positions is replaced by grey in the styling loop.
         */
        fun getView(position: Int): View {
            val view = LayoutInflater.from(context).inflate(R.layout.item_tab, null)
            val txtTitle = view.findViewById<TextView>(R.id.txt_title)
            txtTitle.text = mTitleArray[position]
            if (position == 0) txtTitle.setTextColor(Color.parseColor("#009CFF"))
            else txtTitle.setTextColor(Color.parseColor("#000000"))
            return view
        }
    }

}
