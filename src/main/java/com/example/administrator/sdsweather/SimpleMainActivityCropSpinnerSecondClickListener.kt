/*
 * Opens the crop selection dialog for the second selector and binds the second select action to
 * the dialog's item clicks, needing an attached fragment for the !!.
 */
package com.example.administrator.sdsweather

import android.view.View

import com.example.administrator.sdsweather.main.one.main.CropSelectDialog

internal class SimpleMainActivityCropSpinnerSecondClickListener(internal val activity: SimpleMainFragment, private val cropDialog: CropSelectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        cropDialog.show(activity.activity!!.fragmentManager, "CropSelectDialog")
        cropDialog.itemClickUnit(SimpleMainActivityCropSpinnerSecondSelectAction(this))
    }
}
