/*
 * A single static slot holds the dialog now shown, together with the activity it belongs to, and
 * both show and dismiss key on that activity. Showing for a new activity first closes the old
 * activity's dialog. dismiss ignores any other activity, so one screen cannot close another
 * screen's indicator.
 */
package com.vallavan.timo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.vallavan.timo.R;

/**
 * The loading indicator shown while a request runs. One is shown at a time: show() while one is
 * up keeps it, and dismiss() closes it.
 */
public class LoadDialog extends Dialog {

    private static LoadDialog loadDialog;

    private final Activity owner;
    private final String message;

    private LoadDialog(Activity owner, String message) {
        super(owner);
        this.owner = owner;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_load);
        if (getWindow() != null) {
            // A transparent window background leaves only the layout's own content visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Taps outside don't close it, but back can still cancel it because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        TextView messageTv = (TextView) findViewById(R.id.dialog_load_message_tv);
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
    }

    public static void show(Context context) {
        show(context, null);
    }

    /**
     * Shows the indicator over the activity context with the message (the default text when
     * null). Nothing is shown over a finishing activity or a context that is not an activity.
     */
    public static void show(Context context, String message) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (loadDialog != null && loadDialog.isShowing()) {
            // The same activity keeps its dialog, and a new message is not applied.
            if (loadDialog.owner == context) {
                return;
            }
            // dismiss checks the owner, so only the old owner can close its dialog this way.
            dismiss(loadDialog.owner);
        }
        loadDialog = new LoadDialog((Activity) context, message);
        loadDialog.show();
    }

    /**
     * Closes the indicator shown over this context, if any.
     */
    public static void dismiss(Context context) {
        if (loadDialog == null || loadDialog.owner != context) {
            return;
        }
        LoadDialog showing = loadDialog;
        loadDialog = null;
        // The slot is cleared first, so a later show starts fresh. isDestroyed keeps this from
        // dismissing over a destroyed activity's window.
        if (showing.isShowing() && !showing.owner.isDestroyed()) {
            showing.dismiss();
        }
    }
}
