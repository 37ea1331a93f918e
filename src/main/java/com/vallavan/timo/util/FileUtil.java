/*
 * Helpers that turn images reached through the content resolver into local files or bitmaps that
 * the rest of the app can upload or display. Every file written here goes in the cache folder
 * under a name taken from the current time in millis. Each method catches its I/O failure and
 * reports it as null or false instead of throwing, so callers must check the result.
 */
package com.vallavan.timo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.NotificationManagerCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and images: paths for Uris, bitmaps saved to files, and the notification setting.
 */
public class FileUtil {

    /**
     * Whether the user allows this app's notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Saves the bitmap as a JPEG in the app's cache folder and returns the file's path; null when
     * it can't be written.
     */
    public static String getPathToBitmap(Context context, Bitmap bitmap) {
        // The name comes from the current time, so files from earlier calls are kept, not
        // overwritten.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality is 90 of 100. Try-with-resources closes the stream before the path is
            // actually returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A file path for the Uri: the path of a file Uri, the media store's path of a content Uri
     * when it has one, else a copy of the content in the cache folder (with the type's extension).
     * Null when the content can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        // A file Uri already names a local path, so no query is needed.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        // The DATA column serves only as a path hint. It may be null or point at a file that no
        // longer exists, which is why fileIsExists is checked before the path is used.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (fileIsExists(path)) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // No data column for this provider: the content is copied below.
        }
        // The extension depends only on the MIME type: png types get .png, and everything else,
        // including a null type, gets .jpg.
        String type = resolver.getType(uri);
        String extension = type != null && type.contains("png") ? ".png" : ".jpg";
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + extension);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null. The output file already opened is still closed by
            // try-with-resources.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The image the Uri points to, or null when it can't be read.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // decodeStream itself returns null for data it can't decode, so both kinds of failure
            // end as null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean fileIsExists(String path) {
        // A null path counts as missing instead of throwing.
        return path != null && new File(path).exists();
    }

    public static boolean delFile(File file) {
        return file.delete();
    }
}
