/*
 * Popup for choosing an age from 16 to 100, defaulting to 20, that passes the choice back through
 * the ACache entry "age" rather than a return value. The constructor writes "20" at once, so
 * confirming without scrolling still yields 20, and every scroll overwrites the entry. Both
 * buttons get the caller's listener, which must tell them apart by id and read "age" itself;
 * cancelling does not restore the earlier value.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.util.ACache;

public class Me_Gerenxinxi_AgeActivity extends PopupWindow {

    private ACache mCache;
    private Button queding, quxiao;
    /**
     * Holds the scrolled value only between the change callback and the cache write.
     */
    private int age = 20;
    private NumberPicker numberPicker;
    private View myview;
    @SuppressLint("InflateParams")
    public Me_Gerenxinxi_AgeActivity(final Context context,View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myview = inflater.inflate(R.layout.activity_me__gerenxinxi__age, null);
        mCache = ACache.get(context);
        mCache.put("age", "20");
        numberPicker = (NumberPicker) myview.findViewById(R.id.numberpicker);
        queding = (Button) myview.findViewById(R.id.queding);
        quxiao = (Button) myview.findViewById(R.id.quxiao);
        numberPicker.setMaxValue(100);
        numberPicker.setMinValue(16);
        numberPicker.setValue(20);
        // 设置弹出窗体的View  
        this.setContentView(myview);
        // 设置弹出窗体的宽  
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高  
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可获得焦点  
        this.setFocusable(true);
        // 设置弹出窗体动画效果  
        this.setAnimationStyle(R.style.touxiang_PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明  
        ColorDrawable dw = new ColorDrawable(0x80000000);
        // 设置弹出窗体的背景  
        this.setBackgroundDrawable(dw);
        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // For example, scrolling from 20 to 25 stores "25" under "age".
                age = newVal;
                showSelectedPrice();
            }
        });
        queding.setOnClickListener(itemsOnClick);
        quxiao.setOnClickListener(itemsOnClick);
    }
    private void showSelectedPrice()
    {
        mCache.put("age",age+"");
        System.out.println("你的选择"+age);
        // Reset after saving; the next change assigns newVal before it is read, so the stored
        // value is unaffected.
        age=0;
    }
}
