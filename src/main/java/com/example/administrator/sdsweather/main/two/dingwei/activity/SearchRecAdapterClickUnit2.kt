/*
 * Click callback for a Baidu suggestion entry whose empty body makes every invocation a no-op.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import com.baidu.mapapi.search.sug.SuggestionResult

/*SearchRecAdapter*/
internal object SearchRecAdapterClickUnit2 : (SuggestionResult.SuggestionInfo) -> Unit {
    override fun invoke(p1: SuggestionResult.SuggestionInfo) {
    }

}
