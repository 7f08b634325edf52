/*
 * Animates a looping series of ground-overlay images on the dialog's map, one frame per second.
 * Each run advances the dialog's 1-based imageIndex, wraps it past the end of myData and loads
 * that URL as a bitmap with Glide. When the bitmap is ready, it replaces the previous overlay with
 * one spanning the dialog's northeast and southwest corners. The run also shows the matching
 * leidamyTime entry, moves the seek bar and reposts itself on leidahandler. The loop stops only
 * when myData is null at the time of a run.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.model.LatLngBounds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R

class LeidaRunnable(val dialog: WeatherDialog) : Runnable {

    override fun run() {
        dialog.imageIndex = dialog.imageIndex + 1
        if (dialog.myData != null) {
            // With 3 images the index goes 1, 2, 3, then 4 resets to 1, so the get(imageIndex - 1)
            // calls below read positions 0 to 2.
            if (dialog.imageIndex > dialog.myData!!.size) {
                dialog.imageIndex = 1
            }
            val img_url = dialog.myData?.get(dialog.imageIndex - 1)
            val leidareadTime = dialog.leidamyTime?.get(dialog.imageIndex - 1)
            try {
                Glide.with(dialog.context)
                        .load(img_url)
                        .asBitmap()
                        .placeholder(R.drawable.loading_00)
                        .error(R.drawable.loading_00)

                        .into(object : SimpleTarget<Bitmap>() {
                            // Runs later, after the load finishes, so the time label and seek bar
                            // below may change before the overlay does.
                            override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                                val bdGround = BitmapDescriptorFactory.fromBitmap(resource)
                                val bounds = LatLngBounds.Builder()
                                        .include(dialog.northeast)
                                        .include(dialog.southwest)
                                        .build()
                                val ooGround = GroundOverlayOptions()
                                        .positionFromBounds(bounds)
                                        .image(bdGround)
                                        .transparency(0.8f)
                                // Removes the old overlay before adding the new one so only one
                                // frame shows; the returned overlay is kept so the next run can
                                // remove it.
                                dialog.ldmapOverlay?.remove()
                                dialog.ldmapOverlay = dialog.ldbaiduMap?.addOverlay(ooGround)
                            }
                        })

                (dialog.view!!.findViewById<View>(R.id.leidareadTime) as TextView).text = leidareadTime
                // Progress is the 0-based position of the frame just chosen.
                dialog.sb_leidaradat?.progress = (dialog.imageIndex - 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Reposted even when the updates above threw, since the exception is caught first.
            dialog.leidahandler.postDelayed(this, 1000)
        }
    }
}
