/*
 * Decodes the picture from the launching intent's data Uri, downscaled, and shows it in a
 * CropImageView set to the requested aspect ratio. On Done it copies the highlighted region of
 * that bitmap into a new bitmap and writes it as PNG to the output Uri. An unreadable picture, a
 * missing output Uri or a failed write each finish with RESULT_ERROR.
 */
package com.up72.common.util.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.up72.common.R;
import com.up72.common.util.LogUtils;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops a picture. In: the picture's Uri as data, the aspect ratio in "aspect_x"/"aspect_y" and
 * the file to write in MediaStore.EXTRA_OUTPUT ("output"). Out: RESULT_OK with the same "output"
 * Uri, RESULT_CANCELED on cancel, or RESULT_ERROR with "error" when the picture can't be read or
 * written.
 */
public class CropImageActivity extends Activity {
    private static final String TAG = CropImageActivity.class.getName();
    public static final String ASPECT_X = "aspect_x";
    public static final String ASPECT_Y = "aspect_y";
    public static final String ERROR = "error";
    public static final int RESULT_ERROR = 404;
    /**
     * Pictures are read at most this wide/high, so a camera shot does not fill the memory.
     */
    private static final int MAX_SIDE = 2048;

    private CropImageView imageView;
    private Bitmap source;
    private Uri saveUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity_crop);
        imageView = findViewById(R.id.crop_image);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.btn_done).setOnClickListener(v -> onSaveClicked());

        Intent intent = getIntent();
        // May be null; this is only checked when Done is pressed.
        saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        source = loadBitmap(intent.getData());
        // Null when the Uri is missing, cannot be opened or does not decode as an image.
        if (source == null) {
            setResultError(new IllegalArgumentException(getString(R.string.crop__pick_error)));
            finish();
            return;
        }
        imageView.setImageBitmap(source);
        // Both parts default to 1 (square), and setAspect keeps its old ratio for values of zero
        // or less.
        imageView.setAspect(intent.getIntExtra(ASPECT_X, 1), intent.getIntExtra(ASPECT_Y, 1));
    }

    private Bitmap loadBitmap(Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            bounds.inJustDecodeBounds = true;
            // The stream is opened twice because the first decode consumes it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Doubles the sample until the longer side fits. Example: for 5000x3000, 5000/1 and
            // 5000/2 both exceed 2048 but 5000/4 = 1250 does not, so sample is 4 and the bitmap is
            // about 1250x750.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "load " + uri + ": " + e);
            return null;
        }
    }

    private void onSaveClicked() {
        if (saveUri == null) {
            setResultError(new IllegalArgumentException("no output"));
            finish();
            return;
        }
        // The highlight in source bitmap pixels, clipped to the bitmap by getCropRect.
        Rect r = imageView.getCropRect(source.getWidth(), source.getHeight());
        try {
            // Width and height are forced to at least 1 because createBitmap rejects a zero size,
            // which rounding a thin rect could produce.
            Bitmap cropped = Bitmap.createBitmap(source, r.left, r.top, Math.max(1, r.width()), Math.max(1, r.height()));
            try (OutputStream out = getContentResolver().openOutputStream(saveUri)) {
                // PNG is lossless, so the quality argument has no effect here.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, saveUri));
        } catch (Exception e) {
            // Failures in createBitmap, opening the output or compressing end as RESULT_ERROR, and
            // finish still runs below.
            setResultError(e);
        }
        finish();
    }

    private void setResultError(Throwable throwable) {
        // The throwable travels as a Serializable extra under "error".
        setResult(RESULT_ERROR, new Intent().putExtra(ERROR, throwable));
    }
}
