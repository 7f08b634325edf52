/*
 * Lets the user drag its first child down from its top or up from its end to trigger a refresh.
 * onInterceptTouchEvent takes over a vertical drag once it passes the touch slop in a direction
 * that has a listener and that the child cannot scroll further. onTouchEvent then shifts the whole
 * view by half the finger's travel. On release, a shift of at least refreshDistance holds the view
 * at that distance, sets refreshing and calls the listener; a shorter shift snaps back. While
 * refreshing, every touch is left to the child until onHeaderRefreshComplete or
 * onFooterRefreshComplete resets the state.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull to refresh around one scrolling child: pulled down while the child is at its top, it asks
 * the header listener to reload; pulled up while the child is at its end, it asks the footer
 * listener for more. The content stays shifted until the caller reports the refresh complete.
 */
public class Other_Guoyuan_PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(Other_Guoyuan_PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(Other_Guoyuan_PullToRefreshView view);
    }

    /**
     * Sign of the current pull; 0 means no pull has been claimed for this gesture.
     */
    private static final int PULL_UP = -1;
    private static final int PULL_DOWN = 1;

    private final int touchSlop;
    /**
     * 60dp in pixels, for example 120px at density 2; both the release threshold and the held
     * shift while refreshing.
     */
    private final int refreshDistance;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private float lastY;
    /**
     * Set in onInterceptTouchEvent and read in onTouchEvent, so onTouchEvent does nothing unless a
     * pull was claimed first.
     */
    private int pull;
    /**
     * Makes both touch handlers return false until a complete call clears it.
     */
    private boolean refreshing;

    public Other_Guoyuan_PullToRefreshView(Context context) {
        this(context, null);
    }

    public Other_Guoyuan_PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        reset();
    }

    public void onFooterRefreshComplete() {
        reset();
    }

    /**
     * Both complete methods share this, so either one ends a refresh started from either end and
     * scrolls the content back.
     */
    private void reset() {
        refreshing = false;
        pull = 0;
        scrollTo(0, 0);
    }

    /**
     * Only the first child is checked for its scroll limits.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        View content = content();
        if (refreshing || content == null) {
            return false;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastY is set only on ACTION_DOWN, so every later dy is the total travel since
                // the finger went down.
                lastY = e.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - lastY;
                // A positive dy means the finger moved down; canScrollVertically(-1) being false
                // means the child is already at its top.
                if (dy > touchSlop && headerListener != null && !content.canScrollVertically(-1)) {
                    pull = PULL_DOWN;
                } else if (dy < -touchSlop && footerListener != null && !content.canScrollVertically(1)) {
                    pull = PULL_UP;
                }
                // Returning true sends the rest of the gesture to onTouchEvent instead of the
                // child.
                return pull != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (refreshing || pull == 0) {
            return false;
        }
        // Half the finger's travel: a 300px drag shifts the content 150px.
        int offset = (int) ((e.getY() - lastY) / 2);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A negative scroll y moves the content down. The clamp keeps a pull from moving
                // the content the other way when the finger comes back past its start point.
                scrollTo(0, pull == PULL_DOWN ? -Math.max(offset, 0) : -Math.min(offset, 0));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // At density 2 the threshold is 120px of shift, so the finger must travel at least
                // 240px.
                if (pull == PULL_DOWN && offset >= refreshDistance) {
                    refreshing = true;
                    scrollTo(0, -refreshDistance);
                    headerListener.onHeaderRefresh(this);
                } else if (pull == PULL_UP && -offset >= refreshDistance) {
                    refreshing = true;
                    scrollTo(0, refreshDistance);
                    footerListener.onFooterRefresh(this);
                } else {
                    reset();
                }
                return true;
        }
        return true;
    }
}
