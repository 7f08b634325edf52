package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * On confirm, passes the observer's arrowIndex, lastTimePoint and day unchanged to the fragment's
 * updateColorList.
 */
internal class UpdateDialogIndicatorConfirmClick(private val observer: UpdateDialogObserver) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        observer.fragment.updateColorList(observer.arrowIndex, observer.lastTimePoint, observer.day)
    }
}
