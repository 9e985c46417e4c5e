/*
 * Runs on the CameraX analysis executor: each frame is turned into a bitmap, rotated upright, and
 * handed to the ML Kit barcode scanner asynchronously. The volatile isAnalyze flag gates the whole
 * flow. The first non-empty result clears the flag and goes to the listener, and later frames are
 * closed unread until someone calls setAnalyze(true).
 */
package com.up72.common.scan.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.barcode.Barcode;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * 预览帧分析：把每一帧交给条码识别，识别到后暂停分析并回调
 */
public class BarcodeAnalyser implements ImageAnalysis.Analyzer {
    private static final String TAG = "BarcodeAnalyser";

    public interface OnAnalyseListener {
        void onSuccess(Bitmap bitmap, List<Barcode> barcodes);
    }

    private final BarcodeScanner barcodeScanner;
    /**
     * Read on the analysis thread and in the scanner's result callback, and written from outside
     * through setAnalyze, hence volatile.
     */
    private volatile boolean isAnalyze = true;
    private OnAnalyseListener onAnalyseListener;

    public BarcodeAnalyser() {
        barcodeScanner = BarcodeScanning.getClient();
    }

    public BarcodeScanner getBarcodeScanner() {
        return barcodeScanner;
    }

    public void setAnalyze(boolean analyze) {
        isAnalyze = analyze;
    }

    public boolean isAnalyze() {
        return isAnalyze;
    }

    public void setOnAnalyseListener(OnAnalyseListener listener) {
        this.onAnalyseListener = listener;
    }

    @Override
    public void analyze(@NonNull ImageProxy imageProxy) {
        if (!isAnalyze) {
            // The frame must be closed even when skipped, because CameraX delivers no further
            // frames to an analyzer that keeps one open.
            imageProxy.close();
            return;
        }
        try {
            Bitmap bitmap = imageProxy.toBitmap();
            int rotation = imageProxy.getImageInfo().getRotationDegrees();
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // Bakes the sensor rotation into the pixels, so the scanner below can be told
                // rotation 0. For example, a 640x480 frame at 90 degrees becomes 480x640.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            analyseBitmap(bitmap);
        } catch (Exception e) {
            Log.e(TAG, "analyze: " + e);
        } finally {
            imageProxy.close();
        }
    }

    /**
     * 识别一张图：识别到条码时暂停分析（由界面处理完后 setAnalyze(true) 恢复）
     */
    void analyseBitmap(final Bitmap bitmap) {
        barcodeScanner.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(barcodes -> {
                    // Several frames can be in the scanner at once. Checking isAnalyze again drops
                    // results that finish after an earlier one has already paused analysis.
                    if (isAnalyze && barcodes != null && !barcodes.isEmpty()) {
                        isAnalyze = false;
                        if (onAnalyseListener != null) {
                            onAnalyseListener.onSuccess(bitmap, barcodes);
                        }
                    }
                })
                .addOnFailureListener(e -> Log.e(TAG, "process: " + e));
    }
}
