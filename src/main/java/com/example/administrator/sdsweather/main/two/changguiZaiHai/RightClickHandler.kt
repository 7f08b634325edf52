/*
 * Handles title-bar button flags for changguiZaiHaiActivity. The left flag finishes the activity,
 * and the other flag opens a one-item list dialog whose choice goes to ShareChoiceListener. Any
 * other flag value is ignored.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

import android.app.AlertDialog

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity

class RightClickHandler(val activity: changguiZaiHaiActivity) : BaseActivity.RightClickInter {
    override fun rightClick(flag: Int) {
        if (flag == BaseActivity.LEFT_BTN_FLAG) {
            activity.finish()
        } else if (flag == BaseActivity.OTHER_BTN_FLAG) {
            //支持分享
            val choice = arrayOf<CharSequence>(activity.resources.getString(R.string.shareR))
            val builder = AlertDialog.Builder(activity)
            builder.setItems(choice, ShareChoiceListener(this))
            builder.show()
        }
    }
}
