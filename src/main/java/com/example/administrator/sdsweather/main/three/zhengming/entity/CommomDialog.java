/*
 * Shows a dialog with a title, four input fields and confirm and cancel buttons. The title from
 * setTitle and the content from the constructor are copied into the views when the dialog is first
 * created, so setTitle must be called before show. Both buttons go to one onClick, which passes
 * the dialog to the listener along with whether submit was pressed. The dialog never dismisses
 * itself, which leaves that to the listener. The fields are public so the listener can read what
 * was typed.
 */
package com.example.administrator.sdsweather.main.three.zhengming.entity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

/**
 * The form of a new weather certificate: name, content, date and place; the confirm and cancel
 * buttons hand the dialog to the listener with confirm true or false.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public EditText name;
    public EditText neirong;
    public EditText time;
    public EditText qianzi;

    private final String content;
    private final OnCloseListener listener;
    private String title;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        name = findViewById(R.id.dialog_name);
        neirong = findViewById(R.id.dialog_neirong);
        neirong.setText(content);
        time = findViewById(R.id.dialog_time);
        qianzi = findViewById(R.id.dialog_qianzi);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener, both buttons do nothing and the dialog stays open.
        if (listener != null) {
            listener.onClick(this, v.getId() == R.id.dialog_submit);
        }
    }
}
