/*
 * Reacts to title-bar button presses in LocationActivity: the left button finishes the activity,
 * and the other button opens a one-item menu built from R.string.shareR. Picking that item shows a
 * loading message and asks the Baidu map for a snapshot. When the snapshot arrives, it replaces
 * the live MapView with an ImageView showing the bitmap. It then posts message 1 to the activity's
 * screenShootHandler after 2500 ms. The activity's baiduMap and screenShootHandler are read at
 * click time, so they must already be set.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import android.app.AlertDialog
import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.widget.ImageView

import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapView
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.SimpleHUD

internal class InitViewRightClick(private val activity: LocationActivity) : BaseActivity.RightClickInter {
    override fun rightClick(it: Int) {
        // Any flag other than LEFT_BTN_FLAG or OTHER_BTN_FLAG falls through and does nothing.
        if (it == BaseActivity.LEFT_BTN_FLAG) {

            activity.finish()
        } else if (it == BaseActivity.OTHER_BTN_FLAG) {
            val choice = arrayOf<CharSequence>(activity.resources.getString(R.string.shareR))
            val builder = AlertDialog.Builder(activity)
            builder.setItems(choice) { _, which ->
                when (which) {
                    // choice holds a single entry, so index 0 is the only branch that can be
                    // reached.
                    0 -> {
                        SimpleHUD.showLoadingMessage(activity, "正在截屏,请稍等", true)
                        // With no map, the loading message is still shown, but no snapshot is
                        // requested.
                        if (activity.baiduMap != null) {
                            activity.baiduMap!!.snapshot(object : BaiduMap.SnapshotReadyCallback {
                                // bitmap is nullable and is handed to the ImageView unchanged.
                                override fun onSnapshotReady(bitmap: Bitmap?) {
                                    // swap the live map for its snapshot
                                    activity.findViewById<MapView>(R.id.breedingmap).visibility = View.GONE
                                    activity.findViewById<ImageView>(R.id.img_tihuanMap).visibility = View.VISIBLE
                                    activity.findViewById<ImageView>(R.id.img_tihuanMap).setImageBitmap(bitmap)

                                    val msg = Message()
                                    msg.what = 1
                                    // The handler gets what == 1 only after the 2500 ms delay; the
                                    // !! throws if screenShootHandler is still null by then.
                                    activity.screenShootHandler!!.sendMessageDelayed(msg, 2500)
                                }
                            })
                        }
                    }
                }
            }
            builder.show()
        }
    }
}
