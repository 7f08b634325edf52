/*
 * Shares the app's download link as plain text through a chooser, with a fixed subject and a
 * message that ends in the link; any exception shows a toast.
 */
package com.example.administrator.sdsweather

import android.content.Intent
import android.net.Uri
import android.widget.Toast

import com.example.administrator.sdsweather.util.ActionSheetDialog
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

internal class SimpleMainActivityShareLinkListener(private val menu: SimpleMainActivityBoomClickListener) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {
        try {
            // Same BASEPATH-based address the image share encodes; Uri.parse does not check it, so
            // a malformed base still yields a URI.
            val uri = Uri.parse(SharedPreferencesUtils.BASEPATH + "apk/SDSWeather.apk")
            var shareIntent = Intent()
            shareIntent.action = "android.intent.action.SEND"
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "山东省农业气象服务平台")
            shareIntent.putExtra(Intent.EXTRA_TEXT, "推荐您使用一款山东省农业气象服务平台软件:" + uri)
            shareIntent = Intent.createChooser(shareIntent, "分享")
            menu.activity.startActivityForResult(shareIntent, 0)
            // getEmployNum runs after the chooser starts and is skipped if anything before it
            // throws.
            menu.activity.getEmployNum()
        } catch (e: Exception) {
            Toast.makeText(menu.activity.activity, "分享失败，请确定您是否安装此软件!", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }

    }
}
