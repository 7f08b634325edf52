/*
 * Animates rain as DROPS line segments held in parallel arrays indexed by drop. DynamicWeatherView
 * calls onDraw once per frame, and each call draws every drop and then moves it.
 */
package com.example.administrator.sdsweather.customview.RainView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/** 下雨: slanted drops falling over the view, each starting again at the top when it leaves the bottom. */
public class RainTypeImpl implements DynamicWeatherView.WeatherType {

    private static final int DROPS = 60;

    private final DynamicWeatherView view;
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[DROPS];
    private final float[] y = new float[DROPS];
    private final float[] length = new float[DROPS];
    private final float[] speed = new float[DROPS];
    private int width;
    private int height;

    public RainTypeImpl(Context context, DynamicWeatherView view) {
        this.view = view;
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#8AB4F8"));
        paint.setStrokeWidth(1.5f * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stored size starts at 0x0, so the first frame with a nonzero view size scatters all
        // drops, and every later resize scatters them again.
        if (view.getWidth() != width || view.getHeight() != height) {
            width = view.getWidth();
            height = view.getHeight();
            for (int i = 0; i < DROPS; i++) {
                // New drops start anywhere down the height, so the first frames are not a single
                // band at the top.
                newDrop(i, random.nextFloat() * height);
            }
        }
        for (int i = 0; i < DROPS; i++) {
            // The tail runs a quarter of the length to the left: a 16 px drop ends 4 px left of
            // its head and 16 px below it.
            canvas.drawLine(x[i], y[i], x[i] - length[i] / 4, y[i] + length[i], paint);
            y[i] += speed[i];
            // Moving left by a quarter of the fall keeps each drop moving along its drawn slant.
            x[i] -= speed[i] / 4;
            if (y[i] > height || x[i] < 0) {
                // Restarting a full length above the top lets the drop slide into view instead of
                // appearing all at once.
                newDrop(i, -length[i]);
            }
        }
    }

    private void newDrop(int i, float top) {
        // x spans the width plus height/4, because a drop drifts left by about height/4 over a
        // full fall, so drops that start past the right edge still fill the right-hand strip.
        x[i] = random.nextFloat() * (width + height / 4f);
        y[i] = top;
        // Lengths fall between 8 and 20 dp, and speeds between 4 and 10 dp per frame.
        length[i] = (8 + random.nextFloat() * 12) * density;
        speed[i] = (4 + random.nextFloat() * 6) * density;
    }
}
