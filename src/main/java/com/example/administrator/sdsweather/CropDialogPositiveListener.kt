/*
 * On confirm in the initialise dialog, resets growth periods for the crop whose name the crop text
 * view shows.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface
import android.widget.TextView

/**
 * 初始化生育期
 * 点击确定，根据下拉框选择的作物获取id重置生育期
 */
internal class CropDialogPositiveListener(private val listener: InitBirthClickListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = listener.activity
        val zuowuValueMap = activity.zuowuValueMap
        val view = activity.findViewById<TextView>(R.id.cropSpinner)
        // The displayed text is the key into zuowuValueMap; an unknown name or an entry with a
        // null id ends in the NullPointerException below.
        val oBean = zuowuValueMap[view.text]
        var id = oBean?.id?.toString()
        if(id == null) {
            throw NullPointerException()
        }
        // The id reaches resetBirthByCropId as its string form.
        activity.resetBirthByCropId("${id}")
    }
}
