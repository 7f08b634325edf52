/*
 * Rotates the colorBar arc back and resets it when a dialog button using this listener is clicked.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface
import com.example.administrator.sdsweather.customview.ColorArcProgressBar

/**
 * 回转并重置色标
 */
internal class ColorBarBackRotateAdaListener(private val subscriber: UpdateDialogObserver) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The bar is looked up again through the observer's fragment on each click, then rotated
        // back before being reset.
        subscriber.fragment.findViewById<ColorArcProgressBar>(R.id.colorBar).backRotate()
        subscriber.fragment.findViewById<ColorArcProgressBar>(R.id.colorBar).reset()
    }
}
