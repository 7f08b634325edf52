/*
 * Applies an AlmanacEnt result to the fragment: writes the lunar month and day into the
 * lunarcalendar label and makes both that label and layout_calendar open a Dialog_almanac with
 * solar, lunar, cyclical, suit and taboo details.
 */
package com.example.administrator.sdsweather

import android.util.Log
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.main.two.jieqi.Dialog_almanac
import com.example.administrator.sdsweather.model.AlmanacEnt

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AlmanacObserver(private val activity: SimpleMainFragment) : Observer<AlmanacEnt> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(almanacEnt: AlmanacEnt?) {
        // Only results with e equal to 1 change the view; a later one replaces both listeners,
        // which read the entity captured here.
        if (almanacEnt != null && almanacEnt.e==1) {
            activity.findViewById<TextView>(R.id.lunarcalendar).text = "农历 ${almanacEnt.o.cnmonth}月${almanacEnt.o.cnday}"
            activity.findViewById<RelativeLayout>(R.id.layout_calendar).setOnClickListener {
                val check_Calendar = Dialog_almanac()
                // time is cut at fixed positions, so it needs at least ten characters, year at
                // 0–3, month at 5–6, day at 8–9, or the click throws.
                check_Calendar.solarTime =  "公历${almanacEnt.o.time.substring(0,4)}年${almanacEnt.o.time.substring(5,7)}月"
                check_Calendar.solarDay = "${almanacEnt.o.time.substring(8,10)}"
                check_Calendar.lunarTime =  "农历${almanacEnt.o.cnmonth}月 ${almanacEnt.o.cnday}日"
                check_Calendar.lunarCalendar = "${almanacEnt.o.animal}年 ${almanacEnt.o.cyclicalYear}年 ${almanacEnt.o.cyclicalMonth}月 ${almanacEnt.o.cyclicalDay}日"
                check_Calendar.suitable = almanacEnt.o.suit
                check_Calendar.avoid = almanacEnt.o.taboo
                // activity!! requires the fragment to be attached when the click happens.
                check_Calendar.show(activity.activity!!.fragmentManager,"almanacDialog")
            }
            // Mirrors the layout listener above; keep both in step when editing.
            activity.findViewById<TextView>(R.id.lunarcalendar).setOnClickListener {
                val check_Calendar = Dialog_almanac()
                check_Calendar.solarTime =  "公历${almanacEnt.o.time.substring(0,4)}年${almanacEnt.o.time.substring(5,7)}月"
                check_Calendar.solarDay = "${almanacEnt.o.time.substring(8,10)}"
                check_Calendar.lunarTime =  "农历${almanacEnt.o.cnmonth}月 ${almanacEnt.o.cnday}日"
                check_Calendar.lunarCalendar = "${almanacEnt.o.animal}年 ${almanacEnt.o.cyclicalYear}年 ${almanacEnt.o.cyclicalMonth}月 ${almanacEnt.o.cyclicalDay}日"
                check_Calendar.suitable = almanacEnt.o.suit
                check_Calendar.avoid = almanacEnt.o.taboo
                check_Calendar.show(activity.activity!!.fragmentManager,"almanacDialog")
            }
        }
    }


    /**
     * Errors are only logged under tag dxq; the label keeps its text.
     */
    override fun onError(e: Throwable) {
        Log.e("dxq", "e:" + e.message)
    }

    override fun onComplete() {
    }

}
