/*
 * A (OBean) -> Unit click callback for crop items whose invoke does nothing.
 */
package com.example.administrator.sdsweather

import com.example.administrator.sdsweather.model.TzCropEnt.OBean

internal class CropKotlinRecAdapterItemClickUnit1 : Function1<OBean, Unit> {
   override fun invoke( obean: OBean) {
        //点击时不做处理
    }
}
