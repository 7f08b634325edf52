/*
 * Shows a warning name in a dialog with a transparent window background and a close button that
 * dismisses it. The caller sets weathername before the view is created, and initView copies it
 * into the text view. onStart widens the window, and both teardown callbacks clear the disposable
 * container.
 */
package com.example.administrator.sdsweather.util.WeatherView

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R

import io.reactivex.disposables.CompositeDisposable

class Dialog_weathername : DialogFragment() {
//    weatherdisi异步线程的管理
    private val disList= CompositeDisposable()

//    传进来的警告名称
    var weathername:String?=null

//    控件
private var close:TextView?=null
    private var tv_weatherName:TextView?=null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dialog =dialog
        val window =dialog.window
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val view =inflater!!.inflate(R.layout.pop_weathername,container)
        initView(view)

        return view
    }


    /**
     * Close text dismisses the fragment, and the name text gets weathername at this moment, so
     * later changes are not shown; a null name leaves it empty.
     */
    fun initView(view: View){
        close = view.findViewById(R.id.fw_close) as TextView

        if (close!=null){
            close!!.setOnClickListener {
                dismiss()
            }
        }

        tv_weatherName = view.findViewById(R.id.tv_weatherName) as TextView
        if (tv_weatherName!=null){
            tv_weatherName!!.text = weathername
        }
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(dm)
        // A 1080-pixel-wide display gives a 1030-pixel dialog width, and the height stays at the
        // window's current value.
        dialog.window.setLayout(dm.widthPixels-50, dialog.window.attributes.height)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clear disposes held subscriptions but leaves the container reusable, so clearing again
        // in onDestroy is harmless.
        disList.clear()
    }



    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }

}
