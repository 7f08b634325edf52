/*
 * Turns drags on the syqSeekbar range bar into confirmed changes to the first colorDataList entry.
 * While dragging, onRangeChanged keeps the floored, ordered thumb values in the fragment's
 * mMoveLeftValue and mMoveRightValue. When the drag ends, onStopTrackingTouch compares them with
 * the committed mLeftValue and mRightValue and asks the user to confirm. Confirming commits both
 * values, writes them into colorDataList[0] and calls updateCropNet. Cancelling puts the bar back
 * to the committed values.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.util.Log
import android.widget.TextView

import com.example.administrator.sdsweather.customview.RangeSeekBar.OnRangeChangedListener
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar
import com.example.administrator.sdsweather.util.Utils

internal class SYQLineRangeListener(private val fragment: SimpleMainFragment) : OnRangeChangedListener {
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        // The smaller value is always stored as left, whatever order the thumbs arrive in, so 12.9
        // and 4.2 give left 4 and right 12.
        if (leftValue < rightValue) {
            fragment.mMoveLeftValue = Math.floor(leftValue.toDouble()).toFloat()
            fragment.mMoveRightValue = Math.floor(rightValue.toDouble()).toFloat()
        } else {
            fragment.mMoveLeftValue = Math.floor(rightValue.toDouble()).toFloat()
            fragment.mMoveRightValue = Math.floor(leftValue.toDouble()).toFloat()
        }
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        Log.e("dxq", "onStartTrackingTouch:")
    }

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        val left = Math.floor(fragment.mMoveLeftValue.toDouble())
        val right = Math.floor(fragment.mMoveRightValue.toDouble())
        // The left value is checked first. If it changed, only the start-time dialog appears, but
        // confirming it still commits the right value as well.
        if (fragment.mLeftValue != left.toFloat()) {
            val builder = AlertDialog.Builder(fragment.activity?.let { fragment.activity })
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            // Slider values are shifted by 183 for display and storage: left 10.6 floors to 10, so
            // the message shows Utils.getMonthByDayss(193) and startTime becomes 193.
            builder.setMessage("是否将生育期(" + fragment.view!!.findViewById<TextView>(R.id.arrowCropTv).text + ") 开始时间调整为" + Utils.getMonthByDayss(left.toInt() + 183)).setCancelable(false).setPositiveButton("确定") { _, _ ->
                fragment.mLeftValue = left.toFloat()
                fragment.mRightValue = right.toFloat()
                fragment.colorDataList!![0].startTime = left.toInt() + 183
                fragment.colorDataList!![0].endTime = right.toInt() + 183
                fragment.updateCropNet()
            }.setNegativeButton("取消") { _, _ ->
                try {
                    // Puts the bar back to the committed values. Any exception, such as one from a
                    // missing view, is caught and ignored.
                    fragment.view!!.findViewById<RangeSeekBar>(R.id.syqSeekbar).setValue(fragment.mLeftValue, fragment.mRightValue)
                } catch (e: Exception) {
                }
            }.show()
        } else if (fragment.mRightValue != right.toFloat()) {
            // Reached only when the left value is unchanged. If neither value changed, no dialog
            // is shown.
            val builder = AlertDialog.Builder(fragment.activity?.let { fragment.activity })
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage("是否将生育期(" + fragment.view!!.findViewById<TextView>(R.id.arrowCropTv).text + ") 结束时间调整为:" + Utils.getMonthByDayss(right.toInt() + 183))
                    .setCancelable(false).setPositiveButton("确定") { dialog, which ->
                        fragment.mLeftValue = left.toFloat()
                        fragment.mRightValue = right.toFloat()
                        fragment.colorDataList!![0].startTime = left.toInt() + 183
                        fragment.colorDataList!![0].endTime = right.toInt() + 183
                        fragment.updateCropNet()
                    }.setNegativeButton("取消") { dialog, which ->
                        try {
                            fragment.view!!.findViewById<RangeSeekBar>(R.id.syqSeekbar).setValue(fragment.mLeftValue, fragment.mRightValue)
                        } catch (e: Exception) {
                        }
                    }.show()
        }
    }
}
