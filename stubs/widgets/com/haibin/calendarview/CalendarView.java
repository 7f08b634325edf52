// Stand-in for CalendarView 3.x (com.haibin.calendarview, calendar widget): a month grid with paging, day markers and a year/month picker; a tapped day is reported to the select listener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the calendar from plain TextViews: a header with previous and next arrows around the
 * title, then either a four-by-three month picker or a week row and six rows of seven day cells
 * starting on Sunday. render() rebuilds the body after each state change. Days before 1900 or
 * after 2099 go to onCalendarOutOfRange instead of being selected, and paging past those years is
 * ignored. A day's marker text and colour come from setSchemeDate, looked up by yyyyMMdd;
 * otherwise the cell shows its lunar name. The selected day gets an oval outline.
 */
public class CalendarView extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private Calendar selected;
    private boolean yearSelectShown;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearChangeListener;
    private final TextView titleView;
    private final LinearLayout body;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(cell("‹", new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(-1);
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleView = cell("", null);
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(cell("›", new OnClickListener() {
            @Override
            public void onClick(View v) {
                page(1);
            }
        }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        body = new LinearLayout(context);
        body.setOrientation(VERTICAL);
        addView(body);
        render();
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    /** Replaces all day markers; keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        if (schemeDates != null) {
            schemes.putAll(schemeDates);
        }
        render();
    }

    /** Shows the month picker of the given year in place of the month grid. */
    public void showYearSelectLayout(int year) {
        shownYear = Math.max(MIN_YEAR, Math.min(MAX_YEAR, year));
        yearSelectShown = true;
        render();
    }

    public void closeYearSelectLayout() {
        yearSelectShown = false;
        render();
    }

    /** Shows the month of the given day and selects it, as a selection that was not a click. */
    public void scrollToCalendar(int year, int month, int day) {
        select(day(year, month, day), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selected = calendar;
        yearSelectShown = false;
        shownYear = calendar.getYear();
        shownMonth = calendar.getMonth();
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** Pages by a month in the month grid, or by a year in the month picker. */
    private void page(int step) {
        int oldYear = shownYear;
        int oldMonth = shownMonth;
        if (yearSelectShown) {
            shownYear += step;
        } else {
            shownMonth += step;
            if (shownMonth < 1) {
                shownMonth = 12;
                shownYear--;
            } else if (shownMonth > 12) {
                shownMonth = 1;
                shownYear++;
            }
        }
        if (shownYear < MIN_YEAR || shownYear > MAX_YEAR) {
            shownYear = oldYear;
            shownMonth = oldMonth;
            return;
        }
        render();
        if (shownYear != oldYear && yearChangeListener != null) {
            yearChangeListener.onYearChange(shownYear);
        }
    }

    private void render() {
        body.removeAllViews();
        if (yearSelectShown) {
            titleView.setText(shownYear + "年");
            LinearLayout row = null;
            for (int m = 1; m <= 12; m++) {
                if ((m - 1) % 4 == 0) {
                    row = row();
                }
                final int month = m;
                row.addView(cell(m + "月", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shownMonth = month;
                        closeYearSelectLayout();
                    }
                }), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            return;
        }
        titleView.setText(shownYear + "年" + shownMonth + "月");
        LinearLayout week = row();
        for (String name : WEEK_DAYS) {
            week.addView(cell(name, null), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        java.util.Calendar first = new java.util.GregorianCalendar(shownYear, shownMonth - 1, 1);
        int blanks = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                row = row();
            }
            int d = i - blanks + 1;
            TextView cell;
            if (d < 1 || d > days) {
                cell = cell("", null);
            } else {
                cell = dayCell(day(shownYear, shownMonth, d));
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private TextView dayCell(final Calendar calendar) {
        Calendar scheme = schemes.get(calendar.toString());
        String second = scheme != null && scheme.getScheme() != null ? scheme.getScheme() : calendar.getLunar();
        TextView cell = cell(calendar.getDay() + "\n" + second, new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(calendar, true);
            }
        });
        cell.setTextSize(12);
        if (scheme != null) {
            cell.setTextColor(scheme.getSchemeColor());
        }
        if (calendar.toString().equals(selected.toString())) {
            GradientDrawable mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            mark.setStroke(2, Color.parseColor("#3F51B5"));
            cell.setBackground(mark);
        }
        return cell;
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        body.addView(row);
        return row;
    }

    private TextView cell(String text, OnClickListener onClick) {
        TextView cell = new TextView(getContext());
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, pad, 0, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        if (onClick != null) {
            cell.setOnClickListener(onClick);
        }
        return cell;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }
}
