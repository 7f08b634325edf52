/*
 * Shows a non-cancelable confirmation dialog before resetting growth periods; confirming hands off
 * to CropDialogPositiveListener, and cancelling does nothing.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.view.View

/**
 * “初始化”按钮点击事件
 * 弹出对话框，确定后根据下拉框的作物编号重置生育期信息
 */
internal class InitBirthClickListener(internal val activity: SimpleMainFragment) : View.OnClickListener {

    override fun onClick(it: View?) {
        // The builder uses the fragment's host activity; the positive listener later reads the
        // fragment back through this object's activity field.
        val builder = AlertDialog.Builder(activity.activity)
        builder.setCancelable(false)
        builder.setTitle("提示")
        builder.setMessage("初始化生育期时间?").setCancelable(false)
                .setPositiveButton("确定", CropDialogPositiveListener(this))
                .setNegativeButton("取消", CropDialogNegativeListener).show()
    }
}
