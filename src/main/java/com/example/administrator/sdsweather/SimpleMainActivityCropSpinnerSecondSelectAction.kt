/*
 * Handles a crop picked in the second selector; unlike the first selector, it stores the name in
 * MyApp before requesting the growth stages.
 */
package com.example.administrator.sdsweather

import android.widget.TextView

import com.example.administrator.sdsweather.appliction.MyApp

internal class SimpleMainActivityCropSpinnerSecondSelectAction(private val outer: SimpleMainActivityCropSpinnerSecondClickListener) : Function1<String, Unit> {
    override fun invoke(item: String) {
        outer.activity.setCropText(item)

        MyApp.saveFarmName(item)
        // getSYQ needs the crop's id to be present in zuowuValueMap under cropSpinner's current
        // text, or the !! throws.
        outer.activity.getSYQ(outer.activity.zuowuValueMap[(outer.activity.findViewById(R.id.cropSpinner) as TextView).text]?.id?.toString()!!)
        MyApp.saveFarmId(outer.activity.zuowuValueMap[(outer.activity.findViewById(R.id.cropSpinner) as TextView).text]?.id?.toString())
        outer.activity.getActivityNumber()
    }
}
