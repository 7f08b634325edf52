// Stand-in for MPAndroidChart 2.0.x (charts.BarChart): draws the bar data sets side by side with their value labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/** Bar chart; with several data sets the bars of one x index stand next to each other. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF area, float min, float max) {
        List<BarDataSet> sets = mData.getDataSets();
        float slot = area.width() / Math.max(1, mData.getXValCount());
        float base = yPosition(area, Math.max(min, Math.min(max, 0f)), min, max);
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            // Bar width comes only from the set's bar space. Unlike MPAndroidChart, this stub
            // ignores the group space set on BarData and draws no highlight or bar shadow.
            float width = slot * (1f - set.getBarSpacePercent() / 100f) / sets.size();
            List<BarEntry> entries = set.getYVals();
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < entries.size(); i++) {
                BarEntry e = entries.get(i);
                float left = xPosition(area, e.getXIndex()) - width * sets.size() / 2f + width * s;
                float top = yPosition(area, Math.max(min, Math.min(max, e.getVal())), min, max);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), left + width, Math.max(top, base), mPaint);
                if (set.isDrawValuesEnabled()) {
                    mPaint.setColor(set.getValueTextColor());
                    canvas.drawText(formatValue(set, e.getVal()), left + width / 2f, Math.min(top, base) - dp(3f), mPaint);
                }
            }
        }
    }
}
