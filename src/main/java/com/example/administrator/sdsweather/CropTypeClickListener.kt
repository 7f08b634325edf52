/*
 * On click, opens a Dialog_ProductType preloaded with the activity's followed crop ids and
 * forwards the chosen item to updateType.
 */
package com.example.administrator.sdsweather

import android.view.View

import com.example.administrator.sdsweather.userinfo.activity.Dialog_ProductType

internal class CropTypeClickListener(private val activity: SelectCropActivity) : View.OnClickListener {

    override fun onClick(it: View?) {
        //进入作物类型选择页
        val cropDialog = Dialog_ProductType()
        //传递已关注的作物列表
        cropDialog.cropIds = activity.follwCropIdList
        cropDialog.itemClickUnit {
            // The dialog's selection is passed unchanged to the activity's updateType.
            activity.updateType(it)

        }
        //showing
        cropDialog.show(activity.fragmentManager, "cropDialog")
    }
}
