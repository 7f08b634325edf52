package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.search.sug.SuggestionSearchOption

/**
 * 搜索框文字变化时使用的联想搜索参数
 */
internal class TextChangedSearchOption : SuggestionSearchOption()
