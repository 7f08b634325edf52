/*
 * Draws a horizontal track with two round thumbs whose values lie between minValue and maxValue,
 * and converts between values and x positions with toX and toValue. A touch picks one thumb on
 * ACTION_DOWN and stores the choice in touchLeft, and moveThumb drags that thumb until the finger
 * lifts. Each step is reported to OnRangeChangedListener with true. setValue moves both thumbs
 * from code and reports false. moveThumb never lets one thumb pass the other.
 */
package com.example.administrator.sdsweather.customview.RangeSeekBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.sdsweather.R;

/**
 * 区间拖动条: a track with two thumbs, left and right, between min and max
 * (attributes rsb_min/rsb_max; by default the days of a year shifted by 183, as its screens use it).
 */
public class RangeSeekBar extends View {

    private float minValue;
    private float maxValue;
    private float leftValue;
    private float rightValue;
    private OnRangeChangedListener callback;
    /**
     * Which thumb the current gesture drags: set on ACTION_DOWN and read by every later move of
     * that gesture.
     */
    private boolean touchLeft;

    /**
     * Also the inset at each end of the track, so a thumb at min or max is drawn fully inside the
     * padding.
     */
    private final float thumbRadius;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar);
        minValue = t.getFloat(R.styleable.RangeSeekBar_rsb_min, -182);
        maxValue = t.getFloat(R.styleable.RangeSeekBar_rsb_max, 183);
        t.recycle();
        leftValue = minValue;
        rightValue = maxValue;
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        linePaint.setColor(Color.parseColor("#D7D7D7"));
        linePaint.setStrokeWidth(3 * density);
        rangePaint.setColor(Color.parseColor("#4CAF50"));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(Color.WHITE);
        thumbEdgePaint.setColor(Color.parseColor("#388E3C"));
        thumbEdgePaint.setStyle(Paint.Style.STROKE);
        thumbEdgePaint.setStrokeWidth(2 * density);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        callback = listener;
    }

    /** Places both thumbs (kept within min..max, left not past right) and reports it as not from the user. */
    public void setValue(float left, float right) {
        // Sorting comes first, so setValue(200, -300) with the default range gives left -182 and
        // right 183.
        leftValue = clamp(Math.min(left, right));
        rightValue = clamp(Math.max(left, right));
        if (callback != null) {
            callback.onRangeChanged(this, leftValue, rightValue, false);
        }
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    private float clamp(float value) {
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private float lineStart() {
        // The track starts one thumb radius in from the left padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float lineWidth() {
        // At least 1, so toValue never divides by zero before layout gives the view a width.
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius - lineStart());
    }

    private float toX(float value) {
        // A linear map. With the default range, lineStart 30 and lineWidth 365, value 0 lands at
        // 30 + 182/365 × 365 = 212.
        return lineStart() + (value - minValue) / (maxValue - minValue) * lineWidth();
    }

    private float toValue(float x) {
        // The inverse of toX, clamped so that a touch beyond either end pins the thumb to min or
        // max.
        return clamp(minValue + (x - lineStart()) / lineWidth() * (maxValue - minValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter, twice the edge stroke width and the vertical
        // padding. resolveSize lets an exact or at-most spec override this height.
        int height = (int) (2 * thumbRadius + 2 * thumbEdgePaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The vertical center of the area inside the padding.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = toX(leftValue);
        float right = toX(rightValue);
        // The grey full track is drawn first, then the chosen range over it, then the thumbs on
        // top.
        canvas.drawLine(lineStart(), y, lineStart() + lineWidth(), y, linePaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        for (float x : new float[]{left, right}) {
            canvas.drawCircle(x, y, thumbRadius, thumbPaint);
            canvas.drawCircle(x, y, thumbRadius, thumbEdgePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The value under the finger is worked out for every action and clamped to the range.
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; between equal thumbs, the side it was touched on.
                touchLeft = Math.abs(value - leftValue) < Math.abs(value - rightValue)
                        || (leftValue == rightValue && value < leftValue);
                // Stops a scrolling parent from taking over the drag; the block is lifted again on
                // up or cancel.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (callback != null) {
                    callback.onStartTrackingTouch(this, touchLeft);
                }
                // Moving the thumb on down makes a tap jump the chosen thumb to the finger.
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position is applied before onStopTrackingTouch, so the listener sees
                // the final values.
                moveThumb(value);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (callback != null) {
                    callback.onStopTrackingTouch(this, touchLeft);
                }
                return true;
            default:
                // Other actions, such as a second pointer, go to the default handling.
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float value) {
        if (touchLeft) {
            // A thumb stops at the other one, so the two can meet but not cross.
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        if (callback != null) {
            // Every move is reported, even when the value did not change.
            callback.onRangeChanged(this, leftValue, rightValue, true);
        }
        invalidate();
    }
}
