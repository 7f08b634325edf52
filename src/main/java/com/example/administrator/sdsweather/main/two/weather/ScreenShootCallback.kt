/*
 * When the map snapshot is ready, the chart view is hidden and the captured bitmap is shown in its
 * place. Message 1 is then posted to the dialog's screenShootHandler 2.5 seconds later.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.graphics.Bitmap
import android.os.Message
import android.view.View

import com.baidu.mapapi.map.BaiduMap

class ScreenShootCallback(listener: WeatherDialogSnapshotListener) : BaiduMap.SnapshotReadyCallback {

    override fun onSnapshotReady(bitmap: Bitmap?) {
        if (listener.weatherDialog.map_leidaRadatChart != null) {
            listener.weatherDialog.map_leidaRadatChart?.visibility = View.GONE
        }
        if (listener.weatherDialog.img_tihuanMap != null) {
            listener.weatherDialog.img_tihuanMap?.visibility = View.VISIBLE
        }
        // The bitmap is passed on as received, even when it is null.
        listener.weatherDialog.img_tihuanMap?.setImageBitmap(bitmap)

        val message = Message()
        message.what = 1
        // The handler receives what = 1 only after 2500 ms, on its own looper.
        listener.weatherDialog.screenShootHandler.sendMessageDelayed(message, 2500)
    }

    private val listener = listener
}
