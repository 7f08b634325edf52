/*
 * Stores region data from a RegionIdEnt stream through Utils.saveRegion, but only for non-null
 * results whose e equals 1.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.RegionIdEnt
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class RegionInfoObserver:Observer<RegionIdEnt> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: RegionIdEnt?) {
        if (value != null && value.e==1) {
            Utils.saveRegion(value)
        }
    }

    /**
     * Errors are dropped without logging, so a failed request saves nothing.
     */
    override fun onError(e: Throwable) {
    }
}
