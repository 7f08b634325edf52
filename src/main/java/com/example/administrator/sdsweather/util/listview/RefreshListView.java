/*
 * Adds pull-to-refresh and tap-to-load-more to a list, using two text rows. A touch that starts
 * while the first row is visible and ends more than 150 pixels lower calls the refresh listener. A
 * tap on the footer calls the load-more listener. Each action sets a busy flag and shows a
 * progress label. It stays blocked until the owner calls the matching complete method, which
 * restores the label.
 */
package com.example.administrator.sdsweather.util.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a header row that a pull down from the top turns into a refresh, and a footer row
 * that a tap turns into loading the next page. The header is row 0, so the data rows start at 1.
 */
public class RefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Measured in raw touch pixels, not density-independent units, so the drag needed depends on
     * the screen's density.
     */
    private static final float PULL_DISTANCE = 150f;

    private final TextView header;
    private final TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = row(context, "下拉刷新");
        footer = row(context, "点击加载更多");
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a load is pending, so onLoadMore runs once until
                // setOnLoadMoreComplete clears the flag.
                if (!loading && loadMoreListener != null) {
                    loading = true;
                    footer.setText("正在加载...");
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 24, 0, 24);
        row.setText(text);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
    }

    public void setOnLoadMoreComplete() {
        loading = false;
        footer.setText("点击加载更多");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // -1 marks a touch that began with the header scrolled off; such a touch cannot
                // trigger a refresh.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Only the start and end points count, not the path: a touch down at y=100 and up
                // at y=260 moves 160 > 150 and refreshes.
                if (downY >= 0 && ev.getY() - downY > PULL_DISTANCE && !refreshing && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    refreshListener.onRefresh();
                }
                downY = -1;
                break;
        }
        // Always passes the event on, so normal scrolling and clicks still work.
        return super.onTouchEvent(ev);
    }
}
