/*
 * Builds the Retrofit only on the first getInstance call. The method is synchronized, so
 * concurrent first calls still create one instance, and the same Retrofit is returned afterwards.
 */
package com.example.administrator.sdsweather.util;

import com.example.administrator.sdsweather.net.RetrofitU;

import retrofit2.Retrofit;

/** One shared Retrofit on the main server (SharedPreferencesUtils.BASEPATH). */
public class RetrofitManager {

    private static RetrofitManager instance;

    private final Retrofit retrofit;

    private RetrofitManager() {
        retrofit = RetrofitU.create();
    }

    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
