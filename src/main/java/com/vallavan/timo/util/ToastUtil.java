/*
 * Puts the showing of a toast on the main thread when it is called from any other thread.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows toasts from any thread: the toast is always made and shown on the main looper.
 */
public class ToastUtil {

    public static void showToast(Context context, final String text, final int duration) {
        // The application context is held instead of the caller's, so a pending toast never keeps
        // an activity alive.
        final Context appContext = context.getApplicationContext();
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, text, duration).show();
            }
        };
        // On the main thread the toast shows at once, without a trip through the message queue.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
