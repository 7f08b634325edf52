/*
 * Opens an almanac dialog on click, filling its solar date, lunar date and suitable/avoid lists
 * from the wrapped AlmanacEnt and showing it through the observer fragment's activity.
 */
package com.example.administrator.sdsweather

import android.view.View

import com.example.administrator.sdsweather.main.two.jieqi.Dialog_almanac
import com.example.administrator.sdsweather.model.AlmanacEnt

class AlmanacDialogClickListener(private val observer: AlmanacInfoObserver, private val almanacEnt: AlmanacEnt) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checkDialog = Dialog_almanac()
        checkDialog.apply {
            // The time string is read as yyyy-MM-dd: chars 0-3 give the year, 5-6 the month and
            // 8-9 the day, so a string shorter than ten chars throws.
            solarTime = "公历" + almanacEnt.o.time.substring(0, 4) + "年" + almanacEnt.o.time.substring(5, 7) + "月"
            solarDay = almanacEnt.o.time.substring(8, 10)
            lunarTime = "农历" + almanacEnt.o.cnmonth + "月 " + almanacEnt.o.cnday + "日"
            lunarCalendar = almanacEnt.o.animal + "年 " + almanacEnt.o.cyclicalYear + "年 " + almanacEnt.o.cyclicalMonth + "月 " + almanacEnt.o.cyclicalDay + "日"
            suitable = almanacEnt.o.suit
            avoid = almanacEnt.o.taboo
        }
        val activity = observer.fragment.requireActivity()
        checkDialog.show(activity.fragmentManager, "almanacDialog")
    }
}
