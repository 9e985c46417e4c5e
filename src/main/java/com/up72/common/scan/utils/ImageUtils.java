/*
 * Decodes the image behind a content Uri into a Bitmap whose longer side is brought down toward
 * 1280 pixels by power-of-two sampling, and returns null for a null Uri or any failure.
 */
package com.up72.common.scan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

/**
 * 图片工具
 */
public class ImageUtils {
    private static final String TAG = "ImageUtils";
    /** Longest side a photo is decoded at; larger photos are sampled down. */
    private static final int MAX_SIDE = 1280;

    /**
     * 读取Uri指向的图片，读取失败返回null
     */
    public static Bitmap getBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Doubles the sample until the longer side fits, e.g. for 4000x3000: 4000, then 2000,
            // then 1000 ≤ 1280, giving sample 4 and about 1000x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The stream is opened again because the bounds pass has already read the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.e(TAG, "getBitmap: " + e);
            return null;
        }
    }
}
