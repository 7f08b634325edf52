/*
 * Builds a date and time picker dialog in code from a Builder's settings. onCreateView copies the
 * starting time into the Calendar picked and adds one NumberPicker for each field the Type shows.
 * Every wheel change writes into picked. The sure button clamps picked to the builder's min and
 * max, hands it to the callback and closes the dialog. The dialog holds its Builder only in
 * memory, so it must come from build, and the settings are read when the view is created.
 */
package com.example.administrator.sdsweather.customview.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.sdsweather.customview.pickerview.data.Type;
import com.example.administrator.sdsweather.customview.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A dialog with one wheel per field of its Type (year, month, day, hour, minute); "sure" hands the
 * picked time, kept between the minimum and maximum, to the callback.
 */
public class TimePickerDialog extends DialogFragment {

    /**
     * This order is shared with the shown arrays and the units array in onCreateView, so index i
     * means the same field in all three.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};

    private Builder builder;
    /**
     * The time being edited: every wheel listener changes it, and sure reads it.
     */
    private final Calendar picked = Calendar.getInstance();
    /**
     * The day wheel, kept so that year and month changes can shrink or grow its range; null when
     * the type shows no day.
     */
    private NumberPicker dayWheel;

    /** The fields that the type shows, in FIELDS order. */
    private static boolean[] shown(Type type) {
        // Types not listed here, such as ALL, fall to the default, which shows every field.
        switch (type) {
            case YEAR_MONTH_DAY:
                return new boolean[]{true, true, true, false, false};
            case YEAR_MONTH_DAY_HOUR:
                return new boolean[]{true, true, true, true, false};
            case HOURS_MINS:
                return new boolean[]{false, false, false, true, true};
            case MONTH_DAY_HOUR_MIN:
                return new boolean[]{false, true, true, true, true};
            case YEAR_MONTH:
                return new boolean[]{true, true, false, false, false};
            case YEAR:
                return new boolean[]{true, false, false, false, false};
            case MONTH_DAY:
                return new boolean[]{false, true, true, false, false};
            default:
                return new boolean[]{true, true, true, true, true};
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (builder == null) {
            // recreated by the system (rotation, restored process) without its builder and callback
            dismissAllowingStateLoss();
            return null;
        }
        // Each newly created view starts again from the builder's starting time, so earlier wheel
        // changes are dropped.
        picked.setTimeInMillis(builder.currentMillseconds);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(builder.title);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(builder.themeColor);
        root.addView(title);
        LinearLayout wheels = new LinearLayout(getContext());
        String[] units = {builder.yearText, builder.monthText, builder.dayText, builder.hourText, builder.minuteText};
        boolean[] shown = shown(builder.type);
        for (int i = 0; i < FIELDS.length; i++) {
            if (!shown[i]) {
                continue;
            }
            final int field = FIELDS[i];
            NumberPicker wheel = new NumberPicker(getContext());
            // Calendar.MONTH counts from 0, so month wheels show 1 to 12 and subtract the offset
            // again when they write.
            int offset = field == Calendar.MONTH ? 1 : 0;
            // Years get a window of 50 on each side of the starting year. Other fields take their
            // bounds from the starting date, so a day wheel opened in February stops at 28 or 29
            // until the month changes.
            wheel.setMinValue(field == Calendar.YEAR ? picked.get(Calendar.YEAR) - 50 : picked.getActualMinimum(field) + offset);
            wheel.setMaxValue(field == Calendar.YEAR ? picked.get(Calendar.YEAR) + 50 : picked.getActualMaximum(field) + offset);
            wheel.setValue(picked.get(field) + offset);
            wheel.setWrapSelectorWheel(builder.cyclic);
            // One listener shape serves every field; each wheel's lambda captures its own field
            // and offset.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // the day stays within the picked month, and the day wheel ends at that month's last day
                int day = field == Calendar.DAY_OF_MONTH ? newVal : picked.get(Calendar.DAY_OF_MONTH);
                // The day goes to 1 before the field changes, so a lenient Calendar cannot roll
                // over into the next month. For example, with Jan 31 picked and the month wheel
                // moved to 2, day is 31, the month becomes February, and the day is then set to
                // min(31, 28) = 28 in a common year, which the day wheel then shows.
                picked.set(Calendar.DAY_OF_MONTH, 1);
                picked.set(field, newVal - offset);
                picked.set(Calendar.DAY_OF_MONTH, Math.min(day, picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // This also runs for hour and minute changes, where the day range stays the same.
                if (dayWheel != null) {
                    dayWheel.setMaxValue(picked.getActualMaximum(Calendar.DAY_OF_MONTH));
                    dayWheel.setValue(picked.get(Calendar.DAY_OF_MONTH));
                    // The builder's cyclic setting is applied again after the range change.
                    dayWheel.setWrapSelectorWheel(builder.cyclic);
                }
            });
            if (field == Calendar.DAY_OF_MONTH) {
                // The wheel is stored once it is known to be the day wheel; wheels built before it
                // see dayWheel as null or as a leftover from an earlier view.
                dayWheel = wheel;
            }
            wheels.addView(wheel);
            TextView unit = new TextView(getContext());
            unit.setText(units[i]);
            unit.setTextColor(builder.wheelItemTextSelectorColor);
            wheels.addView(unit);
        }
        root.addView(wheels);
        LinearLayout buttons = new LinearLayout(getContext());
        // There is no cancel button unless setCancelStringId gave non-empty text, and the default
        // text is empty.
        if (!builder.cancelText.isEmpty()) {
            Button cancel = new Button(getContext());
            cancel.setText(builder.cancelText);
            cancel.setOnClickListener(v -> dismiss());
            buttons.addView(cancel);
        }
        Button sure = new Button(getContext());
        sure.setText(builder.sureText);
        sure.setOnClickListener(v -> {
            // With the default limits Long.MIN_VALUE and Long.MAX_VALUE nothing is clamped.
            // Otherwise a pick past the max is reported as the max itself.
            long millseconds = Math.max(builder.minMillseconds, Math.min(builder.maxMillseconds, picked.getTimeInMillis()));
            if (builder.callBack != null) {
                // The listener receives this dialog together with the time in milliseconds.
                builder.callBack.onDateSet(this, millseconds);
            }
            dismiss();
        });
        buttons.addView(sure);
        root.addView(buttons);
        return root;
    }

    /**
     * Holds every setting. build passes this same object to the dialog, so setter calls made
     * before the view is created still take effect.
     */
    public static class Builder {
        private OnDateSetListener callBack;
        /**
         * The empty-text defaults mean the unit labels and the title show nothing, and the cancel
         * button is left out.
         */
        private String cancelText = "";
        private String sureText = "";
        private String title = "";
        private String yearText = "";
        private String monthText = "";
        private String dayText = "";
        private String hourText = "";
        private String minuteText = "";
        /**
         * Wheels wrap from their last value back to their first unless this is set false.
         */
        private boolean cyclic = true;
        private long minMillseconds = Long.MIN_VALUE;
        private long maxMillseconds = Long.MAX_VALUE;
        /**
         * Taken when the Builder is created, not when the dialog is shown.
         */
        private long currentMillseconds = System.currentTimeMillis();
        /**
         * The background of the title strip, whose text is white.
         */
        private int themeColor = Color.BLUE;
        /**
         * ALL shows every wheel.
         */
        private Type type = Type.ALL;
        private int wheelItemTextNormalColor = Color.GRAY;
        private int wheelItemTextSelectorColor = Color.BLACK;
        private int wheelItemTextSize = 12;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setSureStringId(String sureText) {
            this.sureText = sureText;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setMonthText(String monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setDayText(String dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setHourText(String hourText) {
            this.hourText = hourText;
            return this;
        }

        public Builder setMinuteText(String minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long minMillseconds) {
            this.minMillseconds = minMillseconds;
            return this;
        }

        public Builder setMaxMillseconds(long maxMillseconds) {
            this.maxMillseconds = maxMillseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long currentMillseconds) {
            this.currentMillseconds = currentMillseconds;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            this.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            // Each build makes a new dialog sharing this builder, so later setter calls affect
            // every dialog built from it.
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
