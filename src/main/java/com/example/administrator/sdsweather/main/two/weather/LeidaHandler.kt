/*
 * A Handler bound to the looper of its creating thread; the empty when matches nothing, so every
 * message gets default handling.
 */
package com.example.administrator.sdsweather.main.two.weather

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

@SuppressLint("HandlerLeak")
class LeidaHandler : Handler() {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
        }

        super.handleMessage(msg)
    }
}
