// Stand-in for MPAndroidChart 2.0.x (charts.Chart): a plain View that holds the chart data, legend and texts and draws a simple picture of them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts. No animation or touch handling: the chart shows its final state. Each draw
 * runs the data sets' value formatters over the values held and draws the texts they return.
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Value labels as the formatters returned them on the last draw, in drawing order. */
    protected final List<String> mValueLabels = new ArrayList<String>();
    private final Legend mLegend = new Legend();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("0.#");
    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;
    private boolean mTouchEnabled = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /** Drops the data; the chart shows its no-data text. */
    public void clear() {
        mData = null;
        invalidate();
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
        invalidate();
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** No animation is played; the chart is redrawn in its final state. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /** No animation is played; the chart is redrawn in its final state. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mValueLabels.clear();
        mPaint.setPathEffect(null);
        if (mData == null || mData.getYValCount() == 0) {
            drawNoData(canvas);
            return;
        }
        drawChart(canvas);
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
        if (!TextUtils.isEmpty(mDescription)) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9f));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(4f), getHeight() - dp(4f), mPaint);
        }
    }

    /** Draws the data into the view; called only when there are entries. */
    protected abstract void drawChart(Canvas canvas);

    /** Runs the data set's formatter (or a plain one) over a value and keeps the text. */
    protected String formatValue(DataSet<?> set, float value) {
        ValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null ? formatter.getFormattedValue(value) : mDefaultFormat.format(value);
        text = text == null ? "" : text;
        mValueLabels.add(text);
        return text;
    }

    /** Formats an axis value with the axis formatter, or plainly when the axis has none. */
    protected String formatAxisValue(ValueFormatter formatter, float value) {
        String text = formatter != null ? formatter.getFormattedValue(value) : mDefaultFormat.format(value);
        return text == null ? "" : text;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void drawNoData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.rgb(247, 189, 51));
        mPaint.setTextSize(dp(12f));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float y = getHeight() / 2f;
        if (!TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, getWidth() / 2f, y, mPaint);
        }
        if (!TextUtils.isEmpty(mNoDataTextDescription)) {
            canvas.drawText(mNoDataTextDescription, getWidth() / 2f, y + dp(16f), mPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        float box = dp(8f);
        float x = dp(4f);
        float y = getHeight() - dp(6f);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (DataSet<?> set : mData.getDataSets()) {
            if (TextUtils.isEmpty(set.getLabel())) {
                continue;
            }
            mPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, mPaint);
            x += box + dp(3f);
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, mPaint);
            x += mPaint.measureText(set.getLabel()) + dp(mLegend.getXEntrySpace());
        }
    }
}
