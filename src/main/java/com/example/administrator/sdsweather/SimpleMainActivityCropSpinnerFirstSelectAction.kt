/*
 * Handles a crop picked in the first selector by showing it, loading its growth stages through
 * getSYQ and saving its name and id in MyApp.
 */
package com.example.administrator.sdsweather

import android.widget.TextView

import com.example.administrator.sdsweather.appliction.MyApp

internal class SimpleMainActivityCropSpinnerFirstSelectAction(private val outer: SimpleMainActivityCropSpinnerFirstClickListener) : Function1<String, Unit> {
    override fun invoke(item: String) {
        outer.activity.setCropText(item)
        // The id comes from zuowuValueMap keyed by cropSpinner's text read after setCropText ran;
        // !! demands a mapped, non-null id.
        outer.activity.getSYQ(outer.activity.zuowuValueMap[(outer.activity.findViewById(R.id.cropSpinner) as TextView).text]?.id?.toString()!!)
        MyApp.saveFarmName(item)
        MyApp.saveFarmId(outer.activity.zuowuValueMap[(outer.activity.findViewById(R.id.cropSpinner) as TextView).text]?.id?.toString())
        outer.activity.getActivityNumber()
    }
}
