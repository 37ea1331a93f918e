/*
 * Thin wrappers over Glide's request builder, so screens load remote or resource images into views
 * with one call. Each call starts from Glide.with(context), which ties the request to that
 * context's lifecycle. Loading into a view replaces whatever that view was loading before. The
 * asBitmap variants decode to a still bitmap before any transformation, and the circular variant
 * needs that bitmap to build its drawable.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image loading through Glide.
 */
public class GlideUtils {

    public static void disPlayImage(Context context, String url, ImageView imageView) {
        // centerCrop scales the image to fill the view and trims the overflow.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    public static void disPlayImageById(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Loads the image as a bitmap (no animated GIF playback) into the view.
     */
    public static void disPlayImageAsBitMap(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(imageView);
    }

    /**
     * Loads the image cropped to a circle.
     */
    public static void disPlayCircleImage(final Context context, String url, final ImageView imageView) {
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // The bitmap is wrapped instead of transformed by Glide, so the circle is clipped
                // at draw time and the full cropped bitmap is kept.
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                imageView.setImageDrawable(circle);
            }
        });
    }

    /**
     * Loads the image as a bitmap and hands it to the target.
     */
    public static void displayBitmap(Context context, String url, SimpleTarget<Bitmap> target) {
        Glide.with(context).load(url).asBitmap().into(target);
    }
}
