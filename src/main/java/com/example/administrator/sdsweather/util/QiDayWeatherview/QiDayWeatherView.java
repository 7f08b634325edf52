/*
 * Draws one day's high (red) and low (blue) temperatures as points with labels. Each line runs
 * from the point to the column edge, at the height midway between this day and its neighbour, so a
 * column drawing the neighbouring position from the same list and degree range meets it there. y()
 * maps a degree onto the shared scale.
 */
package com.example.administrator.sdsweather.util.QiDayWeatherview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.sdsweather.util.IBaseWeatherData;

import java.util.List;

/**
 * One column of the temperature curves: the high (red) and low (blue) points of its day, joined
 * half way to the neighbouring days, all days on the one scale lowestDegree..highestDegree. A
 * missing temperature (999) shows as a dash, with no point and no line to it.
 */
public class QiDayWeatherView extends View {

    private List<? extends IBaseWeatherData> datas;
    private int highestDegree, lowestDegree, position;
    private int viewW, viewH;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QiDayWeatherView(Context context) {
        super(context);
    }

    public QiDayWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A positive width here overrides the layout's measure spec; a width of 0 or less falls back
     * to normal measuring.
     */
    public void setWH(int w, int h) {
        viewW = w;
        viewH = h;
        requestLayout();
    }

    /**
     * All columns need the same highest and lowest degree, or their half-lines will not meet at
     * the edges.
     */
    public void setDatas(List<? extends IBaseWeatherData> datas, int highestDegree, int lowestDegree, int position) {
        this.datas = datas;
        this.highestDegree = highestDegree;
        this.lowestDegree = lowestDegree;
        this.position = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewW > 0) {
            setMeasuredDimension(viewW, viewH);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Keeps a fifth of the height free at the top and bottom for the labels. For example h=500,
     * high 30, low 10, degree 20: pad 100, 100 + 300*10/20 = 250.
     */
    private float y(int degree) {
        int h = getHeight();
        int range = highestDegree - lowestDegree;
        // A flat range, or highest below lowest, puts every point at mid-height and avoids
        // dividing by zero.
        if (range <= 0) {
            return h / 2f;
        }
        float pad = h / 5f;
        return pad + (h - 2 * pad) * (highestDegree - degree) / range;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A position past the end of the list draws nothing.
        if (datas == null || position >= datas.size()) {
            return;
        }
        float w = getWidth();
        float x = w / 2;
        paint.setStrokeWidth(3);
        paint.setTextSize(24);
        paint.setTextAlign(Paint.Align.CENTER);
        IBaseWeatherData d = datas.get(position);
        // Index 0 is the high and 1 is the low; colors and the label offsets use the same indices.
        int[] now = {d.getHighDegree(), d.getLowDegree()};
        int[] colors = {Color.RED, Color.BLUE};
        for (int k = 0; k < 2; k++) {
            paint.setColor(colors[k]);
            if (now[k] == 999) {
                // The dash sits where the top (high) or bottom (low) of the scale would be.
                canvas.drawText("——", x, k == 0 ? y(highestDegree) - 12 : y(lowestDegree) + 34, paint);
                continue;
            }
            if (position > 0) {
                IBaseWeatherData p = datas.get(position - 1);
                int before = k == 0 ? p.getHighDegree() : p.getLowDegree();
                if (before != 999) {
                    // Starts at the left edge, at the midpoint between the previous day's height
                    // and this day's height.
                    canvas.drawLine(0, (y(before) + y(now[k])) / 2, x, y(now[k]), paint);
                }
            }
            if (position < datas.size() - 1) {
                IBaseWeatherData n = datas.get(position + 1);
                int after = k == 0 ? n.getHighDegree() : n.getLowDegree();
                if (after != 999) {
                    canvas.drawLine(x, y(now[k]), w, (y(after) + y(now[k])) / 2, paint);
                }
            }
            canvas.drawCircle(x, y(now[k]), 6, paint);
            // The high label goes above its point and the low label below it, so the two do not
            // overlap when the temperatures are close.
            canvas.drawText(now[k] + "°", x, k == 0 ? y(now[k]) - 12 : y(now[k]) + 34, paint);
        }
    }
}
