package com.example.administrator.sdsweather

import android.widget.TextView

import com.example.administrator.sdsweather.appliction.MyApp

/**
 * The crop picked in CropSpinnerClickListener's dialog becomes the home's crop: its growth periods
 * and farming activities are loaded for it, as the other crop spinners' select actions do.
 */
internal class CropSpinnerSelectCallback(private val outer: CropSpinnerClickListener) : Function1<String, Unit> {
    override fun invoke(item: String) {
        outer.activity.setCropText(item)
        MyApp.saveFarmName(item)
        val id = outer.activity.zuowuValueMap[(outer.activity.findViewById(R.id.cropSpinner) as TextView).text]?.id?.toString()
        outer.activity.getSYQ(id!!)
        MyApp.saveFarmId(id)
        outer.activity.getActivityNumber()
    }
}
