/*
 * Opens the same almanac dialog as AlmanacDialogClickListener on click, filled from a lunar
 * calendar response.
 */
package com.example.administrator.sdsweather

import android.view.View

import com.example.administrator.sdsweather.main.two.jieqi.Dialog_almanac
import com.example.administrator.sdsweather.model.LunarCalModel

class LunarDialogClickListener(private val observer: LunarCalObserver, private val value: LunarCalModel) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checkDialog = Dialog_almanac()
        checkDialog.apply {
            // The date must be at least ten chars in yyyy-MM-dd form, because the year, month and
            // day are cut from fixed positions.
            solarTime = "公历" + value.data.date.substring(0, 4) + "年" + value.data.date.substring(5, 7) + "月"
            solarDay = value.data.date.substring(8, 10)
            lunarTime = "农历" + value.data.lunarCalendar
            // Only the zodiac and year tips are shown here, with no cyclical month or day.
            lunarCalendar = value.data.chineseZodiac + "年 " + value.data.yearTips + "年 "
            suitable = value.data.suit
            avoid = value.data.avoid
        }
        val activity = observer.fragment.requireActivity()
        checkDialog.show(activity.fragmentManager, "almanacDialog")
    }
}
