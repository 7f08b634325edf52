/*
 * Hosts a four-page swipeable pager whose tab strip uses custom title views that are restyled on
 * selection. Once the activity exists, initViewPapger builds the page fragments and titles, hands
 * them to the inner PagerAdapter on the child fragment manager, links the pager and the TabLayout,
 * then replaces each tab's content with a view from PagerAdapter.getView and styles it as selected
 * or unselected. From then on abSuiSelectedListener sends every selection change through
 * changeTabStatus, and the second tab is selected so that it opens first.
 */
package com.example.administrator.sdsweather.main.four.RealScene

import com.example.administrator.sdsweather.customview.requireView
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
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.custom.ViewPagerSlide

class RealSceneListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_real_scene_list, container, false)
    }

    /**
     * Runs the pager setup here rather than in onCreateView, because initViewPapger finds
     * everything through requireView, which only succeeds once onCreateView has returned the
     * inflated layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewPapger()
    }

    /**
     * viewpager管理
     */
    fun initViewPapger() {
        val disasterRecordFragment: DisasterRecordFragment = DisasterRecordFragment()//灾情直报
        val AgricultureFrament: LiveImageFragment = LiveImageFragment()//农情上传
        val marvelFlowersFrament: marvelFlowersRecordFragment = marvelFlowersRecordFragment()//赏花
        val pickCropFrament: PickCropRecordFragment = PickCropRecordFragment()//采摘
        // Both lists are matched by index, so page i gets the title at mTitleArray[i]; they must
        // stay the same length and order.
        val mFragmentList = ArrayList<Fragment>()
        val mTitleArray = ArrayList<String>()
        mFragmentList.add(disasterRecordFragment)
        mFragmentList.add(AgricultureFrament)
        mFragmentList.add(marvelFlowersFrament)
        mFragmentList.add(pickCropFrament)
        mTitleArray.add("灾情直报")
        mTitleArray.add("农情上传")
        mTitleArray.add("赏花")
        mTitleArray.add("采摘")
        // Uses childFragmentManager because these pages live inside this fragment rather than
        // directly in the activity.
        val mPagerAdapter = PagerAdapter(childFragmentManager, requireActivity(), mFragmentList, mTitleArray)
        requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene).apply {
            adapter = mPagerAdapter
            mPagerAdapter.notifyDataSetChanged()
        }
        // A limit equal to the page count (4) keeps every page alive instead of destroying pages
        // that are more than one swipe away.
        requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene).offscreenPageLimit = mTitleArray.size
        requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene)
            .addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.Tab_RealScene)))
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views below must be
        // attached after this call. The adapter gives no page titles, so the custom views are what
        // show the labels.
        requireView().findViewById<TabLayout>(R.id.Tab_RealScene)
            .setupWithViewPager(requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene))

        // count is the last tab index, so 4 tabs give the range 0..3. With no tabs the range is
        // 0..-1, which is empty, and the loop is skipped.
        val count = requireView().findViewById<TabLayout>(R.id.Tab_RealScene).tabCount - 1
        for (i in 0..count) {
            val tab = requireView().findViewById<TabLayout>(R.id.Tab_RealScene).getTabAt(i)
            tab?.customView = mPagerAdapter.getView(i)
            tab?.tag = mTitleArray[i]
            // The loop styles tab 0 as selected because TabLayout treats it as the current tab
            // right after setup.
            val select = i == 0
            try {
                val view = tab?.customView
                if (view != null) {
                    val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
                    if (select) {
                        txtTitle.setTextColor(Color.parseColor("#009CFF"))
                        val tp = txtTitle.paint
                        tp.isFakeBoldText = true
                        txtTitle.textSize = 15.toFloat()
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
        // The listener is attached before the explicit select so that the switch fires it: tab 0
        // goes back to 14sp grey, tab 1 becomes 15sp bold blue, and TabLayout moves the pager to
        // page 1.
        requireView().findViewById<TabLayout>(R.id.Tab_RealScene).addOnTabSelectedListener(abSuiSelectedListener)
        requireView().findViewById<TabLayout>(R.id.Tab_RealScene).getTabAt(1)!!.select()
    }

    /**
     * Keeps the tab text styling in step with the selection; reselecting the current tab changes
     * nothing.
     */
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
     * Applies the same two looks as the setup loop (selected: #009CFF, fake bold, 15sp;
     * unselected: #3F3F3F, normal, 14sp), so both places must change together. Tabs without a
     * custom view are left alone.
     */
    private fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            val view = tab.customView
            if (view != null) {
                val txtTitle = view.findViewById<View>(R.id.txt_title) as TextView
                if (selected) {
                    txtTitle.setTextColor(Color.parseColor("#009CFF"))
                    val tp = txtTitle.paint
                    txtTitle.textSize = 15.toFloat()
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
     * Returns the same prebuilt fragment instances from the list rather than creating new ones for
     * each position, and the page count follows the list size.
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
         * Inflates a new item_tab view with no parent for the tab at position. Its initial colour
         * is overwritten by the styling loop in initViewPapger.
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
