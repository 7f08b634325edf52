/*
 * A click callback for suggestion items that receives each SuggestionInfo and does nothing with
 * it.
 */
package com.example.administrator.sdsweather.main.two.weather

import com.baidu.mapapi.search.sug.SuggestionResult

internal object JxhSearchItemClickUnit1: (SuggestionResult.SuggestionInfo) -> Unit {
    override fun invoke(searchResultItem: SuggestionResult.SuggestionInfo) {
        // No action on item click
    }
}
