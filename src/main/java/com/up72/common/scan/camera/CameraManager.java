/*
 * Owns the CameraX session for one scan screen. startCamera obtains the ProcessCameraProvider
 * asynchronously, and bindCamera attaches a preview to the PreviewView plus an ImageAnalysis that
 * feeds BarcodeAnalyser on a private single-thread executor. A detected code comes back through
 * the analyser's listener and is moved to the UI thread, where it triggers the optional beep and
 * vibration from MNScanConfig and is passed to the OnCameraAnalyserCallback. The started flag, the
 * cached provider and camera, and lightOn let start, stop and rebind happen in any order, with
 * torch state restored on each bind. Camera failures are logged and leave camera null, so torch
 * and zoom calls then do nothing.
 */
package com.up72.common.scan.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.ScaleGestureDetector;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.up72.common.scan.callback.OnCameraAnalyserCallback;
import com.up72.common.scan.model.MNScanConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相机管理：CameraX 预览 + 帧分析识别二维码、闪光灯、缩放。
 * 设备没有可用相机（或 CameraX 初始化失败）时只记录日志，预览保持空白，其它功能（相册、输入桩号）照常可用。
 */
public class CameraManager {
    private static final String TAG = "CameraManager";

    /**
     * Single shared instance. It keeps a reference to the last activity and view until getInstance
     * is called with different ones.
     */
    private static CameraManager instance;

    private final Activity activity;
    private final PreviewView previewView;
    private final BarcodeAnalyser barcodeAnalyser = new BarcodeAnalyser();
    private final ExecutorService analyseExecutor = Executors.newSingleThreadExecutor();
    private MNScanConfig scanConfig;
    private OnCameraAnalyserCallback onCameraAnalyserCallback;
    private ProcessCameraProvider cameraProvider;
    private Camera camera;
    private boolean started;
    private boolean lightOn;
    private ToneGenerator toneGenerator;

    /**
     * 每个扫码界面一个实例：传入新的界面时重新创建
     */
    public static CameraManager getInstance(Activity activity, PreviewView previewView) {
        // A new activity or PreviewView gets a fresh manager, so the provider, executor, torch
        // state and callback never carry over between screens.
        if (instance == null || instance.activity != activity || instance.previewView != previewView) {
            instance = new CameraManager(activity, previewView);
        }
        return instance;
    }

