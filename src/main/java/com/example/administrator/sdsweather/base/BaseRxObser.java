package com.example.administrator.sdsweather.base;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer whose callbacks a screen overrides only where it needs them; errors are logged. */
public class BaseRxObser<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseRxObser", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
