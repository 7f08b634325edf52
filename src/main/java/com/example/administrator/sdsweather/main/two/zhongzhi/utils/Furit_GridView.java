package com.example.administrator.sdsweather.main.two.zhongzhi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows at once, for grids placed inside a ScrollView (the scroll
 * view then scrolls the whole page).
 */
public class Furit_GridView extends GridView {

    public Furit_GridView(Context context) {
        super(context);
    }

    public Furit_GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Furit_GridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
