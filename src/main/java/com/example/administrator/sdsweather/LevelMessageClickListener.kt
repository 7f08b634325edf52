package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * Shared dialog button listener that performs no action on any button.
 */
internal object LevelMessageClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
