package com.example.administrator.sdsweather.userinfo.activity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/** The NumberPicker of the profile's pop-up choosers (used from layouts). */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
