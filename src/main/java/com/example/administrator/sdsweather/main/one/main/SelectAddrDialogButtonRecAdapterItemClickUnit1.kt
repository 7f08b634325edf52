/*
 * Singleton implementing a four-argument function type; it can be passed as a callback, and
 * invoking it has no effect.
 */
package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.search.core.PoiInfo

internal object SelectAddrDialogButtonRecAdapterItemClickUnit1 : (PoiInfo, String, String, String) -> Unit{
    override fun invoke(p1: PoiInfo, p2: String, p3: String, p4: String) {

    }

}
