/*
 * Provides another singleton two-string callback whose invoke body is empty.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

object ActivityItemNoOp2 : Function2<String, String, Unit> {
    override fun invoke(p1: String, p2: String) {
    }

}
