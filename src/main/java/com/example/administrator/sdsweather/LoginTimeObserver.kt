/*
 * Observes LoginEnt results and checks them in onNext, where e is compared as the string "1"; no
 * handler acts on the outcome.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.LoginEnt

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class LoginTimeObserver:Observer<LoginEnt> {
    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(value: LoginEnt?) {
        if (value != null && value.e == "1") {

        }
    }

    override fun onError(e: Throwable) {
    }
}
