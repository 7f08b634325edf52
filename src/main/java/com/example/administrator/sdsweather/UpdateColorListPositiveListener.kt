/*
 * Rebuilds the fragment's colour list when the colour dialog's positive button is clicked.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * 色标弹框按钮点击事件
 * 重新更新色标列表
 */
internal class UpdateColorListPositiveListener(private val subscriber : UpdateDialogObserver) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The observer's arrow index, last time point and day are read when the click happens.
        subscriber.fragment.updateColorList(subscriber.arrowIndex, subscriber.lastTimePoint, subscriber.day)
    }
}
