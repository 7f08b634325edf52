/*
 * RxJava observer of Return values whose four callbacks all have empty bodies. Subscribing with it
 * discards every emitted value, error and completion signal.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmployNumObserver : Observer<Return> {
    /**
     * A failure ends the stream here with no logging or message.
     */
    override fun onError(e: Throwable) {
    }

    override fun onComplete() {
    }

    override fun onNext(t: Return) {
    }

    override fun onSubscribe(d: Disposable) {
    }
}
