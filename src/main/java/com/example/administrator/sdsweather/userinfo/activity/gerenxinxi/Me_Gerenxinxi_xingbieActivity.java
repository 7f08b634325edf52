/*
 * Popup for choosing between two labelled options, index 0 or 1, that passes the choice back
 * through the ACache entry "me_xingbie". The constructor stores "0" at once, so confirming without
 * scrolling yields index 0, and each scroll overwrites the entry with the new index as a string.
 * Both buttons get the caller's listener, which must tell them apart by id. A release above the
 * popup's content panel dismisses it.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.userinfo.activity.utils.CustomNumberPicker;
import com.example.administrator.sdsweather.util.ACache;

public class Me_Gerenxinxi_xingbieActivity extends PopupWindow {
    private View mMenuView;
    private Button xingbie_queding, xingbie_quxiao;
    private ACache mCache;
    private CustomNumberPicker np1;
    /**
     * Holds the picked index as text; it starts at "0" to match the picker's first entry.
     */
    String xingbiezhi = "0";
    @SuppressLint("InflateParams")
    public Me_Gerenxinxi_xingbieActivity(final Context context,
                                       View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.me__gerenxinxi_xingbie, null);
        mCache = ACache.get(context);
        mCache.put("me_xingbie", xingbiezhi);
        np1 = (CustomNumberPicker) mMenuView.findViewById(R.id.np1);
        // 为了避免 弹出键盘效果这问题（把焦点给子项CustomNumberPicker，然后子项默认第一项是不能获得焦点状态,这样就不能弹出键盘了）
        np1.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        String[] city = new String[]{
                "男",
                "女"
        };
        np1.setDisplayedValues(city);
        np1.setMinValue(0);
        // With two labels the range is 0 to 1, so the stored value is "0" or "1".
        np1.setMaxValue(city.length - 1); // 最大值为数组大小-1
        // 为了避免 弹出键盘效果这问题（把焦点给子项CustomNumberPicker，然后子项默认第一项是不能获得焦点状态,这样就不能弹出键盘了）
        np1.getChildAt(0).setFocusable(false);
        np1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                // For example, moving to the second label stores "1".
                xingbiezhi = newVal+"";
                showSelectedPrice();
            }
        });

        xingbie_queding = (Button) mMenuView.findViewById(R.id.queding);
        xingbie_quxiao = (Button) mMenuView.findViewById(R.id.quxiao);
        xingbie_quxiao.setOnClickListener(itemsOnClick);
        xingbie_queding.setOnClickListener(itemsOnClick);

        // 设置弹出窗体的View  
        this.setContentView(mMenuView);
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
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Top of pop_layout within the popup's root view; the touch's y is compared
                // against it in the root's coordinates.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release above the content panel closes the popup; touches on the
                    // panel itself are consumed and do not dismiss it.
                    if (y < height) {
                        dismiss();
                    }
                }

                // Returning true consumes every touch that reaches the root view itself.
                return true;
            }
        });
    }
    private void showSelectedPrice()
    {
        mCache.put("me_xingbie",xingbiezhi);
        System.out.println("你的选择"+xingbiezhi);
        // Reset after saving; the next change assigns newVal first, so the stored value is
        // unaffected.
        xingbiezhi="0";
    }
}
