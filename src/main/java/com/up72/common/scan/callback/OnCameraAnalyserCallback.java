/*
 * CameraManager calls onSuccess on the UI thread with the scanned frame and its non-empty barcode
 * list.
 */
package com.up72.common.scan.callback;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.Barcode;

import java.util.List;

/**
 * 相机预览帧识别到二维码后的回调（主线程）
 */
public interface OnCameraAnalyserCallback {
    void onSuccess(Bitmap bitmap, List<Barcode> barcodes);
}
