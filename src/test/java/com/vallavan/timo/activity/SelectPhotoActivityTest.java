/*
 * Writes a 300x600 PNG to the cache and opens SelectPhotoActivity on its file URI. It checks that
 * the image is shown at the bitmap's own width, then that moving the seek bar resizes the
 * ImageView's layout params.
 */
package com.vallavan.timo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.vallavan.timo.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** Photo zoom. */
public class SelectPhotoActivityTest extends AppTestCase {

    @Test
    public void showsThePhotoAndTheSeekBarScalesIt() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zoom.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPhotoActivity zoom = Robolectric.buildActivity(SelectPhotoActivity.class,
                new Intent().setData(Uri.fromFile(photo))).setup().get();
        assertEquals(300, ((BitmapDrawable) zoom.headImg.getDrawable()).getBitmap().getWidth());
        // Progress 2 must give 500x1000, which keeps the source's 1:2 ratio of 300 to 600.
        zoom.seekBar.setProgress(2);
        assertEquals(500, zoom.headImg.getLayoutParams().width);
        assertEquals(1000, zoom.headImg.getLayoutParams().height);
    }
}
