/*
 * Builds a full-width popup from the me_xiugai_touxiang layout. The caller's single listener
 * receives both the take-photo and the pick-photo taps and tells them apart by the clicked view;
 * the popup handles only cancel itself. It does not close when a photo button is tapped, so
 * closing it is up to that listener. The caller must show the popup itself.
 */
package com.example.administrator.sdsweather.userinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.administrator.sdsweather.R;

/**
 * Popup for changing the avatar: take a photo or pick one from the album. Both buttons go to the
 * caller's listener; cancel closes the popup.
 */
public class Me_XiuGaiTouXiangActivity extends PopupWindow {

    @SuppressLint("InflateParams")
    public Me_XiuGaiTouXiangActivity(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.me_xiugai_touxiang, null);
        menuView.findViewById(R.id.takePhotoBtn).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.pickPhotoBtn).setOnClickListener(itemsOnClick);
        menuView.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, together with the background set below, lets the back key and a tap outside
        // close the popup.
        setFocusable(true);
        setAnimationStyle(R.style.touxiang_PopupAnimation);
        // An ARGB colour with alpha 0x80, so the area behind the buttons is half-transparent
        // black.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}
