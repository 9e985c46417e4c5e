/*
 * Shows the frame in which barcodes were found and puts one tappable circle on each code. setDatas
 * clears earlier results, shows the bitmap and adds a point per barcode to an inner FrameLayout,
 * placing it by scaling its bounding box to this view's current size, so it should run after
 * layout and after setScanConfig. Tapping a point reports that code's raw value; a click on the
 * view itself clears everything and calls onCancle.
 */
package com.up72.common.scan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.mlkit.vision.barcode.Barcode;
import com.up72.common.R;
import com.up72.common.scan.model.MNScanConfig;
import com.up72.common.scan.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 识别结果的点：在识别时的画面上为每个条码画一个点，点击某个点返回该条码内容，点击空白处取消
 */
public class ScanResultPointView extends FrameLayout {

    public interface OnResultPointClickListener {
        void onPointClick(String result);

        void onCancle();
    }

    private MNScanConfig scanConfig;
    private OnResultPointClickListener onResultPointClickListener;
    private FrameLayout pointRoot;
    private ImageView showResultImg;
    /**
     * Mirrors the barcodes whose points are shown; setDatas fills it and removeAllPoints empties
     * it.
     */
    private final List<Barcode> barcodes = new ArrayList<>();

    public ScanResultPointView(Context context) {
        this(context, null);
    }

    public ScanResultPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanResultPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.mn_scan_result_point_view_v2, this, true);
        pointRoot = findViewById(R.id.fl_result_point_root);
        showResultImg = findViewById(R.id.iv_show_result);
        // 点击空白处：取消，恢复识别
        setOnClickListener(v -> {
            removeAllPoints();
            if (onResultPointClickListener != null) {
                onResultPointClickListener.onCancle();
            }
        });
    }

    public void setScanConfig(MNScanConfig scanConfig) {
        this.scanConfig = scanConfig;
    }

    public void setOnResultPointClickListener(OnResultPointClickListener listener) {
        this.onResultPointClickListener = listener;
    }

    /**
     * 显示识别时的画面和每个条码的点；点的位置按画面缩放到本视图
     */
    public void setDatas(List<Barcode> results, Bitmap bitmap) {
        // Clearing first keeps repeated calls from stacking points; with null or empty results the
        // view is left blank.
        removeAllPoints();
        if (results == null || results.isEmpty()) {
            return;
        }
        barcodes.addAll(results);
        if (bitmap != null) {
            showResultImg.setImageBitmap(bitmap);
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Separate x and y factors map bitmap coordinates onto the full view, and with no bitmap
        // or a zero size the factor is 1, so boxes are used as view pixels. E.g. a 720x1280 bitmap
        // in a 1080x1920 view gives 1.5, moving a box center at (200, 400) to (300, 600).
        float scaleX = bitmap != null && bitmap.getWidth() > 0 && viewWidth > 0 ? viewWidth / (float) bitmap.getWidth() : 1f;
        float scaleY = bitmap != null && bitmap.getHeight() > 0 && viewHeight > 0 ? viewHeight / (float) bitmap.getHeight() : 1f;
        // Point size in dp, 36 unless the config gives a positive value; at density 3 that is
        // 108px.
        int size = StatusBarUtil.dip2px(getContext(), scanConfig != null && scanConfig.getResultPointWithdHeight() > 0 ? scanConfig.getResultPointWithdHeight() : 36);
        for (final Barcode barcode : results) {
            Rect box = barcode.getBoundingBox();
            // A barcode without a bounding box gets its point at the view center.
            int centerX = box == null ? viewWidth / 2 : (int) (box.centerX() * scaleX);
            int centerY = box == null ? viewHeight / 2 : (int) (box.centerY() * scaleY);
            View item = LayoutInflater.from(getContext()).inflate(R.layout.mn_scan_result_point_item_view, pointRoot, false);
            ImageView pointBg = item.findViewById(R.id.iv_point_bg);
            pointBg.setBackground(pointDrawable());
            LayoutParams params = new LayoutParams(size, size);
            // Margins put the point's center on the code: with size 108 and center x 300,
            // leftMargin is 246.
            params.leftMargin = centerX - size / 2;
            params.topMargin = centerY - size / 2;
            item.setLayoutParams(params);
            item.setOnClickListener(v -> {
                if (onResultPointClickListener != null) {
                    onResultPointClickListener.onPointClick(barcode.getRawValue());
                }
            });
            pointRoot.addView(item);
        }
    }

    /**
     * Builds a new oval for each point; the config's color strings, when non-empty, must be in a
     * form Color.parseColor accepts, such as #RRGGBB, and its stroke width is taken as dp.
     */
    private GradientDrawable pointDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        int color = Color.parseColor("#FF03A366");
        int strokeColor = Color.WHITE;
        int strokeWidth = 3;
        if (scanConfig != null) {
            if (!TextUtils.isEmpty(scanConfig.getResultPointColor())) {
                color = Color.parseColor(scanConfig.getResultPointColor());
            }
            if (!TextUtils.isEmpty(scanConfig.getResultPointStrokeColor())) {
                strokeColor = Color.parseColor(scanConfig.getResultPointStrokeColor());
            }
            strokeWidth = scanConfig.getResultPointStrokeWidth();
        }
        drawable.setColor(color);
        drawable.setStroke(StatusBarUtil.dip2px(getContext(), strokeWidth), strokeColor);
        return drawable;
    }

    public void removeAllPoints() {
        barcodes.clear();
        pointRoot.removeAllViews();
        showResultImg.setImageBitmap(null);
    }
}