    private CameraManager(Activity activity, PreviewView previewView) {
        this.activity = activity;
        this.previewView = previewView;
        // Only a LifecycleOwner activity gets cleanup: on destroy, the analysis executor stops
        // accepting work and the cached ToneGenerator is released.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    analyseExecutor.shutdown();
                    if (toneGenerator != null) {
                        toneGenerator.release();
                        toneGenerator = null;
                    }
                }
            });
        }
        // The analyser may report off the UI thread, so the result is moved onto it. The result is
        // dropped if the activity is finishing or destroyed, before the beep and callback run.
        barcodeAnalyser.setOnAnalyseListener((bitmap, barcodes) -> activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            playBeepAndVibrate();
            if (onCameraAnalyserCallback != null) {
                onCameraAnalyserCallback.onSuccess(bitmap, barcodes);
            }
        }));
    }

    public void setScanConfig(MNScanConfig scanConfig) {
        this.scanConfig = scanConfig;
        // Zoom is wired only when the config allows it. Each such call installs a new touch
        // listener on the PreviewView, replacing the previous one.
        if (scanConfig != null && scanConfig.isSupportZoom()) {
            initZoom();
        }
    }

    public void setOnCameraAnalyserCallback(OnCameraAnalyserCallback callback) {
        this.onCameraAnalyserCallback = callback;
    }

    public BarcodeAnalyser getBarcodeAnalyser() {
        return barcodeAnalyser;
    }

    public void setAnalyze(boolean analyze) {
        barcodeAnalyser.setAnalyze(analyze);
    }

    /**
     * 开始预览与识别；相机不可用时不抛出
     */
    public void startCamera() {
        // Set before the asynchronous lookup, so a stopCamera during that wait prevents the later
        // bind through the check in the listener.
        started = true;
        // Later starts reuse the cached provider and rebind straight away.
        if (cameraProvider != null) {
            bindCamera();
            return;
        }
        final ListenableFuture<ProcessCameraProvider> future;
        try {
            // A failure to get the provider is only logged, and the preview stays blank.
            future = ProcessCameraProvider.getInstance(activity);
        } catch (Throwable e) {
            Log.e(TAG, "camera unavailable: " + e);
            return;
        }
        // The listener runs on the main thread, where the started flag and binding are also used.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
            } catch (Throwable e) {
                Log.e(TAG, "camera unavailable: " + e);
                return;
            }
            // stopCamera may have run while the provider was loading. In that case nothing is
            // bound.
            if (started) {
                bindCamera();
            }
        }, ContextCompat.getMainExecutor(activity));
    }

    private void bindCamera() {
        // Nothing is bound for a destroyed activity.
        if (activity.isDestroyed()) {
            return;
        }
        try {
            // Unbinding first means a repeated startCamera replaces the previous use cases instead
            // of adding more.
            cameraProvider.unbindAll();
            Preview preview = new Preview.Builder().build();
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            ImageAnalysis imageAnalysis = new ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build();
            imageAnalysis.setAnalyzer(analyseExecutor, barcodeAnalyser);
            // The cast fails for an activity that is not a LifecycleOwner, and that error is
            // caught below like any other bind failure. Binding ties the camera to the activity's
            // lifecycle.
            camera = cameraProvider.bindToLifecycle((LifecycleOwner) activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis);
            // A light switched on earlier is turned on again after each rebind.
            if (lightOn) {
                camera.getCameraControl().enableTorch(true);
            }
        } catch (Throwable e) {
            // A null camera makes the torch and zoom paths return without acting.
            camera = null;
            Log.e(TAG, "bind camera failed: " + e);
        }
    }

    /**
     * 停止预览与识别
     */
    public void stopCamera() {
        started = false;
        if (cameraProvider != null) {
            try {
                cameraProvider.unbindAll();
            } catch (Throwable e) {
                Log.e(TAG, "stopCamera: " + e);
            }
        }
        // Cleared even when unbinding failed, so torch calls do nothing until the next successful
        // bind.
        camera = null;
    }

    public void openLight() {
        // lightOn is remembered so the next bind turns the torch back on, even if no camera is
        // bound yet.
        lightOn = true;
        enableTorch(true);
    }

    public void closeLight() {
        lightOn = false;
        enableTorch(false);
    }

    private void enableTorch(boolean on) {
        // Without a bound camera or a flash unit the call is ignored, while lightOn still holds
        // the requested state.
        if (camera != null && camera.getCameraInfo().hasFlashUnit()) {
            camera.getCameraControl().enableTorch(on);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initZoom() {
        final ScaleGestureDetector detector = new ScaleGestureDetector(activity, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (camera == null) {
                    return false;
                }
                ZoomState zoomState = camera.getCameraInfo().getZoomState().getValue();
                if (zoomState != null) {
                    // Multiplies the current ratio by the pinch factor, then clamps it to the
                    // camera's range. For example, ratio 2.0 with factor 1.5 gives 3.0, which
                    // stays 3.0 if the maximum is higher.
                    float ratio = zoomState.getZoomRatio() * d.getScaleFactor();
                    ratio = Math.max(zoomState.getMinZoomRatio(), Math.min(zoomState.getMaxZoomRatio(), ratio));
                    camera.getCameraControl().setZoomRatio(ratio);
                }
                return true;
            }
        });
        previewView.setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // Returning true consumes every touch on the preview, so the view gets no other touch
            // handling.
            return true;
        });
    }

    private void playBeepAndVibrate() {
        if (scanConfig == null) {
            return;
        }
        if (scanConfig.isShowBeep()) {
            try {
                if (toneGenerator == null) {
                    // Created on the first beep and reused for later scans, at volume 80 on the
                    // music stream. It is released when the activity is destroyed.
                    toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
                }
                // Plays a 150 ms beep. Any failure is only logged, so the vibration and the
                // callback still run.
                toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            } catch (Throwable e) {
                Log.e(TAG, "beep: " + e);
            }
        }
        if (scanConfig.isShowVibrate()) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                // VibrationEffect exists from API 26. Older devices use the duration-only call,
                // and both vibrate for 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
            }
        }
    }
}
