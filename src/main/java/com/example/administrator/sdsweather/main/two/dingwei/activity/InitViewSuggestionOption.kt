/*
 * Subclass of Baidu's SuggestionSearchOption that adds nothing, so it behaves like its parent.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity

import com.baidu.mapapi.search.sug.SuggestionSearchOption

class InitViewSuggestionOption : SuggestionSearchOption() {

}
