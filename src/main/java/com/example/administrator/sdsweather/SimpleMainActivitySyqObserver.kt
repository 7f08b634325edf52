/*
 * Receives a crop's growth stage result and updates the fragment's growth stage views. Every
 * onNext and onError call closes the SimpleHUD indicator first; onNext then branches on the status
 * code e and the stage count in o, handing two or more stages to initColorBar and exactly one to
 * initSYQLine, while other statuses and errors hide the colour bar, reset image and seek bar and
 * clear the labels.
 */
package com.example.administrator.sdsweather

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.customview.ColorArcProgressBar
import com.example.administrator.sdsweather.customview.RangeSeekBar.RangeSeekBar
import com.example.administrator.sdsweather.model.TzRearEnt
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class SimpleMainActivitySyqObserver(val activity: SimpleMainFragment) : Observer<TzRearEnt> {

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * A null result only closes the indicator and leaves every view as it was.
     */
    override fun onNext(tzRearEnt: TzRearEnt?) {
        SimpleHUD.dismiss(activity.activity)
        if (null != tzRearEnt) {
            when {
                // With e == 1 and a null o no branch matches and nothing changes; an empty o only
                // shows a toast.
                tzRearEnt.e == 1 -> when {
                    null != tzRearEnt.o -> {
                        when {
                            // Example: three stages show resetImg, hide cropLineTv and draw the
                            // colour bar.
                            tzRearEnt.o.size >= 2 -> {
                                val resetImg = activity.findViewById(R.id.resetImg) as ImageView
                                resetImg.visibility = View.VISIBLE
                                val cropLineTv = activity.findViewById(R.id.cropLineTv) as TextView
                                cropLineTv.visibility = View.GONE
                                activity.initColorBar(tzRearEnt)
                            }
                            // A single stage hides resetImg and gives cropLineTv a click listener
                            // before drawing the stage line.
                            tzRearEnt.o.size == 1 -> {
                                val resetImg = activity.findViewById(R.id.resetImg) as ImageView
                                resetImg.visibility = View.GONE
                                val cropLineTv = activity.findViewById(R.id.cropLineTv) as TextView
                                cropLineTv.setOnClickListener(SimpleMainActivitySyqLineClickListener(this))
                                activity.initSYQLine(tzRearEnt)
                            }
                            else -> Utils.showToast("暂无生育期")
                        }
                    }
                }
                // Status 2 and the fallback below hide the same three views and clear the bar's
                // unit; they differ only in the final arrowCropTv text.
                tzRearEnt.e == 2 -> {
                    Utils.showToast("暂无生育期")

                    val colorBar = activity.findViewById(R.id.colorBar) as ColorArcProgressBar
                    colorBar.visibility = View.GONE
                    val resetImg = activity.findViewById(R.id.resetImg) as ImageView
                    resetImg.visibility = View.GONE
                    val seekbar = activity.findViewById(R.id.syqSeekbar) as RangeSeekBar
                    seekbar.visibility = View.GONE
                    val cropTitle = activity.findViewById(R.id.arrowCropTv) as TextView
                    cropTitle.text = ""

                    // arrowCropTv is the same view as cropTitle above, so it ends showing the
                    // dash.
                    val arrowCropTv = activity.findViewById(R.id.arrowCropTv) as TextView
                    arrowCropTv.text = "——"

                    val cropUnitTitle = activity.findViewById(R.id.colorBar) as ColorArcProgressBar
                    cropUnitTitle.setUnit("")
                }
                else -> {
                    // Any other code, such as 0 or 3, takes this path; here the dash is written
                    // first and then replaced by the empty text, so the label ends blank.
                    Utils.showToast("系统错误")
                    val arrowCropTv = activity.findViewById(R.id.arrowCropTv) as TextView
                    arrowCropTv.text = "——"

                    val colorBar = activity.findViewById(R.id.colorBar) as ColorArcProgressBar
                    colorBar.visibility = View.GONE
                    val resetImg = activity.findViewById(R.id.resetImg) as ImageView
                    resetImg.visibility = View.GONE
                    val seekbar = activity.findViewById(R.id.syqSeekbar) as RangeSeekBar
                    seekbar.visibility = View.GONE
                    val cropTitle = activity.findViewById(R.id.arrowCropTv) as TextView
                    cropTitle.text = ""
                    val cropUnitTitle = activity.findViewById(R.id.colorBar) as ColorArcProgressBar
                    cropUnitTitle.setUnit("")
                }
            }
        }
    }

    /**
     * On a failed request the views go to the same hidden state and the fragment's onStart flag is
     * set to false, which no onNext path does.
     */
    override fun onError(e: Throwable) {
        SimpleHUD.dismiss(activity.activity)
        val cropUnitTitle = activity.findViewById(R.id.colorBar) as ColorArcProgressBar
        cropUnitTitle.setUnit("")
        val cropTitle = activity.findViewById(R.id.arrowCropTv) as TextView
        cropTitle.text = ""
        activity.onStart = false
        val colorBar = activity.findViewById(R.id.colorBar) as ColorArcProgressBar
        colorBar.visibility = View.GONE
        val resetImg = activity.findViewById(R.id.resetImg) as ImageView
        resetImg.visibility = View.GONE
        val seekbar = activity.findViewById(R.id.syqSeekbar) as RangeSeekBar
        seekbar.visibility = View.GONE
        Utils.showToast("系统错误")
    }

    override fun onComplete() {
    }
}
