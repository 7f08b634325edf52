package com.example.administrator.sdsweather.util.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** A small popup holding one bubble view, shown beside an anchor view. */
public class BubblePopupWindow extends PopupWindow {

    public BubblePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setBubbleView(View view) {
        setContentView(view);
    }

    /**
     * Shows the bubble at the anchor's side given by gravity (Gravity.BOTTOM below it, TOP above,
     * LEFT/RIGHT beside it); bubbleOffset moves it along that side, in pixels.
     */
    public void show(View parent, int gravity, float bubbleOffset) {
        View content = getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        switch (gravity) {
            case Gravity.TOP:
                y -= content.getMeasuredHeight();
                x += (int) bubbleOffset;
                break;
            case Gravity.LEFT:
                x -= content.getMeasuredWidth();
                y += (int) bubbleOffset;
                break;
            case Gravity.RIGHT:
                x += parent.getWidth();
                y += (int) bubbleOffset;
                break;
            default:
                y += parent.getHeight();
                x += (int) bubbleOffset;
                break;
        }
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }
}
