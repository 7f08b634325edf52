/*
 * Subclasses the Baidu suggestion-search option without adding any members.
 */
package com.example.administrator.sdsweather.main.two

import com.baidu.mapapi.search.sug.SuggestionSearchOption

class InitViewSearchOption : SuggestionSearchOption()
