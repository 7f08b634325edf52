/*
 * Another TzRearEnt OBean callback that accepts a click and does nothing.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.TzRearEnt.OBean

internal class RearItemClickUnit2 : Function1<OBean, Unit> {
    override fun invoke(obean: OBean) {
        //点击时不做处理
    }
}
