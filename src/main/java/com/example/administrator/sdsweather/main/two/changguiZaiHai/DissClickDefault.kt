/*
 * Provides a DissClickDoing that ignores its id and is the default argument of
 * zhlqBfbDialog.dissClickUnit.
 */
package com.example.administrator.sdsweather.main.two.changguiZaiHai

object DissClickDefault : DissClickDoing {
    override fun invoke(p1: String) {
    }
}
