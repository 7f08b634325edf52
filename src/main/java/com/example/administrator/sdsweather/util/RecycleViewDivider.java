/*
 * Adds SIZE pixels after each item in getItemOffsets: below it in a vertical list, to its right in
 * a horizontal one. onDraw then fills exactly that gap with a grey rectangle spanning the list's
 * padded width or height.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A 1px grey line between the items of a list laid out in the given orientation. */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private static final int SIZE = 1;

    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(Context context, int orientation) {
        // Any value other than these two throws, so later code only has to tell vertical from
        // horizontal.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        paint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, SIZE);
        } else {
            outRect.set(0, 0, SIZE, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Covers every attached child, the last one included.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts below the child's bottom margin, inside the space that getItemOffsets
                // reserved.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + SIZE, paint);
            } else {
                // Starts past the child's right margin, in the reserved gap.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(),
                        left + SIZE, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
