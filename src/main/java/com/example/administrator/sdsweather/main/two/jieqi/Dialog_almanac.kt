/*
 * Shows a dialog of almanac text: solar time and day, lunar time and calendar, and what is
 * suitable or to be avoided. The caller sets the six public string properties, then shows the
 * dialog. onCreateView inflates the layout, and initView copies those strings into their TextViews
 * once, so changing a property later does not update the screen. onStart then widens the window to
 * nearly the full screen width.
 */
package com.example.administrator.sdsweather.main.two.jieqi

import android.app.DialogFragment
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.administrator.sdsweather.R
import io.reactivex.disposables.CompositeDisposable

class Dialog_almanac : DialogFragment() {

    private var tv_solarTime: TextView? = null
    private var tv_solarDay: TextView? = null
    private var tv_lunarTime: TextView? = null
    private var tv_lunarCalendar: TextView? = null
    private var tv_suitable: TextView? = null
    private var tv_avoid: TextView? = null
    /**
     * Read only in initView, so set these before the view is created; a null leaves its TextView
     * empty.
     */
    var solarTime: String? = null
    var solarDay: String? = null
    var lunarTime: String? = null
    var lunarCalendar: String? = null
    var suitable: String? = null
    var avoid: String? = null
    private var close: TextView? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A zero ARGB colour is fully transparent, so only the inflated layout's own background
        // shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0x0000))
        val view = inflater?.inflate(R.layout.pop_almanac, container)!!
        initView(view)
        return view
    }

    fun initView(view: View) {
        close = view.findViewById(R.id.close) as TextView

        close?.setOnClickListener {
            dismiss()
        }

        tv_solarTime = view.findViewById(R.id.tv_solarTime) as TextView
        tv_solarDay = view.findViewById(R.id.tv_solarDay) as TextView
        tv_lunarTime = view.findViewById(R.id.tv_lunarTime) as TextView
        tv_lunarCalendar = view.findViewById(R.id.tv_lunarCalendar) as TextView
        tv_suitable = view.findViewById(R.id.tv_suitable) as TextView
        tv_avoid = view.findViewById(R.id.tv_avoid) as TextView
        tv_solarTime?.text = solarTime
        tv_solarDay?.text = solarDay
        tv_lunarTime?.text = lunarTime
        tv_lunarCalendar?.text = lunarCalendar
        tv_suitable?.text = suitable
        tv_avoid?.text = avoid
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity.windowManager.getDefaultDisplay().getMetrics(dm)
        // Width is the screen width less 50 pixels, e.g. 1030 on a 1080-pixel screen, while the
        // window's current height is passed back unchanged.
        dialog.window!!.setLayout(dm.widthPixels - 50, dialog.window!!.attributes.height)
    }

    private val disList = CompositeDisposable()

    override fun onDestroyView() {
        super.onDestroyView()
        disList.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disList.clear()
    }


}
