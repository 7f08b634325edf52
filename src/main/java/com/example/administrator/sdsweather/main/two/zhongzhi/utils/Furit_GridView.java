package com.example.administrator.sdsweather.main.two.zhongzhi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** A GridView that is as tall as all its rows, for grids of pictures inside a scrolling page. */
public class Furit_GridView extends GridView {

    public Furit_GridView(Context context) {
        super(context);
    }

    public Furit_GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
