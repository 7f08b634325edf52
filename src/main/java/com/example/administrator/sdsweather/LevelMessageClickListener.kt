package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * Shared dialog button listener that performs no action on any button.
 * 等级信息弹框按钮监听，不做操作
 */
internal object LevelMessageClickListener : DialogInterface.OnClickListener {

    /**
     * The dialog is informational, so the button only closes it.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
