package com.example.administrator.sdsweather.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.administrator.sdsweather.R;

/** 数量加减: "-" and "+" around a signed whole number that can also be typed. */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private final EditText etAmount;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = (EditText) findViewById(R.id.etAmount);
        findViewById(R.id.btnDecrease).setOnClickListener(this);
        findViewById(R.id.btnIncrease).setOnClickListener(this);
        setAmount(0);
    }

    /** The number shown; text that is no whole number counts as 0. */
    public int getAmount() {
        try {
            return Integer.parseInt(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setAmount(int amount) {
        etAmount.setText(String.valueOf(amount));
    }

    /** The text as shown (typed or set). */
    public String getNumberText() {
        return etAmount.getText().toString();
    }

    @Override
    public void onClick(View v) {
        setAmount(getAmount() + (v.getId() == R.id.btnIncrease ? 1 : -1));
    }
}
