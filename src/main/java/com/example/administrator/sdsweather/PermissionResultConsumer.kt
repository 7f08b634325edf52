/*
 * Logs the permission request result, with one message for granted and another for denied.
 */
package com.example.administrator.sdsweather

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * Receives one Boolean per permission result from an RxJava stream.
 */
internal object PermissionResultConsumer : Consumer<Boolean> {
    override fun accept(granted: Boolean) {
        if (granted) {
            Log.e("dxq", "同意")
        } else {
            Log.e("dxq", "拒绝")
        }
    }
}
