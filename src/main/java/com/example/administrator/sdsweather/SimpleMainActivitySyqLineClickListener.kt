/*
 * Click handler that the growth stage observer sets on cropLineTv; it keeps that observer.
 */
package com.example.administrator.sdsweather

import android.view.View

internal class SimpleMainActivitySyqLineClickListener(private val observer: SimpleMainActivitySyqObserver) : View.OnClickListener {
    override fun onClick(v: View) {}
}
