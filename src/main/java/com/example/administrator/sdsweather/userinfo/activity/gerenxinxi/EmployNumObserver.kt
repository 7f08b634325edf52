/*
 * An RxJava Observer of Return whose callbacks are all empty: subscribing it starts the source,
 * but each result, error and completion it receives is dropped.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class EmployNumObserver :Observer<Return>{
    override fun onError(e: Throwable) {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: Return?) {

    }

    override fun onComplete() {

    }

}
