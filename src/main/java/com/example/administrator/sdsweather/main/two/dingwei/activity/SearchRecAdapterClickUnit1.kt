/*
 * Click callback for a Baidu suggestion entry; its body is empty, so invoking it has no effect.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import com.baidu.mapapi.search.sug.SuggestionResult

/*SearchRecAdapter*/
internal object SearchRecAdapterClickUnit1 : (SuggestionResult.SuggestionInfo) -> Unit {
    override fun invoke(p1: SuggestionResult.SuggestionInfo) {
    }

}
