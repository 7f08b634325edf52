/*
 * Click callback for a RuralEnt.OBean entry with an empty body.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import com.example.administrator.sdsweather.model.RuralEnt

internal object ZhuangyuanClickUnit2 : (RuralEnt.OBean) -> Unit {
    override fun invoke(p1: RuralEnt.OBean) {
    }

}
