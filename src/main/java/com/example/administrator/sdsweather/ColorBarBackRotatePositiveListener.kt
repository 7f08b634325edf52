/*
 * Rotates the colorBar arc back, then resets it, when the dialog's positive button is clicked.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface
import com.example.administrator.sdsweather.customview.ColorArcProgressBar

/**
 * 回转并重置色标
 */
internal class ColorBarBackRotatePositiveListener(private val subscriber: UpdateDialogObserver) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The view is found at click time through the observer's fragment, so the fragment's view
        // must still hold colorBar.
        subscriber.fragment.findViewById<ColorArcProgressBar>(R.id.colorBar).backRotate()
        subscriber.fragment.findViewById<ColorArcProgressBar>(R.id.colorBar).reset()
    }
}
