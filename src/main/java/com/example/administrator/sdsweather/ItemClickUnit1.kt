/*
 * Singleton click callback for FarmworkEnt.OBean items that performs no action when invoked.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.FarmworkEnt

object ItemClickUnit1 : ((FarmworkEnt.OBean) -> Unit) {
    override fun invoke(p1: FarmworkEnt.OBean) {

    }
}
