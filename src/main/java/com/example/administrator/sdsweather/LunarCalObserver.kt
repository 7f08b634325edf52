/*
 * Handles the lunar calendar response for the main fragment. A code of 1 shows the calendar icons,
 * fills the lunar date texts and makes the date area open a detail dialog. A null value, any other
 * code or any exception while applying it hides the two icons instead. Stream errors are only
 * logged, leaving the views as they were.
 */
package com.example.administrator.sdsweather

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.model.LunarCalModel
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LunarCalObserver(val fragment: SimpleMainFragment) : Observer<LunarCalModel> {
    override fun onComplete() {

    }

    /**
     * The subscription is held in the fragment's composite disposable rather than in this
     * observer.
     */
    override fun onSubscribe(d: Disposable) {
        fragment.compositeDisposable.add(d)
    }

    override fun onNext(value: LunarCalModel?) {
        if (value != null) {
            try {
                if (value.code == 1) {
                    fragment.requireView().findViewById<ImageView>(R.id.calendarimg).visibility = View.VISIBLE
                    fragment.requireView().findViewById<ImageView>(R.id.calendarxiala).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.lunarcalendar).text = "农历" + value.data.lunarCalendar
                    fragment.requireView().findViewById<TextView>(R.id.lunarcalendarTv).text = value.data.yearTips + "年" + value.data.lunarCalendar

                    // The listener captures this response, so each success rebinds the three views
                    // to a dialog with the latest data.
                    ViewClickUtils.addClick(LunarDialogClickListener(this, value), fragment.requireView().findViewById(R.id.nowTimeTv)
                            , fragment.requireView().findViewById(R.id.lunarcalendarTv)
                            , fragment.requireView().findViewById(R.id.lunarMainLay))
                } else {
                    fragment.requireView().findViewById<ImageView>(R.id.calendarimg).visibility = View.GONE
                    fragment.requireView().findViewById<ImageView>(R.id.calendarxiala).visibility = View.GONE
                }
            } catch (e: Exception) {
                // A malformed response, such as one with missing data, lands here and is treated
                // like a failed code.
                fragment.requireView().findViewById<ImageView>(R.id.calendarimg).visibility = View.GONE
                fragment.requireView().findViewById<ImageView>(R.id.calendarxiala).visibility = View.GONE
            }
        } else {
            fragment.requireView().findViewById<ImageView>(R.id.calendarimg).visibility = View.GONE
            fragment.requireView().findViewById<ImageView>(R.id.calendarxiala).visibility = View.GONE
        }
    }

    override fun onError(e: Throwable) {
        Log.e("devlog", "e:" + e.message)
    }
}
