/*
 * Handles the cancel button of the initialise-growth-period dialog.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * 初始化生育期
 * 点击了取消
 */
internal object CropDialogNegativeListener : DialogInterface.OnClickListener {

    /**
     * Does nothing, so cancelling leaves the growth periods unchanged.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

    }
}
