/*
 * Provides a singleton callback taking two strings whose invoke does nothing.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

object ActivityItemNoOp1 : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
    }


}
