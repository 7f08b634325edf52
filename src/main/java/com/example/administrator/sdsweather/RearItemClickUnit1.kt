/*
 * A no-op (OBean) -> Unit click callback for TzRearEnt items; invoke ignores its argument.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.TzRearEnt.OBean

internal class RearItemClickUnit1 : Function1<OBean, Unit> {
    override fun invoke(obean: OBean) {
        //点击时不做处理
    }
}
