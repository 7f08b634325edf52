package com.example.administrator.sdsweather.base;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An Observer whose callbacks a dialog or fragment overrides only where it needs them. */
public class BaseMyObser<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseMyObser", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
