/*
 * A click handler that shows the LinearLayout in linear_two and sets the one in linear_one to
 * GONE. Its effect matches InitFirstClickListener; which panel pair the caller passes decides what
 * swaps.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.view.View
import android.widget.LinearLayout

import kotlin.jvm.internal.Ref

class InitSecondClickListener(private val linear_two: Ref.ObjectRef<*>, private val linear_one: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(p0: View?) {
        (linear_two.element as LinearLayout).visibility = View.VISIBLE
        (linear_one.element as LinearLayout).visibility = View.GONE
    }
}
