/*
 * Spinner selection listener that receives the chosen row's view and treats it as a TextView.
 */
package com.example.administrator.sdsweather.main.one.main

import android.view.View
import android.widget.AdapterView
import android.widget.TextView

/**
 *Description :  下拉框选中事件监听
 */
class WeightSpinnerListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The view may be null, hence the nullable cast; a row view that is not a TextView would
        // throw ClassCastException.
        val tv = view as TextView?
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }
}
