/*
 * Callbacks from a RangeSeekBar: value changes with their source, and the start and end of a drag,
 * where isLeft says which thumb.
 */
package com.example.administrator.sdsweather.customview.RangeSeekBar;

public interface OnRangeChangedListener {

    /**
     * 拖动的时候可调用
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * ACTION_DOWN
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /**
     * ACTION_UP
     */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
