package com.example.administrator.sdsweather.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An EditText with an image at its right end: a tap on it tells the RightImgClick and, for a
 * password box (eye state), shows or hides the password and swaps the image.
 */
public class ClearEditText extends AppCompatEditText {

    /** Told when the right image is tapped. */
    public interface RightImgClick {
        void rightImgClickListener();
    }

    private int normalDrawableId;
    private int clickDrawableId;
    private boolean eyeState;
    private boolean shown;
    private RightImgClick rightImgClick;

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this image at the right end. */
    public void setRightDrawableVisible(int drawableId) {
        normalDrawableId = drawableId;
        showRight(drawableId);
    }

    /** The image shown while the right image is switched on. */
    public void setRightClickDrawableId(int drawableId) {
        clickDrawableId = drawableId;
    }

    public void setRightImgClick(RightImgClick rightImgClick) {
        this.rightImgClick = rightImgClick;
    }

    /** With true, the right image shows and hides the password. */
    public void setEyeState(boolean eyeState) {
        this.eyeState = eyeState;
        if (eyeState) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    private void showRight(int drawableId) {
        Drawable right = drawableId == 0 ? null : getResources().getDrawable(drawableId);
        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (event.getAction() == MotionEvent.ACTION_UP && right != null
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            if (eyeState) {
                shown = !shown;
                setInputType(InputType.TYPE_CLASS_TEXT | (shown ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_TEXT_VARIATION_PASSWORD));
                setSelection(length());
                showRight(shown ? clickDrawableId : normalDrawableId);
            }
            if (rightImgClick != null) {
                rightImgClick.rightImgClickListener();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
