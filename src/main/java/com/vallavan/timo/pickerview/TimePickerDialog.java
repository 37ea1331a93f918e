/*
 * Builds a dialog anchored to the bottom of the screen with three NumberPicker wheels, started
 * from the constructor's year, month and day, each clamped into range. Changing the year or month
 * recomputes the end of the day wheel through updateDayRange. The sure button dismisses the dialog
 * and passes getMillis, the start of the chosen date in the default time zone, to the listener;
 * cancel only dismisses.
 */
package com.vallavan.timo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.vallavan.timo.R;
import com.vallavan.timo.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * Date picker at the bottom of the screen: year, month and day wheels, cancel and sure. Sure
 * hands the listener the chosen day's start in millis (local time). Dates run from 1900 to today.
 */
public class TimePickerDialog extends Dialog {

    private static final int MIN_YEAR = 1900;

    private final OnDateSetListener listener;
    private final int initYear;
    private final int initMonth;
    private final int initDay;

    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;

    /**
     * Opens on year, month (0-based) and day.
     */
    public TimePickerDialog(Context context, int year, int month, int day, OnDateSetListener listener) {
        super(context);
        this.listener = listener;
        this.initYear = year;
        this.initMonth = month;
        this.initDay = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_time_picker);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        yearPicker = (NumberPicker) findViewById(R.id.dialog_time_picker_year_np);
        monthPicker = (NumberPicker) findViewById(R.id.dialog_time_picker_month_np);
        dayPicker = (NumberPicker) findViewById(R.id.dialog_time_picker_day_np);

        Calendar today = Calendar.getInstance();
        yearPicker.setMinValue(MIN_YEAR);
        yearPicker.setMaxValue(today.get(Calendar.YEAR));
        // Clamped into the wheel's range: for example, 1850 shows 1900, and any year after the
        // current one shows the current year.
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(initYear, today.get(Calendar.YEAR))));
        // The year wheel does not wrap, so scrolling below 1900 does not jump to the current year.
        yearPicker.setWrapSelectorWheel(false);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The 0-based month becomes the 1-based wheel value: 0 shows 1, and an out-of-range value
        // such as 14 clamps to 12.
        monthPicker.setValue(Math.max(0, Math.min(initMonth, 11)) + 1);
        dayPicker.setMinValue(1);
        // Called after the year and month are set, so the day's upper bound fits the starting
        // month before the day is clamped to it; for example, 31 in February 2023 becomes 28.
        updateDayRange();
        dayPicker.setValue(Math.max(1, Math.min(initDay, dayPicker.getMaxValue())));

        NumberPicker.OnValueChangeListener rangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        // The day wheel gets no listener, because changing the day never changes the range.
        yearPicker.setOnValueChangedListener(rangeListener);
        monthPicker.setOnValueChangedListener(rangeListener);

        findViewById(R.id.dialog_time_picker_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_time_picker_sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onDateSet(TimePickerDialog.this, getMillis());
                }
            }
        });
    }

    /**
     * The day wheel ends at the month's last day (29 in a leap February).
     */
    private void updateDayRange() {
        Calendar calendar = Calendar.getInstance();
        // clear removes today's date and time, so only the fields set next count. Day 1 keeps a
        // long day, such as 31, from rolling the month over.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // When the new end is below the current day, NumberPicker lowers the value to it; for
        // example, 31 becomes 30 on switching to April.
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * The chosen day at 00:00 local time.
     */
    private long getMillis() {
        Calendar calendar = Calendar.getInstance();
        // Clearing zeroes the hour, minute, second and millisecond, so the result is the start of
        // the chosen day. The month is shifted back to Calendar's 0-based form.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return calendar.getTimeInMillis();
    }
}
