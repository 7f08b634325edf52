package com.example.administrator.sdsweather.customview.CycleViewPager

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.example.administrator.sdsweather.R

/**
 * The vertical pages inside one page of a two-way HorizontalPagerAdapter: as many as its
 * horizontal pages (6), each a weather card (custom_item) with nothing filled in.
 */
class VerticalPagerAdapter(context: Context) : PagerAdapter() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return 6
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = mLayoutInflater.inflate(R.layout.custom_item, container, false)
        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
