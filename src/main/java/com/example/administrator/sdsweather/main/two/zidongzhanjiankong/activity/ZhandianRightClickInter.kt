/*
 * Handles the title-bar buttons of Activity_ZhandianShiKuang. The left button closes the activity.
 * The other button opens a one-item dialog whose only choice passes the rly_price layout and a
 * file name to ScreenShoot.showPopupMenu. Any other flag is ignored.
 */
package com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity

import android.app.AlertDialog
import android.view.View
import android.widget.RelativeLayout

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot

internal class ZhandianRightClickInter(private val activity: Activity_ZhandianShiKuang) : BaseActivity.RightClickInter {

    override fun rightClick(flag: Int) {
        if (flag == BaseActivity.LEFT_BTN_FLAG) {
            activity.finish()
        } else if (flag == BaseActivity.OTHER_BTN_FLAG) {
            val choice = arrayOf(activity.resources.getString(R.string.shareR))
            val builder = AlertDialog.Builder(activity)
            // which is the index of the tapped item in choice; with a single entry only 0 can
            // arrive.
            builder.setItems(choice) { dialog, which ->
                when (which) {
                    0 -> {
                        ScreenShoot.showPopupMenu(MyApp.AppContext, activity.findViewById<View>(R.id.rly_price) as RelativeLayout, activity.findViewById<View>(R.id.rly_price) as RelativeLayout, "priceselect.png")
                    }
                }
            }
            builder.show()
        }
    }
}
