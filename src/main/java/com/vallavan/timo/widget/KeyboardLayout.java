/*
 * Listens to every global layout of its view tree and compares the root view's height with the
 * bottom of the window's visible frame, treating the gap as the keyboard. It keeps the last state
 * and height, so the listener is told only of changes. A listener set later hears nothing until
 * the next change.
 */
package com.vallavan.timo.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * A root layout that tells its listener when the soft keyboard shows or hides, with the
 * keyboard's height: the part of the screen below the window's visible frame.
 */
public class KeyboardLayout extends FrameLayout {

    public interface KeyboardLayoutListener {
        void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
    }

    private KeyboardLayoutListener listener;
    private boolean isKeyboardActive = false;
    private int keyboardHeight = 0;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                getWindowVisibleDisplayFrame(frame);
                int screenHeight = getRootView().getHeight();
                // A 2000 px root with a visible frame ending at 1200 gives 800. That is over the
                // 400 px threshold, so the keyboard counts as shown.
                int height = screenHeight - frame.bottom;
                // Less than a fifth of the screen is a navigation bar, not a keyboard.
                boolean active = screenHeight > 0 && height > screenHeight / 5;
                // Fires on a show or hide, or on a new height while shown; repeated layouts with
                // nothing changed stay silent.
                if (active != isKeyboardActive || (active && height != keyboardHeight)) {
                    isKeyboardActive = active;
                    // A hidden keyboard is always reported with height 0.
                    keyboardHeight = active ? height : 0;
                    if (listener != null) {
                        listener.onKeyboardStateChanged(isKeyboardActive, keyboardHeight);
                    }
                }
            }
        });
    }

    public void setKeyboardListener(KeyboardLayoutListener listener) {
        this.listener = listener;
    }
}
