/*
 * Builds and shows an AlertDialog holding a DatePicker above a 24-hour TimePicker. Both start from
 * initDateTime parsed as "yyyy-MM-dd HH:mm", or from the current time if that fails. The button
 * listener captures the same Calendar and format. On 确定 it sets the picked fields into that
 * calendar and writes it to the given EditText in the same pattern; 取消 only closes the dialog.
 */
package com.example.administrator.sdsweather.main.four.qixiang.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** A dialog to pick a date and an hour, written into a field as "yyyy-MM-dd HH:mm". */
public class DateTimePickDialogUtil {

    private final Activity activity;
    private final String initDateTime;

    public DateTimePickDialogUtil(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public AlertDialog dateTimePicKDialog(final EditText inputDate) {
        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // A null or unparsable start string throws into the catch below, leaving the calendar at
        // the moment getInstance was called.
        try {
            calendar.setTime(format.parse(initDateTime));
        } catch (Exception e) {
            // no start value: now
        }
        final DatePicker datePicker = new DatePicker(activity);
        // Calendar.MONTH counts from 0, as DatePicker does, so no shift is needed here or when
        // getMonth is read back.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        LinearLayout pickers = new LinearLayout(activity);
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.addView(datePicker);
        pickers.addView(timePicker);
        return new AlertDialog.Builder(activity)
                .setTitle("选择时间")
                .setView(pickers)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Seconds and milliseconds stay as getInstance set them, and the pattern
                        // drops them; hour 9 and minute 5 are written as "09:05".
                        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        inputDate.setText(format.format(calendar.getTime()));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
