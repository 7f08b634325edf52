/*
 * A second no-op (OBean) -> Unit crop item callback; invoke ignores its argument.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.TzCropEnt.OBean

internal class CropKotlinRecAdapterItemClickUnit2 : Function1<OBean, Unit> {
   override fun invoke( obean: OBean) {
        //点击时不做处理
    }
}
