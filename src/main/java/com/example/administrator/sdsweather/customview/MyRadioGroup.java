package com.example.administrator.sdsweather.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** A group of radio buttons of which one is checked at a time; its checked button's id is read back. */
public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
