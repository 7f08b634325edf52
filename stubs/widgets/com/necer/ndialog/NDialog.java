// Stand-in for NDialog (com.necer.ndialog, dialog builder): builds a confirm dialog (title, message, cancel and confirm buttons) with the views made in code.
package com.necer.ndialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NDialog {
    /** Told which button closed the dialog: 0 cancel, 1 confirm. */
    public interface OnConfirmListener {
        void onClick(int which);
    }

    private final Context context;
    private String title;
    private int titleColor = Color.BLACK;
    private int titleSize = 18;
    private boolean titleCenter = true;
    private String message;
    private int messageColor = Color.DKGRAY;
    private int messageSize = 15;
    private boolean messageCenter = true;
    private int negativeTextColor = Color.GRAY;
    private boolean buttonCenter = true;
    private int buttonSize = 15;
    private boolean cancelable = true;
    private OnConfirmListener onConfirmListener;

    public NDialog(Context context) {
        this.context = context;
    }

    /** The title; without one, none is shown. */
    public NDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NDialog setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public NDialog setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public NDialog setTitleCenter(boolean titleCenter) {
        this.titleCenter = titleCenter;
        return this;
    }

    public NDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public NDialog setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    public NDialog setMessageSize(int messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    public NDialog setMessageCenter(boolean messageCenter) {
        this.messageCenter = messageCenter;
        return this;
    }

    public NDialog setNegativeTextColor(int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    public NDialog setButtonCenter(boolean buttonCenter) {
        this.buttonCenter = buttonCenter;
        return this;
    }

    public NDialog setButtonSize(int buttonSize) {
        this.buttonSize = buttonSize;
        return this;
    }

    public NDialog setCancleable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
        return this;
    }

    /** Builds the dialog; every type is built as the confirm dialog. */
    public AlertDialog create(int type) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        if (title != null) {
            root.addView(text(title, titleColor, titleSize, titleCenter));
        }
        if (message != null) {
            TextView messageView = text(message, messageColor, messageSize, messageCenter);
            messageView.setPadding(0, pad / 2, 0, pad / 2);
            root.addView(messageView);
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(buttonCenter ? Gravity.CENTER : Gravity.END);
        root.addView(buttons);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(root)
                .setCancelable(cancelable).create();
        buttons.addView(button(dialog, "取消", negativeTextColor, 0, pad));
        buttons.addView(button(dialog, "确定", Color.parseColor("#3F51B5"), 1, pad));
        return dialog;
    }

    private TextView text(String text, int color, int size, boolean center) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(center ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        return view;
    }

    private TextView button(final AlertDialog dialog, String text, int color, final int which, int pad) {
        TextView button = text(text, color, buttonSize, true);
        button.setPadding(pad, pad / 2, pad, pad / 2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(which);
                }
            }
        });
        return button;
    }
}
