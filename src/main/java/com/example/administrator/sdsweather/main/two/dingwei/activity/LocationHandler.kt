package com.example.administrator.sdsweather.main.two.dingwei.activity

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message

/** Receives message 0 from LocationActivity's location listener once a fix arrives. */
@SuppressLint("HandlerLeak")
class LocationHandler(private val activity: LocationActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
    }
}
