/*
 * Handles items in the action sheet by asking the user to confirm re-locating, then calls the
 * activity's positioning routine. The clicked position is ignored, so every item in the sheet
 * leads to the same confirmation dialog.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import android.content.DialogInterface
import android.support.v7.app.AlertDialog

import com.example.administrator.sdsweather.util.ActionSheetDialog

class NewLocalSheetListener(val activity : Me_GerenxinxiActivity) : ActionSheetDialog.OnSheetItemClickListener {

    override fun onClick(position: Int) {
        AlertDialog.Builder(activity)
                .setTitle("重新定位")
                .setMessage("确定重新定位吗？")
                .setPositiveButton("确定", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        activity.positioning()
                        try {
                            Thread.sleep(1000)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    }
                })
                .setNegativeButton("取消",object : DialogInterface.OnClickListener {
                    // This handler is empty. The dialog closes on its own, so cancelling leaves
                    // the location as it was and starts no new positioning.
                    override fun onClick(dialog: DialogInterface, which: Int) {
                    }
                }).show()

    }
}
