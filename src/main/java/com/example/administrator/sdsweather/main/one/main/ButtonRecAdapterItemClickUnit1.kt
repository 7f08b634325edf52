/*
 * Item-click callback for a point of interest plus three strings; invoking it takes no action.
 */
package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.search.core.PoiInfo

internal object ButtonRecAdapterItemClickUnit1 : Function4<PoiInfo, String, String, String, Unit> {
    override fun invoke(p1: PoiInfo, p2: String, p3: String, p4: String) {

    }

}
