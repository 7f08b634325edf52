/*
 * Singleton callback for a suggestion entry; invoke reads nothing from the entry and returns Unit.
 */
package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.search.sug.SuggestionResult

internal object SelectAddrDialogSearchRecAdapterItemClickUnit1 : (SuggestionResult.SuggestionInfo) -> Unit{
    override fun invoke(p1: SuggestionResult.SuggestionInfo) {

    }

}
