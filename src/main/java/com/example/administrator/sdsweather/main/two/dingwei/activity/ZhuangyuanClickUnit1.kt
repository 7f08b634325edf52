/*
 * Click callback for a RuralEnt.OBean entry; invoking it does nothing.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import com.example.administrator.sdsweather.model.RuralEnt

internal object ZhuangyuanClickUnit1 : (RuralEnt.OBean) -> Unit {
    override fun invoke(p1: RuralEnt.OBean) {
    }

}
