/*
 * Acts on the share dialog's selection. Index 0 passes the activity's changGuiScrollView twice to
 * ScreenShoot.showPopupMenuScroll with the file name serviceTwo.png. Every other index does
 * nothing.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

import android.content.DialogInterface
import android.widget.ScrollView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.util.ScreenShoot

class ShareChoiceListener(val handler: RightClickHandler) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (which) {
            // The view is found through the handler's activity. The cast throws if the id is
            // missing, because findViewById then returns null, or if the view is not a ScrollView.
            0 -> ScreenShoot.showPopupMenuScroll(MyApp.AppContext, //上下文
                    handler.activity.findViewById(R.id.changGuiScrollView) as ScrollView,  //实际控件
                    handler.activity.findViewById(R.id.changGuiScrollView) as ScrollView,
                    "serviceTwo.png")
            else -> {
            }
        }
    }
}
