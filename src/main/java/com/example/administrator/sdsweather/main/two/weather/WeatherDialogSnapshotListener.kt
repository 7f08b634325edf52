/*
 * Shows a loading message through SimpleHUD on click, then asks the dialog's map, when present,
 * for a snapshot handled by ScreenShootCallback.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.view.View

import com.example.administrator.sdsweather.util.SimpleHUD

class WeatherDialogSnapshotListener(val weatherDialog: WeatherDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        SimpleHUD.showLoadingMessage(weatherDialog.context, "正在截屏,请稍等", true)
        weatherDialog.ldbaiduMap?.snapshot(ScreenShootCallback(this))
    }
}
