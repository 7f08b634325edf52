/*
 * Defines DissClickDoing as a callback on an id string, with a no-op instance zhlqBfbDialog starts
 * with.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

typealias  DissClickDoing = (dId: String) -> Unit
object DissClickNoOp : DissClickDoing {
    override fun invoke(p1: String) {
    }
}
