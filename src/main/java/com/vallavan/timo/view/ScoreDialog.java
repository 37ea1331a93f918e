/*
 * A Dialog built from a caller's style and layout resource, with one extra call that docks its
 * window to the bottom of the screen at full width and content height.
 */
package com.vallavan.timo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing the given layout in the given style; findViewById reaches its views.
 */
public class ScoreDialog extends Dialog {

    public ScoreDialog(Context context, int layoutId, int styleId) {
        super(context, styleId);
        setContentView(layoutId);
    }

    /**
     * Places the dialog at the bottom of the screen, full width.
     */
    public void setParamsBottom() {
        Window window = getWindow();
        // Without a window there is nothing to place, so the call does nothing.
        if (window == null) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Changes to the attributes only take effect once they are handed back through
        // setAttributes.
        window.setAttributes(params);
    }
}
