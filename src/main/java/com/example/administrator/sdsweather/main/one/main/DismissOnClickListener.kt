/*
 * Dialog button listener that closes the dialog; a null dialog throws NullPointerException.
 */
package com.example.administrator.sdsweather.main.one.main

import android.content.DialogInterface

internal object DismissOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        p0!!.dismiss()
    }
}
