package com.up72.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for the head image upload.
 */
public class BitmapUtils {

    /**
     * Scales the bitmap down so that its longer side is at most maxSize pixels, keeping the aspect
     * ratio. A smaller bitmap is returned as it is.
     */
    public static Bitmap startActionCrop(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= maxSize) {
            return bitmap;
        }
        float scale = (float) maxSize / longer;
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] bitmap2byteArray(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
