/*
 * Singleton DialogInterface.OnClickListener, so one shared instance can be handed to the buttons
 * of any dialog.
 */
package com.example.administrator.sdsweather.main.one.main

import android.content.DialogInterface

object NoZhuangYuanMessageListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
