/*
 * Singleton of the (Int) -> Unit function type, passable as a callback that receives an Int.
 */
package com.example.administrator.sdsweather.main.one.main

object VerifierRecAdapterItemClickUnit1 :(Int) -> Unit {
    override fun invoke(p1: Int) {

    }

}
