// Stand-in for CalendarView 3.x (com.haibin.calendarview, calendar widget): the container of a CalendarView and the content below it; it always shows the full month.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean expand = true;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        return expand;
    }

    /** Shows the calendar's full month view. */
    public void expand() {
        expand = true;
    }
}
