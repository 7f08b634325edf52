/*
 * An RxJava Observer of Boolean whose callbacks are all empty, so every value, error and
 * completion it receives is dropped.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class ApplyPermissionObserver : Observer<Boolean> {
    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Boolean?) {
    }

    override fun onError(e: Throwable) {

    }

}
