/*
 * Fills the fragment's calendar header from one almanac result delivered by an RxJava stream. When
 * the result has e == 1, it shows the two calendar icons and writes the lunar month and day. It
 * also attaches the same dialog-opening click handler to both the calendar layout and the lunar
 * text. Any other e value, or an exception while filling the views, hides the icons instead. The
 * subscription is handed to the fragment's compositeDisposable, and stream errors are only logged.
 */
package com.example.administrator.sdsweather

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.main.two.jieqi.Dialog_almanac
import com.example.administrator.sdsweather.model.AlmanacEnt

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class AlmanacInfoObserver (val fragment: SimpleMainFragment) : Observer<AlmanacEnt> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
        // Adding the Disposable to the fragment's compositeDisposable lets the fragment cancel
        // this request along with its other subscriptions.
        fragment.compositeDisposable.add(d)
    }

    override fun onNext(almanacEnt: AlmanacEnt?) {
        // A null item changes nothing, so the icons keep whatever visibility they had.
        if (almanacEnt != null) {
            try {
                if (almanacEnt.e == 1) {
                    fragment.view!!.findViewById<ImageView>(R.id.calendarimg).visibility = View.VISIBLE
                    fragment.view!!.findViewById<ImageView>(R.id.calendarxiala).visibility = View.VISIBLE



                    fragment.view!!.findViewById<TextView>(R.id.lunarcalendar).text="农历 ${almanacEnt.o.cnmonth}月${almanacEnt.o.cnday}"
                    // Each click builds a new Dialog_almanac from the almanacEnt captured here, so
                    // the dialog always shows the data of the latest onNext.
                    fragment.view!!.findViewById<RelativeLayout>(R.id.layout_calendar).setOnClickListener { view1 ->

                        var checkDialog: Dialog_almanac = Dialog_almanac()
                        checkDialog.apply {
                            // o.time is cut at fixed positions: characters 0–3 give the year, 5–6
                            // the month and 8–9 the day, so it assumes a yyyy-MM-dd prefix; this
                            // runs at click time, outside the try in onNext.
                            solarTime ="公历" + almanacEnt.o.time.substring(0, 4) + "年" + almanacEnt.o.time.substring(5, 7) + "月"
                            solarDay = almanacEnt.o.time.substring(8, 10)
                            lunarTime = "农历" + almanacEnt.o.cnmonth + "月 " + almanacEnt.o.cnday + "日"
                            lunarCalendar = almanacEnt.o.animal + "年 " + almanacEnt.o.cyclicalYear + "年 " + almanacEnt.o.cyclicalMonth + "月 " + almanacEnt.o.cyclicalDay + "日"
                            suitable = almanacEnt.o.suit
                            avoid = almanacEnt.o.taboo
                        }

                        // The dialog is shown through the activity's framework fragmentManager
                        // under the tag "almanacDialog".
                        var fm = fragment.activity!!.fragmentManager
                        checkDialog.show(fm,"almanacDialog")

                    }

                    fragment.view!!.findViewById<TextView>(R.id.lunarcalendar).setOnClickListener {
                        var checkDialog: Dialog_almanac = Dialog_almanac()
                        checkDialog.apply {
                            solarTime ="公历" + almanacEnt.o.time.substring(0, 4) + "年" + almanacEnt.o.time.substring(5, 7) + "月"
                            solarDay = almanacEnt.o.time.substring(8, 10)
                            lunarTime = "农历" + almanacEnt.o.cnmonth + "月 " + almanacEnt.o.cnday + "日"
                            lunarCalendar = almanacEnt.o.animal + "年 " + almanacEnt.o.cyclicalYear + "年 " + almanacEnt.o.cyclicalMonth + "月 " + almanacEnt.o.cyclicalDay + "日"
                            suitable = almanacEnt.o.suit
                            avoid = almanacEnt.o.taboo
                        }
                        var fm = fragment.activity!!.fragmentManager
                        checkDialog.show(fm,"almanacDialog")
                    }
                } else {
                    fragment.view!!.findViewById<ImageView>(R.id.calendarimg).visibility = View.GONE
                    fragment.view!!.findViewById<ImageView>(R.id.calendarxiala).visibility = View.GONE

                }

            } catch (e:Exception) {
                fragment.view!!.findViewById<ImageView>(R.id.calendarimg).visibility = View.GONE
                fragment.view!!.findViewById<ImageView>(R.id.calendarxiala).visibility = View.GONE

            }
        }
    }

    override fun onError(e: Throwable) {
        // Only logs; the header views are left as they were.
        Log.e("dxq","e:${e.message}")
    }

}
