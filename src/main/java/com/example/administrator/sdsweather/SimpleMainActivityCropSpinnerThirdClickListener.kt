/*
 * On each click, opens the crop dialog in the host activity's fragment manager and gives it a
 * SimpleMainActivityCropSpinnerThirdSelectAction built with this listener as its pick callback.
 */
package com.example.administrator.sdsweather

import android.view.View

import com.example.administrator.sdsweather.main.one.main.CropSelectDialog

internal class SimpleMainActivityCropSpinnerThirdClickListener(internal val activity: SimpleMainFragment, private val cropDialog: CropSelectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // The !! throws if the fragment has no activity when the click arrives.
        cropDialog.show(activity.activity!!.fragmentManager, "CropSelectDialog")
        cropDialog.itemClickUnit(SimpleMainActivityCropSpinnerThirdSelectAction(this))
    }
}
