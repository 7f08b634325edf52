/*
 * Reacts to any boom menu button, whatever its index, by opening an action sheet with a link-share
 * item and an image-share item; each share listener receives this object and reaches the fragment
 * through its activity field.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.util.ActionSheetDialog
import com.nightonke.boommenu.BoomButtons.OnBMClickListener

internal class SimpleMainActivityBoomClickListener(internal val activity: SimpleMainFragment) : OnBMClickListener {
    override fun onBoomButtonClick(index: Int) {
        ActionSheetDialog(activity.activity).builder().setCancelable(false).setCanceledOnTouchOutside(true).addSheetItem("分享链接地址", ActionSheetDialog.SheetItemColor.Blue, SimpleMainActivityShareLinkListener(this)).addSheetItem("分享二维码图片", ActionSheetDialog.SheetItemColor.Blue, SimpleMainActivityShareImageListener(this)).show()
    }
}
