package com.example.administrator.sdsweather.customview.RainView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** 动态天气: a view that keeps drawing the frames of its weather type (rain ...) while it is shown. */
public class DynamicWeatherView extends View {

    /** One kind of weather, drawn one frame at a time. */
    public interface WeatherType {
        void onDraw(Canvas canvas);
    }

    private static final long FRAME_MS = 30;

    private WeatherType type;

    public DynamicWeatherView(Context context) {
        super(context);
    }

    public DynamicWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(WeatherType type) {
        this.type = type;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (type != null) {
            type.onDraw(canvas);
            if (isShown()) {
                postInvalidateDelayed(FRAME_MS);
            }
        }
    }
}
