/*
 * Turns a reverse-geocoded location into a warning lookup for the fragment. The Baidu reverse
 * geocoding callback copies province, city and district into Ref.ObjectRef holders. It then asks
 * WeatherNet for the matching warning city on the io scheduler and handles the reply on the main
 * thread. On e == 1 it passes city_s and area_s to fragment.getTopOneWarring. Any other e, an
 * exception, or a request error instead passes the geocoded city with "市" removed and "1" as the
 * county. Forward geocoding results are only logged.
 */
package com.example.administrator.sdsweather

import android.util.Log

import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.model.YujingCityEnt

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

 /**
  * The three Ref.ObjectRef holders are shared with the caller, so it sees the names written here,
  * and the callbacks below read them later.
  */
 class YujingCityGeoCoderListener (private val fragment: SimpleMainFragment,
                                   private val mprovince:Ref.ObjectRef<String>, private val mcity:Ref.ObjectRef<String>,private val mdistrict:Ref.ObjectRef<String>,
                                   private val weatherNet: WeatherNet) :
         OnGetGeoCoderResultListener {
    override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
        Log.e("dxq","onGetGeoCodeResult")
    }

    override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
        // With a null result or null addressDetail the holders keep their earlier values, and
        // those are still sent.
        if (p0 != null) {
            if(p0.addressDetail!=null){
                mprovince.element = p0.addressDetail.province
                mcity.element = p0.addressDetail.city
                mdistrict.element= p0.addressDetail.district
            }
        }
        // The warning request is made on every reverse-geocode callback, whether or not new names
        // were obtained.
        weatherNet.getYujingCity(mprovince.element, mcity.element, mdistrict.element)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<YujingCityEnt> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                        fragment.compositeDisposable.add(d)
                    }

                    override fun onNext(value: YujingCityEnt) {
                        try {
                            if (value.e == 1) {

                                // A null city_s or area_s is sent as an empty string, not "null".
                                var mycounty = ""
                                var mycity = ""
                                if (value.o.city_s != null) {

                                    mycity = value.o.city_s.toString()
                                }
                                if (value.o.area_s != null) {

                                    mycounty = value.o.area_s.toString()
                                }

                                fragment.getTopOneWarring(
                                    mycity,
                                    mycounty
                                )

                            } else {
                                // Regex("市") removes every occurrence of that character, so a city
                                // "X市" is sent as "X".
                                val jqcity = mcity.element.replace(Regex("市"), "")
                                fragment.getTopOneWarring(
                                        jqcity,
                                    "1"
                                )
                            }
                        } catch (e: Exception) {
                            // The fallback here repeats the e != 1 branch, so any failure while
                            // reading value.o still triggers a lookup.
                            e.printStackTrace()
                            val jqcity = mcity.element.replace(Regex("市"), "")
                            fragment.getTopOneWarring(
                                    jqcity,
                                "1"
                            )
                        }
                    }

                    // Request errors take the same fallback as a response where e is not 1.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        val jqcity = mcity.element.replace(Regex("市"), "")
                        fragment.getTopOneWarring(
                                jqcity,
                            "1"
                        )
                    }
                })

    }
}
