package com.example.administrator.sdsweather.main.one.main

import com.example.administrator.sdsweather.model.RuralEnt

/**
 * Click callback for one RuralEnt.OBean item that performs no action.
 */
internal object ZhuangyuanRecAdapterItemClickUnit2 : Function1<RuralEnt.OBean, Unit> {
    override fun invoke(p1: RuralEnt.OBean) {
    }

}
