/*
 * Subclass of Baidu's SuggestionSearchOption that adds no members and inherits all of its
 * behaviour.
 */
package com.example.administrator.sdsweather.main.one.main

import com.baidu.mapapi.search.sug.SuggestionSearchOption

class SelectAddrDialogChangeListener1OnTextChanged1 : SuggestionSearchOption() { }
