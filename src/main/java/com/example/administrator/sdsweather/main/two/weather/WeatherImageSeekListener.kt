/*
 * Drives a map image overlay from a SeekBar. Each progress change picks the matching entry in
 * myData, loads it as a bitmap with Glide, and replaces the previous ground overlay with one
 * stretched between northeast and southwest at transparency 0.8. ldmapOverlay holds the current
 * overlay, which is removed before the next one is added. Touch start and stop only log.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.graphics.Bitmap
import android.util.Log
import android.widget.SeekBar

import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.GroundOverlayOptions
import com.baidu.mapapi.model.LatLngBounds
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.example.administrator.sdsweather.R

class WeatherImageSeekListener(weatherDialog: WeatherDialog) : SeekBar.OnSeekBarChangeListener {
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        Log.e("weatherDebug","x")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        Log.e("weatherDebug","x")
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // imageIndex is one-based: progress 0 stores 1, and the entry read is myData[imageIndex -
        // 1], here myData[0].
        weatherDialog.imageIndex = progress
        weatherDialog.imageIndex++
        try {
            // A null or empty myData skips loading. A progress past the last entry throws in get,
            // and the catch below leaves the current overlay in place.
            if (weatherDialog.myData != null &&weatherDialog.myData!=null && weatherDialog.myData!!.size > 0) {
                try {
                    val ss = weatherDialog.myData?.get(weatherDialog.imageIndex - 1)
                    // onResourceReady runs only for a loaded bitmap, so a failed load shows
                    // loading_00 in the target and keeps the old overlay.
                    Glide.with(weatherDialog.context).load(ss).asBitmap().placeholder(R.drawable.loading_00).error(R.drawable.loading_00).into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bitmap: Bitmap, glideAnimation: GlideAnimation<in Bitmap>) {
                            val bdGround = BitmapDescriptorFactory.fromBitmap(bitmap)
                            // The bounds are rebuilt on every load, so later changes to northeast
                            // or southwest move the frames that follow.
                            val bounds = LatLngBounds.Builder().include(weatherDialog.northeast).include(weatherDialog.southwest).build()
                            val ooGround = GroundOverlayOptions().positionFromBounds(bounds).image(bdGround).transparency(0.8f)
                            if (weatherDialog.ldmapOverlay != null) {
                                // Loads are asynchronous; after fast seeking they may finish in
                                // any order, and the frame that arrives last stays on the map.
                                weatherDialog.ldmapOverlay!!.remove()
                            }
                            // If ldbaiduMap is null, ldmapOverlay becomes null and no frame is
                            // drawn.
                            weatherDialog.ldmapOverlay = weatherDialog.ldbaiduMap?.addOverlay(ooGround) //添加新的叠加层
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
        }
    }

    private val weatherDialog =weatherDialog
}
