/*
 * A handler for clicks on suggestion results that ignores the SuggestionInfo it is given.
 */
package com.example.administrator.sdsweather.main.two.weather

import com.baidu.mapapi.search.sug.SuggestionResult

internal object LdSearchItemClickUnit1:(SuggestionResult.SuggestionInfo)->Unit{
    override fun invoke(item:SuggestionResult.SuggestionInfo){
        // No action on item click
    }
}
