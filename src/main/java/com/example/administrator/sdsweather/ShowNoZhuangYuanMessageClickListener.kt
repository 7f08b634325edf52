/*
 * Stateless singleton, so one shared instance serves every dialog that uses it.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * 无庄园提示弹出框的按钮回调（无操作）
 */
internal object ShowNoZhuangYuanMessageClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}
