package com.example.administrator.sdsweather.net;

import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/** Builds the Retrofit of each server that the net interfaces talk to. */
public class RetrofitU {

    /** The weather data API (api/... paths). */
    public static final String API_PATH = SharedPreferencesUtils.root("http://api-host.example:81/");
    /** The greenhouse monitoring API (site/... paths). */
    public static final String GREENHOUSE_PATH = SharedPreferencesUtils.root("http://greenhouse.example/");
    /** Baidu's route planning API. */
    public static final String BAIDU_PATH = SharedPreferencesUtils.root("http://api.map.baidu.com/direction/v2/");
    /** The minute-by-minute rain API. */
    public static final String MINUTE_PATH = SharedPreferencesUtils.root("http://minute-rain.example/");
    /** The almanac API. */
    public static final String ALMANAC_PATH = SharedPreferencesUtils.root("http://almanac.example/almanac/");

    private static Retrofit build(String baseUrl, long timeoutSeconds) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** The main server (the *.do controllers). */
    public static Retrofit create() {
        return build(SharedPreferencesUtils.BASEPATH, 20);
    }

    public static Retrofit createApi() {
        return build(API_PATH, 20);
    }

    /** The main server, for the crop and indicator calls. */
    public static Retrofit createCrop() {
        return build(SharedPreferencesUtils.BASEPATH, 20);
    }

    /** The main server, for the warning records. */
    public static Retrofit create211() {
        return build(SharedPreferencesUtils.BASEPATH, 20);
    }

    /** The main server with long timeouts, for uploads. */
    public static Retrofit createLong() {
        return build(SharedPreferencesUtils.BASEPATH, 120);
    }

    public static Retrofit createT() {
        return build(GREENHOUSE_PATH, 20);
    }

    public static Retrofit createBarDu() {
        return build(BAIDU_PATH, 20);
    }

    public static Retrofit createMinute() {
        return build(MINUTE_PATH, 20);
    }

    public static Retrofit createRL() {
        return build(ALMANAC_PATH, 20);
    }
}
