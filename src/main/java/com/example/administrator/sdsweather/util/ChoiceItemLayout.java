/*
 * A LinearLayout that is also Checkable. setChecked and toggle store the flag and refresh the
 * drawable state, and onCreateDrawableState adds state_checked while it is set, so a state-list
 * background can draw the checked look.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

/** A grid cell that keeps a checked state and shows it through its background's state list. */
public class ChoiceItemLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};

    private boolean checked;

    public ChoiceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Without this refresh, the background would keep its old look until some other state
        // change.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for the checked state that may be merged in below.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED_STATE);
        }
        return state;
    }
}
