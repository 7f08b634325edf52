package com.example.administrator.sdsweather.customview.pickerview.listener;

import com.example.administrator.sdsweather.customview.pickerview.TimePickerDialog;

/** Receives the time picked in a TimePickerDialog, in milliseconds. */
public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
