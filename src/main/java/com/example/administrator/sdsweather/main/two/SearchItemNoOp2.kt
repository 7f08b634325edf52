/*
 * Provides a second singleton suggestion-item callback that ignores its argument and does nothing.
 */
package com.example.administrator.sdsweather.main.two

import com.baidu.mapapi.search.sug.SuggestionResult

object SearchItemNoOp2 : Function1<SuggestionResult.SuggestionInfo, Unit> {
    override fun invoke(p1: SuggestionResult.SuggestionInfo) {
    }

}
