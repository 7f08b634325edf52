package com.example.administrator.sdsweather.main.two.zhongzhi.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.example.administrator.sdsweather.R;

/**
 * The bottom menu that offers to take a photo or pick one from the album; both buttons go to the
 * caller's listener, the cancel button closes the menu.
 */
public class SelectPicPopupWindow extends PopupWindow {

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        Button takePhotoBtn = (Button) menuView.findViewById(R.id.takePhotoBtn);
        Button pickPhotoBtn = (Button) menuView.findViewById(R.id.pickPhotoBtn);
        Button cancelBtn = (Button) menuView.findViewById(R.id.cancelBtn);
        takePhotoBtn.setOnClickListener(itemsOnClick);
        pickPhotoBtn.setOnClickListener(itemsOnClick);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }
}
