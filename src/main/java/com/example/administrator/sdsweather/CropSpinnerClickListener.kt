/*
 * Opens the crop selection dialog when the crop spinner is clicked, then registers a selection
 * callback that holds this listener.
 */
package com.example.administrator.sdsweather

import android.view.View
import com.example.administrator.sdsweather.main.one.main.CropSelectDialog

/**
 * 作物spinner点击事件， 弹出cropDialog并在选择作物后执行相应操作
 */
internal class CropSpinnerClickListener(val activity: SimpleMainFragment, val cropDialog: CropSelectDialog) : View.OnClickListener{

    override fun onClick(it: View?) {
        // The !! throws if the fragment is not attached to an activity.
        cropDialog.show(activity.activity!!.fragmentManager, "CropSelectDialog")
        cropDialog.itemClickUnit(CropSpinnerSelectCallback(this))
    }
}
