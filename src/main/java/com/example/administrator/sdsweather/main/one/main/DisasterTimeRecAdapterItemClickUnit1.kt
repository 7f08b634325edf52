/*
 * Callback taking a map coordinate and a string; invoking it does nothing.
 */
package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.model.LatLng

internal object DisasterTimeRecAdapterItemClickUnit1 : Function2<LatLng, String, Unit> {
    override fun invoke(p1: LatLng, p2: String) {

    }

}
