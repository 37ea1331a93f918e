package com.jackyang.codetools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for jackyang codetools' PagerSlidingTabStrip (a library no registry serves): hands
 * on to com.astuetz's PagerSlidingTabStrip, which does the work (setViewPager, colours, ...).
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
