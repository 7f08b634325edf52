package com.example.administrator.sdsweather

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast

import com.example.administrator.sdsweather.util.ActionSheetDialog
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.uuzuche.lib_zxing.activity.CodeUtils

internal class SimpleMainActivityShareImageListener(private val menu: SimpleMainActivityBoomClickListener) : ActionSheetDialog.OnSheetItemClickListener {
    override fun onClick(which: Int) {
        try {
            // The image is a 400 by 400 pixel code of the download link that the link share sends.
            val bitmap = CodeUtils.createImage(SharedPreferencesUtils.BASEPATH + "apk/SDSWeather.apk", 400, 400, null)
            // insertImage returns a content URI string for the saved bitmap, or null on failure,
            // in which case Uri.parse throws and the catch shows the toast.
            val imageUri = Uri.parse(MediaStore.Images.Media.insertImage(menu.activity.activity!!.contentResolver, bitmap, null, null))
            var imageIntent = Intent()
            imageIntent.action = "android.intent.action.SEND"
            imageIntent.type = "image/*"
            imageIntent.setPackage("com.tencent.mm")
            imageIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            imageIntent = Intent.createChooser(imageIntent, "分享")
            menu.activity.startActivityForResult(imageIntent, 0)
            // Runs only after the chooser is launched; a throw earlier skips it.
            menu.activity.getEmployNum()
        } catch (e: Exception) {
            Toast.makeText(menu.activity.activity, "分享失败，请确定您是否安装此软件!", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }
}
