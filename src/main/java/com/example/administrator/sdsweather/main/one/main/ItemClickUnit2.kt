/*
 * Stateless singleton of the (Int) -> Unit function type, usable wherever a callback taking an Int
 * is expected.
 */
package com.example.administrator.sdsweather.main.one.main

object ItemClickUnit2 :(Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
