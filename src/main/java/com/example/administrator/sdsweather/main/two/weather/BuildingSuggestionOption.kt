package com.example.administrator.sdsweather.main.two.weather

import com.baidu.mapapi.search.sug.SuggestionSearchOption

//构造suggestionOption
class BuildingSuggestionOption internal constructor() : SuggestionSearchOption()
