/*
 * Saves the dragged range after the end change is confirmed, then asks the fragment to update crop
 * data.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface

/**
 * SeekBar
 * 拖动生育期播放进度条结束位置后， 弹出修改确认窗后 点击了确认
 */
internal class SyqConfirmEndListener(private val listener: SyqRangeChangedListener, internal val left: Double, private val right : Double) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        listener.activity.mLeftValue = left.toFloat()
        listener.activity.mRightValue = right.toFloat()
        // Only the first colorDataList entry changes, so the list needs one entry; seek value 62
        // gives endTime 245.
        listener.activity.colorDataList[0].startTime = left.toInt() + 183
        listener.activity.colorDataList[0].endTime  = right.toInt() + 183
        // Called last, after the fragment fields and the first entry hold the new bounds.
        listener.activity.updateCropNet()
    }
}
