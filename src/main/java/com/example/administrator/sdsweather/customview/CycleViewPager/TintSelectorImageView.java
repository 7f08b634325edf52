/*
 * An image view that is always clickable and lays a translucent tint over its image while a finger
 * is down or moving on it. Any other touch action clears the tint.
 */
package com.example.administrator.sdsweather.customview.CycleViewPager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TintSelectorImageView extends AppCompatImageView {

    /**
     * Color.parseColor reads eight hex digits as alpha followed by RGB, so the tint is partly
     * transparent and SRC_OVER leaves the image visible beneath it.
     */
    private static final int TINT_SELECTOR_COLOR = Color.parseColor("#506DD3CE");

    public TintSelectorImageView(Context context) {
        super(context);
        // A view that is not clickable does not claim ACTION_DOWN, so it would miss the later up
        // event and the tint would never clear.
        setClickable(true);
    }

    public TintSelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public TintSelectorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Every other action, such as up or cancel, removes the tint.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setColorFilter(TINT_SELECTOR_COLOR, PorterDuff.Mode.SRC_OVER);
                postInvalidate();
                break;
            default:
                clearColorFilter();
                postInvalidate();
        }
        // Delegating to the superclass keeps normal click handling after the tint is updated.
        return super.onTouchEvent(event);
    }
}
