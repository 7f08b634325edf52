/*
 * Stateless singleton, so one shared instance serves every dialog that uses it.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * 级别提示弹出框的按钮回调（无操作）
 */
internal object ShowLevelMessageClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
