/*
 * Shows four page fragments in a swipeable pager, with a tab strip whose tabs use custom title
 * views that change style when selected. When the host activity is created, initViewPapger builds
 * the pages and their titles, attaches the inner PagerAdapter, and links the tabs to the pager. It
 * then gives every tab a styled title view and registers abSuiSelectedListener. The listener sends
 * each selection change to changeTabStatus, which restyles the title. Finally it opens the second
 * tab.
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

class RealSceneTimeFragment:Fragment(){
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_real_scene_list, container, false)
    }
    /**
     * Setup waits until here because initViewPapger reads every view through requireView(), which
     * throws until onCreateView has returned its view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewPapger()
    }
    fun initViewPapger()
    {
        // Pages and titles are paired by index, so both lists must keep the same length and order;
        // tab i takes its custom view and tag from mTitleArray[i].
        var disasterRecordFragment=DisasterRecordTimeFragment()
        var AgricultureFrament=LiveImageTimeFragment()
        var marvelFlowersFrament=marvelFlowersTimeFragment()
        var pickCropFrament=PickCropTimeFragment()
        var mFragmentList =ArrayList<Fragment>()
        var mTitleArray= ArrayList<String>()
        mFragmentList.add(disasterRecordFragment)
        mFragmentList.add(AgricultureFrament)
        mFragmentList.add(marvelFlowersFrament)
        mFragmentList.add(pickCropFrament)
        mTitleArray.add("灾情直报")
        mTitleArray.add("农情上传")
        mTitleArray.add("赏花")
        mTitleArray.add("采摘")
        // childFragmentManager makes the pages children of this fragment, so their lifecycle
        // follows this fragment rather than the activity.
        var mPagerAdapter= PagerAdapter(childFragmentManager,requireActivity(),mFragmentList,mTitleArray)
        requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene).setAdapter(mPagerAdapter)
        mPagerAdapter.notifyDataSetChanged()
        // This is the number of pages kept on each side of the current one, so with four pages
        // every page stays alive once it has been created.
        requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene).offscreenPageLimit=mTitleArray.size
        requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(requireView().findViewById<TabLayout>(R.id.Tab_RealScene)))
        // This creates one tab per adapter page. The adapter supplies no page titles, so these
        // tabs have no text until the loop below gives each one a custom view.
        requireView().findViewById<TabLayout>(R.id.Tab_RealScene).setupWithViewPager(requireView().findViewById<ViewPagerSlide>(R.id.ViewPapger_RealScene))
        // The first tab starts styled as selected (blue, bold, 15sp) and the rest as unselected
        // (grey, 14sp). These values must match changeTabStatus.
        for (i in 0..(requireView().findViewById<TabLayout>(R.id.Tab_RealScene).getTabCount() - 1)) {
            var tab=  requireView().findViewById<TabLayout>(R.id.Tab_RealScene).getTabAt(i)
            tab?.setCustomView(mPagerAdapter.getView(i))
            tab?.setTag(mTitleArray.get(i))
            var check=false
            if(i==0)
            {
                check=true
            }

            try {
                var tabView = tab?.getCustomView()
                if (tabView != null) {
                    var tv_title =  tabView.findViewById<TextView>(R.id.txt_title)
                    if(check){
                        tv_title.setTextColor(Color.parseColor("#009CFF"))
                        val tp = tv_title.getPaint()
                        tp.isFakeBoldText = true
                        tv_title.setTextSize(15f)
                    }else{
                        tv_title.setTextColor(Color.parseColor("#3F3F3F"))
                        val tp = tv_title.getPaint()
                        tp.isFakeBoldText = false
                        tv_title.setTextSize(14f)
                    }
                }
            } catch (e:Exception) {
                // A failure while styling one tab, such as a custom view with no txt_title, is
                // only logged, so the remaining tabs still get styled.
                Log.e("dxq", "e:"+e.message)
            }
        }
        // The listener is registered before select() so that selecting tab 1 fires unselected for
        // tab 0 and selected for tab 1. This moves the highlight off the first tab, which was
        // styled as selected above.
        requireView().findViewById<TabLayout>(R.id.Tab_RealScene).addOnTabSelectedListener(abSuiSelectedListener)
        var tab=  requireView().findViewById<TabLayout>(R.id.Tab_RealScene).getTabAt(1)
        tab!!.select()
    }
    //设置tablayout各状态下的样式
    var abSuiSelectedListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            changeTabStatus(tab, true)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            changeTabStatus(tab, false)
        }

        // Re-tapping the current tab leaves it unchanged, because its selected style is already
        // applied.
        override fun onTabReselected(tab: TabLayout.Tab) {
        }
    }

    /**
     * Both callbacks of the listener use this method; selected gives blue, bold, 15sp, and
     * unselected gives grey, normal weight, 14sp. A missing custom view is skipped, and any
     * exception is only logged.
     */
    private fun changeTabStatus(tab: TabLayout.Tab, selected: Boolean) {
        try {
            var tabView = tab.getCustomView()
            if (tabView != null) {
                var tv_title =  tabView.findViewById<TextView>(R.id.txt_title)
                if(selected){

                    tv_title.setTextColor(Color.parseColor("#009CFF"))
                    val tp = tv_title.getPaint()
                    tv_title.setTextSize(15f)
                    tp.isFakeBoldText = true
                }else{
                    tv_title.setTextSize(14f)
                    tv_title.setTextColor(Color.parseColor("#3F3F3F"))
                    val tp = tv_title.getPaint()
                    tp.isFakeBoldText = false
                }
            }
        } catch (e:Exception) {
            Log.e("dxq", "e:"+e.message)
        }


    }
    /**
     * getItem returns the prebuilt instances from mFragmentList instead of creating new ones, so
     * position i always gives the same fragment object.
     */
    inner class PagerAdapter(fm: FragmentManager, val context: Context, var mFragmentList: ArrayList<Fragment>, var mTitleArray: ArrayList<String>) : FragmentStatePagerAdapter(fm) {

        override fun getCount(): Int {
            return mFragmentList.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragmentList[position]
        }
        /**
         * Each call inflates a fresh item_tab view with no parent and sets its txt_title to
         * mTitleArray[position]. Only position 0 starts blue, although the styling in
         * initViewPapger later overrides these colours.
         */
        fun getView(position: Int): View{
            var mTabView = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
            var mTvTitle = mTabView.findViewById<TextView>(R.id.txt_title)
            mTvTitle.setText(mTitleArray[position])
            if(position==0)
            { mTvTitle.setTextColor(Color.parseColor("#009CFF"))}
            else{
                mTvTitle.setTextColor(Color.parseColor("#000000"))
            }
            return mTabView
        }


    }
}
