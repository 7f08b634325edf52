/*
 * Observes Return results; only values with e equal to 1 pass the check in onNext, and no handler
 * acts further.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmployNumOldObserver:Observer<Return> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    /**
     * Declared non-null, so a null emission fails Kotlin's parameter check.
     */
    override fun onNext(value: Return) {
        if (value.e == 1) {

        }
    }

    override fun onError(e: Throwable) {
    }
}
