// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanner: ML Kit's decoder is a
// native library that cannot load here, so process() hands the image on to ZXing
// (com.google.zxing:core) and reports every code it finds.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScanner implements Closeable {
    private boolean closed;

    BarcodeScanner() {
    }

    /** Decodes synchronously and returns a finished task; listeners run on the main thread. */
    public Task<List<Barcode>> process(InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("BarcodeScanner is closed"));
        }
        try {
            return Tasks.forResult(decode(image));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    static List<Barcode> decode(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        List<Barcode> barcodes = new ArrayList<>();
        try {
            Result[] results = new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binaryBitmap, hints);
            for (Result result : results) {
                barcodes.add(new Barcode(result.getText(), format(result.getBarcodeFormat()), corners(result.getResultPoints())));
            }
        } catch (NotFoundException e) {
            // no code in the image: an empty list, as ML Kit reports it
        }
        return barcodes;
    }

    private static int format(BarcodeFormat format) {
        // Every format but QR becomes FORMAT_UNKNOWN, unlike ML Kit, which reports each format it
        // reads with its own constant.
        return format == BarcodeFormat.QR_CODE ? Barcode.FORMAT_QR_CODE : Barcode.FORMAT_UNKNOWN;
    }

    /**
     * ZXing gives finder-pattern centres, or the two ends of a 1D scan line, not ML Kit's four
     * corners, so a bounding box built from them lies inside the code.
     */
    private static Point[] corners(ResultPoint[] points) {
        if (points == null) {
            return new Point[0];
        }
        Point[] corners = new Point[points.length];
        for (int i = 0; i < points.length; i++) {
            corners[i] = new Point(Math.round(points[i].getX()), Math.round(points[i].getY()));
        }
        return corners;
    }

    @Override
    public void close() {
        closed = true;
    }
}
