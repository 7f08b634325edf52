/*
 * Restores the growth period seek bar to its stored range when the start-change dialog is
 * cancelled.
 */
package com.example.administrator.sdsweather

import android.content.DialogInterface
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar

/**
 * SeekBar
 * 拖动生育期播放进度条开始位置后， 弹出修改确认窗后 点击了取消
 */
internal class SyqCancelStartListener(private val listener: SyqRangeChangedListener) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            // Putting back mLeftValue and mRightValue undoes the drag, because those fields change
            // only on confirm.
            listener.activity.findViewById<RangeSeekBar>(R.id.syqSeekbar).setValue(listener.activity.mLeftValue, listener.activity.mRightValue)
        } catch (e : Exception) {

        }
    }
}
