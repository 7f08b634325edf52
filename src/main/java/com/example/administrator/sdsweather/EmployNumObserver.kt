/*
 * Subscribes to a stream of Return values and takes no action on any value, error or completion it
 * receives.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmployNumObserver:Observer<Return> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: Return?) {
    }

    override fun onError(e: Throwable) {
    }
}
