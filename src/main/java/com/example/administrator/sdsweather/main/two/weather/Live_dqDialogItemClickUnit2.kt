/*
 * A string callback that ignores its argument and does nothing.
 */
package com.example.administrator.sdsweather.main.two.weather

object Live_dqDialogItemClickUnit2:(String)->Unit{
    override fun invoke(p1: String) {

    }
}
