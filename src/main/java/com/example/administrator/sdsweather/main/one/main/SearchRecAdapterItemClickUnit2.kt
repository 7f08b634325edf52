package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.search.sug.SuggestionResult

/**
 * Search-suggestion click callback that ignores the suggestion it is given.
 */
internal object SearchRecAdapterItemClickUnit2 : Function1<SuggestionResult.SuggestionInfo, Unit> {
    override fun invoke(p1: SuggestionResult.SuggestionInfo) {

    }

}
