/*
 * Click handler that shows a non-cancelable confirm dialog; only the positive button calls the
 * activity's resetBirthByCropId, and cancel just dismisses it.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.view.View

import com.example.administrator.sdsweather.appliction.MyApp

internal class BirthResetClickListener(private val activity: SelectCropActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        val builder = AlertDialog.Builder(activity)
        builder.setCancelable(false)
        builder.setTitle("提示")
        builder.setMessage("初始化生育期时间?").setCancelable(false)
                .setPositiveButton("确定") { _, _ ->
                    val cropId = MyApp.saveFarmId.toString()
                    activity.resetBirthByCropId(cropId)

                }
                .setNegativeButton("取消") { _, _ ->

                }
                .show()
    }
}
