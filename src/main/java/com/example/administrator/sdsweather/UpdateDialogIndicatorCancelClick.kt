/*
 * On the indicator dialog's cancel button, calls backRotate and then reset on the colorBar arc of
 * the observer's fragment. The fragment's view must exist, or view!! throws.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface

import com.example.administrator.sdsweather.customview.ColorArcProgressBar

internal class UpdateDialogIndicatorCancelClick(private val observer: UpdateDialogObserver) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        observer.fragment.view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).backRotate()
        observer.fragment.view!!.findViewById<ColorArcProgressBar>(R.id.colorBar).reset()
    }
}
