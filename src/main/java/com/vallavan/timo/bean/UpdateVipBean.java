/*
 * Holds a Drawable together with a title and a bottom title.
 */
package com.vallavan.timo.bean;

import android.graphics.drawable.Drawable;

public class UpdateVipBean {
    public Drawable drawable;
    public String title;
    public String bottomTitle;

}
