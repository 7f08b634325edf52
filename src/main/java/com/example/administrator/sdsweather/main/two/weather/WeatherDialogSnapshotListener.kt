/*
 * Shows a loading message through SimpleHUD on click, then asks the dialog's map, when present,
 * for a snapshot handled by SnapshotReadyCallback.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.view.View

import com.example.administrator.sdsweather.util.SimpleHUD

internal class WeatherDialogSnapshotListener(private val dialog: WeatherDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        SimpleHUD.showLoadingMessage(dialog.context, "正在截屏,请稍等", true)
        dialog.ldbaiduMap?.snapshot(SnapshotReadyCallback(this))
    }
}
