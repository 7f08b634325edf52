package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** A VideoView that fills the space that its layout gives it, whatever the video's proportions. */
public class fullScreen extends VideoView {

    public fullScreen(Context context) {
        super(context);
    }

    public fullScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
