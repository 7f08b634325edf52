/*
 * Builds a PopupWindow from a layout id through PopupWindowBuilder, which only stores the layout
 * and the animation style until create inflates and measures the content. The window wraps its
 * content's size, takes focus and closes on a touch outside it. showAsDropDown returns the same
 * object, so calls can be chained.
 */
package com.example.administrator.sdsweather.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A PopupWindow around one layout, built with PopupWindowBuilder; it closes on a touch outside. */
public class CustomPopWindow {

    private final PopupWindow mPopupWindow;
    private final View mContentView;

    private CustomPopWindow(Context context, int layoutId, int animationStyle) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        // Measuring with unspecified specs gives the content its natural size here, so getHeight
        // has a value before the window is ever shown.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        // -1 is the builder's default and means setAnimationStyle was never called, so the window
        // keeps its own animation.
        if (animationStyle != -1) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
    }

    /** Shows the window below the anchor, moved by the offsets. */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** The measured height of the content. */
    public int getHeight() {
        return mContentView.getMeasuredHeight();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    public static class PopupWindowBuilder {
        private final Context mContext;
        private int mLayoutId;
        private int mAnimationStyle = -1;

        public PopupWindowBuilder(Context context) {
            mContext = context;
        }

        public PopupWindowBuilder setView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        /**
         * Each create inflates a new content view from the stored layout id, so one builder can
         * make several windows.
         */
        public CustomPopWindow create() {
            return new CustomPopWindow(mContext, mLayoutId, mAnimationStyle);
        }
    }
}
