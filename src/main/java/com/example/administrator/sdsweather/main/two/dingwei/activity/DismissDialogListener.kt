/*
 * Dialog button listener that dismisses its dialog whichever button was pressed, ignoring the
 * button index.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import android.content.DialogInterface

/*ruralItemClick*/
internal object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
