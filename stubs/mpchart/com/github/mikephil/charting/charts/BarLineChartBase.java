// Stand-in for MPAndroidChart 2.0.x (charts.BarLineChartBase): axes, grid and view settings of bar and line charts, drawn as a plain picture.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

/**
 * Chart with an x axis and two y axes, drawn against the left axis. All x values are drawn across
 * the width: the stand-in has no viewport, zoom or drag.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mPinchZoom;
    private boolean mDoubleTapToZoomEnabled = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    /**
     * These gesture flags are only stored and read back, and nothing in this class acts on them.
     * In the library they switch touch drag and zoom on or off.
     */
    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /** No viewport: the whole x range is always shown, so there is nothing to zoom. */
    public void setScaleMinima(float scaleX, float scaleY) {
    }

    /** No viewport: the whole x range is always shown. */
    public void setVisibleXRange(float range) {
    }

    /** No viewport: the whole x range is always shown, so there is nothing to scroll. */
    public void moveViewToX(float xIndex) {
        invalidate();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float text = dp(Math.max(mXAxis.getTextSize(), mAxisLeft.getTextSize()));
        float bottomPad = text * 1.6f + (getLegend().isEnabled() ? dp(14f) : 0f);
        RectF area = new RectF(leftPad(text), text * 1.6f, getWidth() - dp(8f), getHeight() - bottomPad);
        if (area.width() <= 0 || area.height() <= 0) {
            return;
        }
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        float min = mAxisLeft.getAxisMinValue();
        float max = mAxisLeft.getAxisMaxValue();
        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(area, mPaint);
        }
        // Only the left axis is drawn, and the data are scaled to it alone. MPAndroidChart also
        // draws the right axis when it is enabled, and it is enabled by default.
        drawYAxis(canvas, area, mAxisLeft);
        drawXAxis(canvas, area);
        drawLimitLines(canvas, area, min, max);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1f);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(area, mPaint);
        }
        mPaint.setPathEffect(null);
        drawData(canvas, area, min, max);
    }

    /** Draws the entries of every data set inside the area, y scaled from min to max. */
    protected abstract void drawData(Canvas canvas, RectF area, float min, float max);

    /** Centre of the slot for this x index. */
    protected float xPosition(RectF area, int xIndex) {
        int count = Math.max(1, mData.getXValCount());
        return area.left + (xIndex + 0.5f) * area.width() / count;
    }

    protected float yPosition(RectF area, float value, float min, float max) {
        return area.bottom - (value - min) / (max - min) * area.height();
    }

    private float leftPad(float text) {
        if (!mAxisLeft.isEnabled() || !mAxisLeft.isDrawLabelsEnabled()) {
            return dp(8f);
        }
        return text * 3f;
    }

    private void drawYAxis(Canvas canvas, RectF area, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        float min = axis.getAxisMinValue();
        float max = axis.getAxisMaxValue();
        int count = axis.getLabelCount();
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setStrokeWidth(1f);
        for (int i = 0; i < count; i++) {
            float value = min + (max - min) * i / (count - 1);
            float y = yPosition(area, value, min, max);
            if (axis.isDrawGridLinesEnabled()) {
                float[] dash = axis.getGridDash();
                mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
                mPaint.setStyle(Paint.Style.STROKE);
                // Grid lines here are always light grey and axis lines plain grey. The library
                // uses the colours set on each axis.
                mPaint.setColor(Color.LTGRAY);
                canvas.drawLine(area.left, y, area.right, y, mPaint);
                mPaint.setPathEffect(null);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(axis.getTextColor());
                canvas.drawText(formatAxisValue(axis.getValueFormatter(), value), area.left - dp(3f), y, mPaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(area.left, area.top, area.left, area.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas, RectF area) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        // Only TOP draws above the area. BOTTOM_INSIDE, TOP_INSIDE and BOTH_SIDED all fall back to
        // the bottom edge here.
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? area.top : area.bottom;
        mPaint.setStrokeWidth(1f);
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            canvas.drawLine(area.left, lineY, area.right, lineY, mPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        List<String> labels = mData.getXVals();
        float size = dp(mXAxis.getTextSize());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxis.getTextColor());
        float y = top ? area.top - size * 0.4f : area.bottom + size * 1.2f;
        for (int i = 0; i < labels.size(); i += mXAxis.getLabelsToSkip() + 1) {
            String label = labels.get(i);
            canvas.drawText(label == null ? "" : label, xPosition(area, i), y, mPaint);
        }
    }

    private void drawLimitLines(Canvas canvas, RectF area, float min, float max) {
        // Only the left axis's limit lines are drawn. The library also draws those added to the
        // right axis.
        for (LimitLine line : mAxisLeft.getLimitLines()) {
            if (line.getLimit() < min || line.getLimit() > max) {
                continue;
            }
            float y = yPosition(area, line.getLimit(), min, max);
            float[] dash = line.getDash();
            mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] {dash[0], dash[1]}, dash[2]));
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            mPaint.setColor(line.getLineColor());
            canvas.drawLine(area.left, y, area.right, y, mPaint);
            mPaint.setPathEffect(null);
            if (line.getLabel() != null) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextSize(dp(line.getTextSize()));
                mPaint.setTextAlign(Paint.Align.RIGHT);
                mPaint.setColor(line.getTextColor());
                canvas.drawText(line.getLabel(), area.right, y - dp(2f), mPaint);
            }
        }
    }
}
