package com.example.administrator.sdsweather.customview

import android.support.v4.app.Fragment
import android.view.View

/** The fragment's view, for fragments on the plain support Fragment (support 28 has no requireView). */
fun Fragment.requireView(): View =
        view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView() or this was called before onCreateView().")
