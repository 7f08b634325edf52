/*
 * Receives the crop list from an Rx stream, picks the selected crop and updates the fragment's
 * crop header. When no crop is chosen yet, it sets a seasonal default and saves it. It then looks
 * up the selected id in the list, shows that crop's name and image, wires the header views to
 * cropClick, loads rural data for the crop and fills the spinner. Subscriptions go into the
 * fragment's composite disposable, and failures show a generic error.
 */
package com.example.administrator.sdsweather

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.util.Utils
import com.example.administrator.sdsweather.util.ViewClickUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.Calendar
import java.util.Date

class CropTypeObserver(val fragment: SimpleMainFragment) : Observer<CropTypeEnt> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
        fragment.compositeDisposable.add(d)
    }

    override fun onNext(value: CropTypeEnt) {
        // Only a response with e equal to 1 and at least one crop is handled; anything else leaves
        // the fragment unchanged.
        if (value.e == 1) {
            if (value.o != null && value.o.size >= 1) {
                fragment.myCropList = value.o
                if (-1 == fragment.selectCropId) {
                    // No crop chosen yet: pick the default by whether today lies between June 16 and September 20
                    val calendar = Calendar.getInstance()
                    calendar.time = Date()
                    // Calendar.MONTH is zero-based, so 5 and 8 are June and September; the
                    // time-of-day fields keep the current clock time.
                    calendar[Calendar.MONTH] = 5
                    calendar[Calendar.DATE] = 16
                    val startDate: Date = calendar.time //起始日期
                    calendar[Calendar.MONTH] = 8
                    calendar[Calendar.DATE] = 20
                    val endDate: Date = calendar.time //终止日期
                    if (Date().time >= startDate.time && Date().time <= endDate.time) {
                        fragment.selectCropId = 100012
                    } else {
                        fragment.selectCropId = 100010
                    }
                    MyApp.saveFarmId(fragment.selectCropId.toString())
                }
                // If the selected id is absent, the index stays 0, so the first crop in the list
                // is used.
                var canFindCropIndex = 0
                for (i in 0..(value.o.size - 1)) {
                    if (value.o[i].id == fragment.selectCropId) {
                        canFindCropIndex = i
                        break
                    }
                    if (i == (value.o.size - 1)) {
                        break
                    }
                }
                if (fragment.myCropList != null && fragment.myCropList!![canFindCropIndex] != null && fragment.myCropList!![canFindCropIndex].farmName != null) {
                    fragment.apply {
                        // Writes the found crop's id back, so a fallback to the first crop
                        // replaces a stale selection; this value is not saved through MyApp.
                        fragment.selectCropId = (if (fragment.myCropList == null || fragment.myCropList!![canFindCropIndex] == null) {
                            null
                        } else {
                            fragment.myCropList!![canFindCropIndex].id
                        }) ?: throw NullPointerException()

                        setCropText(fragment.myCropList!![canFindCropIndex].farmName, myCropList!![canFindCropIndex].imagePath ?: throw NullPointerException())
                    }
                }
                ViewClickUtils.addClick(CropClickListener(this), fragment.requireView().findViewById(R.id.cropClickArrowImage)
                        , fragment.requireView().findViewById(R.id.cropNameTv), fragment.requireView().findViewById(R.id.cropImage))
                fragment.getRural((fragment.myCropList?.get(canFindCropIndex) ?: throw NullPointerException()).farmName)

                fragment.initCropSpinner(value)
            }
        }
    }

    override fun onError(e: Throwable) {
        Utils.showError()
    }
}
