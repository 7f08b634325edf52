// Stand-in for BoomMenu 2.x (com.nightonke.boommenu, boom menu): one button of an open boom menu, an icon and a text.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shadow color is applied only from API 28, as the outline's spot shadow, and earlier versions
 * ignore it. BoomMenu draws its own shadow view in the given color instead.
 */
public class BoomButton extends LinearLayout {
    private final int index;
    private final TextView textView;

    protected BoomButton(Context context, BoomButtonBuilder builder, int index) {
        super(context);
        this.index = index;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        setClickable(true);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4081"));
        background.setCornerRadius(6 * density);
        setBackground(background);
        setElevation(4 * density);
        if (Build.VERSION.SDK_INT >= 28 && builder.shadowColor != 0) {
            setOutlineSpotShadowColor(builder.shadowColor);
        }
        if (builder.imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(builder.imageRes);
            int size = (int) (32 * density);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = pad;
            addView(image, params);
        }
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setText(builder.text);
        addView(textView);
    }

    public int getIndex() {
        return index;
    }

    public TextView getTextView() {
        return textView;
    }
}
