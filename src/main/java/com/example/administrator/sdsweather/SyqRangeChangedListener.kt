/*
 * Tracks drags on the growth period seek bar and asks for confirmation when the user lets go.
 * During a drag, onRangeChanged saves floored, ordered bounds in the fragment's mMoveLeftValue and
 * mMoveRightValue. onStopTrackingTouch compares them with the saved mLeftValue and mRightValue and
 * shows a start or end dialog. The dialog's confirm listener stores the new range, and its cancel
 * listener puts the bar back.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.util.Log
import android.widget.TextView
import com.example.administrator.sdsweather.customview.RangeSeekBar.OnRangeChangedListener
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar
import com.example.administrator.sdsweather.util.Utils
import kotlin.math.floor

/**
 * 生育期播放进度条
 * 范围改变时触发 根据大小移动的不同情况不同
 * 开始位置大于结束位置 开始结束颠倒
 * 松开手指后弹框修改生育期
 */
internal class SyqRangeChangedListener(internal val activity: SimpleMainFragment) : OnRangeChangedListener {


    /**
     * Swaps the bounds when the thumbs cross, so move-left is never above move-right; 50.8 and
     * 12.3 give 12 and 50.
     */
    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        if (leftValue < rightValue) {
            activity.mMoveLeftValue = floor(leftValue.toDouble()).toFloat()
            activity.mMoveRightValue = floor(rightValue.toDouble()).toFloat()
        } else {
            activity.mMoveLeftValue = floor(rightValue.toDouble()).toFloat()
            activity.mMoveRightValue = floor(leftValue.toDouble()).toFloat()
        }
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        Log.e("dxq", "onStartTrackingTouch:")
    }


    /**
     * 松开手指时触发
     */
    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
        // The values are already floored; seek values plus 183 give the day numbers shown to the
        // user.
        val left = floor(activity.mMoveLeftValue.toDouble())
        val right = floor(activity.mMoveRightValue.toDouble())
        // A start change takes priority: if both bounds moved, only the start dialog appears,
        // though confirming it saves both. If neither moved, no dialog appears.
        if (activity.mLeftValue != left.toFloat()) {
            val builder = AlertDialog.Builder(activity.activity)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            // For example, left 10 shows the month for day 193.
            builder.setMessage("是否将生育期(" + activity.findViewById<TextView>(R.id.arrowCropTv).text + ") 开始时间调整为" + Utils.getMonthByDayss(left.toInt() + 183)).setCancelable(false)
                    .setPositiveButton("确定", SyqConfirmStartListener(this, left, right))
                    .setNegativeButton("取消", SyqCancelStartListener(this))
                    .show()
        } else if (activity.mRightValue != right.toFloat()) {
            val builder = AlertDialog.Builder(activity.activity)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage("是否将生育期(" + activity.findViewById<TextView>(R.id.arrowCropTv).text + ") 结束时间调整为:" + Utils.getMonthByDayss(right.toInt() + 183)).setCancelable(false)
                    .setPositiveButton("确定", SyqConfirmEndListener(this, left, right))
                    .setNegativeButton("取消", SyqCancelEndListener(this))
                    .show()
        }
    }
}
