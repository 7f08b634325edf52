/*
 * Singleton (LatLng, String) -> Unit callback whose invoke ignores both of its arguments.
 */
package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.model.LatLng

internal object SelectAddrDialogDisasterTimeRecAdapterItemClickUnit1 :(LatLng, String) -> Unit {
    override fun invoke(p1: LatLng, p2: String) {

    }
}
