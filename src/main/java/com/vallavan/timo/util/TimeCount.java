/*
 * Drives one TextView from CountDownTimer callbacks. The view's label is captured at construction
 * so it can be restored later, which means the label must be set before the timer is built.
 */
package com.vallavan.timo.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown on the SMS code button: while it runs the button shows the seconds left and
 * is disabled; at the end it gets its own text back and is enabled again.
 */
public class TimeCount extends CountDownTimer {

    private final TextView textView;
    private final CharSequence text;

    public TimeCount(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounds up, so 4001 ms left shows 5s and the label never reads 0s before onFinish.
        textView.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        textView.setEnabled(true);
    }
}
