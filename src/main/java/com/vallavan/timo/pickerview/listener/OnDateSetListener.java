/*
 * Contract a date-picking dialog calls back through; it passes itself, so one listener can tell
 * several dialogs apart.
 */
package com.vallavan.timo.pickerview.listener;

import com.vallavan.timo.pickerview.TimePickerDialog;

/**
 * Hears the date chosen in a TimePickerDialog, as the millis of that day's start (local time).
 */
public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerDialog, long millis);
}
