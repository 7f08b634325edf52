// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): a round menu button; a click lays its builders' buttons over the window in a list, and clicking one tells the builder's and the menu's listeners.
package com.nightonke.boommenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.BoomButtonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Buttons appear at once in a centered list and disappear at once. BoomMenu instead animates them
 * out of the menu button and back in, following its button-place and piece-place layouts.
 */
public class BoomMenuButton extends View {
    private final List<BoomButtonBuilder> builders = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnBoomListener onBoomListener;
    /** The layer that holds the open menu; null while the menu is closed. */
    private FrameLayout menuLayer;

    public BoomMenuButton(Context context) {
        this(context, null);
    }

    public BoomMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boom();
            }
        });
    }

    public void addBuilder(BoomButtonBuilder builder) {
        builders.add(builder);
    }

    public void setOnBoomListener(OnBoomListener onBoomListener) {
        this.onBoomListener = onBoomListener;
    }

    public boolean isBoomed() {
        return menuLayer != null;
    }

    /** Opens the menu: a dimmed layer over the window with one button per builder. */
    public void boom() {
        if (menuLayer != null || builders.isEmpty() || !(getRootView() instanceof ViewGroup)) {
            return;
        }
        Context context = getContext();
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        menuLayer = new FrameLayout(context);
        menuLayer.setBackgroundColor(0x88000000);
        menuLayer.setClickable(true);
        menuLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the dimmed layer only closes the menu. BoomMenu also reports such a tap
                // to its listener's onBackgroundClick, a method this stub's OnBoomListener lacks.
                reboom();
            }
        });
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builders.size(); i++) {
            final BoomButtonBuilder builder = builders.get(i);
            final BoomButton button = builder.build(context, i);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reboom();
                    if (builder.getListener() != null) {
                        builder.getListener().onBoomButtonClick(button.getIndex());
                    }
                    if (onBoomListener != null) {
                        onBoomListener.onClicked(button.getIndex(), button);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = margin;
            list.addView(button, params);
        }
        FrameLayout.LayoutParams listParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        listParams.leftMargin = margin * 2;
        listParams.rightMargin = margin * 2;
        menuLayer.addView(list, listParams);
        ((ViewGroup) getRootView()).addView(menuLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Closes the menu if it is open. */
    public void reboom() {
        if (menuLayer == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) menuLayer.getParent();
        if (parent != null) {
            parent.removeView(menuLayer);
        }
        menuLayer = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        reboom();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // Three bars in a fixed pink circle are always drawn, whatever the number of builders.
        // BoomMenu draws one piece per button, in the layout its piece-place setting names.
        paint.setColor(Color.parseColor("#FF4081"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius / 8);
        for (int i = -1; i <= 1; i++) {
            float y = cy + i * radius / 3;
            canvas.drawLine(cx - radius / 2, y, cx + radius / 2, y, paint);
        }
    }
}
